/*
 * Shows the detail of one medical insurance consumption record that the previous screen passes in
 * the intent extra "data". initView reads that record, picks the bar title from its getYbxflx
 * value and then calls requestData, which builds a JSON query from the record's fields and sends
 * it through RequestApi.shebaoQuery. On a "1000" result the header TextViews are filled from the
 * first element of the response list, and the whole list is bound to the NoScrollListView through
 * initAdapter. The progress dialog opens before the request and is closed in the success
 * callback's finally block or in onFailure.
 */
package com.sydatro.yiwu.service.activity.medical;

import android.os.Bundle;
import android.widget.TextView;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.InHospitalInfo;
import com.sydatro.yiwu.service.model.MedicalConTwoInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.NoScrollListView;
import com.sydatro.yiwu.service.widget.ViewHolder;

import java.util.List;

public class InHospitalDetailActivity extends BaseActivity {
	/**
	 * Replaced by a new SmartAdapter on every initAdapter call; it holds the rows of the latest
	 * response list.
	 */
	private SmartAdapter<InHospitalInfo.ResultlistBean> adapter;
	private NoScrollListView listView;
	/**
	 * Record from the caller; its getYbxflx, getYbxfdh and getJscxh values drive both the title
	 * and the query, so it must be present before requestData runs.
	 */
	private MedicalConTwoInfo.ResultlistBean data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_hospital_detail);
		initView();
	}
	private void initView() {
		listView = (NoScrollListView) findViewById(R.id.listView);
		// The key "data" must match the one MedicalActivity.onItemClick uses with putExtra.
		data = (MedicalConTwoInfo.ResultlistBean) getIntent().getSerializableExtra("data");
		// Only the value "1" selects the first title; every other value, including an empty
		// string, selects the second.
		if(data.getYbxflx().equals("1")){
			setBarTittle("门诊详情");
		}else{
			setBarTittle("住院详情");
		}
		// Must run after data is assigned, because requestData reads its fields.
		requestData();
	}
	
	public void requestData(){
		// With no network it shows a toast and returns before the progress dialog opens, so there
		// is no dialog left to close.
		if (!isNetwork()) {
			ToastHelper.showToast(context, "当前网络不可用，请检查网络设置");
			return;
		}else{
			startProgressDialog();
		}
		
		String tradeCode="";
		String xfType="";
		// Same test as the title: "1" gives trade code "30009" with xfType "1", and any other
		// value gives "30010" with "2".
		if(data.getYbxflx().equals("1")){
			tradeCode="30009";
			xfType="1";
		}else{
			tradeCode="30010";
			xfType="2";
		}
		// Keys and values are matched by position, so both arrays must keep the same order and
		// length.
		String keys[] = { "xfCode", "TradeCode", "xfType","jscxh"};
		String va[] = { data.getYbxfdh(), tradeCode, xfType,data.getJscxh()};
		String param = Util.buildJson(keys, va);
		
		RequestApi.shebaoQuery(UserInfo.getInstance().getAccess_token(), param, "1", new ResultListener() {

			@Override
			public void onSuccess(String resultCode, String responseBody) {
				try {
					InHospitalInfo inHospitalInfo = Util.decodeJSON(responseBody, InHospitalInfo.class);
					
					// Header values are read only from element 0 of the result list. The rest of
					// the list is shown as rows.
					if ( inHospitalInfo.getResultCode().equals("1000")&&inHospitalInfo!=null&&inHospitalInfo.getResultlist()!=null&&inHospitalInfo.getResultlist().get(0)!=null) {
						((TextView)findViewById(R.id.tv_name)).setText(inHospitalInfo.getResultlist().get(0).getCbrxm());
						((TextView)findViewById(R.id.tv_personal_catagory)).setText(inHospitalInfo.getResultlist().get(0).getRylb());
						((TextView)findViewById(R.id.tv_id_hospital)).setText(inHospitalInfo.getResultlist().get(0).getYyyd());
						((TextView)findViewById(R.id.tv_type)).setText("住院");
						
						((TextView)findViewById(R.id.tv_disease_des)).setText(inHospitalInfo.getResultlist().get(0).getJbms());
						((TextView)findViewById(R.id.tv_date)).setText(toYearMonthDay(inHospitalInfo.getResultlist().get(0).getRyrq()));
						
						// The full list, including element 0, becomes the rows of the list view.
						initAdapter(inHospitalInfo.getResultlist());
						
						((TextView)findViewById(R.id.tv_fee)).setText(inHospitalInfo.getResultlist().get(0).getZfy());
						((TextView)findViewById(R.id.tv_sum_baoxiao)).setText(inHospitalInfo.getResultlist().get(0).getYbbx());
						((TextView)findViewById(R.id.tv_fee_cash)).setText(inHospitalInfo.getResultlist().get(0).getXjzf());
						
						
					}
					
				} catch (Exception e) {
					
				} finally {
					// Runs whether the views were filled, the result code differed or an exception
					// was swallowed, so the dialog never stays open after a response.
					stopProgressDialog();
				}
			}
			
			@Override
			public void onFailure(String resultCode, String responseBody) {
				stopProgressDialog();
				// The message depends on the network state at callback time: still connected gives
				// the call-failed text, otherwise the no-network tip.
				if (isNetwork()) {
					ToastHelper.showToast(context, R.string.http_call_fail);
				} else {
					ToastHelper.showToast(context, R.string.no_network_tip);
				}
			}
		}, this);
	}
	/**
	 * Each row formats getRyrq through toYearMonthDay and copies the fee getters unchanged into
	 * the item views.
	 */
	private void initAdapter(List<InHospitalInfo.ResultlistBean> list) {
		adapter = new SmartAdapter<InHospitalInfo.ResultlistBean>(context, list, R.layout.item_in_hospital_layout) {
			
			@Override
			public void makeItemView(int pos, int viewType, ViewHolder holder, InHospitalInfo.ResultlistBean data) {
				((TextView)holder.getView(R.id.tv_zyrq)).setText(toYearMonthDay(data.getRyrq()));
				((TextView)holder.getView(R.id.tv_id_cwf)).setText(data.getCwf());
				((TextView)holder.getView(R.id.tv_xyf)).setText(data.getJlypfy());
				((TextView)holder.getView(R.id.tv_zcd)).setText(data.getYlypfy());
				((TextView)holder.getView(R.id.tv_jyf)).setText(data.getBlypfy());
				((TextView)holder.getView(R.id.tv_zlf)).setText(data.getJlzlfy());
				((TextView)holder.getView(R.id.tv_hlf)).setText(data.getYlzlfy());
				((TextView)holder.getView(R.id.tv_bing)).setText(data.getBlzlfy());
			}
		};
		listView.setAdapter(adapter);
		// The adapter is new and already attached, so this only forces an immediate redraw of the
		// rows.
		adapter.notifyDataSetChanged();
	}
	
}
