/*
 * Extends NestedScrollView so that one listener hears each scroll change after the superclass has
 * handled it. Each call to setScrollViewListener replaces the listener, and null stops the
 * reports.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports every change of its scroll position to a ScrollViewListener
 * (detail pages fade their title bar in with it).
 */
public class NestedScrollViewForScroll extends NestedScrollView {

    private ScrollViewListener scrollViewListener;

    public NestedScrollViewForScroll(Context context) {
        super(context);
    }

    public NestedScrollViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handling always runs, whether or not a listener is set.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // x and y are the new scroll offsets in pixels, and oldx and oldy the previous ones.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * The view itself is passed along, so one listener can serve several scroll views.
     */
    public interface ScrollViewListener {
        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
