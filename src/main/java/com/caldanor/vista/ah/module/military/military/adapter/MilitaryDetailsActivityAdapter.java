/*
 * Binds each recreational-activity row: the cover image is loaded through the Glide request
 * manager passed in at construction, the title goes into the title view, and the visitation count
 * is shown with a "浏览" suffix.
 */
package com.caldanor.vista.ah.module.military.military.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CornerImageView;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;

import java.util.List;

public class MilitaryDetailsActivityAdapter extends BaseQuickAdapter<RecreationalActivitiesBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Supplied by the host screen so that image loads follow that screen's lifecycle.
     */
    private RequestManager glide;

    public MilitaryDetailsActivityAdapter(int layoutResId, List<RecreationalActivitiesBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreationalActivitiesBean.DataBean.ListBean item) {
        GlideShowUtils.GlidePicture(glide, item.getCoverImg(), (CornerImageView) helper.getView(R.id.iv_activity_bg));
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        // The count is joined to the suffix as it stands, so a count of 12 shows "12 浏览".
        helper.setText(R.id.tv_read_count, item.getVisitation() + " 浏览");
    }
}
