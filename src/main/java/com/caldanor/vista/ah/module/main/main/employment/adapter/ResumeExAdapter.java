/*
 * Binds a work-experience row with company, position and work content, or with fixed prompt texts
 * for all three when the item reports itself empty.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeExAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.ListBean, BaseViewHolder> {

    public ResumeExAdapter(int layoutResId, List<MyResumeBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.ListBean item) {
        // isEmpty decides for the whole row: either all three fields come from the item or all
        // three show prompts, never a mix.
        if(!item.isEmpty()){
            helper.setText(R.id.tv_job_company, TextUtil.isEmptyConvert(item.getCompanyName()));

            helper.setText(R.id.tv_job_name, TextUtil.isEmptyConvert(item.getPosition()));
            helper.setText(R.id.tv_job_details, TextUtil.isEmptyConvert(item.getWorkContent()));
        }else {
            helper.setText(R.id.tv_job_company,"请输入公司名称");
            helper.setText(R.id.tv_job_name,"请输入职位名称");
            helper.setText(R.id.tv_job_details,"请输入工作内容");
        }

    }
}
