/*
 * Gives MarqueeTextView a second class name with no added behaviour.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertically scrolling headline view of the home page; it works as MarqueeTextView.
 */
public class AutoVerticalViewView extends MarqueeTextView {

    /**
     * Only this two-argument constructor exists, so the view is meant to be inflated from layout
     * XML.
     */
    public AutoVerticalViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
