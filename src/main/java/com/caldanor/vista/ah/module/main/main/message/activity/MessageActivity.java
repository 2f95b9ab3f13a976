/*
 * Hosts two tabbed pages, a MessageFragment and a NoticeFragment, in a ViewPager linked to a
 * MySlidingTabLayout. initView first fills the fragment and title lists, hands them to a
 * ViewPagerAdapter, attaches the pager to the tab strip and styles the titles so the first tab
 * stands out. Tab clicks and reselects move both the strip and the pager to the same index. The
 * back button finishes the activity, and showMessageDot lets other code toggle a dot on the first
 * tab.
 */
package com.caldanor.vista.ah.module.main.main.message.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.adapter.ViewPagerAdapter;
import com.caldanor.vista.ah.module.main.main.message.fragment.MessageFragment;
import com.caldanor.vista.ah.module.main.main.message.fragment.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These are parallel lists: fragment i is titled by title i, so each add to one needs a
     * matching add to the other.
     */
    private List<Fragment> mFragmentList=new ArrayList<>();
    private List<String> mTitleList=new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;


    @Override
    public int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        // Must run before the adapter is built, since the adapter receives both lists.
        initFragment();
        viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),mFragmentList,mTitleList);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        /**
         * 设置字体加粗
         */
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        // Every title is grayed first and tab 0 is recolored afterwards; reversing these steps
        // would leave the first tab gray.
        for (int i=0;i<tabLayout.getTabCount();i++){
            tabLayout.getTitleView(i).setTextColor(getResources().getColor(R.color.gray_999999));
        }
        tabLayout.getTitleView(0).setTextColor(getResources().getColor(R.color.black_283342));
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //标签点击监听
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
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);

    }

    private void initFragment(){
        MessageFragment messageFragment=new MessageFragment();
        mFragmentList.add(messageFragment);
        mTitleList.add("消息");
        NoticeFragment noticeFragment=new NoticeFragment();
        mFragmentList.add(noticeFragment);
        mTitleList.add("通知");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Index 0 is the MessageFragment tab, as set by initFragment; true shows a dot there, and
     * false calls hideMsg on it.
     */
    public void showMessageDot(boolean isShow) {
        if (isShow) {
            tabLayout.showDot(0);
        } else {
            tabLayout.hideMsg(0);
        }
    }

}
