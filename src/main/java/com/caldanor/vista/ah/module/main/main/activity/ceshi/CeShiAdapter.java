/*
 * Binds each CeShiBean to one grid cell: the bean's code fills both text views, and every cell's
 * image is loaded through the shared Glide RequestManager from the same fixed address, with
 * news_single_default as its placeholder drawable.
 */
package com.caldanor.vista.ah.module.main.main.activity.ceshi;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

public class CeShiAdapter extends BaseQuickAdapter<CeShiBean, BaseViewHolder> {
    /**
     * Supplied by the hosting fragment, so image loads follow that fragment's lifecycle.
     */
    private RequestManager glide;

    public CeShiAdapter(int layoutResId, List<CeShiBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, CeShiBean item) {
        helper.setText(R.id.tv_name, item.getCode());
        helper.setText(R.id.tv_title,item.getCode());
        GlideShowUtils.GlidePicture(glide, "https://oss.service-platform.example:9433/tyjr-oss/tyjrfs/view/636373f44367eb6e5fc42c60.png", (ImageView) helper.getView(R.id.iv_img), R.drawable.news_single_default, true);
    }


}
