/*
 * Renders each SatisfactionScoreBean.DataBean as a row with its name and average question score,
 * and shows "0" when the score is blank.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.SatisfactionScoreBean;

public class SatisfactionAnalysisAdapter extends BaseQuickAdapter<SatisfactionScoreBean.DataBean, BaseViewHolder> {
    public SatisfactionAnalysisAdapter() {
        super(R.layout.item_satisfaction_analysis);
    }

    @Override
    protected void convert(BaseViewHolder helper, SatisfactionScoreBean.DataBean item) {
        helper.setText(R.id.item_satisfaction_name, item.getName())
                .setText(R.id.item_satisfaction_score, isTrimEmpty(item.getQuesAvgScore()) ? "0" : item.getQuesAvgScore());
    }

    /**
     * Null, empty and all-whitespace values such as "  " count as empty, because trim strips every
     * leading and trailing space or control character.
     */
    private boolean isTrimEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
