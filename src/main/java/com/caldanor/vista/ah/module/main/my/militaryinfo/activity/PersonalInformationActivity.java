/*
 * Shows two fragments, a basic-information page and a housing page, in a ViewPager driven by a
 * SlidingTabLayout, and the back icon closes the screen. initView fills the fragment and title
 * lists in matching order, because the adapter pairs fragment i with title i. It then binds the
 * tab layout to the pager, styles the titles and selects the first page.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.my.militaryinfo.fragment.MilitaryBaseFragment;
import com.caldanor.vista.ah.module.main.my.militaryinfo.fragment.MilitaryHouseFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_title)
    RelativeLayout mainTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Fragments and titles share indexes, so adding to one list without the other misaligns the
     * tab labels.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        tvTitle.setText("军休干部信息");

        MilitaryBaseFragment informationBaseFragment = new MilitaryBaseFragment();
        mFragmentList.add(informationBaseFragment);

        MilitaryHouseFragment informationCarFragment = new MilitaryHouseFragment();
        mFragmentList.add(informationCarFragment);

        mTitleList.add("基本信息");
        mTitleList.add("住房信息");

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Bound after setAdapter so the tab layout can build its tabs from the pager's pages.
        tabLayout.setViewPager(viewPager);

        // Only the first title is made bold, and nothing in this class restyles the titles when
        // the selection moves.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        // Gives every title the same base color; the line after this loop then overrides the first
        // title with the highlight color.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_141414));
        }

        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.red_f13232));

        // Keeps tab and pager on the same index whenever a tab is tapped, including a tap on the
        // tab already selected.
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

        // Starts on the first page so the selected tab matches the highlighted first title.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
