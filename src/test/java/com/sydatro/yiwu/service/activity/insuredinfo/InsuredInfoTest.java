/*
 * Signs in, opens insured info from the first home tile, and checks the three insurance rows the
 * local server returns by reading names and statuses from row views that the adapter builds.
 */
package com.sydatro.yiwu.service.activity.insuredinfo;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.TabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuredInfoTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
    }

    @Test
    public void insuredInfoFromTheHomeTile() throws Exception {
        signIn("330782198503120019", "abc12345");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ((GridView) tabs.findViewById(R.id.gview)).performItemClick(null, 0, 0); // 参保信息
        Activity info = open(next(tabs));
        ListView list = info.findViewById(R.id.listview);
        // The adapter is set only after the response, so null is checked first; this list has no
        // header row, so positions start at 0.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("企业职工基本养老保险", text(list, 0, R.id.tv_name));
        assertEquals("正常参保", text(list, 0, R.id.tv_pension_status));
        assertEquals("失业保险", text(list, 2, R.id.tv_name));
        assertEquals("中断参保", text(list, 2, R.id.tv_pension_status));
    }

    /**
     * Builds a fresh row view for the position and reads one TextView from it.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
