/*
 * Lets the user search bike stations by keyword near coordinates passed in by the caller, and
 * shows the results in a paged pull-to-refresh list. A text change, a pull-down or a pull-up calls
 * requestGetPublicMobileSearchList, which sends the keyword with its spaces removed and the
 * current page. The reply either replaces or extends the shared data list, and the adapter shows
 * each row with the keyword highlighted. The page counter, the request sequence and the list mode
 * together decide which reply is applied and whether pull-up is offered. Tapping a row opens the
 * selection screen with that station.
 */
package com.sydatro.yiwu.service.activity.bike;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BikeStopInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行模块------搜索站点
 */
public class BikeStopSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.iv_delete)
	ImageView ivDelete;
	@BindView(R.id.listview)
	PullToRefreshListView listview;
	@BindView(R.id.rl_nodata)
	RelativeLayout rlNodata;

	private List<BikeStopInfo> data;
	private SmartAdapter<BikeStopInfo> adapter;

	/**
	 * Next page to ask for. It is reset to 1 for a new keyword or a pull-down, and set to the
	 * answered page plus one after each accepted reply.
	 */
	private int page_no = 1;
	/**
	 * Rows per page. A reply with at least this many rows is taken to mean that more pages may
	 * follow.
	 */
	private int page_size = 10;
	// Counts the searches sent, so that only the reply to the latest one is applied.
	private int requestSeq = 0;

	/**
	 * Read from the starting intent, defaulting to 0 when absent. They are sent as strings with
	 * each search and passed on when a row is tapped.
	 */
	private double longitude;
	private double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bike_search);
		ButterKnife.bind(this);
		setBarTittle("搜索站点");

		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);

		listview.setOnRefreshListener(this);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					if (ivDelete.getVisibility() != View.VISIBLE) ivDelete.setVisibility(View.VISIBLE);
				} else {
					ivDelete.setVisibility(View.GONE);
				}
				// Spaces are removed before the check, so text made only of spaces clears the list
				// instead of searching.
				if (!TextUtils.isEmpty(s.toString().replace(" ", ""))) {
					Log.e("latLng1234", s.toString().replace(" ", ""));
					page_no = 1;
					requestGetPublicMobileSearchList(longitude + "", latitude + "", s.toString().replace(" ", ""), "1", YiUtil.getVersion(BikeStopSearchActivity.this));
				} else {
					if (rlNodata.getVisibility() == View.VISIBLE) rlNodata.setVisibility(View.GONE);
					data.clear();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		initAdapter();
		listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				BikeStopInfo bikeStopInfo = (BikeStopInfo) adapterView.getAdapter().getItem(i);
				Intent intent = new Intent();
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				// The key word is passed as typed, spaces included, unlike the keyword sent to the
				// server.
				intent.putExtra("key_word", etSearch.getText().toString());
				Bundle bundle = new Bundle();
				bundle.putSerializable("BikeStopInfo", bikeStopInfo);
				intent.putExtras(bundle);
				intent.setClass(BikeStopSearchActivity.this, BikeSearchAndSelectOneActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_no = 1;
		requestGetPublicMobileSearchList(longitude + "", latitude + "", etSearch.getText().toString().replace(" ", ""), "1", YiUtil.getVersion(BikeStopSearchActivity.this));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page_no is not reset here, so pull-up asks for the page after the last one answered, and
		// its reply is appended.
		requestGetPublicMobileSearchList(longitude + "", latitude + "", etSearch.getText().toString().replace(" ", ""), "1", YiUtil.getVersion(BikeStopSearchActivity.this));
	}

	@OnClick(R.id.iv_delete)
	public void onViewClicked() {
		etSearch.setText("");
	}

	private void initAdapter() {
		data = new ArrayList<BikeStopInfo>();
		adapter = new SmartAdapter<BikeStopInfo>(this, data, R.layout.bike_stop_item) {
			@Override
			public void makeItemView(int resId, int position, ViewHolder viewHolder, BikeStopInfo bean) {
				TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
				TextView tv_address = (TextView) viewHolder.getView(R.id.tv_address);
				TextView tv_nodata = (TextView) viewHolder.getView(R.id.tv_nodata);
				// highlight the search keyword in the station name
				tv_name.setText(Html.fromHtml(bean.getName().replace(etSearch.getText().toString().replace(" ", ""), "<font color='#FDB731'>" + etSearch.getText().toString().replace(" ", "") + "</font>")));
				tv_address.setText(bean.getAddress());

				// Only the last row can show the end-of-list notice, and only when the reply has
				// marked it with setNodata(true).
				if (position == getCount() - 1) {//到底部啦
					if (bean.isNodata()) {
						tv_nodata.setVisibility(View.VISIBLE);
					} else tv_nodata.setVisibility(View.GONE);
				} else tv_nodata.setVisibility(View.GONE);
			}
		};
		listview.setAdapter(adapter);
	}

	/**
	 * 处理去空格问题
	 */
	public class WordsReplace extends ReplacementTransformationMethod {
		String strWord = null;

		public WordsReplace() {
			super();
		}

		@Override
		protected char[] getOriginal() {
			return new char[]{' '};
		}

		@Override
		protected char[] getReplacement() {
			return new char[]{'\0'};
		}
	}


	/**
	 * 根据地点查询公共服务信息
	 */
	private void requestGetPublicMobileSearchList(String longitude, String latitude, String keyword, String page_no, String version) {
		// Incremented before the empty check, so even a cleared search makes any reply still in
		// flight stale, and onSuccess ignores it.
		final int seq = ++requestSeq;
		if (TextUtils.isEmpty(keyword)) {
			rlNodata.setVisibility(View.GONE);
			data.clear();
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete();
			return;
		}
		// The page is captured when the request is sent, so the next page is computed from the
		// page this reply answers. The page_no parameter shadows the field and always carries "1";
		// paging uses this.page_no.
		final int requestPage = this.page_no;
		RequestApi.getPublicMobileSearchList(longitude, latitude, keyword, page_no, version, this.page_no + "", page_size + "", new ResultListener() {
			@Override
			public void onFailure(String resultCode, String resultDes) {
				stopProgressDialog();
				listview.onRefreshComplete();
				// The toast separates a failed call from having no network, as reported by
				// isNetwork.
				if (isNetwork()) Util.showToast(context, R.string.http_call_fail);
				else Util.showToast(context, R.string.no_network_tip);
			}

			@Override
			public void onSuccess(String resultCode, String result) {
				// Ignores a reply to an older search that arrives after a newer one was sent, so
				// results for an old keyword cannot overwrite the list.
				if (seq != requestSeq) {
					return;
				}
				stopProgressDialog();
				listview.onRefreshComplete();
				if (TextUtils.isEmpty(result)) {
					Util.showToast(BikeStopSearchActivity.this, R.string.http_data_empty);
					return;
				}
				try {
					BikeStopInfo.BikeStopInfoRes res = Util.decodeJSON(result, BikeStopInfo.BikeStopInfoRes.class);
					// Only codes 200 and 201 change the list. Any other code leaves both the list
					// and page_no unchanged.
					if (res.getResultCode() == 200 || res.getResultCode() == 201) {
						if (requestPage == 1) data.clear();
						boolean isNoData = false;
						if (res.getData() != null && res.getData().size() > 0) {
							data.addAll(res.getData());
							// With page_size 10, a 10-row reply keeps pull-up enabled, while a
							// 4-row reply disables it and marks the end of the list.
							if (res.getData().size() >= page_size) {
								listview.setMode(PullToRefreshBase.Mode.BOTH);
							} else {
								listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								isNoData = true;
							}
						} else {
							isNoData = true;
							listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Clears the flag on every earlier row so that only the current last row
						// shows the notice. For example, 10 rows and then 4 give 14 rows, and only
						// index 13 is flagged.
						int count = data.size();
						for (int i = 0; i < count; i++) {
							BikeStopInfo bikeStopInfo = data.get(i);
							if (i == count - 1 && isNoData) {
								bikeStopInfo.setNodata(true);
							} else {
								bikeStopInfo.setNodata(false);
							}
						}
						adapter.notifyDataSetChanged();
						if (data != null && data.size() > 0)
							rlNodata.setVisibility(View.GONE);
						else rlNodata.setVisibility(View.VISIBLE);
						BikeStopSearchActivity.this.page_no = requestPage + 1;
					}
				} catch (Exception e) {
					// Any exception while decoding or applying the reply ends here with a
					// format-error toast.
					Util.showToast(context, R.string.http_data_format_error);
				}
			}
		}, context);
	}

}
