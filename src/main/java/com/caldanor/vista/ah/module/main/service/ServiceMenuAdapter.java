/*
 * Binds MoreItemBean entries to grid cells, setting the name through TextUtil.isEmptyConvert and
 * loading the icon. Unlike MyServiceAdapter, it registers no click listener, and icon loads go
 * through a RequestManager supplied by its creator.
 */
package com.caldanor.vista.ah.module.main.service;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

/**
 * Grid cell of one area service: icon and name. The screen handles the tap.
 */
public class ServiceMenuAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {
    /**
     * Supplied by the caller, so icon loads follow whatever lifecycle that Glide RequestManager
     * was created for.
     */
    private RequestManager glide;

    public ServiceMenuAdapter(int layoutResId, List<MoreItemBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItemBean item) {
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
        GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);
    }
}
