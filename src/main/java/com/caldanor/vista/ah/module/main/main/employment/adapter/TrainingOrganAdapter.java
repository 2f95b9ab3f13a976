/*
 * Shows one TrainingBean per row, setting the name, location, content and time straight from the
 * bean's getters.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.bean.TrainingBean;

import java.util.List;

public class TrainingOrganAdapter extends BaseQuickAdapter<TrainingBean, BaseViewHolder> {

    public TrainingOrganAdapter(int layoutResId, List<TrainingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean item) {
        // Makes iv_tel a child-click target, so a tap on it goes to the adapter's item child click
        // listener rather than to the row click.
        helper.addOnClickListener(R.id.iv_tel);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_location, item.getLoaction());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
    }
}
