/*
 * Checks the pension screens opened from the service tiles: paged payouts with a month's detail,
 * the yearly personal account, and the no-data panel for a citizen without payouts. The setup
 * restarts the server before each test, so every test begins from the same server data. count and
 * text read rows through the list's adapter, which on the pull-to-refresh list also holds header
 * and footer views.
 */
package com.sydatro.yiwu.service.activity.pension;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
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
public class PensionTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    @Test
    public void payoutsPagedNewestFirstWithAMonthsDetail() throws Exception {
        signIn("330782198503120019", "abc12345");
        PensionInsuranceActivity payouts = open(serviceTile("养老待遇"));
        // The pull-to-refresh wrapper holds the real ListView; its adapter is the one the helpers
        // read.
        ListView rows = ((PullToRefreshListView) payouts.findViewById(R.id.pl_drug_list)).getRefreshableView();
        // 15 is the first page of rows, not counting header or footer.
        until(() -> count(rows) == 15);
        // Position 1 is the first data row because position 0 of the wrapped adapter is the
        // refresh header; the newest month, 2026-11, comes first.
        assertEquals("2026-11", text(rows, 1, R.id.tv_date));
        assertEquals("3275.50", text(rows, 1, R.id.tv_much_money));
        // Calls the pull-up handler directly, as the list would on a pull; it ignores the null
        // view here and loads the next page.
        payouts.onPullUpToRefresh(null); // the next page
        // The second page adds one row, 15 + 1 = 16, and position 16 is that last row, the oldest
        // month, 2025-08.
        until(() -> count(rows) == 16);
        assertEquals("2025-08", text(rows, 16, R.id.tv_date));

        // Clicks the same first data row (2026-11), so the detail should show its 3275.50.
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        Activity detail = open(next(payouts));
        ListView lines = detail.findViewById(R.id.listview);
        until(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertEquals("3275.50", text(lines, 0, R.id.tv_money));
        assertEquals("义乌农商银行", text(lines, 0, R.id.tv_bank));
    }

    @Test
    public void personalAccountNewestYearFirst() throws Exception {
        signIn("330782198503120019", "abc12345");
        Activity account = open(serviceTile("养老个账"));
        ListView years = account.findViewById(R.id.listview);
        // Two yearly account records are expected, the newest year first.
        until(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        assertEquals("2026年度养老保险个人账户", text(years, 0, R.id.tv_year));
        assertEquals("56956.61", text(years, 0, R.id.tv_snmzhze));
    }

    @Test
    public void citizenWithoutPayoutsGetsTheNoDataPanel() throws Exception {
        signIn("330782197802150037", "abc12345");
        Activity payouts = open(serviceTile("养老待遇"));
        until(() -> payouts.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }

    private static int count(ListView rows) {
        // Subtracts the header and footer views that the adapter counts, so an empty list with one
        // header and one footer gives 0 and not 2.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static String text(ListView rows, int position, int id) {
        // Builds a fresh row view for the position instead of reading on-screen children, so it
        // works whether or not the row is laid out.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }
}
