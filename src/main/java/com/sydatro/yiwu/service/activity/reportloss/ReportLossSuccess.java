/*
 * Shows a confirmation screen with one button that closes it; onCreate sets the layout, binds
 * views with ButterKnife and sets the bar title.
 */
package com.sydatro.yiwu.service.activity.reportloss;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

/**
 * 市民卡预挂失成功
 */
public class ReportLossSuccess extends BaseActivity {

    @BindView(R.id.btn_i_gotit)
    Button btnIGotit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_loss_success);
        // Binding has to follow setContentView, because the binder searches the decor view for
        // btn_i_gotit and throws if it is absent.
        ButterKnife.bind(this);
        setBarTittle("市民卡预挂失");
    }

    @OnClick(R.id.btn_i_gotit)
    public void onViewClicked() {
        finish();
    }
}
