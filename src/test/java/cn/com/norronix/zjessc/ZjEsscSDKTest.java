/*
 * Drives the e-SSC SDK start against the local test server and records each SdkCallBack
 * invocation, in order, as one string in a shared list. The single test then compares that list
 * with a loading-on, loading-off, error sequence. The callbacks arrive through the main looper, so
 * the test polls and idles it instead of blocking on a result.
 */
package cn.com.norronix.zjessc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;

import com.sydatro.yiwu.service.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host app opens the e-SSC card page for someone the SDK server does not know: it refuses, so no page opens. */
@RunWith(RobolectricTestRunner.class)
public class ZjEsscSDKTest {

    @Test
    public void startSdkStopsLoadingAndReportsTheServersRefusal() throws Exception {
        // Starts the test server, or resets it, and clears the app's static state, so the test
        // begins as a fresh process would.
        AppServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();

        ZjEsscSDK.init(RuntimeEnvironment.getApplication(), "https://essc.example/card");
        // The identity arguments are expected to be unknown to the server, so it refuses before
        // any page opens.
        ZjEsscSDK.startSdk(host, "330782199001010011", "张三", ZjBiap.getInstance().getMainUrl(),
                "sign=abc", new SdkCallBack() {
                    @Override
                    public void onResult(String json) {
                        events.add("result " + json);
                    }

                    @Override
                    public void onError(String code, ZjEsscException error) {
                        events.add("error " + code);
                    }

                    @Override
                    public void onLoading(boolean loading) {
                        events.add("loading " + loading);
                    }
                });
        // Waits up to 60 s for three events, idling the main looper every 50 ms so that posted
        // callbacks run. If fewer than three arrive by the deadline, the assertion below fails and
        // shows the partial list.
        long end = System.currentTimeMillis() + 60000;
        while (events.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The order matters: loading shown, then loading hidden, then error code "-2". No onResult
        // entry may appear.
        assertEquals(Arrays.asList("loading true", "loading false", "error -2"), events);
    }
}
