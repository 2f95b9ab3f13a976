/*
 * Binds each label string into tv_lable of the row layout passed to the constructor; the adapter
 * receives labels that are already separate, so splitting the tag happens before the list is
 * built, and each label passes through TextUtil.isEmptyConvert before display.
 */
package com.caldanor.vista.ah.module.military.service.friends.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.ArrayList;

/**
 * The labels of a comrade in the search result (one label per row, taken from his comma-separated tag).
 */
public class FriendsLablesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FriendsLablesAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_lable, TextUtil.isEmptyConvert(item));
    }
}
