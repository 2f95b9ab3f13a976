/*
 * Binds art broadcast topics to item_artbroadcast_view rows. Each row gets the project image, or
 * the default banner when no image URL is set, plus the project name and a department label
 * derived from the organ name. Glide is bound to the library's mContext, and the adapter holds no
 * state of its own.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.ArtBroadcastTopicBean;

public class ArtBroadcastTopicAdapte extends BaseQuickAdapter<ArtBroadcastTopicBean.DataBean.ListBean, BaseViewHolder> {
    public ArtBroadcastTopicAdapte() {
        super(R.layout.item_artbroadcast_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArtBroadcastTopicBean.DataBean.ListBean item) {
        if (TextUtil.isEmpty(item.getProjectImg())) {
            GlideShowUtils.GlidePicture(Glide.with(mContext),
                    R.drawable.banner_default, (ImageView) helper.getView(R.id.item_artbroadcast_img));
        } else {
            GlideShowUtils.GlidePicture(Glide.with(mContext),
                    item.getProjectImg(), (ImageView) helper.getView(R.id.item_artbroadcast_img), R.drawable.banner_default, true);
        }
        // The department label starts empty and is replaced only in the second branch. A literal
        // "null" organ name, or any organ name other than the checked literal, leaves the label
        // empty.
        String str = "";
        if ("null".equals(item.getOrganName())) {
            str = "";
        } else if ("中华人民共和国".equals(item.getOrganName())) {
            // The checked organ-name literal is displayed as this fixed department label.
            str = "退役军人事务部";
        }
        helper.setText(R.id.item_artbroadcast_title, item.getProjectName())
                .setText(R.id.item_artbroadcast_department, str);

    }
}
