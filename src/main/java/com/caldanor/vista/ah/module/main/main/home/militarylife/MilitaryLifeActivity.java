/*
 * Shows a screen with a four-column grid of app entries and a one-tab pager holding a
 * MilitaryRetreatFragment. `getAPP` fetches the entries, parses them with Gson into the `data`
 * list that the grid adapter reads directly, and refreshes the grid. `initFragment` rebuilds the
 * pager and its tab styling. Both run from `initView` and again on every pull-to-refresh. A grid
 * tap reads the tapped entry from `data` and passes its app fields to `setClickDetails`. The
 * progress dialog opened in `initView` is closed by the success, server-error or network-error
 * callback of the request.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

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
import com.caldanor.vista.ah.core.manager.UserInfoManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MilitaryLifeActivity extends BaseActivity {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private ProgressDialog dialog;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.military_banner)
    Banner militaryBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    /**
     * The adapter is built on this exact list object. Updates must change it in place and then
     * notify the adapter; assigning a new list would leave the grid showing the old one.
     */
    private List<MoreItemBean> data = new ArrayList<>();
    private SocialServiceItemAdapter sociologyServiceItemAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.activity_military_life;
    }

    @Override
    public void initView() {
        // Only pull-to-refresh is used here; there is no paging of the app grid.
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("军休生活");
        glide = Glide.with(this);
        getDurationBase("jxsh_shtj");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        dialog = new ProgressDialog(mContext);
        // The dialog stays up until the first request answers through one of the callbacks that
        // call `dialogDismiss`.
        dialog.show(mContext, "", true, null);
        // Four columns, so six entries, for example, lay out as a row of four and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        sociologyServiceItemAdapter = new SocialServiceItemAdapter(R.layout.adapter_social_service_item, data, glide);
        recyclerView.setAdapter(sociologyServiceItemAdapter);
        sociologyServiceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes straight into `data` because the adapter was given this same
                // list.
                MoreItemBean moreItemBean = data.get(position);
                setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());

            }
        });
        // On first load and on each refresh, both the grid and the pager are rebuilt.
        getAPP();
        initFragment();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAPP();
                initFragment();
            }
        });
    }

    private void getAPP() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "yang");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Callbacks can arrive after the activity has started finishing. Returning
                        // early avoids touching its views and dialog then.
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // The old entries are cleared first, so a response without the expected
                        // code leaves an empty grid rather than stale items.
                        data.clear();
                        HomeAppBean appBean = new Gson().fromJson(result, HomeAppBean.class);
                        // Entries are copied in only when the code equals the fixed success string
                        // and the payload list is non-null.
                        if (appBean.getCode().equals("P00000") && appBean.getData() != null) {
                            data.addAll(appBean.getData());
                        }
                        // The whole set is reported changed because the list was emptied and
                        // refilled, not edited item by item.
                        sociologyServiceItemAdapter.notifyDataSetChanged();

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String e) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server error stops the refresh spinner and dismisses the dialog.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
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
                        // The retry action re-runs only `getAPP`; the pager is not rebuilt by it.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                // Each retry goes through the same callbacks, so a second network
                                // failure shows the retry layout again.
                                getAPP();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }

                    }
                });
    }

    /**
     * Runs on every refresh, so both lists are cleared first; otherwise each refresh would append
     * another tab and fragment.
     */
    private void initFragment() {
        mFragmentList.clear();
        mTitleList.clear();
        MilitaryRetreatFragment organizationalLife = new MilitaryRetreatFragment();
        Bundle args = new Bundle();
        args.putString("tabType", "all");
        // The region code is read at each rebuild, so a refresh picks up a region changed since
        // the last one.
        args.putString("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        args.putString("type", "xjdx");

        organizationalLife.setArguments(args);
        mFragmentList.add(organizationalLife);

        mTitleList.add("推荐");
        // A fresh adapter replaces the pager's previous one on each call, which is what swaps in
        // the new fragment instance.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Tab 0 is made bold, every tab is then set gray, and tab 0 is recolored black at 17sp.
        // With one tab, the loop runs once and is then overridden.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }

        tabLayout.getTitleView(0).setTextColor(this.getResources().getColor(R.color.black_141414));
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Select and reselect both move the tab strip and the pager to the same position, keeping
        // them in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    /**
     * Both ids arrive here, but only the back button is acted on.
     */
    @OnClick({R.id.iv_back, R.id.rl_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }

    }
}
