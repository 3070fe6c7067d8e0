/*
 * Starts the app as Android would. The splash opens the guide on first run, the guide's last page
 * leads to the tabs, and a second splash goes straight to the tabs. It also presses each tab
 * button and checks that only the matching fragment is visible. The first-run flag in
 * MyApplication.share decides the splash's route, and the guide clears it.
 */
package com.sydatro.yiwu.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as Android runs it: splash, the guide on first run, then the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the main looper until the activity starts another of the app's screens (the splash
     * waits 2 s); the system's permission request is passed over.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // At most 100 rounds of about 100 ms each, roughly 10 s, which covers the splash's 2 s
        // wait.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as the permission request, are skipped.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void splashOpensTheGuideOnFirstRunThenTheTabs() throws Exception {
        // A fresh run starts with the first-run flag set.
        assertTrue(MyApplication.share.getisFirst());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = nextStarted(splash);
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guidance = Robolectric.buildActivity(GuidanceActivity.class, guide).setup().get();
        // Creating the guide clears the first-run flag.
        assertFalse(MyApplication.share.getisFirst());
        // The last page's button leads to the main screen.
        android.support.v4.view.ViewPager pager = guidance.findViewById(R.id.guide_view_group);
        // Index 3 is the guide's last page; idling lets the pager lay it out before its button is
        // looked up.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the jump, the pager's last child holds the last page's view.
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.Btn_ToMain).performClick();
        assertEquals(TabsActivity.class.getName(), nextStarted(guidance).getComponent().getClassName());

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag cleared, the splash goes straight to the tabs.
        assertEquals(TabsActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsScreen() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // buttons and tags are parallel arrays: button i shows the fragment tagged tags[i].
        int[] buttons = {R.id.tv_tab_home, R.id.tv_tab_service, R.id.tv_tab_news, R.id.tv_tab_mine};
        String[] tags = {TabsActivity.TAB_HOME, TabsActivity.TAB_SERVICE, TabsActivity.TAB_NEWS, TabsActivity.TAB_MINE};
        for (int i = 0; i < buttons.length; i++) {
            tabs.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < tags.length; j++) {
                Fragment fragment = tabs.getSupportFragmentManager().findFragmentByTag(tags[j]);
                if (j == i) {
                    assertNotNull(tags[j], fragment);
                    assertTrue(tags[j], fragment.isVisible());
                    assertNotNull(fragment.getView());
                } else {
                    // Tabs not yet opened may have no fragment at all, so a missing fragment also
                    // counts as hidden.
                    assertTrue(tags[j], fragment == null || !fragment.isVisible());
                }
            }
        }
    }
}
