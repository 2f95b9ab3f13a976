/*
 * Binds each base list item into a BaseQuickAdapter row. Name, distance and address go through
 * TextUtil.isEmptyConvert before display, and the call icon is exposed as a child click.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.bean.EntrepreneurialBean;

import java.util.List;

public class EntrepreneurialBaseListAdapter extends BaseQuickAdapter<EntrepreneurialBean.DataBean.ListBean, BaseViewHolder> {
    public EntrepreneurialBaseListAdapter(int layoutResId, List<EntrepreneurialBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntrepreneurialBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getBaseName()));
        helper.setText(R.id.tv_distance, TextUtil.isEmptyConvert(item.getDistance()));
        helper.setText(R.id.tv_address, TextUtil.isEmptyConvert(item.getAddress()));
        // Registering iv_call routes call taps to the owner's child-click listener, apart from
        // whole-row taps, so the owner can dial without opening the item.
        helper.addOnClickListener(R.id.iv_call);
    }
}
