package com.sydatro.yiwu.service.activity.usercenter;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void passwordLoginLandsOnTheTabs() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPFActivity.class).setup().get();
        type(login, R.id.et_IDcard, "330782198503120019");
        type(login, R.id.et_password, "abc12345");
        tap(login, R.id.bt_doit);
        Intent tabs = next(login);
        assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("张伟", UserInfo.getInstance().getName());
        assertTrue(server.sessions.containsKey(UserInfo.getInstance().getAccess_token()));
    }
}
