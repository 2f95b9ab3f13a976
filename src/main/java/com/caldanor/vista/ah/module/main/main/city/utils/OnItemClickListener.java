/*
 * Callback for item click and long-click, carrying the parent, view, item and position.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T data, int position);

}
