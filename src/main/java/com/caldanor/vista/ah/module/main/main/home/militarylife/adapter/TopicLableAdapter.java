/*
 * Binds topic details into a two-column grid of item_topic_details cells. Each cell shows an image
 * or the default banner, the title, a source label and the date part of the publish time. Its side
 * margins depend on the parity of its position, giving the outer edges a wider margin than the
 * inner gap between the two columns.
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
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.TopicDetailsBean;

public class TopicLableAdapter extends BaseQuickAdapter<TopicDetailsBean.DataBean.ListBean, BaseViewHolder> {
    public TopicLableAdapter() {
        super(R.layout.item_topic_details);

    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailsBean.DataBean.ListBean item) {
        if (TextUtil.isEmpty(item.getImageUrl())) {
            GlideShowUtils.GlidePicture(Glide.with(mContext),
                    R.drawable.banner_default, (ImageView) helper.getView(R.id.item_topic_img));
        } else {
            GlideShowUtils.GlidePicture(Glide.with(mContext),
                    item.getImageUrl(), (ImageView) helper.getView(R.id.item_topic_img), R.drawable.banner_default, true);
        }
        // A null or empty source and the checked literal both become the fixed department label;
        // any other source is shown unchanged.
        String s = item.getSource();
        if (TextUtils.isEmpty(s)) {
            s = "退役军人事务部";
        } else if ("中华人民共和国".equals(s)) {
            s = "退役军人事务部";
        }
        // Keeps the first 10 characters, the date part of e.g. "2020-01-31 08:00:00". A shorter or
        // null publish time is shown as it is.
        String time = item.getPublishTime();
        if (time != null && time.length() > 10) {
            time = time.substring(0, 10);
        }
        helper.setText(R.id.tv_time, time);

        helper.setText(R.id.item_topic_title, item.getTitle())
                .setText(R.id.item_topic_name, s);
        // Two-column grid: odd positions sit on the right, even on the left
        LinearLayout ll_item = helper.getView(R.id.item_topic);
        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
        // getAdapterPosition is the position in the whole adapter, so any row placed before the
        // items shifts which column each card lands in. NO_POSITION (-1) gives -1 % 2 = -1 and
        // takes the else branch.
        if (helper.getAdapterPosition() % 2 == 1) {
            // Margins are raw pixels. Position 1 gets left 15 and right 30, while position 0 gets
            // left 30 and right 15.
            l1.setMargins(15, 0, 30, 0);
        } else {
            l1.setMargins(30, 0, 15, 0);
        }
        // The params are set again so the view requests a layout with the changed margins.
        ll_item.setLayoutParams(l1);
    }
}
