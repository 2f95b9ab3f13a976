/*
 * Binds user-shown works to cells. Each cell hides its play icon, loads the avatar or a default
 * header, and fills the main image with the first cover picture prefixed by a fixed server base.
 * The name's colour depends on whether a cover exists. All loads go through the RequestManager
 * given to the constructor.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.MilitaryUniversityBean;

import java.util.List;

public class MilitaryUniversityShowAdapter extends BaseQuickAdapter<MilitaryUniversityBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;

    public MilitaryUniversityShowAdapter(int layoutResId, List<MilitaryUniversityBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MilitaryUniversityBean.DataBean.ListBean item) {
        // The play icon is hidden on every row.
        helper.setGone(R.id.iv_play, false);
        if (TextUtil.isEmpty(item.getAvatarImg())) {
            GlideShowUtils.GlidePicture(glide,
                    R.drawable.icon_default_header_my, (ImageView) helper.getView(R.id.iv_header));
        } else {
            GlideShowUtils.GlidePicture(glide,
                    item.getAvatarImg(), (ImageView) helper.getView(R.id.iv_header), true);
        }
        // Without a cover the name is grey (#666666) and the default news picture is shown; with a
        // cover the name is set to white.
        if (TextUtil.isEmpty(item.getCoverPictures())) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#666666"));
            GlideShowUtils.GlidePicture(glide,
                    R.drawable.news_single_default, (ImageView) helper.getView(R.id.iv_img));
        } else {
            helper.setTextColor(R.id.tv_name, Color.WHITE);
            String[] coverPictures = item.getCoverPictures().split(",");
            // The first comma-separated entry is treated as a path and appended to a fixed base
            // address, e.g. "/a.jpg,/b.jpg" loads the base followed by "/a.jpg".
            GlideShowUtils.GlidePicture(glide,
                    "http://203.0.113.10:8001" + coverPictures[0], (ImageView) helper.getView(R.id.iv_img),
                    R.drawable.news_single_default, true);
        }
        // Appending "" makes a null user name display as "null".
        helper.setText(R.id.tv_name, item.getUserName() + "");
    }
}
