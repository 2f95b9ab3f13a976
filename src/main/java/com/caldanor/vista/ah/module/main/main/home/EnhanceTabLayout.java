/*
 * Wraps a TabLayout built in code so that each tab shows an inflated custom view whose title
 * styling follows the selection. One listener registered in the constructor restyles tabs when
 * they are selected or unselected, and addTab styles each new tab at once. Callers add more
 * listeners through addOnTabSelectedListener and reach the inner TabLayout for anything not
 * wrapped here.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldanor.vista.ah.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable tab strip whose tabs are custom views (R.layout.enhance_tab_item: the title and a
 * divider txt_num). The selected tab's title is red and bold, the others gray. Tabs are added one
 * by one with addTab; setupWithViewPager only makes a tab click switch the pager page, so the
 * custom tabs are kept when the pager gets its adapter (the page -> tab direction is added by the
 * caller with a TabLayoutOnPageChangeListener on getTabLayout()).
 */
public class EnhanceTabLayout extends FrameLayout {

    /**
     * Created in the constructor and added as the only child; all tab state lives in it.
     */
    private final TabLayout mTabLayout;
    /**
     * Custom views in the order addTab added them, so index i matches tab i only while tabs are
     * added solely through addTab.
     */
    private final List<View> mCustomViewList = new ArrayList<>();

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.redPrimary));
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registered before any tab exists, so every tab added later is restyled on each change;
        // onTabReselected does nothing, so tapping the current tab keeps its style.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                markTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                markTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Recolours the title and bolds or unbolds it; tabs without a custom view, such as ones added
     * directly on getTabLayout(), are skipped. Fake bold changes the paint flag only, so
     * invalidate is needed to redraw the text.
     */
    private void markTab(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(R.id.tab_item_text);
        title.setTextColor(getResources().getColor(selected ? R.color.redPrimary : R.color.gray_999999));
        title.getPaint().setFakeBoldText(selected);
        title.invalidate();
    }

    public void addTab(String title) {
        // The TabLayout is passed as parent only to resolve layout params (attach false);
        // setCustomView then places the view inside the tab.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_item, mTabLayout, false);
        TextView textView = view.findViewById(R.id.tab_item_text);
        textView.setText(title);
        mCustomViewList.add(view);
        TabLayout.Tab tab = mTabLayout.newTab().setCustomView(view);
        mTabLayout.addTab(tab);
        // Unselected tabs get no listener call when added, so without this they would keep the
        // layout's default text colour instead of the gray style.
        markTab(tab, tab.isSelected());
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * TabLayout.setupWithViewPager would clear the tabs and rebuild them from the adapter's
     * titles; adding only ViewPagerOnTabSelectedListener avoids that. Each call adds another
     * listener, and each one calls setCurrentItem on a tap.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what this class
     * holds.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }
}
