/*
 * Opens payment records from the main screen's grid and checks the months shown for the default
 * year. It then picks 2025 from the year popup and checks that the list reloads with that year's
 * single month. The year list is read from the popup that the application shadow last recorded.
 */
package com.sydatro.yiwu.service.activity.pymentrecords;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PymentRecordsTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    @Test
    public void paymentsByMonthOfTheYearPicked() throws Exception {
        signIn("330782198503120019", "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ((GridView) tabs.findViewById(R.id.gview)).performItemClick(null, 1, 1); // 缴费记录
        Activity records = open(next(tabs));
        ListView months = records.findViewById(R.id.listview);
        // Two months are expected for the default year, the newest first.
        until(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        View november = months.getAdapter().getView(0, null, months);
        assertEquals("2026-11", text(november, R.id.tv_year));
        // The spaces are part of the text the row shows, so the match is exact.
        assertEquals("养老保险     960", text(november, R.id.tv_medical_number));
        assertEquals("未到账", text(november, R.id.tv_medical_status));

        // The years offered run from the server's earliest record to this year.
        tap(records, R.id.ll_year);
        // The year picker is a PopupWindow, not a dialog, so it is found through the application
        // shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView years = picker.getContentView().findViewById(R.id.listview);
        // The last entry is the earliest year on the server, 2024.
        assertEquals("2024", years.getAdapter().getItem(years.getAdapter().getCount() - 1));
        // With the years running down to 2024, the next-to-last entry is 2025; for example, with
        // three entries 2026, 2025 and 2024, 3 − 2 gives position 1.
        int y2025 = years.getAdapter().getCount() - 2;
        years.performItemClick(null, y2025, y2025);
        // Picking 2025 reloads the months; that year has one record, 2025-12.
        until(() -> months.getAdapter().getCount() == 1);
        assertEquals("2025-12", text(months.getAdapter().getView(0, null, months), R.id.tv_year));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
