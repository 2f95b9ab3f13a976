/*
 * Declares a callback that receives a clicked item's position and click id.
 */
package com.caldanor.vista.ah.module.main.main.home.handleHall;

public interface RvListener {
    void onItemClick(int position, int clickId);
}
