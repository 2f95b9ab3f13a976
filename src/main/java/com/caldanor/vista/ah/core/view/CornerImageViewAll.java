/*
 * Variant of CornerImageView whose outline rounds all four corners with the same radius.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 四角圆角图片: like CornerImageView, with all four corners rounded (6 dp).
 */
public class CornerImageViewAll extends CornerImageView {

    public CornerImageViewAll(Context context) {
        super(context);
    }

    public CornerImageViewAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerImageViewAll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float[] cornerRadii() {
        // All eight x/y values use radius, so unlike the parent's zeros the bottom corners are
        // rounded too.
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }
}
