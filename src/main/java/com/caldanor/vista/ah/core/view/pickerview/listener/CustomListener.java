/*
 * Callback that hands a custom layout view to caller code for setup.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

import android.view.View;

public interface CustomListener {  //页面中控件的获取和设置以及事件监听
    void customLayout(View v);
}
