/*
 * Shows a news screen: an auto-playing image banner above a sliding tab strip whose pages are news
 * fragments, one per column. initView starts the banner request, wires pull-to-refresh to repeat
 * it, and builds the tabs from five fixed columns. The banner response flows from getBanner into
 * initBanner. initBanner first calls initPointer, so the dot indicators in imageViews exist before
 * the banner's page listener updates them. Every network callback returns early if the activity is
 * finishing, and every getBanner callback ends the refresh spinner; isCertification picks which
 * dot container and drawables are used.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.activity.bean.MainMenuBeanNew;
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
 * Handles clicks itself; initView registers it only on the back icon.
 */
public class ServiceInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.menu_place_holder)
    ImageView menu_place_holder;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    /**
     * Kept parallel to mTitleListNews: index i of both belongs to the same tab, and initFragment
     * appends to both together so they always have the same length.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();//fragment列表
    private List<String> mTitleListNews = new ArrayList<>();//标题列表
    @BindView(R.id.list_place_holder)
    RelativeLayout list_place_holder;
    @BindView(R.id.banner)
    Banner militaryBanner;
    @BindView(R.id.banner_place_holder)
    ImageView banner_place_holder;
    @BindView(R.id.main_page)
    RelativeLayout main_page;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.rl_viewPager)
    RelativeLayout rl_viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.military_viewGroup)
    LinearLayout militaryViewGroup;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private final int SCAN_RESULT = 1028;
    private List<MainMenuBeanNew> mainMenuBeanList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;
    private int currentNewsFragmentPosition = 0;
    private boolean isFirstLoadFinish = false;
    private long refreshTime = 0;
    /**
     * Last label response parsed by showData; replaced on each response.
     */
    private NewsLableBean mainDataBean;
    private String score;
    private RequestManager glide;
    private final int permissionCode = 6001;
    private ServiceInformationAdapter mainMenuAdapter;
    private String cityName;
    /**
     * Columns the news tabs are built from; each entry supplies a tab title and the columnId
     * handed to that tab's fragment.
     */
    private List<ServiceTagBean> serviceTagBeanList;

    @Override
    public int initLayout() {
        return R.layout.activity_service_information;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void initView() {
        // Starts the banner request; the same call is repeated on every pull-to-refresh below.
        getBanner();
        serviceTagBeanList = new ArrayList<>();
        iv_back.setOnClickListener(this);
        // Only pull-down refresh is used: the footer is hidden and load-more is switched off, so
        // the footer never appears.
        Utils.hideSmartFreshFooter(classicsFooter);//隐藏底部加载刷新
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only the banner; the news tabs are not rebuilt.
                getBanner();
            }
        });
        //设置状态栏的颜色
        immersionBar.reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();

        // Creates the Glide request manager and the menu adapter.
        setView();
        UserInfoManager.getLoginState(this);
        //默认资讯栏目
        if(serviceTagBeanList.isEmpty()) {
            serviceTagBeanList.add(new ServiceTagBean("时政要闻","6786391"));
            serviceTagBeanList.add(new ServiceTagBean("重要信息转载","6791374"));
            serviceTagBeanList.add(new ServiceTagBean("厅内信息","6785951"));
            serviceTagBeanList.add(new ServiceTagBean("市县直达","6785961"));
            serviceTagBeanList.add(new ServiceTagBean("媒体聚焦","6785971"));
        }
        initFragment(serviceTagBeanList);
    }

    /**
     * Glide.with(this) ties image loading to this activity's lifecycle. The adapter is filled with
     * the eight items from getData, and its item click handler does nothing.
     */
    private void setView() {
        glide = Glide.with(this);
        //单布局
        mainMenuAdapter = new ServiceInformationAdapter(R.layout.fragment_main_menu_item1,getData(),glide);
        mainMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Asks the label endpoint for the current region code with a fixed unit code and hands the
     * JSON to showData. Pull-to-refresh is switched off first. The error callbacks only end the
     * refresh, and the token-error callback does nothing beyond its finishing check.
     */
    private void initData() {
        smartRefresh.setEnableRefresh(false);
        Map<String, Object> map = new HashMap<>();
        map.put("cantCode", UserInfoManager.getCurrentRegionCode(ServiceInformationActivity.this));
        map.put("unitCode", "jxzx");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getNewsLabelInfo", "GET_MAIN_LABLES", null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // A response can arrive after the user has left; returning here keeps the
                        // callback from touching views of a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        showData(json);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }

                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                }
                , new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });

    }

    /**
     * hidePageLayout clears any empty or error page first. The response counts as good only when
     * its code equals P00000 and data is present; otherwise the server message is toasted. Both
     * branches end the refresh.
     */
    private void showData(String json) {
        hidePageLayout();
        mainDataBean = new Gson().fromJson(json, NewsLableBean.class);
        if ("P00000".equals(mainDataBean.getCode()) && mainDataBean.getData() != null) {
            smartRefresh.finishRefresh();
        } else {
            ToastUtils.getInstance().toast(mainDataBean.getMsg());
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Clears both lists first, so calling this again replaces the tabs instead of appending to
     * them. A fragment is created for each entry with columnId and name in its arguments, but only
     * entries whose name and column id are both non-empty are kept. For example, three entries
     * with the middle name empty give two tabs.
     */
    private void initFragment(List<ServiceTagBean> data) {
        mFragmentListNews.clear();
        mTitleListNews.clear();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MainPolicyNewsFragmentDT mainPolicyNewsFragment = new MainPolicyNewsFragmentDT();
                Bundle bundle = new Bundle();
                bundle.putString("columnId", data.get(i).getColumnId());
                bundle.putString("name", data.get(i).getServiceName());
                mainPolicyNewsFragment.setArguments(bundle);
                if (!TextUtil.isEmpty(data.get(i).getServiceName())
                        && !TextUtil.isEmpty(data.get(i).getColumnId())) {
                    mFragmentListNews.add(mainPolicyNewsFragment);
                    mTitleListNews.add(data.get(i).getServiceName());
                }
            }
            //适配器里面包含了展现fragment列表的适配器
            viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            // Title views are read only after setViewPager has tied the strip to the pager. The
            // gray loop runs before tab 0 is colored red, so tab 0 keeps its highlight and starts
            // bold.
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
            }
            tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));
            // Tapping a tab, or tapping the current one again, moves both the strip and the pager
            // to that position, so the two stay in step.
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
            // Opens on the first page, matching the highlighted first tab.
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
            // With no columns, an empty adapter is still installed so nothing from an earlier call
            // stays in the pager or strip; then the empty-news page is shown.
            viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
            viewPagerNews.setAdapter(viewPagerAdapterNews);
            tabLayout.setViewPager(viewPagerNews);
            showPageLayout(R.drawable.icon_empty_news, "暂无资讯", false);
        }
    }

    /**
     * Returns a new list of eight menu items on each call, named with a fixed prefix followed by 0
     * to 7.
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
     * Installs the toolbar as the action bar with a dark title. setTitleEnabled(false) stops the
     * collapsing layout drawing its own title, so its gravity and color settings take effect only
     * if that title is turned back on.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(ServiceInformationActivity.this, R.color.black_353535));
        toolbarLayout.setTitleEnabled(false);
        toolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(ServiceInformationActivity.this, R.color.black_353535));
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(ServiceInformationActivity.this, R.color.black_353535));
    }

    /**
     * Requests banners for module code 3. On success, the page layout is hidden and the refresh
     * ended before parsing, so the spinner stops even when the response is rejected. initBanner
     * runs only when the code is P00000, data is present and the list has at least one entry;
     * otherwise the current banner stays as it was.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("moduleCode", "3");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList", "GET_MAIN_BANNER", null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        Log.e("demo", "测试轮播图json-==---" + json);
                        MainBannerTopBean bannerBean = new Gson().fromJson(json, MainBannerTopBean.class);
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            if (bannerBean.getData() != null) {
                                if (bannerBean.getData().getRegionBannerList().size() > 0) {
                                    // The cast relies on Gson filling a List field with an
                                    // ArrayList, which is its default.
                                    initBanner((ArrayList<MainBannerTopBean.DataBean.RegionBannerListBean>) bannerBean.getData().getRegionBannerList());
                                }
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server error also hides the page layout; the network-error path below
                        // only ends the refresh.
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                    }

                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                }
                , new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                });
    }

    //初始化轮播
    private void initBanner(ArrayList<MainBannerTopBean.DataBean.RegionBannerListBean> banners) {
        // Collects URLs and names in parallel lists. Appending an empty string turns a null field
        // into the text null rather than a null entry.
        List<String> picData = new ArrayList<String>();
        List<String> titleData = new ArrayList<String>();
        for (int i = 0; i < banners.size(); i++) {
            picData.add(banners.get(i).getBannerUrl() + "");
            titleData.add(banners.get(i).getBannerName() + "");
        }

        //添加指示器
        initPointer(picData.size());

        // Only this branch configures and starts the banner; when isCertification is false,
        // initBanner builds the dots and nothing else.
        if (isCertification) {//已认证
            //设置轮播样式（默认为CircleIndicator）
            militaryBanner.setBannerStyle(6);
            //图片加载器
            militaryBanner.setImageLoader(new CustomRoundedImageLoader());
            militaryBanner.setImages(picData);
            //设置轮播动画
            militaryBanner.setBannerAnimation(Transformer.Default);
            //设置轮播图片间隔时长
            militaryBanner.isAutoPlay(true);
            // With auto-play on, the banner moves to the next image every 5000 ms.
            militaryBanner.setDelayTime(5000);
            //设置回调
            militaryBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
            militaryBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // With a single banner, nothing changes. Otherwise, on each pass the selected
                    // position's dot is set and every other dot is reset. For three dots and
                    // position 2, dots 0 and 1 get the normal drawable and dot 2 the selected one.
                    if (imageViews.length > 1) { //多图才设置选中状态
                        for (int i = 0; i < imageViews.length; i++) {
                            imageViews[position].setImageResource(R.drawable.dot_selected_military);    //选中状态
                            if (position != i) {
                                imageViews[i].setImageResource(R.drawable.dot_normal_military);         //其他设置为未选中状态
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //开始轮播
            militaryBanner.start();
            return;
        }
    }

    //添加指示器
    private ImageView imageViews[];

    /**
     * Replaces the dot array with size new dots. The container is emptied first, so a refresh does
     * not add a second row, and with size 0 it is simply left empty. Each dot takes its width and
     * height from the dp_12 and dp_5 dimension resources, is centered horizontally, and dot 0
     * starts selected. The uncertified branch does the same in viewGroup with the plain dot
     * drawables.
     */
    private void initPointer(int size) {
        imageViews = new ImageView[size];
        if (isCertification) {//已认证
            militaryViewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) imageViews[i].setImageResource(R.drawable.dot_selected_military);       //默认选中第一个
                else
                    imageViews[i].setImageResource(R.drawable.dot_normal_military);

                militaryViewGroup.addView(imageViews[i]);
            }
            return;
        } else {    //未认证
            viewGroup.removeAllViews();
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_5));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                imageViews[i] = imageView;
                if (i == 0) imageViews[i].setImageResource(R.drawable.dot_selected);       //默认选中第一个
                else
                    imageViews[i].setImageResource(R.drawable.dot_normal);

                viewGroup.addView(imageViews[i]);
            }
        }
    }

    private String[] textArrays = new String[]{"this is content No.1", "this is content No.2", "this is content No.3"};

    /**
     * Selects the dot container and drawables in initPointer and decides whether initBanner starts
     * the banner. It starts true, and this class never changes it.
     */
    private boolean isCertification = true; //是否认证（默认认证）

    private static long lastClickTime = 0;
    private static final long CLICK_INTERVAL_TIME = 300L;

    public static boolean tag = false;
    public static boolean tag2 = true;

    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Back closes the screen through finishAty; no other view ids reach this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

}
