/*
 * Shows the user's pushed news messages in a pull-to-refresh list, loaded from the server 20 at a
 * time, and lets the user mark all of them read or delete them one at a time, by selection, or all
 * at once. Every request goes through RequestApi with one shared ResultListener that branches on
 * the API name, and each of the three write calls ends by reloading page 1. The list callbacks,
 * the adapter and the buttons share currentPageNo, the dataList behind the adapter, and the
 * LAST_PAGE, EDIT_MODE and SELECT_ALL flags. Loads start from onResume, from pull gestures and
 * from a new-message event.
 */
package com.sydatro.yiwu.service.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity2;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BaseRes;
import com.sydatro.yiwu.service.model.NewsInfo2;
import com.sydatro.yiwu.service.model.PushBean;
import com.sydatro.yiwu.service.model.PushMsgReceived;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.SystemUtil;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.DeletePop2;
import com.sydatro.yiwu.service.widget.MsgMenuPop;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for pull gestures, row taps, long presses and the cancel, menu
 * and delete buttons. Rows are bound by a SmartAdapter over dataList, so any change to dataList or
 * to the mode flags only shows after notifyDataSetChanged.
 */
public class PushNewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    private PullToRefreshListView pl_drug_list;
    private Button btn_cancel, btn_delete;
    private ImageView iv_menu, chbx_selectall;
    private ListView mListView;
    /**
     * One-based page number of the latest list request. Every reload sets it to 1, and each
     * pull-up adds 1 before requesting.
     */
    private int currentPageNo;
    /**
     * Rows in server order. The list may end with a footer sentinel built with the default
     * constructor and setFooter(true).
     */
    private ArrayList<NewsInfo2> dataList;
    private SmartAdapter<NewsInfo2> adapter;
    /**
     * Set when a page comes back empty. While it is true, pull-up sends no request.
     */
    private boolean LAST_PAGE = false;
    /**
     * True while rows show checkboxes and the select/delete bar is visible. The adapter reads it
     * on each bind.
     */
    private boolean EDIT_MODE = false;
    /**
     * Decides between delete-all and delete-by-id in onClick, so it must stay in step with the row
     * flags. The checkbox, row tap and select-all handlers each recompute it.
     */
    private boolean SELECT_ALL = false;
    /**
     * Reused buffer of ids for the delete-by-selection request. It is cleared before each fill.
     */
    private List<String> idList;
    private View rl_select_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_news_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on each return to this screen, not only on first create.
        fresh(null);
    }

    private void initView() {
        setBarTittle("新闻通知");
        dataList = new ArrayList<>();
        idList = new ArrayList<>();
        pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        chbx_selectall = (ImageView) findViewById(R.id.chbx_selectall);
        rl_select_delete = findViewById(R.id.rl_select_delete);
        // Row listeners go on the inner refreshable ListView, not on the pull-to-refresh wrapper.
        mListView = pl_drug_list.getRefreshableView();
        mListView.setOnItemLongClickListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);
        btn_cancel.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // Toggles the selection of every row. The flag is flipped after the branch, so each branch
        // sees the old value.
        chbx_selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SELECT_ALL) {
                    selectAll();
                } else {
                    chbx_selectall.setImageResource(R.mipmap.message_select);
                    deSelectAll();
                }
                SELECT_ALL = !SELECT_ALL;
            }
        });
        // initAdapter needs mListView and chbx_selectall to be set above, because it attaches the
        // adapter and the bind code updates the select-all image.
        initAdapter();
    }

    /**
     * One listener serves all four requests. Each callback compares apiName with a URL constant to
     * know which call finished, and a name matching none of them is ignored.
     */
    ResultListener resultListener = new ResultListener() {
        @Override
        public void onFailure(String apiName, String errMsg) {
            // A failed list load closes the pull indicator and the dialog, hides both header
            // controls and shows the busy layout in place of the list.
            if (apiName.equals(HttpUrlAddress.URL_GETPUSHMSGALL)) {
                pl_drug_list.onRefreshComplete();
                stopProgressDialog();
                btn_cancel.setVisibility(View.GONE);
                iv_menu.setVisibility(View.GONE);
                setVisible(R.id.rl_busy);
            } else if (apiName.equals(HttpUrlAddress.URL_UPDATEPUSHALLREAD)) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            } else if (apiName.equals(HttpUrlAddress.URL_DELETEPUSHALLLIST)) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            } else if (apiName.equals(HttpUrlAddress.URL_DELETEPUSHALL)) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            }
        }

        @Override
        public void onSuccess(String apiName, String result) {
            if (apiName.equals(HttpUrlAddress.URL_GETPUSHMSGALL)) {
                stopProgressDialog();
                // An empty body returns here, before the try, so the finally block below does not
                // run in this case.
                if (TextUtils.isEmpty(result)) {
                    Util.showToast(PushNewsActivity.this, R.string.http_data_empty);
                    return;
                }
                try {
                    NewsInfo2.NewsInfo2Res res = Util.decodeJSON(result, NewsInfo2.NewsInfo2Res.class);
                    if (res.isSuccess()) {
                        // Page 1 replaces the list: old rows and their selection are dropped and
                        // paging is reopened, so a reload after a delete starts from a clean
                        // state.
                        if (currentPageNo == 1) {
                            LAST_PAGE = false;
                            dataList.clear();
                            deSelectAll();
                            SELECT_ALL = false;
                        }
                        // New rows arrive unselected, so the select-all image and flag are reset
                        // even when a later page is appended.
                        if (res.getData() != null && res.getData().size() > 0) {
                            iv_menu.setVisibility(View.VISIBLE);
                            dataList.addAll(res.getData());
                            adapter.notifyDataSetChanged();
                            chbx_selectall.setImageResource(R.mipmap.message_select);
                            SELECT_ALL = false;
                        } else {
                            // The footer sentinel is added only when a page comes back empty and
                            // more than 20 rows are already loaded. An empty page always sets
                            // LAST_PAGE, which stops further page requests until page 1 is loaded
                            // again.
                            if (dataList.size() > 20) {
                                NewsInfo2 info = new NewsInfo2();
                                info.setFooter(true);
                                dataList.add(info);
                                adapter.notifyDataSetChanged();
                            }
                            LAST_PAGE = true;
                        }
                        // This check runs after both branches, so an empty first page shows the
                        // no-data layout with its retry button hidden.
                        if (dataList.size() == 0) {
                            btn_cancel.setVisibility(View.GONE);
                            iv_menu.setVisibility(View.GONE);
                            setVisible(R.id.rl_nodata);
                            ((TextView) findViewById(R.id.tv_nodata)).setText("当前暂无消息～");
                            findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                        } else {
                            // The menu icon is shown only when btn_cancel is hidden. btn_cancel is
                            // the visible control while editing.
                            if (btn_cancel.getVisibility() != View.VISIBLE) {
                                iv_menu.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Result codes 5001 and 5002 show the server's own message through
                        // setBusyMsg. Any other failing code shows the generic busy layout.
                        if (5001 == res.getResultCode() || 5002 == res.getResultCode()) {
                            btn_cancel.setVisibility(View.GONE);
                            iv_menu.setVisibility(View.GONE);
                            setBusyMsg(res.getMessage());
                        } else {
                            btn_cancel.setVisibility(View.GONE);
                            iv_menu.setVisibility(View.GONE);
                            setVisible(R.id.rl_busy);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown in the try, a JSON parse error included, is handled
                    // like a failed load: a toast plus the busy layout.
                    Util.showToast(context, R.string.http_data_format_error);
                    btn_cancel.setVisibility(View.GONE);
                    iv_menu.setVisibility(View.GONE);
                    setVisible(R.id.rl_busy);
                } finally {
                    // This runs on every outcome, including a parse failure handled by the catch
                    // above, so the pull indicator and progress dialog are always closed.
                    pl_drug_list.onRefreshComplete();
                    stopProgressDialog();
                }
            } else if (apiName.equals(HttpUrlAddress.URL_UPDATEPUSHALLREAD)) {
                // On success the list is reloaded from page 1 with a new dialog, so each row's
                // read mark comes from the server and not from local state.
                stopProgressDialog();
                if (TextUtils.isEmpty(result)) {
                    Util.showToast(PushNewsActivity.this, R.string.http_data_empty);
                    return;
                }
                try {
                    BaseRes res = Util.decodeJSON(result, BaseRes.class);
                    if (res.getResultCode() == 200) {
                        startProgressDialog();
                        currentPageNo = 1;
                        requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(PushNewsActivity.this), "1", YiUtil.getVersion(PushNewsActivity.this), "" + currentPageNo, "20");
                    } else {
                        // A body that parses but carries another code shows the server message and
                        // leaves the list untouched.
                        Util.showToast(context, res.getMessage());
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            } else if (apiName.equals(HttpUrlAddress.URL_DELETEPUSHALLLIST)) {
                // A successful delete by ids leaves edit mode before reloading, so rows are
                // rebuilt without checkboxes. The page-1 reload also clears the selection.
                stopProgressDialog();
                if (TextUtils.isEmpty(result)) {
                    Util.showToast(PushNewsActivity.this, R.string.http_data_empty);
                    return;
                }
                try {
                    BaseRes res = Util.decodeJSON(result, BaseRes.class);
                    if (res.getResultCode() == 200) {
                        iv_menu.setVisibility(View.VISIBLE);
                        btn_cancel.setVisibility(View.GONE);
                        EDIT_MODE = false;
                        adapter.notifyDataSetChanged();
                        rl_select_delete.setVisibility(View.GONE);
                        startProgressDialog();
                        currentPageNo = 1;
                        requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(PushNewsActivity.this), "1", YiUtil.getVersion(PushNewsActivity.this), "" + currentPageNo, "20");
                    } else {
                        Util.showToast(context, res.getMessage());
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            } else if (apiName.equals(HttpUrlAddress.URL_DELETEPUSHALL)) {
                // Handled the same way as the delete by ids: edit mode is closed, then page 1 is
                // fetched again under a new dialog.
                stopProgressDialog();
                if (TextUtils.isEmpty(result)) {
                    Util.showToast(PushNewsActivity.this, R.string.http_data_empty);
                    return;
                }
                try {
                    BaseRes res = Util.decodeJSON(result, BaseRes.class);
                    if (res.getResultCode() == 200) {
                        iv_menu.setVisibility(View.VISIBLE);
                        btn_cancel.setVisibility(View.GONE);
                        EDIT_MODE = false;
                        adapter.notifyDataSetChanged();
                        rl_select_delete.setVisibility(View.GONE);
                        startProgressDialog();
                        currentPageNo = 1;
                        requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(PushNewsActivity.this), "1", YiUtil.getVersion(PushNewsActivity.this), "" + currentPageNo, "20");
                    } else {
                        Util.showToast(context, res.getMessage());
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }
        }
    };

    /**
     * Every call site passes device type "1" and page size "20". Unlike the three wrappers below,
     * this one opens no progress dialog, so callers that want one start it themselves.
     */
    private void requestGetPushMsgAll(String accessToken, String deviceId, String deviceType, String appVer, String pageNo, String pageSize) {
        RequestApi.getPushMsgAll(accessToken, deviceId, deviceType, appVer, pageNo, pageSize, resultListener, context);
    }

    /**
     * Each write wrapper opens the progress dialog before sending, and the matching callback
     * branch closes it.
     */
    private void requestUpdatePushAllRead(String accessToken, String deviceId, String deviceType, String appVer) {
        startProgressDialog();
        RequestApi.updatePushAllRead(accessToken, deviceId, deviceType, appVer, resultListener, context);
    }

    /**
     * msgIds holds either a single id or several ids joined with ";", as built in onClick and
     * onItemLongClick.
     */
    private void requestDeletePushAllList(String accessToken, String msgIds, String deviceType, String appVer) {
        startProgressDialog();
        RequestApi.deletePushAllList(accessToken, msgIds, deviceType, appVer, resultListener, context);
    }

    private void requestDeletePushAll(String accessToken, String deviceId, String deviceType, String appVer) {
        startProgressDialog();
        RequestApi.deletePushAll(accessToken, deviceId, deviceType, appVer, resultListener, context);
    }

    private void initAdapter() {
        // The footer sentinel gets its own layout, and every other row uses the message item
        // layout.
        SmartAdapter.LayoutIdProvider layoutIdProvider = new SmartAdapter.LayoutIdProvider<NewsInfo2>() {
            @Override
            public int getLayoutId(int position, NewsInfo2 obj) {
                if (obj.isFooter()) {
                    return R.layout.footer1;
                }
                return R.layout.push_message_item;
            }
        };
        adapter = new SmartAdapter<NewsInfo2>(context, dataList, layoutIdProvider) {
            @Override
            public void makeItemView(int layoutId, final int positon, ViewHolder viewHolder, final NewsInfo2 obj) {
                // The footer layout has no fields to bind.
                if (layoutId == R.layout.footer1) {
                    return;
                }
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                TextView tv_address = (TextView) viewHolder.getView(R.id.tv_address);
                final CheckBox chbx_select = (CheckBox) viewHolder.getView(R.id.chbx_select);
                final ImageView iv_read = (ImageView) viewHolder.getView(R.id.iv_read);
                final ImageView iv_nb0 = (ImageView) viewHolder.getView(R.id.iv_nb0);

                if (EDIT_MODE) {
                    chbx_select.setVisibility(View.VISIBLE);
                    iv_nb0.setVisibility(View.GONE);
                } else {
                    chbx_select.setVisibility(View.GONE);
                    iv_nb0.setVisibility(View.VISIBLE);
                }

                // The listener is replaced before setChecked below. On a recycled view, the
                // listener that then fires is this row's, so it writes this row's own flag back
                // and not the previous row's.
                chbx_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dataList.get(positon).setSelect_flag(isChecked);
                        // The header state is recomputed on each toggle, so SELECT_ALL stays true
                        // only while every row is checked.
                        if (isSelectAll(dataList)) {
                            SELECT_ALL = true;
                            chbx_selectall.setImageResource(R.mipmap.message_select_on);
                        } else {
                            SELECT_ALL = false;
                            chbx_selectall.setImageResource(R.mipmap.message_select);
                        }
                    }
                });
                chbx_select.setChecked(obj.isSelect_flag());
                // A readStatus of "0" shows the unread mark. Any other value, null included, hides
                // it with INVISIBLE, which keeps its space in the row layout.
                if ("0".equals(obj.getReadStatus())) {
                    iv_read.setVisibility(View.VISIBLE);
                } else {
                    iv_read.setVisibility(View.INVISIBLE);
                }

                tv_name.setText(obj.getTitle());
                tv_address.setText(obj.getUpdate_time());
            }
        };
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mListView.setSelection((currentPageNo - 1) * 20);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1 without a progress dialog and relies on the pull indicator.
        // onSuccess then clears the old rows.
        currentPageNo = 1;
        requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(this), "1", YiUtil.getVersion(this), "" + currentPageNo, "20");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // On the last page no request is sent. A Handler created here closes the indicator after
        // 500 ms.
        if (LAST_PAGE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pl_drug_list.onRefreshComplete();
                }
            }, 500);
        } else {
            // The page number is advanced before the request. For example, with pages 1 and 2
            // shown, the next pull asks for "3".
            currentPageNo++;
            requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(this), "1", YiUtil.getVersion(this), "" + currentPageNo, "20");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions run one ahead of dataList, so position 1 maps to index 0. The range
        // check drops the leading row and anything past the end of the list.
        position = position - 1;
        if (position >= 0 && position < dataList.size()) {
            // In edit mode a tap toggles the row's selection instead of opening it. The footer
            // sentinel is skipped.
            if (EDIT_MODE) {
                if (dataList.get(position).isFooter()) {
                    return;
                }
                if (dataList.get(position).isSelect_flag()) {
                    dataList.get(position).setSelect_flag(false);
                } else {
                    dataList.get(position).setSelect_flag(true);
                }
                if (isSelectAll(dataList)) {
                    SELECT_ALL = true;
                    chbx_selectall.setImageResource(R.mipmap.message_select_on);
                } else {
                    SELECT_ALL = false;
                    chbx_selectall.setImageResource(R.mipmap.message_select);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Type "1" opens the message URL in a web view along with the message id. Type "2"
                // opens NewsDetail with a PushBean built from the row. Any other type does
                // nothing.
                if ("1".equalsIgnoreCase(dataList.get(position).getType())) {
                    if (TextUtils.isEmpty(dataList.get(position).getUrl())) {
                        Util.showToast(context, "消息链接为空");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, WebViewHFActivity2.class);
                        intent.putExtra("data", dataList.get(position).getUrl());
                        intent.putExtra("id",dataList.get(position).getMsgId());
                        startActivity(intent);
                    }
                } else if ("2".equalsIgnoreCase(dataList.get(position).getType())) {
                    Intent intent = new Intent();
                    intent.setClass(this, NewsDetail.class);
                    PushBean pushBean = new PushBean();
                    pushBean.setContent(dataList.get(position).getContent());
                    pushBean.setMsgTitle(dataList.get(position).getTitle());
                    pushBean.setSendTime(dataList.get(position).getUpdate_time());
                    pushBean.setType(dataList.get(position).getType());
                    pushBean.setUrl(dataList.get(position).getUrl());
                    pushBean.setId(dataList.get(position).getMsgId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PushBean", pushBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The view argument is never read, so onResume can pass null. Without a network, the
     * no-network layout is shown and no request is made.
     */
    public void fresh(View view) {
        setVisible();
        if (!isNetwork()) {
            btn_cancel.setVisibility(View.GONE);
            iv_menu.setVisibility(View.GONE);
            setVisible(R.id.rl_noweb);
            return;
        }
        currentPageNo = 1;
        startProgressDialog();
        requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(this), "1", YiUtil.getVersion(this), "" + currentPageNo, "20");
    }

    //检验checkbox是否全部被选中
    private boolean isSelectAll(List<NewsInfo2> list) {
        // Returns false at the first unselected row and true otherwise, so an empty list gives
        // true. The loop covers every row, the footer sentinel included.
        boolean flag = true;
        for (NewsInfo2 item : list) {
            if (!item.isSelect_flag()) {
                flag = false;
                return flag;
            }
        }
        return flag;
    }

    //全选
    private void selectAll() {
        // The footer sentinel is flagged too. Delete-by-id skips footers when it collects ids.
        for (NewsInfo2 item : dataList) {
            item.setSelect_flag(true);
        }
        adapter.notifyDataSetChanged();
        chbx_selectall.setImageResource(R.mipmap.message_select_on);
    }

    //全不选
    private void deSelectAll() {
        for (NewsInfo2 item : dataList) {
            item.setSelect_flag(false);
        }
        adapter.notifyDataSetChanged();
        chbx_selectall.setImageResource(R.mipmap.message_select);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                // The menu popup is anchored to iv_menu. Option 1 marks every message read on the
                // server, and option 2 enters edit mode.
                final MsgMenuPop msgMenuPop = new MsgMenuPop(this, iv_menu);
                msgMenuPop.setClickListener(new MsgMenuPop.ClickListener() {
                    @Override
                    public void onClick1() {
                        msgMenuPop.dismiss();
                        requestUpdatePushAllRead(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(PushNewsActivity.this), "1", YiUtil.getVersion(PushNewsActivity.this));
                    }

                    @Override
                    public void onClick2() {
                        msgMenuPop.dismiss();
                        iv_menu.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.VISIBLE);
                        EDIT_MODE = true;
                        adapter.notifyDataSetChanged();
                        rl_select_delete.setVisibility(View.VISIBLE);
                    }
                });
                msgMenuPop.show();
                break;
            case R.id.btn_cancel:
                // Leaving edit mode hides the checkboxes but keeps each row's select flag as it
                // was.
                iv_menu.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);
                EDIT_MODE = false;
                adapter.notifyDataSetChanged();
                rl_select_delete.setVisibility(View.GONE);
                break;
            case R.id.btn_delete:
                // When SELECT_ALL is set, one delete-all request keyed by the device IMEI is sent
                // instead of a list of ids.
                if (SELECT_ALL) {
                    requestDeletePushAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(this), "1", YiUtil.getVersion(this));
                } else {
                    idList.clear();
                    for (NewsInfo2 item : dataList) {
                        if (item.isSelect_flag() && !item.isFooter()) {
                            idList.add(item.getMsgId());
                        }
                    }
                    // No request is sent when nothing is selected. The user gets a toast instead.
                    if (idList.size() == 0) {
                        Util.showToast(context, "请选择需要删除的消息");
                        return;
                    }
                    // A single id is sent on its own. Several ids are each followed by ";", so ids
                    // "a" and "b" give "a;b;" with a trailing separator.
                    String msgIds = "";
                    if (idList.size() > 1) {
                        StringBuilder builder = new StringBuilder();
                        for (String msg : idList) {
                            builder.append(msg);
                            builder.append(";");
                        }
                        msgIds = builder.toString();
                    } else {
                        msgIds = idList.get(0);
                    }
                    requestDeletePushAllList(UserInfo.getInstance().getAccess_token(), msgIds, "1", YiUtil.getVersion(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode the long press is consumed without a popup, so it neither deletes nor falls
        // through to the tap handler.
        if (EDIT_MODE) {
            return true;
        }
        // The message id is captured for the popup's click. The row removed is the one pressed,
        // even if dataList changes before the popup is confirmed.
        final int index = position - 1;
        if (index >= 0 && index < dataList.size()) {
            final String msgId = dataList.get(index).getMsgId();
            final DeletePop2 deletePop = new DeletePop2(this, view);
            deletePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePop.dismiss();
                    requestDeletePushAllList(UserInfo.getInstance().getAccess_token(), msgId, "1", YiUtil.getVersion(PushNewsActivity.this));
                }
            });
            deletePop.show();
        }
        // Returning true marks the long press as handled, so Android does not also deliver a row
        // click.
        return true;
    }

    //新消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMsgReceived event) {
        // Runs on the main thread, as the annotation requests. It reloads page 1 only for a
        // logged-in user, and that reload also drops any selection in progress.
        if (UserInfo.getInstance().isLogin()) {
            currentPageNo = 1;
            startProgressDialog();
            requestGetPushMsgAll(UserInfo.getInstance().getAccess_token(), SystemUtil.getIMEI(this), "1", YiUtil.getVersion(this), "" + currentPageNo, "20");
        }
    }
}
