/*
 * Shows the signed-in user's personal details, read once from UserInfo in onCreate: name, number
 * fields, bank card and two payment-service statuses. ButterKnife.bind must follow setContentView
 * so the annotated fields are filled from the inflated layout before they are used.
 */
package com.sydatro.yiwu.service.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.model.UserInfo;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.tv_name)     TextView tvName;
    @BindView(R.id.tv_title_si_no)  TextView tvTitleSiNo;
    @BindView(R.id.tv_si_no)    TextView tvSiNo;
    @BindView(R.id.tv_si_card_no) TextView tvSiCardNo;
    @BindView(R.id.ll_si_card_no)  LinearLayout llSiCardNo;
    @BindView(R.id.tv_bank_card_no) TextView tvBankCardNo;
    @BindView(R.id.tv_m_pay) TextView tvMPay;
    @BindView(R.id.tv_b_pay) TextView tvBPay;
    @BindView(R.id.si_card_no_line) View siCardNoLine;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
        ButterKnife.bind(this);
        setBarTittle("我的个人信息");

        userInfo = UserInfo.getInstance();
        // Putting the literal first in equalsIgnoreCase means a null card type gives false instead
        // of a NullPointerException. For card type "2", the number row is relabelled as an ID
        // number, and the card-number row and its divider are hidden.
        if("2".equalsIgnoreCase(userInfo.getCardType())){
            tvTitleSiNo.setText("身份证号");
            llSiCardNo.setVisibility(View.GONE);
            siCardNoLine.setVisibility(View.GONE);
        }

        tvName.setText(userInfo.getName());
        tvSiNo.setText(userInfo.getShbzhFront());
        tvSiCardNo.setText(userInfo.getCardnoFront());
        tvBankCardNo.setText(userInfo.getBankCardFront());

        // Only status "1" turns the text green (#23b287) and shows it as activated; null or any
        // other value shows not activated in the layout's default colour.
        if("1".equalsIgnoreCase(userInfo.getYdzf_status())){
            tvMPay.setTextColor(Color.parseColor("#23b287"));
            tvMPay.setText("已开通");
        }
        else
            tvMPay.setText("未开通");

        // Same rule as the mobile payment status, applied to the bank payment status.
        if("1".equalsIgnoreCase(userInfo.getBankzf_status())){
            tvBPay.setTextColor(Color.parseColor("#23b287"));
            tvBPay.setText("已开通");
        }
        else
            tvBPay.setText("未开通");
    }
}
