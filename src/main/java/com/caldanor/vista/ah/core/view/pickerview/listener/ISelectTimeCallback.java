/*
 * Callback fired when a time picker's selected content changes.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

// 时间选择器内容改变回调接口
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
