/*
 * Lists OpenModelBean entries, one per row, showing a numbered apply name above the content text.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.OpenModelBean;

import java.util.List;

public class OpenModelAdapter extends BaseQuickAdapter<OpenModelBean.DataBean, BaseViewHolder> {
    public OpenModelAdapter(int layoutResId, List<OpenModelBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenModelBean.DataBean item) {
        // The number is the adapter position plus one, so the first row reads "1、" followed by the
        // apply name.
        helper.setText(R.id.tv_item,(helper.getAdapterPosition()+1)+"、"+item.getApplyName());
        helper.setText(R.id.tv_content,item.getContent());
    }

}
