/*
 * Binds each search result item to its row by writing the item's name into tv_title;
 * BaseQuickAdapter calls convert for each row it binds.
 */
package com.caldanor.vista.ah.module.main.main.home;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class MainFragmentSearchAdapter extends BaseQuickAdapter<MainFragmentSearchBean.DataBean.ListBean, BaseViewHolder> {

    private RequestManager glide;
    public MainFragmentSearchAdapter(int layoutResId, List<MainFragmentSearchBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentSearchBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName());
    }
}
