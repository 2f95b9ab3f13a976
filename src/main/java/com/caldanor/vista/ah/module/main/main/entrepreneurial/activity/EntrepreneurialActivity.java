/*
 * Builds the entrepreneurship home screen: a horizontal shortcut menu, an auto-playing image
 * banner loaded from the server, and a tabbed pager of four news fragments. initView wires the
 * menu, builds the pager through initFragment and starts getBannerData. Pull-to-refresh rebuilds
 * the pager and reloads the banner. Every network callback first checks isFinishing and then stops
 * the refresh indicator. The tokenRetried flag, shared between the refresh listener and the
 * token-error callback, limits each load to one automatic retry.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideImageLoader;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentExperienceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter.EntrepreneurialHorizontalMenuAdapter;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.bean.EntrepreneurialBannerBean;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.fragment.EntrepreneurialFragment;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrepreneurialActivity extends BaseActivity {

    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_banner_count)
    RelativeLayout rlBannerCount;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_banner_count_1)
    TextView tvBannerCount1;
    @BindView(R.id.tv_banner_count)
    TextView tvBannerCount;
    @BindView(R.id.tv_banner_count_2)
    TextView tvBannerCount2;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.main_title)
    RelativeLayout mainTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    @BindView(R.id.rl_viewPager)
    RelativeLayout rlViewPager;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Parallel to mTitleListNews: the fragment at index i is shown under the tab title at the same
     * index, so both lists must be filled and cleared together.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;
    /**
     * Backs the horizontal shortcut menu; its item positions are what the click listener in
     * initView switches on.
     */
    private EntrepreneurialHorizontalMenuAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial;
    }

    @Override
    public void initView() {
        tvTitle.setText("创业服务");
        initMenu();
        // Load-more is switched off and its footer hidden because this screen only uses
        // pull-to-refresh.
        Utils.hideSmartFreshFooter(classicsFooter);
        smartRefresh.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The order of these entries fixes the positions handled in the click switch below: 0
        // opens the experience screen, 1 the case screen and 2 the training-base screen.
        // Reordering the list without changing the switch opens the wrong screen.
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("经验交流");
        menuList.add("创业案例");
        menuList.add("实训基地");
        adapter = new EntrepreneurialHorizontalMenuAdapter(R.layout.item_entrepreneurial_menu, menuList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        startAty(EntrepreneurialExperienceActivity.class);
                        break;
                    case 1:
                        startAty(EntrepreneurialCaseActivity.class);
                        break;
                    case 2:
                        startAty(TrainingBaseActivity.class);
                        break;
                }
            }
        });
        // The pager is built before the banner request starts, so the tabs show even if the
        // request fails.
        initFragment();
        getBannerData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the flag gives each manual refresh its own single token retry;
                // otherwise a retry used up earlier would make later token errors stop at once.
                tokenRetried = false;
                getBannerData();
                initFragment();
            }
        });
    }

    private List<Map<String, Object>> dataMenuAll = new ArrayList<>();
    /**
     * True once the banner request has been re-sent after a token error; read and set only by the
     * token-error callback and reset by the refresh listener.
     */
    private boolean tokenRetried;

    private void initMenu() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "经验交流");
        map.put("icon", R.drawable.icon_entrepreneurial_jyjl);
        dataMenuAll.add(map);


        map = new HashMap<>();
        map.put("name", "创业案例");
        map.put("icon", R.drawable.icon_entrepreneurial_dsfd);
        dataMenuAll.add(map);

    }

    private void initFragment() {
        // Clearing first keeps a refresh from appending a second set, which would give eight pages
        // instead of four.
        mFragmentListNews.clear();
        mTitleListNews.clear();
        // Each of the four fragments gets its index under "position" and a news category under
        // "type" chosen by the switch. For example, i = 2 adds the third title and puts
        // "news_industry" into that fragment's bundle.
        for (int i = 0; i < 4; i++) {
            Fragment fragment;
            EntrepreneurialFragment mainPolicyNewsFragment = new EntrepreneurialFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            mainPolicyNewsFragment.setArguments(bundle);
            fragment = mainPolicyNewsFragment;
            mFragmentListNews.add(fragment);
            switch (i) {
                case 0:
                    mTitleListNews.add("政策法规");
                    bundle.putString("type", "news_policy");
                    break;
                case 1:
                    mTitleListNews.add("创业资讯");
                    bundle.putString("type", "news_establish");
                    break;
                case 2:
                    mTitleListNews.add("每日行业");
                    bundle.putString("type", "news_industry");
                    break;
                case 3:
                    mTitleListNews.add("市场热点");
                    bundle.putString("type", "news_market");
                    break;
            }
        }

        // A new adapter is created on every call, so a refresh replaces the pager's pages rather
        // than updating them in place.
        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        viewPagerNews.setAdapter(viewPagerAdapterNews);
        tabLayout.setViewPager(viewPagerNews);
        // Tab styling: the first title is drawn bold, all titles are then set to gray, and the
        // first is finally set to the dark colour. The styling assumes tab 0 is the one selected,
        // which the last two lines of this method ensure.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_283342));
        // Selecting or reselecting a tab moves both the tab strip and the pager to the same index,
        // keeping them in step.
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
        // Resets to the first page so a refresh always returns the user to the first tab.
        viewPagerNews.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Called only with a non-empty list. picData is filled in the same order as list, so a banner
     * page's position also indexes the bean whose link is opened on click.
     */
    private void initBanner(List<EntrepreneurialBannerBean.DataBean.ListBean> list) {
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        List<String> picData = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            picData.add(list.get(i).getBannerUrl());
        }
        banner.setImages(picData);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Each image stays for 5000 ms, five seconds, before auto-play moves to the next.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Map<String, Object> map = new HashMap<>();
                // Links starting with "http" are opened as they are; any other non-empty link is
                // treated as a path and joined to the fixed server base. An empty link makes the
                // click do nothing.
                String link = list.get(position).getBannerLink();
                if (!TextUtil.isEmpty(link)) {
                    if (link.startsWith("http") || link.startsWith("https")) {
                        map.put("link", list.get(position).getBannerLink());
                    } else {
                        map.put("link", "http://203.0.113.10:8001/tyjr/"+list.get(position).getBannerLink());
                    }
                    map.put("titleName", "创业资讯");
                    map.put("hasShare",false);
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

            @Override
            public void onPageSelected(int position) {
                // Page positions start at 0, so 1 is added for the visible counter; the third
                // image, position 2, shows "3".
                tvBannerCount1.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.start();
        // Shows the total image count next to the current-page counter.
        tvBannerCount2.setText(String.valueOf(picData.size()));
    }

    /**
     * ButterKnife routes clicks on these five views here. The three ll_ ids open the same screens
     * as menu positions 0, 2 and 1.
     */
    @OnClick({R.id.iv_back, R.id.ll_jyjl, R.id.ll_sxjd, R.id.ll_cyal,R.id.rl_experience})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_jyjl:
                startAty(EntrepreneurialExperienceActivity.class);
                break;
            case R.id.ll_sxjd:
                startAty(TrainingBaseActivity.class);
                break;
            case R.id.ll_cyal:
                startAty(EntrepreneurialCaseActivity.class);
                break;
            case R.id.rl_experience:
                startAty(EmploymentExperienceActivity.class);
                break;
        }
    }

    /****************************获取banner数据 start **********************************/
    private void getBannerData() {
        // The region code of the current user is appended as a query parameter. The string tag
        // passed here is the same one onDestroy cancels, so the two must stay identical.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/banner/getBannerList?regionCode="+UserInfoManager.getCurrentRegionCode(this), "GET_ENTREPRENEURLAL_BANNER_URL", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing())
                    return;
                // The refresh indicator is stopped on success, error, network failure and token
                // error alike, so it never keeps spinning.
                smartRefresh.finishRefresh();
                // "P00000" is treated as the success code. A bean with any other code shows the
                // server's own message. A null bean, which Gson returns for empty input, shows a
                // generic failure toast instead.
                EntrepreneurialBannerBean bannerBean = new Gson().fromJson(result, EntrepreneurialBannerBean.class);
                if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                    // A missing or empty list leaves any banner already shown unchanged rather
                    // than clearing it.
                    if (bannerBean.getData() != null && bannerBean.getData().getList() != null && bannerBean.getData().getList().size() > 0) {
                        initBanner(bannerBean.getData().getList());
                    }
                } else if (bannerBean != null && !"P00000".equals(bannerBean.getCode())) {
                    ToastUtils.getInstance().toast("" + bannerBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Callbacks can arrive after the user has left; returning early avoids touching
                // views of a finishing activity.
                if (isFinishing())
                    return;
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing())
                    return;
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing())
                    return;
                // On a token error the request is sent again once; a second token error stops the
                // refresh indicator.
                if (!tokenRetried) {
                    tokenRetried = true;
                    // The retry goes through the same method, so its callbacks repeat all of this
                    // handling. The flag is already set, so a second token error reaches
                    // finishRefresh instead of looping.
                    getBannerData();
                    return;
                }
                smartRefresh.finishRefresh();
            }
        });
    }
    /****************************获取banner数据 end **********************************/

    @Override
    protected void onDestroy() {
        // After the activity is destroyed, any banner request still in flight is cancelled by its
        // tag so its callbacks do not run against the destroyed screen.
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURLAL_BANNER_URL");
    }
}
