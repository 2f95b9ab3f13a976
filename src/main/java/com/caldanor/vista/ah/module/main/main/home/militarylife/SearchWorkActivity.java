/*
 * Builds a titled screen whose two tabs share a ViewPager, taking the title and tab set from the
 * isOther intent extra and the starting tab from ssflag. initView sets the title and always
 * continues into initFragment, which fills the title and fragment lists in step. It then gives
 * both lists to ViewPagerAdapter, binds the sliding tab strip to the pager and styles the titles.
 * mFrameLayout is public and is where the hosted nostalgia fragment places full-screen video.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private SearchWorkFragment tuijian;
    private SearchWorkApprecFragment zuoping;
    private SearchNostalgiaTheatreFragment huaijiu;
    /**
     * Raw extra: "1", "2", or anything else including null picks one of three title branches.
     */
    private String isOther;
    @BindView(R.id.container)
    public FrameLayout mFrameLayout;
    private String ssflag;

    @Override
    public int initLayout() {
        return R.layout.activity_searchwork;
    }

    @Override
    public void initView() {
        isOther = getIntent().getStringExtra("isOther");
        // With "1" the tab strip is hidden, yet initFragment below still fills the pager with the
        // non-"2" tab pair.
        if ("1".equals(isOther)) {

            tvTitle.setText("理论辅导");
            tabLayout.setVisibility(View.GONE);
            Fragment fragmen = new SearchWorkFragment();

            FragmentManager fmanger = getSupportFragmentManager();

            fmanger.beginTransaction().replace(R.id.container, fragmen);


        } else if ("2".equals(isOther)) {
            tvTitle.setText("军休大学");
        } else {
            tvTitle.setText("军休文化");
        }
        initFragment();
    }


    private void initFragment() {
        ssflag = getIntent().getStringExtra("ssflag");
        // Cleared first so that a repeated call does not append a second set of tabs.
        mFragmentList.clear();
        mTitleList.clear();
        // Only "2" gets the course and appreciation tabs; every other value, null included, gets
        // the broadcast and nostalgia tabs. Titles and fragments are added in the same order, so
        // index i of each list matches.
        if ("2".equals(isOther)) {
            mTitleList.add("线上课堂");
            mTitleList.add("作品鉴赏");
            tuijian = SearchWorkFragment.getInstance(isOther);
            mFragmentList.add(tuijian);
            zuoping = SearchWorkApprecFragment.getInstance();
            mFragmentList.add(zuoping);
        } else {
            mTitleList.add("文艺展播");
            mTitleList.add("怀旧剧场");
            tuijian = SearchWorkFragment.getInstance(isOther);
            mFragmentList.add(tuijian);
            huaijiu = SearchNostalgiaTheatreFragment.newInstance();
            mFragmentList.add(huaijiu);
        }


        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The first title is made bold; the loop then greys every title, and index 0 is recoloured
        // red.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        // 标签默认颜色, 第一个标签高亮
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));
        // Clicks and reselects both move the pager and strip to the same position, keeping them in
        // sync.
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
        // ssflag "1" opens on the second tab (index 1); any other value, null included, opens on
        // the first.
        if ("1".equals(ssflag)) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        } else {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        }

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Zero enter and exit animations, so the screen closes without a transition animation.
        overridePendingTransition(0, 0);
        finishAty();
    }
}
