/*
 * Shows employment-experience posts split into one tab per tag fetched from the server for the
 * user's current region. The tag list is loaded on start, on pull-to-refresh and on a
 * "refresh_experience_list" broadcast through initTagData and showData, which rebuild the tabs and
 * select the first one. A "refresh_experience_tag" broadcast goes through refreshTag instead. Both
 * paths share experienceTagBean and currentItemId, so the page listener and tab restore read
 * whichever tag list came last. checkPosition records the selected page and is handed to the post
 * screen.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.ExperienceTagBean;
import com.caldanor.vista.ah.module.main.main.employment.fragment.EmploymentExperienceFragment;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就业经验交流 activity
 */

public class EmploymentExperienceActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_add_tips)
    ImageView iv_add_tips;
    @BindView(R.id.smartRefreshNoData)
    SmartRefreshLayout smartRefreshNoData;
    @BindView(R.id.main_page)
    RelativeLayout main_page;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ProgressDialog dialog;//提示框
    /**
     * Id of the selected tag. showData resets it to the first tag and the page listener updates
     * it. refreshTag uses it to find the same tag in a new list.
     */
    private String currentItemId;
    private RefreshTagReceiver showTagReceiver;
    private RefreshReceiver refreshReceiver;
    /**
     * Index found for currentItemId during refreshTag. It falls back to 0 when the id is no longer
     * in the list.
     */
    private int currentItemPosition = 0;
    /**
     * Latest parsed tag response. The page listener indexes into it, so it must stay in step with
     * the fragments in the adapter.
     */
    private ExperienceTagBean experienceTagBean;
    /**
     * Index of the selected page, passed as "checkPosition" when opening the post screen. It stays
     * 0 until a page change is reported.
     */
    private int checkPosition = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_emloyment_experience;
    }

    @Override
    public void initView() {
        // The first load passes true so a progress dialog covers the empty screen. Later reloads
        // from pull-to-refresh pass false and rely on the refresh header instead.
        initTagData(true);
        smartRefreshNoData.setEnableLoadMore(false);
        smartRefreshNoData.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initTagData(false);
            }
        });
        // Both receivers are registered here and unregistered in onDestroy. Broadcasts are only
        // handled while this activity exists.
        registerTagBroadCast();
        registerBroadCast();
    }

    /**
     * Requests the tag list for the current region code with type "employ". Only isLoading decides
     * whether a dialog is shown. Success goes to showData, which also dismisses the dialog. Every
     * callback returns early once the activity is finishing, so no views are touched after close.
     */
    private void initTagData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("type", "employ");
        // The request tag "GET_EXPERIENCE_TAG" is what onDestroy cancels. refreshTag uses the same
        // tag.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags", "GET_EXPERIENCE_TAG", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                if (isLoading) {
                    dialog = new ProgressDialog(mContext);
                    dialog.show(mContext, null, true, null);
                }
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                showData(response);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The network-error layout's retry button calls initTagData again without a
                // dialog.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        initTagData(false);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // On a token error the same request is simply issued again without a dialog. No
                // retry count is kept here.
                initTagData(false);
            }
        });
    }

    /**
     * Rebuilds the whole pager from the response. A response counts as usable only when it parses,
     * its code equals "P00000" and its data list is non-empty. Otherwise the tabs are emptied and
     * the no-data refresh layout is shown.
     */
    private void showData(String response) {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
        hidePageLayout();
        Gson gson = new Gson();
        experienceTagBean = gson.fromJson(response, ExperienceTagBean.class);
        if (experienceTagBean != null && "P00000".equals(experienceTagBean.getCode()) && experienceTagBean.getData() != null && experienceTagBean.getData().size() > 0) {
            iv_add_tips.setVisibility(View.VISIBLE);
            smartRefreshNoData.setVisibility(View.GONE);
            main_page.setVisibility(View.VISIBLE);
            List<ExperienceTagBean.DataBean> data = experienceTagBean.getData();
            // Selection is reset to the first tag on every full reload, so a later refreshTag
            // looks for that tag.
            currentItemId = data.get(0).getId();
            mFragmentList = new ArrayList<>();
            mTitleList = new ArrayList<>();
            // Each tag becomes one fragment whose arguments carry the tag id as "type" and its
            // index as "position". For example, three tags with ids a, b, c give fragments (a,0),
            // (b,1), (c,2), and the titles come out in that same order.
            for (int i = 0; i < data.size(); i++) {
                EmploymentExperienceFragment experienceNewsFragment = new EmploymentExperienceFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", data.get(i).getId());
                bundle.putInt("position", i);
                experienceNewsFragment.setArguments(bundle);
                mFragmentList.add(experienceNewsFragment);
                mTitleList.add(data.get(i).getName());
            }
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
            viewPager.setAdapter(viewPagerAdapter);
            tab_layout.setViewPager(viewPager);
            // Tab 0 starts as the selected tab, so only its title is bolded and, after every title
            // is painted black, re-coloured red.
            tab_layout.getTitleView(0).getPaint().setFakeBoldText(true);
            for (int i = 0; i < tab_layout.getTabCount(); i++) {
                tab_layout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_353535));
            }
            tab_layout.getTitleView(0).setTextColor(getResources().getColor(R.color.red_f13232));
            tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    tab_layout.setCurrentTab(position);
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(final int position) {
                    viewPager.setCurrentItem(position);
                    tab_layout.setCurrentTab(position);
                }
            });
            // Keeps currentItemId and checkPosition in step with swipes and tab taps. It reads
            // experienceTagBean when called, so after a refreshTag it indexes the newer tag list.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentItemId = experienceTagBean.getData().get(position).getId();
                    checkPosition = position;

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Clearing the shared lists and notifying the existing adapter empties the pager.
            // Re-attaching the tab layout then makes it redraw with no tabs.
            if (mFragmentList != null)
                mFragmentList.clear();
            if (mTitleList != null)
                mTitleList.clear();
            if (viewPagerAdapter != null) {
                viewPagerAdapter.notifyDataSetChanged();
                tab_layout.setViewPager(viewPager);
            }
            iv_add_tips.setVisibility(View.GONE);
            smartRefreshNoData.setVisibility(View.VISIBLE);
            main_page.setVisibility(View.GONE);
        }
        // Called on both branches to end a pull-to-refresh animation started by the user.
        smartRefreshNoData.finishRefresh();
    }


    /**
     * Handles only the "refresh_experience_tag" action and rebuilds tabs while keeping the current
     * tag.
     */
    public class RefreshTagReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_experience_tag".equals(intent.getAction())) {
                refreshTag();
            }
        }
    }

    //注册广播
    private void registerTagBroadCast() {
        showTagReceiver = new RefreshTagReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("refresh_experience_tag");
        registerReceiver(showTagReceiver, iFilter);
    }

    /**
     * Handles only the "refresh_experience_list" action through a full reload, which returns
     * selection to the first tab.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_experience_list".equals(intent.getAction())) {
                initTagData(false);
            }
        }
    }

    //注册广播
    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("refresh_experience_list");
        registerReceiver(refreshReceiver, iFilter);
    }

    /**
     * This rebuilds the tabs after a "refresh_experience_tag" broadcast. Unlike initTagData, it
     * shows no dialog and keeps the current tag selected.
     */
    private void refreshTag() {

        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("type", "employ");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/queryTags", "GET_EXPERIENCE_TAG", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing()) {
                    return;
                }
                // This path never creates a dialog, so it only hides any error or loading page
                // layout.
                hidePageLayout();
                Gson gson = new Gson();
                experienceTagBean = gson.fromJson(response, ExperienceTagBean.class);
                if (experienceTagBean != null && "P00000".equals(experienceTagBean.getCode()) && experienceTagBean.getData() != null && experienceTagBean.getData().size() > 0) {
                    iv_add_tips.setVisibility(View.VISIBLE);
                    smartRefreshNoData.setVisibility(View.GONE);
                    main_page.setVisibility(View.VISIBLE);
                    // The lists are replaced and a new adapter is set, so that the fragment set
                    // fully matches the new tag list.
                    mFragmentList = new ArrayList<>();
                    mTitleList = new ArrayList<>();
                    List<ExperienceTagBean.DataBean> data = experienceTagBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        EmploymentExperienceFragment experienceNewsFragment = new EmploymentExperienceFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", data.get(i).getId());
                        bundle.putInt("position", i);
                        experienceNewsFragment.setArguments(bundle);
                        mFragmentList.add(experienceNewsFragment);
                        mTitleList.add(data.get(i).getName());
                    }
                    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
                    viewPager.setAdapter(viewPagerAdapter);
                    tab_layout.setViewPager(viewPager);
                    tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            tab_layout.setCurrentTab(position);
                            viewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onTabReselect(int position) {
                            viewPager.setCurrentItem(position);
                        }
                    });

                    // currentItemId is empty only if no earlier load succeeded. In that case the
                    // tabs stay on index 0 with their default styling.
                    if (!TextUtil.isEmpty(currentItemId)) {
                        currentItemPosition = 0;
                        // Linear search for the previously selected id. For ids [a, b, c] and
                        // currentItemId "b", the position becomes 1. If the id is gone it stays 0.
                        // With duplicate ids the last match wins.
                        for (int i = 0; i < data.size(); i++) {
                            if (currentItemId.equals(data.get(i).getId())) {
                                currentItemPosition = i;
                            }
                        }
                        tab_layout.setCurrentTab(currentItemPosition);
                        viewPager.setCurrentItem(currentItemPosition);
                        // Unlike showData, this also clears the bold flag on every title, because
                        // the restored tab need not be tab 0.
                        for (int i = 0; i < tab_layout.getTabCount(); i++) {
                            tab_layout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_353535));
                            tab_layout.getTitleView(i).getPaint().setFakeBoldText(false);
                        }
                        tab_layout.getTitleView(currentItemPosition).setTextColor(getResources().getColor(R.color.red_f13232));
                        tab_layout.getTitleView(currentItemPosition).getPaint().setFakeBoldText(true);
                    }
                } else {
                    // On an unusable response the tabs are emptied as in showData, and the no-data
                    // refresh layout is shown again.
                    if (mFragmentList != null)
                        mFragmentList.clear();
                    if (mTitleList != null)
                        mTitleList.clear();
                    if (viewPagerAdapter != null) {
                        viewPagerAdapter.notifyDataSetChanged();
                        tab_layout.setViewPager(viewPager);
                    }
                    iv_add_tips.setVisibility(View.GONE);
                    smartRefreshNoData.setVisibility(View.VISIBLE);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                // The dialog field may still hold one created by an earlier initTagData call.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                // Retrying from the network-error layout repeats refreshTag, so the selection is
                // still kept.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        refreshTag();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error reissues the same restore-selection request.
                refreshTag();
            }
        });
    }

    @OnClick({2131296742, 2131296804, 2131296751})
    public void onViewClicked(View view) {
        // Only the back and add-tip ids are handled. Any other view id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_add_tips:
                // Posting requires login. A logged-out user is sent to the login screen instead,
                // and the current tab index is not passed on.
                if (UserInfoManager.getLoginState(mContext)) {
                    Map<String, Object> map = new HashMap<>();
                    // Tells the post screen which tag tab was selected, along with the same module
                    // type the tag request uses.
                    map.put("checkPosition", checkPosition);
                    map.put("moduleType", "employ");
                    startAty(PostExperienceActivity.class, map);
                } else {
                    startAty(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView registered the receivers.
        if (showTagReceiver != null) {
            unregisterReceiver(showTagReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        // Cancels any tag request still in flight from either initTagData or refreshTag, since
        // both use this tag.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EXPERIENCE_TAG");
    }

}
