/*
 * Signs a citizen in, opens the services tab and taps every cell of its two grids in order. Each
 * started Intent is reduced by target to a short name and compared with the name expected at that
 * position. The tabs field is shared so that tap can collect each Intent from the activity. The
 * recharge cell is checked last, through the dialog it ends in, because it starts no screen.
 */
package com.sydatro.yiwu.service.fragment;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each tile of the services tab opens its target, for a verified card holder. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * Set by the test before tap is called, since tap reads the next started screen from it.
     */
    private TabsActivity tabs;

    @Test
    public void eachTileOpensItsTarget() throws Exception {
        AppServer.start();
        signIn("330782198503120019", "abc12345");
        tabs = Robolectric.buildActivity(TabsActivity.class,
                new Intent().putExtra("value", TabsActivity.TAB_SERVICE)).setup().get();
        View page = tabs.getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_SERVICE).getView();
        // Drains the screens started by sign-in and tab setup, so the first tap reads its own
        // Intent and not one left over.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Each name belongs to the cell at the same index, so reordering the tiles means
        // reordering this array. Names ending in .html are H5 pages, names ending in Fragment are
        // hosted fragments, and the rest are activity classes.
        String[] insurance = {"InsuredInfoActivity", "PymentRecordsActivity", "MedicalActivity",
                "PensionInsuranceActivity", "PensionAccountActivity", "FixedPharmacyActivity",
                "FixedHospitalActivity", "DiagnosisActivity", "DragsCatalogActivity", "account_auth_step1.html",
                "flex_employ_index.html", "modify.html", "QualificationsActivity", "FieldRecordActivity",
                "ResidentMedicalMainFragment", "SeriousIllnessMainFragment", "ResidentEndowmentMainFragment",
                "RcdaFragment", "JydaFragment", "ComplainFragment"};
        // 市民卡预挂失 (2) asks the citizen-card server first; the last cell is blank.
        String[] card = {"account_info.html", "transaction_record.html", null, "FixedServiceActivity",
                "BikeHomePageActivity", "CarParkingListActivity", "credit.html", "car_bind_step1.html",
                "finance_subsidy.html", null, "applyIndex"};
        AdapterView<?> grid = page.findViewById(R.id.gview_insurance);
        // The count is checked first, so a missing or extra tile fails here instead of shifting
        // every later comparison.
        assertEquals(insurance.length, grid.getAdapter().getCount());
        for (int i = 0; i < insurance.length; i++) {
            assertEquals(insurance[i], target(tap(grid, i)));
        }
        grid = page.findViewById(R.id.ser_grdv);
        // The adapter holds one cell more than the array's 11 entries, and that cell is never
        // tapped.
        assertEquals(card.length + 1, grid.getAdapter().getCount());
        for (int i = 0; i < card.length; i++) {
            // Index 9 is skipped here because it starts no screen; it is checked below through its
            // dialog.
            if (card[i] != null) {
                assertEquals(card[i], target(tap(grid, i)));
            }
        }
        // 大钱包充值: verified again on the server, then the bank-card pay that is not open yet.
        ShadowDialog.reset();
        // Position 9 is the null entry in card; the id is passed as 9 and is not read from the
        // adapter.
        grid.performItemClick(null, 9, 9);
        // The dialog appears only after the server's answer, so the test waits until its message
        // view exists.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("您还没有开通银行卡支付功能,请开通后再进行充值。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    private Intent tap(AdapterView<?> grid, int i) throws Exception {
        // The id comes from the adapter, so click handlers that switch on the id see the real
        // value.
        grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
        return next(tabs);
    }

    /** The page an H5 screen opens, the fragment a CommonActivity hosts, or the screen. */
    private static String target(Intent intent) {
        // H5 screens carry their page URL in "data".
        String data = intent.getStringExtra("data");
        if (data != null) {
            // For example, ".../credit.html?a=1" becomes "credit.html?a=1", then "credit.html".
            // The URL must contain '?', because indexOf would give -1 and substring would throw.
            String page = data.substring(data.lastIndexOf('/') + 1);
            return page.substring(0, page.indexOf('?'));
        }
        String fragment = intent.getStringExtra("fragment_class");
        // A CommonActivity's "fragment_class" holds a dotted class name; otherwise the component's
        // class is used. Either way the part after the last dot is kept, for example
        // "RcdaFragment".
        String name = fragment != null ? fragment : intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
