/*
 * Binds each RuleDescriptionBean to one list row, writing its level label, range text and level
 * name into three TextViews.
 */
package com.caldanor.vista.ah.module.main.my.rule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class RuleDescriptionAdapter extends BaseQuickAdapter<RuleDescriptionBean, BaseViewHolder> {


    public RuleDescriptionAdapter(int layoutResId, List<RuleDescriptionBean> data) {
        super(R.layout.adapter_rule_description, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleDescriptionBean item) {
        // setText returns the holder, so the three bindings chain in one statement.
        helper.setText(R.id.tv_name,item.getLeave()).
                setText(R.id.tv_value,item.getNumber()).
                setText(R.id.tv_leave_name,item.getLeaveName());
    }
}
