/*
 * Shows the user's header (name, card number, avatar) and one record fetched by
 * RequestApi.queryGetJobFiles. onCreateView binds the views, fills the header from the UserInfo
 * singleton and starts loadData. The asynchronous onSuccess callback parses the reply with Gson
 * and writes the first entry's dabh and sfzk values. The callback shares the bound view fields
 * with the lifecycle methods, and onDestroyView nulls them through the Unbinder.
 */
package com.sydatro.yiwu.service.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class JydaFragment extends BaseFragment {

    @BindView(R.id.avatarIv)
    CircleImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idCardTv)
    TextView idCardTv;
    @BindView(R.id.value1Tv)
    TextView valueTv;
    @BindView(R.id.noDataFl)
    FrameLayout noDataFl;
    @BindView(R.id.noTv)
    TextView noTv;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. A second unbind
     * throws IllegalStateException.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_get_job_files, container, false);
        unbinder = ButterKnife.bind(this, view);

        UserInfo info = UserInfo.getInstance();
        nameTv.setText(info.getName());
        idCardTv.setText("卡号：" + info.getCardnoFront());
        // If the stored user image string yields no Bitmap, the bundled default avatar is shown
        // instead.
        Bitmap bitmap = DisplayImageOptionsUtil
                .stringtoBitmap(info.getUserPng());
        if (null != bitmap) {
            avatarIv.setImageBitmap(bitmap);
        } else {
            avatarIv.setImageResource(R.mipmap.img_touxiang);
        }
        // Loading runs on every view creation, not from lazyLoad.
        loadData();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void loadData() {
        startProgressDialog();
        RequestApi.queryGetJobFiles(getActivity(), new ResultListener() {
            @Override
            public void onFailure(String errorCode, String msg) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String errorCode, String body) {
                stopProgressDialog();
                // unbind sets every bound field to null, so a null here means the view was
                // destroyed before the reply arrived.
                if (noDataFl == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
                    if (jsonObject.has("data")) {
                        JsonObject obj1 = jsonObject.get("data")
                                .getAsJsonObject();
                        JsonArray array = obj1.get("resultlist").getAsJsonArray();
                        // Only the first element of resultlist is read. An empty list makes get(0)
                        // throw, and the catch then shows the no-data panel.
                        String no = array.get(0).getAsJsonObject().get("dabh").getAsString();
                        String value = array.get(0).getAsJsonObject().get("sfzk").getAsString();
                        // Example: sfzk equal to 否 makes noDataFl visible, but noTv and valueTv
                        // are still filled with dabh and 否.
                        if ("否".equals(value)) {
                            noDataFl.setVisibility(View.VISIBLE);
                        }
                        noTv.setText(no);
                        valueTv.setText(value);
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing resultlist, also reveals the no-data
                    // panel.
                    noDataFl.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
