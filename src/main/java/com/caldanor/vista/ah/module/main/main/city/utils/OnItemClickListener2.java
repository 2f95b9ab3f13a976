/*
 * Item click and long-click callback that passes two values of type T with each event.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener2<T> {

    void onItemClick(ViewGroup parent, View view, T data, T data2, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T data, T data2, int position);

}
