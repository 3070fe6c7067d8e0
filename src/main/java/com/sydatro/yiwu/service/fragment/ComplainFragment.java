/*
 * Shows two entries for complaints: one opens AddComplainFragment to file a new complaint, the
 * other opens ComplainListFragment to query how cases are progressing. Each click starts
 * CommonActivity with the target fragment class and a Bundle holding a "title" string.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;

/**
 * 投诉举报
 */

public class ComplainFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.complainTv)
    TextView complainTv;
    @BindView(R.id.queryTv)
    TextView queryTv;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_complain, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }


    @OnClick(R.id.complainTv)
    void onComplainClick() {
//        投诉举报
        Bundle bundle = new Bundle();
        // The title string is the only argument passed, so the new screen receives no other data
        // from here.
        bundle.putString("title", "投诉举报");
        startActivity(CommonActivity.newInstance(getContext(), AddComplainFragment.class, bundle));
    }


    @OnClick(R.id.queryTv)
    void onQueryCLick() {
//        案件办理情况查询
        Bundle bundle = new Bundle();
        bundle.putString("title", "案件办理情况查询");
        startActivity(CommonActivity.newInstance(getContext(), ComplainListFragment.class, bundle));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
