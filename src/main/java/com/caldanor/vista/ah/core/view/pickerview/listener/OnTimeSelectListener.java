/*
 * Callback that receives the chosen Date and a view after selection.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择监听器 选择时间后回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
