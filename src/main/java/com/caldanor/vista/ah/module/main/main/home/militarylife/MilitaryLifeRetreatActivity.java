/*
 * Shows two fragments in a ViewPager tied to a sliding tab bar, and times how long the user stays
 * on each tab. A tab switch, by tap or swipe, goes through onStart1, which saves the running time
 * under the key of the tab being left when there is time to save and restarts the timer. It also
 * posts a MessageSocket event with code 112 for tab 0 or 111 for tab 1. onResume1 restarts timing
 * for the current tab and onStop1 saves it, with pos and isFlag carrying the shown tab and pending
 * tab 1 time between these calls.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.home.building.OrganizationalLifeFragment;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MilitaryLifeRetreatActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The two lists are filled in the same order, so index 0 pairs the first fragment with the
     * first title, and the tab indexes 0 and 1 used below rely on that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    MilitaryRetreatLableFragment fragment1;
    OrganizationalLifeFragment fragment2;

    /**
     * Index of the tab being shown, read by onResume1 and onStop1 to choose which tab's time is
     * running and which key it is saved under.
     */
    int pos = 0;
    public boolean isFlag = false;
    /**
     * Set true on the first page change and never cleared, after which onTabSelect leaves the
     * timing and events to onPageSelected.
     */
    public boolean pageSelect = false;

    @Override
    public int initLayout() {
        return R.layout.activity_militarylife_retreat_layout;
    }

    @Override
    public void initView() {
        tvTitle.setText("军休风采");

        getDurationBase();

        initFragment();
    }

    private void initFragment() {
        fragment1 = new MilitaryRetreatLableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        fragment1.setArguments(bundle);
        mFragmentList.add(fragment1);

        fragment2 = new OrganizationalLifeFragment();
        Bundle bu = new Bundle();
        bu.putInt("position", 1);
        fragment2.setArguments(bu);
        mFragmentList.add(fragment2);

        mTitleList.add("先进典型");
        mTitleList.add("志愿召集");

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Sets the starting look: every title grey, then tab 0 bold and red as the selected tab.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                // Setting the pager item fires onPageSelected when the page actually changes, and
                // that sets pageSelect, so the check below keeps one switch from being timed and
                // posted twice; before any page change this branch does the work itself.
                viewPager.setCurrentItem(position);
                if (!pageSelect) {
                    pos = position;
                    onStart1(position);
                    if (position == 0) {
                        EventBus.getDefault().post(new MessageSocket(112,null,null,null));
                    } else if (position == 1) {
                        EventBus.getDefault().post(new MessageSocket(111,null,null,null));
                    }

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
                // The flag is set just before the check, so the branch runs for every page change.
                pageSelect = true;
                if (pageSelect) {
                    pos = i;
                    onStart1(i);
                    if (i == 0) {
                        EventBus.getDefault().post(new MessageSocket(112,null,null,null));
                    } else if (i == 1) {
                        EventBus.getDefault().post(new MessageSocket(111,null,null,null));
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab to match the styling above, and pos already holds 0.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    // Records the time spent on the tab being left and restarts the timer for the new tab
    public void onStart1(int post) {
        if (post == 0) {
            // isFlag is true only while tab 1 is being timed. Only then is there tab 1 time to save
            // on the way back to tab 0.
            if (isFlag) {
                rxTimer.cancel();
                // Tab 1 time goes under "jxsh_zyzj", the same key onStop1 uses when pos is 1.
                DataBaseCURD.getInstance().getContext(MilitaryLifeRetreatActivity.this).insert(strTime, "jxsh_zyzj");
                getStartTime();
            } else {
                isFlag = false;
                getStartTime();
            }

        } else if (post == 1) {
            isFlag = true;
            rxTimer.cancel();
            // Entering tab 1 saves the timer as tab 0 time under "jxsh_xjdxlb" with no isFlag
            // check, after isFlag has marked tab 1 time as pending.
            DataBaseCURD.getInstance().getContext(MilitaryLifeRetreatActivity.this).insert(strTime, "jxsh_xjdxlb");
            getStartTime();
        }
    }

    @Override
    public void onResume1() {
        // A resume starts a fresh timer; tab 1 time is pending only when tab 1 is shown.
        isFlag = pos == 1;
        // Both branches start the same timer; the tab only decides which key onStart1 or onStop1
        // later saves under.
        if (pos == 0) {
            getStartTime();
        } else if (pos == 1) {
            getStartTime();
        }
    }

    @Override
    public void onStop1() {
        // The time for the shown tab is saved below, so nothing stays pending; onResume1 sets
        // isFlag again from pos.
        isFlag = false;
        if (pos == 0) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(MilitaryLifeRetreatActivity.this).insert(strTime, "jxsh_xjdxlb");
        } else if (pos == 1) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(MilitaryLifeRetreatActivity.this).insert(strTime, "jxsh_zyzj");

        }
    }

    @Override
    public void onDestroy1() {
        isFlag = false;

    }
}
