/*
 * Runs the real-person verification step by one of two routes, then sends the user on to the main
 * tabs. The face route asks the server for a bizNo and a verification URL and hands the URL to
 * YiUtil.doVerify. The result is then read in onNewIntent using the stored bizNo. The card route
 * chains two server requests, starts the ZjEssc SDK, and saves each SDK result back to the server;
 * a finishing action fetches the outcome and flags it for onResume. Both routes end in one
 * confirmation dialog, whose setPwd flag chooses between the password web page and toMain.
 */
package com.sydatro.yiwu.service.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Response;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.ZhimaCertificationInitialize;
import com.sydatro.yiwu.service.model.ZhimaRegisterResult;
import com.sydatro.yiwu.service.util.DialogHelp;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RealAuthActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.btn_right) Button btnRight;

    Unbinder unbinder;
    /**
     * name, IDcard and mobile come from the launching intent or, when name is empty, from the
     * request in onCreate. bizNo is set by onFaceClick and read in getResultActivity, which skips
     * the result lookup while it is empty.
     */
    String name, IDcard, password, mobile, bizNo;
    /**
     * These flags and zhimaRegisterResult carry a result to onResume and to the dialog listener,
     * which reads the fields rather than its arguments.
     */
    boolean setPwd, dzsbkSuccess;
    ZhimaRegisterResult zhimaRegisterResult;
    /**
     * Built once in showSuccessDialog and shown again on later calls.
     */
    Dialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_real_auth);

        ButterKnife.bind(this);
        tvTitle.setText("实人认证");
        btnRight.setText("跳过");
        btnRight.setVisibility(View.VISIBLE);
        // Skip does what toMain does: the clear-task flags drop this task before the main tabs
        // open.
        btnRight.setOnClickListener(v -> {
            Intent intent = new Intent(context, TabsActivity.class);
            intent.putExtra("value", TabsActivity.mainGo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            RealAuthActivity.this.finish();
        });

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        IDcard = intent.getStringExtra("IDcard");
        password = intent.getStringExtra("password");
        mobile = intent.getStringExtra("mobile");
        // With no name in the intent, skip is hidden and the name, ID number and mobile are loaded
        // from the server and the UserInfo singleton instead.
        if(TextUtils.isEmpty(name)){
            btnRight.setVisibility(View.GONE);
            this.startProgressDialog();
            RequestApi.getUserInfoNoEncryption(this, new ResultListener() {
                @Override public void onFailure(String code, String msg) {
                    stopProgressDialog();
                    ToastHelper.showToast(RealAuthActivity.this, msg);
                }

                @Override public void onSuccess(String url, String json) {
                    stopProgressDialog();
                    Response<UserInfo> response = Util.decodeJSON(json, new TypeToken<Response<UserInfo>>() {}.getType());
                    UserInfo temp = response.data;
                    name = temp.getName();
                    IDcard = temp.getShbzh();
                    mobile = UserInfo.getInstance().getAppMobile();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the card-route result set in getUserInfo. The flag stays true until the dialog
        // button is pressed, so every resume before that shows the dialog again.
        if(dzsbkSuccess) showSuccessDialog(setPwd, zhimaRegisterResult);
    }

    @OnClick(R.id.dzsbkTv) void onDzsbkClick() {
        getDzsbkSign();
    }

    @OnClick(R.id.faceTv) void onFaceClick() {
        RequestApi.zhimaInitRegister(name, IDcard, this, new ResultListener() {
            @Override public void onFailure(String code, String msg) {
                showToast(msg);
            }

            @Override public void onSuccess(String url, String json) {
                ZhimaCertificationInitialize response = Util.decodeJSON(json, ZhimaCertificationInitialize.class);
                // Only result code 200 starts verification; bizNo is kept for getResultActivity.
                if(response.getResultCode() == 200){
                    if(response.getData() != null){
                        bizNo = response.getData().getBizNo();
                    }
                    YiUtil.doVerify(RealAuthActivity.this, response.getData().getUrl());
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    @Override public void doBack(View view) {
        toMain();
    }

    /**
     * Each intent delivered to this running activity is checked for a face-verification result.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getResultActivity(intent);
    }

    private void getResultActivity(Intent intent) {
        try {
            Uri data = intent.getData();
            if (null != data) {
                String from = data.getQueryParameter("from");
                // Needs a from query parameter containing "zhima" (for example from=zhima) and a
                // bizNo from onFaceClick; otherwise nothing happens.
                if (!TextUtils.isEmpty(from) && from.contains("zhima")) {
                    if (!TextUtils.isEmpty(bizNo)) {
                        startProgressDialog();
                        RequestApi.zhimaGetresultRegister(name, IDcard, bizNo, context, new ResultListener() {
                            @Override public void onFailure(String code, String msg) {
                                stopProgressDialog();
                                showToast(msg);
                            }

                            @Override public void onSuccess(String url, String json) {
                                stopProgressDialog();
                                ZhimaRegisterResult response = Util.decodeJSON(json, ZhimaRegisterResult.class);
                                // Code 200 stores the account as the bank card and opens the
                                // dialog with setPwd true. Code 2018 saves srrz_status "1" and
                                // opens it with setPwd false. Any other code only shows the
                                // message.
                                if (response.getResultCode() == 200) {
                                    UserInfo.getInstance().setBankCard(response.getData().getAccount());
                                    showSuccessDialog(true, response);
                                } else if(response.getResultCode() == 2018){
                                    UserInfo.getInstance().setSrrz_status("1");
                                    UserInfo.getInstance().saveUserInfo();
                                    showSuccessDialog(false, response);
                                } else {
                                    showToast(response.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Runs after a finishing SDK action is saved. For codes 200 and 2018 it closes the SDK and
     * sets the flags onResume reads, rather than showing the dialog itself.
     */
    private void getUserInfo() {
        RequestApi.getUserInfo(context, new ResultListener() {
            @Override public void onFailure(String code, String msg) {
                stopProgressDialog();
                showToast(msg);
            }

            @Override public void onSuccess(String url, String json) {
                stopProgressDialog();
                // observeOn moves this work onto the main thread before the fields and the
                // singleton change.
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override public void call(String s) {
                        zhimaRegisterResult = Util.decodeJSON(json, ZhimaRegisterResult.class);
                        if (zhimaRegisterResult.getResultCode() == 200) {
                            UserInfo.getInstance().setBankCard(zhimaRegisterResult.getData().getAccount());
                            setPwd = true;
                            dzsbkSuccess = true;
                            ZjEsscSDK.closeSDK();
                        } else if(zhimaRegisterResult.getResultCode() == 2018){
                            setPwd = false;
                            dzsbkSuccess = true;
                            ZjEsscSDK.closeSDK();
                            UserInfo.getInstance().setSrrz_status("1");
                            UserInfo.getInstance().saveUserInfo();
                        } else {
                            showToast(zhimaRegisterResult.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override public void showToast(String message) {
        ToastHelper.showToast(this, message);
    }

    /**
     * 获取签章
     */
    private void getDzsbkSign(){
        // Two chained requests. getSignInfo sets reSign, and a parse failure there still goes on
        // to getDzsbkSign. The second request's body gives the SDK its user (shbzh) and
        // urlParams. The progress dialog stays up until the second request answers.
        startProgressDialog();
        RequestApi.getSignInfo(this, new ResultListener() {
            @Override
            public void onFailure(String code, String msg) {
                stopProgressDialog();
                ToastHelper.showToast(RealAuthActivity.this, msg);
            }

            @Override
            public void onSuccess(String url, String json) {
                try{
                    JsonObject object = new Gson().fromJson(json, JsonObject.class);
                    // A first body entry whose cardLibStatus is not "1", including a missing one,
                    // sets reSign to true. An empty body or another code leaves reSign unchanged.
                    if("success".equals(object.get("code").getAsString())){
                        JsonArray array = object.getAsJsonArray("body");
                        if(array != null && array.size() != 0){
                            Map<String, String> map = new Gson().fromJson(array.get(0), new TypeToken<Map<String, String>>() {}.getType());
                            reSign = !"1".equals(map.get("cardLibStatus"));
                        }
                    }
                }catch (Exception e){
                    ToastHelper.showToast(RealAuthActivity.this, e.getLocalizedMessage());
                }
                RequestApi.getDzsbkSign(RealAuthActivity.this, new ResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        stopProgressDialog();
                        ToastHelper.showToast(RealAuthActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(String url, String json) {
                        stopProgressDialog();
                        try{
                            JsonObject object = new Gson().fromJson(json, JsonObject.class);
                            // Only code "200" with shbzh and urlParams in the body starts the SDK;
                            // any other reply just ends with the progress dialog closed.
                            if(object.has("code") && object.get("code").getAsString().equals("200")){
                                JsonObject body = object.get("body").getAsJsonObject();
                                String shbzh = body.get("shbzh").getAsString();
                                String urlParams = body.get("urlParams").getAsString();
                                startSdk(shbzh, urlParams);
                            }
                        }catch (Exception e){}
                    }
                });
            }
        });
    }

    /**
     * 保存签章
     */
    boolean reSign = false;
    /**
     * The one-argument form saves with no follow-up. With isFinish true, a successful save goes on
     * to getUserInfo; a failed save does nothing.
     */
    private void saveSign(Map<String, String> paramsList){saveSign(paramsList, false);}
    private void saveSign(Map<String, String> paramsList, boolean isFinish){
        RequestApi.saveDzsbkSign(this, paramsList, new ResultListener() {
            @Override
            public void onSuccess(String url, String json) {
                if(isFinish) getUserInfo();
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void startSdk(String shbzh, String urlParams){
        // Each SDK result string goes to handleAction, errors are only toasted, and loading
        // changes are ignored.
        ZjEsscSDK.startSdk(this, shbzh, UserInfo.getInstance().getName(), ZjBiap.getInstance().getMainUrl(), urlParams, new SdkCallBack() {

            @Override
            public void onResult(String content) {
                handleAction(content);
            }

            @Override
            public void onError(String code, ZjEsscException e) {
                ToastHelper.showToast(RealAuthActivity.this, e.getLocalizedMessage());
            }

            @Override
            public void onLoading(boolean isLoading) {

            }
        });
    }

    /**
     * Sorts SDK results by actionType. "111" finishes this activity. "001", "002" and "006" are
     * saved and followed by getUserInfo, except that "006" is dropped while reSign is set.
     * Anything else, including a result with no actionType, is saved with no follow-up. Content
     * that is not valid JSON is only logged.
     */
    private void handleAction(String content){
        try {
            JSONObject jsonObject = new JSONObject(content);
            if(jsonObject.has("actionType") && "111".equals(jsonObject.getString("actionType"))){
                finish();
            }else if(jsonObject.has("actionType") && ("001".equals(jsonObject.getString("actionType")) || "002".equals(jsonObject.getString("actionType")) || "006".equals(jsonObject.getString("actionType")))){
                // The whole result object is sent as flat string pairs.
                Map<String, String> paramsList = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {}.getType());
                if(reSign && "006".equals(jsonObject.getString("actionType")))
                    return;
                saveSign(paramsList, true);
            }else {
                Map<String, String> paramsList = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {}.getType());
                saveSign(paramsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleScene(String content){
        try {
            JSONObject jsonObject = new JSONObject(content);
            if(jsonObject.has("sceneType") && "004".equals(jsonObject.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }else if(jsonObject.has("sceneType") && "008".equals(jsonObject.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }else if(jsonObject.has("sceneType") && "005".equals(jsonObject.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code setCardPwd uses, so an OK result from the password page leads to
        // the main tabs; any other result leaves this screen open.
        if(requestCode == 999 && RESULT_OK == resultCode){
            toMain();
            return;
        }
    }

    /**
     * Caches card and ID fragments in UserInfo, then opens the password page. certNum and cardNum
     * keep only the part after the first pipe: "A|B" gives "B", and a value with no pipe gives "".
     * The pipe is escaped because split takes a regex.
     */
    private void setCardPwd(String account, String certNum, String cardNum, String serNum) {
        if(!TextUtils.isEmpty(UserInfo.getInstance().getBankCard())){
            String[] arr = UserInfo.getInstance().getBankCard().split("\\|");
            if(arr != null){
                if(arr.length > 0) UserInfo.getInstance().setBankCardFront(arr[0]);
                if(arr.length > 1) UserInfo.getInstance().setBankCardAfter(arr[1]);
            }
        }
        UserInfo.getInstance().saveUserInfo();
        String tempShbzh = "";
        String[] arr = certNum.split("\\|");
        if(arr.length > 1) {
            tempShbzh = arr[1];
        }
        UserInfo.getInstance().setShbzhAfter(tempShbzh);

        String tempCardNum = "";
        String[] arr2 = cardNum.split("\\|");
        if(arr2.length > 1) {
            tempCardNum = arr2[1];
        }
        UserInfo.getInstance().setCardnoAfter(tempCardNum);
        UserInfo.getInstance().setSrrz_status("1");// 用户为实人认证通过状态
        UserInfo.getInstance().saveUserInfo();

        // certNum in the URL is that after-pipe part; the page answers in onActivityResult under
        // code 999.
        String url = HttpUrlAddress.URL_HANGZHOU + "h5/setPassword.html" + "?access_token=" + UserInfo.getInstance().getAccess_token() + "&device_type=1&certNum=" + tempShbzh + "&phone=" + mobile;
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("serNum", serNum);
        intent.putExtra("from_register", true);
        startActivityForResult(intent, 999);
    }

    /**
     * Stores setPwd and response in fields first, so a dialog built earlier acts on this call's
     * values. Confirming clears dzsbkSuccess, which stops onResume from reshowing it.
     */
    private void showSuccessDialog(final boolean setPwd, final ZhimaRegisterResult response) {
        this.setPwd = setPwd;
        zhimaRegisterResult = response;
        if (dialog == null) {
            dialog = DialogHelp.getRealAuthConfirmDialog(this, (view) -> {
                dzsbkSuccess = false;
                if(RealAuthActivity.this.setPwd){
                    ZhimaRegisterResult result = zhimaRegisterResult;
                    setCardPwd(result.getData().getAccount(), result.getData().getCertNum(), result.getData().getCardNum(), result.getData().getSerNum());
                }else {
                    toMain();
                }
                dialog.dismiss();
            }).create();
        }
        dialog.show();
    }

    /**
     * Used by back, by the dialog when no password is set, and after the password page succeeds.
     */
    private void toMain(){
        Intent intent = new Intent(context, TabsActivity.class);
        intent.putExtra("value", TabsActivity.mainGo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        RealAuthActivity.this.finish();
    }
}
