/*
 * Gives RecyclerView lists rows built from two parallel lists. Each row is inflated from
 * mLayoutId, and convert receives mDatas and mDatas2 at the same position. No click handling is
 * attached here. A null mDatas gives zero rows.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over two lists paired by index (e.g. names and codes), every row from the
 * same layout; subclasses fill a row in convert with both values. The first list sets the row
 * count, so the second must be at least as long.
 */
public abstract class CommonAdapter2<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected List<T> mDatas2;

    public CommonAdapter2(Context context, int layoutId, List<T> datas, List<T> datas2) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        mDatas2 = datas2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, mLayoutId);
    }

    /**
     * Position 2 pairs mDatas.get(2) with mDatas2.get(2); when mDatas2 is shorter, get throws
     * IndexOutOfBoundsException for the rows beyond its end.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), mDatas2.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t, T t2);
}
