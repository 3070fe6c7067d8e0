/*
 * Fetches a signing payload from the server, uses it to launch the ZjEsscSDK flow, then acts on
 * the JSON results the SDK returns. onCreateView starts the request before returning the base
 * fragment's view. On a response whose code is "200", getDzsbkSign reads shbzh and urlParams from
 * body and passes them to startSdk. startSdk adds the user's name and the ZjBiap main URL. Each
 * SDK result goes to handleAction, which either finishes the host activity or posts the result
 * fields through saveSign and, for one action type, also goes back after a short delay.
 */
package com.sydatro.yiwu.service.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.zjessc.ZjEsscSDK;
import cn.com.norronix.zjessc.callback.SdkCallBack;
import cn.com.norronix.zjessc.tools.ZjBiap;
import cn.com.norronix.zjessc.tools.ZjEsscException;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DzsbkFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDzsbkSign();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getDzsbkSign() {
        startProgressDialog();
        RequestApi.getDzsbkSign(getActivity(), new ResultListener() {
            @Override
            public void onFailure(String status, String error) {
                stopProgressDialog();
                ToastHelper.showToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String status, String info) {
                // The dialog is stopped before parsing, so it closes even when the reply cannot be
                // read.
                stopProgressDialog();
                Gson gson = new Gson();

                // A malformed reply, or a missing body, shbzh or urlParams, throws inside this
                // block; the exception is caught and the SDK is not started.
                try {
                    JsonObject response = gson.fromJson(info,JsonObject.class);
                    // code is compared as a string, so both the JSON number 200 and the string
                    // "200" match, since getAsString turns the number into "200".
                    if (response.has("code") && response.get("code").getAsString().equals("200")) {
                        JsonObject body = response.get("body").getAsJsonObject();
                        String shbzh = body.get("shbzh").getAsString();
                        String urlParams = body.get("urlParams").getAsString();
                        startSdk(shbzh,urlParams);
                    }
                } catch (Exception e) {


                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sends the SDK result fields to the server. Both callbacks are empty, so the outcome does not
     * change the screen.
     */
    private void saveSign(Map<String, String> map){
        RequestApi.saveDzsbkSign(getActivity(), map, new ResultListener() {
            @Override
            public void onFailure(String status, String error) {

            }

            @Override
            public void onSuccess(String status, String info) {

            }
        });
    }


    private void startSdk(String shbzh,String urlParams){
        // The SDK receives the shbzh and urlParams from the server, the user's name from UserInfo
        // and the main URL from ZjBiap; its results arrive through the callback below.
        ZjEsscSDK.startSdk(getActivity(),shbzh, UserInfo.getInstance().getName(),
                ZjBiap.getInstance().getMainUrl(),urlParams,new SdkCallBack() {
                    @Override
                    public void onResult(String json) {
                        handleAction(json);
                    }


                    @Override
                    public void onError(String callbackid, ZjEsscException error) {
                        // SDK errors are only shown as a toast; the fragment stays open.
                        ToastHelper.showToast(getActivity(),error.getLocalizedMessage());
                    }

                    @Override
                    public void onLoading(boolean loading) {

                    }
                });
    }


    /**
     * An actionType of "111" finishes the host activity without saving anything. Any other result
     * is converted to a string map and sent to saveSign, including a result with no actionType at
     * all. "003" also schedules a back press.
     */
    private void handleAction(String json){
        try{
            JSONObject jsonObj=new JSONObject(json);
            if(jsonObj.has("actionType") && "111".equals(jsonObj.getString("actionType"))){
                getActivity().finish();
            }
            else{
                saveSign(new Gson().fromJson(json,new TypeToken<Map<String, String>>(){}.getType()));
                if(jsonObj.has("actionType") && "003".equals(jsonObj.getString("actionType"))){
                    // The timer emits once after 500 ms, and observeOn moves the back press onto
                    // the main thread, where activity calls must run.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(v -> getActivity().onBackPressed());
                }
            }
        }catch(JSONException e){
            // A result that is not valid JSON is only logged, so nothing is saved and the screen
            // stays open.
            e.printStackTrace();
        }
    }

    /**
     * Closes the SDK when sceneType is "004", "008" or "005"; any other value, or no sceneType
     * key, has no effect.
     */
    private void handleScene(String json){
        try{
            JSONObject jsonObj=new JSONObject(json);
            if(jsonObj.has("sceneType") && "004".equals(jsonObj.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }else if(jsonObj.has("sceneType") && "008".equals(jsonObj.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }else if(jsonObj.has("sceneType") && "005".equals(jsonObj.getString("sceneType"))){
                ZjEsscSDK.closeSDK();
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
