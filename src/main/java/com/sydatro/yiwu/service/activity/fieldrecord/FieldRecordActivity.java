/*
 * Opens FieldRecordSureActivity when one of three rows on this screen is tapped, passing the row's
 * number (1, 2 or 3) as the int extra "type". The click wiring comes from the ButterKnife binding
 * made in onCreate, so that binding must run after the layout holding the rows is inflated.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;

public class FieldRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_record);
        // The binding looks up the three rows in the layout set on the line above; calling it
        // before setContentView would find no rows and fail.
        ButterKnife.bind(this);
        setBarTittle("长住外地备案");
    }

    @OnClick({R.id.rl_changzhu1, R.id.rl_changzhu2, R.id.rl_changzhu3})
    public void onClick(View view) {
        // Only these three ids are routed here by the binding, so there is no default branch.
        switch (view.getId()) {
            case R.id.rl_changzhu1:
                sure(1);
                break;
            case R.id.rl_changzhu2:
                sure(2);
                break;
            case R.id.rl_changzhu3:
                sure(3);
                break;
        }
    }

    private void sure(int type) {
        Intent intent = new Intent();
        intent.setClass(FieldRecordActivity.this, FieldRecordSureActivity.class);
        // Tapping rl_changzhu2, for example, starts the next screen with type 2 under the key
        // "type".
        intent.putExtra("type", type);
        startActivity(intent);
    }

}
