/*
 * End-to-end test of the QR card SDK through SDKCall against the test server. It seeds a pay
 * password and checks open status before and after the card is opened. Between those checks it
 * walks from the business-process call through the opening screen to the QR screen, entering a
 * wrong PIN and then the right one. The helpers find keypad keys by their label text, not by view
 * id.
 */
package com.norronix.ywcard.view;

import com.google.gson.JsonParser;
import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norronix.ywcard.R;
import com.norronix.ywcard.SDKCall;
import com.norronix.ywcard.bean.BusinessProcessArgs;
import com.norronix.ywcard.bean.OpenStatusArgs;
import com.sydatro.yiwu.service.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The citizen-card QR SDK as its caller (README) uses it: init, open status, business process. */
@RunWith(RobolectricTestRunner.class)
public class YwCardTest {

    @Test
    public void opensTheCodeThenShowsQrCodesForThePayPin() throws Exception {
        Server server = AppServer.start();
        // 张伟 has set the pay password 123456 (as the payment SDK keeps it).
        server.data.getAsJsonObject("payAccounts").add("330782198503120019",
                JsonParser.parseString("{\"payPwd\": \"" + Server.md5("123456") + "\"}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        SDKCall.initSDK("sdk", "YOUR_SDK_APP_KEY", json -> answer[0] = json);
        // initSDK answers at once with code "0" and an empty message, matching this JSON text
        // exactly.
        assertEquals("{\"code\":\"0\",\"msg\":\"\"}", answer[0]);
        SDKCall.openStatus(caller, new OpenStatusArgs.Builder().setSourceUserId("330782198503120019").build(), json -> answer[0] = json);
        until(() -> answer[0].contains("\"code\":\"0\""));   // not opened yet

        Thread.sleep(500);   // the SDK takes one call each 500 ms
        SDKCall.businessProcess(caller, new BusinessProcessArgs.Builder().setIdCard("330782198503120019").setUserName("张伟")
                .setSourceUserId("330782198503120019").setMobile("13800000001").setCardType("1").setCardNum("A00012345")
                .setSex("1").setBankNum("6228480012345678").setBankCode("6000").setBankName("义乌农商银行").setExtendedField("1").build());
        // Each next() waits for the screen that the previous one started, and open() builds it.
        // The flow goes caller, then KTActivity, then QRCodeActivity after tapping kt_kt.
        Activity open = open(next(caller));
        assertTrue(open instanceof KTActivity);
        open.findViewById(R.id.kt_kt).performClick();
        QRCodeActivity qr = open(next(open));
        // A wrong PIN must only raise the error toast; the same QR screen then takes the right
        // PIN.
        enterPin(qr, "111111");
        until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterPin(qr, "123456");
        // The right PIN shows the countdown text with a whole number of seconds and hides the tip
        // view.
        until(() -> ((TextView) qr.findViewById(R.id.qr_time)).getText().toString().matches("请在\\d+秒内使用二维码"));
        assertEquals(View.GONE, qr.findViewById(R.id.tv_qr_tip).getVisibility());

        SDKCall.openStatus(caller, new OpenStatusArgs.Builder().setSourceUserId("330782198503120019").build(), json -> answer[0] = json);
        until(() -> answer[0].contains("\"code\":\"1\""));   // opened now
    }

    /** Taps the code for the PIN pad and types the digits on it. */
    private static void enterPin(QRCodeActivity qr, String digits) throws Exception {
        // Tapping the code image opens the PIN pad as a DialogFragment tagged "QRCode". It is
        // found only after the looper has run, hence the wait.
        qr.findViewById(R.id.iv_qr).performClick();
        until(() -> qr.getFragmentManager().findFragmentByTag("QRCode") != null);
        DialogFragment pad = (DialogFragment) qr.getFragmentManager().findFragmentByTag("QRCode");
        for (char digit : digits.toCharArray()) {
            // Each digit is pressed by finding its key label in the dialog's view tree; for
            // example, "123456" gives six presses.
            press(pad.getDialog().getWindow().getDecorView(), String.valueOf(digit));
        }
    }

    /** Taps the key with this label. */
    private static boolean press(View view, String label) {
        // Depth-first search: the first TextView whose text equals the label is clicked, and its
        // click result ends the search.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        // No key in this subtree has the label. enterPin ignores the result, so such a digit is
        // simply not typed.
        return false;
    }
}
