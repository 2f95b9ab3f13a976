/*
 * A LinearLayout section that inflates a title text above a four-column grid of MoreItemBean
 * entries, shown through a MoreUseAdapter. Only the seven-argument constructor calls init, so the
 * child views, the adapter and the click forwarding exist only for views built that way. Item
 * clicks reach the adapter, which passes them to whatever OnDetailItemClickListener is set at
 * click time. updateList pushes a new edit mode and collected list into the existing adapter and
 * redraws every cell.
 */
package com.caldanor.vista.ah.module.main.main.more.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.main.main.more.adapter.MoreUseAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

public class AnchorView extends LinearLayout {

    private RequestManager glide;
    private RecyclerView item_recycler;
    private TextView item_tv;
    private OnDetailItemClickListener mOnDetailItemClickListener;
    private boolean isEditMode;
    private MoreUseAdapter moreUseAdapter;
    private List<MoreItemBean> collectItemList;

    public void setOnItemClickListener(OnDetailItemClickListener onDetailItemClickListener) {
        this.mOnDetailItemClickListener = onDetailItemClickListener;
    }

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Context must be a MoreActivity, because init casts it when it builds the adapter.
     */
    public AnchorView(Context context, AttributeSet attrs, int defStyleAttr, List<MoreItemBean> moreItemBean, boolean isFirstType, boolean isEditMode, List<MoreItemBean> collectItemList) {
        super(context, attrs, defStyleAttr);
        init(context, moreItemBean, isFirstType, isEditMode, collectItemList);
    }

    private void init(Context context, List<MoreItemBean> moreItemBean, boolean isFirstType, boolean isEditMode, List<MoreItemBean> collectItemList) {
        this.isEditMode = isEditMode;
        this.collectItemList = collectItemList;
        glide = Glide.with(this);
        View mContent = LayoutInflater.from(context).inflate(R.layout.activity_more_viewgroup, this, true);
        item_tv = (TextView) mContent.findViewById(R.id.item_tv);
        item_recycler = (RecyclerView) mContent.findViewById(R.id.item_recycler);
        // The first section shows only the grid, with no title row.
        if (isFirstType) {
            item_tv.setVisibility(GONE);
        }
        // With a null item list, no layout manager or adapter is set, and moreUseAdapter stays
        // null, so updateList must not be called on such a view.
        if (moreItemBean != null) {
            // Vertical scrolling is turned off, so the grid never scrolls on its own. Items fill
            // rows four at a time, so 10 items take 3 rows.
            item_recycler.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            moreUseAdapter = new MoreUseAdapter(R.layout.fragment_more_menu_item, moreItemBean, glide, this.isEditMode, this.collectItemList, (MoreActivity) context);
            item_recycler.setAdapter(moreUseAdapter);
        }
        if (moreUseAdapter != null) {
            // The listener field is read on each click, not captured here, so
            // setOnItemClickListener still works when it is called after construction.
            moreUseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (null != mOnDetailItemClickListener) {
                        mOnDetailItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }

    public void setAnchorTxt(String anchorTxt) {
        item_tv.setText(anchorTxt);
    }

    public interface OnDetailItemClickListener {
        /**
         * 详情view的item点击回调
         */
        void onItemClick(View view, int position);
    }

    /**
     * Writes the adapter's fields directly and then rebinds all cells. It needs a view built with
     * a non-null item list.
     */
    public void updateList(boolean isEditMode, List<MoreItemBean> collectItemList) {
        moreUseAdapter.isEditMode = isEditMode;
        moreUseAdapter.collectItemList = collectItemList;
        moreUseAdapter.notifyDataSetChanged();
    }
}
