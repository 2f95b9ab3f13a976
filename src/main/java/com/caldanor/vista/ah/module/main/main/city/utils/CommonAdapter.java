/*
 * Gives RecyclerView lists one row type: each row is inflated from mLayoutId, and the subclass's
 * convert fills it from the item at that position. Binding also attaches click and long-click
 * listeners that pass the bound item and position to an optional OnItemClickListener. mDatas may
 * be null, which shows an empty list. Because HeaderRecyclerAndFooterWrapperAdapter hands this
 * adapter positions with the headers subtracted, the reported position indexes mDatas directly.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over one list, every row from the same layout; subclasses fill a row in
 * convert. A row click reports the row's position in this adapter's own list (also when the
 * adapter is wrapped with header rows).
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    /**
     * Optional; while it is null, taps do nothing and long presses are not consumed.
     */
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /**
     * Replaces the list; the caller notifies the adapter (or its wrapper) afterwards.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, mLayoutId);
    }

    /**
     * Listeners are set anew on every bind, so a recycled row reports the item it now shows rather
     * than the one it showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T item = mDatas.get(position);
        convert(holder, item);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The parent passed on is the view's parent cast to ViewGroup, which for a
                    // bound row is the RecyclerView.
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, item, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false without a listener, so the long press stays unconsumed; otherwise
                // the listener's return value decides.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setDatas(null) shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);
}
