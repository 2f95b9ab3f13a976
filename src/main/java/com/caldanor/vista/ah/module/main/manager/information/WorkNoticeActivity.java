/*
 * Shows two InformationNoticeFragment pages in a ViewPager driven by a sliding tab bar. The pages
 * differ only by the "type" argument, "Receive" or "Send". initFragment builds the fragments and
 * titles in the same order, so the adapter pairs them by index. The title-bar text opens
 * InformationPublishActivity with startAtyForResult.
 */
package com.caldanor.vista.ah.module.main.manager.information;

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

import java.util.ArrayList;
import java.util.List;

public class WorkNoticeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    private List<Fragment> mFragmentList = new ArrayList<>(); // 添加切换的view
    private List<String> mTitleList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;


    @Override
    public int initLayout() {
        return R.layout.activity_work_notice;
    }

    @Override
    public void initView() {
        tvTitle.setText("工作通知");
        tvTitleText.setText("发布通知");
        tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));

        initFragment();

    }

    /**
     * Index 0 is the received page and index 1 the sent page; fragment and title lists must stay
     * in the same order, because the adapter matches them by position.
     */
    private void initFragment() {
        InformationNoticeFragment receiveFragment = new InformationNoticeFragment();
        Bundle receiveBundle = new Bundle();
        receiveBundle.putString("type", "Receive");
        receiveFragment.setArguments(receiveBundle);
        mFragmentList.add(receiveFragment);
        InformationNoticeFragment sendFragment = new InformationNoticeFragment();
        Bundle sendBundle = new Bundle();
        sendBundle.putString("type", "Send");
        sendFragment.setArguments(sendBundle);
        mFragmentList.add(sendFragment);

        mTitleList.add("已接收");
        mTitleList.add("已发送");
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setViewPager(viewPager);
        // Initial styling only: the first tab is bold and red and the others gray. The shown code
        // does not restyle the titles when the tab changes.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.redPrimary));

        // tab 标题 切换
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
        // Both the pager and the tab strip start on the received page.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }


    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                startAtyForResult(InformationPublishActivity.class);
                break;
        }
    }
}
