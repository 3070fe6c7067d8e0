/*
 * Shows one treatment-catalogue entry, received as the serializable extra "data" from the list
 * screen, in four text views.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.DiagnosisInfo;

public class DiagnosisDetailActivity extends BaseActivity {
    private DiagnosisInfo.ResultlistBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_detail);
        initView();
    }

    private void initView() {
        setBarTittle("诊疗目录详情");
        data = (DiagnosisInfo.ResultlistBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_name)).setText(data.getZlxmmc());
        ((TextView) findViewById(R.id.tv_type)).setText(data.getYbfl());
        ((TextView) findViewById(R.id.tv_decode)).setText(data.getSbmlbm());
        // TextUtils.isEmpty treats both null and "" as empty, so a missing note shows "暂无" instead
        // of a blank.
        if (TextUtils.isEmpty(data.getBeizhu())) {
            ((TextView) findViewById(R.id.tv_tip)).setText("暂无");
        } else {
            ((TextView) findViewById(R.id.tv_tip)).setText(data.getBeizhu());
        }
    }
}
