/*
 * Measures the list at the full height of all its rows, so an outer scrolling view does the
 * scrolling.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView that takes the full height of its rows instead of scrolling, for a short list
 * placed inside another scrolling view.
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
        // With nested scrolling off, drags and flings are not shared with a scrolling parent.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the rest;
        // Integer.MAX_VALUE >> 2 is 536870911, large enough that AT_MOST never cuts the rows off.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
