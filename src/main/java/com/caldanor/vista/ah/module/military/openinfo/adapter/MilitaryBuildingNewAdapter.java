/*
 * Renders each building entry of InformationOtherBean into a list row, with BaseQuickAdapter
 * calling convert once per item. The address, area, use status, floor count and vertical type are
 * written into the row's text views.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

public class MilitaryBuildingNewAdapter extends BaseQuickAdapter<InformationOtherBean.DataBean.OrganBuildingBean, BaseViewHolder> {
    public MilitaryBuildingNewAdapter(int layoutResId, List<InformationOtherBean.DataBean.OrganBuildingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationOtherBean.DataBean.OrganBuildingBean item) {
        // Address, building name and floor number are joined with no separator and 层 is appended,
        // e.g. "A", "B" and 3 give "AB3层". A null part appears as the text null.
        helper.setText(R.id.tv_address, item.getAddress() + item.getBuildingName() + item.getFloorNum() + "层");

        // Area gets a ㎡ suffix. The floor field repeats the floor number with 层.
        helper.setText(R.id.tv_area, item.getArea() + "㎡");
        helper.setText(R.id.tv_state, item.getUseStatus());
        helper.setText(R.id.tv_floor, item.getFloorNum() + "层");
        helper.setText(R.id.tv_vertical_type, item.getVerticalType());
    }
}
