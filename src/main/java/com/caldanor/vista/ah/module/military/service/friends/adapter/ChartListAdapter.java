/*
 * Binds each chat message row in a list. It compares the logged-in user's id with the message's
 * sender to pick which side's avatar and name to show, then fills in the content, an unread marker
 * and the creation time. The context and Glide request manager come from the constructor and are
 * reused for every row.
 */
package com.caldanor.vista.ah.module.military.service.friends.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartMessageBean;

import java.util.List;

public class ChartListAdapter extends BaseQuickAdapter<ChartMessageBean, BaseViewHolder> {
    /**
     * Used here only to look up the current user's id during binding.
     */
    private Context context;
    private RequestManager glide;

    public ChartListAdapter(Context context, int layout, List<ChartMessageBean> data, RequestManager glide) {
        super(layout, data);
        this.context = context;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartMessageBean item) {
        String id = UserInfoManager.getUserId(context);
        // Equal ids mean the current user sent the message, so the row shows the receiver.
        // Otherwise it shows the sender.
        if (id.equals(item.getSetUser())) {
            //自己发出的消息，显示接收方
            GlideShowUtils.GlidePicture(glide, item.getGetImg(), (ImageView) helper.getView(R.id.header), R.drawable.icon_default_header, true);
            helper.setText(R.id.name, TextUtil.isEmptyConvert(item.getGetName()));
        } else {
            //别人发来的消息，显示发送方
            GlideShowUtils.GlidePicture(glide, item.getSetImg(), (ImageView) helper.getView(R.id.header), R.drawable.icon_default_header, true);
            helper.setText(R.id.name, TextUtil.isEmptyConvert(item.getSetName()));
        }
        helper.setText(R.id.content, TextUtil.isEmptyConvert(item.getContent()));
        // State "0" shows the unread marker. Any other value hides it with GONE, so it takes no
        // space. Rows are recycled, so both branches must set visibility, or a reused row would
        // keep the previous item's marker.
        if (item.getState().equals("0")) {
            //未读（未读显示红点）
            helper.setVisible(R.id.news, true);
        } else {
            helper.setGone(R.id.news, false);
        }
        // The creation time is shown as its raw string value, with no date formatting.
        helper.setText(R.id.tv_time, String.valueOf(item.getCreateTime()));
    }
}
