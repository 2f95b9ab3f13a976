/*
 * Binds each art-show item into a list row: title, source name with a fixed fallback, cover image
 * with a default banner, a pin marker, the publish date and side margins that alternate by row
 * position. The Glide RequestManager comes from the activity so image loads follow that activity's
 * lifecycle.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ArtShowAdapter extends BaseQuickAdapter<ArtShowBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;

    public ArtShowAdapter(int layoutResId, List<ArtShowBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtShowBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(String.valueOf(item.getTitle())));
        String organName = item.getSource();
        // An empty source, or the source equal to the full country name, is shown as the fixed
        // department name instead.
        if(TextUtils.isEmpty(organName))  organName = "退役军人事务部";
        else if("中华人民共和国".equals(organName))  organName = "退役军人事务部";
        helper.setText(R.id.tv_organ_name,organName);
        QMUIRadiusImageView ivImg = helper.getView(R.id.iv_img);
        // With no image URL the default banner is loaded directly; otherwise the URL is loaded
        // with the same banner as its fallback.
        if (TextUtil.isEmpty(item.getImageUrl()))
            GlideShowUtils.GlidePicture(glide, R.drawable.banner_default, ivImg);
        else
            GlideShowUtils.GlidePicture(glide, item.getImageUrl(), ivImg, R.drawable.banner_default, true);
        // In this adapter library setGone(id, true) makes the view visible, so the pin marker
        // shows only when isTop is 1.
        if (item.getIsTop() == 1) {
            helper.setGone(R.id.iv_zhiding, true);
        } else {
            helper.setGone(R.id.iv_zhiding, false);
        }
        // Keeps the first 10 characters, e.g. "2020-05-01 08:00:00" gives "2020-05-01"; a null or
        // shorter publishTime is shown as it is.
        String time = item.getPublishTime();
        if (time != null && time.length() > 10) {
            time = time.substring(0, 10);
        }
        helper.setText(R.id.tv_time, time);
        LinearLayout view = helper.getView(R.id.item_thematic);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Odd positions get margins 15 left and 30 right, even positions 30 left and 15 right, in
        // pixels; position 0 gets (30, 0, 15, 0) and position 1 gets (15, 0, 30, 0).
        if (helper.getAdapterPosition() % 2 == 1) {
            layoutParams.setMargins(15, 0, 30, 0);
        } else {
            layoutParams.setMargins(30, 0, 15, 0);
        }
        view.setLayoutParams(layoutParams);
    }

}
