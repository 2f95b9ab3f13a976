/*
 * Fills each row of the question list with the question text of an IntelligentAskBean item.
 */
package com.caldanor.vista.ah.module.main.main.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.my.bean.IntelligentAskBean;

import java.util.List;

public class IntelligentAskAdapter extends BaseQuickAdapter<IntelligentAskBean.DataBean.ListBean, BaseViewHolder> {

    public IntelligentAskAdapter(int layoutResId, List<IntelligentAskBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntelligentAskBean.DataBean.ListBean item) {
        // Only the question is bound, and every other field of the item is ignored.
        helper.setText(R.id.item_txt_ask,item.getQuestion());
    }
}
