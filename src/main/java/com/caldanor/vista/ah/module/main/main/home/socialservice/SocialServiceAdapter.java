/*
 * Binds each service app to a grid cell. It loads the icon through GlideShowUtils with a default
 * drawable and sets the name and description text. It also gives the cell background horizontal
 * margins that depend on its column in a three-column grid.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class SocialServiceAdapter extends BaseQuickAdapter<SocialServiceBean.DataBean, BaseViewHolder> {

    public SocialServiceAdapter() {
        // Every row inflates item_social_service, which convert then fills.
        super(R.layout.item_social_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialServiceBean.DataBean item) {

        GlideShowUtils.GlidePicture(Glide.with(mContext), item.getAppIcon(),
                (ImageView) helper.getView(R.id.item_social_img)
                , R.drawable.news_more_default, false);
        helper.setText(R.id.item_social_content, item.getAppDesc())
                .setText(R.id.item_social_title, item.getAppName());
        QMUIRoundLinearLayout item_social_bg = helper.getView(R.id.item_social_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_social_bg.getLayoutParams();
        // spacing depends on the column in the 3-column grid
        switch (helper.getAdapterPosition()%3){
            case 0:
                layoutParams.rightMargin = 10;
                break;
            case 1:
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;
                break;
            case 2:
                layoutParams.leftMargin = 10;
                break;
        }
        // Reassigning the params makes the changed margins take effect on the next layout.
        item_social_bg.setLayoutParams(layoutParams);
    }
}
