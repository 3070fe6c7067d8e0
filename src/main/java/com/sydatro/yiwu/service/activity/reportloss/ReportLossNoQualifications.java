/*
 * Shows the pre-report-loss screen for a holder who does not qualify, with the shared title and
 * one back button that closes it.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

public class ReportLossNoQualifications extends BaseActivity {


    @BindView(R.id.btn_back)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_loss_no_qualifications);
        ButterKnife.bind(this);
        setBarTittle("市民卡预挂失");
    }



    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Closing only ends this activity; it returns no result to the caller.
        finish();
    }

}
