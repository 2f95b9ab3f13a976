/*
 * Places header rows ahead of an inner adapter's rows within one RecyclerView. Headers occupy
 * positions 0 to n-1, and each inner row sits at its own position plus n. Every method first asks
 * isHeader, then serves the header from mHeaders or forwards to the inner adapter with the offset
 * removed. A header's layout id doubles as its view type, which is how onCreateViewHolder tells
 * header rows from inner ones.
 */
package com.caldanor.vista.ah.module.main.main.city.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and puts header rows before its rows. Each header slot has a layout
 * and a data object; subclasses fill a header in onBindHeaderHolder. Setting a slot again replaces
 * it, so notifyItemRangeChanged(slot, 1) redraws that header with its (changed) data.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Header slot -> {layoutId, data}; slots are shown in ascending order.
     */
    private final SparseArray<Object[]> mHeaders = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /**
     * put replaces an existing slot, so setting slot 1 twice keeps the header count unchanged and
     * only swaps its layout and data.
     */
    public void setHeaderView(int headerPos, int layoutId, Object data) {
        mHeaders.put(headerPos, new Object[]{layoutId, data});
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    /**
     * Headers fill the first getHeaderViewCount() positions whatever their slot numbers; with
     * slots 0 and 2 set, positions 0 and 1 are headers.
     */
    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    /**
     * With two headers, position 3 asks the inner adapter for its position 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // A header's layout id is its view type; layout ids never clash with the inner types.
            return (Integer) mHeaders.valueAt(position)[0];
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    /**
     * Any viewType equal to a header layout id gets a plain ViewHolder inflated from that layout;
     * everything else is created by the inner adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < mHeaders.size(); i++) {
            if ((Integer) mHeaders.valueAt(i)[0] == viewType) {
                return ViewHolder.createViewHolder(parent, viewType);
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // valueAt and keyAt index by ascending slot order, so the subclass receives the slot
        // number and not the list position; slots 0 and 2 arrive as 0 and 2 at positions 0 and 1.
        if (isHeader(position)) {
            Object[] header = mHeaders.valueAt(position);
            onBindHeaderHolder((ViewHolder) holder, mHeaders.keyAt(position), (Integer) header[0], header[1]);
            return;
        }
        // The inner adapter sees only its own positions, which is why CommonAdapter clicks report
        // positions within its own list.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);
}
