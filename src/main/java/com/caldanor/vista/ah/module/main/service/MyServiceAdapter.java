/*
 * Binds MoreItemBean entries to icon-and-name cells and registers its own item click in the
 * constructor, so callers need not set a listener. A tap looks up the item at that position and
 * hands its id, type, name and redirect URI to the host activity.
 */
package com.caldanor.vista.ah.module.main.service;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.ArrayList;

/**
 * The horizontal row of frequently used services at the top of the service tab: icon and name;
 * a tap opens the service through the app router (setClickDetails of the host BaseActivity).
 */
public class MyServiceAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {

    public MyServiceAdapter(int layoutResId, ArrayList<MoreItemBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openService(view, getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItemBean item) {
        // The icon request manager comes from the adapter's own context on every bind, unlike
        // ServiceMenuAdapter, which is given one.
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
        GlideShowUtils.GlideIcon(Glide.with(mContext), item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);
    }

    /**
     * Static and package-private, so it needs no adapter instance; it does nothing when the item
     * is null or the view's context is not a BaseActivity.
     */
    static void openService(View view, MoreItemBean item) {
        if (item != null && view.getContext() instanceof BaseActivity) {
            ((BaseActivity) view.getContext()).setClickDetails(item.getAppId(), item.getAppType(), item.getAppName(), item.getRedirectUri());
        }
    }
}
