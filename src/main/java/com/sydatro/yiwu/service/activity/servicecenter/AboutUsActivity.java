/*
 * Shows the about screen, filling tv_1 with a fixed label followed by the version string that
 * YiUtil.getVersion returns.
 */
package com.sydatro.yiwu.service.activity.servicecenter;

import android.os.Bundle;
import android.widget.TextView;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.util.YiUtil;

/**
 * 关于我们
 * 
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setBarTittle("关于我们");

        ((TextView)findViewById(R.id.tv_1)).setText("义乌市民卡V"  + YiUtil.getVersion(context));
    }

}
