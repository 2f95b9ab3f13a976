/*
 * Fills a vehicle row from each InformationCarRealDataBean row, with BaseQuickAdapter calling
 * convert once per item. Vehicle number, brand plus model, and purchase time pass through
 * TextUtil.isEmptyConvert. The status text is shown unchanged and also picks the colour of its own
 * view.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationCarRealDataBean;

import java.util.List;

public class MilitaryCarInfoAdapter extends BaseQuickAdapter<InformationCarRealDataBean.DataBean.RowsBean, BaseViewHolder> {
    private List<InformationCarRealDataBean.DataBean.RowsBean> data;

    public MilitaryCarInfoAdapter(int layoutResId, List<InformationCarRealDataBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationCarRealDataBean.DataBean.RowsBean item) {
        helper.setText(R.id.tv_car_name, TextUtil.isEmptyConvert(item.getVehicleNum()));
        // Brand and model are converted separately and then joined with no space between them.
        helper.setText(R.id.tv_pai, TextUtil.isEmptyConvert(item.getBrand()) + TextUtil.isEmptyConvert(item.getModel()));
        helper.setText(R.id.tv_color, TextUtil.isEmptyConvert(item.getBuyTime()));
        helper.setText(R.id.tv_use, item.getVehicleStatus());

        // Only an exact 在用 status is drawn in black. Any other value, null included, is drawn in
        // red, since the constant is the receiver of equals.
        if ("在用".equals(item.getVehicleStatus())) {
            helper.setTextColor(R.id.tv_use, mContext.getResources().getColor(R.color.black_141414));
        } else {
            helper.setTextColor(R.id.tv_use, mContext.getResources().getColor(R.color.red_f13232));
        }

        // The organisation name follows the 所属单位： prefix; a null name shows as null after it.
        helper.setText(R.id.tv_organization, "所属单位：" + item.getOrganName());
    }
}
