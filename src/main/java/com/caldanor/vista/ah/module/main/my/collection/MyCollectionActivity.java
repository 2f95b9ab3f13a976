/*
 * Opens the "my collection" screen: it sets the title, passes the key "wd_sc" to the base class's
 * duration tracking, styles the status bar, and places a MyCollectionFragment into the container
 * through a fragment transaction. The class also holds a two-page ViewPager setup for information
 * and activity collections. In that setup initFragment builds the pages, changeUi restyles the
 * header whenever a page is selected, and onViewClicked moves the pager when a header tab is
 * tapped. The page order is shared by all three methods.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_information)
    TextView tvInformation;
    @BindView(R.id.view_line_information)
    View viewLineInformation;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.view_line_activity)
    View viewLineActivity;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Fragments and titles are kept index-aligned: position 0 is the information page and position
     * 1 the activity page.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的收藏");
        getDurationBase("wd_sc");
        // reset clears earlier bar settings before the red status bar is applied, and
        // fitsSystemWindows keeps the content from sitting under the status bar.
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true).init();

        // A freshly created fragment is not yet added, so the add-and-show path is taken.
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved.
        MyCollectionFragment collectionFragmentInfo = new MyCollectionFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(collectionFragmentInfo);
        if (!collectionFragmentInfo.isAdded()) {
            transaction.add(R.id.container, collectionFragmentInfo).show(collectionFragmentInfo).commitAllowingStateLoss();
        } else {
            transaction.show(collectionFragmentInfo).commitAllowingStateLoss();
        }
    }
    /**
     * Page order here must match the 0 and 1 used by changeUi and onViewClicked; swapping the adds
     * would mismatch the header styling and the tab targets.
     */
    private void initFragment() {
        MyCollectionFragment collectionFragmentInfo = new MyCollectionFragment();
        mFragmentList.add(collectionFragmentInfo);
        MyCollectionActivityFragment collectionFragmentAty = new MyCollectionActivityFragment();
        mFragmentList.add(collectionFragmentAty);
        mTitleList.add("资讯");
        mTitleList.add("活动");

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        // Restyling on page selection keeps the header in step both for swipes and for the
        // setCurrentItem calls made by header taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is not notified for the starting page, so the header is styled for page 0
        // by hand.
        changeUi(0);
    }

    /**
     * The selected tab turns red with fake-bold text and a visible underline, while the other
     * turns black and regular. The unselected underline is set INVISIBLE rather than GONE, so it
     * keeps its space and the header does not shift. Positions other than 0 and 1 change nothing.
     */
    private void changeUi(int position) {
        switch (position) {
            case 0:

                tvInformation.setTextColor(getResources().getColor(R.color.red_f13232));
                tvInformation.getPaint().setFakeBoldText(true);
                tvActivity.setTextColor(getResources().getColor(R.color.black_283342));
                tvActivity.getPaint().setFakeBoldText(false);

                viewLineInformation.setVisibility(View.VISIBLE);
                viewLineActivity.setVisibility(View.INVISIBLE);

                break;
            case 1:

                tvInformation.setTextColor(getResources().getColor(R.color.black_283342));
                tvInformation.getPaint().setFakeBoldText(false);
                tvActivity.setTextColor(getResources().getColor(R.color.red_f13232));
                tvActivity.getPaint().setFakeBoldText(true);

                viewLineInformation.setVisibility(View.INVISIBLE);
                viewLineActivity.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }


    /**
     * Header taps only move the pager; the header restyling then comes from onPageSelected rather
     * than from a direct changeUi call.
     */
    @OnClick({R.id.iv_back, R.id.rl_information, R.id.rl_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_information:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_activity:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
