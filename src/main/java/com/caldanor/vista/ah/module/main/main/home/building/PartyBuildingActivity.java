/*
 * Builds a party-building screen with a static banner image, an auto-playing carousel, a
 * four-column grid of app entries loaded from a server, and a tabbed pager of fragments. initView
 * binds the widgets and shows a progress dialog, then calls getAPP and initFragment;
 * pull-to-refresh calls both again. getAPP refills the shared data list that the grid adapter
 * reads, and every network callback returns early once the activity is finishing. Taps on some
 * views open other activities, and taps on others move the pager to a page index.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.CustomRoundedImageLoader;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.socialservice.SocialServiceItemAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.banner.Banner;
import com.xw.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 军休党建页
 */
public class PartyBuildingActivity extends BaseActivity {
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_djyw)
    TextView tvDjyw;
    @BindView(R.id.tv_zzgz)
    TextView tvZzgz;
    @BindView(R.id.tv_xjdx)
    TextView tvXjdx;
    @BindView(R.id.view_line_djyw)
    View viewLineDjyw;
    @BindView(R.id.view_line_zzgz)
    View viewLineZzgz;
    @BindView(R.id.view_line_xjdx)
    View viewLineXjdx;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.military_banner)
    Banner militaryBanner;

    /**
     * Replaced with a new instance each time initFragment runs.
     */
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Reads the data list directly, so that list must be changed in place and then notified, never
     * reassigned.
     */
    private SocialServiceItemAdapter sociologyServiceItemAdapter;

    /**
     * Filled by getAPP and indexed by the grid click listener, so adapter positions and list
     * indices stay the same.
     */
    private List<MoreItemBean> data = new ArrayList<>();

    /**
     * This list and mTitleList are cleared and refilled together, so index i pairs fragment i with
     * title i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>(); //页卡标题集合

    /**
     * Dismissed in getAPP's success and network-error callbacks.
     */
    private ProgressDialog dialog;

    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_party_building;
    }

    @Override
    public void initView() {
        // Only pull-to-refresh is used; there is no paging for more items.
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("军休党建");
        getDurationBase("jxdj_djtj");

        dialog = new ProgressDialog(mContext);
        // The dialog appears before the first request and stays up until a getAPP callback
        // dismisses it.
        dialog.show(mContext, "", true, null);

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        // A single RequestManager tied to this activity's lifecycle serves both the banner image
        // and the grid adapter.
        glide = Glide.with(this);
        GlideShowUtils.GlidePicture(glide, R.drawable.icon_jxdj_banner, ivBanner);

        // The carousel gets a one-image list.
        List<String> picData = new ArrayList<>();
        picData.add("http://www.mva.gov.cn/sy/tpxw/201908/W020190814591312960438.jpg");

        militaryBanner.setBannerStyle(6);
        militaryBanner.setImageLoader(new CustomRoundedImageLoader());//设置图片加载器
        militaryBanner.setImages(picData);
        militaryBanner.setBannerAnimation(Transformer.Default);
        militaryBanner.isAutoPlay(true);
        // Carousel pages advance every 5000 ms.
        militaryBanner.setDelayTime(5000);
        militaryBanner.start();

        // Four columns, so for example 6 entries fill one row of 4 and a second row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        sociologyServiceItemAdapter = new SocialServiceItemAdapter(R.layout.adapter_social_service_item, data, glide);
        recyclerView.setAdapter(sociologyServiceItemAdapter);

        sociologyServiceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Safe to index data because the adapter was built on this same list.
                MoreItemBean moreItemBean = data.get(position);
                setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());
            }
        });

        // The request runs asynchronously, so initFragment runs without waiting for the app list.
        getAPP();

        initFragment();

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is stopped by finishRefresh inside getAPP's callbacks, not
                // here.
                getAPP();
                initFragment();
            }
        });
    }

    /**
     * Requests the app entries with a fixed type parameter and routes the outcome to success,
     * error, network-error or token-error callbacks.
     */
    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "jxdj");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Results that arrive after the activity starts finishing are dropped, so no view
                // is touched.
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();

                // Clearing and notifying before parsing means that when the code does not match or
                // data is null, the grid ends up empty rather than showing the previous items.
                data.clear();
                sociologyServiceItemAdapter.notifyDataSetChanged();

                HomeAppBean homeAppBean = new Gson().fromJson(result, HomeAppBean.class);
                // Items are added only when the response code equals this value; any other code
                // leaves the grid empty.
                if (homeAppBean.getCode().equals("P00000")) {
                    if (homeAppBean.getData() == null) {
                        return;
                    }
                    data.addAll(homeAppBean.getData());
                    sociologyServiceItemAdapter.notifyDataSetChanged();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) {
                    return;
                }
                // On this path only the refresh spinner is stopped, and the progress dialog is
                // left as it is.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // The retry action re-runs getAPP only; the fragment pager is not rebuilt.
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        getAPP();
                    }
                });

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // Beyond the finishing check, a token error triggers no action here.
                if (isFinishing()) {
                    return;
                }

            }
        });
    }

    /**
     * Rebuilds the pager with one fragment. Clearing both lists first keeps repeated refreshes
     * from adding extra tabs.
     */
    private void initFragment() {
        mFragmentList.clear();
        mTitleList.clear();

        PartyBuildingFragment partyBuildingFragment = new PartyBuildingFragment();
        Bundle bundle = new Bundle();
        // The fragment receives type, position and name through its arguments bundle.
        bundle.putString("type", "military_hd");
        bundle.putInt("position", 1);
        bundle.putString("name", "活动");
        partyBuildingFragment.setArguments(bundle);
        mFragmentList.add(partyBuildingFragment);
        mTitleList.add("推荐");

        // A new adapter built on the refilled lists is set each time, and the tab layout is then
        // relinked to the pager.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);//TabLayout关联ViewPager

        // The first tab is styled bold, dark and 17dp after every tab is first set to gray; the
        // loop covers getTabCount tabs.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_141414));
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        // Keeps the tab strip and pager on the same index. tvPublish is shown only when index 1 is
        // selected and hidden for any other index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);

                if (position == 1) {
                    tvPublish.setVisibility(View.VISIBLE);
                } else {
                    tvPublish.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });
        // Both the pager and the tabs start on the first page.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    /**
     * Dispatches on the clicked view's id. Ids without a matching case fall to the default branch
     * and do nothing.
     */
    @OnClick({R.id.ll_ztjy, R.id.ll_djxx, R.id.iv_back, R.id.rl_djyw, R.id.rl_xjdx, R.id.tv_djyw, R.id.tv_zzgz, R.id.tv_xjdx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ztjy://主题教育
                startAty(ThematicEducationActivity.class);
                break;
            case R.id.ll_djxx://党建学习
                // The study screen is opened with a map that holds a type key and a display name.
                HashMap<String, Object> studyMap = new HashMap<>();
                studyMap.put("type", "party_djxxjz");
                studyMap.put("name", "党建学习");
                startAty(PartyBuildingStudyActivity.class, studyMap);
                break;
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_djyw://党建要闻
                // The list-header rows move the pager to a fixed index: 0, 1 or 2.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_zzgz://组织关怀
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_xjdx://先进典型
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
