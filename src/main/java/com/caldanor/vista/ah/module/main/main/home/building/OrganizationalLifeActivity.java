/*
 * Two-tab organizational-life screen that keeps a per-tab time record. initFragment builds two
 * PartyBuildingFragment pages and registers tab and page listeners, and both listeners route page
 * changes into onStart1. onStart1 cancels the inherited rxTimer, inserts strTime under the key of
 * the page being left ("jxdj_zzsh" for page 0, "jxdj_xxth" for page 1), then calls getStartTime.
 * onResume1 and onStop1 apply the same keys to the current page pos. initView also reads both keys
 * from DataBaseCURD and logs every stored row.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.bean.UlDataBean;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织生活
 */

public class OrganizationalLifeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private List<UlDataBean> zzshList;//组织生活
    private List<UlDataBean> xxthList;//学习体会
    /**
     * Index of the page last switched to; onResume1 and onStop1 use it to pick the database key.
     */
    int pos = 0;//头标坐标
    /**
     * True while the previous page was page 1, so a move to page 0 knows it must save a
     * "jxdj_xxth" record first.
     */
    public boolean isFlag = false;   //上次是否停留在第二页
    /**
     * Becomes true on the first onPageSelected and is never reset. After that, tab taps rely on
     * onPageSelected to call onStart1.
     */
    public boolean pageSelect = false;   //页面滑动


    @Override
    public int initLayout() {
        return R.layout.activity_militarylife_retreat_layout;
    }

    @Override
    public void initView() {
        tvTitle.setText("组织生活");
        getDurationBase();
        initFragment();    //显示fragment

        zzshList = DataBaseCURD.getInstance().getContext(this).chaXun("jxdj_zzsh"); //组织生活
        xxthList = DataBaseCURD.getInstance().getContext(this).chaXun("jxdj_xxth"); //学习体会

        for (int i = 0; i < zzshList.size(); i++) {
            Log.e("zhou", "学习组织生活时间" + String.valueOf(zzshList.get(i)));
        }
        for (int i = 0; i < xxthList.size(); i++) {
            Log.e("zhou", "学习学习体会时间" + String.valueOf(xxthList.get(i)));
        }
    }

    private void initFragment() {
        // Both pages receive position 1 and differ only in their "type" and "name" arguments.
        PartyBuildingFragment partyBuildingFragment = new PartyBuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "military_hd");
        bundle.putInt("position", 1);
        bundle.putString("name", "组织活动");
        partyBuildingFragment.setArguments(bundle);
        mFragmentList.add(partyBuildingFragment);
        PartyBuildingFragment partyBuildingFragment2 = new PartyBuildingFragment();
        bundle = new Bundle();
        bundle.putString("type", "military_xxth");
        bundle.putInt("position", 1);
        bundle.putString("name", "学习体会");
        partyBuildingFragment2.setArguments(bundle);
        mFragmentList.add(partyBuildingFragment2);
        mTitleList.add("组织活动");
        mTitleList.add("学习体会");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);
                if (!pageSelect) {
                    pos = position;
                    onStart1(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Example: from page 0 a swipe to page 1 sets pos to 1 and saves strTime as
                // "jxdj_zzsh". Swiping back saves it as "jxdj_xxth", because isFlag is true.
                pageSelect = true;
                if (pageSelect) {
                    pos = i;
                    onStart1(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

//    切换页面时保存上一页的学习时长并重新开始计时
    public void onStart1(int post) {
        if (post == 0) {
            if (isFlag) {
                rxTimer.cancel();
                DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxdj_xxth");
                getStartTime();
            } else {
                isFlag = false;
                getStartTime();
            }
        } else if (post == 1) {
            isFlag = true;
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxdj_zzsh");
            getStartTime();
        }
    }

    @Override
    public void onResume1() {
        isFlag = pos == 1;
        if (pos == 0) {
            getStartTime();
        } else if (pos == 1) {
            getStartTime();
        }
    }

    @Override
    public void onStop1() {
        isFlag = false;
        if (pos == 0) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxdj_zzsh");
        } else if (pos == 1) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxdj_xxth");
        }
    }

    @Override
    public void onDestroy1() {
        isFlag = false;
    }
}
