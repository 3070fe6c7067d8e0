package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * J10: after registration (a signed-in citizen who is not yet verified), the real-person check by
 * signing the e-SSC card or by face, then the card's pay password page.
 */
@RunWith(RobolectricTestRunner.class)
public class RealAuthActivityTest {

    private static final String LINA = "330782199207080029";

    private Server server;
    private ActivityController<RealAuthActivity> auth;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        signIn(LINA, "abc12345");
        // As Reg1Activity opens it once the new account has signed in.
        Intent registered = new Intent(RuntimeEnvironment.getApplication(), RealAuthActivity.class)
                .putExtra("name", "李娜").putExtra("IDcard", LINA).putExtra("password", "abc12345")
                .putExtra("mobile", "13800000002").putExtra("value", TabsActivity.mainGo);
        auth = Robolectric.buildActivity(RealAuthActivity.class, registered).setup();
    }

    @Test
    public void signingTheCardVerifiesThenThePayPasswordPageOpens() throws Exception {
        tap(auth.get(), R.id.dzsbkTv);
        until(() -> server.data.getAsJsonObject("esscCards").has(LINA));
        // The SDK's page closes and the screen comes back once the server has answered.
        until(() -> {
            auth.pause().resume();
            return successDialog() != null;
        });
        assertEquals("1", server.citizen(LINA).get("srrz_status").getAsString());
        assertPayPasswordPage();
    }

    @Test
    public void theFaceCheckVerifiesThenThePayPasswordPageOpens() throws Exception {
        tap(auth.get(), R.id.faceTv);
        until(() -> !server.faces.isEmpty());
        auth.newIntent(new Intent().setData(Uri.parse("x://y?from=zhima")));
        until(() -> successDialog() != null);
        assertEquals("1", server.citizen(LINA).get("srrz_status").getAsString());
        assertPayPasswordPage();
    }

    private static Dialog successDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_real_auth_ok) != null ? dialog : null;
    }

    private void assertPayPasswordPage() throws Exception {
        successDialog().findViewById(R.id.btn_real_auth_ok).performClick();
        Intent page = next(auth.get());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token=" + UserInfo.getInstance().getAccess_token()
                + "&device_type=1&certNum=" + LINA + "&phone=13800000002", page.getStringExtra("data"));
        assertTrue(page.getStringExtra("serNum").startsWith("SN"));
        assertEquals("1", UserInfo.getInstance().getSrrz_status());
    }
}
