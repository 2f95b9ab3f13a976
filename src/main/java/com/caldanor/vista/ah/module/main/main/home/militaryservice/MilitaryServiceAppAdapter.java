/*
 * Adapter that shows a list of MoreItemBean entries, each row holding an icon, a name and a
 * description. Taps are reported by position to an OnItemClick callback. The adapter keeps the
 * caller's list by reference, so changes made to that list are read on the next bind and count.
 * Spacer views at the left and right edges appear only on the first and last rows. Icons are
 * loaded only when the constructor was given a RequestManager.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.ArrayList;

public class MilitaryServiceAppAdapter extends RecyclerView.Adapter<MilitaryServiceAppAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<MoreItemBean> data = new ArrayList<>();

    private RequestManager glide;

    private OnItemClick mOnItemClick;

    /**
     * This is the only constructor that supplies a RequestManager; with the other one,
     * onBindViewHolder skips icon loading.
     */
    public MilitaryServiceAppAdapter(Context mContext, ArrayList<MoreItemBean> data,RequestManager glide,OnItemClick mOnItemClick) {
        this.mContext = mContext;
        this.data = data;
        this.glide = glide;
        this.mOnItemClick = mOnItemClick;
    }

    public MilitaryServiceAppAdapter(Context mContext, ArrayList<MoreItemBean> data, OnItemClick mOnItemClick) {
        this.mContext = mContext;
        this.data = data;
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent; RecyclerView attaches the returned row itself.
        return new ViewHolder(View.inflate(mContext, R.layout.item_military_service_app,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        // With 3 items, position 0 shows only view_left, position 2 shows only view_right, and
        // position 1 shows neither. In a one-item list the pos == 0 branch matches first, so only
        // the left spacer shows.
        if(pos == 0){
            viewHolder.view_left.setVisibility(View.VISIBLE);
            viewHolder.view_right.setVisibility(View.GONE);
        }else if(pos == data.size() - 1){
            viewHolder.view_left.setVisibility(View.GONE);
            viewHolder.view_right.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_left.setVisibility(View.GONE);
            viewHolder.view_right.setVisibility(View.GONE);
        }
        MoreItemBean item = data.get(pos);
        if(glide != null) {
            // Loads the item's icon into iv_one through GlideShowUtils, with news_single_default
            // as the fallback drawable.
            GlideShowUtils.GlidePicture(glide, item.getAppIcon(), viewHolder.iv_one, R.drawable.news_single_default, true);
        }
        viewHolder.tv_one.setText(item.getAppName());
        viewHolder.tv_one_content.setText(item.getAppDesc());
        // A new listener is set on each bind, replacing the one left from the row's previous
        // position. The click reports the pos captured at bind time.
        viewHolder.ll_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClick != null){
                    mOnItemClick.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_one)
        ImageView iv_one;
        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.tv_one_content)
        TextView tv_one_content;
        @BindView(R.id.ll_one)
        LinearLayout ll_one;
        @BindView(R.id.view_left)
        View view_left;
        @BindView(R.id.view_right)
        View view_right;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClick{
        void onItemClick(int pos);
    }
}
