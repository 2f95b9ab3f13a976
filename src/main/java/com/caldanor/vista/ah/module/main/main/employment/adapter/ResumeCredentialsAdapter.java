/*
 * Shows one credential per row: its name, and a time line made of a fixed label plus the date part
 * of getGetTime().
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeCredentialsAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.CredentialsBean, BaseViewHolder> {

    /**
     * The item layout must include tv_name and tv_time.
     */
    public ResumeCredentialsAdapter(int layoutResId, List<MyResumeBean.DataBean.CredentialsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.CredentialsBean item) {
        // isEmptyConvert supplies the fallback text when the name is missing.
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));

        // Only the part before the first space is kept, so "2020-05-01 00:00:00" shows as
        // "2020-05-01". A null getGetTime() shows the empty-text fallback.
        helper.setText(R.id.tv_time, "获取时间："+TextUtil.isEmptyConvert(item.getGetTime() == null ? "" : item.getGetTime().split(" ")[0]));
    }
}
