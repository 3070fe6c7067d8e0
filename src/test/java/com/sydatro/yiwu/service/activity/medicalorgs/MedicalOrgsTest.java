/*
 * Exercises the designated pharmacy and hospital screens and the two catalogues without signing
 * in. setUp zeroes the static position so each test starts without one. The pharmacy test then
 * gets a position from the detail screen and searches again, while the hospital test sets its own.
 * rows, count and text read the pull-to-refresh list, and count leaves out header and footer views
 * so that numbers match the data.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Designated pharmacies and hospitals, the diagnosis and drug catalogues: no login needed. */
@RunWith(RobolectricTestRunner.class)
public class MedicalOrgsTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        MyApplication.latitude = 0;
        MyApplication.longitude = 0;
    }

    @Test
    public void pharmaciesNearestFirstWithDialAndNavigation() throws Exception {
        Activity list = open(serviceTile("定点药店"));
        ListView rows = rows(list);
        // Three pharmacies come back before any position exists, and the first data row is at
        // position 1.
        until(() -> count(rows) == 3);
        assertEquals("老百姓大药房(宾王店)", text(rows, 1, R.id.tv_name));

        // The detail takes a fix from the location service; dial and navigate from there.
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        Activity detail = open(next(list));
        assertEquals("老百姓大药房(宾王店)", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The detail screen is what obtains the position and writes it into MyApplication; waiting
        // here makes navigation carry a user position.
        until(() -> MyApplication.latitude != 0);
        // Dialing needs CALL_PHONE, so the permission is granted before the tap; the started
        // intent's data is the tel URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.tv_tel);
        assertEquals("tel:0579-85321000", next(detail).getDataString());
        tap(detail, R.id.btn_start_navi);
        Intent navi = next(detail);
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(29.3170, navi.getDoubleExtra("tagerLatitude", 0), 1e-9);
        // The user latitude now comes from the position taken on the detail screen.
        assertEquals(29.3069, navi.getDoubleExtra("userLatitude", 0), 1e-9);

        // Now with a position: the server measures and sorts.
        type(list, R.id.et_search, "药房");
        tap(list, R.id.btn_search);
        until(() -> text(rows, 1, R.id.tv_name).equals("华东大药房(稠城店)"));
        assertEquals("距离0.2km", text(rows, 1, R.id.tv_distance));
        assertEquals("老百姓大药房(宾王店)", text(rows, 2, R.id.tv_name));
        assertEquals("国大药房(北苑店)", text(rows, 3, R.id.tv_name));
    }

    @Test
    public void hospitalsSearchedByNameNearestFirst() throws Exception {
        MyApplication.latitude = 29.3069;
        MyApplication.longitude = 120.0753;
        Activity list = open(serviceTile("定点医院"));
        ListView rows = rows(list);
        until(() -> count(rows) == 3);
        type(list, R.id.et_search, "义乌市");
        tap(list, R.id.btn_search);
        // The search word keeps two of the three hospitals, the nearer one first.
        until(() -> count(rows) == 2);
        assertEquals("义乌市中医医院", text(rows, 1, R.id.tv_name));
        assertEquals("距离0.9km", text(rows, 1, R.id.tv_distance));
        assertEquals("义乌市中心医院", text(rows, 2, R.id.tv_name));

        rows.performItemClick(null, 2, rows.getItemIdAtPosition(2));
        Activity detail = open(next(list));
        assertEquals("义乌市江东中路699号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        tap(detail, R.id.btn_start_navi);
        // The target longitude is the chosen hospital's.
        assertEquals(120.0856, next(detail).getDoubleExtra("tagerLongitude", 0), 1e-9);
    }

    @Test
    public void cataloguesSearchedByNameWithTheirDetail() throws Exception {
        Activity drugs = open(serviceTile("药品目录"));
        ListView rows = rows(drugs);
        // Four entries are shown before any search.
        until(() -> count(rows) == 4);
        // A search that finds nothing shows the no-data panel; the next one that finds rows hides it.
        type(drugs, R.id.et_search, "无此药品");
        tap(drugs, R.id.btn_search);
        // A search with no match shows the no-data panel; the rows themselves are not checked
        // here.
        until(() -> drugs.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        type(drugs, R.id.et_search, "阿莫西林");
        tap(drugs, R.id.btn_search);
        until(() -> count(rows) == 2);
        // The next search that finds rows hides the panel again.
        assertEquals(View.GONE, drugs.findViewById(R.id.rl_nodata).getVisibility());
        rows.performItemClick(null, 2, rows.getItemIdAtPosition(2));
        Activity drug = open(next(drugs));
        assertEquals("阿莫西林克拉维酸钾片", ((TextView) drug.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("乙类", ((TextView) drug.findViewById(R.id.tv_classify)).getText().toString());

        // The diagnosis catalogue screen uses the same list id, so rows and count serve both
        // screens.
        Activity items = open(serviceTile("诊疗目录"));
        ListView list = rows(items);
        until(() -> count(list) == 4);
        type(items, R.id.et_search, "常规");
        tap(items, R.id.btn_search);
        until(() -> count(list) == 2);
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Activity item = open(next(items));
        assertEquals("尿常规检查", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        // An item without a tip shows 暂无.
        assertEquals("暂无", ((TextView) item.findViewById(R.id.tv_tip)).getText().toString());
    }

    private static ListView rows(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pl_drug_list)).getRefreshableView();
    }

    private static int count(ListView rows) {
        // A null adapter counts as zero so the check can run before the first response arrives;
        // header and footer views are subtracted.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static String text(ListView rows, int position, int id) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }
}
