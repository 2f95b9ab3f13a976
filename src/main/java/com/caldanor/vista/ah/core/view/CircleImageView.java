/*
 * Round image view that keeps the offscreen masking of CornerImageView and only replaces the
 * outline with a circle.
 */
package com.caldanor.vista.ah.core.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片 (avatars): the image is cut to the largest circle centred in the view.
 */
public class CircleImageView extends CornerImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildOutline(Path path, RectF rect) {
        // The radius is half the shorter side, so in a 100 x 60 px view a centred 60 px circle
        // stays and the strips beside it are cleared.
        path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2f, Path.Direction.CW);
    }
}
