/*
 * Binds a list of visit records to RecyclerView rows and reports taps by position.
 * onBindViewHolder chooses a label and a time from the row's type, fills the texts through
 * TextUtil, then loads the first picture with the shared Glide RequestManager or hides the image,
 * and sets a click listener. The adapter keeps the caller's list as given, so after changing that
 * list the caller must call a notify method for the rows to refresh.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Context;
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
 * 文件名：VisitingListAdapter
 * 描    述：走访记录列表：日期、走访对象、走访形式、走访内容和第一张图片，点击进入详情
 */
public class VisitingListAdapter extends RecyclerView.Adapter<VisitingListAdapter.InnerHolder> {

    private Context context;
    private List<VisitngBean.DataBean.ListBean> data;
    private RequestManager glide;
    private OnItemClick onItemClick;

    public VisitingListAdapter(Context context, List<VisitngBean.DataBean.ListBean> data, RequestManager glide, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.glide = glide;
        this.onItemClick = onItemClick;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; passing parent still
        // keeps the layout's own width and height params.
        return new InnerHolder(LayoutInflater.from(context).inflate(R.layout.item_visiting_list, parent, false));
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        VisitngBean.DataBean.ListBean bean = data.get(position);
        // Same rule as the detail screen: "common" is a visit on site, anything else a video visit.
        String type;
        String time;
        // Prefixing "" turns a null type into the text "null", so a null type takes the video
        // branch instead of throwing.
        if ("common".equals("" + bean.getType())) {
            type = "实地家访";
            time = bean.getVisitTime();
        } else {
            type = "视频家访";
            time = bean.getVisitStartTime();
        }
        holder.tvDate.setText(TextUtil.isEmptyConvert(time));
        holder.tvPerson.setText("走访对象：" + TextUtil.isEmptyConvert(bean.getCadreName()));
        holder.tvType.setText("走访形式：" + type);
        holder.tvContent.setText(TextUtil.isEmpty(bean.getContent()) ? "暂无描述" : bean.getContent());
        // Pictures come as urls separated by ";"; the row shows the first one.
        if (TextUtil.isEmpty(bean.getContentImg())) {
            holder.ivImg.setVisibility(View.GONE);
        } else {
            holder.ivImg.setVisibility(View.VISIBLE);
            // split keeps the text before the first ";", so "a.jpg;b.jpg" loads a.jpg.
            GlideShowUtils.GlidePicture(glide, bean.getContentImg().split(";")[0], holder.ivImg);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                // The position is read at click time rather than captured at bind time, so the
                // index stays correct after rows move; it is -1 (NO_POSITION) while the row is not
                // yet laid out.
                onItemClick.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return data == null ? 0 : data.size();
    }

    public static class InnerHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvPerson;
        TextView tvType;
        TextView tvContent;
        ImageView ivImg;

        InnerHolder(View v) {
            super(v);
            tvDate = v.findViewById(R.id.tv_date);
            tvPerson = v.findViewById(R.id.tv_person);
            tvType = v.findViewById(R.id.tv_type);
            tvContent = v.findViewById(R.id.tv_content);
            ivImg = v.findViewById(R.id.iv_img);
        }
    }

    public interface OnItemClick {
        void onClick(int pos);
    }
}
