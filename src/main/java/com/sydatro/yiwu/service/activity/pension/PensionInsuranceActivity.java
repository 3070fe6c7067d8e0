/*
 * Shows the signed-in user's header and a paged list of pension payments, 15 per page, with
 * pull-to-refresh in both directions. A pull down reloads from page 1, a pull up requests the next
 * page, and each successful page is merged into dataList before the adapter is rebuilt over it.
 * requestTime gives one automatic retry and is reset after a usable response or after giving up.
 * Tapping a row opens PensionInsuranceDetailActivity, passing that row's payment time as the
 * "month" extra.
 */
package com.sydatro.yiwu.service.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.PensionInsuranceInfo;
import com.sydatro.yiwu.service.model.PensionInsuranceInfo.ResultlistBean;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.CircleImageView;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 养老待遇
 */
public class PensionInsuranceActivity extends BaseActivity implements OnRefreshListener2<ListView>, OnItemClickListener {
	/**
	 * The pull-to-refresh wrapper; listview is its inner list and is the one the adapter is
	 * attached to.
	 */
	private PullToRefreshListView pl_drug_list;
	private ListView listview;
	private SmartAdapter<PensionInsuranceInfo.ResultlistBean> adapter;
	/**
	 * Reset to 0 after a usable response and after onFailure gives up, so each new load again gets
	 * one retry.
	 */
	private int requestTime = 0;

