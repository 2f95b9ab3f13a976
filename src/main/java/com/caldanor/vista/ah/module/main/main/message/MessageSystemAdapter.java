/*
 * Binds one system-message row. It chooses the content text by skip type and colors that text by
 * read state.
 */
package com.caldanor.vista.ah.module.main.main.message;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

/**
 * description: 消息
 */
public class MessageSystemAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean.ListBean, BaseViewHolder> {


    public MessageSystemAdapter(int layoutResId, List<SystemMessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean.ListBean item) {
        //根据是否已读状态，来改变该item的布局；
        //判断类型是否是授权
        if ("auth".equals(item.getSkipType())) {
            helper.setText(R.id.tv_content, item.getTitle());
            helper.setText(R.id.tv_time, item.getUpdateTime());
        } else if ("mail".equals(item.getSkipType())) {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, item.getUpdateTime());
        } else {
            helper.setText(R.id.tv_content, item.getTitle());
            helper.setText(R.id.tv_time, item.getUpdateTime());
        }
        // isRead 0 gives the darker color and 1 gives gray. Any other value sets no color, so a
        // recycled view keeps the previous row's color.
        if (item.getIsRead() == 0) {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#283342"));
        } else if (item.getIsRead() == 1) {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#999999"));
        }

    }
}
