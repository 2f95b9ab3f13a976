/*
 * Extends ViewFlipper with two fixed translate animations and builds one TextView child for each
 * string. Content is set only through setTextArraysAndClickListener, which stops and clears the
 * flipper before it adds the new children, and restarts flipping only when there is more than one
 * text to cycle.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Shows a list of one-line texts (e.g. headlines) one at a time, each sliding up out of view as
 * the next comes in from below every few seconds. A tap on a line goes to the click listener.
 */
public class MarqueeTextView extends ViewFlipper {

    /**
     * Milliseconds between flips; 3000 ms with a 500 ms slide leaves each line still for about 2.5
     * s.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming line moves from one own height below (1f) into place; the outgoing line
        // moves from place to one height above (-1f), so lines travel upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * RELATIVE_TO_SELF makes the offsets fractions of the view's own size, so the slide fits any
     * line height.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the shown texts; scrolling starts when there is more than one.
     */
    public void setTextArraysAndClickListener(String[] textArrays, MarqueeTextViewClickListener listener) {
        // Stopping before removeAllViews keeps the flipper from advancing over a half-rebuilt
        // child list.
        stopFlipping();
        removeAllViews();
        // A null array leaves the view empty and still; an empty array gives the same result
        // through the loop and the length check.
        if (textArrays == null) {
            return;
        }
        for (String text : textArrays) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Every line gets the same listener, so it must tell lines apart from the clicked
            // view, e.g. by its text or by getDisplayedChild().
            textView.setOnClickListener(listener);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single text stays static, since flipping to the same single child would only replay
        // the animation.
        if (textArrays.length > 1) {
            startFlipping();
        }
    }
}
