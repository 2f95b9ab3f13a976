/*
 * Shows four employment news categories as tabs over a ViewPager. Each page is an
 * EmploymentNewsFragment that gets its index and a type key through its argument bundle.
 * initFragment builds the pages and titles in parallel lists and hands both to ViewPagerAdapter.
 * It then binds the SlidingTabLayout to the pager, styles the tab titles and selects the first
 * tab.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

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
import com.caldanor.vista.ah.module.main.main.employment.fragment.EmploymentNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class EmploymentNewsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;

    /**
     * Filled in the same loop as the title list, so index i of each list belongs to the same tab.
     */
    private List<Fragment> mFragmentListNews = new ArrayList<>();
    private List<String> mTitleListNews = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapterNews;

    @Override
    public int initLayout() {
        return R.layout.activity_employment_news;
    }

    @Override
    public void initView() {
        tvTitle.setText("就业资讯");
        initFragment();

    }


    private void initFragment() {
        // Both lists are cleared first so that a second call does not add a duplicate set of tabs.
        mFragmentListNews.clear();
        mTitleListNews.clear();
        for (int i = 0; i < 4; i++) {
            EmploymentNewsFragment employmentNewsFragment = new EmploymentNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            employmentNewsFragment.setArguments(bundle);
            mFragmentListNews.add(employmentNewsFragment);
            // Gives each index its title and type key: 0 gets news_explain, 1 news_statute, 2
            // news_train and 3 news_labor, stored in that page's bundle under the key type.
            switch (i) {
                case 0:
                    mTitleListNews.add("政策解读");
                    bundle.putString("type", "news_explain");
                    break;
                case 1:
                    mTitleListNews.add("通知公告");
                    bundle.putString("type", "news_statute");
                    break;
                case 2:
                    mTitleListNews.add("动态信息");
                    bundle.putString("type", "news_train");
                    break;
                case 3:
                    mTitleListNews.add("市场分析");
                    bundle.putString("type", "news_labor");
                    break;
            }
        }

        viewPagerAdapterNews = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        viewPagerNews.setAdapter(viewPagerAdapterNews);
        tabLayout.setViewPager(viewPagerNews);
        //初始化时
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // All titles are made gray first, then tab 0 is set dark, so only the first tab stands out
        // at start; tab 0 was also made bold just above.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_283342));
        // Both select and reselect move the pager and the tab indicator to the tapped position, so
        // the two stay in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPagerNews.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                viewPagerNews.setCurrentItem(position);
                tabLayout.setCurrentTab(position);
            }
        });
        // Opens on the first page.
        viewPagerNews.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is handled; it closes the screen through finishAty.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

}
