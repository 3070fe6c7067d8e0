/*
 * Shows the signed-in user's name, card number and avatar, then fetches that user's pension
 * account records and lists one row per year. onCreate runs initView and then initData, which
 * calls fresh; fresh checks the network and calls requestData. The response callback either fills
 * the list through initAdapter or shows a status panel. The requestTime counter is shared by the
 * failure path and the code-40001 path, so together they allow one automatic retry.
 */
package com.sydatro.yiwu.service.activity.pension;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.pensionAccountInfo;
import com.sydatro.yiwu.service.model.pensionAccountInfo.ResultlistBean;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * 养老个人账户查询
 */
public class PensionAccountActivity extends BaseActivity {
	private SmartAdapter<ResultlistBean> adapter;
	private ListView listview;
	/**
	 * Counts failed attempts and code-40001 responses together: at 1 the request is retried
	 * through fresh, at 2 the busy panel is shown. Nothing in this class resets it, so once it has
	 * reached 2 every later failure skips the retry.
	 */
	private int requestTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pension_account);
		initView();
		initData();
	}

	private void initView() {
		setBarTittle("养老个账");
		listview = (ListView) findViewById(R.id.listview);
		((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
		// The card number is shown only when the card type equals "1"; for any other type the
		// field is hidden rather than left blank.
		if (UserInfo.getInstance().getCardType().equals("1")) {
			((TextView) findViewById(R.id.card_no)).setText("卡号:" + UserInfo.getInstance().getCardnoFront());
		} else {
			findViewById(R.id.card_no).setVisibility(View.GONE);
		}

		// The avatar string is decoded only when it is non-empty and is not the literal text
		// "null".
		if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
			((CircleImageView) findViewById(R.id.iv_head)).setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
		}
	}

	private void initData() {
		// fresh takes a View so that it has a click handler's signature; it never reads the view
		// passed here.
		fresh(new View(context));
	}

	/**
	 * 养老个账信息
	 */
	public void requestData() {

		startProgressDialog();
		// Names and values are paired by index, so both arrays must keep the same order and
		// length.
		String[] name = { "shbzh", "TradeCode", "year" };
		String[] value = { UserInfo.getInstance().getShbzhAfter(), "30003", "" };
		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), Util.buildJson(name, value), "1", new ResultListener() {
			@Override
			public void onFailure(String code, String content) {
				// Trace: the first failure makes requestTime 1, which is <= 1, so the request is
				// sent again; a second failure makes it 2 and shows the busy panel.
				requestTime++;
				if (requestTime <= 1) {
					fresh(new View(context));
				} else {
					stopProgressDialog();
					// Each status panel is shown with its three buttons hidden, so the panel
					// appears without any action button.
					setVisible(R.id.rl_busy);
					findViewById(R.id.btn_noweb).setVisibility(View.GONE);
					findViewById(R.id.btn_nodata).setVisibility(View.GONE);
					findViewById(R.id.btn_busy).setVisibility(View.GONE);
				}

			}

			@Override
			public void onSuccess(String code, String content) {
				try {
					JSONObject resultObj = new JSONObject(content);
					// Code 40001 is retried once; after that the busy panel is shown. A missing
					// resultCode key throws, and the catch shows the busy panel.
					if (resultObj.getString("resultCode").equals("40001")) {
						requestTime++;
						if (requestTime <= 1) {
							fresh(new View(context));
						} else {
							setVisible(R.id.rl_busy);
							findViewById(R.id.btn_noweb).setVisibility(View.GONE);
							findViewById(R.id.btn_nodata).setVisibility(View.GONE);
							findViewById(R.id.btn_busy).setVisibility(View.GONE);
						}
						return;
					}

					// success is compared as the string "true", not as a boolean.
					pensionAccountInfo info = Util.decodeJSON(content, pensionAccountInfo.class);
					if (info.getSuccess().equals("true")) {
						// The adapter is rebuilt even for an empty result, so rows from an earlier
						// load are replaced; the no-data panel is shown only when the list is null
						// or empty.
						initAdapter(info.getResultlist());
						if (info.getResultlist() != null && info.getResultlist().size()!=0)
							return;

						setVisible(R.id.rl_nodata);
						findViewById(R.id.btn_noweb).setVisibility(View.GONE);
						findViewById(R.id.btn_nodata).setVisibility(View.GONE);
						findViewById(R.id.btn_busy).setVisibility(View.GONE);

					} else {
						// Result codes 5001 and 5002 show the server's own message through
						// setBusyMsg; every other failure shows the generic busy panel.
						if ("5001".equals(info.getResultCode()) || "5002".equals(info.getResultCode())) {
							setBusyMsg(info.getMessage());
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
				} catch (Exception e) {
					setVisible(R.id.rl_busy);
					findViewById(R.id.btn_noweb).setVisibility(View.GONE);
					findViewById(R.id.btn_nodata).setVisibility(View.GONE);
					findViewById(R.id.btn_busy).setVisibility(View.GONE);
				} finally {
					// finally also runs after the early return on code 40001, so the dialog is
					// stopped even when a retry has just been started.
					stopProgressDialog();
				}
			}
		}, this);
	}

	private void initAdapter(List<ResultlistBean> resultlist) {
		// The item layout's text views are filled from the record's fields; the year row appends a
		// fixed label to the year value.
		adapter = new SmartAdapter<ResultlistBean>(context, resultlist, R.layout.item_pension_account) {
            @Override
            public void makeItemView(int position, int viewType, ViewHolder holder, ResultlistBean item) {
                ((TextView)holder.getView(R.id.tv_year)).setText(item.getFfnd() + "年度养老保险个人账户");
                ((TextView)holder.getView(R.id.tv_snmzhze)).setText(item.getSnmzhze());
                ((TextView)holder.getView(R.id.tv_bnsjjfye)).setText(item.getBnsjjfys());
                ((TextView)holder.getView(R.id.tv_dnhzze)).setText(item.getDnhzje());
                ((TextView)holder.getView(R.id.tv_dnzhlx)).setText(item.getDnzhlx());
                ((TextView)holder.getView(R.id.tv_zbnmsjjfys)).setText(item.getSjjfys());
                ((TextView)holder.getView(R.id.tv_zbnmzhljcce)).setText(item.getLjcce());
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
		// With no network no request is made and only the no-network panel is shown.
		if (isNetwork()) {
			requestData();
		} else {
			setVisible(R.id.rl_noweb);
			findViewById(R.id.btn_noweb).setVisibility(View.GONE);
			findViewById(R.id.btn_nodata).setVisibility(View.GONE);
			findViewById(R.id.btn_busy).setVisibility(View.GONE);
		}
	}
}
