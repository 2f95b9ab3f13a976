/*
 * Hosts two tabs, ArtBroadcastFragment and NostalgiaTheatreFragment, in a pager with scrolling
 * turned off. Intent extras choose the title and the starting tab. Back presses go through the
 * theatre fragment. Window fullscreen flags switch on rotation while that fragment's video is
 * fullscreen. Viewing time per tab is saved with the inherited `rxTimer` and `strTime`: `pos`
 * (current tab) and `isFlag` (whether tab 1 was active) are shared between the tab listener and
 * the `onStart1`/`onResume1`/`onStop1` hooks. Each save writes the time under that tab's key and
 * restarts the timer.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.bean.UlDataBean;
import com.caldanor.vista.ah.core.view.NoScrollViewPager;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;

import java.util.ArrayList;
import java.util.List;

public class MilitaryLifeArtActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.container)
    public FrameLayout mFrameLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Both extras are compared as `"1".equals(...)`, so a missing extra counts as not set.
     */
    private String llfdId, hjjcId;
    private List<UlDataBean> llfdList;
    private NostalgiaTheatreFragment fragment2;
    private ArtBroadcastFragment fragment1;

    @Override
    public int initLayout() {
        return R.layout.activity_militarylife_art_layout;
    }

    @Override
    public void initView() {
        llfdId = getIntent().getStringExtra("llfdId");
        hjjcId = getIntent().getStringExtra("hjjcId");
        // With `llfdId` equal to "1", the tab strip is hidden and a different title is shown; the
        // pager is still built below.
        if ("1".equals(llfdId)) {
            getDurationBase("jxdj_llfd");
            tvTitle.setText("理论辅导");
            tabLayout.setVisibility(View.GONE);
            Fragment fragmen = new ArtBroadcastFragment();
            FragmentManager fmanger = getSupportFragmentManager();
            fmanger.beginTransaction().replace(R.id.container, fragmen);
            llfdList = DataBaseCURD.getInstance().getContext(this).chaXun("jxdj_llfd");
        } else {
            tvTitle.setText("军休文化");
            getDurationBase();
        }

        // `initFragment` runs when either fragment reference is null, which is the case on every
        // fresh instance.
        if (fragment1 != null && fragment2 != null) {
        } else {
            initFragment();
        }
    }

    private void initFragment() {

        // `llfdId` is handed to the broadcast fragment, so it also knows which mode the screen
        // opened in.
        fragment1 = ArtBroadcastFragment.getInstance(llfdId);
        mFragmentList.add(fragment1);

        fragment2 = NostalgiaTheatreFragment.newInstance();
        mFragmentList.add(fragment2);
        mTitleList.add("文艺展播");
        mTitleList.add("怀旧剧场");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setScrollable(false);
        tabLayout.setViewPager(viewPager);
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        // Tab 0 starts highlighted and the rest are gray.
        tabLayout.getTitleView(0).setTextColor(this.getResources().getColor(R.color.redPrimary));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);
                // `pos` records the visible tab for the resume and stop hooks, which save time
                // under that tab's key.
                pos = position;
                onStart1(position);
            }


            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });
        // Opening on tab 1 also sets `isFlag`, so the first switch back to tab 0 saves the time
        // spent on tab 1.
        if ("1".equals(hjjcId)) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
            pos = 1;
            isFlag = true;

        } else {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // The activity finishes only when `fragment2.onBackPress()` returns true; on false,
            // the press is left to the fragment.
            if (fragment2 != null) {
                if (fragment2.onBackPress()) {
                    finishAty();
                }
            } else {
                finishAty();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (fragment2 != null) {
            if (fragment2.onBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (fragment2 != null) {
            fragment2.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to fullscreen only while the theatre video is fullscreen. Portrait
        // restores the bars only if the navigation bar is not already white, so repeated portrait
        // changes skip the flag work.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                if (fragment2 != null && fragment2.isVideoFullScreen) { //视频全屏播放
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setNavigationBarColor(Color.BLACK);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                if (getWindow().getNavigationBarColor() != Color.WHITE) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().setNavigationBarColor(Color.WHITE);
                }
                break;
        }
    }

    //*****文艺展播埋点
    int pos = 0;
    public boolean isFlag = false;

    /**
     * Switching to tab 1 saves the elapsed time under "jxsh_wyzb" (tab 0's period). Switching to
     * tab 0 after a tab-1 period saves under "jxsh_hjjc". For example, start on 0, tap 1, then tap
     * 0: the first span goes under "jxsh_wyzb" and the second under "jxsh_hjjc". Without a prior
     * tab-1 period, selecting tab 0 only restarts the timer. Reselecting a tab never reaches here.
     */
    public void onStart1(int post) {

        if (post == 0) {
            if (isFlag) {
                rxTimer.cancel();
                DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_hjjc");
                getStartTime();
            } else {
                isFlag = false;
                getStartTime();
            }
        } else if (post == 1) {
            isFlag = true;
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_wyzb");
            getStartTime();
        }
    }

    @Override
    public void onResume1() {
        // `isFlag` is rebuilt from `pos`, so a tab-1 session resumed after `onStop1` still saves
        // correctly on its next switch to tab 0.
        isFlag = pos == 1;
        if (pos == 0) {
            getStartTime();
        } else if (pos == 1) {
            getStartTime();
        }
    }

    @Override
    public void onStop1() {
        // Saves the current span under the visible tab's key (tab 0 as "jxsh_wyzb", tab 1 as
        // "jxsh_hjjc") and clears `isFlag` until `onResume1` restores it.
        isFlag = false;
        if (pos == 0) {
            rxTimer.cancel();

            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_wyzb");
        } else if (pos == 1) {
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, "jxsh_hjjc");
        }
    }

    @Override
    public void onDestroy1() {
        isFlag = false;

    }
}
