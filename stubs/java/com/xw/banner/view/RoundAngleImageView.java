// Stand-in for the com.xw.banner fork of the youth Banner library (not served by any registry here): the ImageView of a banner page (the app's loader rounds the image).
package com.xw.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This stub draws its image with square corners, unlike the fork's view, which clips its corners
 * round itself.
 */
public class RoundAngleImageView extends ImageView {

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
