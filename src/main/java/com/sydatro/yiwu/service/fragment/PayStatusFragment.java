/*
 * Shows the outcome of a payment lookup for the order number passed in the "num" argument.
 * onCreateView binds the views and calls queryStatus, and both listener callbacks end in
 * changeViewStatus. changeViewStatus picks the icon and headline from a success flag and shows the
 * message only on failure. The fragment must be created with arguments, since getArguments() is
 * read without a null check.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.util.RequestApi;

/**
 * 缴费状态界面
 */

public class PayStatusFragment extends BaseFragment {

    @BindView(R.id.iv)
    ImageView imageView;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.descTv)
    TextView descTv;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay_status, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A missing "num" key yields null, which is passed on to queryPayStatus as is.
        String orderNum = getArguments().getString("num");
        queryStatus(orderNum);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void queryStatus(String orderNum) {
        startProgressDialog();
        RequestApi.queryPayStatus(getActivity(), orderNum, new ResultListener() {
            @Override
            public void onFailure(String errorCode, String body) {
                stopProgressDialog();
                // On failure the callback's body text is shown as the reason.
                changeViewStatus(false, body);
            }

            @Override
            public void onSuccess(String errorCode, String body) {
                stopProgressDialog();
                try {
                    Response response = Util.decodeJSON(body, Response.class);
                    // Example: a decoded reply with success false and message "x" shows the fail
                    // icon, 缴费失败！ and "x". Undecodable bodies show 数据异常.
                    changeViewStatus(response.success, response.message);
                } catch (Exception e) {
                    changeViewStatus(false, "数据异常");
                }
            }
        });
    }

    private void changeViewStatus(boolean success, String desc) {
        // Fields are null after unbind, so a reply that arrives after the view is gone changes
        // nothing.
        if (null == imageView) {
            return;
        }
        imageView.setImageResource(success ? R.drawable.success : R.drawable.fail);
        statusTv.setText(success ? "缴费成功！" : "缴费失败！");
        descTv.setText(desc);
        // The description line is hidden on success and visible on failure.
        descTv.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets onDestroyView run even when binding never happened.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
}
