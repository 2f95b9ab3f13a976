// Stand-in for FlycoTabLayout (not served by any registry here): a scrolling strip of title TextViews bound to a ViewPager, with an underline below the current tab; a click switches the page, a page change moves the selection.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tabPadding;
    private final int indicatorHeight;

    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private int tabCount;
    private boolean tabSpaceEqual;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes are not read here, so padding, indicator and text styling stay fixed,
     * unlike FlycoTabLayout, which styles itself from its tl_ attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabPadding = dp(context, 20);
        indicatorHeight = dp(context, 2);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Builds one tab per page of the pager (titles from its adapter's getPageTitle) and follows its page changes. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        viewPager = vp;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Whether all tabs share the width equally. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabCount;
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects the tab and shows its page. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Only the selected state flips here, leaving colours to the app's selectors, while
            // FlycoTabLayout itself sets the selected and unselected text colours on each title.
            tabsContainer.getChildAt(i).setSelected(i == currentTab);
        }
        scrollToCurrentTab();
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int offset = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, offset), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = getTitleView(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        // The underline takes the colour of the current title, which the app styles.
        indicatorPaint.setColor(tab.getCurrentTextColor());
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(tab.getLeft() + tabPadding, bottom - indicatorHeight,
                tab.getRight() - tabPadding, bottom, indicatorPaint);
    }

    /**
     * Empty here, so the underline jumps when a page is selected instead of sliding with the swipe
     * as FlycoTabLayout's indicator does.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
