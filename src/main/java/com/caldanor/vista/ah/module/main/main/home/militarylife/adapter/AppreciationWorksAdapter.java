/*
 * Binds each work to an item_appreciation_works row showing its praise count, title and organ
 * name, and loads its first cover picture through GlideShowUtils with the default banner as
 * placeholder.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.MilitaryUniversityBean;

public class AppreciationWorksAdapter extends BaseQuickAdapter<MilitaryUniversityBean.DataBean.ListBean, BaseViewHolder> {
    public AppreciationWorksAdapter() {
        super(R.layout.item_appreciation_works);

    }

    @Override
    protected void convert(BaseViewHolder helper, MilitaryUniversityBean.DataBean.ListBean item) {
        // The holder is marked non-recyclable, so RecyclerView does not put it back in its pool
        // for reuse at another position.
        helper.setIsRecyclable(false);
        helper.setText(R.id.item_works_like, String.valueOf(item.getPraisePoints()))
                .setText(R.id.item_works_title, item.getTitle())
                .setText(R.id.item_works_organName, item.getOrganName());
        if (!TextUtil.isEmpty(item.getCoverPictures())) {
            // Cover pictures arrive as one comma-separated string and only the first entry is
            // shown, e.g. "a.jpg,b.jpg" loads "a.jpg". When the string is empty, no image load is
            // started here.
            String[] coverPictures = item.getCoverPictures().split(",");
            GlideShowUtils.GlidePictureUniversity(Glide.with(mContext), coverPictures[0], (ImageView) helper.getView(R.id.item_works_img), R.drawable.banner_default, true);
        }
    }
}
