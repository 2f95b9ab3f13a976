/*
 * Binds each NewsListBean to a newslist_item row. The row gets four text fields (title, source,
 * time, content) and an unread marker, txt_read, that is shown only when isRead() is false.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {
    private RequestManager glide;
    public NewsListAdapter(int layoutResId, List<NewsListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_source,item.getStrSource());
        helper.setText(R.id.txt_time,item.getTime());
        helper.setText(R.id.txt_content,item.getContent());
        // Both branches set the visibility explicitly. A recycled row keeps the state from its
        // last bind, so setting it only one way would leave stale markers on reused views.
        if(item.isRead()){
            helper.getView(R.id.txt_read).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.txt_read).setVisibility(View.VISIBLE);
        }
    }
}
