/*
 * Binds each agency row to its layout by writing the organ name into the agency_name view and
 * hiding that view when the name is null, so rows with no name show no name text.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/*
 * 文件名：AgencyAdapter
 * 描    述：机构列表适配器
 */
public class AgencyAdapter extends BaseQuickAdapter<AgencyBean.DataBean, BaseViewHolder> {
    public AgencyAdapter(int layoutResId, List<AgencyBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyBean.DataBean item) {
        helper.setText(R.id.agency_name, TextUtil.isEmptyConvert(item.getOrganName()));
        if(item.getOrganName() == null){
            // In BaseQuickAdapter setGone(id, false) hides the view and setGone(id, true) shows
            // it, so only a null name hides the label.
            helper.setGone(R.id.agency_name,false);
        }else{
            helper.setGone(R.id.agency_name,true);
        }
    }
}
