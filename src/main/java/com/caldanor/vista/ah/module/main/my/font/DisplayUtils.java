/*
 * Scales dp by the display density and rounds to whole pixels.
 */
package com.caldanor.vista.ah.module.main.my.font;

import android.content.Context;

/**
 * Converts dp values to pixels for the current screen density.
 */
public class DisplayUtils {

    public static int convertDip2Px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dip * scale + 0.5f);
    }
}
