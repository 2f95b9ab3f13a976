/*
 * Binds each search result to a row with a cover image, a title, a badge and subtitle chosen by
 * type, and a view-count label. The Glide RequestManager comes from the hosting activity, so image
 * loads follow that activity's lifecycle.
 */
package com.caldanor.vista.ah.module.main.main.military;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;

import java.util.List;

public class SearchActivityAdapter extends BaseQuickAdapter<RecreationalActivitiesBean.DataBean.ListBean, BaseViewHolder> {


    private RequestManager glide;

    public SearchActivityAdapter(int layoutResId, @Nullable List<RecreationalActivitiesBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreationalActivitiesBean.DataBean.ListBean item) {

        String coverPictures = item.getCoverImg();

        // With no cover, a default drawable is shown. Otherwise only the first comma-separated
        // entry is loaded: "a.jpg,b.jpg" loads a.jpg, with a placeholder drawable while it loads.
        if (TextUtil.isEmpty(coverPictures)) {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_activity_item_default, (ImageView) helper.getView(R.id.iv_img));
        } else {
            String[] split = coverPictures.split(",");
            GlideShowUtils.GlidePicture(
                    glide,
                    split[0],
                    (ImageView) helper.getView(R.id.iv_img),
                    R.drawable.news_more_default, true);
        }
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        // "join" shows the start-end time range and the sign-up badge, and "quse" shows the
        // operator name and the survey badge; other types leave these views unchanged.
        if ("join".equals(item.getType())) {
            helper.setText(R.id.tv_location, item.getStartTime() + "-" +item.getEndTime());
            helper.setBackgroundRes(R.id.rl_state,R.drawable.icon_huodong);
            helper.setText(R.id.tv_state,"活动报名");
        }else if ("quse".equals(item.getType())) {
            helper.setBackgroundRes(R.id.rl_state,R.drawable.icon_question);
            helper.setText(R.id.tv_state,"调查问卷");
            helper.setText(R.id.tv_location, TextUtil.isEmptyConvert(item.getOperatorName()));
        }
        // The count is turned into text before isEmptyConvert and then given the viewers suffix.
        helper.setText(R.id.tv_num, TextUtil.isEmptyConvert(""+ item.getVisitation())+"人浏览");
    }
}
