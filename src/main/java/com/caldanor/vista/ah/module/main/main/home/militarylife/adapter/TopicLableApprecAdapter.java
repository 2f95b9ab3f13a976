/*
 * Binds newer works into the same item_topic_details grid cell used for topics. Each cell shows
 * the first cover picture or the default banner, the title and an organ label, with the same
 * parity-based margins as the topic grid. Images load through Glide bound to the adapter's
 * mContext.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorksBean;

public class TopicLableApprecAdapter extends BaseQuickAdapter<NewWorksBean.DataBean.ListBean, BaseViewHolder> {
    public TopicLableApprecAdapter() {
        super(R.layout.item_topic_details);
    }
    @Override
    protected void convert(BaseViewHolder helper, NewWorksBean.DataBean.ListBean item) {
        // With no cover pictures the image is reset to the default.
        if (!TextUtil.isEmpty(item.getCoverPictures())) {
            // The cover string is split on commas and only the first picture is loaded, e.g.
            // "x.png,y.png" loads "x.png".
            String[] coverPictures = item.getCoverPictures().split(",");
            GlideShowUtils.GlidePictureUniversity(Glide.with(mContext), coverPictures[0],
                    (ImageView) helper.getView(R.id.item_topic_img), R.drawable.banner_default, true);
        } else {
            helper.setImageResource(R.id.item_topic_img, R.drawable.banner_default);
        }
        // Null or empty organ names and the checked literal all map to the fixed department label;
        // any other name is shown as given.
        String s = item.getOrganName();
        if (TextUtils.isEmpty(s)) {
            s = "退役军人事务部";
        } else if ("中华人民共和国".equals(s)) {
            s = "退役军人事务部";
        }
        helper.setText(R.id.item_topic_title, item.getTitle()).setText(R.id.item_topic_name, s );
        // Two-column grid: odd positions sit on the right, even on the left
        LinearLayout ll_item = helper.getView(R.id.item_topic);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
        // Position 1 gets left 15 and right 30 pixels and position 2 gets left 30 and right 15, so
        // the two cells in each row mirror each other.
        if (helper.getAdapterPosition() % 2 == 1) {
            l1.setMargins(15, 0, 30, 0);
        } else {
            l1.setMargins(30, 0, 15, 0);
        }
        ll_item.setLayoutParams(l1);
    }

}
