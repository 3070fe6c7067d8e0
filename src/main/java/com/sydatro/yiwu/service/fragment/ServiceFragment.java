/*
 * Builds the service tab: three grids are filled from one shared list of service items, split by
 * item type, and each grid opens the tapped item through YiUtil.serviceItemClick. Setup runs
 * through lazyLoad, which onCreateView calls after inflating the layout and setting isPrepared.
 * lazyLoad proceeds only when the view is ready and the inherited isVisible flag is set. It then
 * runs initView, initListener and initData in that order and clears isPrepared.
 */
package com.sydatro.yiwu.service.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.adapter.ServiceGridViewAdapter;
import com.sydatro.yiwu.service.model.ServiceItem;
import com.sydatro.yiwu.service.util.FunStopUtils;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment
        extends BaseFragment {

    /**
     * Activity captured in onCreateView; used for the status bar height and the adapters.
     */
    private Context context;
    /**
     * Inflated root; initView finds every child view from it, so setup cannot run before
     * onCreateView assigns it.
     */
    private View view;
    /**
     * 滚动视图中的所有Gview
     */
    private GriedViewForScrollview insur_grdv, medical_grdv, ser_grdv;
    /**
     * 初始化数据项集合
     */
    private List<ServiceItem> insur_items = new ArrayList<>(), medical_items = new ArrayList<>(),
            ser_items = new ArrayList<>();
    /**
     * 对应Gridview的监听器
     */
    private AdapterView.OnItemClickListener insurOnItemClickListener, medicalOnItemClickListener, serOnItemClickListener;
    /**
     * 对应Gridview的适配器
     */
    private ServiceGridViewAdapter insurAdapter, medicalAdapter, serAdapter;

    /**
     * 表示Fragment的视图是否已实例化，在onCreateView中置为true，加载数据后置为false
     */
    private Boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_service, container, false);
        isPrepared = true;
        // Covers the case where the fragment is already visible when its view is created;
        // otherwise lazyLoad returns early and setup waits until it is called again while visible.
        lazyLoad();
        return view;
    }

    private void initView() {

        ((TextView) view.findViewById(R.id.tv_title)).setText("服务");
        insur_grdv = view.findViewById(R.id.gview_insurance);
        ser_grdv = view.findViewById(R.id.ser_grdv);
        medical_grdv = view.findViewById(R.id.gview_self_pay);
        View statusView = view.findViewById(R.id.status_view);

        // From API 21 a placeholder as tall as the status bar is shown above the content; earlier
        // versions hide it.
        if (Build.VERSION.SDK_INT >= 21) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    YiUtil.getStatusBarHeight(context)));
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        insurOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click goes to FunStopUtils.canUse with a key of 10012 plus the adapter item
                // id (id 3 gives "10015") and the action to run; position indexes insur_items, the
                // list handed to this grid's adapter.
                FunStopUtils.getInstance().canUse(getActivity(), String.valueOf(10012 + id),
                        () -> YiUtil.serviceItemClick(insur_items.get(position), getActivity())
                );
            }
        };
        serOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the insurance listener, with base 10032 and ser_items.
                FunStopUtils.getInstance().canUse(getActivity(), String.valueOf(10032 + id),
                        () -> YiUtil.serviceItemClick(ser_items.get(position), getActivity())
                );
            }
        };
        medicalOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Medical items open directly, without a canUse call.
                YiUtil.serviceItemClick(medical_items.get(position), getActivity());
            }

        };
        // The grids were looked up in initView, so this depends on initView having run first.
        insur_grdv.setOnItemClickListener(insurOnItemClickListener);
        ser_grdv.setOnItemClickListener(serOnItemClickListener);
        medical_grdv.setOnItemClickListener(medicalOnItemClickListener);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Clearing first keeps a repeated initData from duplicating items.
        insur_items.clear();
        ser_items.clear();
        medical_items.clear();
        for (ServiceItem item : YiUtil.initServiceData()) {
            // Types 1 and 2 are exclusive and type 3 is checked separately; since an item has one
            // type, it goes to at most one list, and any other type is dropped.
            if (item.getType() == 1) {
                insur_items.add(item);
            } else if (item.getType() == 2) {
                ser_items.add(item);
            }
            if (item.getType() == 3) {
                medical_items.add(item);
            }
        }
        // New adapters are created and attached on each call, replacing any earlier ones.
        insurAdapter = new ServiceGridViewAdapter(context, insur_items);
        serAdapter = new ServiceGridViewAdapter(context, ser_items);
        medicalAdapter = new ServiceGridViewAdapter(context, medical_items);
        insur_grdv.setAdapter(insurAdapter);
        ser_grdv.setAdapter(serAdapter);
        medical_grdv.setAdapter(medicalAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 如果view(control)被初始化完成并且当前Fragment可见的情况下则加载数据，数据加载完成后改变标记
     */
    @Override
    protected void lazyLoad() {
        // null means onCreateView has not run yet; false means setup already ran for the current
        // view.
        if (isPrepared == null || !isPrepared || !isVisible) {
            return;
        }
        // Cleared before setup so it runs once per created view; onCreateView sets the flag to
        // true again for a new view.
        isPrepared = false;
        initView();
        initListener();
        initData();
    }
}
