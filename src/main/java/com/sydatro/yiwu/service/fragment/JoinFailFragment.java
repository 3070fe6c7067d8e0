/*
 * Shows a failure reason passed in the "content" argument in one TextView bound by ButterKnife.
 * The binding is released in onDestroyView, and lazyLoad does nothing because all content is set
 * when the view is created.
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
import butterknife.Unbinder;

import com.sydatro.yiwu.service.R;

/**
 * 参保失败: the server's reason, argument "content".
 */
public class JoinFailFragment extends BaseFragment {

    @BindView(R.id.contentTv)
    TextView tipTv;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_join_fail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments the TextView keeps the text from the layout.
        if (getArguments() != null) {
            tipTv.setText(getArguments().getString("content"));
        }
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before binding ran; unbinding drops the
        // fragment's references to the destroyed views.
        if (unbinder != null) unbinder.unbind();
    }
}
