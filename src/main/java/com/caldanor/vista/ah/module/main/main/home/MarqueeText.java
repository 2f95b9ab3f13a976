/*
 * Sets up a TextView once in its constructors for endless one-line marquee scrolling.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text scrolls horizontally (marquee) when it is too long. A marquee
 * only runs in a focused view, so this view reports itself focused.
 */
public class MarqueeText extends TextView {

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end instead of stopping after a few passes.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always true, so the marquee keeps running even while another view holds real focus.
        return true;
    }
}
