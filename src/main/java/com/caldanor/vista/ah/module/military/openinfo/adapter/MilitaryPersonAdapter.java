/*
 * Fills a staff row from each InformationPersonRealDataBean row in convert. Name, department and
 * duty, level, entry time, working status, note and sex each go to their own text view.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationPersonRealDataBean;

import java.util.List;

public class MilitaryPersonAdapter extends BaseQuickAdapter<InformationPersonRealDataBean.DataBean.RowsBean, BaseViewHolder> {
    public MilitaryPersonAdapter(int layoutResId, List<InformationPersonRealDataBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationPersonRealDataBean.DataBean.RowsBean item) {
        // The name is the one field set without TextUtil.isEmptyConvert, so it is shown exactly as
        // returned.
        helper.setText(R.id.people_name, item.getName());
        // Every field below goes through TextUtil.isEmptyConvert before display.
        helper.setText(R.id.tv_zw, TextUtil.isEmptyConvert(item.getDeptAndDuty()));
        helper.setText(R.id.tv_jb, TextUtil.isEmptyConvert(item.getLevel()));
        helper.setText(R.id.tv_rzrq, TextUtil.isEmptyConvert(item.getEntryTime()));
        helper.setText(R.id.tv_gzzt, TextUtil.isEmptyConvert(item.getWorkingStatus()));
        helper.setText(R.id.tv_bz, TextUtil.isEmptyConvert(item.getNote()));
        helper.setText(R.id.people_sex, TextUtil.isEmptyConvert(item.getSex()));
    }
}
