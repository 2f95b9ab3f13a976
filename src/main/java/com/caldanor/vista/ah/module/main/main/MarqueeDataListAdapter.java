/*
 * Binds one list row per notice entry, filling the title and publish-time text views of the row
 * layout passed in by the caller.
 */
package com.caldanor.vista.ah.module.main.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;

import java.util.List;

public class MarqueeDataListAdapter extends BaseQuickAdapter<NewsInformationBean.DataBean.ListBean, BaseViewHolder> {

    public MarqueeDataListAdapter(int layoutResId, List<NewsInformationBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInformationBean.DataBean.ListBean item) {
        helper.setText(R.id.txt_title, item.getTitle());
        helper.setText(R.id.txt_date, item.getPublishTime());
    }
}
