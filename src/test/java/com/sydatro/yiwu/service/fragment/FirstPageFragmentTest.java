/*
 * Builds the tab screen against the stub server and checks the home tab: its banner, its notice
 * line, its three newest news rows, and the intents that tapping them starts. The grid tiles are
 * then tapped by position in two settings. For a verified card holder, each tile reaches its
 * target. For a signed-out citizen, an unverified one and a verified one without a card, the gates
 * send to login, show a dialog or open verification. openHome sets controller, tabs and home,
 * which the helpers share; tile resets the dialog record before each tap, and drain empties the
 * record of started screens after each sign-in.
 */
package com.sydatro.yiwu.service.fragment;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.SearchActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.activity.WebViewRsActivity;
import com.sydatro.yiwu.service.activity.bike.BikeHomePageActivity;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;
import com.sydatro.yiwu.service.activity.insuredinfo.InsuredInfoActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedServiceActivity;
import com.sydatro.yiwu.service.activity.pymentrecords.PymentRecordsActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab — banner, notice, latest news and the twelve tiles through their gates. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    /**
     * Kept so that tearDown can destroy the activity started by openHome.
     */
    private ActivityController<TabsActivity> controller;
    private TabsActivity tabs;
    /**
     * Root view of the home fragment, found by its tag after setup.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying the activity keeps one test's screen from outliving the test.
            controller.destroy();
        }
    }

    @Test
    public void showsBannerNoticeAndNewestNewsWhichOpenTheirPages() throws Exception {
        openHome();
        AdapterView<?> news = home.findViewById(R.id.listview);
        // The count is read only after the list has an adapter.
        until(() -> news.getAdapter() != null);
        String[] newest = {"市民卡服务网点调整营业时间", "2027年度城乡居民医疗保险开始缴费", "电子社保卡可在市民服务App申领"};
        assertEquals(3, news.getAdapter().getCount());
        // Rows come out newest first, in the order listed in newest.
        for (int i = 0; i < 3; i++) {
            View row = news.getAdapter().getView(i, null, news);
            assertEquals(newest[i], ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
        }
        // The banner picture comes from the server's news_image/ (a 64 x 32 placeholder).
        ImageView first = (ImageView) ((AdapterView<?>) home.findViewById(R.id.myadgallery)).getAdapter().getView(0, null, null);
        // Checks the decoded bitmap's width, so the banner counts as loaded only once the server's
        // picture is in place.
        until(() -> first.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 64);

        until(() -> ((TextView) home.findViewById(R.id.tv_notice)).getText().toString().startsWith("12月20日"));
        home.findViewById(R.id.ll_notice).performClick();
        Intent notice = next(tabs);
        // The notice page URL is the H5 base plus notice.html, with the app version appended.
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "notice.html?version=1.0.0", notice.getStringExtra("data"));
        assertEquals("公告详情", notice.getStringExtra("title"));

        // Position 0 is the newest row; its detail URL gains app_version after the server's own
        // query.
        news.performItemClick(null, 0, 0);
        Intent detail = next(tabs);
        assertEquals(WebViewHFActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "news_detail.html?id=104&type=100&comefrom=1&app_version=1.0.0",
                detail.getStringExtra("data"));
    }

    @Test
    public void tilesOpenTheirTargetsForAVerifiedCardHolder() throws Exception {
        signIn("330782198503120019", "abc12345");
        openHome();
        // Read after sign-in, because tiles 3, 4 and 10 put this token into their URLs.
        String token = UserInfo.getInstance().getAccess_token();
        assertEquals(InsuredInfoActivity.class.getName(), tapTile(0).getComponent().getClassName());
        assertEquals(PymentRecordsActivity.class.getName(), tapTile(1).getComponent().getClassName());
        // For a verified user, tile 2 starts nothing; it only answers with a toast.
        tile(2);
        until(() -> "您已实人认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "account_info.html?token=" + token + "&version=1.0.0",
                tapTile(3).getStringExtra("data"));
        Intent apply = tapTile(4);
        assertEquals(WebViewRsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(HttpUrlAddress.BASE_URL_POST4 + "h5/#/applyIndex?token=" + token, apply.getStringExtra("data"));
        assertEquals(FixedServiceActivity.class.getName(), tapTile(5).getComponent().getClassName());
        assertEquals(BikeHomePageActivity.class.getName(), tapTile(6).getComponent().getClassName());
        assertEquals(ResidentMedicalMainFragment.class.getName(), tapTile(7).getStringExtra("fragment_class"));
        assertEquals(SeriousIllnessMainFragment.class.getName(), tapTile(8).getStringExtra("fragment_class"));
        // Tile 10's URL also carries the signed-in user's name as authName.
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token=" + token + "&authName=张伟&version=1.0.0",
                tapTile(10).getStringExtra("data"));
        // 更多 and the news "more" switch tabs; the search box opens the search.
        tile(11);
        // Tile 11 starts no screen; it shows the service tab within the same activity.
        until(() -> shown(TabsActivity.TAB_SERVICE));
        home.findViewById(R.id.tv_more).performClick();
        until(() -> shown(TabsActivity.TAB_NEWS));
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void gatesRefuseTheLoggedOutTheUnverifiedAndThoseWithoutCard() throws Exception {
        openHome();
        // Signed out, each gated tile starts the login screen; positions 5, 6 and 11 are not
        // checked here.
        for (int i : new int[]{0, 1, 2, 3, 4, 7, 8, 9, 10}) {
            assertEquals(LoginPFActivity.class.getName(), tapTile(i).getComponent().getClassName());
        }
        signIn("330782199207080029", "abc12345"); // 李娜: not verified
        // Drops the screens the sign-in started, so the intents and dialogs checked below belong
        // to the taps.
        drain();
        // For an unverified user, tile 0 answers with a dialog instead of a screen.
        tile(0);
        assertEquals("您还没有实人认证，请先进行实人认证", dialogText());
        tile(2);
        // For an unverified user, tile 2 opens the verification screen.
        assertEquals(AuthMessageCheckActivity.class.getName(), next(tabs).getComponent().getClassName());
        signIn("330782197802150037", "abc12345"); // 王芳: verified, no card
        drain();
        // For a verified user without a card, these three tiles answer with the no-card dialog.
        for (int i : new int[]{3, 9, 10}) {
            tile(i);
            assertEquals("未查询到您名下的卡片信息，不能进行相关操作！", dialogText());
        }
    }

    private void openHome() throws Exception {
        controller = Robolectric.buildActivity(TabsActivity.class).setup();
        tabs = controller.get();
        home = tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_HOME).getView();
        // Setup can return before the banner's adapter exists; tests start only after it does.
        until(() -> ((AdapterView<?>) home.findViewById(R.id.myadgallery)).getAdapter() != null);
        // Removes the start of the tabs screen itself, plus any screen started during loading.
        drain();
    }

    private boolean shown(String tab) {
        android.support.v4.app.Fragment fragment = tabs.getSupportFragmentManager().findFragmentByTag(tab);
        // The fragment must be both found and visible; a hidden fragment of another tab does not
        // count.
        return fragment != null && fragment.isVisible();
    }

    private void tile(int index) {
        // Without this reset, dialogText could return a dialog left by an earlier tap.
        ShadowDialog.reset();
        AdapterView<?> grid = home.findViewById(R.id.gview);
        // A fresh row view for the position is passed, with both position and id set to the index.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
    }

    private Intent tapTile(int index) throws Exception {
        tile(index);
        // Returns the screen the tap started from the tabs.
        return next(tabs);
    }

    private String dialogText() throws Exception {
        // The dialog may appear after the tap returns, so its text is read only once it is
        // showing.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /** Forgets the screens started before (the login's return to the tabs). */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
