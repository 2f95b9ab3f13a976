/*
 * Binds each top-menu entry of the home data to a list row, setting its app name and loading its
 * app icon. One caller-supplied Glide RequestManager serves every row's image request.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

public class MainBannerTabAdapter extends BaseQuickAdapter<MainFragmentBean.DataBean.HometopBean, BaseViewHolder> {
    private RequestManager glide;


    public MainBannerTabAdapter( int layoutResId, List<MainFragmentBean.DataBean.HometopBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentBean.DataBean.HometopBean item) {
        helper.setText(R.id.tv_menu_item, item.getAppName());
        GlideShowUtils.GlidePicture(
                glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), R.drawable.icon_menu_default, true);
    }


}
