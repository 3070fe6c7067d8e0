/*
 * Shows a payment tip for an enrolment step and, when the user confirms, asks the server to
 * generate a bill and then opens the payment screen. onCreateView reads name, year, id_card and
 * type from the fragment arguments and picks the tip by type. The same type later decides which
 * RequestApi bill call generateBill makes. The shared listener parses the reply, copies the bill
 * details into the arguments bundle, starts BillPaymentFragment in a CommonActivity and then calls
 * ActivitiesManager.finishActivity three times. Cancel simply goes back.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.sydatro.yiwu.service.interfaces.ISearchType;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BillInfo;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.util.ActivitiesManager;
import com.sydatro.yiwu.service.util.RequestApi;
import com.google.gson.reflect.TypeToken;

public class JoinResidentMedicalSuccessFragment extends BaseFragment {

    @BindView(R.id.cancelBt)
    Button cancelBt;
    @BindView(R.id.sureBt)
    Button sureBt;
    @BindView(R.id.tipTv)
    TextView tipTv;

    Unbinder unbinder;

    /**
     * Filled only in onCreateView; generateBill and the listener read them later.
     */
    String name, year, idCard;
    int type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_join_insurance_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments is dereferenced directly here, so the fragment must be created with an
        // arguments bundle carrying these keys.
        name = getArguments().getString("name");
        year = getArguments().getString("year");
        idCard = getArguments().getString("id_card");
        type = getArguments().getInt("type");
        // Check-in and payment types of the same scheme share one tip. A type matching no case
        // leaves the text the layout defines.
        switch (type) {
            case ISearchType.RESIDENT_MEDICAL_CHECK_IN:
            case ISearchType.RESIDENT_MEDICAL_PAYMENT:
                tipTv.setText(R.string.resident_medical_pay_tip);
                break;
            case ISearchType.SERIOUS_ILLNESS_CHECK_IN:
            case ISearchType.SERIOUS_ILLNESS_PAYMENT:
                tipTv.setText(R.string.serious_illness_pay_tip);
                break;
            case ISearchType.RESIDENT_ENDOWMENT_CHECK_IN:
            case ISearchType.RESIDENT_ENDOWMENT_PAYMENT:
                tipTv.setText(R.string.resident_endowment_pay_tip);
                break;
        }
        return view;
    }

    @OnClick(R.id.sureBt)
    void onSureClick() {
        generateBill();
    }

    @OnClick(R.id.cancelBt)
    void onCancelCLick() {
        getActivity().onBackPressed();
    }

    private void generateBill() {
        startProgressDialog();
        // The three requests send different fields: the medical bill uses idCard, name and year,
        // the serious illness bill uses idCard and year, and the endowment bill uses idCard and
        // name.
        switch (type) {
            case ISearchType.RESIDENT_MEDICAL_CHECK_IN:
            case ISearchType.RESIDENT_MEDICAL_PAYMENT:
                RequestApi.generateMedicalBill(getActivity(), idCard, name, year, listener);
                break;
            case ISearchType.SERIOUS_ILLNESS_CHECK_IN:
            case ISearchType.SERIOUS_ILLNESS_PAYMENT:
                RequestApi.generateSeriousIllnessBill(getActivity(), idCard, year, listener);
                break;
            case ISearchType.RESIDENT_ENDOWMENT_CHECK_IN:
            case ISearchType.RESIDENT_ENDOWMENT_PAYMENT:
                RequestApi.generateEndowmentBill(getActivity(), idCard, name, listener);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * A single listener instance, created with the fragment, serves all three bill requests.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String status, String error) {
            stopProgressDialog();
            ToastHelper.showToast(getActivity(), error);
        }

        @Override
        public void onSuccess(String status, String info) {
            stopProgressDialog();
            try {
                // The cast is unchecked. If decoding fails or data is null, the exception is
                // caught below and its message shown as a toast.
                BillInfo billInfo = ((Response<BillInfo>) Util.decodeJSON(info, new TypeToken<Response<BillInfo>>() {
                }.getType())).data;
                // Reusing the arguments bundle passes name, year and id_card on to the payment
                // screen. putString("type") replaces the int type argument with the bill's string
                // type under the same key.
                Bundle bundle = getArguments();
                if (bundle == null) bundle = new Bundle();
                bundle.putString("price", billInfo.price);
                bundle.putString("type", billInfo.type);
                bundle.putString("num", billInfo.num);
                bundle.putString("payerIdCard", idCard);
                startActivity(CommonActivity.newInstance(getActivity(), BillPaymentFragment.class, bundle));
                // finishActivity is called only after the payment screen has been started, and it
                // runs three times in a row.
                ActivitiesManager.getInstance().finishActivity();
                ActivitiesManager.getInstance().finishActivity();
                ActivitiesManager.getInstance().finishActivity();
            } catch (Exception e) {
                ToastHelper.showToast(getActivity(), e.getMessage());
            }
        }
    };
}
