/*
 * Click listener for marquee text views that redeclares View.OnClickListener's onClick.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.view.View;

public interface MarqueeTextViewClickListener extends View.OnClickListener {
    @Override
    void onClick(View v);
}
