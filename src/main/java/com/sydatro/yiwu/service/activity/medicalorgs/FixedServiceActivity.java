/*
 * Shows a paged, pull-to-refresh list of service points and lets the user narrow it by keyword, by
 * bank and by capability. Every request goes through RequestApi.netServicePoint, passing the
 * device coordinates from MyApplication, the keyword, a page size of 15, currentPageNo, the bank
 * code in type, and the two capability flags. Every call hands over the single resultListener,
 * which replaces dataList on page 1 or appends to it otherwise, and then switches between the
 * list, busy and no-data views. Search, pull down, pull up and the two filter drop-downs only
 * change those fields before issuing the request again. The drop-downs are two ListViews inside
 * popWin that slide in and out by animating translationY, and only one of them is open at a time.
 */
package com.sydatro.yiwu.service.activity.medicalorgs;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydatro.utils.DisplayUtil;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.BaseActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.ServiceInfo;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnRefreshListener2 makes the header pull call onPullDownToRefresh and the footer
 * pull call onPullUpToRefresh, once initView registers this activity on pl_drug_list.
 */
public class FixedServiceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Overlay that holds both drop-down lists; it is visible while either list is open, and
     * tapping it closes the open list through onClick.
     */
    @BindView(R.id.popWin)      LinearLayout popWin;
    /**
     * Bank drop-down, filled by BankAdapter in initChoose.
     */
    @BindView(R.id.tcListView)  ListView tcListView;
    /**
     * Capability drop-down, filled by TypeAdapter in initChoose.
     */
    @BindView(R.id.typeListView)    ListView typeListView;

    private PullToRefreshListView pl_drug_list;
    private EditText et_search;
    private Button btn_search;
    private Button btn_sb;
    /**
     * Inner ListView of pl_drug_list; the adapter and the item click listener are attached here,
     * not to the wrapper.
     */
    private ListView mListView;

    private TextView tv_select_bank;
    private TextView tv_select_type;
    private BankAdapter bankAdapter;
    private TypeAdapter typeAdapter;

    /**
     * Changes only when the search button is pressed, so pulls and filter changes reuse the last
     * submitted text, not whatever is currently typed.
     */
    private String keyWord = "";
    /**
     * Bank filter code sent with every request; bank list position 0 sets "1000", 1 sets "6000"
     * and 2 sets "7000", so the starting value matches position 0.
     */
    private String type = "1000";
    /**
     * Set together with isResetPassword by the capability list: at most one of the two is "1" and
     * both are empty for position 0.
     */
    private String isMaked = "";
    private String isResetPassword = "";
    /**
     * Pixel height read from the system dimen resource; stays 0 when that resource is not found.
     */
    private int statusBarHeight = 0;
    /**
     * One-based page number sent with each request; search, pull down and filter changes reset it
     * to 1, and pull up increments it. resultListener reads it to decide between replacing and
     * appending.
     */
    private int currentPageNo;
    /**
     * Created in initView and handed to the adapter in initAdapter, so it must exist before
     * initAdapter runs and must be changed in place, never replaced.
     */
    private List<ServiceInfo.DataBean> dataList;
    private SmartAdapter<ServiceInfo.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_service);
        ButterKnife.bind(this);
        currentPageNo = 1;
        // initView must run first, because fresh may hide pl_drug_list and the listener writes
        // into dataList, and both are created there.
        initView();
        // fresh never reads its View argument, so a throwaway View only satisfies the signature.
        fresh(new View(context));
        initAdapter();
        initChoose();
    }

    /**
     * Shared callback for every request in this class; each path ends by completing the
     * pull-to-refresh and stopping the progress dialog, so the list never stays stuck in its
     * refreshing state.
     */
    ResultListener resultListener = new ResultListener() {
        @Override
        public void onFailure(String path, String error) {
            // A transport failure shows the busy layout and hides the list, whatever page was
            // requested.
            pl_drug_list.onRefreshComplete();
            stopProgressDialog();
            setVisible(R.id.rl_busy);
            pl_drug_list.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String path, String result) {
            try {
                // A malformed body or a null info throws here, and the catch below treats it like
                // a failed request.
                ServiceInfo info = Util.decodeJSON(result, ServiceInfo.class);
                if (!info.isSuccess()) {
                    pl_drug_list.setVisibility(View.GONE);
                    // Result codes 5001 and 5002 show the server's own message through setBusyMsg;
                    // any other unsuccessful code shows the generic busy layout.
                    if (5001 == info.getResultCode() || 5002 == info.getResultCode()) {
                        setBusyMsg(info.getMessage());
                    } else {
                        setVisible(R.id.rl_busy);
                    }
                    return;
                }

                // Clearing only after a successful decode means a failed page-1 reply leaves the
                // previous rows in dataList.
                if (currentPageNo == 1)
                    dataList.clear();

                // Only a non-empty page adds rows and shows the list. For example, an empty page 3
                // after 30 loaded rows leaves those 30 rows in place.
                if (info.getData() != null && info.getData().size() > 0) {
                    setVisible();
                    pl_drug_list.setVisibility(View.VISIBLE);
                    dataList.addAll(info.getData());
                    adapter.notifyDataSetChanged();
                }

                // The no-data state appears only when the combined list is empty, which in
                // practice means page 1 came back with nothing.
                if (dataList.size() == 0) {
                    setVisible(R.id.rl_nodata);
                    ((TextView)findViewById(R.id.tv_nodata)).setText("没有搜索到相关数据，换个条件试试吧");
                    findViewById(R.id.btn_nodata).setVisibility(View.GONE);
                    pl_drug_list.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                setVisible(R.id.rl_busy);
                pl_drug_list.setVisibility(View.GONE);
            } finally {
                // The finally block also runs after the early return for an unsuccessful result,
                // so that path stops the refresh too.
                pl_drug_list.onRefreshComplete();
                stopProgressDialog();
            }
        }
    };

    private void initView() {
        setBarTittle("服务网点");
        dataList = new ArrayList<>();
        pl_drug_list = (PullToRefreshListView) findViewById(R.id.pl_drug_list);

        tv_select_bank = (TextView) findViewById(R.id.tv_select_bank);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);

        mListView = pl_drug_list.getRefreshableView();
        // BOTH enables the header pull, which reloads page 1, and the footer pull, which loads the
        // next page.
        pl_drug_list.setMode(PullToRefreshBase.Mode.BOTH);
        pl_drug_list.setOnRefreshListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("搜索服务网点");
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_sb = (Button) findViewById(R.id.btn_sb);
        // The btn_sb button appears when the search field is tapped or gains focus, and acts as a
        // cancel control that hides the keyboard.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_sb.getVisibility() != View.VISIBLE) {
                    btn_sb.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && btn_sb.getVisibility() != View.VISIBLE) {
                    btn_sb.setVisibility(View.VISIBLE);
                }
            }
        });
        // Cancelling hides only the button and the keyboard; keyWord and the current results stay
        // as they were.
        btn_sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_sb.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A new search always starts at page 1, so the listener replaces the list instead
                // of appending to it.
                currentPageNo = 1;
                keyWord = et_search.getText().toString();
                // Arguments in order: longitude and latitude turned into strings, keyword, page
                // size "15", page number, "1", bank code, the two capability flags, listener, and
                // context. The same list appears in all five calls in this class, so a change to
                // one should be made to every one.
                RequestApi.netServicePoint(MyApplication.longitude + "",
                        MyApplication.latitude + "",
                        keyWord, "15", currentPageNo + "", "1", type, isMaked, isResetPassword, resultListener, context);
                if (btn_sb.getVisibility() == View.VISIBLE) {
                    btn_sb.setVisibility(View.GONE);
                }
            }
        });
        // getIdentifier returns 0 when the resource does not exist, hence the guard before reading
        // the size.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    private void initAdapter() {
        adapter = new SmartAdapter<ServiceInfo.DataBean>(context, dataList, R.layout.item_fixed_institution) {
            @Override
            public void makeItemView(int position, int type, ViewHolder holder, ServiceInfo.DataBean o) {
                View ll_distance = holder.getView(R.id.ll_distance);
                TextView distanceText = (TextView) holder.getView(R.id.tv_distance);
                ((TextView)holder.getView(R.id.tv_name)).setText(o.getBranchnmae());
                ((TextView)holder.getView(R.id.tv_address)).setText(o.getAddress());

                // A flag of exactly "0" hides the badge; any other value, including an empty
                // string, shows it.
                if (o.getIsmaked().equals("0")) {
                    holder.getView(R.id.tv_zhika).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_zhika).setVisibility(View.VISIBLE);
                }

                if (o.getIsResetPassword().equals("0")) {
                    holder.getView(R.id.tv_mimacz).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_mimacz).setVisibility(View.VISIBLE);
                }

                // Reads back the visibilities set just above: the badge container and the divider
                // v are hidden only when both badges are hidden.
                if (holder.getView(R.id.tv_zhika).getVisibility() == View.GONE
                        && holder.getView(R.id.tv_mimacz).getVisibility() == View.GONE) {
                    holder.getView(R.id.ll_twoIcon).setVisibility(View.GONE);
                    holder.getView(R.id.v).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_twoIcon).setVisibility(View.VISIBLE);
                    holder.getView(R.id.v).setVisibility(View.VISIBLE);
                }


                try {
                    // Parses the distance as kilometres; a null or non-numeric value throws and
                    // the catch hides the text. For example, "0.05" gives "<0.1km", "1200" gives
                    // ">999km", and "3.456" is formatted to one decimal as 3.5 with the prefix and
                    // unit.
                    float distance = Float.parseFloat(o.getDistance());
                    distanceText.setVisibility(View.VISIBLE);
                    if (distance < 0.1F) {
                        distanceText.setText("<0.1km");
                    } else if (distance > 999F) {
                        distanceText.setText(">999km");
                    } else {
                        distanceText.setText("距离" + String.format("%.1f", distance) + "km");
                    }
                    // The distance block is shown only when the device has non-zero coordinates
                    // and the item has both coordinate strings; INVISIBLE keeps its space in the
                    // row.
                    if (MyApplication.longitude != 0 && MyApplication.latitude != 0
                            && !TextUtils.isEmpty(o.getJingdu()) && !TextUtils.isEmpty(o.getWeidu()))
                        ll_distance.setVisibility(View.VISIBLE);
                    else
                        ll_distance.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    distanceText.setVisibility(View.INVISIBLE);
                }
            }
        };
        mListView.setAdapter(adapter);
        // currentPageNo is always 1 when this runs from onCreate, so (1 - 1) * 15 selects row 0.
        mListView.setSelection((currentPageNo - 1) * 15);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the pull-to-refresh header
                i = i - 1;
                if (i < 0)
                    return;
                Intent intent = new Intent(FixedServiceActivity.this, FixedServiceDetailActivity.class);
                // After the shift, i indexes dataList directly; the cast is needed because
                // putExtra takes a Serializable here.
                intent.putExtra("data", (Serializable) dataList.get(i));
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads page 1 with the current keyword and filters; the old rows are dropped only when the
     * reply succeeds, in resultListener.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPageNo = 1;
            RequestApi.netServicePoint(MyApplication.longitude + "",
                    MyApplication.latitude + "",
                    keyWord, "15", currentPageNo + "", "1", type, isMaked, isResetPassword, resultListener, context);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Advances the page before the request, for example from 2 to 3, and a successful
            // reply is appended to dataList.
            currentPageNo++;
            RequestApi.netServicePoint(MyApplication.longitude + "",
                    MyApplication.latitude + "",
                    keyWord, "15", currentPageNo + "", "1", type, isMaked, isResetPassword, resultListener, context);
    }

    /**
     * Resets the state views with setVisible() and then either shows the no-network layout or
     * starts the progress dialog and requests currentPageNo as it stands, so callers set the page
     * first.
     */
    public void fresh(View view) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            pl_drug_list.setVisibility(View.GONE);
        } else {
            startProgressDialog();
                RequestApi.netServicePoint(MyApplication.longitude + "",
                        MyApplication.latitude + "",
                        keyWord, "15", currentPageNo + "", "1", type, isMaked, isResetPassword, resultListener, context);
        }
    }

    /**
     * Same flow as fresh but without the progress dialog.
     */
    public void freshTwo(View view) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            pl_drug_list.setVisibility(View.GONE);
        } else {
                RequestApi.netServicePoint(MyApplication.longitude + "",
                        MyApplication.latitude + "",
                        keyWord, "15", currentPageNo + "", "1", type, isMaked, isResetPassword, resultListener, context);
        }
    }

    /**
     * ButterKnife wires these three ids to this handler in onCreate.
     */
    @OnClick({R.id.choose_bank,R.id.choose_type,R.id.popWin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_bank: {
                clickTc();
                break;
            }
            case R.id.choose_type: {
                clickType();
                break;
            }
            case R.id.popWin: {
                dismissPopWin();
                break;
            }
        }
    }

    /**
     * Rows highlighted by BankAdapter and TypeAdapter; both start at 0, which matches the starting
     * values of type, isMaked and isResetPassword.
     */
    private int bankChooseId = 0;
    private int typeChooseId = 0;

    /**
     * Fills both drop-downs from fixed label arrays; list positions, not labels, choose the filter
     * values.
     */
    private void initChoose() {
        final String [] str1 = {"全部银行","义乌农商银行","浙江稠州商业银行"};
        bankAdapter = new BankAdapter(str1);
        tcListView.setAdapter(bankAdapter);
        tcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is stored before notifyDataSetChanged so the redraw highlights the new
                // row.
                bankChooseId = position;
                dismissPopWin();
                bankAdapter.notifyDataSetChanged();
                switch (position){
                    case 0 :
                        type = "1000";
                        break;
                    case 1:
                        type = "6000";
                        break;
                    case 2:
                        type = "7000";
                        break;
                }
                tv_select_bank.setText(str1[position]);
                tv_select_bank.setTextColor(getResources().getColor(R.color.bg_yellow));
                currentPageNo = 1;
                // Clearing here empties the list at once, before the reply arrives; resultListener
                // clears again for page 1.
                dataList.clear();
                fresh(new View(context));
            }
        });
        final String [] str2 = {"全部类型","可制卡","可密码重置"};
        typeAdapter = new TypeAdapter(str2);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeChooseId = position;
                dismissPopWin();
                typeAdapter.notifyDataSetChanged();
                switch (position){
                    case 0 :
                        // The capability filters exclude each other: choosing one sets its flag to
                        // "1" and empties the other.
                        isMaked = "";
                        isResetPassword = "";
                        break;
                    case 1:
                        isMaked = "1";
                        isResetPassword = "";
                        break;
                    case 2:
                        isMaked = "";
                        isResetPassword = "1";
                        break;
                }
                tv_select_type.setText(str2[position]);
                tv_select_type.setTextColor(getResources().getColor(R.color.bg_yellow));
                currentPageNo = 1;
                dataList.clear();
                fresh(new View(context));
            }
        });

    }

    /**
     * Toggles the capability drop-down: an open list slides up by 325dp over 200 ms and is hidden
     * at the end, while a closed one is shown and slides down from -325dp to 0.
     */
    private void clickType() {
        if (typeListView.getVisibility() == View.VISIBLE) {
            ObjectAnimator ani = ObjectAnimator.ofFloat(typeListView, "translationY", 0 ,-DisplayUtil.dp2px(context,325)).setDuration(200);
            ani.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    inAnimation = false;
                    // Hiding in onAnimationEnd, not before start, keeps the list visible while it
                    // slides out; the bank list and popWin are hidden with it.
                    typeListView.setVisibility(View.INVISIBLE);
                    tcListView.setVisibility(View.INVISIBLE);
                    popWin.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    inAnimation = false;
                }
            });
            ani.start();

        } else {
            // The list is made visible before the animation starts so the slide can be seen, and
            // the bank list is hidden so only one drop-down shows.
            typeListView.setVisibility(View.VISIBLE);
            tcListView.setVisibility(View.INVISIBLE);
            popWin.setVisibility(View.VISIBLE);

            ObjectAnimator ani = ObjectAnimator.ofFloat(typeListView, "translationY",-DisplayUtil.dp2px(context,325), 0).setDuration(200);

            ani.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            ani.start();
        }
    }

    /**
     * True between an animation's start and its end or cancel; written by the listeners in
     * clickType and clickTc.
     */
    private boolean inAnimation = false;

    /**
     * Fixed-label adapter for the capability drop-down; getItem returns null, so callers work with
     * positions only.
     */
    private class TypeAdapter extends BaseAdapter {
        String [] strs;
        public TypeAdapter(String[] str2) {
            strs = str2;
        }
        @Override
        public int getCount() {
            return strs.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without using convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_choose,parent,false);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(strs[position]);
            // The row at typeChooseId gets the highlight background and white text; every other
            // row gets the plain colours.
            if (position == typeChooseId){
                view.setBackgroundColor(Color.parseColor("#FDB731"));
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
    }


    /**
     * Same toggle as clickType, applied to the bank drop-down.
     */
    private void clickTc() {
        if (tcListView.getVisibility() == View.VISIBLE) {
            ObjectAnimator ani = ObjectAnimator.ofFloat(tcListView, "translationY", 0 ,-DisplayUtil.dp2px(context,325)).setDuration(200);
            ani.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    inAnimation = false;
                    tcListView.setVisibility(View.INVISIBLE);
                    typeListView.setVisibility(View.INVISIBLE);
                    popWin.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            ani.start();
        } else {
            tcListView.setVisibility(View.VISIBLE);
            typeListView.setVisibility(View.INVISIBLE);
            popWin.setVisibility(View.VISIBLE);
            ObjectAnimator ani = ObjectAnimator.ofFloat(tcListView, "translationY",-DisplayUtil.dp2px(context,325), 0).setDuration(200);

            ani.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    inAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            ani.start();
        }
    }

    /**
     * If a list is open, its toggle animates it closed; otherwise everything is hidden at once.
     * Both filter selections and a tap on popWin call this.
     */
    private void dismissPopWin(){
        if (tcListView.getVisibility() == View.VISIBLE) {
           clickTc();
        } else if (typeListView.getVisibility() == View.VISIBLE) {
            clickType();
        }else {
            tcListView.setVisibility(View.INVISIBLE);
            typeListView.setVisibility(View.INVISIBLE);
            popWin.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed-label adapter for the bank drop-down; it matches TypeAdapter except that it highlights
     * bankChooseId.
     */
    private class BankAdapter extends BaseAdapter {
        String [] strs;
        public BankAdapter(String [] str1) {
            strs = str1;
        }
        @Override
        public int getCount() {
            return strs.length;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_choose,parent,false);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(strs[position]);
            if ( position == bankChooseId){
                view.setBackgroundColor(Color.parseColor("#FDB731"));
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
    }
}
