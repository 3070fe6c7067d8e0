/*
 * Reports 张伟's citizen card lost with an SMS code, then tries again on a fresh screen. The first
 * report leads to the success screen and sets the card's lost flag on the server. The second
 * report leads to the failure screen with its failure message. report performs the shared steps
 * and returns the intent of whatever screen the confirmation starts.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ReportLossTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void reportsTheCardLostWithTheSmsCodeOnceOnly() throws Exception {
        signIn("330782198503120019", "abc12345");
        Activity loss = open(serviceTile("市民卡预挂失"));
        assertEquals("张伟", ((TextView) loss.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A00012345", ((TextView) loss.findViewById(R.id.tv_si_card_no)).getText().toString());
        assertEquals("6228480012345678", ((TextView) loss.findViewById(R.id.tv_bank_card_no)).getText().toString());
        assertEquals(ReportLossSuccess.class.getName(), report(loss).getComponent().getClassName());
        // The lost flag on the card record is the string "1" after a successful report.
        assertEquals("1", server.data.getAsJsonObject("citizenCards").getAsJsonObject("330782198503120019").get("lost").getAsString());

        // The card is already marked lost, so the repeat report leads to ReportLossFail.
        Intent again = report(open(serviceTile("市民卡预挂失")));
        assertEquals(ReportLossFail.class.getName(), again.getComponent().getClassName());
        ArrayList<View> failure = new ArrayList<>();
        // findViewsWithText gathers views whose text contains the message; exactly one must show
        // it.
        open(again).getWindow().getDecorView().findViewsWithText(failure, "预挂失失败", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, failure.size());
    }

    /** Sends the SMS code, types it, reports the loss and confirms; the screen it leads to. */
    private Intent report(Activity loss) throws Exception {
        // Clearing first means the wait below sees the code sent for this report and not one left
        // from an earlier call.
        server.codes.clear();
        tap(loss, R.id.btn_send_code);
        until(() -> server.codes.containsKey("13800000001"));
        type(loss, R.id.edtx_msg_code, server.codes.get("13800000001"));
        tap(loss, R.id.btn_report_loss);
        // The confirm dialog appears only after the server replies, so the wait also requires its
        // positive button to be present.
        until(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        return next(loss);
    }

}
