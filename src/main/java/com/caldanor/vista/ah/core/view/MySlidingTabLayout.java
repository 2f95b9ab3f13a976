/*
 * Horizontal tab strip that keeps in step with a ViewPager both ways. Page scrolls update
 * pageOffset so dispatchDraw slides the underline between titles; page selection and tab clicks
 * both go through setCurrentTab, which also moves the pager, and a click then notifies the
 * listener. Tab i, titleViews i and dotViews i share one index, matching page i. setViewPager must
 * come after the pager has its adapter and rebuilds every tab, so styles set earlier on title
 * views are lost.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动标签栏 bound to a ViewPager: one tab per page, titled with the adapter's page titles, and a
 * line under the current tab in its text colour. The screens style the titles themselves
 * (getTitleView); when the current tab changes, the new and the old tab swap colour, size and
 * boldness, so the look the screen gave the current tab moves with it. Tabs can show a red dot
 * (showDot / hideMsg).
 */
public class MySlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's single child, holding one FrameLayout per tab.
     */
    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> dotViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    /**
     * Page position plus scroll fraction, e.g. 1.25 while a quarter of the way from page 1 to page
     * 2; it moves only the underline.
     */
    private float pageOffset;
    private boolean tabSpaceEqual;

    private final float density;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every scroll frame, so the underline follows the finger.
            pageOffset = position + positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Selection, unlike scrolling, swaps the tab styles.
            setCurrentTab(position);
        }
    };

    public MySlidingTabLayout(Context context) {
        this(context, null);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Filling the viewport lets the container stretch to the bar's width, so equal-width tabs
        // can share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes one tab per page of the pager's adapter (set the adapter first) and follows the pager
     * from now on. The first tab is current.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its page changes from moving this bar.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        titleViews.clear();
        dotViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter no tabs are made and currentTab ends as 0.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // The pager's current item is clamped to the last tab, and to 0 when there are none.
        currentTab = Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0));
        pageOffset = currentTab;
        applyTabLayout();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // Default look of 15 sp grey titles, which screens restyle through getTitleView.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#999999"));
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View dot = new View(getContext());
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.parseColor("#E60012"));
        dot.setBackground(dotShape);
        dot.setVisibility(View.GONE);
        int dotSize = dp(6);
        // The dot sits in the tab's top-right corner, 8 dp down and 4 dp in from the side.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp(8);
        dotParams.rightMargin = dp(4);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the tab is made, so tabs must be rebuilt with
                // setViewPager when the pages change.
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        titleViews.add(titleView);
        dotViews.add(dot);
        tabsContainer.addView(tab);
    }

    /**
     * Equal: the tabs share the width evenly; otherwise each is as wide as its title plus padding
     * and the bar scrolls when they do not fit.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        applyTabLayout();
    }

    private void applyTabLayout() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // New LayoutParams each time, so switching mode replaces the old width and weight.
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Equal tabs take no side padding; wrapped tabs get 12 dp on each side.
            int padding = tabSpaceEqual ? 0 : dp(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(params);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    /**
     * The title of tab position, for the screen to style.
     */
    public TextView getTitleView(int position) {
        return titleViews.get(position);
    }

    /**
     * Makes position the current tab (and page).
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= titleViews.size()) {
            return;
        }
        // The swap runs before currentTab changes; the size check skips it when currentTab is left
        // over from an earlier, longer tab set.
        if (position != currentTab && currentTab < titleViews.size()) {
            swapStyle(titleViews.get(currentTab), titleViews.get(position));
        }
        currentTab = position;
        // The pager is moved only when it shows another page, so a call coming from onPageSelected
        // does not set the item again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        // The offset is set straight to the tab, so the underline jumps there; later scroll
        // callbacks move it on from that point.
        pageOffset = position;
        scrollToTab(position);
        invalidate();
    }

    private static void swapStyle(TextView from, TextView to) {
        // Example: current tab red 18 sp bold, new tab grey 15 sp plain; after the swap the new
        // one is red 18 sp bold and the old one grey 15 sp plain.
        ColorStateList fromColor = from.getTextColors();
        float fromSize = from.getTextSize();
        boolean fromBold = from.getPaint().isFakeBoldText();
        from.setTextColor(to.getTextColors());
        from.setTextSize(TypedValue.COMPLEX_UNIT_PX, to.getTextSize());
        from.getPaint().setFakeBoldText(to.getPaint().isFakeBoldText());
        to.setTextColor(fromColor);
        to.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromSize);
        to.getPaint().setFakeBoldText(fromBold);
        from.invalidate();
        to.invalidate();
    }

    private void scrollToTab(int position) {
        final View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Posted so the scroll uses the tab's laid-out left and width, which are still zero right
        // after the tabs are added.
        post(new Runnable() {
            @Override
            public void run() {
                // Scroll x that centres the tab: a tab at left 600 px and 200 px wide in a 1000 px
                // bar gives 600 - 400 = 200; values past either end are clamped by the scroll
                // view.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    /**
     * Shows the red dot on tab position.
     */
    public void showDot(int position) {
        if (position >= 0 && position < dotViews.size()) {
            dotViews.get(position).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the red dot of tab position.
     */
    public void hideMsg(int position) {
        if (position >= 0 && position < dotViews.size()) {
            dotViews.get(position).setVisibility(View.GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The underline is drawn after the children, so it lies over the tabs.
        super.dispatchDraw(canvas);
        if (titleViews.isEmpty()) {
            return;
        }
        // Example: pageOffset 1.25 gives index 1 and fraction 0.25, so both underline edges move a
        // quarter of the way toward tab 2's title.
        int index = (int) Math.floor(pageOffset);
        float fraction = pageOffset - index;
        index = Math.max(0, Math.min(index, titleViews.size() - 1));
        float left = titleLeft(index);
        float right = left + titleViews.get(index).getWidth();
        // On the last tab there is no next title, so any fraction is ignored.
        if (fraction > 0 && index + 1 < titleViews.size()) {
            float nextLeft = titleLeft(index + 1);
            float nextRight = nextLeft + titleViews.get(index + 1).getWidth();
            left += (nextLeft - left) * fraction;
            right += (nextRight - right) * fraction;
        }
        // Titles not yet laid out have zero width, so nothing is drawn until layout.
        if (right <= left) {
            return;
        }
        // The colour comes from the current tab's title, so after swapStyle the underline matches
        // the selected look.
        indicatorPaint.setColor(titleViews.get(currentTab).getCurrentTextColor());
        float bottom = getHeight() - getPaddingBottom();
        // The underline is 2 dp tall and rests on the inner edge of the bottom padding.
        canvas.drawRect(left, bottom - dp(2), right, bottom, indicatorPaint);
    }

    private float titleLeft(int index) {
        View tab = tabsContainer.getChildAt(index);
        // Left of the title in scroll content coordinates: container offset plus tab offset plus
        // the title's centred offset inside its tab.
        return tabsContainer.getLeft() + tab.getLeft() + titleViews.get(index).getLeft();
    }

    private int dp(float value) {
        // Rounds to nearest the same way as ScreenUtils.dip2px.
        return (int) (value * density + 0.5f);
    }
}
