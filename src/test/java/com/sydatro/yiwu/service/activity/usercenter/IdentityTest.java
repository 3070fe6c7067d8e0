/*
 * Covers the identity flows against a freshly started server: the splash records, password and
 * face login, the login lock, registration, password reset, single-session enforcement, logout and
 * the account settings. The server's citizen records, sessions, codes and faces maps let each test
 * check the result on the server side as well as on screen. toastIs and confirm wait for a given
 * toast or dialog message, and confirm then taps the positive button. mineTab signs in and returns
 * the mine fragment's view, and openFromMine opens the screen a row there starts.
 */
package com.sydatro.yiwu.service.activity.usercenter;

import static com.sydatro.yiwu.service.AppServer.fillRegistration;
import static com.sydatro.yiwu.service.AppServer.next;
import static com.sydatro.yiwu.service.AppServer.open;
import static com.sydatro.yiwu.service.AppServer.signIn;
import static com.sydatro.yiwu.service.AppServer.tap;
import static com.sydatro.yiwu.service.AppServer.type;
import static com.sydatro.yiwu.service.AppServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.RealAuthActivity;
import com.sydatro.yiwu.service.activity.SplashActivity;
import com.sydatro.yiwu.service.activity.TabsActivity;
import com.sydatro.yiwu.service.activity.setting.AccountSettingActivity;
import com.sydatro.yiwu.service.activity.setting.AddFamilyAddrActivity;
import com.sydatro.yiwu.service.activity.setting.ChangeMobileActivity;
import com.sydatro.yiwu.service.activity.setting.ModifyPasswordActivity;
import com.sydatro.yiwu.service.activity.setting.PersonalInfoActivity;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.service.SingalLoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The identity jobs: start records, login, registration, password, session, account settings. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    private static final String ZHANG = "330782198503120019";
    private static final String LI = "330782199207080029";

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    /**
     * Returns the server's stored record for the ID number, which holds fields such as password,
     * appMobile and yjdz.
     */
    private JsonObject citizen(String idNo) {
        return server.citizen(idNo);
    }

    private static void toastIs(String text) throws Exception {
        // Waits for the latest toast to equal the text exactly.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the app's dialog with this message and taps its positive button. */
    private static void confirm(String message) throws Exception {
        // Waits until the showing dialog has a message view with exactly this text, so an earlier
        // dialog on top cannot be confirmed by mistake.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message))
                .getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** Signs in and opens the mine tab of the main screen. */
    private View mineTab(String idNo) throws Exception {
        signIn(idNo, "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tap(tabs, R.id.tv_tab_mine);
        // The fragment is added after the tap, so it is looked up only once the tag resolves.
        until(() -> tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE) != null);
        return tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_MINE).getView();
    }

    /** Taps a mine-tab row (rows pass the feature-pause check first) and opens what it starts. */
    private <T extends Activity> T openFromMine(View mine, int row) throws Exception {
        mine.findViewById(row).performClick();
        // The mine view's context is the TabsActivity that hosts it, whose started intents next
        // reads.
        return open(next((Activity) mine.getContext()));
    }

    @Test
    public void splashRecordsTheDownloadOnceAndTheInstallationUntilAnswered() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The installation time is saved only after the splash screen's records have gone out.
        until(MyApplication.share::getInstallationTime);
        assertEquals(1, server.data.getAsJsonArray("installations").size());
        assertEquals(1, server.data.getAsJsonArray("downloads").size());
        // The download record remembers the app version it was made for.
        assertEquals("1.0.0", MyApplication.share.getDownLoadRecordVersion());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The pause gives a second launch's background requests time to reach the server before
        // the counts are checked again.
        Thread.sleep(500);
        until(() -> true);
        // Both lists still hold one entry: the download is recorded once per version, and the
        // installation is not sent again.
        assertEquals(1, server.data.getAsJsonArray("installations").size());
        assertEquals(1, server.data.getAsJsonArray("downloads").size());
    }

    @Test
    public void passwordLoginLandsOnTheTabsWithTheUserOnTheMineTab() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPFActivity.class).setup().get();
        type(login, R.id.et_IDcard, ZHANG);
        type(login, R.id.et_password, "abc12345");
        tap(login, R.id.bt_doit);
        Intent tabs = next(login);
        assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
        // The session opened by the login is keyed on the server by the access token that UserInfo
        // now holds.
        assertTrue(server.sessions.containsKey(UserInfo.getInstance().getAccess_token()));

        TabsActivity main = open(tabs);
        tap(main, R.id.tv_tab_mine);
        // The mine tab's views exist only once the tab has been shown, so the name is read after
        // that.
        until(() -> main.findViewById(R.id.tv_name) != null);
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void wrongPasswordsAreRefusedAndFiveLockTheLoginForTenMinutes() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPFActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // Each attempt resets the toast so the wait matches this attempt's message and not the
            // one before.
            ShadowToast.reset();
            type(login, R.id.et_IDcard, ZHANG);
            type(login, R.id.et_password, "wrong" + i);
            tap(login, R.id.bt_doit);
            toastIs("身份证号或密码错误");
        }
        type(login, R.id.et_IDcard, ZHANG);
        type(login, R.id.et_password, "abc12345");
        tap(login, R.id.bt_doit);
        // After five wrong passwords even the right one is refused with the ten-minute lock
        // message.
        toastIs("登录失败，请十分钟后尝试");
        // No login succeeded, so the server holds no session.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void faceLoginSignsInWhenTheVerificationAppReturns() throws Exception {
        ActivityController<LoginPFActivity> controller = Robolectric.buildActivity(LoginPFActivity.class).setup();
        LoginPFActivity login = controller.get();
        // rb2 switches the screen to face login, which needs only the ID number.
        tap(login, R.id.rb2);
        type(login, R.id.et_IDcard, LI);
        tap(login, R.id.bt_doit);
        // The verification goes to Alipay (here: the offer to install it, as it is missing).
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server recorded one face verification request before the app tried to hand over to
        // the verification app.
        assertEquals(1, server.faces.size());

        // A new intent with from=zhima stands in for the return from verification, and the login
        // then completes.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yiwuservice://zhima?from=zhima")));
        Intent tabs = next(login);
        assertEquals(TabsActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("李娜", UserInfo.getInstance().getName());
    }

    @Test
    public void registrationSignsInAndOpensTheRealPersonCheck() throws Exception {
        Activity reg = fillRegistration("陈明", "330782200001010047", "13900000004");
        type(reg, R.id.et_code, server.codes.get("13900000004"));
        tap(reg, R.id.bt_next);
        Intent realAuth = next(reg);
        assertEquals(RealAuthActivity.class.getName(), realAuth.getComponent().getClassName());
        // Registration stores the hash of chen2027, the password that fillRegistration entered.
        assertEquals(Server.md5("chen2027"), Server.str(citizen("330782200001010047"), "password"));
        assertTrue(UserInfo.getInstance().isLogin());
    }

    @Test
    public void registrationRefusesAWrongCodeAndARegisteredIdNumber() throws Exception {
        Activity reg = fillRegistration("陈明", "330782200001010047", "13900000004");
        // Picks a code sure to differ from the one sent: if the sent code is "000000" it types
        // "111111", otherwise "000000".
        type(reg, R.id.et_code, "000000".equals(server.codes.get("13900000004")) ? "111111" : "000000");
        tap(reg, R.id.bt_next);
        toastIs("验证码错误");

        // A second registration reuses 张伟's registered ID number with a fresh phone, so only the
        // ID check can refuse it.
        reg = fillRegistration("张伟", ZHANG, "13900000008");
        type(reg, R.id.et_code, server.codes.get("13900000008"));
        tap(reg, R.id.bt_next);
        toastIs("该身份证号已注册，请直接登录");
        // The refused first attempt left 陈明's record without a password.
        assertFalse(citizen("330782200001010047").has("password"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneSignsIn() throws Exception {
        Activity forgot = Robolectric.buildActivity(ForPasActivity.class).setup().get();
        type(forgot, R.id.et_IDcard, LI);
        tap(forgot, R.id.bt_getCode);
        // The screen shows the registered phone masked, 13800000002 as 138****002, once the code
        // has been sent.
        until(() -> ((TextView) forgot.findViewById(R.id.tv_msg)).getText().toString().contains("138****002"));
        type(forgot, R.id.et_password1, "newpass1");
        type(forgot, R.id.et_code, server.codes.get("13800000002"));
        tap(forgot, R.id.bt_save);
        toastIs("密码重置成功");

        Activity login = Robolectric.buildActivity(LoginPFActivity.class).setup().get();
        type(login, R.id.et_IDcard, LI);
        type(login, R.id.et_password, "abc12345");
        tap(login, R.id.bt_doit);
        // The old password no longer signs in after the reset.
        toastIs("身份证号或密码错误");
        // The new password must sign in.
        signIn(LI, "newpass1");
    }

    @Test
    public void aNewerLoginElsewhereEndsThisSession() throws Exception {
        String elsewhere = "你的账号已在其他设备登录。如非本人操作,登录密码可能已泄露,请修改密码,建议密码与你的其他网站密码不同。";
        signIn(ZHANG, "abc12345");
        // Opening another session for the same account replaces this device's token on the server.
        server.openSession(citizen(ZHANG)); // the same account signs in on another device
        Activity address = Robolectric.buildActivity(AddFamilyAddrActivity.class).setup().get();
        // The next server call from any screen, here the address screen, gets the replaced-token
        // answer, which raises this dialog.
        confirm(elsewhere);
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals(LoginPFActivity.class.getName(), next(address).getComponent().getClassName());

        // Signed in again on the main screen; the single-login watch finds the token replaced.
        signIn(ZHANG, "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        server.openSession(citizen(ZHANG));
        // The single-login service checks the token when it starts, so one start command is enough
        // to detect the replacement.
        Robolectric.buildService(SingalLoginService.class).create().startCommand(0, 1);
        confirm(elsewhere);
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals(LoginPFActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndTheMineTab() throws Exception {
        View mine = mineTab(ZHANG);
        mine.findViewById(R.id.btn_exit).performClick();
        confirm("是否确定退出登录？");
        // The server's session is removed asynchronously, so the test waits for it before checking
        // the tab.
        until(server.sessions::isEmpty);
        assertFalse(UserInfo.getInstance().isLogin());
        // When signed out, the tab shows the sign-in panel and hides the exit button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_unlogin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_exit).getVisibility());
    }

    @Test
    public void personalInfoShowsTheSignedInUser() throws Exception {
        PersonalInfoActivity info = openFromMine(mineTab(ZHANG), R.id.rl_person_detail);
        assertEquals("张伟", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        // The social security number keeps its first six and last four characters, so
        // 330782198503120019 becomes 330782********0019.
        assertEquals("330782********0019", ((TextView) info.findViewById(R.id.tv_si_no)).getText().toString());
        // The card number keeps its first character and last four, so A00012345 becomes A****2345.
        assertEquals("A****2345", ((TextView) info.findViewById(R.id.tv_si_card_no)).getText().toString());
    }

    @Test
    public void settingsChangeThePasswordOnlyWithTheOldOne() throws Exception {
        AccountSettingActivity settings = openFromMine(mineTab(ZHANG), R.id.rl_account_setting);
        tap(settings, R.id.rl_password);
        ModifyPasswordActivity modify = open(next(settings));
        type(modify, R.id.edtx_password, "notmine1");
        type(modify, R.id.edtx_new_password, "zhang2027");
        type(modify, R.id.edtx_pswd_cfm, "zhang2027");
        tap(modify, R.id.btn_confirm);
        // A wrong old password is refused, and the stored hash stays as it was.
        toastIs("原密码错误");
        type(modify, R.id.edtx_password, "abc12345");
        tap(modify, R.id.btn_confirm);
        toastIs("修改密码成功");
        assertEquals(Server.md5("zhang2027"), Server.str(citizen(ZHANG), "password"));
    }

    @Test
    public void changeMobileTakesTheCodeSentToTheNewNumber() throws Exception {
        AccountSettingActivity settings = openFromMine(mineTab(ZHANG), R.id.rl_account_setting);
        tap(settings, R.id.rl_mobile);
        ChangeMobileActivity change = open(next(settings));
        type(change, R.id.et_newMobile, "13700000009");
        tap(change, R.id.bt_getCode);
        until(() -> server.codes.containsKey("13700000009"));
        type(change, R.id.et_code, server.codes.get("13700000009"));
        tap(change, R.id.bt_doit);
        toastIs("手机号修改成功");
        // The new number replaces the stored appMobile for 张伟.
        assertEquals("13700000009", Server.str(citizen(ZHANG), "appMobile"));
        // The old number no longer finds any citizen record.
        assertNull(server.citizenByMobile("13800000001"));
    }

    @Test
    public void mailingAddressIsSavedAndReadBack() throws Exception {
        AccountSettingActivity settings = openFromMine(mineTab(ZHANG), R.id.rl_account_setting);
        tap(settings, R.id.rl_address);
        AddFamilyAddrActivity address = open(next(settings));
        type(address, R.id.et_address, "义乌市福田街道宾王路99号");
        tap(address, R.id.btn_confirm);
        toastIs("修改家庭住址成功");
        // The address is stored in the citizen record's yjdz field.
        assertEquals("义乌市福田街道宾王路99号", Server.str(citizen(ZHANG), "yjdz"));

        // A new screen instance loads the saved address from the server into the field.
        AddFamilyAddrActivity again = Robolectric.buildActivity(AddFamilyAddrActivity.class).setup().get();
        until(() -> "义乌市福田街道宾王路99号".equals(
                ((TextView) again.findViewById(R.id.et_address)).getText().toString()));
    }
}
