/*
 * Opens the service centre from the mine tab and checks where each of its four rows leads. The
 * hotline dials 96150, the FAQ and invite rows open web pages built on URL_HEFEI_H5 with version
 * 1.0.0, and the invite link also carries the signed-in user's access token. The about row shows
 * the app name with its version.
 */
package com.sydatro.yiwu.service.activity.servicecenter;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service centre of the mine tab — hotline, FAQ, about and invite pages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterActivityTest {

    @Test
    public void hotlineFaqAboutAndInvite() throws Exception {
        AppServer.start();
        signIn("330782198503120019", "abc12345");
        // The "value" extra opens the main screen straight on the mine tab.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_MINE)).setup().get();
        // Empties the application's queue of started activities so that next(tabs) returns the
        // service centre.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The row is inside the mine tab's fragment, so it is found through the fragment's view.
        tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView()
                .findViewById(R.id.rl_service_phone).performClick();
        ServiceCenterActivity centre = open(next(tabs));

        // CALL_PHONE is granted up front so the hotline row goes straight to the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(centre, R.id.rl_mysever_1);
        Intent dial = next(centre);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes out as a tel: URI with ACTION_DIAL.
        assertEquals("tel:96150", dial.getDataString());

        tap(centre, R.id.rl_mysever_2);
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "question_list.html?version=1.0.0", next(centre).getStringExtra("data"));

        tap(centre, R.id.rl_mysever_3);
        AboutUsActivity about = open(next(centre));
        assertEquals("义乌市民卡V1.0.0", ((TextView) about.findViewById(R.id.tv_1)).getText().toString());

        tap(centre, R.id.rl_mysever_4);
        // The token is read from UserInfo after sign-in, so the expected link is for the current
        // session.
        assertEquals(HttpUrlAddress.URL_HEFEI_H5 + "invite.html?token=" + UserInfo.getInstance().getAccess_token()
                + "&version=1.0.0", next(centre).getStringExtra("data"));
    }
}
