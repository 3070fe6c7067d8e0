/*
 * Shows one person's serious-illness insurance record and lets the user either enrol or pay a
 * bill, depending on the "type" argument. onCreateView binds the views, labels the button by type
 * and calls load. load reads name, year and ID from the arguments, fills those fields and requests
 * the record, and setInsuranceInfo then fills the rest. A level picked in the dialog is written
 * into the shared insuranceInfo. onSureClick requires a level before it calls joinMedical or
 * onLinePayment, and each of these shows a progress dialog and opens a follow-up screen on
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
import com.sydatro.yiwu.service.model.BillInfo;
import com.sydatro.yiwu.service.model.InsuranceInfo;
import com.sydatro.yiwu.service.model.KeyValue;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CommonBottomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SeriousIllnessInfoFragment extends BaseFragment {
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idNumTv)
    TextView idNumTv;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.levelTv)
    TextView levelTv;
    @BindView(R.id.payedTv)
    TextView payedTv;
    @BindView(R.id.unPayTv)
    TextView unPayTv;
    @BindView(R.id.sureBt)
    Button sureBt;
    Unbinder unbinder;

    /**
     * load fills these from the arguments, and joinMedical and onLinePayment reuse them as request
     * parameters.
     */
    String year;
    String name;
    String idCard;
    int type;
    CommonBottomDialog dialog;

    /**
     * Stays null until the query succeeds, and onSureClick and showDialog both check it before
     * use.
     */
    InsuranceInfo insuranceInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_serious_illness_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        // Only the two serious-illness codes change the label; any other type keeps the layout's
        // text.
        switch (type) {
            case ISearchType.SERIOUS_ILLNESS_CHECK_IN:
                sureBt.setText("确认参保");
                break;
            case ISearchType.SERIOUS_ILLNESS_PAYMENT:
                sureBt.setText("在线缴费");
                break;
            default:
                break;
        }
        load();
        return view;
    }

    @OnClick(R.id.levelTv)
    void onTypeClick() {
        showDialog();
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {
        // The action is blocked until cblx is set, either by the loaded record or by the dialog.
        // The level field's hint is shown as the message.
        if (insuranceInfo == null || TextUtils.isEmpty(insuranceInfo.cblx)) {
            ToastHelper.showToast(getActivity(), levelTv.getHint().toString());
            return;
        }
        // Any type other than SERIOUS_ILLNESS_CHECK_IN goes to payment.
        if (type == ISearchType.SERIOUS_ILLNESS_CHECK_IN) {
            joinMedical();
        } else {
            onLinePayment();
        }

    }

    private void joinMedical() {
        startProgressDialog();
        // Sends the chosen cblx together with ID, name and year. Both callbacks stop the progress
        // dialog first.
        RequestApi.joinSeriousIllness(getActivity(), idCard, name, year, insuranceInfo.cblx, new ResultListener() {
            @Override
            public void onFailure(String code, String result) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), result);
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();
                Response response = Util.decodeJSON(result, Response.class);
                // On success the next screen gets this fragment's arguments, which still hold the
                // search's name, year and ID card.
                if (response.success) {
                    startActivity(CommonActivity.newInstance(getActivity(), JoinResidentMedicalSuccessFragment.class, getArguments()));
                } else {
                    ToastHelper.showToast(getActivity(), response.message);
                }
            }
        });
    }

    private void onLinePayment() {
        startProgressDialog();
        RequestApi.generateSeriousIllnessBill(getActivity(), idCard, year, new ResultListener() {
            @Override
            public void onFailure(String code, String result) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), result);
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();

                try {
                    // The TypeToken keeps the generic BillInfo type, so the data field is decoded
                    // as a BillInfo.
                    Type type = new TypeToken<Response<BillInfo>>(){}.getType();
                    Response<BillInfo> response = Util.decodeJSON(result, type);
                    if (response.success && response.data != null) {
                        BillInfo billInfo = response.data;
                        // The bill data is written into a copy of this fragment's arguments, so
                        // the String put under "type" does not replace the int that onCreateView
                        // reads.
                        Bundle bundle = SeriousIllnessInfoFragment.this.getArguments() == null ? null : new Bundle(SeriousIllnessInfoFragment.this.getArguments());
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        // BillPaymentFragment receives price, type and num from the bill,
                        // alongside the copied search arguments.
                        bundle.putString("price", billInfo.price);
                        bundle.putString("type", billInfo.type);
                        bundle.putString("num", billInfo.num);

                        startActivity(CommonActivity.newInstance(getActivity(), BillPaymentFragment.class, bundle));
                    } else {
                        ToastHelper.showToast(getActivity(), response.message);
                    }


                } catch (Exception e) {
                    ToastHelper.showToast(getActivity(), e.getMessage());
                }
            }
        });

    }

    private void showDialog() {

        // With no record, or an empty cblxList, there is nothing to choose, so the tap is ignored.
        if (insuranceInfo == null || insuranceInfo.cblxList == null || insuranceInfo.cblxList.isEmpty()) {
            return;
        }
        // The options are fixed from the list at the first tap until onDestroyView drops the
        // dialog.
        if (dialog == null) {
            dialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object result, int position) {
                    levelTv.setText(result.toString());
                    // The chosen item is a KeyValue. Its name becomes cblx, which onSureClick
                    // checks and joinMedical sends.
                    insuranceInfo.cblx = ((KeyValue) result).name;
                    dialog.dismiss();
                }

                @Override
                public void cancelChoose() {
                    dialog.dismiss();
                }
            }, insuranceInfo.getCblxList());
        }

        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void load() {
        startProgressDialog();
        name = getArguments().getString("name");
        year = getArguments().getString("year");
        idCard = getArguments().getString("id_card");
        nameTv.setText(name);
        yearTv.setText(year);
        idNumTv.setText(idCard);
        RequestApi.querySeriousIllnessInfo(getActivity(), name, idCard, year, new ResultListener() {
            @Override
            public void onFailure(String code, String result) {
                stopProgressDialog();
                // The callback may arrive after the fragment has left its activity, so it returns
                // without touching the UI.
                if (getActivity() == null) {
                    return;
                }
                ToastHelper.showToast(getActivity(), result);
                // A failed query leaves nothing to show, so the screen is closed.
                getActivity().onBackPressed();
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                try {
                    Type type = new TypeToken<Response<InsuranceInfo>>() {
                    }.getType();
                    // Decoded with Gson directly. A parse error goes to the catch, which only
                    // shows a toast and keeps the screen open.
                    Response<InsuranceInfo> response = new Gson().fromJson(result, type);
                    if (response.success && response.data != null) {
                        InsuranceInfo insuranceInfo = response.data;
                        setInsuranceInfo(insuranceInfo);

                    } else {
                        ToastHelper.showToast(getActivity(), response.message);
                        getActivity().onBackPressed();
                    }

                } catch (Exception e) {
                    ToastHelper.showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    private void setInsuranceInfo(InsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
        statusTv.setText(this.insuranceInfo.getDzbzStr());
        payedTv.setText(this.insuranceInfo.yjje);
        unPayTv.setText(this.insuranceInfo.wjje);
        levelTv.setText(this.insuranceInfo.getCblxStr());

        // An empty level string shows the arrow, inviting a choice. Otherwise the arrow is
        // removed, and taps still reach showDialog, which opens only if cblxList has entries.
        if (TextUtils.isEmpty(insuranceInfo.getCblxStr())) {
            levelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_go2, 0);
            levelTv.setClickable(true);
        } else {
            levelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    @Override
    protected void lazyLoad() {

    }
}
