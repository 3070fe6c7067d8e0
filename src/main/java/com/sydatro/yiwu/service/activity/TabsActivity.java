package com.sydatro.yiwu.service.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.sydatro.yiwu.service.MyApplication;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.fragment.BaseFragment;
import com.sydatro.yiwu.service.fragment.FirstPageFragment;
import com.sydatro.yiwu.service.fragment.MineFragment;
import com.sydatro.yiwu.service.fragment.NewsFragment;
import com.sydatro.yiwu.service.fragment.ServiceFragment;
import com.sydatro.yiwu.service.interfaces.MsgInterface;
import com.sydatro.yiwu.service.model.NetChangeEvent;
import com.sydatro.yiwu.service.model.OffineNoticeEvent;
import com.sydatro.yiwu.service.model.PushMsgReceived;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.service.SingalLoginService;
import com.sydatro.yiwu.service.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: the four tabs 首页 / 服务 / 资讯 / 我的 over a bottom bar.
 */
public class TabsActivity extends BaseActivity implements MsgInterface.OnActivityChangeListener,
        MsgInterface.OnMoreActivityChangeListener {

    public static final String TAB_HOME = "home";
    public static final String TAB_SERVICE = "service";
    public static final String TAB_NEWS = "news";
    public static final String TAB_MINE = "mine";

    /**
     * The tab last shown. Screens that send the user back here (login, registration) pass it as
     * the "value" extra, so the user lands on the tab they left.
     */
    public static String mainGo = TAB_HOME;

    private static final String[] TABS = {TAB_HOME, TAB_SERVICE, TAB_NEWS, TAB_MINE};
    private static final int[] TAB_VIEWS = {R.id.tv_tab_home, R.id.tv_tab_service, R.id.tv_tab_news, R.id.tv_tab_mine};

    private String current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        for (int i = 0; i < TABS.length; i++) {
            final String tab = TABS[i];
            findViewById(TAB_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        String tab = getIntent().getStringExtra("value");
        if (savedInstanceState != null && indexOf(tab) < 0) {
            tab = savedInstanceState.getString("tab");
        }
        selectTab(indexOf(tab) < 0 ? TAB_HOME : tab);
        EventBus.getDefault().register(this);
        startSingalLoginService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String tab = intent.getStringExtra("value");
        if (indexOf(tab) >= 0) {
            selectTab(tab);
        }
        startSingalLoginService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", current);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the tab's fragment (adding it the first time) and hides the others. The fragments load
     * lazily on their visibility hint, so each one gets it here.
     */
    private void selectTab(String tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TABS[i]);
            boolean selected = TABS[i].equals(tab);
            if (selected && fragment == null) {
                fragment = newFragment(tab);
                ft.add(R.id.fl_tab_content, fragment, tab);
            }
            if (fragment != null) {
                if (selected) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
                // A new fragment's hint is already true, but BaseFragment only loads on the call.
                fragment.setUserVisibleHint(selected);
            }
            TextView tv = (TextView) findViewById(TAB_VIEWS[i]);
            tv.setSelected(selected);
            tv.setTextColor(getResources().getColor(selected ? R.color.start_tab_selected : R.color.start_tab_normal));
        }
        ft.commitAllowingStateLoss();
        current = tab;
        mainGo = tab;
        if (TAB_MINE.equals(tab)) {
            // A new mine tab is added by the commit above: done now, so it is asked as well.
            fm.executePendingTransactions();
            MineFragment mine = (MineFragment) fm.findFragmentByTag(TAB_MINE);
            if (mine != null && mine.isAdded()) {
                mine.refresh();
            }
        }
    }

    private BaseFragment newFragment(String tab) {
        switch (tab) {
            case TAB_SERVICE:
                return new ServiceFragment();
            case TAB_NEWS:
                return new NewsFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new FirstPageFragment();
        }
    }

    private static int indexOf(String tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(tab)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 首页"更多": the service tab.
     */
    @Override
    public void onActivityChange() {
        selectTab(TAB_SERVICE);
    }

    /**
     * 首页资讯"更多": the news tab.
     */
    @Override
    public void onMoreActivityChange() {
        selectTab(TAB_NEWS);
    }

    /**
     * The single-login watch runs while a user is logged in.
     */
    private void startSingalLoginService() {
        if (UserInfo.getInstance().isLogin()) {
            Intent intent = new Intent(this, SingalLoginService.class);
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetChangeEvent event) {
        FirstPageFragment home = (FirstPageFragment) getSupportFragmentManager().findFragmentByTag(TAB_HOME);
        if (event.connected && home != null && home.isAdded() && home.getView() != null) {
            try {
                home.networkChanged();
            } catch (Exception e) {
                // The home tab has not been shown since its view was made, so nothing to reload.
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMsgReceived event) {
        MineFragment mine = (MineFragment) getSupportFragmentManager().findFragmentByTag(TAB_MINE);
        if (mine != null && mine.isAdded()) {
            mine.pushMsgReceived();
        }
    }

    /**
     * The account was logged in on another device: the login data is already cleared, the user
     * is told and offered the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OffineNoticeEvent event) {
        MyApplication.offline = false;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("你的账号已在其他设备登录。如非本人操作,登录密码可能已泄露,请修改密码,建议密码与你的其他网站密码不同。");
        builder.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginPFActivity.class);
                intent.putExtra("loginfinish", false);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
