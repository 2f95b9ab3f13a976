/*
 * Binds MoreItemBean entries to a layout chosen by the caller, setting the name text and loading
 * the icon. The icon goes through the Glide request manager handed in by the owner, so image loads
 * follow that owner's lifecycle.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

public class SocialServiceItemAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {
    /**
     * Supplied through the constructor rather than created here.
     */
    private RequestManager glide;


    public SocialServiceItemAdapter(int layoutResId, List<MoreItemBean> data,RequestManager glide) {
        super(layoutResId, data);
        this.glide=glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItemBean item) {
        helper.setText(R.id.tv_name, item.getAppName());
        ImageView iv = helper.getView(R.id.iv_icon);
        // news_single_default is the placeholder; the final true flag is passed unchanged to
        // GlideShowUtils.
        GlideShowUtils.GlidePicture(glide, item.getAppIcon(), iv, R.drawable.news_single_default, true);

    }
}
