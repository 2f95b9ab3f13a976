package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

/**
 * Shows one project: its name, company, date range and duties.
 */
public class ResumeProjectsAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.ProjectsBean, BaseViewHolder> {

    public ResumeProjectsAdapter(int layoutResId, List<MyResumeBean.DataBean.ProjectsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.ProjectsBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        helper.setText(R.id.tv_company_name, TextUtil.isEmptyConvert(item.getCompany()));
        // Each date keeps only the text before its first space. The joined string is never empty,
        // so isEmptyConvert has no effect here, and null times throw.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getStartTime().split(" ")[0]+" 至 "+item.getEndTime().split(" ")[0]));

        helper.setText(R.id.tv_job_details, TextUtil.isEmptyConvert(item.getDuties()));

    }
}
