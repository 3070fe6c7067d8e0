/*
 * Drives the CommonActivity transactions end to end against the local Server, which keeps all its
 * state as JSON in server.data. Each test opens a service tile, fills forms and presses buttons,
 * then checks both the screens and what the server stored. search, choose, press and payWith drive
 * the UI, and enrolment reads the stored record at insured, then id number, kind and year. press
 * idles the main looper after each tap, so the next screen or dialog exists before it is read.
 * Server answers arrive asynchronously, so each test waits on them with until before asserting.
 */
package com.sydatro.yiwu.service.fragment;

import com.google.gson.JsonParser;
import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.Server;

/**
 * The transactions hosted in CommonActivity, from their service tiles: resident medical,
 * serious-illness and endowment insurance (join, bill, pay), archives and complaints.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    private static final String ZHANG = "330782198503120019";
    /**
     * The medical and illness joins below are filed under the coming year, while the endowment
     * tests read the current year.
     */
    private static final String NEXT_YEAR = String.valueOf(LocalDate.now().getYear() + 1);
    /**
     * Kept from setUp so that tests can read the server's JSON and change it directly.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly started server and a new sign-in of ZHANG.
        server = AppServer.start();
        signIn(ZHANG, "abc12345");
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the tile: join or pay, searching for a person; the info screen. */
    private static Activity search(String title, boolean join, String name, String idNo) throws Exception {
        // The tile's Intent is started as the tile's main screen.
        Activity main = open(serviceTile(title));
        // join picks the check-in entry; otherwise the payment entry is used.
        press(main, join ? R.id.checkInTv : R.id.paymentTv);
        Activity form = open(next(main));
        type(form, R.id.nameEt, name);
        type(form, R.id.idNumEet, idNo);
        press(form, R.id.searchBt);
        // The screen started by the search is returned as the info screen.
        return open(next(form));
    }

    /** Taps the view and picks the row with this label in the bottom sheet it opens. */
    private static void choose(Activity activity, int id, String label) {
        press(activity, id);
        // The sheet is taken as the latest dialog, so press must have opened it just before.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_choices);
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by toString. A label that matches no row clicks nothing, so the
            // test fails at a later step and not here.
            if (label.equals(rows.getItemAtPosition(i).toString())) {
                rows.performItemClick(null, i, i);
            }
        }
        // The looper is idled so that the choice reaches the view before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject enrolment(String idNo, String kind, String year) {
        // Each getAsJsonObject gives null for an absent key, so a missing id, kind or year ends in
        // a NullPointerException at the next call.
        return server.data.getAsJsonObject("insured").getAsJsonObject(idNo).getAsJsonObject(kind).getAsJsonObject(year);
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes one click per pass). */
    private static void press(Activity activity, int id) {
        tap(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void residentMedicalJoinsAndItsBillIsOfferedToAlipay() throws Exception {
        String chen = "330782200001010047";
        Activity info = search("城乡居民医疗", true, "陈明", chen);
        // The status comes from the server, so the test waits for it before choosing a type.
        until(() -> "未参保".equals(text(info, R.id.statusTv)));
        choose(info, R.id.typeTv, "学生儿童");
        press(info, R.id.sureBt);
        Activity joined = open(next(info));
        // The join is checked in the server's JSON itself, under the coming year.
        assertEquals("2", enrolment(chen, "medical", NEXT_YEAR).get("code").getAsString());

        press(joined, R.id.sureBt);
        Activity bill = open(next(joined));
        assertEquals("380.00", text(bill, R.id.priceTv));
        assertEquals("城乡居民医疗", text(bill, R.id.projectNameTv));
        // The bill number shown is the ybjkdh stored with the enrolment, which ties the bill to
        // that record.
        assertEquals(enrolment(chen, "medical", NEXT_YEAR).get("ybjkdh").getAsString(), text(bill, R.id.numTv));

        // Alipay (the stand-in) answers not paid: the bill stays open and unpaid.
        press(bill, R.id.bottomTv);
        // tradeStatus appears once the server has been told the payment outcome.
        until(() -> enrolment(chen, "medical", NEXT_YEAR).has("tradeStatus"));
        // The pause and idle give the app time to act on that outcome before the test checks that
        // no screen was started and the bill is still open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(bill).getNextStartedActivity());
        assertFalse(bill.isFinishing());
        assertFalse(enrolment(chen, "medical", NEXT_YEAR).get("paid").getAsBoolean());
    }

    @Test
    public void seriousIllnessIsPaidFromTheMedicalAccountWithThePayPassword() throws Exception {
        Activity info = search("大病保险", true, "张伟", ZHANG);
        until(() -> "未参保".equals(text(info, R.id.statusTv)));
        choose(info, R.id.levelTv, "二档");
        press(info, R.id.sureBt);
        Activity joined = open(next(info));
        press(joined, R.id.sureBt);
        Activity bill = open(next(joined));
        assertEquals("120.00", text(bill, R.id.priceTv));
        RadioButton account = bill.findViewById(R.id.yibaoPayRb);
        // The medical-account option must be visible for this bill before it can be chosen.
        assertEquals(View.VISIBLE, account.getVisibility());
        account.setChecked(true);

        // No pay password yet: the page that sets one.
        press(bill, R.id.bottomTv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent page = next(bill);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("data").contains("h5/setPassword.html?access_token="));

        // With a pay password (as setting one leaves it), a wrong one is refused, the right one pays.
        server.citizen(ZHANG).addProperty("setPassword", "1");
        // The server now holds a pay password, stored as the MD5 of "246810" under payAccounts.
        server.data.getAsJsonObject("payAccounts").add(ZHANG, JsonParser.parseString("{\"payPwd\": \"" + Server.md5("246810") + "\"}"));
        signIn(ZHANG, "abc12345");
        // The screens started by the new sign-in are drained, so next(bill) after payment reads
        // the status screen.
        while (shadowOf(bill).getNextStartedActivity() != null) {
            // the sign-in's screens are passed over
        }
        payWith(bill, "135790");
        // The refusal is shown as a toast with the server's text.
        until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payWith(bill, "246810");
        Activity status = open(next(bill));
        until(() -> "缴费成功！".equals(text(status, R.id.statusTv)));
        assertTrue(enrolment(ZHANG, "illness", NEXT_YEAR).get("paid").getAsBoolean());
    }

    private static void payWith(Activity bill, String pin) {
        press(bill, R.id.bottomTv);
        shadowOf(Looper.getMainLooper()).idle();
        // The pay-password dialog is the latest one; the PIN is typed into it and confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pay_pwd)).setText(pin);
        dialog.findViewById(R.id.btn_pay_pwd_ok).performClick();
    }

    @Test
    public void residentEndowmentJoinsInTheVillageAndBillsTheLevel() throws Exception {
        String zhao = "33078219600520005X";
        Activity info = search("城乡居民养老", true, "赵刚", zhao);
        // The village is filled in from the server, so waiting on it shows that the person's
        // record has loaded.
        until(() -> "佛堂镇王宅村".equals(text(info, R.id.villageTv)));
        choose(info, R.id.typeTv, "300元档");
        press(info, R.id.sureBt);
        Activity joined = open(next(info));
        // Endowment joins are filed under the current year.
        assertEquals("03", enrolment(zhao, "endowment", String.valueOf(LocalDate.now().getYear())).get("code").getAsString());
        press(joined, R.id.sureBt);
        Activity bill = open(next(joined));
        assertEquals("300.00", text(bill, R.id.priceTv));
        assertEquals("城乡居民养老", text(bill, R.id.projectNameTv));

        // 参保缴费 → 在线缴费: the same bill, offered to Alipay (the stand-in), stays unpaid.
        Activity pay = search("城乡居民养老", false, "赵刚", zhao);
        // The level chosen at join is shown again, read back from the server.
        until(() -> "300元档".equals(text(pay, R.id.typeTv)));
        press(pay, R.id.sureBt);
        Activity online = open(next(pay));
        // Matching bill numbers show that the online payment is for the bill made at join.
        assertEquals(text(bill, R.id.numTv), text(online, R.id.numTv));
        press(online, R.id.bottomTv);
        until(() -> enrolment(zhao, "endowment", String.valueOf(LocalDate.now().getYear())).has("tradeStatus"));
        assertFalse(enrolment(zhao, "endowment", String.valueOf(LocalDate.now().getYear())).get("paid").getAsBoolean());
    }

    @Test
    public void endowmentJoinRefusedShowsWhy() throws Exception {
        Activity info = search("城乡居民养老", true, "张伟", ZHANG);
        until(() -> "稠城街道工人社区".equals(text(info, R.id.villageTv)));
        choose(info, R.id.typeTv, "100元档");
        press(info, R.id.sureBt);
        Activity fail = open(next(info));
        assertEquals("您已参加职工基本养老保险，不能参加城乡居民养老保险", text(fail, R.id.contentTv));
        // A refused join writes nothing, so ZHANG gets no endowment key.
        assertFalse(server.data.getAsJsonObject("insured").getAsJsonObject(ZHANG).has("endowment"));
    }

    @Test
    public void archivesShowTheCitizensEntries() throws Exception {
        Activity talent = open(serviceTile("人才档案"));
        // The archive fields are filled only after the server answers, so the test waits before
        // reading them.
        until(() -> "在库".equals(text(talent, R.id.statusTv)));
        assertEquals("2008-07-15", text(talent, R.id.inTimeTv));
        Activity job = open(serviceTile("就业档案"));
        until(() -> "YW2008071500123".equals(text(job, R.id.noTv)));
        assertEquals("是", text(job, R.id.value1Tv));
    }

    @Test
    public void complaintIsFiledAndListedWithItsStatus() throws Exception {
        Activity hub = open(serviceTile("投诉举报"));
        press(hub, R.id.complainTv);
        Activity form = open(next(hub));
        AddComplainFragment add = (AddComplainFragment) ((FragmentActivity) form).getSupportFragmentManager()
                .findFragmentById(R.id.fl_common_content);
        // The street and reason lists load from the server, and choose needs them before it can
        // open their sheets.
        until(() -> add.streetList != null && add.reasonList != null);
        type(form, R.id.homeAddressEt, "义乌市佛堂镇王宅村12号");
        type(form, R.id.liveAddressEt, "义乌市稠城街道香山路8号");
        type(form, R.id.companyEt, "义乌市华星五金有限公司");
        type(form, R.id.agentEt, "王建国");
        choose(form, R.id.companyStreetTv, "江东街道");
        type(form, R.id.companyAddressEt, "义乌市江东街道青口路66号");
        choose(form, R.id.reasonTv, "拖欠工资");
        type(form, R.id.reasonContentEt, "拖欠三个月工资");
        // The form finishes once the submission is accepted, and until waits for that.
        tap(form, R.id.submitBt);
        until(form::isFinishing);
        JsonArray filed = server.data.getAsJsonObject("complaints").getAsJsonArray(ZHANG);
        // The newest complaint is the last entry of ZHANG's array.
        JsonObject complaint = filed.get(filed.size() - 1).getAsJsonObject();
        // The chosen labels are stored as codes: 江东街道 as "330782002" and 拖欠工资 as "01".
        assertEquals("330782002", complaint.get("Eab009").getAsString());
        assertEquals("01", complaint.get("Aba002").getAsString());

        press(hub, R.id.queryTv);
        Activity list = open(next(hub));
        ListView cases = list.findViewById(R.id.recyclerView);
        // ZHANG has one complaint on file besides the new one, which the list shows in row 0.
        until(() -> cases.getAdapter() != null && cases.getCount() == 2);
        View row = cases.getAdapter().getView(0, null, cases);
        assertEquals("义乌市华星五金有限公司", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        // The status is trimmed before comparing, so spacing around it does not matter.
        assertEquals("受理中", ((TextView) row.findViewById(R.id.statusTv)).getText().toString().trim());
        cases.performItemClick(row, 0, 0);
        Activity detail = open(next(list));
        until(() -> "拖欠工资".equals(text(detail, R.id.reasonTv)));
        assertEquals("拖欠三个月工资", text(detail, R.id.detailTv));
    }
}
