/*
 * Shows a resident's medical insurance record for a given year and lets the user either join or
 * move on to online payment, chosen by the integer "type" argument. load reads the name, year and
 * ID card from the arguments, queries the record and stores the returned InsuranceInfo. That
 * object carries cblx, which the picker dialog writes and the confirm button requires before it
 * acts. Confirming either posts the join request with the year and cblx, or generates a bill for
 * that year and opens the payment screen with its price, number and business type.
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
import com.sydatro.yiwu.service.model.KeyValue;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CommonBottomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ResidentMedicalInfoFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idNumTv)
    TextView idNumTv;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.sureBt)
    Button sureBt;
    Unbinder unbinder;
    /**
     * Mode from the arguments; any value other than the medical check-in constant leads to payment
     * in onSureClick.
     */
    int type;
    /**
     * Null until the query succeeds, which keeps both the picker and the confirm button inactive.
     */
    InsuranceInfo insuranceInfo;
    CommonBottomDialog dialog;
    String name;
    String idCard;
    /**
     * Year from the arguments, sent with the query, the join request and the bill request alike.
     */
    String year;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_resident_medical_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A missing "type" reads as 0, which matches neither case, so the button keeps its layout
        // label.
        type = getArguments().getInt("type");

        // 1: join medical insurance, 2: pay medical insurance online
        switch (type) {
            case ISearchType.RESIDENT_MEDICAL_CHECK_IN:
                sureBt.setText("确认参保");
                break;

            case ISearchType.RESIDENT_MEDICAL_PAYMENT:
                sureBt.setText("在线缴费");
                break;
        }

        // Needs the bound views, so it must follow ButterKnife.bind.
        load();
        return view;
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        showDialog();
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {

        // cblx must be set, either by the server record or by the picker; otherwise the typeTv
        // hint is shown as the prompt.
        if(insuranceInfo == null || TextUtils.isEmpty(insuranceInfo.cblx)) {
            ToastHelper.showToast(getActivity(), typeTv.getHint().toString());
            return;
        }

        if(type == ISearchType.RESIDENT_MEDICAL_CHECK_IN) {
            joinMedical();
        }
        else {
            onLinePayment();
        }
    }

    private void joinMedical() {
        startProgressDialog();

        // The join request uses the year and the cblx currently held in insuranceInfo, which may
        // be the picker's choice.
        RequestApi.joinResidentMedical(getActivity(), idCard, name, year, insuranceInfo.cblx, new ResultListener() {
            @Override
            public void onFailure(String tag, String error) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String tag, String body) {
                stopProgressDialog();

                Response resp = Util.decodeJSON(body, Response.class);
                // On success the success screen opens with this screen's arguments and this screen
                // stays open; on rejection only the server message is shown.
                if(resp.success) {
                    startActivity(CommonActivity.newInstance(getActivity(), JoinResidentMedicalSuccessFragment.class, getArguments()));
                }
                else {
                    ToastHelper.showToast(getActivity(), resp.message);
                }
            }
        });
    }

    private void onLinePayment() {
        startProgressDialog();

        RequestApi.generateMedicalBill(getActivity(), idCard, name, year, new ResultListener() {
            @Override
            public void onFailure(String tag, String error) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String tag, String body) {
                stopProgressDialog();

                try {
                    // A parse failure, or a null data map, is caught below and shown as a toast.
                    Response<Map<String, String>> resp = Util.decodeJSON(body, new TypeToken<Response<Map<String, String>>>(){}.getType());
                    if(resp.success) {
                        Map<String, String> data = resp.data;

                        // Works on a copy so the keys added next do not change this fragment's
                        // arguments.
                        Bundle bundle = getArguments() == null ? null : new Bundle(getArguments());
                        if(bundle == null)
                            bundle = new Bundle();

                        bundle.putString("price", data.get("jfje"));
                        // "num" comes straight from ybjkdh, with no other source used here.
                        bundle.putString("num", data.get("ybjkdh"));
                        // Overwrites the copied int "type" under the same key with the ywlb string
                        // from the bill.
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

        // Without a cblx list there is nothing to pick, so the tap is ignored.
        if(insuranceInfo == null || insuranceInfo.cblxList == null || insuranceInfo.cblxList.isEmpty())
            return;

        // Created once with the list from getCblxList, then reused on later taps.
        if (dialog == null) {
            dialog = new CommonBottomDialog(getActivity(), new ChooseResultListener() {
                @Override
                public void onChooseResult(Object result, int index) {
                    typeTv.setText(result.toString());
                    // Items must be KeyValue; their name becomes cblx, and their toString becomes
                    // the shown label.
                    insuranceInfo.cblx = ((KeyValue)result).name;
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
        // Dismissed and cleared so a recreated view builds a new dialog bound to its own typeTv.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if(unbinder != null)
            unbinder.unbind();
    }

    private void load() {
        startProgressDialog();

        name = getArguments().getString("name");
        year = getArguments().getString("year");
        idCard = getArguments().getString("id_card");

        nameTv.setText(name);
        yearTv.setText(year);
        idNumTv.setText(idCard);

        // Any failure or empty response leaves the screen, because the form cannot be filled
        // without the record.
        RequestApi.queryResidentMedicalInfo(getActivity(), name, idCard, year, new ResultListener() {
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
                    // A parse exception only shows a toast and keeps the screen open with the
                    // record still unset.
                    ToastHelper.showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * statusTv and typeTv are filled from the record's getter strings rather than from raw fields.
     */
    private void setInsuranceInfo(InsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
        statusTv.setText(insuranceInfo.getDzbzStr());
        typeTv.setText(insuranceInfo.getCblxStr());

        // Example: an empty getCblxStr shows the arrow and makes the field tappable; a non-empty
        // value only hides the arrow.
        if(TextUtils.isEmpty(insuranceInfo.getCblxStr())) {
            typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_go2, 0);
            typeTv.setClickable(true);
        }
        else {
            typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
