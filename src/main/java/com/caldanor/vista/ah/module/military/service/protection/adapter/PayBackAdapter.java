/*
 * Renders a list of string maps as the rows of a vertical progress timeline, one row per map.
 * onCreateViewHolder inflates a single row layout and caches its views in a ViewHolderType.
 * onBindViewHolder reads each map's "type" and "state" keys to pick the visible layout, the status
 * icon and the connector colors, then hides the outer connectors on the first and last rows. The
 * adapter keeps the caller's context and list and reads both on every bind.
 */
package com.caldanor.vista.ah.module.military.service.protection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

public class PayBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used only to inflate rows and to resolve colors, and held for the adapter's whole life.
     */
    private Context mContext;
    /**
     * This is the caller's own list, not a copy: onBindViewHolder and getItemCount read it live,
     * so a caller that changes it must call one of RecyclerView's notify methods before the next
     * layout pass.
     */
    private List<Map<String,String>> mData;

    public PayBackAdapter(Context context,List<Map<String,String>> data) {
        this.mData=data;
        this.mContext=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // parent while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_back, viewGroup, false);
        // Every row uses this one layout, so the view type argument is ignored, and each child
        // view is looked up once here rather than on every bind.
        ViewHolderType holder= new  ViewHolderType(view);
        holder.ivState= view.findViewById(R.id.iv_state);
        holder.viewLineTop= view.findViewById(R.id.view_line_top);
        holder.viewLineBottom= view.findViewById(R.id.view_line_bottom);
        holder.viewLineTopNo= view.findViewById(R.id.view_line_top_no);
        holder.viewLineBottomNo= view.findViewById(R.id.view_line_bottom_no);
        holder.rlHasData= view.findViewById(R.id.rl_has_data);
        holder.rlNoData= view.findViewById(R.id.rl_no_data);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Both keys may be absent. A missing "type" hides both layouts, and a missing or unknown
        // "state" shows no icon and gray lines.
        String type=mData.get(i).get("type");
        String state=mData.get(i).get("state");
        ViewHolderType holder= (ViewHolderType) viewHolder;

        // Every row starts from a neutral state, so a recycled holder keeps nothing of the row it
        // showed before. When type is empty or is neither "0" nor "1", both layouts stay hidden.
        holder.rlHasData.setVisibility(View.GONE);
        holder.rlNoData.setVisibility(View.GONE);
        holder.ivState.setImageDrawable(null);
        holder.viewLineTop.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dddddd));
        holder.viewLineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dddddd));
        if (!TextUtil.isEmpty(type)) {
            switch (type) {
                case "0": {//当前节点无补发云象
                    holder.rlHasData.setVisibility(View.GONE);
                    holder.rlNoData.setVisibility(View.VISIBLE);
                    // Only this branch colors the no-data connectors, and it always sets them
                    // gray.
                    holder.viewLineTopNo.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dddddd));
                    holder.viewLineBottomNo.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dddddd));
                }break;
                case "1": {//当前节点有补发云象
                    holder.rlHasData.setVisibility(View.VISIBLE);
                    holder.rlNoData.setVisibility(View.GONE);
                    // Any state other than "0" or "1" keeps the neutral icon and colors set
                    // above.
                    if ("0".equals(state)) {//当前节点失败的云象
                        holder.ivState.setImageResource(R.drawable.icon_fail);
                        // A failed node gets a green line coming in and a gray line going out,
                        // while a successful node gets both lines green.
                        holder.viewLineTop.setBackgroundColor(mContext.getResources().getColor(R.color.green_3d996d));
                        holder.viewLineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dddddd));

                    } else if ("1".equals(state)) {//当前节点成功的云象
                        holder.ivState.setImageResource(R.drawable.icon_success);
                        holder.viewLineTop.setBackgroundColor(mContext.getResources().getColor(R.color.green_3d996d));
                        holder.viewLineBottom.setBackgroundColor(mContext.getResources().getColor(R.color.green_3d996d));
                    }
                }break;
            }

        }

        // the first node has no line above it, the last node none below it
        if (i == 0) {
            holder.viewLineTop.setVisibility(View.INVISIBLE);
            holder.viewLineTopNo.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLineTop.setVisibility(View.VISIBLE);
            holder.viewLineTopNo.setVisibility(View.VISIBLE);
        }
        // Worked case: with three rows, row 0 hides its top connectors, row 2 hides its bottom
        // ones, and row 1 shows all four; with one row, row 0 hides both. The else branches
        // restore visibility because a holder that last showed an end row can be reused for a
        // middle one.
        if (i==mData.size()-1) {
            holder.viewLineBottom.setVisibility(View.INVISIBLE);
            holder.viewLineBottomNo.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLineBottom.setVisibility(View.VISIBLE);
            holder.viewLineBottomNo.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and a null list passed to the constructor throws
        // NullPointerException here.
        return mData.size();
    }

    /**
     * The views are assigned by onCreateViewHolder, not by this constructor, so a holder built
     * anywhere else has null fields and onBindViewHolder would fail on it.
     */
    public static class ViewHolderType extends RecyclerView.ViewHolder {
        View viewLineTop,viewLineBottom,viewLineTopNo,viewLineBottomNo;
        ImageView ivState;
        RelativeLayout rlHasData, rlNoData;

        public ViewHolderType(View itemView) {
            super(itemView);
        }
    }
}
