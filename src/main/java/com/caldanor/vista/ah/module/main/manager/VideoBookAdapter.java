/*
 * Binds each person entry of ManagePersonBean's list to a row that shows a round avatar and the
 * person's name.
 */
package com.caldanor.vista.ah.module.main.manager;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;

import java.util.List;

public class VideoBookAdapter extends BaseQuickAdapter<ManagePersonBean.DataBean.ListBean, BaseViewHolder> {

    private RequestManager glide;

    public VideoBookAdapter(int layoutResId, List<ManagePersonBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagePersonBean.DataBean.ListBean item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_header);
        // Icon and name are both passed through TextUtil.isEmptyConvert before use. The avatar
        // call also passes icon_default_header_my and a true flag to GlidePicture.
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getIcon()), circleImageView, R.drawable.icon_default_header_my, true);
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getPersonName()));
    }
}
