/*
 * Signs in through LoginActivity, the older sign-in by mobile, with three mobiles whose cards are
 * in different states, and checks where each one ends up. Each sign-in builds a new activity,
 * types the mobile and a shared password, and taps login. UserInfo is one shared instance, so each
 * group of assertions reads what the latest sign-in left in it.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.widget.CustomPopDialog;
import com.sydatro.yiwu.service.widget.CustomPopHarDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older login by mobile (LoginActivity, opened by nothing in the app). */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    @Before
    public void setUp() throws Exception {
        // The server runs before every test so that the login request gets an answer; the returned
        // Server is not needed here.
        AppServer.start();
    }

    /**
     * Builds a new LoginActivity on each call, so each sign-in starts from an empty form rather
     * than from the previous one's fields.
     */
    private Activity login(String mobile) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, mobile);
        type(login, R.id.edtx_password, "abc12345");
        tap(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginByMobileTakesTheCardStatusBranches() throws Exception {
        Activity login = login("13800000001"); // 张伟, card in use
        // A card in use goes straight on to the tab screen.
        assertEquals(TabsActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("张伟", UserInfo.getInstance().getName());

        login("13800000002"); // 李娜, card being replaced (9): signed in and told
        // A card being replaced shows a CustomPopDialog and keeps the session.
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomPopDialog);
        assertEquals("李娜", UserInfo.getInstance().getName());
        assertTrue(UserInfo.getInstance().isLogin());

        login("13800000003"); // 王芳, card cancelled (3): told and signed out again
        // A cancelled card shows a CustomPopHarDialog instead.
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomPopHarDialog);
        assertEquals("王芳", UserInfo.getInstance().getName());
        // The profile is still filled in, but isLogin is false, so the session flag is cleared and
        // the user's data is kept.
        assertFalse(UserInfo.getInstance().isLogin());
    }
}
