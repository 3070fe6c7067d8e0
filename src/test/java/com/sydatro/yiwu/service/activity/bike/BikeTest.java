/*
 * Opens the public bike map from the service tiles, taps a station's marker, and follows the go
 * button into navigation. It then searches stations with two quick keywords and checks that only
 * the second keyword's results stay. Finally it opens a station from the list and navigates from
 * its page. Counting stations skips the list's other rows, and the server's active() count shows
 * when no request is left running.
 */
package com.sydatro.yiwu.service.activity.bike;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.BikeStopInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class BikeTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
    }

    @Test
    public void stationsNearTheMapCentreThenSearchAndGoThere() throws Exception {
        // serviceTile starts the service whose tile has this title, and open builds that screen.
        BikeHomePageActivity home = open(serviceTile("公共自行车"));
        // The map reports a tap on the marker it drew for 市民广场站 once the stations are in.
        Marker station = new Marker(new ArrayList<>(), new MarkerOptions().position(new LatLng(29.3102, 120.0788)));
        // onMarkerClick is called again on every poll until the card shows this station's name.
        until(() -> home.onMarkerClick(station) && "市民广场站".equals(text(home, R.id.tv_name)));
        assertEquals("5", text(home, R.id.tv_a));
        // tv_a shows 5 and the distance from the map centre is shown as 0.52KM.
        assertEquals("0.52KM", text(home, R.id.tv_distance));
        tap(home, R.id.rl_go);
        Intent navi = next(home);
        assertEquals(BikeNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The navigation intent carries the station's latitude in the extra spelled tagerLatitude.
        assertEquals(29.3102, navi.getDoubleExtra("tagerLatitude", 0), 1e-9);

        tap(home, R.id.rl_search);
        Activity search = open(next(home));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
        // A second keyword typed before the first one's answer: only the second one's stations show.
        type(search, R.id.et_search, "站");
        type(search, R.id.et_search, "公园");
        // Waits for one station and no requests still running at the server.
        until(() -> stations(list) == 1 && server.active() == 0);
        // The extra sleep and idle let any late answer from the first keyword land, so the count
        // is checked again afterwards.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stations(list));
        // The first station is at position 1, after the header row that the pull-to-refresh list
        // adds.
        list.performItemClick(null, 1, 1);
        Activity stop = open(next(search));
        assertEquals("稠州公园站", text(stop, R.id.tv_name));
        assertEquals("可借车辆：9/24", text(stop, R.id.tv_available));
        tap(stop, R.id.btn_bike_go);
        navi = next(stop);
        assertEquals(BikeNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(29.2990, navi.getDoubleExtra("tagerLatitude", 0), 1e-9);
        // The user's position is passed along as well, to measure the distance from.
        assertEquals(29.3068, navi.getDoubleExtra("userLatitude", 0), 1e-9);
        // The navigation screen shows a straight-line distance.
        assertTrue(text(open(navi), R.id.tv_navi_distance).startsWith("直线距离约"));
    }

    /**
     * Counts only BikeStopInfo items, so header and footer rows are left out.
     */
    private static int stations(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            count += list.getAdapter().getItem(i) instanceof BikeStopInfo ? 1 : 0;
        }
        return count;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
