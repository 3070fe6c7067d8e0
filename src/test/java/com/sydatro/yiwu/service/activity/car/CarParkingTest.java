/*
 * Drives the public car-park screen against the local test server with a position written into
 * MyApplication beforehand. The test checks that the parks arrive nearest first, narrow by the
 * type popup and then by a search word, and that the chosen park's detail and navigation intent
 * carry the expected figures. setUp starts the server and writes the shared static position before
 * any screen opens. tearDown zeroes it, so later tests in the same process do not inherit a
 * position.
 */
package com.sydatro.yiwu.service.activity.car;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.medicalorgs.NaviActivity;
import com.sydatro.yiwu.service.model.CarStop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class CarParkingTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        MyApplication.latitude = 29.3069;   // the last position fix: Yiwu city centre
        MyApplication.longitude = 120.0753;
    }

    @After
    public void tearDown() {
        MyApplication.latitude = 0;
        MyApplication.longitude = 0;
    }

    @Test
    public void carParksNearestFirstByTypeAndSearchThenDetailAndNavigation() throws Exception {
        Activity parks = open(serviceTile("公共停车场"));
        ListView list = ((PullToRefreshListView) parks.findViewById(R.id.listview)).getRefreshableView();
        // All four names must arrive in exactly this order, since the nearest-first order is
        // judged from the position set in setUp.
        until(() -> names(list).equals(Arrays.asList("工人西路道路停车", "市民广场地下停车场", "稠州公园停车场", "宗泽路道路停车")));

        tap(parks, R.id.rl_type_select);
        // The type filter lives in a popup window, so its radio button is reached through the
        // application's latest popup rather than the activity's views; choosing it leaves two
        // parks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_park).performClick();
        until(() -> names(list).equals(Arrays.asList("市民广场地下停车场", "稠州公园停车场")));
        type(parks, R.id.et_search, "公园");
        tap(parks, R.id.btn_search);
        until(() -> names(list).equals(Arrays.asList("稠州公园停车场")));

        // Position 1 is the first data row, one past the list's header, and after the search it
        // holds the only remaining park.
        list.performItemClick(null, 1, 1);
        Activity detail = open(next(parks));
        // The detail fills its counts after opening, so the total is waited for; the available
        // count is read only afterwards, once the same load has filled it.
        until(() -> "120个".equals(((TextView) detail.findViewById(R.id.tv_total)).getText().toString()));
        assertEquals("0个", ((TextView) detail.findViewById(R.id.tv_available)).getText().toString());
        tap(detail, R.id.btn_go);
        Intent navi = next(detail);
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        // The target latitude belongs to the chosen park, the user latitude is the one set in
        // setUp.
        assertEquals(29.2992, navi.getDoubleExtra("tagerLatitude", 0), 1e-9);
        assertEquals(29.3069, navi.getDoubleExtra("userLatitude", 0), 1e-9);
    }

    /**
     * Collects park names from the adapter, skipping any item that is not a CarStop so header and
     * footer rows are not counted; an empty adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CarStop) {
                names.add(((CarStop) list.getAdapter().getItem(i)).getParkname());
            }
        }
        return names;
    }

}
