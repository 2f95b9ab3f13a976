/*
 * Builds a new GradientDrawable on each call and sets it as the TextView's background, so no two
 * views share one drawable. Both styles take the same arguments and differ only in fill and text
 * color.
 */
package com.caldanor.vista.ah.core.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Gives a TextView a rounded button background drawn in code. strokeWidth and radius are in dp
 * (a radius of 100 gives a pill shape).
 */
public class DrawableUtil {

    /**
     * 实心样式: filled with color, with a stroke of the same color and white text.
     */
    public static void setTextSolidTheme(TextView textView, int strokeWidth, int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The corner radius and the stroke width pass through ScreenUtils.dip2px with the view's
        // context, because GradientDrawable takes pixels.
        drawable.setCornerRadius(ScreenUtils.dip2px(textView.getContext(), radius));
        drawable.setStroke(ScreenUtils.dip2px(textView.getContext(), strokeWidth), color);
        // Fill and stroke share one color, so a solid button and a stroke button made with the
        // same arguments have the same outline.
        drawable.setColor(color);
        textView.setBackground(drawable);
        textView.setTextColor(Color.WHITE);
    }

    /**
     * 描边样式: transparent inside, a stroke of color and text in color.
     */
    public static void setTextStrokeTheme(TextView textView, int strokeWidth, int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ScreenUtils.dip2px(textView.getContext(), radius));
        drawable.setStroke(ScreenUtils.dip2px(textView.getContext(), strokeWidth), color);
        // A transparent fill lets whatever lies behind the view show inside the stroke.
        drawable.setColor(Color.TRANSPARENT);
        textView.setBackground(drawable);
        textView.setTextColor(color);
    }
}
