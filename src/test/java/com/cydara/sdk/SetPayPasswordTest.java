/*
 * Two Robolectric tests of the pay-password dialog that TheRequest shows in a host activity as a
 * PayFragment tagged "bottom_dialog". The first types on its keypad and cancels, then checks the
 * one answer the listener gets. The second recreates the host activity after the set flow and
 * after the reset flow, and checks that no such fragment comes back either time.
 */
package com.cydara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.sdk.build.PasArgument;
import com.cydara.sdk.fragment.PayFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Setting the pay password as the host's H5 bridge starts it: the PIN dialog takes digits and a cancel reports back. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordTest {

    @Test
    public void pinDialogTakesDigitsAndCancelReportsToTheHost() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> results = new ArrayList<>();

        // Starts the set-password flow with a JSON account and card type; the listener collects
        // each string passed back to the host.
        TheRequest.with_set("{\"account\":\"6222000011112222\",\"cardType\":\"100\"}", host, new RequestListener() {
            @Override
            public void postData(String returnData) {
                results.add(returnData);
            }
        });
        // Runs pending main-looper work so the fragment and its dialog exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        PayFragment fragment = (PayFragment) host.getFragmentManager().findFragmentByTag("bottom_dialog");
        assertNotNull(fragment);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());

        // keys "1", "2", "3", then the delete key (position 11): two digits stay
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.KeyboardView_pay)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) rows.getChildAt(3)).getChildAt(2).performClick();
        ViewGroup boxes = (ViewGroup) dialog.findViewById(R.id.PayEditText_pay);
        // Three digits were typed and one deleted, so two remain: box 1 (the second digit) shows a
        // mask dot and box 2 is empty again.
        assertEquals("●", ((TextView) boxes.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(2)).getText().toString());

        // Cancel is tapped, and the main looper is run so the answer and the dismissal take
        // effect.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // Cancel must report exactly once, with code "-1" and a user-cancelled message, and it
        // must close the dialog.
        assertEquals("{\"code\": \"-1\",\"msg\": \"用户取消!\"}", results.get(0));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dialogsTheSystemRebuildsWithoutTheirHostsListenerClose() {
        // Keeps the controller so the same activity can be recreated, as after a configuration
        // change.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RequestListener ignored = returnData -> { };
        TheRequest.with_set("{\"account\":\"6222000011112222\",\"cardType\":\"100\"}", controller.get(), ignored);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity; the rebuilt fragment manager must hold no
        // bottom_dialog fragment.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("bottom_dialog"));

        // Repeats the check for the reset flow, using a default-built PasArgument, the activity
        // passed for both activity arguments and the same colour for both colour arguments.
        TheRequest.with_reset(new PasArgument(new PasArgument.Builder()), controller.get(), controller.get(), "#FDB731", "#FDB731", ignored);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("bottom_dialog"));
    }
}
