/*
 * Shows the pre-report-loss failure screen. CardTypeOneReportLoss opens it when smk_operate
 * returns a result code other than 9999, and its single button closes it.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

public class ReportLossFail extends BaseActivity {


    @BindView(R.id.btn_i_gotit)
    Button btnIGotit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_loss_fail);
        ButterKnife.bind(this);
        setBarTittle("市民卡预挂失");

    }


    @OnClick(R.id.btn_i_gotit)
    public void onViewClicked() {
        // Finishing returns to the report form, which is still open beneath and clears its code in
        // onResume.
        finish();
    }


}
