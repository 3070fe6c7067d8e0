/*
 * Finds SearchActivity's search box, clear icon, empty view and list in the layout and assigns
 * them to its fields; unbind clears them again. No click listeners are set here, because the
 * activity attaches its own.
 */
package com.sydatro.yiwu.service.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydatro.yiwu.service.R;

public class SearchActivity_ViewBinding implements Unbinder{
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target){
        // Looks the views up from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View view){
        this.target = target;
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listview'", ListView.class);
    }

    @CallSuper
    public void unbind(){
        SearchActivity searchActivity = target;
        // A repeat unbind throws IllegalStateException because target was already cleared.
        if(searchActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            target = null;
            searchActivity.etSearch = null;
            searchActivity.ivClear = null;
            searchActivity.llEmpty = null;
            searchActivity.listview = null;
            return;
        }
    }
}
