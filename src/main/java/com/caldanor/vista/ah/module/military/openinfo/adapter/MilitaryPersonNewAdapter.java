/*
 * Binds each StaffBean of InformationOtherBean to a staff row in BaseQuickAdapter's convert. Name,
 * department and duty, level, entry time, working status, note and sex are set into their text
 * views.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

public class MilitaryPersonNewAdapter extends BaseQuickAdapter<InformationOtherBean.DataBean.StaffBean, BaseViewHolder> {
    public MilitaryPersonNewAdapter(int layoutResId, List<InformationOtherBean.DataBean.StaffBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationOtherBean.DataBean.StaffBean item) {
        // Only the name skips TextUtil.isEmptyConvert and is shown as returned.
        helper.setText(R.id.people_name, item.getName());
        // The remaining six fields are each passed through TextUtil.isEmptyConvert first.
        helper.setText(R.id.tv_zw, TextUtil.isEmptyConvert(item.getDeptAndDuty()));
        helper.setText(R.id.tv_jb, TextUtil.isEmptyConvert(item.getLevel()));
        helper.setText(R.id.tv_rzrq, TextUtil.isEmptyConvert(item.getEntryTime()));
        helper.setText(R.id.tv_gzzt, TextUtil.isEmptyConvert(item.getWorkingStatus()));
        helper.setText(R.id.tv_bz, TextUtil.isEmptyConvert(item.getNote()));
        helper.setText(R.id.people_sex, TextUtil.isEmptyConvert(item.getSex()));
    }
}
