/*
 * Callback that receives the newly picked Date whenever the time changes.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

import java.util.Date;

/**
 * 时间切换监听器,选项变化时回调
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
