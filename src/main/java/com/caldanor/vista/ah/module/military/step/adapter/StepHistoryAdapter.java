/*
 * Binds each step history record into a list row, showing its creation time cut at the first space
 * and its step count as plain digits.
 */
package com.caldanor.vista.ah.module.military.step.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.step.bean.StepHistoryBean;

import java.util.List;

public class StepHistoryAdapter extends BaseQuickAdapter<StepHistoryBean.DataBean.RecordsBean, BaseViewHolder> {
    public StepHistoryAdapter(int layoutResId, List<StepHistoryBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepHistoryBean.DataBean.RecordsBean item) {
        // Only the text before the first space is kept, so a date followed by a time shows just
        // the date; a value with no space is shown whole.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreateTime()).split(" ")[0]);
        helper.setText(R.id.tv_step, String.valueOf(item.getStepNum()));
    }
}
