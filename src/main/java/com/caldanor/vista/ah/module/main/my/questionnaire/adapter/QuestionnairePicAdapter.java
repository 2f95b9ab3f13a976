/*
 * Shows picked pictures as square tiles, three to a row. An entry of type "normal" acts as the add
 * tile with a placeholder image and no close icon. Every other entry loads its file's path through
 * Glide and shows a close icon, whose taps go to the adapter's child click listener.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.main.my.questionnaire.bean.PicBean;

import java.util.List;

public class QuestionnairePicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    private RequestManager glide;
    private int imageWidth;
    private Activity mContext;

    public QuestionnairePicAdapter(int layoutResId, List<PicBean> data, RequestManager glide, Activity mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        // The tile side is the window width minus the dp_60 dimension, split into three. For a
        // 1080-pixel window and a dp_60 of 180 pixels, that is (1080 - 180) / 3 = 300 pixels,
        // fixed once for the adapter's life.
        imageWidth = (int) ((ScreenUtils.getWindowWH(mContext)[0] - mContext.getResources().getDimension(R.dimen.dp_60)) / 3);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        RelativeLayout itemRl = helper.getView(R.id.rl_item);
        ImageView imageView = helper.getView(R.id.pic);
        RelativeLayout.LayoutParams img_ll = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        img_ll.height = imageWidth;
        img_ll.width = imageWidth;
        img_ll.rightMargin= (int) mContext.getResources().getDimension(R.dimen.dp_10);
        itemRl.setLayoutParams(img_ll);
        // Calling equals on the literal sends a null type to the picture branch, which needs a
        // non-null file to read a path from.
        if ("normal".equals(item.getType())) {
            imageView.setImageResource(R.drawable.pic_add);
            helper.getView(R.id.pic_close).setVisibility(View.GONE);
        } else {
            GlideShowUtils.GlidePicture(glide, item.getFile().getPath(), imageView);
            helper.getView(R.id.pic_close).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.pic_close);
    }
}
