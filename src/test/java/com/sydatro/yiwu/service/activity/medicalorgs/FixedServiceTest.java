/*
 * Checks the service-outlet screen with a position written into MyApplication. Five outlets arrive
 * in distance order, a bank filter and a card-making filter narrow them to one, and its detail
 * shows the distance and starts navigation with the outlet's and the user's coordinates. setUp
 * writes the static position before any screen opens, and tearDown clears it for later tests.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.model.ServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class FixedServiceTest {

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
    public void outletsNearestFirstFilteredThenDetailAndNavigation() throws Exception {
        Activity outlets = open(serviceTile("服务网点"));
        ListView list = ((PullToRefreshListView) outlets.findViewById(R.id.pl_drug_list)).getRefreshableView();
        // Only the count is waited on; the exact order is asserted once all five are in.
        until(() -> names(list).size() == 5);
        assertEquals(Arrays.asList("义乌农商银行稠城支行", "浙江稠州商业银行营业部", "义乌农商银行江东支行",
                "浙江稠州商业银行北苑支行", "义乌农商银行佛堂支行"), names(list));

        ((ListView) outlets.findViewById(R.id.tcListView)).performItemClick(null, 2, 2);     // 浙江稠州商业银行
        until(() -> names(list).equals(Arrays.asList("浙江稠州商业银行营业部", "浙江稠州商业银行北苑支行")));
        ((ListView) outlets.findViewById(R.id.typeListView)).performItemClick(null, 1, 1);   // 可制卡
        until(() -> names(list).equals(Arrays.asList("浙江稠州商业银行营业部")));

        // Position 1 is the single outlet left, one past the header.
        list.performItemClick(null, 1, 0);
        Activity detail = open(next(outlets));
        // The distance is measured from the position set in setUp.
        assertEquals("距离0.6km", ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString());
        tap(detail, R.id.btn_start_navi);
        Intent navi = next(detail);
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(29.3047, navi.getDoubleExtra("tagerLatitude", 0), 1e-9);
        // The user longitude set in setUp is passed on to navigation.
        assertEquals(120.0753, navi.getDoubleExtra("userLongitude", 0), 1e-9);
    }

    /**
     * Collects branch names, skipping items that are not DataBean so header and footer rows are
     * ignored; an empty adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ServiceInfo.DataBean) {
                names.add(((ServiceInfo.DataBean) list.getAdapter().getItem(i)).getBranchnmae());
            }
        }
        return names;
    }

}
