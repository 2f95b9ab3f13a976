/*
 * Lists job entries, putting each entry's position text into tv_name through isEmptyConvert, so a
 * missing value shows its fallback.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeJobBean;

import java.util.List;

public class ResumeJobAdapter extends BaseQuickAdapter<ResumeJobBean.DataBean, BaseViewHolder> {

    public ResumeJobAdapter(int layoutResId, List<ResumeJobBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResumeJobBean.DataBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getPosition()));


    }
}
