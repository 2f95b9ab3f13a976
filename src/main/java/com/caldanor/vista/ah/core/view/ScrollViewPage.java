/*
 * Behaves exactly as NoScrollViewPager, with swiping on by default. The extra setter only
 * forwards, so either name changes the same single flag.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The questionnaire pager: a NoScrollViewPager, setScrollble being its setScrollable.
 */
public class ScrollViewPage extends NoScrollViewPager {

    public ScrollViewPage(Context context) {
        super(context);
    }

    public ScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        setScrollable(scrollable);
    }
}
