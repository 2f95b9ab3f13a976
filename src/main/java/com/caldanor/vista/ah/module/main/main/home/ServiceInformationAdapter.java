/*
 * Shows each MainMenuBeanNew as a menu cell, with its module name as the text and its module icon
 * as the image view's background.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.activity.bean.MainMenuBeanNew;

import java.util.List;

public class ServiceInformationAdapter extends BaseQuickAdapter<MainMenuBeanNew, BaseViewHolder> {
    private RequestManager glide;
    /**
     * The item layout must contain tv_menu_item and iv_menu_item, which convert fills for every
     * row.
     */
    public ServiceInformationAdapter(int layoutResId, @Nullable List<MainMenuBeanNew> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainMenuBeanNew item) {
        helper.setText(R.id.tv_menu_item,item.getModuleName());
        // getModuleIcon is used as a drawable resource id, so it has to name an existing drawable.
        helper.getView(R.id.iv_menu_item).setBackgroundResource(item.getModuleIcon());
    }
}
