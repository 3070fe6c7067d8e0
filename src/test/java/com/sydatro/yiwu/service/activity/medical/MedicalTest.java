/*
 * Signs in and opens the medical-insurance spending screen, then waits for the balance and the
 * year's two records. It opens an outpatient detail and an inpatient detail from the list and
 * checks their amounts and date as served by the local test server.
 */
package com.sydatro.yiwu.service.activity.medical;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicalTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    @Test
    public void balanceSpendingOfTheYearAndBothDetails() throws Exception {
        signIn("330782198503120019", "abc12345");
        Activity medical = open(serviceTile("医保消费"));
        ListView rows = ((PullToRefreshListView) medical.findViewById(R.id.pl_drug_list)).getRefreshableView();
        // The balance and the rows both arrive after opening; header and footer views are left out
        // of the count, so 2 means two records.
        until(() -> "2356.80".equals(text(medical, R.id.tv_ye)) && rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        // Data rows start at position 1, after the header.
        assertEquals("门诊", text(rows, 1, R.id.tv_type));
        // The outpatient row carries 268.50, the same amount its detail shows as the fee.
        assertEquals("268.50", text(rows, 1, R.id.tv_time));
        assertEquals("住院", text(rows, 2, R.id.tv_type));

        // The item id is taken from the list itself, so the click carries the id the adapter
        // reports.
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        Activity outpatient = open(next(medical));
        until(() -> "268.50".equals(text(outpatient, R.id.tv_fee)));
        assertEquals("80.30", text(outpatient, R.id.tv_fee_cash));
        // The outpatient detail lists three entries.
        assertEquals(3, ((ListView) outpatient.findViewById(R.id.listView)).getAdapter().getCount());

        // The list screen is still open, so next(medical) now gives the intent for the second
        // detail.
        rows.performItemClick(null, 2, rows.getItemIdAtPosition(2));
        Activity stay = open(next(medical));
        until(() -> "7270.00".equals(text(stay, R.id.tv_fee)));
        assertEquals("1150.00", text(stay, R.id.tv_fee_cash));
        assertEquals("2026-08-12", text(stay, R.id.tv_date));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(ListView rows, int position, int id) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }
}
