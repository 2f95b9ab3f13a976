/*
 * Declares a callback that reports how many checkboxes are selected and whether one is checked.
 */
package com.caldanor.vista.ah.module.main.main.home.handleHall;

public interface CheckListener {
    /**
     * 被选中的checkbox个数发生变化
     */
    void check(int count, boolean checkboxChecked);
}
