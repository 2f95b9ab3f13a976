/*
 * Extends the header wrapper without adding or changing behaviour; it exists as a separate type
 * for the résumé region picker.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.support.v7.widget.RecyclerView;

/**
 * The header wrapper used by the résumé region picker; it works as HeaderRecyclerAndFooterWrapperAdapter.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter2 extends HeaderRecyclerAndFooterWrapperAdapter {

    public HeaderRecyclerAndFooterWrapperAdapter2(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
