/*
 * Hosts the study section: a tab strip over a ViewPager of three StudyPagesFragment pages, each
 * set apart by a "type" argument. initView styles the status and navigation bars, registers a
 * receiver, then builds the pager. A "my_refresh" broadcast rebuilds the pager from scratch and
 * returns it to the first tab. The bar styling is reapplied whenever the fragment is shown again,
 * and onDestroy unregisters the receiver and releases the bar.
 */
package com.caldanor.vista.ah.module.military.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment {

    @BindView(R.id.viewPager_study)
    ViewPager viewPagerStudy;
    @BindView(R.id.tv_line)
    RelativeLayout tvLine;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private StudyPagesFragment pagesFragment1;
    private StudyPagesFragment pagesFragment2;
    private StudyPagesFragment pagesFragment3;
    private StudyPagesFragment pagesFragment4;
    private StudyPagesFragment pagesFragment5;
    private RefreshReceiver refreshReceiver;
    private int showPos = 0;
    private ImmersionBar immersionBar;

    @Override
    public int initLayout() {
        return R.layout.fragment_study;
    }

    @Override
    public void initView() {
        // The ImmersionBar is kept in a field so onHiddenChanged can reapply it and onDestroy can
        // release it.
        immersionBar = ImmersionBar.with(this);
        //初始化沉浸式
        immersionBar
                .reset()
                .fitsSystemWindows(true)
                //导航栏颜色
                .navigationBarColor(R.color.white)
                //设置透明度
                .barAlpha(0.0f)
                //状态栏颜色
                .statusBarColor(R.color.white)
                //状态栏深色字体
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The receiver is registered before the pager is built and stays registered until
        // onDestroy.
        registerBroadCast();
        initPager();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the fragment becomes visible, repeating the chain from initView so
        // the white bars and dark status icons apply again.
        if (!hidden) {
            //重新显示时恢复沉浸式设置
            immersionBar
                    .reset()
                    .fitsSystemWindows(true)
                    //导航栏颜色
                    .navigationBarColor(R.color.white)
                    //设置透明度
                    .barAlpha(0.0f)
                    //状态栏颜色
                    .statusBarColor(R.color.white)
                    //状态栏深色字体
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. A match replaces every page with new fragments, so state
            // held by the old pages is lost.
            if ("my_refresh".equals(intent.getAction())) {
                initPager();
            }
        }
    }

    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("my_refresh");
        // Without an attached activity nothing is registered; the unregister in onDestroy carries
        // the same check.
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilter);
        }
    }

    private void initPager() {
        // Both lists are cleared first so a refresh replaces the pages instead of appending a
        // second set. Titles and fragments must stay in the same order, since index i of each
        // forms one tab.
        mTitleList.clear();
        mTitleList.add("推荐");
        mTitleList.add("学习视频");
        mTitleList.add("党建");

        mFragmentList.clear();

        // Each page differs only by the "type" string in its own Bundle.
        pagesFragment1 = new StudyPagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "recommend");
        pagesFragment1.setArguments(bundle);
        mFragmentList.add(pagesFragment1);

        pagesFragment3 = new StudyPagesFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "video");
        pagesFragment3.setArguments(bundle2);
        mFragmentList.add(pagesFragment3);

        pagesFragment4 = new StudyPagesFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "news");
        pagesFragment4.setArguments(bundle3);
        mFragmentList.add(pagesFragment4);

        // A new adapter is built on every call, using the child fragment manager so the pages
        // belong to this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        viewPagerStudy.setAdapter(viewPagerAdapter);
        viewPagerStudy.setOffscreenPageLimit(0);
        tabLayout.setViewPager(viewPagerStudy);
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        // Styling follows setViewPager: every title is set gray first, then the first title red,
        // 17sp and bold, matching the selected page 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.red_e60012));
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        // The pager, the tab strip and showPos are all reset to the first page, so a refresh
        // always lands there.
        viewPagerStudy.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        showPos = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        immersionBar.destroy();
    }
}
