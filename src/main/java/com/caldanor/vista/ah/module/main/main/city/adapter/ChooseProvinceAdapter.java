/*
 * Renders province entries, which are also ChooseCityBean.DataBean items. The region name goes
 * into tv_name, and isCheck picks between the redPrimary and black_0f1312 text colours.
 */
package com.caldanor.vista.ah.module.main.main.city.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.city.bean.ChooseCityBean;

import java.util.List;

public class ChooseProvinceAdapter extends BaseQuickAdapter<ChooseCityBean.DataBean, BaseViewHolder> {

    public ChooseProvinceAdapter(int layoutResId, List<ChooseCityBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCityBean.DataBean item) {
        // Both branches set the colour so that a reused row never keeps the highlight from the
        // item it showed before.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_name, helper.itemView.getResources().getColor(R.color.redPrimary));
        } else {
            helper.setTextColor(R.id.tv_name, helper.itemView.getResources().getColor(R.color.black_0f1312));
        }
        helper.setText(R.id.tv_name, item.getRegName());
    }
}
