/*
 * Binds a project row: the project name, the company, a start-to-end date range and the duties
 * text, each falling back through isEmptyConvert.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeProjectsAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.ProjectsBean, BaseViewHolder> {

    public ResumeProjectsAdapter(int layoutResId, List<MyResumeBean.DataBean.ProjectsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.ProjectsBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        // Company and duties are shown as returned; only the dates are trimmed.
        helper.setText(R.id.tv_company_name, TextUtil.isEmptyConvert(item.getCompany()));
        // Each date keeps only the text before its first space. A null time is passed to
        // isEmptyConvert as is.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getStartTime() == null ? null : item.getStartTime().split(" ")[0])+" 至 "+TextUtil.isEmptyConvert(item.getEndTime() == null ? null : item.getEndTime().split(" ")[0]));

        // The duties go into tv_job_details, so the item layout must have that id alongside
        // tv_name, tv_company_name and tv_time.
        helper.setText(R.id.tv_job_details, TextUtil.isEmptyConvert(item.getDuties()));

    }
}
