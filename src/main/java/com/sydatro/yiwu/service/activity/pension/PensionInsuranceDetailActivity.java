/*
 * Shows the payment detail for one month, taken from the "month" intent extra, under the signed-in
 * user's header. initView and then initData run, initData calls fresh, and fresh sends a single
 * query when the network is up. The callback fills the list or shows the no-data or busy panel.
 * Unlike the list screens, there is no retry: a failed request only shows a toast.
 */
package com.sydatro.yiwu.service.activity.pension;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.PensionInsuranceDetailInfo;
import com.sydatro.yiwu.service.model.PensionInsuranceDetailInfo.ResultlistBean;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.List;

/**
 * 退休待遇明细
 */
public class PensionInsuranceDetailActivity extends BaseActivity {
	private ListView listview;
	private SmartAdapter<ResultlistBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pension_insurance_detail);
		initView();
		initData();
	}

	private void initView() {
		// context must be set before initData builds a View from it.
		context = this;
		setBarTittle("退休待遇明细");
		((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
		((TextView) findViewById(R.id.card_no)).setText("卡号:" + UserInfo.getInstance().getCardnoFront());
		if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
			((CircleImageView) findViewById(R.id.iv_head)).setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
		}
		listview = (ListView) findViewById(R.id.listview);

	}

	private void initData() {
		fresh(new View(context));
	}

	/**
	 * 获取退休待遇明细信息
	 */
	public void requestData() {
		startProgressDialog();
		String[] name = { "shbzh", "TradeCode", "month" };
		// The month value is the one put into the intent by the list screen; it is passed to the
		// query unchanged.
		String[] value = { UserInfo.getInstance().getShbzhAfter(), "30006", getIntent().getStringExtra("month") };
		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), Util.buildJson(name, value), "1", new ResultListener() {
			@Override
			public void onFailure(String code, String content) {
				stopProgressDialog();
				// This failure path shows a toast and leaves the status panels as fresh set them.
				ToastHelper.showToast(context, "服务器正忙，请稍后重试");
			}

			@Override
			public void onSuccess(String code, String content) {
				try {
					PensionInsuranceDetailInfo info = Util.decodeJSON(content, PensionInsuranceDetailInfo.class);
					if (info.getSuccess().equals("true")) {
						// A null or empty list shows the no-data panel and returns, which skips
						// the result-code check below.
						if (info.getResultlist() != null && info.getResultlist().size() != 0) {
							initAdapter(info.getResultlist());
						} else {
							setVisible(R.id.rl_nodata);
							return;
						}

					} else {
						if ("5001".equals(info.getResultCode()) || "5002".equals(info.getResultCode())) {
							setBusyMsg(info.getMessage());
						} else {
							setVisible(R.id.rl_busy);
						}
					}
					// After the branches above, result code "1000" builds the adapter again from
					// the same list. A null result code throws here, and the empty catch then
					// leaves the screen as it is.
					if (info.getResultCode().equals("1000")) {
						initAdapter(info.getResultlist());
					}
				} catch (Exception e) {
				} finally {
					stopProgressDialog();
				}
			}
		}, this);
	}

	private void initAdapter(List<ResultlistBean> resultlist) {
		adapter = new SmartAdapter<ResultlistBean>(context, resultlist, R.layout.item_pension_insurance_detail) {
			@Override
			public void makeItemView(int position, int viewType, ViewHolder holder, ResultlistBean item) {
				// Each row is filled inside its own try, so a bad record stops only at the failing
				// field; the fields set before it keep their values.
				try {
					((TextView) holder.getView(R.id.tv_insurance_type)).setText(item.getXzmc());
					((TextView) holder.getView(R.id.tv_bank)).setText(item.getFfbank());
					((TextView) holder.getView(R.id.tv_money)).setText(item.getFfje());
					// The bank number is masked as its first 6 characters, nine asterisks, then
					// everything from index 15 on. A 19-character number becomes 6 + 9 + 4 = 19
					// characters. A number shorter than 15 characters, or a null one, throws, and
					// the account text is then left unset.
					String strAccount = item.getBankno();
					((TextView) holder.getView(R.id.tv_bank_account)).setText(strAccount.substring(0, 6) + "*********" + strAccount.substring(15));
				} catch (Exception e) {
				}
			}
		};
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 刷新
	 */
	public void fresh(View v) {
		setVisible();
		if (isNetwork()) {
			requestData();
		} else {
			// Without network only the no-network panel is shown, and no request is sent.
			setVisible(R.id.rl_noweb);
		}
	}
}
