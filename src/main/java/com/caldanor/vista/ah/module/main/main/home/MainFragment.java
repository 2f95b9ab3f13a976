/*
 * Drives the home tab. It picks a display city from the stored region code and fetches the home
 * data list for that region. The banner entries become an auto-playing carousel with a dot
 * indicator and title, and each news tab entry becomes a child news fragment inside a sliding tab
 * pager. When the user is logged in, it also fetches the user's profile, writes certification and
 * role values into UserInfoManager, and broadcasts menu and service refreshes. Two receivers,
 * registered in initView and unregistered in onDestroy, re-run the data load and the greeting.
 * Every network callback does nothing once the host activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.city.activity.ChooseCityActivity;
import com.caldanor.vista.ah.module.main.main.city.bean.ProvinceCityBean;
import com.caldanor.vista.ah.module.main.main.my.MyFragment;
import com.caldanor.vista.ah.module.main.main.my.bean.MyCertificationBean;
import com.caldanor.vista.ah.module.main.main.search.SearchActivity;
import com.caldanor.vista.ah.module.main.my.card.activity.CardIdActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 首页
 */
public class MainFragment extends BaseFragment {
    /**
     * Footer of the pull-to-refresh layout; initView hides it because load-more is switched off.
     */
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * Pull-to-refresh container; each request path ends its spinner with finishRefresh.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    @BindView(R.id.main_nodata)
    LinearLayout main_nodata;
    /**
     * Parallel to mTitleListNews: index i of both lists describes the same tab, and initFragment
     * clears and refills them together before building a new adapter.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    //适配器
    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * Host activity captured in onAttach; every network callback checks its isFinishing before
     * touching views.
     */
    private Activity activity;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_title)
    TextView banner_title;
    // 装小圆点的ImageView数组
    private ImageView[] imageViews;
    /**
     * Container for the banner dot indicators, rebuilt by initPointer and emptied when there are
     * no banners.
     */
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    /**
     * Last parsed home response, replaced on every showData call.
     */
    private MainDataBean mainDataBean;
    @BindView(R.id.current_weather_tv)
    TextView current_weather_tv;
    /**
     * Label shown in tv_city and passed to ChooseCityActivity; set in initView, setCityName or
     * onActivityResult.
     */
    private String cityName = "";
    /**
     * Kept as fields so onDestroy unregisters exactly the instances registerBroadCast registered.
     */
    private MainFragment.RefreshReceiver refreshReceiver;
    private MainFragment.RefreshNameReceiver refreshNameReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_main;
    }

    /**
     * Kept so onHiddenChanged can reapply the bar settings and onDestroy can release them.
     */
    private ImmersionBar immersionBar;

    @Override
    public void initView() {
        // White status and navigation bars with dark status icons; fitsSystemWindows keeps the
        // content below the status bar.
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset()
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)  //导航栏颜色
                .barAlpha(0.0f)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        Utils.hideSmartFreshFooter(classicsFooter);
        // Load-more is off, so only pull-to-refresh triggers initData again.
        smartRefresh.setEnableLoadMore(false);//关闭加载更多

        // The greeting uses the stored nickname, or a fixed default when it is empty; the refresh
        // listener and both receivers repeat this same rule.
        if (!TextUtil.isEmpty(UserInfoManager.getNickName(getContext()))) {
            tvName.setText("您好，" + UserInfoManager.getNickName(getContext()));
        } else {
            tvName.setText("您好，士兵");
        }

        //默认城市北京市
        if (TextUtil.isEmpty(UserInfoManager.getCurrentRegionCode(getActivity()))) {
            UserInfoManager.setCurrentRegionCode(getActivity(), "110000");
            UserInfoManager.setCurrentRegionName(getActivity(), "北京市");
            tv_city.setText("北京市");
            cityName = "北京市";
        }

        //济南市
        if ("370100".equals(UserInfoManager.getCurrentRegionCode(getActivity()))) {
            tv_city.setText("济南市");
            cityName = "济南市";
        }
        //北京市
        else if ("110000".equals(UserInfoManager.getCurrentRegionCode(getActivity()))) {
            tv_city.setText("北京市");
            cityName = "北京市";
        }
        //全国
        else if ("000000".equals(UserInfoManager.getCurrentRegionCode(getActivity()))) {
            tv_city.setText("全国");
            cityName = "全国";
        }
        //其他
        else {
            String city = UserInfoManager.getCurrentRegionName(getActivity());
            tv_city.setText(city);
            cityName = city;
        }
        // First load; the refresh listener below repeats the load and the greeting, and initData's
        // callbacks end the refresh.
        initData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                if (!TextUtil.isEmpty(UserInfoManager.getNickName(getContext()))) {
                    tvName.setText("您好，" + UserInfoManager.getNickName(getContext()));
                } else {
                    tvName.setText("您好，士兵");
                }
            }
        });
        // Receivers are registered after the views exist, because their handlers write to tvName.
        registerBroadCast();
        // Profile data is only requested for a logged-in user, since the request is built from the
        // stored user id.
        if (UserInfoManager.getLoginState(getContext())) {
            initCertificationData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.white)  //导航栏颜色
                    .barAlpha(0.0f)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    /**
     * Requests the user profile under the tag "GET_MY_CERTIFICATION", which onDestroy uses to
     * cancel it.
     */
    private void initCertificationData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/api/v1/userInfo?userId=" + UserInfoManager.getUserId(getContext()),
                "GET_MY_CERTIFICATION", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Only code "P00000" with non-null data updates stored values; any other
                        // reply just ends the refresh at the bottom.
                        MyCertificationBean myCertificationBean = new Gson().fromJson(json, MyCertificationBean.class);
                        if (myCertificationBean != null && "P00000".equals(myCertificationBean.getCode())) {
                            MyCertificationBean.DataBean data = myCertificationBean.getData();
                            if (data != null) {
                                UserInfoManager.setCardNum(getContext(), data.getCertNo());
                                UserInfoManager.setName(getContext(), data.getName());
                                UserInfoManager.setRoleNames(getContext(), data.getRoleNames());

                                // Both certification values are cleared first so nothing from an
                                // earlier fetch survives. A flag of "0" or "2" is then copied in,
                                // and any other flag value leaves "".
                                UserInfoManager.setWorkCertification(getContext(), "");
                                UserInfoManager.setCertification(getContext(), "");

                                if ("0".equals(String.valueOf(data.getNameFlag()))) {
                                    UserInfoManager.setWorkCertification(getContext(), "0");
                                }
                                if ("2".equals(String.valueOf(data.getNameFlag()))) {
                                    UserInfoManager.setWorkCertification(getContext(), "2");
                                }
                                if ("0".equals(String.valueOf(data.getImageFlag()))) {
                                    UserInfoManager.setCertification(getContext(), "0");
                                }
                                if ("2".equals(String.valueOf(data.getImageFlag()))) {
                                    UserInfoManager.setCertification(getContext(), "2");
                                }

                                // celebrityLevel is read as a bit set. Each MyFragment constant is
                                // tested with AND, and a matching bit overrides the flags above
                                // with "1". For example, if level contains all bits of RXRZ,
                                // certification becomes "1" even when imageFlag had set "2". This
                                // block must run after the flag checks for "1" to win.
                                String celebrityLevel = data.getCelebrityLevel();
                                if (!TextUtil.isEmpty(celebrityLevel)) {
                                    int level = Integer.parseInt(celebrityLevel);
                                    if ((MyFragment.RXRZ & level) == MyFragment.RXRZ ||
                                            (MyFragment.SMRZ & level) == MyFragment.SMRZ ||
                                            (MyFragment.GABRZ & level) == MyFragment.GABRZ ||
                                            (MyFragment.GBRZ & level) == MyFragment.GBRZ) {
                                        if ((MyFragment.RXRZ & level) == MyFragment.RXRZ) {
                                            UserInfoManager.setCertification(getContext(), "1");
                                        }
                                        if ((MyFragment.SMRZ & level) == MyFragment.SMRZ) {
                                            UserInfoManager.setWorkCertification(getContext(), "1");
                                        }
                                        if ((MyFragment.GABRZ & level) == MyFragment.GABRZ) {
                                            UserInfoManager.setWorkCertification(getContext(), "1");
                                        }
                                        if ((MyFragment.GBRZ & level) == MyFragment.GBRZ) {
                                            UserInfoManager.setWorkCertification(getContext(), "1");
                                        }
                                    }
                                }

                                // contains matches substrings of roleIds, so a value such as
                                // "3,12" counts as containing "12".
                                String userType = data.getRoleIds();
                                UserInfoManager.setUserType(getContext(), userType);
                                if (userType.contains("12")) {
                                    UserInfoManager.setHasPerson(getContext(), "true");
                                } else {
                                    UserInfoManager.setHasPerson(getContext(), "false");
                                }
                                // hasMainMenu is true when roleIds contains "12" or "15". The
                                // activity may be gone when the reply arrives, so both broadcasts
                                // are only sent while getActivity is non-null.
                                Intent intentMainMenu = new Intent();
                                if (userType.contains("12") || userType.contains("15")) {
                                    intentMainMenu.putExtra("hasMainMenu", true);
                                } else {
                                    intentMainMenu.putExtra("hasMainMenu", false);
                                }
                                intentMainMenu.setAction("refresh_main_menu");
                                if (MainFragment.this.getActivity() != null) {
                                    MainFragment.this.getActivity().sendBroadcast(intentMainMenu);
                                }
                                Intent intentService = new Intent();
                                intentService.setAction("refresh_service");
                                if (MainFragment.this.getActivity() != null) {
                                    MainFragment.this.getActivity().sendBroadcast(intentService);
                                }
                            }
                        }
                        // Runs on every success path, including a non-"P00000" code or null data.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // A failed profile request only stops the refresh spinner.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    // On a token error, the same profile request is issued again unchanged.
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        initCertificationData();
                    }
                });
    }

    /**
     * Changes only the field and the label; it neither stores a region nor reloads data.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        tv_city.setText(cityName);
    }

    /**
     * Both receivers are registered on the host activity, one action each, and each receiver also
     * re-checks the action it receives.
     */
    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("main_refresh");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilter);
        }

        refreshNameReceiver = new RefreshNameReceiver();
        IntentFilter iFilterName = new IntentFilter();
        iFilterName.addAction("refresh_main_name");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshNameReceiver, iFilterName);
        }
    }

    /**
     * Loads the home data for the stored region code under the tag "GET_DATA_LIST". Success goes
     * to showData, which ends the refresh. Request and network errors only end the refresh, and a
     * token error reissues the same request.
     */
    private void initData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getDataList?regionCode=" + UserInfoManager.getCurrentRegionCode(getActivity()),
                "GET_DATA_LIST", null, null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        showData(json);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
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
                        initData();
                    }
                });
    }

    private void showData(String json) {
        // Clears the page state from the inherited base fragment before the new data is drawn.
        hidePageLayout();
        // The banner title is hidden up front; initBanner shows it again only when banners exist.
        if (banner_title.getVisibility() == View.VISIBLE) {
            banner_title.setVisibility(View.GONE);
        }
        mainDataBean = new Gson().fromJson(json, MainDataBean.class);
        // A response counts only with code "P00000" and non-null data; otherwise the server's msg
        // is shown as a toast.
        if ("P00000".equals(mainDataBean.getCode()) && mainDataBean.getData() != null) {
            MainDataBean.DataBean data = mainDataBean.getData();
            // With no banners, INVISIBLE keeps the banner's layout space while the dots are
            // removed.
            if (data.getBanner() != null && data.getBanner().size() > 0) {
                List<MainDataBean.DataBean.BannerBean> bannerData = data.getBanner();
                banner.setVisibility(View.VISIBLE);
                initBanner(bannerData);
            } else {
                banner.setVisibility(View.INVISIBLE);
                banner_title.setVisibility(View.GONE);
                viewGroup.removeAllViews();
            }

            // A null tab list leaves the previous tabs untouched, while an empty list switches to
            // the no-data view in initFragment.
            if (data.getNewsTab() != null) {
                List<MainDataBean.DataBean.NewsTabBean> newsTab = data.getNewsTab();
                initFragment(newsTab);
            }
            smartRefresh.finishRefresh();
        } else {
            ToastUtils.getInstance().toast(mainDataBean.getMsg());
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Rebuilds all news pages on each call. Every new fragment gets the tab's moduleCode as "type"
     * and its index as "position", and the lists are cleared first so tabs never pile up across
     * refreshes.
     */
    private void initFragment(List<MainDataBean.DataBean.NewsTabBean> data) {
        mFragmentListNews.clear();
        mTitleListNews.clear();
        if (data.size() > 0) {
            if (main_nodata.getVisibility() == View.VISIBLE) {
                main_nodata.setVisibility(View.GONE);
            }
            for (int i = 0; i < data.size(); i++) {
                MainPolicyNewsFragmentDT mainPolicyNewsFragment = new MainPolicyNewsFragmentDT();
                Bundle bundle = new Bundle();
                bundle.putString("type", data.get(i).getModuleCode());
                bundle.putInt("position", i);
                mainPolicyNewsFragment.setArguments(bundle);
                mFragmentListNews.add(mainPolicyNewsFragment);
                mTitleListNews.add(data.get(i).getModuleName());
            }
            // A new adapter on the child fragment manager replaces the old pages, and the tab
            // layout is then bound to the pager.
            viewPagerAdapterNews = new ViewPagerAdapter(getChildFragmentManager(), mFragmentListNews, mTitleListNews);
            //给ViewPager设置适配器
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            //设置字体为加粗样式
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
            }
            tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_283342));
            tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // Keeps the tab strip and the pager on the same index for both select and reselect.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    tabLayout.setCurrentTab(position);
                    viewPagerNews.setCurrentItem(position);

                }

                @Override
                public void onTabReselect(int position) {
                    viewPagerNews.setCurrentItem(position);
                    tabLayout.setCurrentTab(position);

                }
            });
            // After a rebuild, the view always returns to the first tab.
            viewPagerNews.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        } else {
            // With an empty list, an adapter over the just-cleared lists removes the old pages,
            // and the no-data view is shown.
            viewPagerAdapterNews = new ViewPagerAdapter(getChildFragmentManager(), mFragmentListNews, mTitleListNews);
            //给ViewPager设置适配器
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            if (main_nodata.getVisibility() == View.GONE) {
                main_nodata.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds the image and title lists in the same order, so a carousel position indexes both of
     * them and showData.
     */
    private void initBanner(List<MainDataBean.DataBean.BannerBean> showData) {
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        List<String> picData = new ArrayList<>();
        List<String> titleData = new ArrayList<>();
        for (int i = 0; i < showData.size(); i++) {
            picData.add(showData.get(i).getBannerUrl());
            titleData.add("" + showData.get(i).getBannerName());
        }
        // One dot per banner, created before the carousel starts so onPageSelected can index
        // imageViews by position.
        initPointer(titleData.size());

        banner.setImages(picData);
        banner.setBannerTitles(titleData);
        banner.setBannerAnimation(Transformer.Default);
        // Pages advance every 5000 ms; onStart and onStop switch autoplay on and off with the
        // fragment.
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, Object> map = new HashMap<>();
                String link = showData.get(position).getBannerLink();
                if (!TextUtil.isEmpty(link)) {
                    // 相对地址需拼接站点前缀
                    if (link.startsWith("http") || link.startsWith("https")) {
                        map.put("link", showData.get(position).getBannerLink());
                    } else {
                        map.put("link", "http://203.0.113.10:8001/tyjr/" + showData.get(position).getBannerLink());
                    }
                    // The web page opens with a fixed title and a title bar, and without share or
                    // collect.
                    map.put("titleName", "资讯详情");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    startAty(WebLinkActivity.class, map);
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Puts the title for the new position in banner_title and marks that dot as selected;
            // every other dot is reset to normal.
            @Override
            public void onPageSelected(int position) {
                //当page被选择后，更新圆点和标题的显示
                banner_title.setText("" + titleData.get(position));

                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[position].setImageResource(R.drawable.dot_selected);
                    if (position != i) {
                        imageViews[i].setImageResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (banner_title.getVisibility() == View.GONE) {
            banner_title.setVisibility(View.VISIBLE);
        }
        // showData only calls this with at least one banner, so index 0 always exists here.
        banner_title.setText("" + titleData.get(0));
        banner.start();
    }

    /**
     * 初始化圆点
     *
     * @param size
     */
    private void initPointer(int size) {
        // Replaces the previous array and dots. For size 3, three dots sized by dp_12 by dp_5 are
        // added, and only the first one starts as selected.
        imageViews = new ImageView[size];
        viewGroup.removeAllViews();
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources()
                    .getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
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

    /**
     * The search button opens search. The city button opens the city picker with request code 1001
     * and the current label. The card button sends a logged-out user to login; otherwise it opens
     * the card page when either certification value is "1", and the certification page for a
     * result when neither is.
     */
    @OnClick({R.id.main_card, R.id.iv_search, R.id.ll_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                startAty(SearchActivity.class);
                break;
            case R.id.ll_city:
                Map<String, Object> map = new HashMap<>();
                map.put("cityName", cityName);
                startAtyForResult(ChooseCityActivity.class, 1001, map);
                break;
            case R.id.main_card:
                if (!UserInfoManager.getLoginState(getContext())) {
                    startAty(LoginActivity.class);
                } else {
                    if ("1".equals(UserInfoManager.getCertification(getContext())) ||
                            "1".equals(UserInfoManager.getWorkCertification(getContext()))) {
                        startAty(CardIdActivity.class);
                    } else {
                        startAtyForResult(WorkerCertificationActivity.class);
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started and pauses in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code 1001, not the request code; only the label and field change,
        // with no reload.
        if (resultCode == 1001) {
            cityName = data.getStringExtra("cityName");
            tv_city.setText(cityName);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers and cancels both request tags, so no callback reaches this
        // fragment's views after destruction; the ImmersionBar is then released.
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            getActivity().unregisterReceiver(refreshNameReceiver);
        }
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_DATA_LIST");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_CERTIFICATION");
        immersionBar.destroy();
    }

    /**
     * Handles "main_refresh": reloads the home data for the currently stored region, then
     * refreshes the greeting.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("main_refresh".equals(intent.getAction())) {

                initData();

                //地址名称去掉省或市
                String currentRegionName = UserInfoManager.getCurrentRegionName(getContext());
                // replace removes every occurrence, so "山东省" becomes "山东".
                currentRegionName = currentRegionName.replace("省", "")
                        .replace("市", "");

                String resultString = "";
                try {
                    InputStream inputStream = context.getResources().getAssets().open("province_city.json");
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    resultString = new String(buffer, "utf-8");
                } catch (Exception e) {
                }
                ProvinceCityBean provinceCityBean = new Gson().fromJson(resultString, ProvinceCityBean.class);
                List<ProvinceCityBean.CityListBean> cityList = provinceCityBean.getCityList();
                for (int i = 0; i < cityList.size(); i++) {
                    boolean contains = cityList.get(i).getName().contains(currentRegionName);
                    if (contains) {
                        String cityCode = cityList.get(i).getCity().get(0).getName();
                    }
                }

                if (!TextUtil.isEmpty(UserInfoManager.getNickName(getContext()))) {
                    tvName.setText("您好，" + UserInfoManager.getNickName(getContext()));
                } else {
                    tvName.setText("您好，士兵");
                }
            }
        }
    }

    /**
     * Handles "refresh_main_name" by redrawing only the greeting from the stored nickname.
     */
    public class RefreshNameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_main_name".equals(intent.getAction())) {
                if (!TextUtil.isEmpty(UserInfoManager.getNickName(getContext()))) {
                    tvName.setText("您好，" + UserInfoManager.getNickName(getContext()));
                } else {
                    tvName.setText("您好，士兵");
                }
            }
        }
    }
}
