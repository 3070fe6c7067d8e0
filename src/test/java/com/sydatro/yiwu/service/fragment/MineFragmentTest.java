/*
 * Checks the mine tab for a signed-in user: the name, the unread badge and the pay-password
 * dialog. Signed out, it checks the version check. That check downloads the newest build from the
 * stub server, refuses the file and shows a failure toast, then reports up to date once the newer
 * entry is removed from server.data. mineTab builds a fresh tab screen each time and clears the
 * dialog record first, so dialogText reads a dialog raised by that screen.
 */
package com.sydatro.yiwu.service.fragment;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Server;

/** The mine tab's header, unread count and pay-password prompt; the update check. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Kept for the second test, which edits the server's version list between checks.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void showsTheUserTheUnreadCountAndThePayPasswordPrompt() throws Exception {
        signIn("330782198503120019", "abc12345");
        View mine = mineTab();
        assertEquals("张伟", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        // 3 unread news and 2 unread private messages on the server.
        TextView badge = mine.findViewById(R.id.tv_msg_num);
        until(() -> "5".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("您还未完成支付密码设置！", dialogText());
    }

    @Test
    public void updateCheckDownloadsTheNewestVersionAndRefusesAnUnsignedFile() throws Exception {
        View mine = mineTab();
        mine.findViewById(R.id.rl_fresh_version).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The dialog's message holds the release notes of the newest version.
        assertEquals("1. 新增电子社保卡服务\n2. 优化消息中心", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The failure toast ends the attempt, but the file stays on disk, so its bytes can be
        // compared below.
        until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The file came from the server; it is not an APK signed like the app, so it is refused.
        File downloaded = new File("/sdcard", "yiwu-1.2.0.apk");
        assertEquals("义乌市民服务 1.2.0 安装包", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
        // Deleted so that a later run starts without the file.
        downloaded.delete();

        JsonArray versions = server.data.getAsJsonArray("appVersions");
        versions.remove(1); // the server keeps 1.0.0 as its newest now
        mine.findViewById(R.id.rl_fresh_version).performClick();
        // The same button is now answered by a toast rather than a dialog.
        until(() -> "很棒，当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    private View mineTab() {
        ShadowDialog.reset();
        // The value extra makes the tabs open on the mine tab.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_MINE)).setup().get();
        return tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView();
    }

    private static String dialogText() {
        // Reads without waiting, so the caller must make sure the dialog exists; with no latest
        // dialog, this call would throw.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }
}
