/*
 * Callback with three option indexes and a view, fired once options are chosen.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

import android.view.View;

/**
 * 选项选择监听器，选择选项后回调
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
