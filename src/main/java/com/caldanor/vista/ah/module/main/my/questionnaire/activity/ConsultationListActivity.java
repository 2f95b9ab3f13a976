/*
 * Reuses the whole paging list of FeedBackRecordActivity and changes only its hooks. It sets its
 * own title and empty text and uses the fixed record type "3". Its adapter works over the
 * inherited records list and binds to the same row layout.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.my.questionnaire.adapter.ConsultationListAdapter;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.FeedBackRecordBean;

/**
 * 我的咨询记录：the consultations sent from ConsultingServiceActivity (type "3"), listed like the
 * feedback records.
 */
public class ConsultationListActivity extends FeedBackRecordActivity {

    @Override
    protected String getTitleText() {
        return "我的咨询记录";
    }

    @Override
    protected String getRecordType() {
        // Fixed for every user, whereas the parent picks "1" or "2" from the user's cadre status.
        return "3";
    }

    @Override
    protected String getEmptyText() {
        return "暂无咨询记录";
    }

    @Override
    protected BaseQuickAdapter<FeedBackRecordBean.DataBean.ListBean, BaseViewHolder> createAdapter() {
        return new ConsultationListAdapter(R.layout.item_feedback_record, records);
    }
}
