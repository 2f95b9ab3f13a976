/*
 * A ViewPager whose swipe handling can be switched off. One flag, true by default, gates both
 * touch entry points.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的 ViewPager: with setScrollable(false) the pages no longer follow a swipe (tabs or code
 * still change them through setCurrentItem).
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, the short-circuit skips the superclass, so the pager never starts a
        // drag or takes a gesture from its children.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also leaves an unhandled touch to the parent.
        return scrollable && super.onTouchEvent(ev);
    }
}
