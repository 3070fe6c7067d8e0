/*
 * Shows one complaint record, passed in the arguments as a Parcelable under "data", together with
 * the current user's name, card number and avatar from UserInfo. The acceptance status sets the
 * colour of the dot and the status text, and decides whether the refusal reason is shown. After
 * the view is built, loadParam fetches the "ABA002" list of key/value pairs. The value whose name
 * matches the complaint's Aba002 is then shown in reasonTv.
 */
package com.sydatro.yiwu.service.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Complain;
import com.sydatro.yiwu.service.model.KeyValue;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 投诉举报记录详情
 */

public class ComplainDetailFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.avatarIv)
    CircleImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idCardTv)
    TextView idCardTv;
    @BindView(R.id.dotView)
    View dotView;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.detailTv)
    TextView detailTv;
    @BindView(R.id.refuseTv)
    TextView refuseTv;
    @BindView(R.id.refuseLl)
    LinearLayout refuseLl;

    Complain complain;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_complain_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        UserInfo userInfo = UserInfo.getInstance();
        nameTv.setText(userInfo.getName());
        idCardTv.setText("卡号：" + userInfo.getCardnoFront());
        // When the stored image string yields no bitmap, the default avatar image is used.
        Bitmap avatar = DisplayImageOptionsUtil.stringtoBitmap(userInfo.getUserPng());
        if (avatar != null) {
            avatarIv.setImageBitmap(avatar);
        } else {
            avatarIv.setImageResource(R.mipmap.img_touxiang);
        }

        Bundle bundle = getArguments();
        // The Parcelable must be present, because its fields are read right away with no null
        // check.
        complain = bundle.getParcelable("data");

        dateTv.setText(complain.Abb277);
        companyTv.setText(complain.Aab004);
        detailTv.setText(complain.Abb286);
        //受理状态（不予受理，办结，受理中）
        Drawable drawable = dotView.getBackground().mutate();
        // A switch on a null String throws NullPointerException, so a missing status becomes an
        // empty string. That matches no case and leaves the dot and text as the layout defines
        // them.
        if (TextUtils.isEmpty(complain.slzt)) {
            complain.slzt = "";
        }
        switch (complain.slzt) {
            case "受理中":
                DrawableCompat.setTint(drawable, Color.parseColor("#5AC7B6"));
                statusTv.setTextColor(Color.parseColor("#5AC7B6"));
                statusTv.setText(getString(R.string.format_blank1, complain.slzt));
                break;
            case "办结":
                DrawableCompat.setTint(drawable, Color.parseColor("#8E8E8E"));
                statusTv.setTextColor(Color.parseColor("#8E8E8E"));
                statusTv.setText(getString(R.string.format_blank2, complain.slzt));
                break;
            case "不予受理":
                DrawableCompat.setTint(drawable, Color.parseColor("#F65150"));
                statusTv.setTextColor(Color.parseColor("#F65150"));
                statusTv.setText(complain.slzt);
                // The refusal row is made visible only for this status and keeps its layout state
                // otherwise.
                refuseLl.setVisibility(View.VISIBLE);
                refuseTv.setText(complain.Abh124);
                break;
        }
        // Runs after complain is set, because the response handler compares entries against
        // complain.Aba002.
        loadParam("ABA002");
        return view;
    }

    /**
     * Left empty; this fragment loads everything in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }


    /**
     * dictionary
     *
     * @param paramCode
     */
    private void loadParam(String paramCode) {
        startProgressDialog();
        RequestApi.getComplainParam(getActivity(), paramCode, new ResultListener() {
            @Override
            public void onFailure(String code, String message) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();
                // The response may arrive after onDestroyView has unbound the views and set
                // reasonTv to null, and in that case the result is dropped.
                if (reasonTv == null) {
                    return;
                }
                Gson gson = new Gson();
                Response<List<KeyValue>> response = gson.fromJson(result, new TypeToken<Response<List<KeyValue>>>() {
                }.getType());
                // The first entry whose name equals Aba002 is used. With no match, reasonTv keeps
                // its layout text.
                if (response.data != null) {
                    for (KeyValue bean : response.data) {
                        if (bean.name.equals(ComplainDetailFragment.this.complain.Aba002)) {
                            reasonTv.setText(bean.value);
                            break;
                        }
                    }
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
