/*
 * Shows a conversation in a RecyclerView and picks a row layout per message by comparing its
 * sender with the logged-in user. getItemViewType chooses the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder writes time, text and avatar into the holder. The list
 * is kept by reference, so changes the caller makes to it show once the adapter is notified.
 */
package com.caldanor.vista.ah.module.military.service.friends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartMessageBean;

import java.util.ArrayList;

/**
 * The messages of a conversation with a comrade, oldest first: the user's own messages on the
 * right, the comrade's on the left, each with the sender's avatar and the time it was sent.
 */
public class ChartMessageAdapter extends RecyclerView.Adapter<ChartMessageAdapter.MessageHolder> {

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    private final ArrayList<ChartMessageBean> data;
    private final Context context;
    private final RequestManager glide;

    public ChartMessageAdapter(ArrayList<ChartMessageBean> data, Context context, RequestManager glide) {
        this.data = data;
        this.context = context;
        this.glide = glide;
    }

    @Override
    public int getItemViewType(int position) {
        String userId = UserInfoManager.getUserId(context);
        // A message counts as sent only when a user id is stored and equals its sender id; with no
        // stored id, every message takes the received layout.
        return userId != null && userId.equals(data.get(position).getSetUser()) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SENT ? R.layout.adapter_chart_message_sent : R.layout.adapter_chart_message_received;
        return new MessageHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChartMessageBean item = data.get(position);
        holder.tvTime.setText(TextUtil.isEmptyConvert(item.getCreateTime()));
        holder.tvContent.setText(TextUtil.isEmptyConvert(item.getContent()));
        // The avatar always comes from the sender fields, whichever side the row is on.
        GlideShowUtils.GlidePicture(glide, item.getSetImg(), holder.ivHeader, R.drawable.icon_default_header, true);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return data == null ? 0 : data.size();
    }

    /**
     * Both layouts must contain tv_time, tv_content and iv_header, since this one holder type
     * serves them both.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvContent;
        final ImageView ivHeader;

        MessageHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivHeader = (ImageView) itemView.findViewById(R.id.iv_header);
        }
    }
}
