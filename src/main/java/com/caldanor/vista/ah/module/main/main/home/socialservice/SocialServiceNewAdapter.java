/*
 * Binds each social service to a grid cell. The background image is loaded as a bitmap and set as
 * the background of rl_gw once it is ready. The icon goes through GlideShowUtils with
 * socialservice_gouwu as placeholder, and the title shows the item's remake.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

public class SocialServiceNewAdapter extends BaseQuickAdapter<SocialServiceNewBean.DataBean, BaseViewHolder> {

    /**
     * Context given by the owner and used for every Glide.with call in convert.
     */
    private Context mContext;

    public SocialServiceNewAdapter(Context context) {
        super(R.layout.item_social_service_new);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SocialServiceNewBean.DataBean item) {

        // SimpleTarget is not tied to an ImageView, so the bitmap arrives in onResourceReady and
        // is applied by hand; helper is final so the anonymous class can capture it.
        Glide.with(mContext).asBitmap().load(item.getBgImgUri()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Wrapping the bitmap in a Drawable lets it serve as the view's background.
                Drawable drawable = new BitmapDrawable(resource);
                helper.getView(R.id.rl_gw).setBackground(drawable);
            }
        });
        GlideShowUtils.GlidePicture(Glide.with(mContext), item.getIconImgUri(),
                (ImageView) helper.getView(R.id.image_social), R.drawable.socialservice_gouwu, false);
        helper.setText(R.id.txt_socialname, item.getRemake());
    }
}
