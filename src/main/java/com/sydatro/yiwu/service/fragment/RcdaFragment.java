/*
 * Shows the user's header (name, card number, avatar) and one record fetched by
 * RequestApi.queryTalentFiles. onCreateView binds the views, fills the header from the UserInfo
 * singleton and starts loadData. The success callback reads the first entry of data.talnetList and
 * writes its dazt, ddsj and zcsj values into three text views. Failures show a toast with the
 * message. Parse errors are caught and leave the text views unchanged. onDestroyView releases the
 * bindings through the Unbinder.
 */
package com.sydatro.yiwu.service.fragment;

import android.graphics.Bitmap;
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

public class RcdaFragment extends BaseFragment {

    @BindView(R.id.avatarIv)
    CircleImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idCardTv)
    TextView idCardTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.inTimeTv)
    TextView inTimeTv;
    @BindView(R.id.outTimeTv)
    TextView outTimeTv;

    /**
     * Created by ButterKnife.bind in onCreateView and released once in onDestroyView. A second
     * unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_talent_files, container, false);
        unbinder = ButterKnife.bind(this, view);

        UserInfo info = UserInfo.getInstance();
        nameTv.setText(info.getName());
        idCardTv.setText("卡号：" + info.getCardnoFront());
        // If the stored user image string gives no Bitmap, the bundled default avatar is used.
        Bitmap bitmap = DisplayImageOptionsUtil
                .stringtoBitmap(info.getUserPng());
        if (null != bitmap) {
            avatarIv.setImageBitmap(bitmap);
        } else {
            avatarIv.setImageResource(R.mipmap.img_touxiang);
        }
        // Loading runs on each view creation, and lazyLoad does nothing.
        loadData();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void loadData() {
        startProgressDialog();
        RequestApi.queryTalentFiles(getActivity(), new ResultListener() {
            @Override
            public void onFailure(String errorCode, String msg) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String errorCode, String body) {
                stopProgressDialog();
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(body, JsonObject.class);
                    JsonObject obj1 = jsonObject.get("data")
                            .getAsJsonObject();
                    // The list key is read as talnetList, exactly as spelled here.
                    JsonArray array = obj1.get("talnetList").getAsJsonArray();

                    // Only element 0 is used. An empty list throws and falls into the catch,
                    // leaving the three text views as laid out.
                    JsonObject object = array.get(0).getAsJsonObject();
                    String status = object.get("dazt").getAsString();
                    // zcsj goes to outTimeTv and ddsj goes to inTimeTv.
                    String outTime = object.get("zcsj").getAsString();
                    String inTime = object.get("ddsj").getAsString();
                    // After onDestroyView these fields are null. A late reply then throws here,
                    // and the empty catch absorbs it.
                    statusTv.setText(status);
                    inTimeTv.setText(inTime);
                    outTimeTv.setText(outTime);
                } catch (Exception e) {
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
