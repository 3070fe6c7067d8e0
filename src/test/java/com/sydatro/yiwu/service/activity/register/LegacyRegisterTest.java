/*
 * Drives the citizen-card registration and the mobile password reset against a freshly started
 * server. Registration checks the bank card first and refuses a wrong number, then takes the SMS
 * code sent to the new phone and ends signed in with the password stored as an MD5 hash. The reset
 * first refuses a phone and ID pair that do not match, then sends the code and stores the new
 * hash.
 */
package com.sydatro.yiwu.service.activity.register;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The older registration by card and the older password reset (opened by nothing in the app). */
@RunWith(RobolectricTestRunner.class)
public class LegacyRegisterTest {

    /**
     * The server started before each test; its codes map holds each SMS code sent, keyed by phone
     * number.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void registerByCitizenCardSignsIn() throws Exception {
        Activity select = Robolectric.buildActivity(RegisterSelectActivity.class).setup().get();
        tap(select, R.id.rl_citizen_card);
        Activity card = open(next(select));
        type(card, R.id.et_name, "陈明");
        type(card, R.id.et_social_crad_number, "330782200001010047");
        type(card, R.id.et_citizen_crad_number, "A00045678");
        type(card, R.id.et_bank_crad_number, "6228480000000000");
        tap(card, R.id.btn_next);
        // 6228480000000000 does not match the card on record for this citizen, so the first
        // attempt stops at this toast.
        until(() -> "银行卡号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The matching card number lets the flow go on to the account settings screen.
        type(card, R.id.et_bank_crad_number, "6228480045678901");
        tap(card, R.id.btn_next);

        Activity setting = open(next(card));
        type(setting, R.id.et_phone, "13900000004");
        type(setting, R.id.edtx_new_password, "new12345");
        type(setting, R.id.edtx_pswd_cfm, "new12345");
        tap(setting, R.id.btn_send_code);
        until(() -> server.codes.containsKey("13900000004"));
        type(setting, R.id.et_code, server.codes.get("13900000004"));
        ((CheckBox) setting.findViewById(R.id.ck_box)).setChecked(true);
        tap(setting, R.id.btn_next);

        Activity complete = open(next(setting));
        // Sign-in happens asynchronously after the complete screen opens, so the name is read only
        // once it is done.
        until(() -> UserInfo.getInstance().isLogin());
        assertEquals("陈明", UserInfo.getInstance().getName());
        assertEquals("账户13900000004注册成功!", ((TextView) complete.findViewById(R.id.tv_phone_tip)).getText().toString());
        // The server stores the MD5 hash of the password, not the text itself.
        assertEquals(Server.md5("new12345"), Server.str(server.citizen("330782200001010047"), "password"));
    }

    @Test
    public void findPasswordByMobileSetsTheNewOne() throws Exception {
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_phone, "13800000002");
        type(find, R.id.et_cer_card, "330782198503120019");
        type(find, R.id.edtx_password, "new12345");
        tap(find, R.id.btn_send_code);
        // 13800000002 is registered to the 330782199207080029 number, so pairing it with 张伟's
        // number is refused before any code is sent.
        until(() -> "手机号与身份证号不匹配".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_cer_card, "330782199207080029");
        tap(find, R.id.btn_send_code);
        until(() -> server.codes.containsKey("13800000002"));
        type(find, R.id.et_code, server.codes.get("13800000002"));
        tap(find, R.id.btn_next);
        // After the reset the flow goes to the password login screen.
        assertEquals(LoginPFActivity.class.getName(), next(find).getComponent().getClassName());
        assertEquals(Server.md5("new12345"), Server.str(server.citizen("330782199207080029"), "password"));
    }
}
