/*
 * Builds the home tab: a square banner gallery, a marquee notice bar, a twelve-entry service grid
 * and a short news list inside one scroll view whose top bar fades in as the page scrolls.
 * onCreateView marks the fragment prepared and calls lazyLoad, which runs initView and initData
 * only once; initData fills the grid, requests the banners and calls fresh, which requests the
 * news and notice. Grid taps go through FunStopUtils.canUse with a service code and then to
 * toNext. toNext checks login, real-person verification and card ownership before opening a
 * screen. The setVisible overloads switch between the content area and the no-network, no-data and
 * busy panels.
 */
package com.sydatro.yiwu.service.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydatro.utils.ToastHelper;
import com.sydatro.utils.Util;
import com.sydatro.yiwu.service.R;
import com.sydatro.yiwu.service.activity.CommonActivity;
import com.sydatro.yiwu.service.activity.SearchActivity;
import com.sydatro.yiwu.service.activity.WebViewHFActivity;
import com.sydatro.yiwu.service.activity.WebViewRsActivity;
import com.sydatro.yiwu.service.activity.bike.BikeHomePageActivity;
import com.sydatro.yiwu.service.activity.insuredinfo.InsuredInfoActivity;
import com.sydatro.yiwu.service.activity.medicalorgs.FixedServiceActivity;
import com.sydatro.yiwu.service.activity.pymentrecords.PymentRecordsActivity;
import com.sydatro.yiwu.service.activity.reportloss.CardTypeOneReportLoss;
import com.sydatro.yiwu.service.activity.reportloss.ReportLossNoQualifications;
import com.sydatro.yiwu.service.activity.usercenter.LoginPFActivity;
import com.sydatro.yiwu.service.adapter.SmartAdapter;
import com.sydatro.yiwu.service.httpurl.HttpUrlAddress;
import com.sydatro.yiwu.service.interfaces.MsgInterface;
import com.sydatro.yiwu.service.interfaces.ResultListener;
import com.sydatro.yiwu.service.model.Notice;
import com.sydatro.yiwu.service.model.SmkYsCheckInfo;
import com.sydatro.yiwu.service.model.UserInfo;
import com.sydatro.yiwu.service.model.bannerInfo;
import com.sydatro.yiwu.service.model.newsInfo;
import com.sydatro.yiwu.service.util.DisplayImageOptionsUtil;
import com.sydatro.yiwu.service.util.FunStopUtils;
import com.sydatro.yiwu.service.util.ProjectBusinessUtil;
import com.sydatro.yiwu.service.util.RequestApi;
import com.sydatro.yiwu.service.util.YiUtil;
import com.sydatro.yiwu.service.widget.GriedViewForScrollview;
import com.sydatro.yiwu.service.widget.MarqueeTextView;
import com.sydatro.yiwu.service.widget.NoScrollListView;
import com.sydatro.yiwu.service.widget.StyledGallery;
import com.sydatro.yiwu.service.widget.ViewHolder;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPageFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , MsgInterface.OnFragmentChangeListener {

    /**
     * Root view inflated in onCreateView; initView, the request callbacks and the panel switchers
     * all look up child views through it.
     */
    private View view;
    /**
     * Host activity, stored in onCreateView; used for intents, dialogs and requests.
     */
    private Context context;
    private GriedViewForScrollview gview;
    private SimpleAdapter sim_adapter;
    /**
     * Backs the grid's SimpleAdapter; getData fills it with one map per grid entry, keyed "image"
     * and "text".
     */
    private List<Map<String, Object>> data_list;
    //九宫格中相关图片数组
    private int icon[] = {R.mipmap.icon_insured, R.mipmap.icon_pay,
            R.mipmap.icon_auth, R.mipmap.icon_smaccount, R.mipmap.icon_smk_apply,
            R.mipmap.icon_node, R.mipmap.icon_bike, R.drawable.icon_cxjmyiliao, R.drawable.icon_dabing,
            R.mipmap.icon_preport, R.mipmap.icon_author, R.mipmap.icon_more};
    /**
     * Each grid position is also the switch case in toNext and the base for getServiceCode, so
     * icon and iconName must keep the same length and order as those cases.
     */
    private NoScrollListView listview;
    /**
     * News items kept for the news list click handler; requestData appends each successful page to
     * it.
     */
    private List<newsInfo.DataBean> dataList;
    private ScrollView sv;
    private StyledGallery headerGallery;
    private LinearLayout ll_gallery_oval;
    /**
     * Built by initProductGallery from the banner URLs and handed to the gallery; never left
     * empty.
     */
    private String[] bannerUris;
    /**
     * Caption array passed to the gallery; initProductGallery fills it with the same strings as
     * bannerUris.
     */
    private String[] mtext;
    private RelativeLayout rl_noweb, rl_nodata, rl_busy;
    private SmartAdapter<newsInfo.DataBean> adapter;
    /**
     * Last successful notice response; the notice bar click opens details only when this holds
     * data whose is_details is "1".
     */
    private Notice.NoticeRes notice;

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.rl_Top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_search)
    TextView tv_search;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Static, so it is shared across instances; onAttach sets it from the host activity and
     * onDetach clears it. Grid entry 11 calls it.
     */
    public static MsgInterface.OnActivityChangeListener onActivityChangeListener;
    /**
     * Also static and set in onAttach; the "more" text view calls it.
     */
    public static MsgInterface.OnMoreActivityChangeListener moreChangeListener;

    /**
     * 首页九宫格中相关图片名称数组
     */
    private String[] iconName = {"参保信息", "缴费记录",
            "实人认证", "市民卡账户", "市民卡申领", "服务网点", "公共自行车","城乡居民医疗","大病保险","市民卡预挂失","家庭账户授权","更多"};
    /**
     * Banner image URLs in server order. requestBannerData rebuilds it only when the response
     * reports success, so a failed or unsuccessful call reuses the previous list.
     */
    private List<String> infos = new ArrayList<>();
    /**
     * Null before onCreateView, true once the view exists, and false after lazyLoad has run, so
     * the view setup runs once per view.
     */
    private Boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_first_page, container, false);

        isPrepared = true;
        lazyLoad();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        gview = (GriedViewForScrollview) view.findViewById(R.id.gview);
        gview.setOnItemClickListener(this);
        listview = (NoScrollListView) view.findViewById(R.id.listview);
        sv = (ScrollView) view.findViewById(R.id.sv);
        data_list = new ArrayList<Map<String, Object>>();
        dataList = new ArrayList<newsInfo.DataBean>();
        // The "more" link needs the host activity to have been attached, because
        // moreChangeListener is set only in onAttach.
        view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreChangeListener.onMoreActivityChange();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page URL takes the tapped item's id from dataList, plus the app
                // version.
                String url = HttpUrlAddress.URL_HEFEI_H5 + "news_detail.html?id=" + dataList.get((int) id).getId() +
                        "&type=100&comefrom=1&app_version=" + YiUtil.getVersion(getActivity());
                Intent in = new Intent(context, WebViewHFActivity.class);
                in.putExtra("data", url);
                in.putExtra("isFirst", true);
                startActivity(in);
            }
        });
        // All three error panels share one retry: fresh. The View argument exists only to match
        // its signature.
        view.findViewById(R.id.btn_busy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fresh(new View(context));
            }
        });
        view.findViewById(R.id.btn_nodata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fresh(new View(context));
            }
        });
        view.findViewById(R.id.btn_noweb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fresh(new View(context));
            }
        });
        view.findViewById(R.id.ll_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice without is_details "1" shows its text in the bar but does nothing on
                // tap.
                if (notice != null && notice.getData() != null && "1".equals(notice.getData().getIs_details())) {
                    String url = HttpUrlAddress.URL_HEFEI_H5 + "notice.html?version=" + YiUtil.getVersion(getActivity());

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewHFActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", "公告详情");
                    intent.putExtra("isFirst", false);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // 顶部栏随滚动距离逐渐显示背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Maps scroll distance to an alpha value over the first 600 pixels, with
                    // integer division. For example, scrollY 300 gives 255*300/600 = 127. The hex
                    // form is put in front of the fixed FDB731 colour as the alpha byte.
                    int y = 255 * scrollY / 600;
                    String color = YiUtil.intToHex(y);
                    if (y > 0) {
                        // If the built string is rejected by Color.parseColor, the catch falls
                        // back to a fully transparent bar instead of throwing.
                        try {
                            rlTop.setBackgroundColor(Color.parseColor("#" + color + "FDB731"));
                        } catch (Exception e) {
                            rlTop.setBackgroundColor(Color.parseColor("#00FDB731"));
                        }
                    } else {
                        rlTop.setBackgroundColor(Color.parseColor("#00FDB731"));
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * getData must run before the SimpleAdapter is created, because the adapter reads data_list to
     * build the twelve grid cells. Calling initData again would append another twelve entries.
     * fresh runs last, so the loading panels are set after the grid exists.
     */
    private void initData() {
        requestBannerData();
        getData();
        //创建simpleAdapter
        String[] from ={"image","text"};
        int[] to = {R.id.image,R.id.text};
        // Maps the "image" resource id and "text" label of each map onto the item layout's image
        // and text views.
        sim_adapter = new SimpleAdapter(context, data_list,
                R.layout.item_first_page_grid, from, to);
        gview.setAdapter(sim_adapter);
        fresh(new View(context));
    }

    /**
     * Banner images are requested separately from the news list. fresh does not call this, but
     * initData and networkChanged do.
     */
    public void requestBannerData() {

        RequestApi.banner(new ResultListener() {
            @Override
            public void onFailure(String tag, String Message) {
                // On failure the gallery is still built from whatever infos already holds, which
                // is a single blank slide when it is empty.
                initProductGallery(view, infos);
            }

            @Override
            public void onSuccess(String tag, String info) {
                try {
                    bannerInfo data = Util.decodeJSON(info, bannerInfo.class);
                    if (data.isSuccess()) {
                        infos.clear();
                        for (bannerInfo.DataBean b : data.getData()) {
                            // An entry without an image still adds an empty string, so slide
                            // positions stay aligned with the server's list.
                            if (!TextUtils.isEmpty(b.getPngurl())) {
                                // Semicolons are stripped and the path is prefixed with the banner
                                // base URL.
                                String strs = b.getPngurl().replace(";", "");
                                infos.add(HttpUrlAddress.BASE_URL_POST_BANNER + strs);
                            } else {
                                infos.add("");
                            }
                        }

                    }
                } catch (Exception e) {
                } finally {
                    // In finally, so the gallery is rebuilt even when decoding throws or success
                    // is false.
                    initProductGallery(view, infos);
                }
            }
        }, context);
    }

    /**
     * Loads the first news page for the home list. Results go into dataList and a new adapter;
     * errors and empty results switch to one of the three status panels.
     */
    public void requestData() {
        RequestApi.news_list_query("1", "3", "100", YiUtil.getVersion(context), "1", new ResultListener() {
            @Override
            public void onFailure(String tag, String Message) {
                stopProgressDialog();
                // Failure is split by connectivity: the no-network panel when offline, otherwise
                // the busy panel.
                if (!isNetwork())
                    setVisible(R.id.rl_noweb);
                else
                    setVisible(R.id.rl_busy);
            }

            @Override
            public void onSuccess(String tag, String info) {
                try {
                    newsInfo data = Util.decodeJSON(info, newsInfo.class);
                    if (data.isSuccess()) {
                        if (data.getData() == null || data.getData().size() == 0) {
                            // A successful but empty response shows the no-data panel rather than
                            // an empty list.
                            setVisible(R.id.rl_nodata);
                        } else {

                            // Appended, not replaced, so each successful refresh grows dataList
                            // while the adapter shows only this page.
                            dataList.addAll(data.getData());
                            initAdapter(data.getData());
                        }
                    } else {
                        // Result codes 5001 and 5002 show the server's own message on the busy
                        // panel with its retry button hidden; any other failure code shows the
                        // plain busy panel.
                        if ("5001".equals(data.getResultCode()) || "5002".equals(data.getResultCode())) {
                            setBusyMsg(data.getMessage());
                        } else
                            setVisible(R.id.rl_busy);
                    }

                } catch (Exception e) {
                    // A decoding error is treated like a server failure and shows the busy panel.
                    setVisible(R.id.rl_busy);
                } finally {
                    stopProgressDialog();
                }
            }
        }, context);
    }

    /**
     * 请求服务器获取公告简介,返回结果不成功、无内容或解析出错时隐藏banner图下面的公告布局
     */
    private void requestQueryNoticeInfo(String type, String version) {
        // An empty body or a network failure returns without touching llNotice, so the bar keeps
        // its previous visibility.
        RequestApi.queryNoticeInfo(type, version, new ResultListener() {
            @Override
            public void onSuccess(String tag, String info) {
                stopProgressDialog();
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                try {
                    Notice.NoticeRes res = Util.decodeJSON(info, Notice.NoticeRes.class);
                    if (res.isSuccess()) {
                        // Stored before the content check, so a success with empty content still
                        // sets what the notice click handler sees.
                        notice = res;
                        if (res.getData() != null && !TextUtils.isEmpty(res.getData().getContent())) {
                            llNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(res.getData().getContent());
                        } else {
                            llNotice.setVisibility(View.GONE);
                        }
                    } else {
                        llNotice.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    llNotice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String tag, String Message) {
            }
        }, getActivity());
    }

    /**
     * 九宫格
     */
    public List<Map<String, Object>> getData() {
        //cion和iconName的长度是相同的，这里任选其一都可以
        for (int i = 0; i < icon.length; i++) {
            // One map per index, pairing icon[i] with iconName[i]; for example index 6 pairs
            // icon_bike with "公共自行车".
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * Sets up the banner gallery from the current bannerUris and mtext. Any exception here is
     * printed and swallowed, so a failure leaves the page without a working banner but does not
     * crash it.
     */
    private void initProductGalleryLayout(View view) {
        try {
            headerGallery = (StyledGallery) view.findViewById(R.id.myadgallery);

            ll_gallery_oval = (LinearLayout) view.findViewById(R.id.ll_gallery_oval);

            // The gallery takes focus here, presumably so the enclosing ScrollView does not jump
            // to another focused child.
            headerGallery.setFocusable(true);
            headerGallery.setFocusableInTouchMode(true);
            headerGallery.requestFocus();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Height is set to the screen width in pixels, so the banner is square and full-width.
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
            headerGallery.setLayoutParams(layout);

            headerGallery.setParameters(getActivity(), bannerUris, null, 4000,
                    ll_gallery_oval, R.mipmap.dot_on, R.mipmap.dot_3, mtext,
                    R.mipmap.banner, true, StyledGallery.STYLE.DOT_INDEX);
            // The item click and item change callbacks are empty, so banner taps and page changes
            // have no effect.
            headerGallery
                    .setMyOnItemClickListener(new StyledGallery.OnGalleryItemClickListener() {

                        @Override
                        public void onItemClick(int index) {

                        }
                    });

            headerGallery
                    .setOnGalleryItemChangeListener(new StyledGallery.OnGalleryItemChangeListener() {

                        @Override
                        public void onItemChange(int index) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts the banner URL list to arrays for the gallery and then builds it. An empty list
     * becomes a one-element array holding "", so the gallery always gets at least one slide.
     */
    private void initProductGallery(View v, List<String> _infos) {
        if (_infos.size() >= 1) {
            bannerUris = _infos.toArray(new String[_infos.size()]);

            mtext = _infos.toArray(new String[_infos.size()]);
        } else {
            bannerUris = new String[]{""};

            mtext = new String[]{""};
        }

        initProductGalleryLayout(v);
    }

    /**
     * Builds a fresh SmartAdapter over the given page each time, not over the accumulated dataList
     * field.
     */
    private void initAdapter(List<newsInfo.DataBean> dataList) {
        final DisplayImageOptions options = DisplayImageOptionsUtil.getDisplayImageOptions(R.mipmap.img_nopic_s, ImageScaleType.EXACTLY);
        adapter = new SmartAdapter<newsInfo.DataBean>(context, dataList, R.layout.news_item) {

            @Override
            public void makeItemView(int position, int itemLayoutResId, ViewHolder holder,
                                     newsInfo.DataBean data) {
                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
                // Only the first image of a semicolon-separated pngurl is shown. For example,
                // "a.png;b.png" loads base+"a.png". A value of ";" splits to a zero-length array,
                // which falls back to the placeholder.
                if (!TextUtils.isEmpty(data.getPngurl())) {
                    String[] imgs = data.getPngurl().split(";");
                    if (imgs.length != 0) {
                        String url = imgs[0];
                        ImageLoader.getInstance().displayImage(HttpUrlAddress.BASE_URL_POST_BANNER + url, iv_pic, options);
                    } else {
                        iv_pic.setImageResource(R.mipmap.img_nopic_s);
                    }
                } else iv_pic.setImageResource(R.mipmap.img_nopic_s);
                // Text binding errors are swallowed, so a bad item leaves its title and date unset
                // instead of breaking the list.
                try {
                    ((TextView) holder.getView(R.id.tv_tittle)).setText(data.getTitle());
                    ((TextView) holder.getView(R.id.tv_date)).setText(data.getSubtime());
                } catch (Exception e) {
                }
            }
        };
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SimpleAdapter's item id equals the position, so id is 0 to 11. The navigation runs as
        // the callback given to FunStopUtils.canUse, which decides whether it runs for service
        // code id+10001.
        FunStopUtils.getInstance().canUse(context, getServiceCode(id), () -> toNext((int) id));
    }

    /**
     * Opens the screen for a grid position. Most entries first send logged-out users to login.
     * Some then require srrz_status "1", and some reject users whose isHaveCard is "0", each
     * showing its own dialog and stopping there.
     */
    private void toNext(int id){
        switch (id) {
            case 0:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }

                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                // Insured info and payment records (case 1) also need an electronic social
                // security card, which checkDzsbk checks on the server before opening the target.
                checkDzsbk(InsuredInfoActivity.class);
                break;
            case 1:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }

                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                checkDzsbk(PymentRecordsActivity.class);
                break;

            case 2:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                // A null listener is passed, so ProjectBusinessUtil.CheckSrrzStatus handles this
                // case itself with no follow-up here.
                ProjectBusinessUtil.CheckSrrzStatus(getActivity(), UserInfo.getInstance().getAccess_token(), "1", null);
                break;
            case 3:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                // The card-account page needs a card first and verification second; the order
                // decides which dialog a user lacking both sees.
                if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                    YiUtil.NoCardDialog(context);
                    return;
                }

                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                String data = HttpUrlAddress.URL_HEFEI_H5;
                String token = UserInfo.getInstance().getAccess_token();
                String version = YiUtil.getVersion(context);
                // The access token and app version go in the page URL's query string.
                movetoActivityStr(WebViewHFActivity.class, data + "account_info.html?token=" + token + "&version=" + version, false, "市民卡账户");
                break;
            case 4:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                String murl = HttpUrlAddress.BASE_URL_POST4;
                String mtoken = UserInfo.getInstance().getAccess_token();
                // The application page is opened after only the login check, with no card or
                // verification check.
                movetoActivityStr(WebViewRsActivity.class, murl + "h5/#/applyIndex?token=" + mtoken, false, "市民卡申领");
                break;
            case 5:
                movetoActivity(FixedServiceActivity.class);
                break;
            case 6:
                movetoActivity(BikeHomePageActivity.class);
                break;
            case 7:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }

                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                // Entries 7 and 8 open fragments inside CommonActivity, passing their title in a
                // Bundle.
                Bundle residentBundle = new Bundle();

                residentBundle.putString("title", "城乡居民医疗");
                move2Fragment(ResidentMedicalMainFragment.class, residentBundle, context);
                break;
            case 8:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }

                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                Bundle seriousBundle = new Bundle();

                seriousBundle.putString("title", "大病保险");
                move2Fragment(SeriousIllnessMainFragment.class, seriousBundle, context);
                break;
            case 9:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                    YiUtil.NoCardDialog(context);
                    return;
                }
                if (!"1".equals(UserInfo.getInstance().getSrrz_status())) {
                    YiUtil.SrrzDialog(context);
                    return;
                }
                // Pre-report-loss first checks eligibility with the server; requestSmkYsCheck
                // chooses the next screen.
                requestSmkYsCheck(UserInfo.getInstance().getAccess_token(), "1");
                break;
            case 10:
                if (!UserInfo.getInstance().isLogin()) {
                    movetoActivity(LoginPFActivity.class);
                    return;
                }
                if ("0".equals(UserInfo.getInstance().getIsHaveCard())) {
                    YiUtil.NoCardDialog(context);
                    return;
                }
                // Family account authorisation opens only from the verification check's callback,
                // with the token, user name and version in the URL.
                ProjectBusinessUtil.CheckSrrzStatus(getActivity(), UserInfo.getInstance().getAccess_token(), "1", new ProjectBusinessUtil.SrrzBusinessListener() {
                    @Override
                    public void doSrrzBusiness() {
                        String url = HttpUrlAddress.URL_HEFEI_H5 + "account_auth_step1.html?token=" + UserInfo.getInstance().getAccess_token() + "&authName=" + UserInfo.getInstance().getName() + "&version=" + YiUtil.getVersion(context);
                        movetoActivityStr(WebViewHFActivity.class, url, false, "家庭账户授权");
                    }
                });
                break;
            case 11:
                onActivityChangeListener.onActivityChange(); //更多

                break;
        }
    }

    /**
     * Starts CommonActivity with the intent it builds for the given fragment class and arguments,
     * using the passed context instead of this fragment.
     */
    private void move2Fragment(Class obj, Bundle b, Context context) {
        context.startActivity(CommonActivity.newInstance(context, obj, b));
    }


    /**
     * Shows a progress dialog, asks the server whether the card can be pre-reported lost, and
     * routes on resultCode. 9999 with at least one record opens CardTypeOneReportLoss with the
     * first record. 9999 with no records does nothing. Any other code opens
     * ReportLossNoQualifications.
     */
    private void requestSmkYsCheck(String key, String type) {
        startProgressDialog();
        RequestApi.smk_ygs_check(key, type, new ResultListener() {
            @Override
            public void onFailure(String tag, String Message) {
                stopProgressDialog();
                Util.showToast(context, R.string.http_call_fail);
            }

            @Override
            public void onSuccess(String tag, String info) {
                stopProgressDialog();
                try {
                    // Every exit path after the response has already closed the progress dialog.
                    // An empty body or a decoding error only shows a toast.
                    if (TextUtils.isEmpty(info)) {
                        Util.showToast(context, R.string.http_data_empty);
                        return;
                    }

                    SmkYsCheckInfo result = Util.decodeJSON(info, SmkYsCheckInfo.class);
                    if (result.getResultCode() == 9999) {
                        if (result.getData() == null || result.getData().size() == 0) {
                            return;
                        }
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        // Only the first record is passed on, as a Serializable extra under
                        // "SmkYsCheck".
                        bundle.putSerializable("SmkYsCheck", (Serializable) result.getData().get(0));
                        it.putExtras(bundle);
                        it.setClass(context, CardTypeOneReportLoss.class);
                        startActivity(it);

                    } else {
                        movetoActivity(ReportLossNoQualifications.class);
                    }
                } catch (Exception e) {
                    Util.showToast(context, R.string.http_data_format_error);
                }
            }
        }, context);
    }

    /**
     * Opens clz only when the card info response has code 200 and non-null data. Otherwise a
     * dialog offers to start the electronic card application in DzsbkFragment, or to cancel. On
     * request failure the server's message is shown as a toast.
     */
    private void checkDzsbk(Class clz){
        RequestApi.getCardInfo(context, new ResultListener() {
            @Override
            public void onFailure(String tag, String Message) {
                ToastHelper.showToast(context,Message);
            }

            @Override
            public void onSuccess(String tag, String info) {
                com.sydatro.yiwu.service.model.Response response =
                        new Gson().fromJson(info, com.sydatro.yiwu.service.model.Response.class);

                if (response.code == 200 && response.data != null){
                    movetoActivity(clz);
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("请先完成电子社保卡申领！")
                            .setPositiveButton("申领电子社保卡", (dialog, which) -> {
                                dialog.dismiss();
                                context.startActivity(CommonActivity.newInstance(context, DzsbkFragment.class));
                            })
                            .setNegativeButton("取消",(dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                }
            }
        });
    }

    private void movetoActivityStr(Class obj, String data) {
        Intent mintent = new Intent();
        mintent.setClass(getActivity(), obj);
        mintent.putExtra("data", data);
        startActivity(mintent);
    }

    /**
     * Passes the URL as "data", along with "title" and "isFirst"; the web view activities called
     * from toNext read these extras.
     */
    private void movetoActivityStr(Class obj, String data, boolean isFirst, String title) {
        Intent mintent = new Intent();
        mintent.setClass(getActivity(), obj);
        mintent.putExtra("data", data);
        mintent.putExtra("title", title);
        mintent.putExtra("isFirst", isFirst);
        startActivity(mintent);
    }

    /**
     * Starts obj with no extras, using the context stored in onCreateView.
     */
    public void movetoActivity(Class obj) {
        Intent mintent = new Intent();
        mintent.setClass(context, obj);
        startActivity(mintent);
    }

    @Override
    public void onFragmentChange() {
    }

    /**
     * The host activity must implement both listener interfaces, or these casts throw
     * ClassCastException during attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onActivityChangeListener = (MsgInterface.OnActivityChangeListener) activity;
        moreChangeListener = (MsgInterface.OnMoreActivityChangeListener) activity;
    }

    @Override
    public void onDetach() {
        // The activity is captured before super.onDetach so the check below compares against the
        // activity being detached.
        Activity activity = getActivity();
        super.onDetach();
        // The static listeners are cleared only when they still point at this activity, so another
        // instance attached later keeps its own.
        if (onActivityChangeListener == activity) {
            onActivityChangeListener = null;
        }
        if (moreChangeListener == activity) {
            moreChangeListener = null;
        }
    }

    /**
     * Runs only once the view exists, the inherited isVisible flag is set and setup has not yet
     * run. It then sets up the views and data and scrolls to the top.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared == null || !isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
        initView();
        initData();
        sv.smoothScrollTo(0, 0);
    }

    /**
     * Shows the normal content state: hides the status panel container and shows the "more" link.
     */
    public void setVisible() {
        view.findViewById(R.id.ll_layout).setVisibility(View.GONE);
        view.findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the status container with the chosen panel and hides the other two and the "more"
     * link. An id other than the three panels shows the container but leaves each panel's
     * visibility as it was.
     */
    public void setVisible(int resId) {
        rl_noweb = (RelativeLayout) view.findViewById(R.id.rl_noweb);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        rl_busy = (RelativeLayout) view.findViewById(R.id.rl_busy);

        LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        ll_layout.setVisibility(View.VISIBLE);
        LinearLayout ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        ll_add.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_more).setVisibility(View.GONE);
        switch (resId) {
            case R.id.rl_nodata:
                rl_nodata.setVisibility(View.VISIBLE);
                rl_noweb.setVisibility(View.GONE);
                rl_busy.setVisibility(View.GONE);
                break;

            case R.id.rl_noweb:
                rl_noweb.setVisibility(View.VISIBLE);
                rl_nodata.setVisibility(View.GONE);
                rl_busy.setVisibility(View.GONE);
                break;

            case R.id.rl_busy:
                rl_busy.setVisibility(View.VISIBLE);
                rl_nodata.setVisibility(View.GONE);
                rl_noweb.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The message replaces the busy panel's text, and the retry button becomes INVISIBLE, so it
     * keeps its space but can't be tapped.
     */
    public void setBusyMsg(String msg) {
        setVisible(R.id.rl_busy);
        ((TextView) view.findViewById(R.id.tv_busy)).setText(msg);
        view.findViewById(R.id.btn_busy).setVisibility(View.INVISIBLE);
    }

    /**
     * Resets to the content state, then either shows the no-network panel or starts the news and
     * notice requests. Banners are not requested here.
     */
    public void fresh(View v) {
        setVisible();
        if (!isNetwork()) {
            setVisible(R.id.rl_noweb);
            return;
        }
        requestData();
        requestQueryNoticeInfo("1", YiUtil.getVersion(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the @BindView fields must not be used after this
        // point.
        unbinder.unbind();
    }

    /**
     * When connectivity returns, only the banner and notice are requested again; the news list
     * waits for fresh.
     */
    public void networkChanged() {
        if (isNetwork()) {
            requestBannerData();
            requestQueryNoticeInfo("1", YiUtil.getVersion(getActivity()));
        }
    }

    /**
     * Maps a grid position to the service code given to FunStopUtils, by adding 10001. For
     * example, position 0 becomes "10001" and position 11 becomes "10012".
     */
    public String getServiceCode(long id) {
        return String.valueOf(id + 10001);
    }
}
