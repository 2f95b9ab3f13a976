/*
 * Hosts six fragments in a ViewPager driven by a sliding tab strip, with one tab title per
 * fragment. Each fragment is built with its own Bundle whose "type" string names its section. The
 * titles and fragments are kept in two lists whose positions match, and both are handed to
 * ViewPagerAdapter together. The first tab is styled as selected when the screen opens, and the
 * back button closes the activity.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveBean;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveRecommendAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.MilitaryServiceEnjoyFragment;

import java.util.ArrayList;
import java.util.List;

public class MilitaryServiceActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_bg)
    TextView tv_title_bg;

    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.viewPager_news)
    ViewPager viewPagerNews;
    private ViewPagerAdapter viewPagerAdapterNews;
    private List<Fragment> mFragmentListNews = new ArrayList<>();

    private List<String> mTitleListNews = new ArrayList<>();

    private int clickPosition;

    private RequestManager glide;
    private ExclusiveRecommendAdapter recommendAdapter;
    private ArrayList<ExclusiveBean.DataBean> excusiveList = new ArrayList<>();
    private View clickView;


    @Override
    public int initLayout() {
        return R.layout.activity_military_service;
    }

    @Override
    public void initView() {
        immersionBar = ImmersionBar.with(this);
        // titleBar(tvTitle) makes the immersion bar library adjust the title view for the status
        // bar. Dark status-bar icons are requested, with 0.2 as the fallback alpha value.
        immersionBar.reset()
                .titleBar(tvTitle)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();

        glide = Glide.with(this);

        initPager();
    }

    private void initPager() {
        // The title order must match the order in which fragments are added below, because the
        // adapter pairs them by index. For example, title index 4 belongs to the fifth fragment
        // added, MilitaryServiceActionFragment.
        mTitleListNews.add("养");
        mTitleListNews.add("医");
        mTitleListNews.add("教");
        mTitleListNews.add("学");
        mTitleListNews.add("为");
        mTitleListNews.add("乐");

        MilitaryServiceRaiseFragment yang = new MilitaryServiceRaiseFragment();
        // Each fragment gets a new Bundle, so a later putString cannot change the arguments of an
        // earlier fragment.
        Bundle bundle = new Bundle();
        bundle.putString("type", "yang");
        yang.setArguments(bundle);
        mFragmentListNews.add(yang);

        MilitaryServiceMedicineFragment yi = new MilitaryServiceMedicineFragment();
        bundle = new Bundle();
        bundle.putString("type", "yi");
        yi.setArguments(bundle);
        mFragmentListNews.add(yi);

        MilitaryServiceTeachFragment jiao = new MilitaryServiceTeachFragment();
        bundle = new Bundle();
        bundle.putString("type", "jiao");
        jiao.setArguments(bundle);
        mFragmentListNews.add(jiao);

        MilitaryServiceStudyFragment xue = new MilitaryServiceStudyFragment();
        bundle = new Bundle();
        bundle.putString("type", "xue");
        xue.setArguments(bundle);
        mFragmentListNews.add(xue);

        MilitaryServiceActionFragment wei = new MilitaryServiceActionFragment();
        bundle = new Bundle();
        bundle.putString("type", "wei");
        wei.setArguments(bundle);
        mFragmentListNews.add(wei);

        MilitaryServiceEnjoyFragment le = new MilitaryServiceEnjoyFragment();
        bundle = new Bundle();
        bundle.putString("type", "le");
        le.setArguments(bundle);
        mFragmentListNews.add(le);

        // The adapter is built from the fragment manager and both lists. It must be set on the
        // pager before setViewPager, so the tab strip can read the page count and titles.
        viewPagerAdapterNews =
                new ViewPagerAdapter(getSupportFragmentManager(), mFragmentListNews, mTitleListNews);
        viewPagerNews.setAdapter(viewPagerAdapterNews);
        tabLayout.setViewPager(viewPagerNews);
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Every tab is given the unselected colour first, and then tab 0 is overridden below.
        // Reversing these steps would leave tab 0 in the unselected colour.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.blue_E4F4F3));

        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.white));
        // Tab 0 gets white, bold, 24sp text only once, here. The listener below changes the
        // current tab and page but applies no text styling.
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves both the strip and the pager, so the two stay on the same
                // index.
                tabLayout.setCurrentTab(position);

                viewPagerNews.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already current sets the same index again on both.
                viewPagerNews.setCurrentItem(position);
                tabLayout.setCurrentTab(position);

            }
        });

        // The screen opens on the first section, which matches the styling given to tab 0 above.
        viewPagerNews.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back is the only view bound to this click handler, and tapping it closes the screen
        // through finishAty.
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }
}
