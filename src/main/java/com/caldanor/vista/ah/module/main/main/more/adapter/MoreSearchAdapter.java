/*
 * Shows search results as a plain list, binding each result's app name and icon into the layout
 * the caller passes in. There is no edit mode and no click handling here.
 */
package com.caldanor.vista.ah.module.main.main.more.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreSearchBean;

import java.util.List;

public class MoreSearchAdapter extends BaseQuickAdapter<MoreSearchBean.DataBean.QueryBean, BaseViewHolder> {

    private RequestManager glide;

    public MoreSearchAdapter(int layoutResId, List<MoreSearchBean.DataBean.QueryBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreSearchBean.DataBean.QueryBean item) {
        // The row layout must contain tv_menu_item and iv_menu_item. The name goes through
        // TextUtil.isEmptyConvert before it is shown.
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
        GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);

    }
}
