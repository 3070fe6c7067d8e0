/*
 * Shows the user's private messages in a pull-to-refresh list. Messages are fetched from the
 * server 20 per page, and the user can mark them read, select rows for deletion, or delete one row
 * from a long-press popup. Request replies go to the shared resultListener, directly or, for a
 * single read mark, through a wrapper. It tells replies apart by action URL and reloads page one
 * after any delete or mark-all-read. dataList backs the adapter and holds the per-row selection,
 * expansion and long-press flags. EDIT_MODE, SELECT_ALL, LAST_PAGE, LOCK and currentPageNo are
 * activity-wide state read by the row binder and the handlers.
 */
package com.sydatro.yiwu.service.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.BaseRes;
import com.sydatro.yiwu.service.model.MineMsgInfo2;
import com.sydatro.yiwu.service.model.PushMsgReceived;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.DeletePop;
import com.sydatro.yiwu.service.widget.MsgMenuPop;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own pull-down, pull-up, item click, long-press and button clicks, so each listener
 * is registered as this in initView.
 */
public class MsgMineActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
    AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
  //数据项
  private ArrayList<MineMsgInfo2> dataList;
  /**
   * Built once in initAdapter over dataList itself, so changes to dataList only reach the screen
   * after notifyDataSetChanged.
   */
  private SmartAdapter<MineMsgInfo2> adapter;

  //公用控件
  private PullToRefreshListView pl_drug_list;
  /**
   * Inner ListView of the pull-to-refresh widget; its click and long-press positions are one
   * higher than the matching dataList index.
   */
  private ListView mListView;

  /**
   * Bottom bar holding select-all and delete, made visible only when EDIT_MODE is switched on.
   */
  private View rl_select_delete;

  private Button btn_cancel;
  private Button btn_delete;
  private ImageView chbx_selectall;
  private ImageView iv_menu;


  //分页参数
  private int currentPageNo;
  /**
   * True while rows show checkboxes; set by the menu's second option and cleared by cancel or by a
   * successful delete.
   */
  private boolean EDIT_MODE = false;
  /**
   * Tracks whether every row is selected; when true the delete button asks the server to delete
   * all messages instead of sending ids.
   */
  private boolean SELECT_ALL = false;

  /**
   * Set when a page comes back empty so pull-up stops requesting; cleared again when page 1 loads.
   */
  private boolean LAST_PAGE = false;

  /**
   * Scratch list for the ids of checked rows, cleared at the start of each delete tap.
   */
  private List<String> idList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.msg_mine);
    // Views and adapter must exist before fresh runs, because fresh and the reply handlers hide
    // buttons and notify the adapter.
    initView();
    fresh(null);
  }

  private void initView() {
    setBarTittle("我的私信");
    dataList = new ArrayList<>();
    idList = new ArrayList<>();

    pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);
    btn_cancel = (Button) findViewById(R.id.btn_cancel);
    iv_menu = (ImageView) findViewById(R.id.iv_menu);
    btn_delete = (Button) findViewById(R.id.btn_delete);
    chbx_selectall = (ImageView) findViewById(R.id.chbx_selectall);

    rl_select_delete = findViewById(R.id.rl_select_delete);


    mListView = pl_drug_list.getRefreshableView();
    // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
    pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
    pl_drug_list.setOnRefreshListener(this);
    mListView.setOnItemLongClickListener(this);

    btn_cancel.setOnClickListener(this);
    iv_menu.setOnClickListener(this);
    btn_delete.setOnClickListener(this);

    chbx_selectall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // SELECT_ALL is flipped after the call so it holds the new state; selectAll and
        // deSelectAll also set the icon themselves.
        if (!SELECT_ALL) {
          selectAll();
        } else {
          chbx_selectall.setImageResource(R.mipmap.message_select);
          deSelectAll();
        }
        SELECT_ALL = !SELECT_ALL;
      }
    });
    initAdapter();
  }


  /**
   * Row index the next read-mark success applies to; written when the request is sent and again
   * when its reply arrives.
   */
  private int updateSingleOneRead_position;

  private void initAdapter() {

    // Footer items get their own layout, and makeItemView returns early for them, so footer rows
    // have no checkbox, text or listeners.
    SmartAdapter.LayoutIdProvider layoutIdProvider = new SmartAdapter.LayoutIdProvider<MineMsgInfo2>() {
      @Override
      public int getLayoutId(int positon, MineMsgInfo2 itemData) {
        if (itemData.isFooter()) {
          return R.layout.footer2;
        } else {
          return R.layout.msg_mine_item;
        }
      }
    };

    adapter = new SmartAdapter<MineMsgInfo2>(context, dataList, layoutIdProvider) {
      @Override
      public void makeItemView(int layoutId, final int positon, ViewHolder holder, final MineMsgInfo2 itemData) {
        if (layoutId == R.layout.footer2) {
          return;
        }
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_address = holder.getView(R.id.tv_address);
        CheckBox chbx_select = holder.getView(R.id.chbx_select);
        ImageView iv_read = holder.getView(R.id.iv_read);
        final ImageView iv_expand = holder.getView(R.id.iv_expand);
        final ImageView v_dot_line = holder.getView(R.id.v_dot_line);
        TextView tv_date_time = holder.getView(R.id.tv_date_time);
        RelativeLayout rl_bg = holder.getView(R.id.rl_bg);


        // Long-pressed rows use the masked background while their delete popup is up.
        if (itemData.isLong_pressed()) {
          Log.e("position", "" + positon);
          rl_bg.setBackgroundResource(R.drawable.message_dialog_mask1);
        } else {
          rl_bg.setBackgroundResource(R.drawable.message_dialog1);
        }

        if (EDIT_MODE) {
          chbx_select.setVisibility(View.VISIBLE);
          iv_expand.setVisibility(View.GONE);
        } else {
          chbx_select.setVisibility(View.GONE);
          iv_expand.setVisibility(View.VISIBLE);
        }


        // The listener is attached before setChecked, so a recycled checkbox that changes state
        // reports this row's position and writes back this row's own flag, not the flag of the row
        // the view showed before.
        chbx_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            dataList.get(positon).setSelect_flag(isChecked);
            if (isSelectAll(dataList)) {
              SELECT_ALL = true;
              chbx_selectall.setImageResource(R.mipmap.message_select_on);
            } else {
              SELECT_ALL = false;
              chbx_selectall.setImageResource(R.mipmap.message_select);
            }
          }
        });

        chbx_select.setChecked(itemData.isSelect_flag());

        // Expansion is reset from read status on every bind: unread rows collapse, read rows open,
        // so a manual toggle lasts only until the next rebind.
        if ("0".equals(itemData.getReadStatus())) {
          dataList.get(positon).setExpand(false);
          // While LOCK is set the flag still resets, but the arrow, dotted line and content are
          // left as drawn, so the long-press rebind does not redraw them.
          if (!LOCK) {
            iv_expand.setImageResource(R.mipmap.message_arrow_down2);
            v_dot_line.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
          }
          iv_read.setVisibility(View.VISIBLE);
        } else {
          dataList.get(positon).setExpand(true);
          if (!LOCK) {
            iv_expand.setImageResource(R.mipmap.message_arrow_up2);
            v_dot_line.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);
          }
          iv_read.setVisibility(View.INVISIBLE);
        }
        tv_name.setText(itemData.getTitle());
        tv_address.setText(itemData.getContent());
        tv_date_time.setText(itemData.getUpdate_time());

        iv_expand.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Collapsing only changes the view; no request is sent.
            if (itemData.isExpand()) {
              dataList.get(positon).setExpand(false);
              iv_expand.setImageResource(R.mipmap.message_arrow_down2);
              v_dot_line.setVisibility(View.GONE);
              tv_address.setVisibility(View.GONE);
            } else {
              // Expanding an unread row also marks that message read on the server. Each
              // response is matched to the row that sent it.
              if ("0".equals(itemData.getReadStatus())) {
                requestUpdateSingleOneRead(
                    UserInfo.getInstance().getAccess_token(),
                    itemData.getMsgId(), "1", YiUtil.getVersion(MsgMineActivity.this), positon);
              }
              dataList.get(positon).setExpand(true);
              iv_expand.setImageResource(R.mipmap.message_arrow_up2);
              v_dot_line.setVisibility(View.VISIBLE);
              tv_address.setVisibility(View.VISIBLE);
            }
          }
        });

      }
    };
    mListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    mListView.setSelection((currentPageNo - 1) * 15);
    mListView.setOnItemClickListener(this);
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pull-down restarts at page 1, and the reply handler replaces the list when currentPageNo is
    // 1.
    currentPageNo = 1;
    requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
        YiUtil.getVersion(this), "" + currentPageNo, "20");
  }

  /**
   * 上拉加载
   */
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Once the last page is known nothing is requested; only the spinner is ended after 500 ms.
    if (LAST_PAGE) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          pl_drug_list.onRefreshComplete();
        }
      }, 500);
    } else {
      // The counter is advanced before the request; a reply that fails to decode steps it back.
      currentPageNo++;
      requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
          YiUtil.getVersion(this), "" + currentPageNo, "20");
    }

  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Tapping the first message gives i = 1, so index 0; i = 0 is dropped by the bounds check.
    final int index = i - 1;

    if (index < 0 || index >= dataList.size()) {
      return;
    }

    // Outside edit mode a tap does nothing; rows open through their arrow instead.
    if (EDIT_MODE) {
      if (dataList.get(index).isFooter()) {
        return;
      }
      if (dataList.get(index).isSelect_flag()) {
        dataList.get(index).setSelect_flag(false);
      } else {
        dataList.get(index).setSelect_flag(true);
      }
      if (isSelectAll(dataList)) {
        SELECT_ALL = true;
        chbx_selectall.setImageResource(R.mipmap.message_select_on);
      } else {
        SELECT_ALL = false;
        chbx_selectall.setImageResource(R.mipmap.message_select);
      }
      adapter.notifyDataSetChanged();
      return;
    }
  }

  //=========================================================================================================================================

  /**
   * 加载数据
   */
  public void fresh(View view) {
    setVisible();

    // Without a network both header buttons hide and the no-network panel shows; nothing is sent.
    if (!isNetwork()) {
      btn_cancel.setVisibility(View.GONE);
      iv_menu.setVisibility(View.GONE);
      setVisible(R.id.rl_noweb);
      return;
    }

    // Page 1 makes the reply replace the list rather than append to it.
    currentPageNo = 1;
    startProgressDialog();
    requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
        YiUtil.getVersion(this), "" + currentPageNo, "20");
  }

  /**
   * The footer row is checked too, and an empty list counts as all selected.
   */
  private boolean isSelectAll(List<MineMsgInfo2> dataList) {
    for (MineMsgInfo2 info : dataList) {
      if (!info.isSelect_flag()) {
        return false;
      }
    }
    return true;
  }

  private void selectAll() {
    for (MineMsgInfo2 info : dataList) {
      info.setSelect_flag(true);
    }
    adapter.notifyDataSetChanged();
    chbx_selectall.setImageResource(R.mipmap.message_select_on);
  }

  private void deSelectAll() {
    for (MineMsgInfo2 info : dataList) {
      info.setSelect_flag(false);
    }
    adapter.notifyDataSetChanged();
    chbx_selectall.setImageResource(R.mipmap.message_select);
  }

  /**
   * Marks the row long-pressed and raises LOCK for 500 ms, so rebinds in that window change only
   * backgrounds and leave each row's arrow and content as they are.
   */
  private void setSelectPosition(int position) {
    dataList.get(position).setLong_pressed(true);
    LOCK = true;
    adapter.notifyDataSetChanged();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        LOCK = false;
      }
    }, 500);
  }

  /**
   * Same as setSelectPosition but clears the mark; called from the delete tap and from the popup's
   * dismiss listener.
   */
  private void setDeSelectPosition(int position) {
    dataList.get(position).setLong_pressed(false);
    LOCK = true;
    adapter.notifyDataSetChanged();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        LOCK = false;
      }
    }, 500);
  }

  //点击事件
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Leaving edit mode hides the checkboxes but keeps each row's selection flag.
      case R.id.btn_cancel:
        iv_menu.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.GONE);
        EDIT_MODE = false;
        adapter.notifyDataSetChanged();
        rl_select_delete.setVisibility(View.GONE);
        break;
      case R.id.iv_menu:
        // Option one marks every message read on the server; option two enters edit mode.
        final MsgMenuPop msgMenuPop = new MsgMenuPop(this, iv_menu);
        msgMenuPop.setClickListener(new MsgMenuPop.ClickListener() {
          @Override
          public void onClick1() {
            msgMenuPop.dismiss();
            requestUpdatePushSingleRead(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(MsgMineActivity.this));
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
      case R.id.btn_delete:
        // With everything selected, one delete-all request is sent and no ids are collected.
        if (SELECT_ALL) {
          requestDeletePushSingle(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(this));
        } else {
          idList.clear();
          for (MineMsgInfo2 info : dataList) {
            // Footer rows carry no message and are skipped.
            if (info.isSelect_flag() && !info.isFooter()) {
              idList.add(info.getMsgId());
            }
          }
          if (idList.size() == 0) {
            Util.showToast(context, "请选择需要删除的消息");
            return;
          }
          // Several ids are joined with ';' including a trailing one: ids a and b give a;b;. A
          // single id is sent bare, as a.
          String ids = null;
          if (idList.size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (String str : idList) {
              sb.append(str).append(";");
            }
            ids = sb.toString();
          } else {
            ids = idList.get(0);
          }
          requestDeletePushSingleList(UserInfo.getInstance().getAccess_token(), ids, "1", YiUtil.getVersion(this));
        }
        break;
    }
  }


  //=========================================================================================================================================

  /**
   * 绑定参数
   * pageNo:页码
   * pageSize:每页的量
   */
  private void requestGetPushMsgSingele(String access_token, String type, String version, String pageNo, String pageSize) {
    // Every list load ends in resultListener's URL_GETPUSHMSGSINGELE branch; no dialog is started
    // here, so callers start one when they want it.
    RequestApi.getPushMsgSingele(access_token, type, version, pageNo, pageSize, resultListener, context);
  }

  private void requestUpdatePushSingleRead(String access_token, String type, String version) {
    startProgressDialog();
    // On success the reply handler reloads page 1 so read markers update.
    RequestApi.updatePushSingleRead(access_token, type, version, resultListener, context);
  }

  private void requestUpdateSingleOneRead(String access_token, String msgId, String type, String version, int position) {
    // The row object is kept rather than its index; when the reply arrives the index is found
    // again with indexOf, and a -1 result means the success is not passed on.
    final MineMsgInfo2 item = dataList.get(position);
    RequestApi.updateSingleOneRead(access_token, msgId, type, version, new ResultListener() {
      @Override
      public void onSuccess(String action, String result) {
        updateSingleOneRead_position = dataList.indexOf(item);
        if (updateSingleOneRead_position >= 0) {
          resultListener.onSuccess(action, result);
        }
      }

      @Override
      public void onFailure(String action, String error) {
        resultListener.onFailure(action, error);
      }
    }, context);
    // The position is refreshed from the row when the response arrives; the response handler
    // sets readStatus "1" on that row.
    updateSingleOneRead_position = position;
  }

  private void requestDeletePushSingleList(String access_token, String ids, String type, String version) {
    startProgressDialog();
    // Used both for the checked-rows delete and for the long-press delete of one msgId; success
    // leaves edit mode and reloads page 1.
    RequestApi.deletePushSingleList(access_token, ids, type, version, resultListener, context);
  }

  private void requestDeletePushSingle(String access_token, String type, String version) {
    startProgressDialog();
    // Deletes without ids; called only when SELECT_ALL is set.
    RequestApi.deletePushSingle(access_token, type, version, resultListener, context);
  }



  /**
   * 处理返回的结果
   */
  ResultListener resultListener = new ResultListener() {
    // Replies are told apart by comparing action with the endpoint constants; an action matching
    // none of them is ignored.
    @Override
    public void onSuccess(String action, String result) {
      if (HttpUrlAddress.URL_DELETEPUSHSINGLELIST.equals(action)) {
        stopProgressDialog();
        if (TextUtils.isEmpty(result)) {            //请求成功的时候，数据为空
          Util.showToast(MsgMineActivity.this, R.string.http_data_empty);
          return;
        }
        try {
          BaseRes baseRes = Util.decodeJSON(result, BaseRes.class);
          // Code 200 closes edit mode and fetches page 1 again, so the list shows the server's
          // state instead of removing rows locally.
          if (baseRes.getResultCode() == 200) {
            iv_menu.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            EDIT_MODE = false;
            adapter.notifyDataSetChanged();
            rl_select_delete.setVisibility(View.GONE);
            // The dialog stopped above is started again for the reload.
            startProgressDialog();
            currentPageNo = 1;
            requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
                YiUtil.getVersion(MsgMineActivity.this), "" + currentPageNo, "20");
          } else {
            Util.showToast(context, baseRes.getMessage());
          }
        } catch (Exception e) {
          Util.showToast(context, R.string.http_data_format_error);
        }
      } else if (HttpUrlAddress.URL_DELETEPUSHSINGLE.equals(action)) {
        stopProgressDialog();
        if (TextUtils.isEmpty(result)) {            //请求成功的时候，数据为空
          Util.showToast(MsgMineActivity.this, R.string.http_data_empty);
          return;
        }
        try {
          BaseRes baseRes = Util.decodeJSON(result, BaseRes.class);
          if (baseRes.getResultCode() == 200) {
            iv_menu.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            EDIT_MODE = false;
            adapter.notifyDataSetChanged();
            rl_select_delete.setVisibility(View.GONE);
            startProgressDialog();
            currentPageNo = 1;
            requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
                YiUtil.getVersion(MsgMineActivity.this), "" + currentPageNo, "20");
          } else {
            Util.showToast(context, baseRes.getMessage());
          }
        } catch (Exception e) {
          Util.showToast(context, R.string.http_data_format_error);
        }
      } else if (HttpUrlAddress.URL_UPDATESINGLEONEREAD.equals(action)) {
        if (TextUtils.isEmpty(result)) {
          return;
        }
        BaseRes res = Util.decodeJSON(result, BaseRes.class);
        if (res.getResultCode() == 200) {
          // Uses the current position of the row this response belongs to.
          dataList.get(updateSingleOneRead_position).setReadStatus("1");
          adapter.notifyDataSetChanged();
        }

      } else if (HttpUrlAddress.URL_GETPUSHMSGSINGELE.equals(action)) {
        stopProgressDialog();
        if (TextUtils.isEmpty(result)) {            //请求成功的时候，数据为空
          Util.showToast(MsgMineActivity.this, R.string.http_data_empty);
          return;
        }
        try {
          MineMsgInfo2.MineMsgInfo2Res res = Util.decodeJSON(result, MineMsgInfo2.MineMsgInfo2Res.class);
          if (res.isSuccess()) {
            // Page 1 replaces the list: old rows, any footer and all selections are dropped, and
            // LAST_PAGE is cleared.
            if (currentPageNo == 1) {
              LAST_PAGE = false;
              dataList.clear();
              deSelectAll();
              SELECT_ALL = false;
            }
            if (res.getData() != null && res.getData().size() > 0) {
              iv_menu.setVisibility(View.VISIBLE);
              dataList.addAll(res.getData());
              adapter.notifyDataSetChanged();
              // Newly appended rows are unselected, so the select-all state and icon are reset.
              chbx_selectall.setImageResource(R.mipmap.message_select);
              SELECT_ALL = false;
            } else {
              // A footer row is appended only when more than 20 items are already loaded and a
              // page comes back empty. For example, 40 loaded items plus an empty page gives 41
              // rows. With 20 or fewer items no footer is added. An empty page always sets LAST_PAGE.
              if (dataList.size() > 20) {
                MineMsgInfo2 info = new MineMsgInfo2();
                info.setFooter(true);
                dataList.add(info);
                adapter.notifyDataSetChanged();
              }
              LAST_PAGE = true;
            }

            // When the list is empty, both header buttons hide and the no-data panel shows with
            // its button hidden.
            if (dataList.size() == 0) {
              btn_cancel.setVisibility(View.GONE);
              iv_menu.setVisibility(View.GONE);
              setVisible(R.id.rl_nodata);
              TextView tv_nodata = (TextView) findViewById(R.id.tv_nodata);
              tv_nodata.setText("当前暂无消息～");
              findViewById(R.id.btn_nodata).setVisibility(View.GONE);
            } else {
              // The menu icon comes back only outside edit mode, where cancel takes its place.
              if (btn_cancel.getVisibility() != View.VISIBLE) {
                iv_menu.setVisibility(View.VISIBLE);
              }
            }
          } else if (5001 == res.getResultCode()
              || 5002 == res.getResultCode()) {
            btn_cancel.setVisibility(View.GONE);
            iv_menu.setVisibility(View.GONE);
            setBusyMsg(res.getMessage());
          } else {
            btn_cancel.setVisibility(View.GONE);
            iv_menu.setVisibility(View.GONE);
            setVisible(R.id.rl_busy);
          }
        } catch (Exception e) {
          // A malformed page is not counted as loaded, so the next pull-up requests it again.
          if (currentPageNo > 1) {
            currentPageNo--;
          }
          Util.showToast(context, R.string.http_data_format_error);
        } finally {
          pl_drug_list.onRefreshComplete();
          stopProgressDialog();
        }
      } else if (HttpUrlAddress.URL_UPDATEPUSHSINGLEREAD.equals(action)) {
        stopProgressDialog();
        if (TextUtils.isEmpty(result)) {            //请求成功的时候，数据为空
          Util.showToast(MsgMineActivity.this, R.string.http_data_empty);
          return;
        }
        try {
          BaseRes baseRes = Util.decodeJSON(result, BaseRes.class);
          // Success reloads page 1 so every row shows its new read status.
          if (baseRes.getResultCode() == 200) {
            startProgressDialog();
            currentPageNo = 1;
            requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1",
                YiUtil.getVersion(MsgMineActivity.this), "" + currentPageNo, "20");
          } else {
            Util.showToast(context, baseRes.getMessage());
          }
        } catch (Exception e) {
          Util.showToast(context, R.string.http_data_format_error);
        }
      }

    }

    @Override
    public void onFailure(String action, String error) {
      // Most failures stop the dialog and toast. The page load also ends the pull spinner and
      // shows the busy panel. A failed single read mark does nothing.
      if (HttpUrlAddress.URL_DELETEPUSHSINGLELIST.equals(action)) {
        stopProgressDialog();
        Util.showToast(context, R.string.http_call_fail);
      } else if (HttpUrlAddress.URL_DELETEPUSHSINGLE.equals(action)) {
        stopProgressDialog();
        Util.showToast(context, R.string.http_call_fail);
      } else if (HttpUrlAddress.URL_UPDATESINGLEONEREAD.equals(action)) {
        // a failed read mark is silently ignored
      } else if (HttpUrlAddress.URL_GETPUSHMSGSINGELE.equals(action)) {
        pl_drug_list.onRefreshComplete();
        stopProgressDialog();
        btn_cancel.setVisibility(View.GONE);
        iv_menu.setVisibility(View.GONE);
        setVisible(R.id.rl_busy);
      } else if (HttpUrlAddress.URL_UPDATEPUSHSINGLEREAD.equals(action)) {
        stopProgressDialog();
        Util.showToast(context, R.string.http_call_fail);
      }
    }
  };



  //=========================================================================================================================================

  private boolean LOCK = false;

  @Override
  public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
    // In edit mode the long-press is consumed and ignored; returning true keeps it from also
    // firing as a click.
    if (EDIT_MODE) {
      return true;
    }
    final int position = i - 1;
    //防止数组下标越界
    if (position < 0 || position >= dataList.size()) {
      return true;
    }


    //定位当前打开的条目位置
    final View llItem = view.findViewById(R.id.ll_item);
    // The id is read now, so a delete tap later sends this message's id even if the list has
    // reloaded meanwhile.
    final String msgId = dataList.get(position).getMsgId();
    // A row cut off at the top is first scrolled into view over 500 ms; for example, a top of -40
    // scrolls the list by -40 pixels. The popup waits 550 ms so it anchors to the row after the
    // scroll has finished.
    if (view.getTop() < 0) {
      mListView.post(new Runnable() {
        @Override
        public void run() {
          int offset = view.getTop();
          mListView.smoothScrollBy(offset, 500);
        }
      });
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          setSelectPosition(position);
          final DeletePop pop = new DeletePop(MsgMineActivity.this, llItem);
          pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              pop.dismiss();
              setDeSelectPosition(position);
              requestDeletePushSingleList(UserInfo.getInstance().getAccess_token(),
                  msgId, "1",
                  YiUtil.getVersion(MsgMineActivity.this));
            }
          });
          pop.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
              // Dismissal clears the long-press mark whether or not delete was tapped.
              setDeSelectPosition(position);
            }
          });
          pop.show();
        }
      }, 550);
    } else {
      setSelectPosition(position);

      final DeletePop deletePop = new DeletePop(MsgMineActivity.this, llItem);
      deletePop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          deletePop.dismiss();
          setDeSelectPosition(position);
          requestDeletePushSingleList(UserInfo.getInstance().getAccess_token(),
              msgId, "1",
              YiUtil.getVersion(MsgMineActivity.this));
        }
      });
      deletePop.setDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          setDeSelectPosition(position);
        }
      });
      deletePop.show();
    }

    return true;
  }


  //================================================================================================================

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PushMsgReceived event) {
    // Runs on the main thread, so it may touch views. For a logged-in user a received push reloads
    // from page 1, replacing loaded pages and dropping selections.
    if (UserInfo.getInstance().isLogin()) {
      currentPageNo = 1;
      startProgressDialog();
      requestGetPushMsgSingele(UserInfo.getInstance().getAccess_token(), "1", YiUtil.getVersion(this), "" + currentPageNo, "20");
    }
  }
}
