/*
 * Hosts two tabs, an online-classroom page and a works-appreciation page, in a ViewPager with a
 * SlidingTabLayout, and records how long the user stays on each. Tab changes go through onStart1
 * and pauses through onStop1. Both cancel rxTimer and insert strTime into the table of the tab
 * being left, jxsh_xskt for tab 0 and jxsh_zpjs for tab 1; onStart1 then calls getStartTime again.
 * The fields pos and isFlag carry the current tab between these calls. NewArtBroadcastFragment
 * tells the activity through process whether to hide the tab bar for fullscreen, and the back key
 * is forwarded to it.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MilitaryUniversityActivity extends BaseActivity implements NewArtBroadcastFragment.FragmentInteraction {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.in_view)
    View in_view;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private String jxdxflag;
    /**
     * Both lists are read from their tables once in initView and are only logged.
     */
    private List<UlDataBean> xsktList;
    private List<UlDataBean> zpjsList;

    @Override
    public int initLayout() {
        return R.layout.activity_military_university;
    }

    @Override
    public void initView() {
        tabLayout.setVisibility(View.VISIBLE);
        in_view.setVisibility(View.VISIBLE);
        tvTitle.setBackgroundResource(R.drawable.jxdx);
        getDurationBase();
        initFragment();

        // Registered here and unregistered in onDestroy1, so onGetMessage receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        xsktList = DataBaseCURD.getInstance().getContext(this).chaXun("jxsh_xskt");
        zpjsList = DataBaseCURD.getInstance().getContext(this).chaXun("jxsh_zpjs");
        for (int i = 0; i < xsktList.size(); i++) {
            Log.e("gao", "学习线上课堂时间" + String.valueOf(xsktList.get(i)));
        }
        for (int i = 0; i < zpjsList.size(); i++) {
            Log.e("gao", "学习作品鉴赏时间" + String.valueOf(zpjsList.get(i)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        // A message with id 1000 replaces jxdxflag with its content1. The start tab is chosen from
        // jxdxflag only in initFragment.
        switch (message.id) {
            case 1000:
                jxdxflag = message.content1;
                break;

        }
    }


    private void initFragment() {
        jxdxflag = getIntent().getStringExtra("jxdxflag");
        mFragmentList.clear();
        mTitleList.clear();
        // Kept in a field so onKeyDown can forward the back key to this fragment.
        tuijian = NewArtBroadcastFragment.getInstance();
        mFragmentList.add(tuijian);

        NewAppreciationWorksFragment zuoping = NewAppreciationWorksFragment.getInstance("3");
        mFragmentList.add(zuoping);
        mTitleList.add("线上课堂");
        mTitleList.add("作品鉴赏");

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
                // When the tab click changes the page, setCurrentItem has already fired
                // onPageSelected, which set pageSelect and recorded the switch. Checking the flag
                // keeps the interval from being stored twice. This branch only runs before any
                // page has been selected.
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
                // Once set, pageSelect never goes back to false, so from here on onPageSelected
                // alone calls onStart1.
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
        // An intent extra of "1" opens the works-appreciation tab; anything else, including a
        // missing extra, opens tab 0.
        if ("1".equals(jxdxflag)) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        } else {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        overridePendingTransition(0, 0);
        finishAty();
    }

    int pos = 0;
    public boolean isFlag = false;
    public boolean pageSelect = false;

    // Stores the time spent on the previous tab and restarts the timer for the new one
    public void onStart1(int post) {
        // Example: going from tab 1 back to tab 0 finds isFlag true and stores the elapsed time in
        // jxsh_zpjs. When no tab 1 visit is recorded, the method only calls getStartTime.
        if (post == 0) {
            if (isFlag) {
                rxTimer.cancel();
                DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_zpjs");
                getStartTime();
            } else {
                isFlag = false;
                getStartTime();
            }
        } else if (post == 1) {
            // Moving to tab 1 stores the elapsed time in jxsh_xskt, the table of tab 0 being left.
            // isFlag is set so the next move back to tab 0 stores into jxsh_zpjs.
            isFlag = true;
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_xskt");
            getStartTime();
        }
    }

    @Override
    public void onResume1() {
        // On resume isFlag is set to match the current tab, so a later switch stores into the
        // right table; getStartTime is called for either tab.
        isFlag = pos == 1;
        if (pos == 0) {
            getStartTime();
        } else if (pos == 1) {
            getStartTime();
        }
    }

    @Override
    public void onStop1() {
        // Stopping stores the elapsed time in the current tab's table and clears isFlag.
        isFlag = false;
        if (pos == 0) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_xskt");
        } else if (pos == 1) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_zpjs");
        }
    }

    @Override
    public void onDestroy1() {
        EventBus.getDefault().unregister(this);
        isFlag = false;
    }

    NewArtBroadcastFragment tuijian;

    @Override
    public void process(String flag) {
        // A flag of "1" brings back the tab bar and divider and leaves fullscreen; the else branch
        // hides both and enters fullscreen.
        if ("1".endsWith(flag)) {
            tabLayout.setVisibility(View.VISIBLE);
            in_view.setVisibility(View.VISIBLE);
            fullscreen(false);


        } else {
            tabLayout.setVisibility(View.GONE);
            in_view.setVisibility(View.GONE);
            fullscreen(true);
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, and adds or clears
     * FLAG_LAYOUT_NO_LIMITS alongside it.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The instanceof test also skips the call while tuijian is null.
            if (tuijian instanceof NewArtBroadcastFragment) {
                tuijian.onKeyDown();
            }
        }
        // Returns false for every key, so the key event is reported as not consumed.
        return false;
    }
}
