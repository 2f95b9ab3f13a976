/*
 * Draws one star cell per StartScoreBean, using the yellow image when the item is checked and the
 * gray one otherwise. MilitaryScoreActivity's click handler flips the checked flags and refreshes
 * this adapter.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class ChooseStartAdapter extends BaseQuickAdapter<StartScoreBean, BaseViewHolder> {


    public ChooseStartAdapter(List<StartScoreBean> data) {
        super(R.layout.item_start_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StartScoreBean item) {
        // Both branches set the background because recycled holders would otherwise keep the
        // previous item's star.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.item_score_start,R.mipmap.ic_start_yellow);
        } else {
            helper.setBackgroundRes(R.id.item_score_start,R.mipmap.ic_start_gray);
        }
    }
}
