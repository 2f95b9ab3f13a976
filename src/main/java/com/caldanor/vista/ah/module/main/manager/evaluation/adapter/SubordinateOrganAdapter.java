/*
 * Renders each SubordinateOrganBean.DataBean as an item_subordinate_view row with the organization
 * name and its average question score.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.SubordinateOrganBean;

public class SubordinateOrganAdapter extends BaseQuickAdapter<SubordinateOrganBean.DataBean, BaseViewHolder> {

    public SubordinateOrganAdapter() {
        super(R.layout.item_subordinate_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubordinateOrganBean.DataBean item) {
        // The score is shown as given; no default replaces a null or blank value.
        helper.setText(R.id.item_subordinate_name, item.getOrganName())
                .setText(R.id.item_subordinate_score, item.getQuesAvgScore());
    }
}
