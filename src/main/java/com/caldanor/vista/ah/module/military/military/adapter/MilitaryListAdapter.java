/*
 * Binds each organisation row with its name, address and distance: an empty distance shows blank
 * and any other value gets a "km" suffix, so "3.5" shows "3.5km". Taps on the call icon are sent
 * to the host's item-child click listener rather than handled here.
 */
package com.caldanor.vista.ah.module.military.military.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.military.bean.MilitaryListBean;

import java.util.List;

public class MilitaryListAdapter extends BaseQuickAdapter<MilitaryListBean.DataBean.RowsBean, BaseViewHolder> {

    public MilitaryListAdapter(int layoutResId, List<MilitaryListBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MilitaryListBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getOrganName()));
        // The distance (km) the server worked out from the position sent with the list request.
        helper.setText(R.id.tv_distance, TextUtil.isEmpty(item.getDistance()) ? "" : item.getDistance() + "km");
        helper.setText(R.id.tv_address, TextUtil.isEmptyConvert(item.getAddress()));
        // Registers the icon with BaseQuickAdapter so its taps reach the host's item-child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.iv_call);
    }
}
