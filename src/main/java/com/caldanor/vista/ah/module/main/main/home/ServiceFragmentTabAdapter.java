/*
 * Binds each DataBean record to one list row by writing its title, resources and publishDate into
 * three text views of the row layout.
 */
package com.caldanor.vista.ah.module.main.main.home;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class ServiceFragmentTabAdapter extends BaseQuickAdapter<ServiceFragmentBean.DataBean,BaseViewHolder> {
    private RequestManager glide;

    public ServiceFragmentTabAdapter(int layoutResId, List<ServiceFragmentBean.DataBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide=glide;
    }

    /**
     * BaseQuickAdapter calls this for every row it binds. All three texts are set on each call, so
     * a recycled row never keeps another record's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, ServiceFragmentBean.DataBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_author,item.getResources());
        helper.setText(R.id.txt_date,item.getPublishDate());
    }
}
