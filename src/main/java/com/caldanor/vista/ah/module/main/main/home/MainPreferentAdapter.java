/*
 * Binds preferential-app entries from the main page data to list items, loading only each app's
 * icon into iv_menu_item through the shared Glide request manager, with icon_menu_default as the
 * default image.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

public class MainPreferentAdapter extends BaseQuickAdapter<MainFragmentBean.DataBean.PreferentialBean,
        BaseViewHolder> {
    private RequestManager glide;

    public MainPreferentAdapter(int layoutResId, List<MainFragmentBean.DataBean.PreferentialBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentBean.DataBean.PreferentialBean item) {
        // No text is set for these items, unlike MainPreferentTabAdapter, which also shows the app
        // name.
        GlideShowUtils.GlidePicture(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item),
                R.drawable.icon_menu_default, true);
    }
}
