/*
 * Shows a bill's amount, project name and number taken from the fragment arguments, then pays it
 * either from the in-app account balance (offered only for the "大病保险" type) or through Alipay. A
 * click on either bottom view goes to onPayClick. That method does one of three things: it asks
 * for a payment password and calls yibaoPay, it sends the user to the set-password web page, or it
 * calls getPayInfo to fetch an order string that pay hands to the Alipay SDK. Both successful
 * paths open PayStatusFragment with the same num and type. The price, num, type and payerIdCard
 * fields are filled once by initUI and reused as request parameters by every payment call.
 */
package com.sydatro.yiwu.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.activity.WebViewActivity;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.AlipayResult;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.ActivitiesManager;
import com.sydatro.yiwu.service.util.RequestApi;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Map;

/**
 * 比对支付
 */

public class BillPaymentFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.projectNameTv)
    TextView projectNameTv;
    @BindView(R.id.numTv)
    TextView numTv;
    @BindView(R.id.bottomPriceTv)
    TextView bottomPriceTv;
    @BindView(R.id.yibaoPayRb)
    RadioButton yibaoPayRb;
    @BindView(R.id.alipayRb)
    RadioButton alipayRb;

    /**
     * Filled from the arguments in initUI and sent unchanged, as text, with both payment requests;
     * price is also shown in two views.
     */
    String price;
    String num;
    String type;
    String payerIdCard;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bill_payment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initUI() {
        Bundle bundle = getArguments();
        // The arguments Bundle must be present, and "type" must be non-null because equals is
        // called on it below.
        price = bundle.getString("price");
        num = bundle.getString("num");
        type = bundle.getString("type");
        payerIdCard = bundle.getString("payerIdCard");

        priceTv.setText(price);
        projectNameTv.setText(type);
        numTv.setText(num);
        bottomPriceTv.setText(price);

        // For every other type the balance option stays hidden, which puts onPayClick on the
        // Alipay path.
        if(type.equals("大病保险")){
            yibaoPayRb.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Maps the "title" argument to the payment type code sent to the server.
     *
     * @return
     */
    private String getType() {
        // A null title would make the String switch throw NullPointerException. For example
        // "城乡居民养老" maps to "1", and any title not listed, such as "", maps to "4".
        String title = getArguments().getString("title");
        switch (title) {
            case "大病保险":
                return "3";
            case "城乡居民医疗":
                return "2";
            case "城乡居民养老":
                return "1";
            default:
                return "4";
        }

    }

    @OnClick({R.id.bottomPriceTv, R.id.bottomTv})
    void onPayClick() {
        // Both checks are needed: if the balance button is hidden, Alipay is used even when that
        // button reports itself checked.
        if (yibaoPayRb.getVisibility() == View.VISIBLE && yibaoPayRb.isChecked()) {
            //易保支付
            if ("1".equals(UserInfo.getInstance().getSetPassword())) {
                PayPwdFragment pwdFragment = new PayPwdFragment(payPwd -> {
                    // An empty password from the dialog is ignored, so no request is sent.
                    if (!TextUtils.isEmpty(payPwd)) {
                        yibaoPay(payPwd);
                    }
                });
                pwdFragment.show(getActivity().getFragmentManager(), "");
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage("您还未设置支付密码，是否前去设置？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            // The page receives the access token, device type 1, the certificate
                            // number and the phone number from UserInfo as query parameters.
                            String path = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html?" + "access_token=" + UserInfo.getInstance().getAccess_token() + "&device_type=1&certNum=" + UserInfo.getInstance().getShbzhAfter() + "&phone=" + UserInfo.getInstance().getAppMobile();
                            Intent intent = new Intent();
                            intent.setClass(getContext(), WebViewActivity.class);
                            intent.putExtra("data",path);
                            startActivity(intent);
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        } else {
            //支付宝支付
            getPayInfo();
        }
    }

    private void yibaoPay(String payPwd) {
        startProgressDialog();
        RequestApi.illnessAccountBalancePay(getActivity(), num, payPwd, price, getType(), new ResultListener() {
            @Override
            public void onFailure(String code, String message) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();

                // Re-emits the result on the main thread. An exception thrown while decoding or
                // reading the response reaches the error callback, which reports the result as
                // unknown instead of crashing.
                Observable.just(result)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rst -> {
                            Response response = Util.decodeJSON(rst, Response.class);
                            if (response.success) {
                                ActivitiesManager.getInstance().finishActivity();
                                ActivitiesManager.getInstance().finishActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("num", num);
                                bundle.putString("type", type);
                                // "title" carries the type text as well, so the status page gets
                                // the same value under both keys.
                                bundle.putString("title", type);
                                startActivity(CommonActivity.newInstance(getActivity(), PayStatusFragment.class, bundle));
                            } else {
                                ToastHelper.showToast(getActivity(), response.message);
                            }
                        }, throwable -> {
                            if (getActivity() != null) {
                                ToastHelper.showToast(getActivity(), "支付结果未知，请稍后查询");
                            }
                        });

            }
        });
    }


    private void getPayInfo() {
        startProgressDialog();
        RequestApi.getPayUrl(getActivity(), num, price, getType(), payerIdCard, new ResultListener() {
            @Override
            public void onFailure(String code, String message) {
                // Failure only closes the progress dialog; no message is shown.
                stopProgressDialog();
            }

            @Override
            public void onSuccess(String code, String result) {
                stopProgressDialog();
                Response<String> response = Util.decodeJSON(result, new TypeToken<Response<String>>() {
                }.getType());
                // A missing response or empty data means there is no order string. The server's
                // message is shown when it has one, otherwise the fixed fallback text.
                if (response == null || TextUtils.isEmpty(response.data)) {
                    ToastHelper.showToast(getActivity(), response != null && !TextUtils.isEmpty(response.message) ? response.message : "获取支付信息失败");
                    return;
                }
                pay(response.data);
            }
        });
    }


    private void pay(String payStr) {
        Observable.create(
                e -> {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(payStr, true);
                    e.onNext(result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The result map is turned into JSON and back to read it as an AlipayResult. A
                    // null bean or a non-success result leaves the screen open with no message.
                    AlipayResult bean = Util.decodeJSON(Util.encodeJSON(result), AlipayResult.class);
                    if (bean != null && bean.isSuccess()) {
                        ToastHelper.showToast(getActivity(), "支付成功");
                        // The hosting activity is finished before the status page is started from
                        // it.
                        getActivity().finish();
                        Bundle bundle = new Bundle();
                        bundle.putString("num", num);
                        bundle.putString("type", type);
                        bundle.putString("title", type);
                        startActivity(CommonActivity.newInstance(getActivity(), PayStatusFragment.class, bundle));
                    }
                }, throwable -> {
                    // The activity may already be gone when the error arrives, so the toast is
                    // skipped in that case.
                    if (getActivity() != null) {
                        ToastHelper.showToast(getActivity(), "支付失败");
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, so unbind is guarded.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
