/*
 * Signs in, opens the mine tab and enters the message centre, which shows 3 unread notices and 2
 * unread private messages from the local test server. Each test opens one list and drives it
 * through paging, opening, marking read and deleting. The screen is checked through unread marks
 * and row counts, and the server's stored state through server.data. The list screens are built
 * with ActivityController, so each test can end them with pause, stop and destroy.
 */
package com.sydatro.yiwu.service.activity.msg;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Server;

/**
 * The message centre of the mine tab — news notices and private messages, paged, opened,
 * marked read and deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    private static final String ZHANG = "330782198503120019";
    private Server server;
    /**
     * The message centre screen opened in setUp and used by every test.
     */
    private MsgCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        signIn(ZHANG, "abc12345");
        // TAB_MINE is passed so the tabs activity starts on that tab.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_MINE)).setup().get();
        // Drains every intent started so far, so the next call returns the one fired by the news
        // icon.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The news icon sits in the mine fragment, found by its tag.
        tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView()
                .findViewById(R.id.iv_news).performClick();
        centre = open(next(tabs));
        // The unread counts are 3 news notices and 2 private messages.
        until(() -> "3".equals(text(centre, R.id.tv_news_num)) && "2".equals(text(centre, R.id.tv_mine_num)));
    }

    @Test
    public void newsNoticesPageOpenAndAreMarkedReadAndDeleted() throws Exception {
        ActivityController<PushNewsActivity> controller = openNews();
        PushNewsActivity news = controller.get();
        ListView list = list(news);
        // Pulling up loads the next page, adding one notice to the first twenty.
        news.onPullUpToRefresh(null);
        until(() -> rows(list) == 21);
        // Only the first three notices are unread.
        assertEquals("[VISIBLE, VISIBLE, VISIBLE, INVISIBLE]", marks(list, 4));

        // A text notice opens its detail, a link notice its page; both are read then.
        list.performItemClick(null, 3, 3);
        // Row 3 is a text notice, so its intent opens NewsDetail.
        ActivityController<NewsDetail> detail = Robolectric.buildActivity(NewsDetail.class, next(news)).setup();
        assertEquals("社保查询服务升级通知", text(detail.get(), R.id.tv_news_title));
        // The detail is taken through its whole lifecycle before the next click.
        detail.pause().stop().destroy();
        list.performItemClick(null, 1, 1);
        Intent link = next(news);
        assertEquals(WebViewHFActivity2.class.getName(), link.getComponent().getClassName());
        // The link is built on the local server's port, with the notice id and fixed query
        // parameters.
        assertEquals("http://localhost:" + server.port() + "/ywresources/h5/news_detail.html?id=104&type=100&comefrom=1",
                link.getStringExtra("data"));
        Robolectric.buildActivity(WebViewHFActivity2.class, link).setup().pause().stop().destroy();
        // Rows 3 and 1 are now read on the server, stored by their ids N19 and N21.
        until(() -> read().contains("\"N21\"") && read().contains("\"N19\""));
        news.onPullDownToRefresh(null);
        // Pulling down reloads only the first page, so the count falls back to 20; the first and
        // third rows now show read, the second is still unread.
        until(() -> rows(list) == 20 && "[INVISIBLE, VISIBLE, INVISIBLE]".equals(marks(list, 3)));

        menu(news, R.id.tv_menu_read_all);
        until(() -> "[INVISIBLE, INVISIBLE, INVISIBLE]".equals(marks(list, 3)));

        menu(news, R.id.tv_menu_edit);
        // In edit mode item clicks select rows; the first two are deleted, so 20 becomes 19 and
        // the former third row, the text notice opened earlier, moves to position 1.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        tap(news, R.id.btn_delete);
        until(() -> rows(list) == 19);
        assertEquals("社保查询服务升级通知", text(list.getAdapter().getView(1, null, list), R.id.tv_name));

        menu(news, R.id.tv_menu_edit);
        // Select-all then delete empties the list and shows the no-data panel.
        tap(news, R.id.chbx_selectall);
        tap(news, R.id.btn_delete);
        until(() -> rows(list) == 0 && news.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("当前暂无消息～", text(news, R.id.tv_nodata));
        controller.pause().stop().destroy();
    }

    @Test
    public void selectAllDeletesOnlyTheNoticesShownWhenItWasTapped() throws Exception {
        ActivityController<PushNewsActivity> controller = openNews();
        PushNewsActivity news = controller.get();
        ListView list = list(news);
        menu(news, R.id.tv_menu_edit);
        tap(news, R.id.chbx_selectall);
        // Select-all was tapped with 20 rows shown; the page loaded afterwards adds a 21st row
        // that stays unselected.
        news.onPullUpToRefresh(null);
        until(() -> rows(list) == 21);
        tap(news, R.id.btn_delete);
        until(() -> rows(list) == 1);
        // The server records exactly the 20 selected notices as deleted.
        assertEquals(20, server.data.getAsJsonObject("pushNewsState").getAsJsonObject(ZHANG).getAsJsonArray("deleted").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void privateMessagesAreMarkedReadAndDeleted() throws Exception {
        tap(centre, R.id.rl_msg_mine);
        ActivityController<MsgMineActivity> controller = Robolectric.buildActivity(MsgMineActivity.class, next(centre)).setup();
        MsgMineActivity mine = controller.get();
        ListView list = list(mine);
        until(() -> rows(list) == 3);
        assertEquals("[VISIBLE, VISIBLE, INVISIBLE]", marks(list, 3));

        // Unfolding an unread message reads it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_expand).performClick();
        until(() -> "[INVISIBLE, VISIBLE, INVISIBLE]".equals(marks(list, 3)));
        menu(mine, R.id.tv_menu_read_all);
        until(() -> "[INVISIBLE, INVISIBLE, INVISIBLE]".equals(marks(list, 3)));
        // After read-all, no message on the server keeps readStatus 0.
        assertFalse(server.data.getAsJsonObject("privateMessages").get(ZHANG).toString().contains("\"readStatus\":\"0\""));

        menu(mine, R.id.tv_menu_edit);
        // Deleting the third message leaves 2 rows on screen and 2 messages on the server.
        list.performItemClick(null, 3, 3);
        tap(mine, R.id.btn_delete);
        until(() -> rows(list) == 2);
        assertEquals(2, server.data.getAsJsonObject("privateMessages").getAsJsonArray(ZHANG).size());

        menu(mine, R.id.tv_menu_edit);
        tap(mine, R.id.chbx_selectall);
        tap(mine, R.id.btn_delete);
        until(() -> rows(list) == 0 && "当前暂无消息～".equals(text(mine, R.id.tv_nodata)));
        controller.pause().stop().destroy();
    }

    /** Opens the news notices once their first page of 20 is in. */
    private ActivityController<PushNewsActivity> openNews() throws Exception {
        tap(centre, R.id.rl_msg_news);
        ActivityController<PushNewsActivity> controller = Robolectric.buildActivity(PushNewsActivity.class, next(centre)).setup();
        ListView list = list(controller.get());
        // The first page holds 20 notices; callers rely on it being complete before they page or
        // select.
        until(() -> rows(list) == 20);
        return controller;
    }

    private String read() {
        // The server's list of read notice ids as JSON text, so ids can be checked as quoted
        // substrings.
        return server.data.getAsJsonObject("pushNewsState").getAsJsonObject(ZHANG).get("read").toString();
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pl_drug_list)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Leaves out header and footer views; the adapter must already be set.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Whether the first rows show the unread mark. */
    private static String marks(ListView list, int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // i + 1 skips the header row, and each row view is built fresh from the adapter.
            int visibility = list.getAdapter().getView(i + 1, null, list).findViewById(R.id.iv_read).getVisibility();
            marks.append(i == 0 ? "" : ", ").append(visibility == View.VISIBLE ? "VISIBLE" : "INVISIBLE");
        }
        return "[" + marks + "]";
    }

    /** Opens the list's menu and picks an entry. */
    private static void menu(Activity activity, int entry) {
        tap(activity, R.id.iv_menu);
        // The menu is a popup, reached through the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
