/*
 * Shows the other insured people from an OtherPeopleByInsuerd response as list rows, each with the
 * first character of the name, the full name and the shbzh value. When a bean is in edit mode its
 * row shows a checkbox. Tapping the row or the checkbox writes the choice back to that bean's
 * choosed flag, so the selection lives in the beans and not in the views. Outside edit mode, a row
 * tap passes the bean's id to YiUtil.attestInformation, but only when the context is a
 * QualificationsNonselfActivity.
 */
package com.sydatro.yiwu.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.qualifications.QualificationsNonselfActivity;
import com.sydatro.yiwu.service.model.OtherPeopleByInsuerd;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.YiUtil;

import java.util.List;

public class OtherPeopleByInsuerdAdapter extends BaseAdapter {

    private Context context;

    private List<OtherPeopleByInsuerd.DataBean.OthersListBean> listData;

    private OtherPeopleByInsuerd otherPeopleByInsuerd;

    public OtherPeopleByInsuerdAdapter(OtherPeopleByInsuerd otherPeopleByInsuerd, Context context) {
        this.otherPeopleByInsuerd = otherPeopleByInsuerd;
        this.context = context;
        // getCount, getItem and getView read this list directly, so call notifyDataSetChanged
        // after changing it.
        this.listData = otherPeopleByInsuerd.getData().getOthersList();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OtherPeopleByInsuerd.DataBean.OthersListBean bean = listData.get(position);
        ViewHolder holder;

        // Only a newly inflated row gets a new holder. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.otherpeoplebyinsuerdadapter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // charAt(0) needs a non-empty name. For example, the name "Ab" shows "A" in the
        // first-letter view and "Ab" as the full name.
        holder.tvFirstName.setText(bean.getName().charAt(0) + "");
        holder.tvUserName.setText(bean.getName());
        holder.tvShebaoNum.setText(bean.getShbzh());
        if (bean.isOnEdit()) {
            holder.rlCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.rlCheckbox.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked. Otherwise, on a recycled row, restoring
        // this bean's state would fire the previous bean's listener and overwrite that bean's
        // choosed flag.
        holder.cbChoise.setOnCheckedChangeListener(null);
        holder.cbChoise.setChecked(bean.isChoosed());

        holder.cbChoise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is looked up again by the captured position when the change happens.
                OtherPeopleByInsuerd.DataBean.OthersListBean bean = listData.get(position);
                bean.setChoosed(isChecked);
            }

        });

        final ViewHolder finalHolder = holder;
        // This replaces any listener left on a recycled view and captures this row's bean and
        // holder.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isOnEdit()) {
                    // setChecked also fires the checkbox listener, which sets the same flag, so
                    // the explicit set below writes a value that is already there.
                    boolean isChecked = !finalHolder.cbChoise.isChecked();
                    finalHolder.cbChoise.setChecked(isChecked);
                    listData.get(position).setChoosed(isChecked);
                } else {
                    if (context == null) {
                        return;
                    }
                    // With any other host context, a tap outside edit mode does nothing.
                    if (context instanceof QualificationsNonselfActivity) {
                        YiUtil.attestInformation(UserInfo.getInstance().getAccess_token(), bean.getId(),
                                YiUtil.getVersion(context), "1", ((QualificationsNonselfActivity) context));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * These field names must match the ones assigned in
     * OtherPeopleByInsuerdAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.cb_choise)
        CheckBox cbChoise;
        @BindView(R.id.tv_firstName)
        TextView tvFirstName;
        @BindView(R.id.tv_userName)
        TextView tvUserName;
        @BindView(R.id.tv_shebaoNum)
        TextView tvShebaoNum;
        @BindView(R.id.rl_checkbox)
        RelativeLayout rlCheckbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
