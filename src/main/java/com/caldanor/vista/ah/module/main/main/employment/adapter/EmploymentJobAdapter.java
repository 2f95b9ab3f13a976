/*
 * Binds job listing entries to rows: name, salary, company and a listed or not-listed label. It
 * then rebuilds a FlowLayout of three tags (location, work experience and education), each
 * inflated from the same tag layout.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobBean;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EmploymentJobAdapter extends BaseQuickAdapter<EmploymentJobBean.DataBean.ListBean, BaseViewHolder> {

    public EmploymentJobAdapter(int layoutResId, List<EmploymentJobBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmploymentJobBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));
        helper.setText(R.id.tv_money, TextUtil.isEmptyConvert(item.getSalary()));
        helper.setText(R.id.tv_company, TextUtil.isEmptyConvert(item.getCompany()));
        // Only the exact string "0" shows 未上市 (not listed); any other value, null included, shows
        // 已上市 (listed).
        if ("0".equals(item.getOnline())) {
            helper.setText(R.id.tv_company_state, "未上市");
        } else {
            helper.setText(R.id.tv_company_state, "已上市");
        }

        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // Rows are recycled, so the old tags must be cleared first, or each rebind would add three
        // more.
        flowLayout.removeAllViews();
        // Inflated with the FlowLayout as parent but not attached, so its layout params suit that
        // parent; addView attaches it below.
        RelativeLayout inflate0 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag = inflate0.findViewById(R.id.tv_tag);
        String address = "";
        // Non-empty parts are joined with single spaces. For example, province A, empty city, area
        // C and street D give "A C D". When the province is empty, the text starts with a space.
        if (!TextUtil.isEmpty(item.getProvinceName())) {
            address += TextUtil.isEmptyConvert(item.getProvinceName());
        }
        if (!TextUtil.isEmpty(item.getCityName())) {
            address += " " + TextUtil.isEmptyConvert(item.getCityName());
        }
        if (!TextUtil.isEmpty(item.getAreaName())) {
            address += " " + TextUtil.isEmptyConvert(item.getAreaName());
        }
        if (!TextUtil.isEmpty(item.getStreetAddress())) {
            address += " " + TextUtil.isEmptyConvert(item.getStreetAddress());
        }
        tv_tag.setText(address);
        flowLayout.addView(inflate0);

        // The tag order is fixed: location first, then experience, then education.
        RelativeLayout inflate1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag1 = inflate1.findViewById(R.id.tv_tag);
        tv_tag1.setText(TextUtil.isEmptyConvert(item.getWorkExperience()));
        flowLayout.addView(inflate1);


        RelativeLayout inflate2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag2 = inflate2.findViewById(R.id.tv_tag);
        tv_tag2.setText(TextUtil.isEmptyConvert(item.getEducation()));
        flowLayout.addView(inflate2);
    }
}
