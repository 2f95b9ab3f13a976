/*
 * Binds each recommendation to a row: a cover image, the title, and a badge, location or time line
 * and count label chosen by itemType. The RequestManager is supplied by the fragment, so every
 * image load goes through the same Glide instance. The four handled types share the layout; health
 * and tour use the same badge background.
 */
package com.caldanor.vista.ah.module.main.main.exclusive;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

public class ExclusiveRecommendAdapter extends BaseQuickAdapter<ExclusiveBean.DataBean, BaseViewHolder> {
    private RequestManager glide;

    public ExclusiveRecommendAdapter(int layoutResId, List<ExclusiveBean.DataBean> data, RequestManager requestManager) {
        super(layoutResId, data);
        glide = requestManager;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExclusiveBean.DataBean item) {
        String coverPictures = item.getCoverPictures();
        // An empty cover shows the default drawable; otherwise the field is split on commas and
        // only the first image is used, e.g. "a.jpg,b.jpg" loads "a.jpg".
        if (TextUtil.isEmpty(coverPictures)) {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_activity_item_default, ((ImageView) helper.getView(R.id.iv_img)));
        } else {
            String[] imgs = coverPictures.split(",");
            GlideShowUtils.GlidePicture(glide, imgs[0], ((ImageView) helper.getView(R.id.iv_img)), R.drawable.news_more_default, true);
        }

        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        // Any itemType other than these four leaves the badge, location and count views untouched
        // in this call.
        if ("activity".equals(item.getItemType())) {
            // Start and end times are joined with a hyphen, e.g. "09:00" and "11:00" give
            // "09:00-11:00"; unlike the other fields they are not passed through isEmptyConvert.
            helper.setText(R.id.tv_location, item.getStartTime() + "-" + item.getEndTime());
            helper.setBackgroundRes(R.id.rl_state, R.drawable.icon_huodong);
            helper.setText(R.id.tv_state, "活动报名");
            helper.setText(R.id.tv_num, TextUtil.isEmptyConvert(item.getVisitation()) + "人报名");
        } else if ("question".equals(item.getItemType())) {
            helper.setBackgroundRes(R.id.rl_state, R.drawable.icon_question);
            helper.setText(R.id.tv_state, "调查问卷");
            helper.setText(R.id.tv_location, TextUtil.isEmptyConvert(item.getSource()));
            helper.setText(R.id.tv_num, TextUtil.isEmptyConvert(item.getVisitation()) + "人浏览");
        } else if ("health".equals(item.getItemType())) {
            helper.setBackgroundRes(R.id.rl_state, R.drawable.icon_travel);
            helper.setText(R.id.tv_state, "健康养生");
            helper.setText(R.id.tv_location, TextUtil.isEmptyConvert(item.getSource()));
            helper.setText(R.id.tv_num, TextUtil.isEmptyConvert(item.getVisitation()) + "人浏览");
        } else if ("tour".equals(item.getItemType())) {
            helper.setBackgroundRes(R.id.rl_state, R.drawable.icon_travel);
            helper.setText(R.id.tv_state, "旅游推荐");
            helper.setText(R.id.tv_location, TextUtil.isEmptyConvert(item.getSource()));
            helper.setText(R.id.tv_num, TextUtil.isEmptyConvert(item.getVisitation()) + "人浏览");
        }
    }

}
