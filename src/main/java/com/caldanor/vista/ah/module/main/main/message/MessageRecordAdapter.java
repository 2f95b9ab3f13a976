/*
 * Binds one service-record row: a status label whose text and colors follow runStatus, plus the
 * activity name and user name. "进行中" and "待确认" get white text on green. "已结束" and any other value
 * fall through to dark text on gray.
 */
package com.caldanor.vista.ah.module.main.main.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/**
 * description: 办事进度
 */
public class MessageRecordAdapter extends BaseQuickAdapter<MessageRecordBean.DataBean.ListBean, BaseViewHolder> {

    public MessageRecordAdapter(int layoutResId, List<MessageRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, MessageRecordBean.DataBean.ListBean item) {
        // When runStatus is null, the status view is not touched at all. A recycled row therefore
        // keeps the previous item's label text and colors.
        if (item.getRunStatus() != null) {
            helper.setText(R.id.tv_status, String.valueOf(item.getRunStatus()));
            switch (item.getRunStatus()) {
                case "进行中":
                case "待确认":
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundColor(R.id.tv_status, mContext.getResources().getColor(R.color.green_00c67e));
                    break;
                // "已结束" has no case body of its own and shares the default styling.
                case "已结束":
                default:
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.black_283342));
                    helper.setBackgroundColor(R.id.tv_status, mContext.getResources().getColor(R.color.gray_f1f1f1));
                    break;
            }
        }
        helper.setText(R.id.text_title, TextUtil.isEmptyConvert(item.getActivityName()));
        helper.setText(R.id.text_name, TextUtil.isEmptyConvert(item.getUserName()));
    }
}
