/*
 * Checks SDKCall's listener answers against the test server: each answer is a JSON string with a
 * code field, collected in order into a list that the test drains as it goes.
 */
package com.norronix.ywcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norronix.ywcard.bean.OpenStatusArgs;
import com.sydatro.yiwu.service.AppServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host app sets the SDK up and asks whether the card of someone the card server does not know is opened. */
@RunWith(RobolectricTestRunner.class)
public class SDKCallTest {

    @Test
    public void openStatusAnswersCode2WithTheServersMessageForAnUnknownUser() throws Exception {
        AppServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        SDKCall.SDKCallListener listener = new SDKCall.SDKCallListener() {
            @Override
            public void callListener(String json) {
                answers.add(json);
            }
        };

        SDKCall.initCardApplication(RuntimeEnvironment.getApplication());
        SDKCall.initSDK("sdk", "app-key", listener);
        // initSDK must answer through the listener before it returns, with code "0". Removing that
        // answer leaves the list empty for the openStatus wait below.
        assertEquals("0", new JSONObject(answers.remove(0)).getString("code"));

        // The source user id is expected to be unknown to the card server.
        SDKCall.openStatus(host, new OpenStatusArgs.Builder().setSourceUserId("10001").build(), listener);
        long end = System.currentTimeMillis() + 60000;
        // Polls the main looper every 50 ms, for up to 60 s, until the asynchronous openStatus
        // answer arrives.
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one answer is expected: code "2" with the server's user-not-found message,
        // passed through unchanged.
        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("2", answer.getString("code"));
        assertEquals("用户不存在", answer.getString("msg"));
    }
}
