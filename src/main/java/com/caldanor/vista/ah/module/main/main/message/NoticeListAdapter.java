/*
 * Binds one notice row: skipType picks a bracketed title label, and isRead picks the text colour.
 * It draws the activity's systemMessage list, so the activity's notifyDataSetChanged calls rebind
 * rows after a tap changes isRead.
 */
package com.caldanor.vista.ah.module.main.main.message;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean.ListBean, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId, List<SystemMessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean.ListBean item) {

        // A skipType outside these values, such as sign or null, sets no title text in this
        // method.
        if ("mail".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【私信】");
        } else if ("audition".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【面试邀请】");
        } else if ("auth".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【认证消息】");
        } else if ("upgrade".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【版本更新】");
        } else if ("activity".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【活动提醒】");
        } else if ("tax".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【信息确认单】");
        } else if ("dismiss".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【解聘通知】");
        } else if ("hire".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【录取通知】");
        } else if ("feedback".equals(item.getSkipType())) {
            helper.setText(R.id.tv_title, "【问题反馈】");
        }

        // Concatenating with an empty string passes setText the text "null" for a missing time or
        // content rather than a null value.
        helper.setText(R.id.tv_time, item.getUpdateTime() + "");
        helper.setText(R.id.tv_content, item.getContent() + "");

        // isRead 0 draws all four texts dark, and 1 draws them grey; any other value leaves the
        // colours unchanged.
        if (item.getIsRead() == 0) {
            //未读
            ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_check_detail)).setTextColor(Color.parseColor("#141414"));
        } else if (item.getIsRead() == 1) {
            //已读
            ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_check_detail)).setTextColor(Color.parseColor("#999999"));
        }
    }
}
