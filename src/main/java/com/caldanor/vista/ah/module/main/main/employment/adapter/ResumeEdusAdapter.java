/*
 * Fills an education row with the entry's name, its education level and profession, and a
 * start-to-end date range; each text passes through isEmptyConvert.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeEdusAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.EdusBean, BaseViewHolder> {

    public ResumeEdusAdapter(int layoutResId, List<MyResumeBean.DataBean.EdusBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.EdusBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        // Level and profession are converted separately and joined by two spaces, so if one is
        // missing it shows its fallback while the other still appears.
        helper.setText(R.id.tv_details, TextUtil.isEmptyConvert(item.getEducationValue())+"  "+TextUtil.isEmptyConvert(item.getProfession()));
        // The time part is dropped from both dates. A null start or end time is passed
        // to isEmptyConvert as is.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getStartTime() == null ? null : item.getStartTime().split(" ")[0])+" 至 "+TextUtil.isEmptyConvert(item.getEndTime() == null ? null : item.getEndTime().split(" ")[0]));

    }
}
