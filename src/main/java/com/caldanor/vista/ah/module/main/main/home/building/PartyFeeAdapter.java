/*
 * Binds each PartyFeeBean's title, time and money into the three text views of the row layout
 * passed to the constructor.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class PartyFeeAdapter extends BaseQuickAdapter<PartyFeeBean, BaseViewHolder> {
    public PartyFeeAdapter(int layoutResId, List<PartyFeeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyFeeBean item) {
        // The empty-string prefix shows a null field as the text "null" instead of throwing.
        helper.setText(R.id.tv_title, "" + item.getTitle());
        helper.setText(R.id.tv_time, "" + item.getTime());
        helper.setText(R.id.tv_money, "" + item.getMoney());
    }
}
