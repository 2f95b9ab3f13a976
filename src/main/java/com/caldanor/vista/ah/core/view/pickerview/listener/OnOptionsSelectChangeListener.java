/*
 * Callback with three option indexes, fired whenever the picked options change.
 */
package com.caldanor.vista.ah.core.view.pickerview.listener;

/**
 * 选项选择监听器，选项变化时回调
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int option2, int options3);
}
