/*
 * Files a residence-elsewhere record of each of the three kinds, going through the terms, the form
 * and the hospital chooser. Before each submission it counts the user's stored records, and
 * afterwards it expects exactly one more. It then checks the stored type and reason and reopens
 * the last kind's record list and detail. records() reads the filings straight from the server's
 * data, so each submission is checked at the source as well as in the success dialog. press
 * follows every tap with a looper pass so that the next tap is taken.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.ChooseHospital;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import server.Server;

/** Residence-elsewhere filings of all three kinds, from the service tile to the record's detail. */
@RunWith(RobolectricTestRunner.class)
public class FieldRecordTest {

    /**
     * The signed-in citizen, and also the key under which the server keeps this user's filings.
     */
    private static final String ZHANG = "330782198503120019";
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        signIn(ZHANG, "abc12345");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The live JSON array of this user's filings, read again on each call so its size reflects the
     * latest submission.
     */
    private JsonArray records() {
        return server.data.getAsJsonObject("fieldRecords").getAsJsonArray(ZHANG);
    }


    /** Taps the view, then lets the main looper run (ButterKnife takes one click per pass). */
    private static void press(Activity activity, int id) {
        tap(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKindIsFiledAndItsRecordShowsWhatWasFiled() throws Exception {
        Activity kinds = open(serviceTile("长住外地备案"));
        int[] rows = {R.id.rl_changzhu1, R.id.rl_changzhu2, R.id.rl_changzhu3};
        for (int kind = 0; kind < 3; kind++) {
            // The count before this kind's submission; after submitting, exactly one more is
            // expected.
            int filed = records().size();
            press(kinds, rows[kind]);
            Activity terms = open(next(kinds));
            press(terms, R.id.tv_checkbox);
            press(terms, R.id.btn_next);
            Activity form = open(next(terms));
            // The form fills its start time once ready, and waiting for it keeps later taps from
            // running ahead of the form's setup.
            until(() -> !text(form, R.id.tv_starttime).isEmpty());

            press(form, R.id.rl_anzhididian);
            // The placement area and the end date are chosen in AlertDialogs and accepted with
            // their preset values.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            type(form, R.id.et_jutidizhi, "义乌市稠城街道香山路8号");
            // Only the first kind has a reason row; its third reason is picked here and checked
            // later in the stored record.
            if (kind == 0) {
                press(form, R.id.rl_yuanyin);
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason3).performClick();
            }
            press(form, R.id.rl_endtime);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            press(form, R.id.rl_huoqufangshi);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason1).performClick();

            press(form, R.id.rl_anzhiyiyuan);
            Intent choose = next(form);
            Activity hospitals = open(choose);
            type(hospitals, R.id.et_search, "浙江大学医学院");
            press(hospitals, R.id.tv_search);
            ListView found = ((PullToRefreshListView) hospitals.findViewById(R.id.searchListView)).getRefreshableView();
            // Two hospitals match, and the adapter count adds two non-data rows, hence 2 + 2.
            until(() -> found.getCount() == 2 + 2);
            // Position 2 is the hospital whose name the detail's grid shows at the end.
            found.performItemClick(null, 2, 2);
            hospitals.onBackPressed();
            // The chooser's result intent is handed to the form's onActivityResult by hand, as the
            // request code of the intent the form started.
            shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
            assertEquals("已选1家医院", text(form, R.id.tv_anzhiyiyuan));

            press(form, R.id.bt_next);
            until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
            assertEquals("提交成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
            assertEquals(filed + 1, records().size());
            // The form closes itself some time after the success tip, so 2.5 seconds of looper
            // time run before it is checked for finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertTrue(form.isFinishing());
        }
        String[] types = {"01", "02", "03"};
        for (int kind = 0; kind < 3; kind++) {
            // The user's array holds one filing before the test, so the three new ones sit at
            // indexes 1 to 3 in kind order.
            assertEquals(types[kind], records().get(kind + 1).getAsJsonObject().get("type").getAsString());
        }
        // Index 1 is the first kind's filing, the only one that has a reason.
        assertEquals("013", records().get(1).getAsJsonObject().get("reason").getAsString());

        // The list of the last kind (外派), from its form again, holds its one filing; its detail
        // shows what was filed.
        press(kinds, rows[2]);
        Activity terms = open(next(kinds));
        press(terms, R.id.tv_checkbox);
        press(terms, R.id.btn_next);
        Activity input = open(next(terms));
        // The record list is reached from the form's record icon, not from the kinds screen.
        press(input, R.id.im_record);
        Activity list = open(next(input));
        ListView filings = ((PullToRefreshListView) list.findViewById(R.id.refreshView)).getRefreshableView();
        // One filing of this kind plus two non-data rows; the filings of the other two kinds are
        // not listed here.
        until(() -> filings.getCount() == 1 + 2);
        // The adapter's row view at position 1, the single filing, is clicked directly rather than
        // through performItemClick.
        filings.getAdapter().getView(1, null, filings).performClick();
        Activity detail = open(next(list));
        until(() -> "浙江省金华市义乌市".equals(text(detail, R.id.tv_anzhididian)));
        assertEquals("义乌市稠城街道香山路8号", text(detail, R.id.tv_jutidizhi));
        assertEquals("自取", text(detail, R.id.tv_huoqufangshi));
        // The start is today and the end one year later, both taken from the dialogs' preset
        // values.
        assertEquals(LocalDate.now().toString(), text(detail, R.id.tv_starttime));
        assertEquals(LocalDate.now().plusYears(1).toString(), text(detail, R.id.tv_endtime));
        GridView chosen = detail.findViewById(R.id.gridview);
        assertEquals("浙江大学医学院附属第二医院",
                ((ChooseHospital.DataBean.HospitalListBean) chosen.getAdapter().getItem(0)).getYljgmc());
    }
}