	/**
	 * One-based page number sent as pageNo; pull down sets it to 1, pull up increments it, and a
	 * failure that has used up its retry moves it back by one.
	 */
	private int currentPageNo;
	/**
	 * Holds every page loaded so far; it is cleared when page 1 succeeds and on error responses.
	 */
	private List<PensionInsuranceInfo.ResultlistBean> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pension_insurance);
		initView();
		initData();
	}

	private void initView() {
		// context must be set before initData, which builds a View from it.
		context = this;
		setBarTittle("养老待遇");
        pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
        listview = pl_drug_list.getRefreshableView();
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh below.
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);  //设置上拉下拉刷新
        pl_drug_list.setOnRefreshListener(this);

        ((TextView) findViewById(R.id.tv_name)).setText(UserInfo.getInstance().getName());
		if (UserInfo.getInstance().getCardType().equals("1")) {
			((TextView) findViewById(R.id.card_no)).setText("卡号:" + UserInfo.getInstance().getCardnoFront());
		} else {
			findViewById(R.id.card_no).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(UserInfo.getInstance().getUserPng()) && !UserInfo.getInstance().getUserPng().equals("null")) {
			((CircleImageView) findViewById(R.id.iv_head)).setImageBitmap(DisplayImageOptionsUtil.stringtoBitmap(UserInfo.getInstance().getUserPng()));
		}

	}

	private void initData() {

        // These must be set before fresh, because requestData reads currentPageNo and the callback
        // writes to dataList.
        currentPageNo = 1;

        dataList = new ArrayList<>();

		fresh(new View(context));
	}

	/**
	 * 获取退休待遇信息
	 */
	public void requestData() {

		startProgressDialog();
		String[] name = { "shbzh", "TradeCode", "pageNo", "pageSize" };
		// The page size "15" must match the 15 used by setSelection in initAdapter.
		String[] value = { UserInfo.getInstance().getShbzhAfter(), "30005", currentPageNo + "", "15" };
		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), Util.buildJson(name, value), "1", new ResultListener() {
			@Override
			public void onFailure(String code, String content) {
				requestTime++;
				if (requestTime <= 1) {
					// The retry sends the same currentPageNo again, because fresh calls
					// requestData without changing it.
					fresh(new View(context));
				} else {
					stopProgressDialog();
					// Ends the pull indicator; without this call the header or footer stays in its
					// loading state.
					pl_drug_list.onRefreshComplete();
					requestTime = 0;
					// Undoes the pull-up increment: if a request for page 3 fails twice, the page
					// goes back to 2, so the next pull up asks for page 3 again.
					if (currentPageNo > 1) {
						currentPageNo--;
					}
					setVisible(R.id.rl_busy);
					findViewById(R.id.btn_noweb).setVisibility(View.GONE);
					findViewById(R.id.btn_nodata).setVisibility(View.GONE);
					findViewById(R.id.btn_busy).setVisibility(View.GONE);
				}

			}

			@Override
			public void onSuccess(String code, String content) {
				try {

					// Code 40001 and the first failure share one retry counter; once it passes 1,
					// code 40001 shows the busy panel.
					JSONObject resultObj = new JSONObject(content);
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

					requestTime = 0;
					PensionInsuranceInfo info = Util.decodeJSON(content, PensionInsuranceInfo.class);
					if (info.getSuccess().equals("true")) {

                        // Page 1 replaces the list and later pages append to it, e.g. two full
                        // pages give 30 rows.
                        if (currentPageNo == 1) {
                            dataList.clear();
                            // A null result list makes addAll throw; the catch then shows the
                            // busy panel and rebuilds the adapter on the cleared dataList.
                            dataList.addAll(info.getResultlist());
                        } else {
                            dataList.addAll(info.getResultlist());
                        }
						initAdapter(dataList);
						// The no-data panel appears only when nothing at all is loaded; an empty
						// later page leaves the rows already shown.
						if (dataList.size() != 0)
							return;
                        setVisible(R.id.rl_nodata);
                        findViewById(R.id.btn_noweb).setVisibility(View.GONE);
                        findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                        findViewById(R.id.btn_busy).setVisibility(View.GONE);

					} else {
						// In these two branches dataList is cleared but the adapter is not
						// rebuilt, and currentPageNo keeps its value.
						if ("5001".equals(info.getResultCode()) || "5002".equals(info.getResultCode())) {
							setBusyMsg(info.getMessage());
							findViewById(R.id.btn_noweb).setVisibility(View.GONE);
							findViewById(R.id.btn_nodata).setVisibility(View.GONE);
							findViewById(R.id.btn_busy).setVisibility(View.GONE);
							dataList.clear();
						} else {
							setVisible(R.id.rl_busy);
							findViewById(R.id.btn_noweb).setVisibility(View.GONE);
							findViewById(R.id.btn_nodata).setVisibility(View.GONE);
							findViewById(R.id.btn_busy).setVisibility(View.GONE);
							dataList.clear();
						}
					}
				} catch (Exception e) {
					setVisible(R.id.rl_busy);
					findViewById(R.id.btn_noweb).setVisibility(View.GONE);
					findViewById(R.id.btn_nodata).setVisibility(View.GONE);
					findViewById(R.id.btn_busy).setVisibility(View.GONE);
					dataList.clear();
					// The adapter is rebuilt over the now-empty list, so no stale rows stay
					// visible after an exception.
					initAdapter(dataList);
				} finally {
					stopProgressDialog();
                    // Ends the pull indicator on every success path, including the early return on
                    // code 40001.
                    pl_drug_list.onRefreshComplete();
				}
			}
		}, this);
	}

	private void initAdapter(List<ResultlistBean> resultlist) {
		adapter = new SmartAdapter<ResultlistBean>(context, resultlist, R.layout.item_pension_insurance) {
			@Override
			public void makeItemView(int position, int viewType, ViewHolder holder, ResultlistBean item) {
				((TextView) holder.getView(R.id.tv_date)).setText(toYearMonth(item.getFfsj()));
				((TextView) holder.getView(R.id.tv_much_money)).setText(item.getFfje());
			}
		};
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

        //定位到当前页的第一条
        listview.setSelection((currentPageNo - 1) * 15);

        listview.setOnItemClickListener(this);

    }

	/**
	 * 刷新
	 */
	public void fresh(View v) {
		setVisible();
		if (isNetwork()) {
			// requestData also starts the progress dialog, so on this path it is started twice for
			// one request.
			startProgressDialog();
			requestData();
		} else {
			setVisible(R.id.rl_noweb);
			findViewById(R.id.btn_noweb).setVisibility(View.GONE);
			findViewById(R.id.btn_nodata).setVisibility(View.GONE);
			findViewById(R.id.btn_busy).setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, PensionInsuranceDetailActivity.class);
        // The row id is used as the index into dataList, and ffsj is passed under the key "month",
        // which is the key the detail screen reads.
        intent.putExtra("month",dataList.get((int)id).getFfsj());
        startActivity(intent);
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPageNo = 1;
        // Pull-to-refresh calls requestData directly, without the network check that fresh makes.
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number advances before the request is made; a failed request moves it back.
        currentPageNo++;
        requestData();
    }
}
