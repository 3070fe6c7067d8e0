/*
 * Opens SearchActivity from the search box on the home tab. It then types three keywords in turn
 * and checks the filtered list each one produces and the screen its first result opens. No one is
 * signed in during this test.
 */
package com.sydatro.yiwu.service.activity;

import static com.sydatro.yiwu.service.AppServer.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.sydatro.yiwu.service.AppServer;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedPharmacyActivity;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.model.ServiceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home's search box filters the services as the user types; a result opens its service. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typingFiltersTheServicesAndAResultOpensIt() throws Exception {
        AppServer.start();
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        // The home tab's views come from its fragment, found by tag.
        View home = controller.get().getSupportFragmentManager().findFragmentByTag(TabsActivity.TAB_HOME).getView();
        home.findViewById(R.id.tv_search).performClick();
        SearchActivity search = open(next(controller.get()));
        // The tabs are destroyed once the search screen is open, so only the search screen is
        // driven afterwards.
        controller.destroy();

        ListView list = search.findViewById(R.id.listview);
        type(search, R.id.et_search, "养老");
        // The titles come out in list order, so this also checks their order.
        assertEquals("[养老待遇, 养老个账, 城乡居民养老]", titles(list));
        list.performItemClick(null, 0, 0);
        // A pension result starts LoginPFActivity, since no one is signed in.
        assertEquals(LoginPFActivity.class.getName(), next(search).getComponent().getClassName());

        type(search, R.id.et_search, "药店");
        assertEquals("[定点药店]", titles(list));
        list.performItemClick(null, 0, 0);
        // The pharmacy result opens its screen directly.
        assertEquals(FixedPharmacyActivity.class.getName(), next(search).getComponent().getClassName());

        type(search, R.id.et_search, "公积金");
        // A keyword with no match empties the list and shows the ll_empty view.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
    }

    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Joins the titles with ", " inside brackets, the same shape as List.toString.
            titles.append(i == 0 ? "" : ", ").append(((ServiceItem) list.getItemAtPosition(i)).getTitle());
        }
        return "[" + titles + "]";
    }
}
