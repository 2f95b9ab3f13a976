/*
 * Binds one hotline message row: a category title chosen from skipType, the formatted creation
 * time, the content, and text colours that show whether the message is read. Clicks on the row and
 * on its delete button go out as child clicks, which HotLineMessageActivity tells apart by view
 * id.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.Utils;

import java.util.List;

public class HotLineMessageListAdapter extends BaseQuickAdapter<HotLineMessageBean.DataBean.ListBean, BaseViewHolder> {
    public HotLineMessageListAdapter(int layoutResId, List<HotLineMessageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotLineMessageBean.DataBean.ListBean item) {

        // An unknown skipType sets no title, so the row keeps the text the recycled view showed
        // last.
        if ("works".equals(item.getSkipType())) {
            //作品鉴赏
            helper.setText(R.id.tv_title, "作品鉴赏");
        } else if ("meeting".equals(item.getSkipType())) {
            //会议通知
            helper.setText(R.id.tv_title, "会议通知");
        } else if ("activity".equals(item.getSkipType())) {
            //调查问卷
            helper.setText(R.id.tv_title, "调查问卷");
        } else if ("feedback".equals(item.getSkipType())) {
            //意见反馈
            helper.setText(R.id.tv_title, "意见反馈");
        } else if ("information".equals(item.getSkipType())) {
            //信息核查
            helper.setText(R.id.tv_title, "信息核查");
        }
        // Concatenating with an empty string turns a null content into the text "null", and the
        // creation time reaches Utils.getTime as a string in the same way.
        helper.setText(R.id.tv_time, Utils.getTime(item.getCreateTime() + ""))
                .addOnClickListener(R.id.item_notice_delete)
                .addOnClickListener(R.id.item_notice)
                .setText(R.id.tv_content, item.getContent() + "");
        // Unread rows (isRead 0) get dark text and read rows (isRead 1) grey text. The activity
        // sets isRead to 1 on tap and notifies the adapter, which switches the colours. Any other
        // value keeps the colours of the recycled view.
        if (item.getIsRead() == 0) {
            ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#141414"));
            ((TextView) helper.getView(R.id.tv_check_detail)).setTextColor(Color.parseColor("#141414"));
        } else if (item.getIsRead() == 1) {
            ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_time)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.parseColor("#999999"));
            ((TextView) helper.getView(R.id.tv_check_detail)).setTextColor(Color.parseColor("#999999"));

        }
    }
}
