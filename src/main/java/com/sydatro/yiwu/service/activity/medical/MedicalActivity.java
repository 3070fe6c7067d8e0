/*
 * Lists the user's medical insurance consumption records for one selected year and opens a detail
 * screen for a tapped record. onCreate runs initView, which fills the header from the UserInfo
 * singleton, and then initData, which calls fresh. After a network check, fresh fires two
 * independent requests. requestDataTwo fills the balance field. getYear loads the year range,
 * builds yearlist, installs the year dropdown and only then calls requestData. requestData queries
 * records for the year shown in tv_year, replaces or appends them in dataList and rebuilds the
 * adapter. Selecting a year in the dropdown resets the page number and calls requestData again. A
 * shared requestTime counter makes the first failure restart the whole sequence through fresh and
 * shows the busy view on later failures.
 */
package com.sydatro.yiwu.service.activity.medical;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.GetYear;
import com.sydatro.yiwu.service.model.MedicalConTwoInfo;
import com.sydatro.yiwu.service.model.MedicalConsumerYeInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.SpinerPopWindow;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * （一）医保消费记录
 * 
 */
public class MedicalActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Set to 1 before each fresh query. It decides whether results replace or extend dataList and
	 * where initAdapter scrolls.
	 */
	private int currentPageNo;
	private PullToRefreshListView pl_drug_list;
	private ListView listview;
	private TextView tv_year;
	private LinearLayout ll_year;
	private SmartAdapter<MedicalConTwoInfo.ResultlistBean> adapter;
	/**
	 * Backs the list adapter. onItemClick indexes into it, so it must stay in step with what the
	 * list shows.
	 */
	private List<MedicalConTwoInfo.ResultlistBean> dataList = new ArrayList<MedicalConTwoInfo.ResultlistBean>();
	/**
	 * Year strings, newest first, filled by getYear and shown by the dropdown.
	 */
	private List<String> yearlist = new ArrayList<String>();
	private SpinerPopWindow<String> mSpinerPopWindow;
	/**
	 * Stays 0 when the status bar dimension resource is not found.
	 */
	private int statusBarHeight1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_consumer);
		initView();
		initData();
	}

	private void initView() {
		// context is assigned before any use below, including the request callbacks.
		context = this;
		setBarTittle("医保消费");

		tv_year = (TextView) findViewById(R.id.tv_year);
		ll_year = (LinearLayout) findViewById(R.id.ll_year);

		pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
		listview = pl_drug_list.getRefreshableView();
		// Pull gestures are turned off. The list changes only through fresh and year selection.
		pl_drug_list.setMode(PullToRefreshBase.Mode.DISABLED);
		// 头部信息
		((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
		// Only card type "1" shows the card number. Any other type hides the view entirely.
		if (UserInfo.getInstance().getCardType().equals("1")) {
			((TextView) findViewById(R.id.card_no)).setText("卡号:" + UserInfo.getInstance().getCardnoFront());
		} else {
			findViewById(R.id.card_no).setVisibility(View.GONE);
		}
		// The literal string "null" is treated like an empty value, so no bitmap is decoded for
		// it.
		if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
			((CircleImageView) findViewById(R.id.iv_head)).setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
		}
	}

	private void initData() {
		currentPageNo = 1;
		fresh(new View(context));

	}

	/**
	 * Fetches the balance with trade code "30007". It opens no progress dialog, and failures leave
	 * tv_ye unchanged.
	 */
	private void requestDataTwo() {
		String shbzh = UserInfo.getInstance().getShbzhAfter();
		String TradeCode = "30007";
		String keys[] = { "shbzh", "TradeCode" };
		String values[] = { shbzh, TradeCode };
		String param = Util.buildJson(keys, values);

		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), param, "1", new ResultListener() {

			@Override
			public void onSuccess(String resultCode, String responseBody) {
				try {
					MedicalConsumerYeInfo medicalInfo = Util.decodeJSON(responseBody, MedicalConsumerYeInfo.class);
					// Only a "1000" result updates the balance, and only from element 0's getZhye.
					if (medicalInfo.getResultCode().equals("1000")) {
						((TextView) findViewById(R.id.tv_ye)).setText(medicalInfo.getResultlist().get(0).getZhye());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(String resultCode, String responseBody) {
			}
		}, this);
	}

	private void getYear() {
		// The year selector stays hidden until the year range loads successfully.
		ll_year.setVisibility(View.GONE);
		startProgressDialog();
		RequestApi.getYear("1",YiUtil.getVersion(context),"1001",new ResultListener() {

			@Override
			public void onSuccess(String resultCode, String responseBody) {
				final GetYear sbType = Util.decodeJSON(responseBody, GetYear.class);
				// Result code 200 is compared as an int here. The shebao responses below use
				// string codes.
				if (sbType.getResultCode()==200) {
					ll_year.setVisibility(View.VISIBLE);
					yearlist.clear();
					// Counts down from the current year to the earliest year inclusive. With
					// nowYear N and earliestYear N-2 the list is N, N-1, N-2.
					for (int i = sbType.getData().getNowYear(); i >= sbType.getData().getEarliestYear(); i--) {
						yearlist.add(i+"");
					}

					int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId > 0) {
						statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
					}

					ll_year.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mSpinerPopWindow = new SpinerPopWindow<String>(context, yearlist, itemClickListener, tv_year.getText().toString());
							// Converts the screen width from px to dp and back, which yields the
							// screen width up to rounding.
							mSpinerPopWindow.setWidth(DisplayUtil.dp2px(context, DisplayUtil.px2dp(context, DisplayUtil.getScreenWidth(context))));
							// Sizes the popup to fill the screen below the year row. For example,
							// a 1920 px screen with the row bottom at 300 and a 60 px status bar
							// gives 1560.
							mSpinerPopWindow.setHeight(DisplayUtil.getScreenHeight(context) - ll_year.getBottom() - statusBarHeight1);
							mSpinerPopWindow.showAsDropDown(ll_year);
						}
					});
					// Records are requested only after the year list succeeds. The progress dialog
					// opened above stays up until requestData's finally closes it.
					requestData();
				} else {
					stopProgressDialog();
					setVisible(R.id.rl_busy);
					dataList.clear();
					initAdapter(dataList);
				}
			}

			@Override
			public void onFailure(String resultCode, String responseBody) {
				// requestTime is shared with requestData. At count 1 the whole sequence is retried
				// through fresh. At 2 or more the busy view is shown with an empty list.
				requestTime++;
				if (requestTime <= 1) {
					fresh(new View(context));
				} else {
					stopProgressDialog();
					setVisible(R.id.rl_busy);
					dataList.clear();
					initAdapter(dataList);
				}
			}
		}, context);
	}

	private int requestTime = 0;

	/**
	 * Always sends pageNo "1" and pageSize "100". currentPageNo only decides how the response is
	 * merged into dataList.
	 */
	private void requestData() {
		String shbzh = UserInfo.getInstance().getShbzhAfter();
		String TradeCode = "30008";
		String year = tv_year.getText().toString();
		String pageNo = "1";
		String pageSize = "100";
		String keys[] = { "shbzh", "TradeCode", "year", "pageNo", "pageSize" };
		String values[] = { shbzh, TradeCode, year, pageNo, pageSize };
		String param = Util.buildJson(keys, values);

		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), param, "1", new ResultListener() {

			@Override
			public void onSuccess(String resultCode, String responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					// Read from raw JSON before decoding. This code triggers the same one-retry
					// rule as a failed call instead of a normal result.
					if(jsonObject.getString("resultCode").equals("40001")){
						requestTime++;
						if (requestTime <= 1) {
							fresh(new View(context));
						} else {
							setVisible(R.id.rl_busy);
						}
						return;
					}
					MedicalConTwoInfo info = Util.decodeJSON(responseBody, MedicalConTwoInfo.class);
					if (info.getSuccess().equals("true")) {
						// Page 1 replaces the list contents, and any later page appends to them.
						if (currentPageNo == 1) {
							dataList.clear();
							dataList.addAll(info.getResultlist());
						} else {
							dataList.addAll(info.getResultlist());
						}
					} else if ("5001".equals(info.getResultCode()) || "5002".equals(info.getResultCode())) {
						setBusyMsg(info.getMessage());
						dataList.clear();
					}else {
						setVisible(R.id.rl_busy);
						dataList.clear();
					}
					initAdapter(dataList);
					// An empty list after a normal or unknown result shows the no-data panel with
					// its button hidden.
					if (dataList.size() == 0 && !"5001".equals(info.getResultCode()) && !"5002".equals(info.getResultCode())) {
						setVisible(R.id.rl_nodata);
						((TextView) findViewById(R.id.tv_nodata)).setText("没有数据,请重新选择");
						((Button) findViewById(R.id.btn_nodata)).setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// A parse failure shows the busy view and empties the list. finally still
					// closes the dialog and ends the refresh state.
					setVisible(R.id.rl_busy);
					dataList.clear();
					initAdapter(dataList);
				} finally {
					stopProgressDialog();
					pl_drug_list.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(String resultCode, String responseBody) {
				requestTime++;
				if (requestTime <= 1) {
					fresh(new View(context));
				} else {
					stopProgressDialog();
					setVisible(R.id.rl_busy);
					dataList.clear();
					initAdapter(dataList);
				}

			}
		}, this);
	}

	private void initAdapter(List<MedicalConTwoInfo.ResultlistBean> list) {
		adapter = new SmartAdapter<MedicalConTwoInfo.ResultlistBean>(context, list, R.layout.item_medical_resume) {

			@Override
			public void makeItemView(int pos, int viewType, ViewHolder holder, MedicalConTwoInfo.ResultlistBean data) {
				((TextView) holder.getView(R.id.tv_date)).setText(toYearMonthDay(data.getYbxfsj()));
				((TextView) holder.getView(R.id.tv_time)).setText(data.getYbxfje());
				((TextView) holder.getView(R.id.tv_hospital)).setText(data.getYbxfdd());
				if (data.getYbxflx().equals("1")) {
					((TextView) holder.getView(R.id.tv_type)).setText("门诊");
				} else {
					((TextView) holder.getView(R.id.tv_type)).setText("住院");
				}

			}
		};
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Scrolls to the first row of the current page, counted in steps of 15. Page 1 gives 0,
		// and page 3 gives 30.
		listview.setSelection((currentPageNo - 1) * 15);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		Intent intent = new Intent();
		// The row id is cast to an index into dataList. The same "1" test as in the row label
		// picks the outpatient or in-hospital screen.
		if(dataList.get((int) id).getYbxflx().equals("1")){
			intent.setClass(context, OutpatientDetailActivity.class);
		}else{
			intent.setClass(context, InHospitalDetailActivity.class);
		}
		// Both detail screens read this bean back with getSerializableExtra under the key "data".
		intent.putExtra("data", dataList.get((int) id));
		startActivity(intent);
	}

	// 下拉选择列表
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			mSpinerPopWindow.dismiss();
			// tv_year is set before requestData, which reads the year from this text.
			tv_year.setText(yearlist.get(position));
			// Resetting to 1 makes the new year's records replace the old ones instead of being
			// appended.
			currentPageNo = 1;
			setVisible();
			if (!isNetwork()) {
				listview.setVisibility(View.GONE);
				setVisible(R.id.rl_noweb);
			} else {
				listview.setVisibility(View.VISIBLE);
				// requestData opens no dialog itself, so it is started here. On the fresh path
				// getYear opens it instead.
				startProgressDialog();
				requestData();
			}
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		currentPageNo = 1;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// Only changes whether results are appended, because requestData always sends page "1".
		currentPageNo++;
		requestData();
	}

	/**
	 * The View argument is unused. Internal callers pass a throwaway View.
	 */
	public void fresh(View view) {
		setVisible();
		if (!isNetwork()) {
			listview.setVisibility(View.GONE);
			setVisible(R.id.rl_noweb);
		} else {
			listview.setVisibility(View.VISIBLE);
			// The balance and year requests run side by side with separate callbacks. Only the
			// year request goes on to load the records.
			requestDataTwo();
			getYear();
		}
	}
}
