package com.caldanor.vista.ah.core.view.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * This is the view holder that MZHolderCreator creates. It makes the view first and then binds
 * each item to it.
 */
public interface MZViewHolder<T> {
    /**
     * 创建View
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定数据到View上
     * @param context
     * @param position
     * @param data
     */
    void onBind(final Context context, int position, T data);
}
