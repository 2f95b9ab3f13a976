// Stand-in for SmartRefreshHeader (not served by any registry here): the refresh header, a small spinning ProgressBar shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialHeader extends FrameLayout {

    private final ProgressBar progressBar;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                context.getResources().getDisplayMetrics());
        int padding = size / 4;
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.setMargins(0, padding, 0, padding);
        addView(progressBar, params);
    }

    /** Colours the spinner with the first of the colours. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        // Only the first colour is used, whereas the library's MaterialHeader cycles its spinner
        // through every colour given.
        if (colors != null && colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }
}
