/*
 * Home tab of MainActivity. initView shows a progress dialog, sets the city label from the stored
 * region, registers a refresh receiver and starts the notice and banner requests; onResume loads
 * the common-service grid while the tab is visible. Every network callback first returns early if
 * the host activity is finishing, and otherwise ends the loading state by dismissing the dialog
 * and/or finishing the pull-to-refresh animation. Pull-to-refresh and a city picked through
 * onActivityResult both repeat the notice and banner requests. activity, dialog, glide and
 * immersionBar are set in onAttach and initView, and every later callback relies on them being
 * non-null.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.CustomRoundedImageLoader;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.activity.bean.LocalServiceBean;
import com.caldanor.vista.ah.module.main.main.city.activity.ChooseCityActivityNew;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingActivity;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeActivity;
import com.caldanor.vista.ah.module.main.main.home.socialservice.SocialServiceNewActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.main.search.SearchActivity;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.caldanor.vista.ah.module.main.service.OftenServiceActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.banner.Banner;
import com.xw.banner.Transformer;
import com.xw.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle order matters: onAttach caches the host before initView uses it, onStart/onStop pause
 * the banner and cancel requests, and onDestroy undoes the receiver registration.
 */
public class MainFragmentNew extends LazyBaseFragment {

    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_gonggao_one)
    TextView tvGonggaoOne;
    @BindView(R.id.tv_gonggao_two)
    TextView tvGonggaoTwo;
    @BindView(R.id.nomore_iv)
    ImageView ivNomore;

    @BindView(R.id.military_banner)
    Banner militaryBanner;
    @BindView(R.id.military_viewGroup)
    LinearLayout militaryViewGroup;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    private ViewPagerAdapter viewPagerAdapterAty;
    private List<Fragment> mFragmentListAty = new ArrayList<>();
    private List<String> mTitleListAty = new ArrayList<>();
    /**
     * Set by a cast in onAttach, so the fragment can only be hosted by MainActivity; any other
     * host throws ClassCastException on attach.
     */
    private MainActivity activity;
    private RequestManager glide;
    private ImmersionBar immersionBar;
    private ProgressDialog dialog;
    private MainNoticeAdapter noticeAdapter;

    /**
     * Indicator dots for the banner, one per image. initPointer reallocates this array on every
     * banner load, and onPageSelected indexes it by page.
     */
    private ImageView[] imageViews;
    /**
     * Set by RefreshReceiver when a non-city refresh arrives while the tab is hidden, and cleared
     * by onHiddenChanged once the tab is shown again.
     */
    private boolean needRefresh = false;
    /**
     * Mirrors the last onHiddenChanged value. onResume and RefreshReceiver read it to decide
     * whether to act now or defer.
     */
    private boolean hidden = false;
    private RefreshReceiver refreshReceiver;
    /**
     * Current label text; cityName1 and cityCode are filled only from the city picker's result in
     * onActivityResult.
     */
    private String cityName;
    private String cityName1;
    private String cityCode;
    //为 true 时使用 military 样式的 banner 与指示点
    private boolean isCertification = true;
    private HomeCommonServiceAdapter commonServiceAdapter;
    private ArrayList<NewsInformationBean.DataBean.ListBean> noticeDataList = new ArrayList<>();
    /**
     * Backing list shared with commonServiceAdapter and mutated in place. After a successful load
     * it holds at most four server items plus a trailing sentinel entry named "更多".
     */
    private ArrayList<MoreItemBean> commentServiceList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Deprecated Activity overload of onAttach; the cast host is used by every request and
        // callback below.
        this.activity = (MainActivity) activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_main_new;
    }

    /**
     * Glide, ImmersionBar and the dialog are created first because the requests started at the end
     * of this method call back into them. The dialog is shown before any request, and the banner
     * and grid callbacks dismiss it.
     */
    @Override
    public void initView() {
        glide = Glide.with(this);
        immersionBar = ImmersionBar.with(activity);
        dialog = new ProgressDialog(activity);
        LogUtils.e("flag", activity.isDestroyed() + "-----" + activity.isFinishing());
        dialog.show(activity, "", true, null);
        immersionBar.reset().fitsSystemWindows(true).navigationBarColor(R.color.white).barAlpha(0.0f).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        Utils.hideSmartFreshFooter(classicsFooter);
        smartRefresh.setEnableLoadMore(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        // With no stored region, the default code and name are persisted, so the branch below and
        // every request that reads getCurrentRegionCode get a non-empty value.
        if (TextUtil.isEmpty(UserInfoManager.getCurrentRegionCode(activity))) {
            UserInfoManager.setCurrentRegionCode(activity, "110000");
            UserInfoManager.setCurrentRegionName(activity, "北京市");
            String cityName = "北京市";
            tvCity.setText(cityName);
            this.cityName = cityName;
        }
        // Three region codes have fixed labels; any other code shows the stored region name. Each
        // branch updates both the label and the cityName field so the two stay equal.
        if ("370100".equals(UserInfoManager.getCurrentRegionCode(activity))) {
            String cityName = "济南市";
            tvCity.setText(cityName);
            this.cityName = cityName;
        } else if ("110000".equals(UserInfoManager.getCurrentRegionCode(activity))) {
            String cityName = "北京市";
            tvCity.setText(cityName);
            this.cityName = cityName;
        } else if ("000000".equals(UserInfoManager.getCurrentRegionCode(activity))) {
            String cityName = "全国";
            tvCity.setText(cityName);
            this.cityName = cityName;
        } else {
            String cityName = UserInfoManager.getCurrentRegionName(activity);
            tvCity.setText(cityName);
            this.cityName = cityName;
        }
        // Pull-to-refresh reloads notices and banners and asks the activity for its system count.
        // The common-service grid is not reloaded here; only onResume reloads it.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNews();
                getBanner();
                activity.getSystemCount();
            }
        });
        // Registered before the first requests start; onDestroy unregisters it from the same host
        // activity.
        registerBroadCast();
        getNews();

        getBanner();
    }

    @Override
    protected void lazyLoad() {
    }

    private void initAtyRecommend() {
    }

    /**
     * The grid is reloaded on every resume, but not while the tab is hidden. Showing a hidden tab
     * goes through onHiddenChanged instead, which does not call getService.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            getService();
        }
    }

    /**
     * Sends the stored region code under the tag GET_MAIN_BANNER. The success callback hides the
     * page layout, dismisses the dialog and finishes the refresh animation before it parses
     * anything, so the UI leaves its loading state even when the payload is empty or rejected.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList", "GET_MAIN_BANNER", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Responses can arrive after the host started finishing. Returning here skips
                // every view and dialog call for that response.
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null)
                    dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                BannerBean bannerBean = new Gson().fromJson(json, BannerBean.class);
                // "P00000" is the success code that every parser in this file compares against. A
                // missing list, an empty list, any other code or a null bean all hide the whole
                // banner block.
                if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                    if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                        llBanner.setVisibility(View.VISIBLE);
                        // The cast relies on Gson creating an ArrayList for a List-typed field,
                        // which is its default.
                        final ArrayList<BannerBean.DataBean> banners = (ArrayList<BannerBean.DataBean>) bannerBean.getData();
                        initBanner(banners);
                    } else {
                        llBanner.setVisibility(View.GONE);
                    }
                } else if (bannerBean != null && !"P00000".equals(bannerBean.getCode())) {
                    llBanner.setVisibility(View.GONE);
                } else {
                    llBanner.setVisibility(View.GONE);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null)
                    dialog.dialogDismiss();
                hidePageLayout();
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure ends the dialog and the refresh animation but, unlike onError,
                // leaves hidePageLayout uncalled.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null)
                    dialog.dialogDismiss();
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error only stops the refresh animation and leaves the dialog as it is.
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();

            }
        });
    }

    /**
     * Builds picData and titleData in the same order as banners, so a click position indexes all
     * three lists alike.
     */
    private void initBanner(final ArrayList<BannerBean.DataBean> banners) {
        final List<String> picData = new ArrayList<>();
        final List<String> titleData = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // Only the first ';'-separated URL is used. "a.jpg;b.jpg" yields "a.jpg", while ";;"
            // splits to an empty array and adds "", which keeps the lists aligned.
            String[] bannerList = banners.get(i).getBannerUrl().split(";");
            if (bannerList.length > 0) {
                picData.add(bannerList[0]);
            } else {
                picData.add("");
            }
            // Appending "" turns a null name into the text "null" rather than leaving a null in
            // the list.
            titleData.add(banners.get(i).getBannerName() + "");
        }
        // Dots are rebuilt before the images are set, so the dot count always equals
        // picData.size().
        initPointer(picData.size());
        if (isCertification) {
            militaryBanner.setBannerStyle(6);
            militaryBanner.setImageLoader(new CustomRoundedImageLoader());
            militaryBanner.setImages(picData);
            //设置banner动画效果
            militaryBanner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            militaryBanner.isAutoPlay(true);
            //设置轮播时间
            militaryBanner.setDelayTime(5000);
            // Each tap records a click through DataBaseCURD before routing, even when the link
            // then turns out to be empty.
            militaryBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    DataBaseCURD.getInstance().getContext(activity).insert("0", "tzgg_banner");
                    // A type of "H5" opens the link in WebLinkActivity. Any other non-null type
                    // acts only for the one inner link value that opens InstitutionTourActivity,
                    // and a null type is treated as a web link.
                    if (banners.get(position).getBannerType() != null) {
                        if (banners.get(position).getBannerType().equals("H5")) {
                            Map<String, Object> map = new HashMap<>();
                            String link = banners.get(position).getBannerLink();
                            // An empty link or the literal text "null" makes the tap do nothing
                            // beyond the click record.
                            if (TextUtil.isEmpty(link) || "null".equals(link)) {
                                return;
                            }
                            // Links already starting with "http" are used unchanged. A relative
                            // link such as "page/x.html" gets the server's base path in front of
                            // it.
                            if (link.startsWith("http") || link.startsWith("https")) {
                                map.put("link", banners.get(position).getBannerLink());
                            } else {
                                map.put("link", "http://203.0.113.10:8001/tyjr/" + banners.get(position).getBannerLink());
                            }
                            // WebLinkActivity receives the banner title from titleData, with share
                            // and collect turned off and the title bar turned on.
                            map.put("titleName", titleData.get(position));
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            startAty(WebLinkActivity.class, map);
                        } else {
                            if (banners.get(position).getBannerLink().equals("inner.android.institutiontour")) {
                                startAty(InstitutionTourActivity.class);
                            }
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        String link = banners.get(position).getBannerLink();
                        if (TextUtil.isEmpty(link) || "null".equals(link)) {
                            return;
                        }
                        if (link.startsWith("http") || link.startsWith("https")) {
                            map.put("link", banners.get(position).getBannerLink());
                        } else {
                            // Here the rebuilt link is written back into the local variable, so
                            // the put below stores the final value in both branches.
                            link = "http://203.0.113.10:8001/tyjr/" + banners.get(position).getBannerLink();
                        }
                        map.put("link", link);
                        map.put("titleName", titleData.get(position));
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        startAty(WebLinkActivity.class, map);
                    }
                }
            });
            militaryBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < imageViews.length; j++) {
                        imageViews[i].setImageResource(R.drawable.dot_selected_military);
                        if (i != j) {
                            imageViews[j].setImageResource(R.drawable.dot_normal_military);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Called after all settings are in place. Autoplay is then paused and resumed by
            // onStop and onStart.
            militaryBanner.start();
        }
    }

    /**
     * Each dot is dp_12 by dp_5 and centred horizontally. Dot 0 starts out selected to match the
     * banner's first page, and removeAllViews drops the dots from the previous load.
     */
    private void initPointer(int size) {
        imageViews = new ImageView[size];
        if (isCertification) {
            militaryViewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected_military);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal_military);
                }
                militaryViewGroup.addView(imageViews[i]);
            }
        } else {
            viewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal);
                }
                viewGroup.addView(imageViews[i]);
            }
        }
    }

    /**
     * Asks for page 1 with a limit of 10 for the stored region, but only the first two titles are
     * shown. These callbacks never dismiss the dialog; the banner and grid callbacks do that.
     */
    private void getNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        map.put("page", 1);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList", "GET_MAIN_NOTICE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                smartRefresh.finishRefresh();
                NewsInformationBean newsInformationBean = new Gson().fromJson(json, NewsInformationBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {
                        ArrayList<NewsInformationBean.DataBean.ListBean> gongGaoList = (ArrayList<NewsInformationBean.DataBean.ListBean>) newsInformationBean.getData().getList();
                        // One notice fills only the first label, two or more fill both. An empty
                        // list, a non-success code or a null bean puts the placeholder text into
                        // the first label.
                        if (gongGaoList.size() == 1) {
                            tvGonggaoOne.setVisibility(View.VISIBLE);
                            tvGonggaoOne.setText(gongGaoList.get(0).getTitle());
                        } else {
                            tvGonggaoOne.setVisibility(View.VISIBLE);
                            tvGonggaoOne.setText(gongGaoList.get(0).getTitle());
                            tvGonggaoTwo.setVisibility(View.VISIBLE);
                            tvGonggaoTwo.setText(gongGaoList.get(1).getTitle());
                        }
                    } else {
                        tvGonggaoOne.setVisibility(View.VISIBLE);
                        tvGonggaoOne.setText("暂无公告");
                    }
                } else if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                    tvGonggaoOne.setVisibility(View.VISIBLE);
                    tvGonggaoOne.setText("暂无公告");
                } else {
                    tvGonggaoOne.setVisibility(View.VISIBLE);
                    tvGonggaoOne.setText("暂无公告");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // A server error shows the placeholder text in the same way a non-success code does.
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                hidePageLayout();
                tvGonggaoOne.setVisibility(View.VISIBLE);
                tvGonggaoOne.setText("暂无公告");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // A network failure only stops the refresh animation and keeps whatever notice
                // text is already shown.
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * The adapter, its 5-column grid and the click listener are created once, on the first call.
     * Later calls only refill commentServiceList and notify the adapter.
     */
    private void getService() {
        if (commonServiceAdapter == null) {
            recyclerCommon.setLayoutManager(new GridLayoutManager(activity, 5));
            commonServiceAdapter = new HomeCommonServiceAdapter(R.layout.fragment_home_common_item, commentServiceList, glide);
            recyclerCommon.setAdapter(commonServiceAdapter);
            commonServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The sentinel entry appended below is recognised by its name alone and opens
                    // OftenServiceActivity. Any real item is passed to
                    // MainActivity.setClickDetails with its id, type, name and redirect URI.
                    if ("更多".equals(commentServiceList.get(position).getAppName())) {
                        startAty(OftenServiceActivity.class);
                    } else {
                        MoreItemBean itemBean = commentServiceList.get(position);
                        activity.setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
                    }
                }
            });
        }
        // Sent with no parameters under the tag GET_HOME_LIST, which onStop cancels.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getHomeList", "GET_HOME_LIST", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                // The list is cleared as soon as a response arrives, before parsing, so a
                // non-success code leaves the grid's data empty.
                commentServiceList.clear();
                hidePageLayout();
                if (dialog != null)
                    dialog.dialogDismiss();
                HomeAppBean moreDataBean = new Gson().fromJson(json, HomeAppBean.class);
                if (moreDataBean.getCode().equals("P00000") && moreDataBean.getData() != null) {
                    ArrayList<MoreItemBean> itemList = moreDataBean.getData();
                    // Only the first four items are kept so that, with the sentinel added, one row
                    // of the 5-column grid is exactly full. For example, 7 items from the server
                    // give 4 items plus "更多", which is 5 cells.
                    if (itemList.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            commentServiceList.add(itemList.get(i));
                        }
                    } else {
                        commentServiceList.addAll(itemList);
                    }
                    // With no items the title and grid are hidden and no sentinel is added;
                    // notifyDataSetChanged runs only in the non-empty branch.
                    if (commentServiceList.size() == 0) {
                        tvCommon.setVisibility(View.GONE);
                        recyclerCommon.setVisibility(View.GONE);
                    } else {
                        tvCommon.setVisibility(View.VISIBLE);
                        recyclerCommon.setVisibility(View.VISIBLE);
                        MoreItemBean oftenBean = new MoreItemBean();
                        oftenBean.setAppName("更多");
                        commentServiceList.add(oftenBean);
                        commonServiceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null)
                    dialog.dialogDismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null)
                    dialog.dialogDismiss();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Each time the tab is shown it reapplies the same bar settings as initView, then consumes any
     * refresh that RefreshReceiver deferred while the tab was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden == false) {
            immersionBar.reset().fitsSystemWindows(true).navigationBarColor(R.color.white).barAlpha(0.0f).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
            if (needRefresh) {
                needRefresh = false;
                if (activity != null) {
                    if (dialog.isShowing()) {
                        dialog.show(getContext(), "", true, null);
                    }
                }
            }
        }
    }

    /**
     * Public hook for the host activity. It updates the field and the label but starts no reload.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        tvCity.setText(cityName);
    }

    /**
     * Listens for the "main_refresh" action on the host activity. Registration is skipped when the
     * fragment is not attached.
     */
    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("main_refresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilter);
        }
    }

    /**
     * A "city" broadcast always clears needRefresh. Any other broadcast clears it when the tab is
     * visible and sets it when the tab is hidden, leaving it to onHiddenChanged.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("main_refresh".equals(intent.getAction())) {
                if ("city".equals(intent.getStringExtra("type"))) {
                    if (dialog.isShowing()) dialog.show(getContext(), "", true, null);
                    needRefresh = false;
                } else {
                    if (hidden == false) {
                        if (dialog.isShowing()) {
                            dialog.show(getContext(), "", true, null);
                        }
                        needRefresh = false;
                    } else {
                        needRefresh = true;
                    }
                }
            }
        }
    }

    @OnClick({2131297091, 2131297775, 2131297060, 2131297092, 2131297002, 2131297071, 2131297486, 2131297469})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startAty(SearchActivity.class);
                break;
            case R.id.tv_city:
                startAtyForResult(ChooseCityActivityNew.class, 1001);
                break;
            case R.id.rl_more:
                startAty(HeadLineActivity.class);
                break;
            case R.id.ll_service:
                startAty(SocialServiceNewActivity.class);
                break;
            case R.id.ll_news:
                startAty(HeadLineActivity.class);
                break;
            case R.id.ll_news_container:
                startAty(PolicyInformationActivity.class);
                break;
            case R.id.ll_party_service:
                startAty(PartyBuildingActivity.class);
                break;
            case R.id.ll_exclusive:
                startAty(MilitaryLifeActivity.class);
                break;
            case R.id.rl_gonggao:
                startAty(HeadLineActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAutoPlay in onStop, so the banner scrolls only while the fragment is
        // started.
        militaryBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        militaryBanner.stopAutoPlay();
        // Cancels pending requests by tag so their callbacks do not touch views after stop. The
        // dialog is dismissed here as well, so it is not left showing.
        OkGoUtils.getInstance().cancel("GET_DATA_LIST");
        OkGoUtils.getInstance().cancel("GET_MAIN_NOTICE_LIST");
        OkGoUtils.getInstance().cancel("GET_MAIN_APPLY_INFOLIST");
        OkGoUtils.getInstance().cancel("GET_HOME_LIST");
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when resultCode is 1001; data is then read without a null check.
        if (resultCode == 1001) {
            cityName = data.getStringExtra("cityName");
            cityName1 = data.getStringExtra("cityName1");
            cityCode = data.getStringExtra("cityCode");
            // A non-null cityName1 is only displayed. Otherwise cityName is displayed and local
            // apps are queried for cityCode.
            if (cityName1 != null) {
                tvCity.setText(cityName1);
            } else {
                tvCity.setText(cityName);
                getLocalApp(cityCode);
            }
            // Both reloads read the region code from UserInfoManager, not from cityCode, so they
            // use whatever region is currently stored.
            getNews();
            getBanner();
        }
    }

    /**
     * Every outcome sets the activity's local-service flag. Only a success code with data sets it
     * true and stores the redirect URL and app access in UserInfoManager.
     */
    private void getLocalApp(String cityCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", cityCode);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/queryTagForLocalApps", "LOCAL_APP", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                // A payload that fails to parse is caught and treated like a failure, so the flag
                // is still set to false.
                try {
                    LocalServiceBean serviceBean = new Gson().fromJson(json, LocalServiceBean.class);
                    if (serviceBean.getData() != null && "P00000".equals(serviceBean.getCode())) {
                        activity.setLocalService(true);
                        String redirectURL = serviceBean.getData().getRedirectURL();
                        UserInfoManager.setCurrentRedirectURL(activity, redirectURL);
                        UserInfoManager.setCurrentAppAccess(activity, serviceBean.getData().getAppAccess());
                    } else {
                        activity.setLocalService(false);
                    }
                } catch (Exception e) {
                    activity.setLocalService(false);
                }

            }
        }, new OkGoUtils.onErrorResult() {
            // Unlike the success callback, the error callbacks set the flag without first checking
            // whether the activity is finishing.
            @Override
            public void onError(String errorMsg) {
                activity.setLocalService(false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                activity.setLocalService(false);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                activity.setLocalService(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same host activity the receiver was registered on in
        // registerBroadCast.
        if (getActivity() != null && refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

}
