/*
 * Certifies another person's benefit qualification from the service tile. The test adds that
 * person after a refused attempt, picks them from the list and confirms. A returning intent stands
 * in for the face check, and the test then reads the result screen. Every test starts a fresh
 * server and signs in as 张伟, and the server's certifications map shows who performed the check.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Benefit-qualification certification of another person, from the service tile to the result. */
@RunWith(RobolectricTestRunner.class)
public class QualificationsTest {

    /**
     * The social security number of the person added and certified here.
     */
    private static final String CHEN = "330782200001010047";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        signIn("330782198503120019", "abc12345");
    }


    /** Taps the view, then lets the main looper run (ButterKnife takes one click per pass). */
    private static void press(Activity activity, int id) {
        tap(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherPersonIsAddedAndCertifiedByFace() throws Exception {
        Activity entry = open(serviceTile("社保待遇资格认证"));
        press(entry, R.id.ll_nonself);
        // The others screen is built through a controller instead of open, so the test can later
        // pause and resume it to make it reload.
        ActivityController<QualificationsNonselfActivity> others =
                Robolectric.buildActivity(QualificationsNonselfActivity.class, next(entry)).setup();
        ListView list = others.get().findViewById(R.id.lv_otherPeople);
        // One other person is listed before anything is added.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        press(others.get(), R.id.ll_doit);
        Activity add = open(next(others.get()));
        type(add, R.id.et_userName, "陈明");
        type(add, R.id.et_shebaoNum, "330782200001010099");
        press(add, R.id.bt_add);
        // An unknown number (…0099) is refused with this toast and the add screen stays open.
        until(() -> "未查询到该参保人员，请核对姓名和社会保障号".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.et_shebaoNum, CHEN);
        press(add, R.id.bt_add);
        until(add::isFinishing);
        // Pausing and resuming runs onResume again, which makes the list reload and show the new
        // person.
        others.pause().resume();
        until(() -> list.getAdapter().getCount() == 2);

        // Row 1 is the person just added; clicking that row's own view starts the confirm screen.
        list.getAdapter().getView(1, null, list).performClick();
        ActivityController<QualificationsSureActivity> sure =
                Robolectric.buildActivity(QualificationsSureActivity.class, next(others.get())).setup();
        assertEquals("陈明", ((TextView) sure.get().findViewById(R.id.tv_name)).getText().toString());
        press(sure.get(), R.id.btn_sure);
        // bizNo is set once the server has answered the confirm, and the verification is started
        // only after that.
        until(() -> sure.get().bizNo != null);
        // Delivering a new intent with from=zhima stands in for the return from the face check;
        // the result screen is started after that.
        sure.newIntent(new Intent().setData(Uri.parse("yiwu://back?from=zhima")));
        Activity result = open(next(sure.get()));
        assertEquals("资格认证成功！", ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
        // The warning line stays hidden on success.
        assertEquals(View.GONE, result.findViewById(R.id.tv_warn).getVisibility());
        press(result, R.id.btn_sure);
        // Confirming the result also finishes the others list.
        assertTrue(others.get().isFinishing());
        // The certification record for 陈明 stores 张伟's number as the one who performed it.
        assertEquals("330782198503120019",
                server.data.getAsJsonObject("certifications").getAsJsonObject(CHEN).get("by").getAsString());
    }
}
