/*
 * Binds each VehicleBean from InformationOtherBean to a vehicle row in BaseQuickAdapter's convert.
 * Vehicle number, brand with model, and purchase time go through TextUtil.isEmptyConvert. The raw
 * status is shown and also chooses its own text colour, and the organisation name follows a fixed
 * prefix.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;

import java.util.List;

public class MilitaryCarInfoNewAdapter extends BaseQuickAdapter<InformationOtherBean.DataBean.VehicleBean, BaseViewHolder> {
    private List<InformationOtherBean.DataBean.VehicleBean> data;

    public MilitaryCarInfoNewAdapter(int layoutResId, List<InformationOtherBean.DataBean.VehicleBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationOtherBean.DataBean.VehicleBean item) {
        helper.setText(R.id.tv_car_name, TextUtil.isEmptyConvert(item.getVehicleNum()));
        // The two converted parts are concatenated directly, so brand and model appear without a
        // separator.
        helper.setText(R.id.tv_pai, TextUtil.isEmptyConvert(item.getBrand()) + TextUtil.isEmptyConvert(item.getModel()));
        helper.setText(R.id.tv_color, TextUtil.isEmptyConvert(item.getBuyTime()));
        helper.setText(R.id.tv_use, item.getVehicleStatus());

        // Text turns black only when the status equals 在用 exactly. Any other status, or null,
        // turns red.
        if ("在用".equals(item.getVehicleStatus())) {
            helper.setTextColor(R.id.tv_use, mContext.getResources().getColor(R.color.black_141414));
        } else {
            helper.setTextColor(R.id.tv_use, mContext.getResources().getColor(R.color.red_f13232));
        }

        // String concatenation turns a null organisation name into the text null after the prefix.
        helper.setText(R.id.tv_organization, "所属单位：" + item.getOrganName());
    }
}
