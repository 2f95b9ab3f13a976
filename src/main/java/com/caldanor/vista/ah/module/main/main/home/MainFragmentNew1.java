/*
 * Builds the home screen: a collapsing header with a banner carousel and dot indicator, a
 * four-column menu grid, a scrolling marquee line, and a tabbed pager of news fragments whose tabs
 * come from a server label list. initView sets up the toolbar, sends the banner and label
 * requests, and configures pull-to-refresh so that each refresh repeats both requests. Each
 * response callback returns early once the host activity is finishing. Otherwise it parses the
 * JSON with Gson and passes it to showData or initBanner, which rebuild the pager, tabs and
 * indicator dots. The activity field set in onAttach supplies the region code, the fragment
 * manager and the finishing check to both requests.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.CustomRoundedImageLoader;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.activity.bean.MainMenuBeanNew;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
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
 * lazyLoad is empty, so all loading starts from initView and from pull-to-refresh.
 */
public class MainFragmentNew1 extends LazyBaseFragment {

    @BindView(R.id.rl_menu)
    RelativeLayout rl_menu;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    @BindView(R.id.rl_viewPager)
    RelativeLayout rl_viewPager;
    @BindView(R.id.list_place_holder)
    RelativeLayout list_place_holder;
    @BindView(R.id.military_viewGroup)
    LinearLayout militaryViewGroup;
    @BindView(R.id.banner)
    Banner militaryBanner;
    @BindView(R.id.marqueeTv)
    MarqueeTextView marqueeTv;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.main_page)
    RelativeLayout main_page;
    @BindView(R.id.recyclerView_menu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.banner_place_holder)
    ImageView banner_place_holder;

    @BindView(R.id.menu_place_holder)
    ImageView menu_place_holder;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_score_text)
    TextView tv_score_text;
    @BindView(R.id.iv_city_arrow_down)
    ImageView ivCityArrowDown;
    @BindView(R.id.rl_query_message)
    RelativeLayout rlQueryMessage;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;


    /**
     * Kept in step with mTitleListNews: index i of each list describes the same tab. Both are
     * cleared and refilled on every label response.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private final int SCAN_RESULT = 1028;
    private List<MainMenuBeanNew> mainMenuBeanList = new ArrayList<>();
    private String cityName;
    private RequestManager glide;
    /**
     * Set in onAttach and read by every network callback. Those callbacks depend on the fragment
     * having been attached to a MainActivity.
     */
    private MainActivity activity;
    private MainMenuAdapterNew mainMenuAdapter;
    private int currentNewsFragmentPosition = 0;
    private boolean isFirstLoadFinish = false;
    private long refreshTime = 0L;
    private final int permissionCode = 6001;
    private NewsLableBean mainDataBean;
    private String score;

    public static boolean tag = false;
    public static boolean tag2 = true;
    private static long lastClickTime = 0;
    private static final long CLICK_INTERVAL_TIME = 300;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * One dot per banner image. initPointer recreates the array for each banner response, and the
     * banner page listener indexes it by page position.
     */
    private ImageView[] imageViews;

    /**
     * Chooses which indicator container and dot drawables initPointer uses, and whether initBanner
     * configures the carousel at all. It starts true and is only read in this file.
     */
    private boolean isCertification = true;

    /**
     * Passed to the marquee view in initView as the lines it cycles through.
     */
    private String[] textArrays = {
            "this is content No.1",
            "this is content No.2",
            "this is content No.3"};

    @Override
    public int initLayout() {
        return R.layout.fragment_main_new1;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void initView() {//初始化控件
        // The toolbar is installed first, so the offset listener exists before the banner or label
        // data can change the header height.
        setToolBar();
        getBanner();
        initData();
        // The footer is hidden and load-more is disabled, so pull-down refresh is the only gesture
        // left on this layout.
        Utils.hideSmartFreshFooter(classicsFooter);
        smartRefresh.setEnableLoadMore(false);
        // A refresh fires both requests again. Every success and error path calls finishRefresh,
        // so the spinner stops whichever response arrives.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBanner();
                initData();//刷新数据
            }
        });
        setView();

        // A logged-out user sees "--" in place of a score; the logged-in case sets nothing here.
        if (!UserInfoManager.getLoginState(getContext())) {
            tv_score.setText("--");
        }

        // The click handler is empty, so tapping a marquee line has no effect.
        marqueeTv.setTextArraysAndClickListener(textArrays, new MarqueeTextViewClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    /**
     * Glide is bound to this fragment, so image loads in the menu adapter follow the fragment's
     * lifecycle.
     */
    private void setView() {
        glide = Glide.with(this);
        // Four columns: for example, eight menu items fill two full rows.
        recyclerViewMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter starts with an empty list, so the grid is blank until something supplies
        // menu items.
        mainMenuAdapter = new MainMenuAdapterNew(R.layout.fragment_main_menu_item_new, new ArrayList<>(), glide);
        recyclerViewMenu.setAdapter(mainMenuAdapter);
        mainMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Requests the news label list for the user's current region under the "GET_MAIN_LABLES"
     * request tag. Pull-to-refresh is switched off at the start of every call.
     */
    private void initData() {
        smartRefresh.setEnableRefresh(false);
        Map<String, Object> map = new HashMap<>();
        map.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        map.put("unitCode", "jxzx");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getNewsLabelInfo", "GET_MAIN_LABLES", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Returning while the activity finishes keeps the callback from touching
                        // views that are being torn down; the same guard opens every callback
                        // below.
                        if (activity.isFinishing()) return;
                        showData(json);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) return;
                        // Failures only stop the refresh spinner, so the tabs and pages from the
                        // last success stay on screen.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) return;
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                    }
                });

    }

    /**
     * A response counts as a success only when the code is "P00000" and the data list is non-null.
     * Anything else shows the server's msg as a toast. Both branches stop the refresh spinner.
     */
    private void showData(String json) {
        // The page placeholder is hidden before parsing; initFragment may show it again when the
        // label list is empty.
        hidePageLayout();
        mainDataBean = new Gson().fromJson(json, NewsLableBean.class);
        if ("P00000".equals(mainDataBean.getCode())&&mainDataBean.getData()!=null) {
            if (mainDataBean.getData() != null) {
                List<NewsLableBean.DataBean> newsTab = mainDataBean.getData();
                initFragment(newsTab);//初始化pagerview 设置框架
            }
            smartRefresh.finishRefresh();
        } else {
            ToastUtils.getInstance().toast(mainDataBean.getMsg());
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Rebuilds the news pager from the server labels. Each label gets a MainPolicyNewsFragmentDT
     * with its code as "type", its list index as "position" and its name. Labels with an empty
     * name or code are dropped, so "position" is the index in the server list, not the pager
     * index. For labels [A, (empty), C], the pager holds A and C at pages 0 and 1, but C carries
     * position 2.
     */
    private void initFragment(List<NewsLableBean.DataBean> data) {
        mFragmentListNews.clear();
        mTitleListNews.clear();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MainPolicyNewsFragmentDT mainPolicyNewsFragment = new MainPolicyNewsFragmentDT();
                Bundle bundle = new Bundle();
                bundle.putString("type", data.get(i).getCode());
                bundle.putInt("position", i);
                bundle.putString("name", data.get(i).getName());
                mainPolicyNewsFragment.setArguments(bundle);
                if (!TextUtil.isEmpty(data.get(i).getName()) && !TextUtil.isEmpty(data.get(i).getCode())) {
                    mFragmentListNews.add(mainPolicyNewsFragment);
                    mTitleListNews.add(data.get(i).getName());
                }
            }
            // A new adapter over the activity's fragment manager replaces the previous one, so a
            // refresh shows only the new label set.
            viewPagerAdapterNews = new ViewPagerAdapter(activity.getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            // Tab 0 is set in bold. Every tab is then greyed, and only tab 0 is recoloured red, so
            // the first tab is the only one highlighted after a rebuild.
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
            }
            tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));

            // Selecting or reselecting a tab moves the pager and the tab strip together, keeping
            // them on the same index.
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
            // Both pager and tab strip are reset to the first page, so a refresh returns the user
            // to the first tab.
            viewPagerNews.setCurrentItem(0);
            viewPagerNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabLayout.setCurrentTab(0);
        } else {
            // An empty list still installs an adapter so that pages from the previous response
            // disappear, then the "no news" placeholder is shown.
            viewPagerAdapterNews = new ViewPagerAdapter(activity.getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);

            showPageLayout(R.drawable.icon_empty_news, "暂无资讯");
        }
    }

    /**
     * Returns eight placeholder items named "测试0" through "测试7", built fresh on each call.
     */
    public List<MainMenuBeanNew> getData() {
        List<MainMenuBeanNew> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            MainMenuBeanNew mainMenuBeanNew = new MainMenuBeanNew("测试" + i);
            list.add(mainMenuBeanNew);
        }
        return list;
    }

    /**
     * Does nothing if the fragment is not attached to an activity. Otherwise it makes the toolbar
     * the action bar, hides the collapsing title and sets all title colours to one dark shade.
     */
    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_353535));
            toolbarLayout.setTitleEnabled(false);
            toolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
            toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
            toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getContext(), R.color.black_353535));
            toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_353535));
            // The header background fades in as the app bar collapses: alpha = offset / height of
            // 225dp in pixels. At a density of 2 the height is 450px, so an offset of 225 gives
            // alpha 0.5. Since 225 is not below 450 / 2, the score text and city arrow also switch
            // from white to dark at that point.
            appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int offset = Math.abs(verticalOffset);
                    int bannerHeight = ScreenUtils.dip2px(getContext(), 225.0f);
                    rlBg.setAlpha((offset * 1.0f / bannerHeight));
                    if (offset < (bannerHeight / 2)) {//改变toolnar文字颜色
                        tv_score.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        tv_score_text.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        ivCityArrowDown.setImageResource(R.drawable.icon_main_arrow_down_white);
                    } else {
                        tv_score.setTextColor(ContextCompat.getColor(getContext(), R.color.black_141414));
                        tv_score_text.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                        ivCityArrowDown.setImageResource(R.drawable.icon_main_arrow_down_black);
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means a host that is not a MainActivity fails here with a ClassCastException.
        this.activity = (MainActivity) activity;
    }

    /**
     * Requests the banner list for the current region under the "GET_MAIN_BANNER" request tag.
     * Unlike the label request, a token error here also stops the refresh spinner.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList", "GET_MAIN_BANNER", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) return;
                        // The placeholder is hidden and the spinner stopped before parsing, so a
                        // malformed or empty banner response still clears the loading state.
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        BannerBean bannerBean = new Gson().fromJson(json, BannerBean.class);
                        // The carousel is rebuilt only for code "P00000" with at least one banner.
                        // Otherwise the previously shown banners stay in place.
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                                initBanner((ArrayList<BannerBean.DataBean>) bannerBean.getData());//初始化banner
                            }
                        }


                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) return;
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) return;
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                        smartRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Turns each banner into one image URL and one title, at the same index as the banner, then
     * builds the dots and starts the carousel. Only the first ";"-separated piece of bannerUrl is
     * used: "a.jpg;b.jpg" gives "a.jpg", and ";;" splits to an empty array and gives "".
     */
    private void initBanner(ArrayList<BannerBean.DataBean> banners) {
        List<String> picData = new ArrayList<>();
        List<String> titleData = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            String[] bannerList = banners.get(i).getBannerUrl().split(";");
            if (bannerList.length > 0) {
                picData.add(bannerList[0]);
            } else {
                picData.add("");
            }
            // Concatenating with "" turns a null name into the text "null" rather than a null
            // entry.
            titleData.add("" + banners.get(i).getBannerName());
        }
        // One dot per image, so the dot count always matches the carousel's page count.
        initPointer(picData.size());
        if (isCertification) {
            militaryBanner.setBannerStyle(6);
            militaryBanner.setImageLoader(new CustomRoundedImageLoader());
            //设置图片网址或地址的集合
            militaryBanner.setImages(picData);
            //设置轮播的动画效果
            militaryBanner.setBannerAnimation(Transformer.Default);
            //设置为自动轮播
            militaryBanner.isAutoPlay(true);
            //设置轮播间隔时间
            militaryBanner.setDelayTime(5000);
            //设置点击事件
            militaryBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {//点击跳转
                    // Each banner click inserts an entry in the local database before routing.
                    DataBaseCURD.getInstance().getContext(activity).insert("0", "tzgg_banner");//通知信息
                    // A null banner type takes the same web-page path as "H5". An empty link, or
                    // the literal text "null", stops the click without opening anything.
                    if (banners.get(position).getBannerType() != null) {
                        if (banners.get(position).getBannerType().equals("H5")) {
                            Map<String, Object> map = new HashMap<>();
                            String link = banners.get(position).getBannerLink();
                            if (TextUtil.isEmpty(link) || "null".equals(link)) return;
                            // Links starting with "http" are used as they are; the "https" test is
                            // covered by it. Any other link is treated as a path on the app's web
                            // server.
                            if (link.startsWith("http") || link.startsWith("https")) {
                                map.put("link", banners.get(position).getBannerLink());//要加载的URL
                            } else {
                                map.put("link", "http://203.0.113.10:8001/tyjr/" + banners.get(position).getBannerLink());//要加载的URL
                            }
                            map.put("titleName", titleData.get(position));//标题
                            map.put("hasShare", false);//是否有分享功能
                            map.put("hasCollect", false);//是否有收藏功能
                            map.put("hasTitle", true);//是否显示title
                            // WebLinkActivity receives the URL, the banner title, sharing and
                            // collecting switched off, and the title bar switched on.
                            startAty(WebLinkActivity.class, map);
                        } else {//不是h5跳转
                            // A non-H5 type opens a screen only for the exact link
                            // "inner.android.institutiontour". Other links of that kind do
                            // nothing.
                            if (banners.get(position).getBannerLink().equals("inner.android.institutiontour")) {
                                startAty(InstitutionTourActivity.class);
                            }
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        String link = banners.get(position).getBannerLink();
                        if (TextUtil.isEmpty(link) || "null".equals(link)) return;
                        if (link.startsWith("http") || link.startsWith("https")) {
                            map.put("link", banners.get(position).getBannerLink());//要加载的URL
                        } else {
                            map.put("link", "http://203.0.113.10:8001/tyjr/" + banners.get(position).getBannerLink());//要加载的URL
                        }
                        map.put("titleName", titleData.get(position));//标题
                        map.put("hasShare", false);//是否有分享功能
                        map.put("hasCollect", false);//是否有收藏功能
                        map.put("hasTitle", true);//是否显示title
                        startAty(WebLinkActivity.class, map);
                    }
                }
            });
            //设置页面改变监听事件
            militaryBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Marks the dot at the new page as selected and resets every other dot. This
                // relies on the carousel's position staying within imageViews.length.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < imageViews.length; i++) {   //设置选中状态为对应的Banner背景色
                        imageViews[position].setImageResource(R.drawable.dot_selected_military);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.dot_normal_military);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //开始轮播
            militaryBanner.start();
        }
    }

    /**
     * Rebuilds the indicator with one 12dp by 5dp dot per banner, with the first dot selected.
     * removeAllViews runs first, so repeated refreshes replace the old dots instead of adding
     * more.
     */
    private void initPointer(int size) {
        imageViews = new ImageView[size];
        if (isCertification) {
            militaryViewGroup.removeAllViews();
            //点点
            for (int i = 0; i < imageViews.length; i++) {
                ImageView im = new ImageView(getContext());
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.dp_12)),
                        (int) (getResources().getDimension(R.dimen.dp_5)));//每个小圆点的长高
                mParams.gravity = Gravity.CENTER_HORIZONTAL;//小圆点水平居中
                im.setLayoutParams(mParams);
                imageViews[i] = im;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected_military);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal_military);
                }
                militaryViewGroup.addView(imageViews[i]);
            }
        } else {
            // This path mirrors the one above but uses the other container and the plain dot
            // drawables.
            viewGroup.removeAllViews();
            //点点
            for (int i = 0; i < imageViews.length; i++) {
                ImageView im = new ImageView(getContext());
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.dp_12)),
                        (int) (getResources().getDimension(R.dimen.dp_5)));//每个小圆点的长高
                mParams.gravity = Gravity.CENTER_HORIZONTAL;//小圆点水平居中
                im.setLayoutParams(mParams);
                imageViews[i] = im;
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.dot_selected);
                } else {
                    imageViews[i].setImageResource(R.drawable.dot_normal);
                }
                viewGroup.addView(imageViews[i]);
            }
        }
    }
}
