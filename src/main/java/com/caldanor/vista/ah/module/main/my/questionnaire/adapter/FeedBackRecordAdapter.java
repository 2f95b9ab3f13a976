/*
 * Fills each row of a feedback record list from a ListBean. It writes the creation time and
 * content as text and switches between two flag labels according to the remark status.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.FeedBackRecordBean;

import java.util.List;

public class FeedBackRecordAdapter extends BaseQuickAdapter<FeedBackRecordBean.DataBean.ListBean, BaseViewHolder> {
    public FeedBackRecordAdapter(int layoutResId, List<FeedBackRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.txt_feed_date, item.getCreateTime());
        helper.setText(R.id.txt_content, item.getContent());
        // A remark status of 1 counts as flagged, and every other value shows the opposite label.
        // Each branch sets both views so a reused row never keeps the visibility left by a
        // previous item.
        if (item.getRemarkStatus()==1){
            helper.getView(R.id.txt_isflag_true).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_isflag_false).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.txt_isflag_true).setVisibility(View.GONE);
            helper.getView(R.id.txt_isflag_false).setVisibility(View.VISIBLE);
        }
    }

}
