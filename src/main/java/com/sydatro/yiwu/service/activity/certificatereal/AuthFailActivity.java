/*
 * Shows the result screen after a failed real-person verification, using one of two layouts picked
 * by the "failKind" extra the caller sends. onCreate inflates the layout, binds the views and sets
 * the title, then init reads the extras and fills the views. The one bottom button only closes the
 * screen, whatever its label.
 */
package com.sydatro.yiwu.service.activity.certificatereal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

public class AuthFailActivity extends BaseActivity {

    @BindView(R.id.iv_failIcon)
    ImageView ivFailIcon;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_failReason)
    TextView tvFailReason;
    @BindView(R.id.tv_failTimes)
    TextView tvFailTimes;
    @BindView(R.id.bt_bottom)
    Button btBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authfail);
        // Binding has to come after setContentView so the annotated fields can find their views,
        // and init depends on those fields.
        ButterKnife.bind(this);
        setBarTittle("实人认证");

        init();
    }

    private void init(){
        Intent intent = getIntent();
        String failKind = intent.getStringExtra("failKind");
        String failReason = intent.getStringExtra("failReason");
        // If the "failTimes" extra is missing it defaults to 0, so the message then says zero
        // attempts are left.
        int failTimes = intent.getIntExtra("failTimes", 0);
        // Only these two kinds change the layout; any other kind leaves the views as they were
        // inflated.
        if(failKind.equals("实人认证失败")){
            ivFailIcon.setImageResource(R.mipmap.icon_fail);
            tvResult.setText("实人认证失败！");
            tvFailReason.setVisibility(View.VISIBLE);
            tvFailTimes.setVisibility(View.VISIBLE);
            tvFailReason.setText(failReason);
            // The count sits inside a font tag so that Html.fromHtml draws it in red. For example,
            // failTimes 2 gives "...<font color='#FF0000'>2</font>...".
            String str = "您当天还剩<font color='#FF0000'>" + failTimes
                    + "</font>次认证机会，请重新认证！";
            tvFailTimes.setText(Html.fromHtml(str));
            btBottom.setText("重新认证");
        }else if(failKind.equals("实人认证失败达上限")){
            ivFailIcon.setImageResource(R.mipmap.icon_failnotice);
            tvResult.setText("您当天的认证次数已达上限！");
            // The limit layout hides the reason and count rows because no retry is offered.
            tvFailReason.setVisibility(View.GONE);
            tvFailTimes.setVisibility(View.GONE);
            btBottom.setText("退出");
        }
    }

    @OnClick(R.id.bt_bottom)
    public void onViewClicked() {
        // Both labels, retry and exit, end here. Finishing returns to the screen underneath.
        AuthFailActivity.this.finish();
    }
}
