/*
 * Shows the notice for one of three registration kinds, chosen by the integer "type" intent extra.
 * After the user ticks the agreement checkbox, it opens the matching input screen and closes
 * itself. onCreate uses type to pick the bar title and the notice text, and onClick reads the same
 * field to pick the next activity, so both branches must be kept in step. The checkbox can be
 * toggled either by the box itself or by tapping the tv_checkbox label.
 */
package com.sydatro.yiwu.service.activity.fieldrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.tanqindengji.InputTanQinActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.waipairenyuan.InputWaiPaiActivity;
import com.sydatro.yiwu.service.activity.fieldrecord.yidianzhi.InputYidiActivity;

public class FieldRecordSureActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    // 1:异地安置登记，2：探亲登记，3：外派人员登记
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_record_sure);
        // Binding must follow setContentView so that tvContent and checkbox resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        // A missing extra gives 1, the relocation notice. A value outside 1 to 3 matches no branch
        // below, so no title or text is set.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setBarTittle("异地安置登记须知内容");
            // The notice lines end in \n so that tvContent shows each numbered point on its own
            // line. The last point has no trailing newline.
            StringBuilder sb = new StringBuilder();
            sb.append("须知内容：\n");
            sb.append("一、本市职工基本医疗保险退休人员方可办理异地安置备案手续；\n");
            sb.append("二、备案登记表须填写完整、准确；\n");
            sb.append("三、异地安置登记后两年之内不得解除。\n");
            sb.append("四、异地安置期间义乌市社会保障市民卡不能在义乌本地定点医疗机构使用，请选择适当日期申请，并谨慎填写结束时间；\n");
            sb.append("五、就医医院为县域内的医保定点医院，提交后若需更改医院请到医保处窗口办理；\n");
            sb.append("六、登记表与异地就医证历本可选择自取或邮寄。邮寄时收件人默认待遇享受人,收件地址默认安置地详细地址，请务必确保地址可寄达。邮寄费用由医保处承担。");
            tvContent.setText(sb.toString());
        } else if (type == 2) {
            setBarTittle("探亲登记须知内容");
            StringBuilder sb = new StringBuilder();
            sb.append("须知内容：\n");
            sb.append("一、本市职工基本医疗保险参保人员与城乡居民基本医疗保险参保人员方可办理探亲登记备案手续；\n");
            sb.append("二、备案登记表须填写完整、准确；\n");
            sb.append("三、探亲登记后三个月之内不得解除；\n");
            sb.append("四、探亲期间义乌市社会保障市民卡不能在义乌本地定点医疗机构使用，请选择适当日期申请，并谨慎填写结束时间；\n");
            sb.append("五、就医医院为县域内的医保定点医院，提交后若需更改医院请到医保处窗口办理； \n");
            sb.append("六、登记表与异地就医证历本可选择自取或邮寄。邮寄时收件人默认待遇享受人,收件地址默认探亲地详细地址，请务必确保地址可寄达。邮寄费用由医保处承担。");
            tvContent.setText(sb.toString());
        } else if (type == 3) {
            setBarTittle("外派人员登记须知内容");
            StringBuilder sb = new StringBuilder();
            sb.append("须知内容：\n");
            sb.append("一、参加本市职工基本医疗保险的机关、事业及国有企业人员，且被派往外地工作一年以上，方可办理外派登记备案手续；\n");
            sb.append("二、备案登记表须填写完整、准确；\n");
            sb.append("三、外派登记后一年之内不得解除；\n");
            sb.append("四、外派期间义乌市社会保障市民卡不能在义乌本地定点医疗机构使用，请选择适当日期申请，并谨慎填写结束时间；\n");
            sb.append("五、就医医院为县域内的医保定点医院，提交后若需更改医院请到医保处窗口办理； \n");
            sb.append("六、登记表与异地就医证历本可选择自取或邮寄。邮寄时收件人默认待遇享受人,收件地址默认外派地详细地址，请务必确保地址可寄达。邮寄费用由医保处承担。");
            tvContent.setText(sb.toString());
        }
    }

    /**
     * One handler serves both views, told apart by id.
     */
    @OnClick({R.id.btn_next, R.id.tv_checkbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_checkbox:
                // Tapping the label flips the box. Unchecked becomes checked and checked becomes
                // unchecked, the same as tapping the box.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
            case R.id.btn_next:
                // Going forward needs the box ticked. Otherwise a toast asks the user to tick the
                // promise first, and the screen stays open.
                if (!checkbox.isChecked()) {
                    ToastHelper.showToast(this, "请勾选承诺内容后继续~");
                } else {
                    if (type == 1) {
                        startActivity(new Intent(FieldRecordSureActivity.this, InputYidiActivity.class));
                    } else if (type == 2) {
                        startActivity(new Intent(FieldRecordSureActivity.this, InputTanQinActivity.class));
                    } else if (type == 3) {
                        startActivity(new Intent(FieldRecordSureActivity.this, InputWaiPaiActivity.class));
                    }
                    // Runs for any type once the box is ticked, so pressing back from the input
                    // screen skips this notice.
                    finish();
                }
                break;
        }
    }
}
