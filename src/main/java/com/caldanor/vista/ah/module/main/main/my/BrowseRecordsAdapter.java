/*
 * Binds each browse-history record to a row showing its title, creation time and an optional cover
 * image, loading the image through the RequestManager it was given.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowseRecordsAdapter extends BaseQuickAdapter<BrowseRecordsBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;

    public BrowseRecordsAdapter(int layoutResId, List<BrowseRecordsBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseRecordsBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_type_2_info, item.getShowTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        ImageView iv_type_2 = helper.getView(R.id.iv_type_2);
        String coverPictures = item.getCoverImg();
        // coverImg may hold several comma-separated URLs, and only the first is shown. For
        // "a.jpg,b.jpg", a.jpg is loaded.
        if (!TextUtils.isEmpty(coverPictures)) {
            // Visibility is set in both branches, because rows are reused and may keep the state
            // of the previous record.
            iv_type_2.setVisibility(View.VISIBLE);
            String[] split = coverPictures.split(",");
            // The menu icon is passed as the placeholder or fallback image.
            GlideShowUtils.GlidePicture(glide, split[0], (ImageView) helper.getView(R.id.iv_type_2), R.drawable.icon_menu_default, true);

        } else {
            iv_type_2.setVisibility(View.GONE);
        }
    }
}
