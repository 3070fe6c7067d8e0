/*
 * Fills in and submits a complaint form. Identity and phone are pre-filled from the UserInfo
 * singleton, and two pick lists, street and reason, load asynchronously through loadParam. Until a
 * list arrives, tapping its field does nothing. After a choice, the field shows the item's value
 * and params stores the item's name. submit checks the required fields in screen order and stops
 * at the first empty one, showing that field's hint. It then copies the text fields into the same
 * params map and sends it in one request; the activity finishes only when the response reports
 * success.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.interfaces.ChooseResultListener;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.KeyValue;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CommonBottomDialog;
import com.sydatro.yiwu.service.widget.FormEditText;
import com.sydatro.yiwu.service.widget.FormText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 发布投诉
 */
public class AddComplainFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    FormText nameTv;
    @BindView(R.id.submitBt)
    Button submitBt;
    @BindView(R.id.idCardTv)
    FormText idCardTv;
    @BindView(R.id.userPhoneEt)
    FormEditText userPhoneEt;
    @BindView(R.id.homeAddressEt)
    FormEditText homeAddressEt;
    @BindView(R.id.liveAddressEt)
    FormEditText liveAddressEt;
    @BindView(R.id.companyEt)
    FormEditText companyEt;
    @BindView(R.id.agentEt)
    FormEditText agentEt;
    @BindView(R.id.companyStreetTv)
    FormText companyStreetTv;
    @BindView(R.id.companyAddressEt)
    FormEditText companyAddressEt;
    @BindView(R.id.phoneEt)
    FormEditText phoneEt;
    @BindView(R.id.reasonTv)
    FormText reasonTv;
    @BindView(R.id.reasonContentEt)
    FormEditText reasonContentEt;
    Unbinder unbinder;
    /**
     * Filled by the "EAB009" request; stays null until that response carries data.
     */
    List<KeyValue> streetList;
    /**
     * Filled by any other type's response, which here is only "ABA002".
     */
    List<KeyValue> reasonList;
    /**
     * Shared by the dialog callbacks, which put the two chosen names, and by submit, which adds
     * the text fields. The map is reused, so a second submit overwrites the same keys and keeps
     * earlier choices.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Created on the first usable tap and released in onDestroyView.
     */
    CommonBottomDialog streetDialog;
    CommonBottomDialog reasonDialog;

    UserInfo userInfo;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_complain, container, false);
        unbinder = ButterKnife.bind(this, view);
        // throttleFirst passes only the first tap in each one-second window. For example, taps at
        // 0 ms and 400 ms send one request, and a tap at 1200 ms sends another.
        RxView.clicks(submitBt).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submit();
            }
        });
        initData();
        return view;
    }

    private void initData(){
        // Both requests run at the same time and may return in either order; each callback stores
        // its list by the type it was called with.
        loadParam("EAB009");
        loadParam("ABA002");
        userInfo = UserInfo.getInstance();
        idCardTv.setText(userInfo.getShbzhFront());
        userPhoneEt.setText(userInfo.getAppMobile());
        // Puts the cursor after the pre-filled number. The check avoids calling length() on a
        // missing number.
        if (!TextUtils.isEmpty(userInfo.getAppMobile())) {
            userPhoneEt.setSelection(userInfo.getAppMobile().length());
        }
        nameTv.setText(userInfo.getName());
    }

    private void loadParam(final String type){
        RequestApi.getComplainParam(getActivity(), type, new ResultListener() {
            @Override
            public void onFailure(String interfaceURL, String msg) {
                ToastHelper.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String interfaceURL, String result) {
                // TypeToken keeps the generic list type, so data holds KeyValue items rather than
                // untyped maps. When data is null, the list stays null and its dialog stays
                // unavailable.
                Response<List<KeyValue>> param = new Gson().fromJson(result, new TypeToken<Response<List<KeyValue>>>(){}.getType());
                if(param.data!=null){
                    if("EAB009".equals(type)){
                        streetList = param.data;
                    } else {
                        reasonList = param.data;
                    }
                }
            }
        });
    }

    @OnClick(R.id.companyStreetTv)
    void onStreetClick(){
        // The dialog is built once, at the first tap after streetList has loaded, and is reused
        // afterwards.
        if(streetList==null){
            return;
        }
        if(streetDialog==null){
            streetDialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object bean, int position) {
                    // The dialog shows itemValue text but the request needs the item's name, so
                    // each choice updates both.
                    streetDialog.dismiss();
                    KeyValue entity = (KeyValue)bean;
                    companyStreetTv.setText(entity.value);
                    // The cached dialog keeps the list it was built with.
                    params.put("Eab009", entity.name);
                }

                @Override
                public void cancelChoose() {
                    streetDialog.dismiss();
                }
            }, streetList);
        }
        streetDialog.show();
    }

    @OnClick(R.id.reasonTv)
    void onReasonClick(){
        // Built once, at the first tap after reasonList has loaded.
        if(reasonList==null){
            return;
        }
        if(reasonDialog==null){
            reasonDialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object bean, int position) {
                    reasonDialog.dismiss();
                    KeyValue entity = (KeyValue)bean;
                    reasonTv.setText(entity.value);
                    // Stores the reason's name under its own key, next to the street choice.
                    params.put("Aba002", entity.name);
                }

                @Override
                public void cancelChoose() {
                    reasonDialog.dismiss();
                }
            }, reasonList);
        }
        reasonDialog.show();
    }

    private void submit(){
        // Each required field needs a hint, since getHint() supplies the toast text. phoneEt and
        // reasonContentEt are optional and are not checked.
        if(TextUtils.isEmpty(userPhoneEt.getText())){
            ToastHelper.showToast(getActivity(), userPhoneEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(homeAddressEt.getText())){
            ToastHelper.showToast(getActivity(), homeAddressEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(liveAddressEt.getText())){
            ToastHelper.showToast(getActivity(), liveAddressEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(companyEt.getText())){
            ToastHelper.showToast(getActivity(), companyEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(agentEt.getText())){
            ToastHelper.showToast(getActivity(), agentEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(companyStreetTv.getText())){
            ToastHelper.showToast(getActivity(), companyStreetTv.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(companyAddressEt.getText())){
            ToastHelper.showToast(getActivity(), companyAddressEt.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(reasonTv.getText())){
            ToastHelper.showToast(getActivity(), reasonTv.getHint().toString());
            return;
        }
        params.put("Abb282", homeAddressEt.getText().toString());
        params.put("Abh110", liveAddressEt.getText().toString());
        params.put("Aab004", companyEt.getText().toString());
        params.put("Aab013", agentEt.getText().toString());
        params.put("Aae006", companyAddressEt.getText().toString());
        // Optional fields are sent as empty strings instead of being left out of the map.
        params.put("Aab513", TextUtils.isEmpty(phoneEt.getText())?"":phoneEt.getText().toString());
        params.put("Abb286", TextUtils.isEmpty(reasonContentEt.getText())?"":reasonContentEt.getText().toString());
        params.put("Abb281", userPhoneEt.getText().toString());
        // Both callbacks close the dialog first, so it never stays open after a reply.
        startProgressDialog();
        RequestApi.addComplain(AddComplainFragment.this.getActivity(), params, new ResultListener() {
            @Override
            public void onFailure(String interfaceURL, String msg) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String interfaceURL, String result) {
                stopProgressDialog();
                // Parsed without a type parameter, because only message and success are read. The
                // message is shown whether or not the complaint was accepted.
                Response info = new Gson().fromJson(result, Response.class);
                ToastHelper.showToast(getActivity(), info.message);
                if(info.success) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Left empty because the data is loaded in onCreateView instead of on visibility.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs' callbacks write into this view's fields. They are dismissed and dropped
        // before unbind clears those fields, so a recreated view builds new dialogs.
        if (streetDialog != null) {
            streetDialog.dismiss();
            streetDialog = null;
        }
        if (reasonDialog != null) {
            reasonDialog.dismiss();
            reasonDialog = null;
        }
        unbinder.unbind();
    }
}
