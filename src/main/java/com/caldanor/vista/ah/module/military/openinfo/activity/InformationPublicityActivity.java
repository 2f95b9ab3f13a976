/*
 * Shows four pages (base, car, person and house information) in a ViewPager tied to a
 * SlidingTabLayout, plus a separate row of four headers that tracks the current page. initView
 * builds the fragment list and the title list in the same order and hands both to the adapter. It
 * then attaches the tab strip to the pager and keeps the two in step. Every route to a new page
 * goes through viewPager.setCurrentItem: a swipe, a tab tap or a header click. The page-change
 * listener then calls changeUi to recolour the header row.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.military.openinfo.fragment.InformationBaseFragment;
import com.caldanor.vista.ah.module.military.openinfo.fragment.InformationCarFragment;
import com.caldanor.vista.ah.module.military.openinfo.fragment.InformationHouseFragment;
import com.caldanor.vista.ah.module.military.openinfo.fragment.InformationPersonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 信息公示
 */
public class InformationPublicityActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields. Each tv_* label and view_* marker pair
     * forms one header in a custom row of four, which is separate from tabLayout.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.view_base_info)
    View viewBaseInfo;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.view_car)
    View viewCar;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.view_person)
    View viewPerson;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.view_house)
    View viewHouse;
    @BindView(R.id.tv_title)
    TextView tvTitle;



    private ViewPagerAdapter viewPagerAdapter;
    /**
     * mFragmentList and mTitleList are parallel lists: index i holds the page and the tab title
     * for position i. changeUi and onViewClicked assume the same order: 0 base, 1 car, 2 person, 3
     * house.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_information_publicity;
    }

    @Override
    public void initView() {
        tvTitle.setText("信息公示");

        InformationBaseFragment informationBaseFragment = new InformationBaseFragment();
        mFragmentList.add(informationBaseFragment);

        InformationCarFragment informationCarFragment = new InformationCarFragment();
        mFragmentList.add(informationCarFragment);

        InformationPersonFragment informationPersonFragment = new InformationPersonFragment();
        mFragmentList.add(informationPersonFragment);

        InformationHouseFragment informationHouseFragment = new InformationHouseFragment();
        mFragmentList.add(informationHouseFragment);

        mTitleList.add("基本信息");
        mTitleList.add("车辆信息");
        mTitleList.add("人员信息");
        mTitleList.add("用房信息");

        // The adapter reads both lists, so a new page must be appended to both lists at the same
        // index.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        // setViewPager builds the tabs from the adapter that is already set, so it has to come
        // after setAdapter.
        tabLayout.setViewPager(viewPager);

        // Tab 0 starts as the current tab. Its title is made bold, every title is painted black,
        // and then title 0 is repainted red. The loop must run before the last call, or it would
        // paint title 0 black again.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.black_141414));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.red_f13232));
        // Selecting or reselecting a tab moves both the tab strip and the pager to the same
        // position, so the two always agree.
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
        // Both controls start on the first page.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);

        // Only onPageSelected does anything here. Every page change, whether from a swipe, a tab
        // or a header click, ends up updating the custom header row.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                changeUi(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // changeUi(0) is called directly because setCurrentItem(0) ran before this listener was
        // registered. onPageSelected therefore never fired for the starting page.
        changeUi(0);
    }

    /**
     * Paints the label at position red and the other labels black, and shows only that position's
     * marker. INVISIBLE, rather than GONE, keeps the space of the hidden markers so the row does
     * not shift. Example: position 2 makes tvPerson red and leaves only viewPerson visible. A
     * position outside 0..3 matches no case and leaves the row unchanged.
     */
    private void changeUi(int position) {
        switch (position) {
            case 0:
                tvBaseInfo.setTextColor(getResources().getColor(R.color.red_f13232));
                tvCar.setTextColor(getResources().getColor(R.color.black_141414));
                tvPerson.setTextColor(getResources().getColor(R.color.black_141414));
                tvHouse.setTextColor(getResources().getColor(R.color.black_141414));

                viewBaseInfo.setVisibility(View.VISIBLE);
                viewCar.setVisibility(View.INVISIBLE);
                viewPerson.setVisibility(View.INVISIBLE);
                viewHouse.setVisibility(View.INVISIBLE);
                break;
            case 1:


                tvBaseInfo.setTextColor(getResources().getColor(R.color.black_141414));
                tvCar.setTextColor(getResources().getColor(R.color.red_f13232));
                tvPerson.setTextColor(getResources().getColor(R.color.black_141414));
                tvHouse.setTextColor(getResources().getColor(R.color.black_141414));

                viewBaseInfo.setVisibility(View.INVISIBLE);
                viewCar.setVisibility(View.VISIBLE);
                viewPerson.setVisibility(View.INVISIBLE);
                viewHouse.setVisibility(View.INVISIBLE);
                break;

            case 2:
                tvBaseInfo.setTextColor(getResources().getColor(R.color.black_141414));
                tvCar.setTextColor(getResources().getColor(R.color.black_141414));
                tvPerson.setTextColor(getResources().getColor(R.color.red_f13232));
                tvHouse.setTextColor(getResources().getColor(R.color.black_141414));

                viewBaseInfo.setVisibility(View.INVISIBLE);
                viewCar.setVisibility(View.INVISIBLE);
                viewPerson.setVisibility(View.VISIBLE);
                viewHouse.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvBaseInfo.setTextColor(getResources().getColor(R.color.black_141414));
                tvCar.setTextColor(getResources().getColor(R.color.black_141414));
                tvPerson.setTextColor(getResources().getColor(R.color.black_141414));
                tvHouse.setTextColor(getResources().getColor(R.color.red_f13232));

                viewBaseInfo.setVisibility(View.INVISIBLE);
                viewCar.setVisibility(View.INVISIBLE);
                viewPerson.setVisibility(View.INVISIBLE);
                viewHouse.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Header clicks only change the pager's page; the recolouring then happens through
     * onPageSelected. iv_back closes the screen through finishAty.
     */
    @OnClick({R.id.iv_back, R.id.ll_base_info, R.id.ll_car, R.id.ll_person, R.id.ll_house})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_base_info:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_car:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_person:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_house:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and attaches onViewClicked to the ids listed in its
        // @OnClick.
        ButterKnife.bind(this);
    }

}
