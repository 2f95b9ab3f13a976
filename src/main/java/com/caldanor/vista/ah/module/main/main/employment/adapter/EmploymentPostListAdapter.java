/*
 * Binds a user's job applications. Each row has the same fields and three-tag FlowLayout as a job
 * list row, plus a status badge whose text and background color come from the application status
 * code.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentPostListBean;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EmploymentPostListAdapter extends BaseQuickAdapter<EmploymentPostListBean.DataBean.ListBean, BaseViewHolder> {
    public EmploymentPostListAdapter(int layoutResId, List<EmploymentPostListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmploymentPostListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));
        helper.setText(R.id.tv_money, TextUtil.isEmptyConvert(item.getSalary()));
        helper.setText(R.id.tv_company, TextUtil.isEmptyConvert(item.getCompany()));
        // Only "0" yields 未上市 (not listed); any other value, null included, yields 已上市 (listed).
        if ("0".equals(item.getOnline())) {
            helper.setText(R.id.tv_company_state, "未上市");
        } else {
            helper.setText(R.id.tv_company_state, "已上市");
        }

        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // Clearing is needed because the holder is reused; without it, tags from earlier bindings
        // pile up.
        flowLayout.removeAllViews();
        // Inflated against the FlowLayout without attaching, so its layout params fit that parent,
        // then added explicitly.
        RelativeLayout inflate0 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag = inflate0.findViewById(R.id.tv_tag);
        String address = "";
        // Empty parts are skipped and the rest are joined with spaces. For example, province A,
        // city B, empty area and street D give "A B D". An empty province leaves a leading space.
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

        // The second tag shows work experience and the third shows education, always in that
        // order.
        RelativeLayout inflate1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag1 = inflate1.findViewById(R.id.tv_tag);
        tv_tag1.setText(TextUtil.isEmptyConvert(item.getWorkExperience()));
        flowLayout.addView(inflate1);


        RelativeLayout inflate2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_employment_job_item, flowLayout, false);
        TextView tv_tag2 = inflate2.findViewById(R.id.tv_tag);
        tv_tag2.setText(TextUtil.isEmptyConvert(item.getEducation()));
        flowLayout.addView(inflate2);

        /**
         * 1	确认入职
         * 2	已入职
         * 3	确认离职
         * 4	已解聘
         * 10	邀请面试
         * 0	简历已投递
         */

        int applyStatus = item.getApplyStatus(); // 简历的投递状态
        // For each listed code, the badge text and background are set together, so a row's label
        // and color come from the same code.
        switch (applyStatus) {
            case 0:
                helper.setText(R.id.tv_state, "简历已投递");
                // getColor turns the color resource id into a color value before it is applied as
                // the badge background.
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.yellow_fe7f22));
                break;
            case 1:
                helper.setText(R.id.tv_state, "确认入职");
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.green_4eb73e));
                break;
            case 2:
                helper.setText(R.id.tv_state, "已入职");
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.blue_46a8f9));
                break;
            case 3:
                helper.setText(R.id.tv_state, "确认离职");
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.red_e93026));
                break;
            case 4:
                helper.setText(R.id.tv_state, "已解聘");
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.red_e60012));
                break;
            // Code 10 sits apart from the 0 to 4 run and uses its own color resource.
            case 10:
                helper.setText(R.id.tv_state, "邀请面试");
                helper.setBackgroundColor(R.id.tv_state, mContext.getResources().getColor(R.color.green_3d996d));
                break;
        }

    }
}
