/*
 * Binds video items to large cover rows and reports row clicks through a listener type taken from
 * MainNewsAdapter. The caller owns the list and this adapter reads it directly, so the caller
 * changes the list and then notifies the adapter. An empty flag replaces the whole list with one
 * placeholder row: while it is set, getItemViewType and getItemCount look only at the flag, never
 * at the data.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowBean;

import java.util.ArrayList;

/**
 * The video list of the military university (online class, dance, calligraphy ...): one large
 * cover row per video with its title, source and date. With setEmpty(true) the list shows a
 * single "暂无数据" row instead.
 */
public class MilitaryUniversityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While isEmpty is set, every row has type TYPE_EMPTY, so placeholder and video rows never
     * appear together.
     */
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_VIDEO = 0;

    private final Activity mActivity;
    /**
     * The caller's own list, never copied here. Changes to it appear once the caller notifies the
     * adapter.
     */
    private final ArrayList<ArtShowBean.DataBean.ListBean> mData;
    private final RequestManager glide;
    /**
     * When true, getItemCount is 1 and that row is the placeholder, even if mData holds items.
     */
    private boolean isEmpty = false;
    private MainNewsAdapter.OnDetailItemClickListener mOnDetailItemClickListener;

    public MilitaryUniversityAdapter(Activity activity, ArrayList<ArtShowBean.DataBean.ListBean> data, RequestManager glide) {
        mActivity = activity;
        mData = data;
        this.glide = glide;
    }

    public void setmOnDetailItemClickListener(MainNewsAdapter.OnDetailItemClickListener listener) {
        mOnDetailItemClickListener = listener;
    }

    /**
     * Only sets the flag; the caller notifies the adapter.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    @Override
    public int getItemViewType(int position) {
        // position is not used: one flag decides the type of every row.
        return isEmpty ? TYPE_EMPTY : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(inflater.inflate(R.layout.page_layout_empty, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.fragment_study_item_video_big, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The placeholder row binds no data, so mData may be empty or null here.
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tvMessage.setText("暂无数据");
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        ArtShowBean.DataBean.ListBean item = mData.get(position);
        videoHolder.tvTitle.setText(TextUtil.isEmptyConvert(item.getTitle()));
        String source = item.getSource();
        // A null or empty source shows as blank text.
        videoHolder.tvAuthor.setText(TextUtils.isEmpty(source) ? "" : source);
        String time = item.getPublishTime();
        // A time of 10 characters or fewer is shown unchanged.
        if (time != null && time.length() > 10) {
            // "2020-05-01 08:00:00" is shown as "2020-05-01".
            time = time.substring(0, 10);
        }
        videoHolder.tvTime.setText(TextUtils.isEmpty(time) ? "" : time);
        String cover = item.getImageUrl();
        if (TextUtil.isEmpty(cover)) {
            // With no cover, the default picture is loaded anyway, so a recycled row does not keep
            // an earlier row's image.
            GlideShowUtils.GlidePicture(glide, R.drawable.news_single_default, videoHolder.ivPic);
        } else {
            // Only the first of several comma-separated pictures is the cover.
            GlideShowUtils.GlidePicture(glide, cover.split(",")[0], videoHolder.ivPic, R.drawable.news_single_default, true);
        }
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, so a row
                // that moved since binding reports where it is now. NO_POSITION, seen while a row
                // is being removed, is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (mOnDetailItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mOnDetailItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (isEmpty) {
            return 1;
        }
        // Without the flag, a null list gives no rows rather than failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once per holder; they are reused on every bind.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final TextView tvTitle;
        final TextView tvTime;
        final TextView tvAuthor;

        VideoHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAuthor = itemView.findViewById(R.id.tv_author);
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;

        EmptyHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
        }
    }
}
