// Stand-in for the com.xw.banner fork of the youth Banner library (not served by any registry here): the same ViewPager carousel as com.youth.banner.Banner.
package com.xw.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
