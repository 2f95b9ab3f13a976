/*
 * Fills each row of a list with one role name: BaseQuickAdapter inflates layoutResId per row and
 * hands convert the row's String.
 */
package com.caldanor.vista.ah.module.main.my.card.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/**
 * 电子身份卡上的身份列表：one role name per row.
 */
public class CardJobAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CardJobAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The name passes through TextUtil.isEmptyConvert first, the same helper the login screen
        // uses on values that may be missing.
        helper.setText(R.id.tv_job, TextUtil.isEmptyConvert(item));
    }
}
