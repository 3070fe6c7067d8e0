/*
 * A small replacement written for this project for the Android-PullToRefresh list, which no
 * registry serves as compiled code: a real ListView with a pull-to-refresh header and footer.
 * The header takes list position 0, so the callers' item positions are offset by one.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerLabel;
    private TextView footerLabel;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        headerLabel = indicator(context);
        footerLabel = indicator(context);
        listView.addHeaderView(wrap(context, headerLabel), null, false);
        listView.addFooterView(wrap(context, footerLabel), null, false);
        return listView;
    }

    /**
     * Refreshing here only shows or hides a fixed text label in the header or footer, while the
     * library's loading layouts animate an icon and change their text as the user pulls, releases
     * and refreshes.
     */
    private static TextView indicator(Context context) {
        TextView label = new TextView(context);
        label.setText("正在加载...");
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(View.GONE);
        return label;
    }

    private static View wrap(Context context, TextView label) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showRefreshing(boolean atStart, boolean show) {
        (atStart ? headerLabel : footerLabel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
