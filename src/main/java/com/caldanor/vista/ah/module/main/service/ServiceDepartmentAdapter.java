/*
 * Binds each MoreItemBean to one row of a BaseQuickAdapter list. The app name fills the title, the
 * description fills the content text, and the icon URL is loaded through GlideShowUtils with the
 * RequestManager the caller supplies.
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

public class ServiceDepartmentAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {
    private RequestManager glide;

    /**
     * The caller's RequestManager is kept so icon loads follow the host screen's lifecycle instead
     * of one this adapter creates.
     */
    public ServiceDepartmentAdapter(int layoutResId, List<MoreItemBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItemBean item) {
        helper.setText(R.id.tv_menu_item_title, TextUtil.isEmptyConvert(item.getAppName()));
        // The description is set when present and cleared otherwise, so recycled holders do not
        // keep the text from an earlier item.
        if (!TextUtil.isEmpty(item.getAppDesc())) {
            helper.setText(R.id.tv_menu_item_content, TextUtil.isEmptyConvert(item.getAppDesc()));
        } else {
            helper.setText(R.id.tv_menu_item_content, "");
        }
        // Each bind reloads the icon into the row's ImageView, so a recycled row shows the current
        // item's image.
        GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);

    }

}
