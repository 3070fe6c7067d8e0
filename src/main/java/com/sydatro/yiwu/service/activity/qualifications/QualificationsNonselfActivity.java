/*
 * Lists the other people the user has added for benefit qualification, with a toggle between add
 * mode and delete mode. Every onResume calls fresh, which hides all content and requests the list
 * through RequestApi.otherInsuredList. onSuccess then fills the adapter, counters and bottom
 * action bar from the reply, while onFailure shows a busy or no-network panel. In delete mode,
 * rows carry edit and chosen flags on the OtherPeopleByInsuerd model; after confirmation the bar
 * sends the chosen ids to deleteOtherInsured, and a successful delete calls fresh again.
 */
package com.sydatro.yiwu.service.activity.qualifications;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.OtherPeopleByInsuerdAdapter;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Base;
import com.sydatro.yiwu.service.model.OtherPeopleByInsuerd;
import com.sydatro.yiwu.service.model.QualificationsFinish;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.BaseDialogView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他人社保待遇资格认证
 */
public class QualificationsNonselfActivity extends BaseActivity implements ResultListener {
    @BindView(R.id.ll_doit)
    LinearLayout llDoit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.lv_otherPeople)
    ListView lvOtherPeople;
    @BindView(R.id.tv_peopleCountMax)
    TextView tvPeopleCountMax;
    @BindView(R.id.tv_peopleCountMore)
    TextView tvPeopleCountMore;
    @BindView(R.id.rl_hasData)
    RelativeLayout rlHasData;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.iv_doit_icon)
    ImageView ivDoitIcon;
    @BindView(R.id.tv_doit_text)
    TextView tvDoitText;

    /**
     * Last list reply decoded in onSuccess; it is null until a list arrives and is passed to
     * mAdapter. tv_delete toggles flags on its items and then calls notifyDataSetChanged so the
     * rows redraw.
     */
    private OtherPeopleByInsuerd otherPeopleByInsuerd;
    private OtherPeopleByInsuerdAdapter mAdapter;
    /**
     * Limit taken from the reply's size; it stays 0 until a list arrives. When the list holds this
     * many or more, the add bar is hidden.
     */
    private int maxSize1=0;

    /**
     * Closes this screen when a QualificationsFinish event is delivered; ThreadMode.MAIN makes
     * finish run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QualificationsFinish qualificationsFinish) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualifications_nonself);
        ButterKnife.bind(this);
        setBarTittle("社保待遇资格认证");
        // Both panels stay hidden until a reply decides which one applies.
        rlHasData.setVisibility(View.GONE);
        rlNodata.setVisibility(View.GONE);
    }

    /**
     * The View argument is not read. All content and the action bar are hidden before loading so
     * stale rows never show; without a network, the rl_noweb panel is shown and no request is
     * sent.
     */
    public void fresh(View view){
        setVisible();
        rlHasData.setVisibility(View.GONE);
        rlNodata.setVisibility(View.GONE);
        llDoit.setVisibility(View.GONE);
        if (!isNetwork()){
            setVisible(R.id.rl_noweb);
            return;
        }
        startProgressDialog();
        RequestApi.otherInsuredList(UserInfo.getInstance().getAccess_token(), this,context);
    }

    @OnClick({R.id.ll_doit, R.id.tv_delete})
    public void onViewClicked(View view) {
        StringBuilder stringBuilder;
        switch (view.getId()) {
            case R.id.ll_doit:
                // The bar's label records the mode: "删除" means delete mode and "添加" means add
                // mode.
                if (tvDoitText.getText().toString().equals("删除")) {
                    //获取所有需要删除的List
                    stringBuilder = new StringBuilder();
                    // Each chosen row's id is appended with a trailing ';', so ids 12 and 15 give
                    // "12;15;". An empty string means nothing was chosen.
                    for (int i = 0; i < lvOtherPeople.getChildCount(); i++) {
                       OtherPeopleByInsuerd.DataBean.OthersListBean othersListBean = (OtherPeopleByInsuerd.DataBean.OthersListBean) mAdapter.getItem(i);
                        if (othersListBean.isChoosed()) {
                            stringBuilder.append(othersListBean.getId()+";");
                        }
                    }
                    String str = stringBuilder.toString();
                    if (str.length()==0){
                        ToastHelper.showToast(context,"请选择需要删除的其他人信息");
                    }else {
                        deleteOherPeople(str);
                    }

                } else if (tvDoitText.getText().toString().equals("添加")) {
                    startActivity(new Intent(context,QualificationsAddOtherPeople.class));
                }
                break;
            case R.id.tv_delete:
                // Nothing happens when no list has loaded or the list is empty.
                if (otherPeopleByInsuerd == null || otherPeopleByInsuerd.getData().getOthersList().size() <= 0) {
                } else {
                    // Entering delete mode turns the top label into cancel and the bar into a
                    // delete action. The bar is shown even when the limit is reached, and every
                    // row is marked editable.
                    if (tvDelete.getText().toString().equals("删除")) {
                        llDoit.setVisibility(View.VISIBLE);
                        tvDelete.setText("取消");
                        tvDoitText.setText("删除");
                        ivDoitIcon.setImageResource(R.mipmap.icon_rz_delete);
                        for (OtherPeopleByInsuerd.DataBean.OthersListBean othersListBean : otherPeopleByInsuerd.getData().getOthersList()) {
                            othersListBean.setOnEdit(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (tvDelete.getText().toString().equals("取消")) {
                        tvDelete.setText("删除");
                        tvDoitText.setText("添加");
                        ivDoitIcon.setImageResource(R.mipmap.icon_rz_add);
                        for (OtherPeopleByInsuerd.DataBean.OthersListBean othersListBean : otherPeopleByInsuerd.getData().getOthersList()) {
                            othersListBean.setOnEdit(false);
                            othersListBean.setChoosed(false);
                        }
                        if (otherPeopleByInsuerd.getData().getOthersList().size() >= this.maxSize1) {
                            llDoit.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * The confirmation dialog ignores back presses and outside touches, so only the confirm button
     * sends the request. id_list is the ';'-joined string built in onViewClicked.
     */
    private void deleteOherPeople(final String id_list) {
        BaseDialogView.Builder builder = new BaseDialogView.Builder(context);
        builder.setTitle("确认删除选中的其他人信息？");
        builder.setMessage("删除后，所选的其他人不能再进行社保待遇资格认证，请谨慎操作！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startProgressDialog();
                        RequestApi.deleteOtherInsured(UserInfo.getInstance().getAccess_token(),"1",YiUtil.getVersion(QualificationsNonselfActivity.this),id_list,QualificationsNonselfActivity.this,context);
                    }
                });
        BaseDialogView dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fresh(new View(context));
    }

    @Override
    public void onFailure(String url, String response) {
        stopProgressDialog();
        // Either way all content is hidden. With a network the call itself failed and rl_busy is
        // shown; otherwise rl_noweb is shown.
        if(isNetwork()){
           setVisible();
            rlHasData.setVisibility(View.GONE);
            rlNodata.setVisibility(View.GONE);
            llDoit.setVisibility(View.GONE);
            setVisible(R.id.rl_busy);
            ToastHelper.showToast(context, R.string.http_call_fail);
        }else {
            setVisible();
            rlHasData.setVisibility(View.GONE);
            rlNodata.setVisibility(View.GONE);
            llDoit.setVisibility(View.GONE);
            setVisible(R.id.rl_noweb);
            ToastHelper.showToast(context, R.string.no_network_tip);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        stopProgressDialog();
        // The bar is shown for any reply; the list branch below may hide it again.
        llDoit.setVisibility(View.VISIBLE);
        // The url identifies which request this reply answers, since both list and delete calls
        // report to this listener.
        if (url.equals(HttpUrlAddress.URL_OTHERINSUREDLIST)){
            otherPeopleByInsuerd = Util.decodeJSON(response, OtherPeopleByInsuerd.class);
            if (otherPeopleByInsuerd.isSuccess()) {
                // size is the limit and listSize the current count, so the second counter shows
                // what remains: a size of 5 with 2 listed shows 5 and 3.
                int size = otherPeopleByInsuerd.getData().getSize();
                int listSize = otherPeopleByInsuerd.getData().getOthersList().size();
                this.maxSize1 = size;
                tvPeopleCountMax.setText(size + "");
                tvPeopleCountMore.setText(size - listSize + "");

                //初始状态为添加删除按钮状态
                if (otherPeopleByInsuerd.getData().getOthersList().size() > 0) {
                    //显示list
                    rlNodata.setVisibility(View.GONE);
                    rlHasData.setVisibility(View.VISIBLE);
                    tvDelete.setText("删除");
                    tvDoitText.setText("添加");
                    ivDoitIcon.setImageResource(R.mipmap.icon_rz_add);
                    mAdapter = new OtherPeopleByInsuerdAdapter(otherPeopleByInsuerd, this);
                    //调整ListView高度
                    ViewGroup.LayoutParams layoutParams = lvOtherPeople.getLayoutParams();
                    // Makes the ListView tall enough for every row at 99dp each, so it does not
                    // scroll on its own. With density 2.0 and 3 rows, (99*2+0.5)*3 = 595.5, which
                    // truncates to 595 px.
                    layoutParams.height = (int) ((99 * context.getResources().getDisplayMetrics().density + 0.5f) * otherPeopleByInsuerd.getData().getOthersList().size());
                    lvOtherPeople.setLayoutParams(layoutParams);
                    lvOtherPeople.setAdapter(mAdapter);
                    // A limit of 3 with 3 rows hides the add bar; with 2 rows the bar is shown.
                    if (otherPeopleByInsuerd.getData().getOthersList().size() >= maxSize1) {
                        llDoit.setVisibility(View.GONE);
                    } else {
                        llDoit.setVisibility(View.VISIBLE);
                    }
                } else {
                    //显示无数据
                    llDoit.setVisibility(View.VISIBLE);
                    // An empty list offers only the add action; tvDelete keeps its current label.
                    tvDoitText.setText("添加");
                    ivDoitIcon.setImageResource(R.mipmap.icon_rz_add);
                    rlNodata.setVisibility(View.VISIBLE);
                    rlHasData.setVisibility(View.GONE);
                }
            }
        }else if(HttpUrlAddress.URL_DELETEOTHERINSURED.equals(url)){
            Base base = Util.decodeJSON(response,Base.class);
            // After a successful delete, the list is reloaded through fresh rather than edited
            // locally, and the bar returns to add mode in onSuccess.
            if (base.isSuccess()){
                 rlHasData.setVisibility(View.GONE);
                 rlNodata.setVisibility(View.GONE);
                 fresh(new View(context));
             }else {
                ToastHelper.showToast(context,base.getMessage());
            }
        }
    }
}
