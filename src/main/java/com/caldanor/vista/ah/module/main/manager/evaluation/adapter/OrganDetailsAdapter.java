/*
 * Renders each OrganScoreBean.DataBean as an item_organ_details row with a numbered title and its
 * maximum, minimum and average appraisal scores.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.OrganScoreBean;

public class OrganDetailsAdapter extends BaseQuickAdapter<OrganScoreBean.DataBean, BaseViewHolder> {
    public OrganDetailsAdapter() {
        super(R.layout.item_organ_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganScoreBean.DataBean item) {
        // The addition runs before any concatenation because evaluation goes left to right, so
        // adapter position 0 with title "X" gives "1.X".
        helper.setText(R.id.item_organ_title, helper.getAdapterPosition() + 1 + "." + item.getTitle())
                .setText(R.id.item_organ_max, item.getApprMaxScore())
                .setText(R.id.item_organ_min, item.getApprMinScore())
                .setText(R.id.item_organ_agv, item.getApprAvgScore());
    }
}
