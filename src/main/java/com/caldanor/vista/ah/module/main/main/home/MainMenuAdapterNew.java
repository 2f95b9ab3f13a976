/*
 * Binds each home-menu entry of the response bean to one grid cell. BaseQuickAdapter calls convert
 * once per visible item. Each call writes the app name into the text view and hands the icon URL
 * to GlideShowUtils along with the shared Glide RequestManager.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

public class MainMenuAdapterNew extends BaseQuickAdapter<MainFragmentBean.DataBean.HomemidBean,BaseViewHolder> {
    /**
     * The caller supplies this so that image loads follow that caller's Glide lifecycle rather
     * than a new manager per cell.
     */
    private RequestManager glide;
    public MainMenuAdapterNew(int layoutResId, List<MainFragmentBean.DataBean.HomemidBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide=glide;
    }

    /**
     * The cell's ImageView is passed with a default drawable and a true flag to
     * GlideShowUtils.GlidePicture, which does the actual load.
     */
    @Override
    protected void convert(BaseViewHolder helper, MainFragmentBean.DataBean.HomemidBean item) {
        helper.setText(R.id.tv_menu_item,item.getAppName());
        GlideShowUtils.GlidePicture(glide, item.getAppIcon(),
                (ImageView) helper.getView(R.id.iv_menu_item),
                R.drawable.icon_menu_default,
                true);
    }
}
