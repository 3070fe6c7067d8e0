/*
 * Shows a resident's endowment insurance record and lets the user either join the scheme or move
 * on to online payment, depending on the integer "type" argument. onCreateView reads the mode,
 * labels the confirm button and calls load. load shows the name and ID card from the arguments and
 * sends one request; the shared listener stores the returned InsuranceInfo. That stored object is
 * the state the rest of the screen depends on: the picker dialog writes the chosen jfdcbm into it,
 * and the confirm button does nothing but prompt until jfdcbm is set. Confirming then either posts
 * the join request or generates a bill and opens the payment screen with the bill's values.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.interfaces.ChooseResultListener;
import com.sydatro.yiwu.service.interfaces.ISearchType;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.InsuranceInfo;
import com.sydatro.yiwu.service.model.PaymentLevel;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CommonBottomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ResidentEndowmentInfoFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idNumTv)
    TextView idNumTv;
    @BindView(R.id.villageTv)
    TextView villageTv;
    @BindView(R.id.villageCodeTv)
    TextView villageCodeTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.sureBt)
    Button sureBt;
    Unbinder unbinder;
    /**
     * Mode taken from the arguments and compared against the ISearchType endowment constants; any
     * value other than the check-in constant is treated as payment by onSureClick.
     */
    int type;
    /**
     * Null until load's request succeeds; showDialog and onSureClick both bail out while it is
     * null.
     */
    InsuranceInfo insuranceInfo;
    String name;
    String idCard;
    /**
     * Built on first open, then reused; onDestroyView dismisses it and clears it so the next view
     * gets a fresh one.
     */
    CommonBottomDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_resident_endowment_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null here; if "type" is absent, getInt returns 0, which
        // matches neither case, so the button keeps its layout label.
        type = getArguments().getInt("type");

        // 5: join endowment insurance, 6: pay endowment insurance online
        switch (type) {
            case ISearchType.RESIDENT_ENDOWMENT_CHECK_IN:
                sureBt.setText("确认参保");
                break;

            case ISearchType.RESIDENT_ENDOWMENT_PAYMENT:
                sureBt.setText("在线缴费");
                break;
        }

        // Must run after ButterKnife.bind, because load writes straight into nameTv and idNumTv.
        load();
        return view;
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        showDialog();
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {

        // The typeTv hint doubles as the prompt, so the user is told to pick a level instead of a
        // request being sent without jfdcbm.
        if(insuranceInfo == null || TextUtils.isEmpty(insuranceInfo.jfdcbm)) {
            ToastHelper.showToast(getActivity(), typeTv.getHint().toString());
            return;
        }

        if(type == ISearchType.RESIDENT_ENDOWMENT_CHECK_IN) {
            join();
        }
        else {
            onLinePayment();
        }
    }

    private void join() {
        startProgressDialog();

        // cbm and cmc come from the server record, while jfdcbm is either the server's value or
        // the one the picker wrote into insuranceInfo.
        RequestApi.joinResidentEndowmenet(getActivity(), idCard, name, insuranceInfo.cbm,
                insuranceInfo.cmc, insuranceInfo.jfdcbm, new ResultListener() {
                    @Override
                    public void onFailure(String tag, String error) {
                        stopProgressDialog();
                        ToastHelper.showToast(getActivity(), error);
                    }

                    @Override
                    public void onSuccess(String tag, String body) {
                        stopProgressDialog();

                        Response resp = Util.decodeJSON(body, Response.class);
                        if(resp.success) {
                            // Opens the success screen with this screen's arguments, then pops
                            // this screen so Back does not return to a form that has already been
                            // submitted.
                            startActivity(CommonActivity.newInstance(getActivity(), JoinResidentMedicalSuccessFragment.class, getArguments()));
                            getActivity().onBackPressed();
                        }
                        else {
                            // On a rejected join, this screen stays open underneath and the fail
                            // screen gets the payer ID and the server's message as "content".
                            Bundle bundle = getArguments();
                            if(bundle == null)
                                bundle = new Bundle();

                            bundle.putString("payerIdCard", idCard);
                            bundle.putString("content", resp.message);
                            startActivity(CommonActivity.newInstance(getActivity(), JoinFailFragment.class, bundle));
                        }
                    }
                });
    }

    private void onLinePayment() {
        startProgressDialog();

        // The same bill call that load makes in payment mode, but here the body is decoded as a
        // plain string map to carry its values forward.
        RequestApi.generateEndowmentBill(getActivity(), idCard, name, new ResultListener() {
            @Override
            public void onFailure(String tag, String error) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String tag, String body) {
                stopProgressDialog();

                try {
                    // A parse error, or a null data map on success, ends up in the catch block and
                    // is only shown as a toast.
                    Response<Map<String, String>> resp = Util.decodeJSON(body, new TypeToken<Response<Map<String, String>>>(){}.getType());
                    if(resp.success) {
                        Map<String, String> data = resp.data;

                        // Copies the arguments so that the keys added below do not change this
                        // fragment's own argument bundle.
                        Bundle bundle = getArguments() == null ? null : new Bundle(getArguments());
                        if(bundle == null)
                            bundle = new Bundle();

                        // Example: if ybjkdh is empty and ywlsh is "X", "num" is first set to the
                        // empty value and then overwritten with "X".
                        bundle.putString("price", data.get("jfje"));
                        bundle.putString("num", data.get("ybjkdh"));
                        // fall back to the business serial number when there is no bill number
                        if(TextUtils.isEmpty(data.get("ybjkdh")))
                            bundle.putString("num", data.get("ywlsh"));
                        bundle.putString("payerIdCard", idCard);
                        // Replaces the copied int "type" under the same key with the server's ywlb
                        // string, so the payment screen sees the bill's type rather than this
                        // screen's mode.
                        bundle.putString("type", data.get("ywlb"));
                        startActivity(CommonActivity.newInstance(getActivity(), BillPaymentFragment.class, bundle));
                    }
                    else {
                        ToastHelper.showToast(getActivity(), resp.message);
                    }
                } catch (Exception e) {
                    ToastHelper.showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    private void showDialog() {

        // With no composite choices, tapping the level does nothing.
        if(insuranceInfo == null || insuranceInfo.composite == null || insuranceInfo.composite.isEmpty())
            return;

        // The composite list captured on first open is reused on every later open.
        if (dialog == null) {
            dialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object result, int index) {
                    typeTv.setText(result.toString());
                    // Items must be PaymentLevel objects; their toString supplies the label, and
                    // only jfdcbm is written back, so jfdcmc keeps the server's value.
                    insuranceInfo.jfdcbm = ((PaymentLevel)result).jfdcbm;
                    dialog.dismiss();
                }

                @Override
                public void cancelChoose() {
                    dialog.dismiss();
                }
            }, insuranceInfo.composite);
        }

        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed before the view goes away, and cleared so a recreated view does not reuse a
        // dialog whose callback points at the old typeTv.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if(unbinder != null)
            unbinder.unbind();
    }

    private void load() {
        startProgressDialog();

        // Kept in fields because both the confirm requests and the bill request send them again
        // later.
        name = getArguments().getString("name");
        idCard = getArguments().getString("id_card");

        nameTv.setText(name);
        idNumTv.setText(idCard);

        // Both modes report to the same listener, which decodes either response as InsuranceInfo.
        switch (type) {
            case ISearchType.RESIDENT_ENDOWMENT_CHECK_IN:
                RequestApi.queryResidentEndowmentInfo(getActivity(), name, idCard, listener);
                break;

            case ISearchType.RESIDENT_ENDOWMENT_PAYMENT:
                RequestApi.generateEndowmentBill(getActivity(), idCard, name, listener);
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Shared result handler for load: a network failure, or a response that is unsuccessful or has
     * no data, shows a toast and leaves the screen because there is nothing to display; a parse
     * exception only shows a toast and stays.
     */
    private ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String tag, String error) {
            stopProgressDialog();
            ToastHelper.showToast(getActivity(), error);
            getActivity().onBackPressed();
        }

        @Override
        public void onSuccess(String tag, String body) {
            stopProgressDialog();

            try {
                Response<InsuranceInfo> resp = new Gson().fromJson(body, new TypeToken<Response<InsuranceInfo>>(){}.getType());
                if(resp.success && resp.data != null) {
                    setInsuranceInfo(resp.data);
                }
                else {
                    ToastHelper.showToast(getActivity(), resp.message);
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                ToastHelper.showToast(getActivity(), e.getMessage());
            }
        }
    };

    /**
     * Example: jfdcmc "A" with type 6 locks the field and hides the arrow; an empty jfdcmc, or
     * type 5, shows the arrow and keeps the field tappable.
     */
    private void setInsuranceInfo(InsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
        villageTv.setText(insuranceInfo.cmc);
        villageCodeTv.setText(insuranceInfo.cbm);
        typeTv.setText(insuranceInfo.jfdcmc);

        // the payment level can only be chosen when joining or when none is set yet
        if(!TextUtils.isEmpty(insuranceInfo.jfdcmc) && 5 != type) {
            typeTv.setClickable(false);
            typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_go2, 0);
            typeTv.setClickable(true);
        }
    }
}
