/*
 * Tests the JavaScript interface that WebViewActivity registers as "android", and the payment
 * SDK's dialogs behind it. Each test calls the interface methods directly, the way the page would,
 * and presses the SDK's views. It then checks the last URL the WebView loaded (shown), the last
 * script it evaluated, and the server's stored data. Every test signs in first and reaches its
 * screen through a row of the mine tab (mineRow). The pay PIN must be set (setPin) before mobile
 * pay can be opened, and await moves the main looper's clock forward so the SDK's timed polling
 * runs.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.certificatereal.AuthMessageCheckActivity;
import com.sydatro.yiwu.service.activity.certificatereal.CertificateRealOneActivity;
import com.sydatro.yiwu.service.activity.pay.PayPasswdActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import server.Server;

/** The vendor pages' bridge in WebViewActivity and the payment SDK behind it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {

    /**
     * The ID card of the signed-in user: the certNum in expected URLs and the key of this user's
     * entries in the server's data.
     */
    private static final String ID = "330782198503120019";
    /**
     * Kept so that tests can read and change the server's data directly.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Signing in before every test puts the access token into UserInfo, which the expected
        // page URLs contain.
        signIn(ID, "abc12345");
    }

    @Test
    public void payPasswordIsSetThenChangedAndFindOpensTheRealPersonRoute() throws Exception {
        // With no PIN set yet, the pay-password row opens a WebViewActivity on setPassword.html.
        WebViewActivity web = mineRow(R.id.rl_pay_passwd_setting);
        assertEquals(HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?access_token=" + UserInfo.getInstance().getAccess_token()
                + "&device_type=1&certNum=" + ID + "&phone=13800000001", shown(web));
        // linktoSdk opens the SDK's PIN pad; once the PIN is accepted, the page is answered by
        // loading javascript:returnCode('1000').
        page(web).linktoSdk();
        pin(web, "135790");
        await(() -> "javascript:returnCode('1000')".equals(shown(web)));
        assertEquals("1", UserInfo.getInstance().getSetPassword());
        // The server stores the MD5 of the PIN, not the digits.
        assertEquals(Server.md5("135790"), payPwd());

        // Now that setPassword is "1", the same row opens PayPasswdActivity instead of the page.
        PayPasswdActivity settings = mineRow(R.id.rl_pay_passwd_setting);
        tap(settings, R.id.rl_modify_pay_password);
        // The change entry opens the SDK's password dialog, found by its "bottom_dialog" tag.
        await(() -> sdkDialog(settings) != null);
        Dialog reset = sdkDialog(settings);
        ((EditText) reset.findViewById(com.cydara.sdk.R.id.et_password)).setText("135790");
        ((EditText) reset.findViewById(com.cydara.sdk.R.id.et_new_password)).setText("246802");
        ((EditText) reset.findViewById(com.cydara.sdk.R.id.et_new_password_again)).setText("246802");
        // On this dialog, the view with id btn_login is the submit button.
        reset.findViewById(com.cydara.sdk.R.id.btn_login).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Server.md5("246802"), payPwd());

        tap(settings, R.id.rl_pay_password_find);
        // The find entry first shows a confirmation dialog, so the test waits for its positive
        // button before pressing it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent find = next(settings);
        assertEquals(AuthMessageCheckActivity.class.getName(), find.getComponent().getClassName());
        // The find route ends on the SMS check screen, marked with the fromWhere extra.
        assertEquals("pay_password_find", find.getStringExtra("fromWhere"));
    }

    @Test
    public void medicalMobilePayOpensAnswersStatusTokenAndCodeThenCloses() throws Exception {
        // Mobile pay can only be opened once a PIN exists.
        setPin();
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        assertTrue(shown(web), shown(web).startsWith(HttpUrlAddress.URL_HANGZHOU + "h5/paymentAgreement.html?access_token="));
        // openStatus=0 shows that mobile pay is not open yet, which is why the agreement page is
        // shown.
        assertTrue(shown(web).endsWith("&device_type=1&openStatus=0"));
        page(web).linkOpenSdk();
        pin(web, "135790");
        // The open call answers with a JSON result whose code is 1000, and UserInfo's ydzf_status
        // becomes "1".
        await(() -> shown(web).startsWith("javascript:returnCode('{\"code\":\"1000\""));
        assertEquals("1", UserInfo.getInstance().getYdzf_status());
        page(web).statusQuery();
        // statusQuery answers with the current ydzf_status.
        await(() -> "javascript:returnStatus('1')".equals(shown(web)));
        page(web).getToken();
        pin(web, "135790");
        // getToken asks for the PIN again, and its JSON answer must contain an authToken made of
        // word characters.
        await(() -> shown(web).matches("javascript:returnToken\\('\\{\"code\":\"1000\".*\"authToken\":\"\\w+\"}'\\)"));
        page(web).linkSdkIdCode();
        // linkSdkIdCode answers with an 18-digit code.
        await(() -> shown(web).matches("javascript:returnCode\\('\\d{18}'\\)"));

        // With the status now "1", the same row opens payOpen.html with openStatus=1.
        WebViewActivity open = mineRow(R.id.rl_mobile_pay);
        assertTrue(shown(open), shown(open).startsWith(HttpUrlAddress.URL_HANGZHOU + "h5/payOpen.html?access_token="));
        assertTrue(shown(open).endsWith("&openStatus=1"));
        // linkCancelSdk closes mobile pay after a PIN, bringing the status back to "0".
        page(open).linkCancelSdk();
        pin(open, "135790");
        await(() -> shown(open).startsWith("javascript:returnCode('{\"code\":\"1000\""));
        assertEquals("0", UserInfo.getInstance().getYdzf_status());
        page(open).statusQuery();
        await(() -> "javascript:returnStatus('0')".equals(shown(open)));
    }

    @Test
    public void aWrongPinIsRefusedWithTheServersMessage() throws Exception {
        setPin();
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        page(web).linkOpenSdk();
        pin(web, "111111");
        // A wrong PIN gets code 1004 with the server's own message.
        await(() -> "javascript:returnCode('{\"code\":\"1004\",\"msg\":\"支付密码错误\"}')".equals(shown(web)));
        assertEquals("0", UserInfo.getInstance().getYdzf_status());
        // The refusal leaves the status at "0" both in UserInfo and in the server's citizen
        // record.
        assertEquals("0", Server.str(server.citizen(ID), "ydzf_status"));
    }

    @Test
    public void aMedicareBillIsPaidWithThePinAndThePageToldItsId() throws Exception {
        setPin();
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        page(web).linkOpenSdk();
        pin(web, "135790");
        await(() -> shown(web).contains("\"code\":\"1000\""));

        // The argument is four comma-separated fields: a bill id, two codes and the ID card; with
        // the codes 2,1 the bill goes through the PIN pad.
        page(web).goToPay("B2026121800001,2,1," + ID);
        pin(web, "135790");
        // The paid bill's id reaches the page through evaluateJavascript, not loadUrl, so it is
        // read with getLastEvaluatedJavascript.
        await(() -> "window.returnId({\"billId\":\"B2026121800001\"})".equals(shadowOf(webView(web)).getLastEvaluatedJavascript()));
        // bill(0) is the first bill in the list stored under ID.
        assertEquals("1", Server.str(bill(0), "status"));
    }

    @Test
    public void otherBillsGoToTheAlipayAndWechatStandInsAndStayUnpaid() throws Exception {
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        // With the codes 2,0 the payment ends with a failure toast.
        page(web).goToPay("B2026121800002,2,0," + ID);
        await(() -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        // With the codes 4,0 a dialog says the required client is not installed.
        page(web).goToPay("B2026121800002,4,0," + ID);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("未安装微信客户端,不能进行微信支付",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("0", Server.str(bill(1), "status"));
        // Neither attempt pays the bill or evaluates any script, so the page is told nothing.
        assertNull(shadowOf(webView(web)).getLastEvaluatedJavascript());
    }

    @Test
    public void sh512SignReturnsTheJsonWithExpAndItsSign() throws Exception {
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        // The flag field is sent empty.
        page(web).SH512Sign("{\"idCard\":\"" + ID + "\",\"cardType\":\"1\",\"flag\":\"\"}");
        await(() -> shown(web).startsWith("javascript:NewGetDate('"));
        // The prefix "javascript:NewGetDate('" is 23 characters long and the closing "')" is 2, so
        // this substring is exactly the JSON object.
        JSONObject signed = new JSONObject(shown(web).substring(23, shown(web).length() - 2));
        String exp = signed.getString("exp");
        // exp is a yyyyMMddHHmmss time after now; plain string comparison works because both
        // strings have fourteen fixed-width digits.
        assertTrue(exp.compareTo(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) > 0);
        // The sign is a SHA-512 over cardType, exp and idCard in key order, joined as key=value
        // with &, with a salt appended; the empty flag is not part of it.
        byte[] sha = MessageDigest.getInstance("SHA-512").digest(
                ("cardType=1&exp=" + exp + "&idCard=" + ID + "YOUR_SIGN_SALT").getBytes("UTF-8"));
        // 64 bytes make 128 hex digits; BigInteger drops leading zeros, so %0128x pads them back.
        assertEquals(String.format("%0128x", new java.math.BigInteger(1, sha)), signed.getString("sign"));
        assertEquals("", signed.getString("flag"));
    }

    @Test
    public void theOtherBridgeCallsOpenCloseAndAnswer() throws Exception {
        WebViewActivity web = mineRow(R.id.rl_mobile_pay);
        // back, backRoot and FinishPageByJs each finish their activity, so every call below opens
        // a new WebViewActivity.
        page(web).linktoPic("", "13800000009");
        assertEquals(CertificateRealOneActivity.class.getName(), next(web).getComponent().getClassName());
        page(web).backToTab();
        assertEquals(TabsActivity.class.getName(), next(web).getComponent().getClassName());
        page(web).getV();
        await(() -> ("window.returnAPPVersion(" + YiUtil.getVersion(web) + ")").equals(shadowOf(webView(web)).getLastEvaluatedJavascript()));
        page(web).back();
        assertTrue(web.isFinishing());
        WebViewActivity root = mineRow(R.id.rl_mobile_pay);
        page(root).backRoot();
        assertTrue(root.isFinishing());
        WebViewActivity js = mineRow(R.id.rl_mobile_pay);
        page(js).FinishPageByJs();
        assertTrue(js.isFinishing());

        WebViewActivity login = mineRow(R.id.rl_mobile_pay);
        // linkLogin signs out, starts LoginPFActivity with loginfinish set to false, and finishes
        // the page.
        page(login).linkLogin();
        Intent intent = next(login);
        assertEquals(LoginPFActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("loginfinish", true));
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(login.isFinishing());
    }

    /**
     * Taps a row of the mine tab (the tabs as the login reopens them on that tab) and opens the
     * screen it starts.
     */
    private static <T extends Activity> T mineRow(int row) throws Exception {
        // Opens the tabs on the mine tab through the "value" extra.
        TabsActivity tabs = open(new Intent(RuntimeEnvironment.getApplication(), TabsActivity.class)
                .putExtra("value", TabsActivity.TAB_MINE));
        // getNextStartedActivity removes each queued start, so the empty loop drains the queue and
        // the later next(tabs) returns the screen this row starts.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // screens started before this tap (the login's tabs) are passed over
        }
        // The row is found in the mine fragment's own view, not the activity's.
        tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView().findViewById(row).performClick();
        // Builds the started screen from its intent and returns it as whatever activity type the
        // caller expects.
        return open(next(tabs));
    }

    /** Sets the pay PIN 135790 as the mine row's setPassword.html page does. */
    private static void setPin() throws Exception {
        WebViewActivity web = mineRow(R.id.rl_pay_passwd_setting);
        page(web).linktoSdk();
        pin(web, "135790");
        await(() -> "javascript:returnCode('1000')".equals(shown(web)));
    }

    /** Types the digits on the SDK's PIN pad once it shows. */
    static void pin(Activity activity, String digits) throws Exception {
        await(() -> sdkDialog(activity) != null);
        // The keypad view's first child holds the key rows, each row holding three keys.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sdkDialog(activity).findViewById(com.cydara.sdk.R.id.KeyboardView_pay)).getChildAt(0);
        for (char digit : digits.toCharArray()) {
            // Digits 1 to 9 become keys 0 to 8, three per row, and '0' becomes key 10; for
            // example, '5' is key 4 (row 1, column 1) and '0' is row 3, column 1.
            int key = digit == '0' ? 10 : digit - '1';
            ((ViewGroup) rows.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
    }

    /** The SDK's dialog (PIN pad or password change) while it shows. */
    private static Dialog sdkDialog(Activity activity) {
        // The SDK's dialog lives in the framework fragment manager, not the support one.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("bottom_dialog");
        // A fragment that exists but is not showing counts as no dialog, so waiting for it is not
        // satisfied early.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    /** As AppServer.until, with the clock moving on too (the SDK polls the pay gateway every second). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 s of real time; the 20 ms sleep between rounds lets answers from other
        // threads arrive.
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
            // Each round moves the looper's clock on by 100 ms, running delayed posts such as the
            // SDK's once-a-second poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The latest toast is added to the failure message, since errors are often
                // reported that way.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.webview);
    }

    static String shown(Activity web) {
        // The last URL passed to loadUrl, including the javascript: URLs the app loads to answer
        // the page.
        return shadowOf(webView(web)).getLastLoadedUrl();
    }

    static WebViewActivity.JavaScriptinterface page(Activity web) {
        // The interface object that WebViewActivity registered under the name "android".
        return (WebViewActivity.JavaScriptinterface) shadowOf(webView(web)).getJavascriptInterface("android");
    }

    private String payPwd() {
        // Pay accounts are kept under the ID card, and payPwd holds an MD5.
        return Server.str(server.data.getAsJsonObject("payAccounts").getAsJsonObject(ID), "payPwd");
    }

    private com.google.gson.JsonObject bill(int i) {
        // Bills are an array under the ID card; i indexes that array.
        return server.data.getAsJsonObject("bills").getAsJsonArray(ID).get(i).getAsJsonObject();
    }
}
