/*
 * Shows the signed-in user's insurance details: profile fields from UserInfo, with parts masked,
 * followed by a list of insurance items fetched from the server. fresh chooses between the
 * no-network view and a request. requestData sends the query and routes each outcome to the list,
 * the nodata view or a busy view, and hides btn_noweb, btn_nodata and btn_busy each time it shows
 * a state view. requestTime is shared by the failure path and the resultCode "40001" path,
 * allowing a single automatic retry for the whole life of the activity. initAdapter builds a new
 * adapter from each returned list.
 */
package com.sydatro.yiwu.service.activity.insuredinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.InsuredInfoRes;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.NoScrollListView;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * 参保信息
 */

public class InsuredInfoActivity extends BaseActivity {
    private NoScrollListView listview;
    private SmartAdapter<InsuredInfoRes.InsuredInfo> adapter;
    /**
     * Counts failed attempts across both the onFailure path and the "40001" path and is never
     * reset, so after the first retry any later failure goes straight to the busy view.
     */
    private int requestTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_info);
        initView();
        // initView only reads local UserInfo; initData then starts the network path through fresh.
        initData();
    }

    private void initView() {
        setBarTittle("参保信息");
        listview = (NoScrollListView) findViewById(R.id.listview);
        ((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
        // Card type "1" shows the number with a 卡号 prefix. Any other type hides the field with
        // INVISIBLE, which still keeps its space in the layout.
        if (UserInfo.getInstance().getCardType().equals("1")) {
            ((TextView) findViewById(R.id.card_no)).setText("卡号:" + UserInfo.getInstance().getCardnoFront());
        } else {
           findViewById(R.id.card_no).setVisibility(View.INVISIBLE);
        }



        // "2" shows female and "1" shows male. Any other value, null included, shows "--", since
        // the literal is the receiver of equals.
        if ("2".equals(UserInfo.getInstance().getGender())) {
            ((TextView) findViewById(R.id.tv_sex)).setText("女");

        } else if ("1".equalsIgnoreCase(UserInfo.getInstance().getGender())) {
            ((TextView) findViewById(R.id.tv_sex)).setText("男");
        } else {
            ((TextView) findViewById(R.id.tv_sex)).setText("--");
        }

        String timeString = toYearMonthDay(UserInfo.getInstance().getBirthDate());
        // Shows the first eight characters plus "**", so a result of "1990-05-12" would read
        // "1990-05-**". An empty result, or one shorter than eight characters, shows dashes
        // instead.
        if (TextUtils.isEmpty(timeString) || timeString.length() < 8) {
            ((TextView) findViewById(R.id.tv_birth)).setText("------");
        } else {
            ((TextView) findViewById(R.id.tv_birth)).setText(timeString.substring(0, 8) + "**");
        }
        ((TextView) findViewById(R.id.tv_id_card)).setText(UserInfo.getInstance().getShbzhFront());
        // The avatar is set only when the stored string is non-empty and not the text "null";
        // otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
            ((CircleImageView) findViewById(R.id.iv_head)).setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
        }
    }

    private void initData() {
        // fresh does not read its View argument, so a throwaway View only fills the parameter.
        fresh(new View(context));
    }

    public void requestData() {
        startProgressDialog();
        // Keys and values are given as two parallel arrays: shbzh goes with getShbzhAfter() and
        // TradeCode goes with "30001".
        String[] json1 = {"shbzh", "TradeCode"};
        String[] json2 = {UserInfo.getInstance().getShbzhAfter(), "30001"};
        RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), Util.buildJson(json1, json2), "1", new ResultListener() {
            @Override
            public void onFailure(String resultCode, String errorMsg) {
                // retry once before showing the busy view
                requestTime++;
                // On the first failure requestTime becomes 1 and fresh runs again, rechecking the
                // network first. On the second, requestTime becomes 2 and the busy view is shown.
                if (requestTime <= 1) {
                    fresh(new View(context));
                } else {
                    stopProgressDialog();
                    setVisible(R.id.rl_busy);
                    findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                    findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                    findViewById(R.id.btn_busy).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String resultCode, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // resultCode 40001 uses the same single retry. A second 40001 shows the busy
                    // view. A missing resultCode throws and lands in the catch below.
                    if (json.getString("resultCode").equals("40001")) {
                        requestTime++;
                        if (requestTime <= 1) {
                            fresh(new View(context));
                        } else {
                            setVisible(R.id.rl_busy);
                            findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                            findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                            findViewById(R.id.btn_busy).setVisibility(View.GONE);
                        }
                    } else {
                        // Any other resultCode goes through full decoding, and success is compared
                        // as the string "true".
                        InsuredInfoRes insuredInfoRes = Util.decodeJSON(response, InsuredInfoRes.class);
                        if (insuredInfoRes.getSuccess().equals("true")) {
                            // A null or empty result list shows rl_nodata; the return skips
                            // initAdapter, but the finally block still stops the dialog.
                            if (insuredInfoRes.getResultlist() == null || insuredInfoRes.getResultlist().size() == 0) {
                                setVisible(R.id.rl_nodata);
                                findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                                findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                                findViewById(R.id.btn_busy).setVisibility(View.GONE);
                                return;
                            }

                            initAdapter(insuredInfoRes.getResultlist());
                        } else {
                            // Codes "5001" and "5002" show the server's own message through
                            // setBusyMsg, while any other unsuccessful code shows the plain busy
                            // view.
                            if ("5001".equals(insuredInfoRes.getResultCode()) || "5002".equals(insuredInfoRes.getResultCode())) {
                                setBusyMsg(insuredInfoRes.getMessage());
                                findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                                findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                                findViewById(R.id.btn_busy).setVisibility(View.GONE);
                            } else {
                                setVisible(R.id.rl_busy);
                                findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                                findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                                findViewById(R.id.btn_busy).setVisibility(View.GONE);
                            }
                        }

                    }


                } catch (Exception e) {
                    // JSON errors, and any exception thrown in the branches above, end here with
                    // the busy view.
                    setVisible(R.id.rl_busy);
                    findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                    findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                    findViewById(R.id.btn_busy).setVisibility(View.GONE);
                } finally {

                    // Runs on every path through onSuccess, including right after a retry has been
                    // started from the "40001" branch.
                    stopProgressDialog();
                }

            }
        }, this);
    }

    private void initAdapter(List<InsuredInfoRes.InsuredInfo> resultlist) {
        // A new adapter is built on each successful call and set over any previous one, reading
        // resultlist directly.
        adapter = new SmartAdapter<InsuredInfoRes.InsuredInfo>(context, resultlist, R.layout.item_insured) {
            @Override
            public void makeItemView(int position, int viewType, ViewHolder viewHolder, InsuredInfoRes.InsuredInfo item) {
                ((TextView) viewHolder.getView(R.id.tv_name)).setText(item.getXzname());
                // The status label is set from jfzt only when cbzt is non-empty: "1" gets green,
                // while "2", "3" and "4" get red. Any other case leaves the label as it was.
                if (!TextUtils.isEmpty(item.getCbzt()) && item.getJfzt().equals("1")) {
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setText("正常参保");
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setBackgroundResource(R.drawable.shape_green);
                } else if (!TextUtils.isEmpty(item.getCbzt()) && item.getJfzt().equals("2")) {
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setText("中断参保");
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setBackgroundResource(R.drawable.shape_red);
                } else if (!TextUtils.isEmpty(item.getCbzt()) && item.getJfzt().equals("3")) {
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setText("划账但不缴费");
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setBackgroundResource(R.drawable.shape_red);
                } else if (!TextUtils.isEmpty(item.getCbzt()) && item.getJfzt().equals("4")) {
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setText("未知状态");
                    ((TextView) viewHolder.getView(R.id.tv_pension_status)).setBackgroundResource(R.drawable.shape_red);
                }
                ((TextView) viewHolder.getView(R.id.tv_pension_insurance)).setText(item.getCbdw());
            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void fresh(View v) {
        // The no-argument setVisible() runs before a state is chosen; then either rl_noweb is
        // shown or a request starts.
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            findViewById(R.id.btn_noweb).setVisibility(View.GONE);
            findViewById(R.id.btn_nodata).setVisibility(View.GONE);
            findViewById(R.id.btn_busy).setVisibility(View.GONE);
        } else {
            requestData();
        }
    }

}
