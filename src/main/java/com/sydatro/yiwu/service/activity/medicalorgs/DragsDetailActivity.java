/*
 * Displays one drug catalog entry received from DragsCatalogActivity by copying seven of its
 * fields into the matching text views.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.os.Bundle;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.DragsCatalogInfo;

/**
 * 药品详情页
 */
public class DragsDetailActivity extends BaseActivity {
    private DragsCatalogInfo.ResultlistBean data;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drags_detail);
        initView();
    }

    private void initView() {
        setBarTittle("药品目录详情");
        // The entry must be present under the "data" extra as a DragsCatalogInfo.ResultlistBean.
        // Without it, data is null and the first getter below throws; an extra of another type
        // fails the cast.
        data = (DragsCatalogInfo.ResultlistBean) getIntent().getSerializableExtra("data");
        TextView tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_name.setText(data.getYpmc());
        TextView tv_type = (TextView) this.findViewById(R.id.tv_type);
        tv_type.setText(data.getJx());
        TextView tv_classify = (TextView) this.findViewById(R.id.tv_classify);
        tv_classify.setText(data.getYibaofenlei());
        TextView tv_tip = (TextView) this.findViewById(R.id.tv_tip);
        tv_tip.setText(data.getXysm());
        TextView tv_decode = (TextView) this.findViewById(R.id.tv_decode);
        tv_decode.setText(data.getSbmlbm());
        TextView tv_specifications = (TextView) this.findViewById(R.id.tv_specifications);
        tv_specifications.setText(data.getGg());
        TextView tv_company = (TextView) this.findViewById(R.id.tv_company);
        tv_company.setText(data.getCj());
    }
}
