/*
 * Shows a list in the policy and laws news section. onCreateView inflates the layout, initView
 * finds the ListView and stores the context, and initData builds a list of three empty strings.
 * initAdapter then wraps that list in a SmartAdapter using the news_item row layout. Because
 * makeItemView binds nothing, each row appears exactly as news_item is laid out.
 */
package com.sydatro.yiwu.service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：政策法规
 */
public class PolicyLawsFragment extends Fragment {

    /**
     * Taken from getActivity() in initView. initAdapter needs it, so initView must run before
     * initData.
     */
    private Context context;
    private View view;
    private ListView listview;
    private SmartAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_policy_laws, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        context = getActivity();
        listview = (ListView) view.findViewById(R.id.listview);
    }

    private void initData() {
        List<String> list = new ArrayList<>();
        // Three entries mean three rows, whatever their text.
        list.add("");
        list.add("");
        list.add("");
        initAdapter(list);
    }

    private void initAdapter(List<String> list) {
        // makeItemView is called per row with its position and model, and it leaves the holder's
        // views untouched.
        adapter = new SmartAdapter<String>(context, list, R.layout.news_item) {
            @Override
            public void makeItemView(int position, int resId, ViewHolder holder, String model) {
            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
