/*
 * Fills each grid cell with a service name and icon from a MoreItemBean, loading remote icons
 * through the Glide RequestManager given at construction.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

public class HomeCommonServiceAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {
    private RequestManager glide;

    public HomeCommonServiceAdapter(int layoutResId, List<MoreItemBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItemBean item) {
        // An entry named "更多" is shown with that fixed label and a bundled drawable, and the
        // method returns before any Glide load, so that entry's icon URL is never used.
        if (item.getAppName().equals("更多")) {
            helper.setText(R.id.tv_name, "更多");
            helper.setImageResource(R.id.iv_img, R.drawable.home_gengduo);
            return;
        }
        helper.setText(R.id.tv_name, item.getAppName());
        GlideShowUtils.GlidePicture(this.glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_img), R.drawable.news_single_default, true);
    }
}
