/*
 * Binds each NewsTabListBean.DataBean.ListBean to a row and colors it by read state. The source
 * string goes into the txt_content view, not a separate source view. Title and content colors are
 * reset on every bind, so recycled rows never keep another item's colors.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class NewsVerticalAdapter extends BaseQuickAdapter<NewsTabListBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;
    public NewsVerticalAdapter(int layoutResId, List<NewsTabListBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsTabListBean.DataBean.ListBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_content,item.getSource());
        helper.setText(R.id.txt_date, item.getPublishTime());
        TextView txt_content = helper.getView(R.id.txt_content);
        TextView txt_title = helper.getView(R.id.txt_title);
        // Read items are shown in a dimmer color
        if (item.getIsRead()==0){
            txt_content.setTextColor(Color.parseColor("#353535"));
            txt_title.setTextColor(Color.parseColor("#000000"));
        }else{
            // Color.parseColor reads an eight-digit value as ARGB, so this is grey with alpha
            // 0x99, about 60% opacity, unlike the opaque title grey below it.
            txt_content.setTextColor(Color.parseColor("#99999999"));
            txt_title.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }
}
