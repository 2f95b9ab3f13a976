/*
 * Binds each administrator row of the roll-call picker to the given item layout, writing only the
 * user name, passed through TextUtil.isEmptyConvert, into the name view.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

public class ManagePersonAdapter extends BaseQuickAdapter<OrganManagePersonBean.DataBean, BaseViewHolder> {
    public ManagePersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganManagePersonBean.DataBean item) {
        helper.setText(R.id.tv_name,TextUtil.isEmptyConvert(item.getUser_name()));

    }
}
