/*
 * Draws the work notice rows for one list, either received or sent, from a list it shares with its
 * caller. onBindViewHolder fills each row from a ListBean, hides the organ line unless the list is
 * the received one, loads the first picture through Glide and reports taps by position to the
 * listener. The caller owns the list, so after changing it the caller must notify the adapter;
 * getItemCount treats a null list as empty.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/*
 * 文件名：InformationNoticeListAdapter
 * 描    述：工作通知列表（收到的/发出的）：标题、内容、第一张图片、发布单位、时间、阅读数，点击打开通知详情
 */
public class InformationNoticeListAdapter extends RecyclerView.Adapter<InformationNoticeListAdapter.InnerHolder> {

    /**
     * activity supplies the inflater for the rows.
     */
    private Activity activity;
    /**
     * "Receive" for notices sent to my organ, "Send" for the ones I published.
     */
    private String type;
    private RequestManager glide;
    /**
     * The same list object the caller passed in, not a copy; adding rows to it is how more pages
     * appear.
     */
    private List<InformationNoticeBean.DataBean.ListBean> data;
    private OnItemClickListener onItemClickListener;

    public InformationNoticeListAdapter(Activity activity, String type, RequestManager glide,
                                        List<InformationNoticeBean.DataBean.ListBean> data, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.type = type;
        this.glide = glide;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InnerHolder(LayoutInflater.from(activity).inflate(R.layout.item_information_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        // position is valid only for this bind; the click handler below reads getAdapterPosition
        // instead.
        InformationNoticeBean.DataBean.ListBean bean = data.get(position);
        holder.tvTitle.setText(TextUtil.isEmptyConvert(bean.getTitle()));
        holder.tvContent.setText(TextUtil.isEmptyConvert(bean.getContent()));
        holder.tvTime.setText(TextUtil.isEmptyConvert(bean.getCreateTime()));
        // The label is followed by the int count, so a missing count prints 0.
        holder.tvRead.setText("阅读 " + bean.getVisitation());
        // A received notice names the organ that sent it; my own notices need no sender line.
        if (InformationNoticeFragment.RECEIVE.equals(type) && !TextUtil.isEmpty(bean.getOrganName())) {
            holder.tvOrgan.setVisibility(View.VISIBLE);
            holder.tvOrgan.setText(bean.getOrganName());
        } else {
            holder.tvOrgan.setVisibility(View.GONE);
        }
        // The publish screen joins the picture urls with commas; the row shows the first one.
        if (TextUtil.isEmpty(bean.getImgUrls())) {
            holder.ivImg.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            // split keeps the whole string when there is no comma, so a single url works too.
            GlideShowUtils.GlidePicture(glide, bean.getImgUrls().split(",")[0], holder.ivImg);
        }
        // A new listener is set on every bind; getAdapterPosition is read at tap time, so a row
        // moved after binding still reports its current position.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be made before data arrives.
        return data == null ? 0 : data.size();
    }

    public static class InnerHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvOrgan;
        TextView tvTime;
        TextView tvRead;
        ImageView ivImg;

        InnerHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvContent = v.findViewById(R.id.tv_content);
            tvOrgan = v.findViewById(R.id.tv_organ);
            tvTime = v.findViewById(R.id.tv_time);
            tvRead = v.findViewById(R.id.tv_read);
            ivImg = v.findViewById(R.id.iv_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
