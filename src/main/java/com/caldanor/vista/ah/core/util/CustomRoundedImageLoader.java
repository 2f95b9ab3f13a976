/*
 * Supplies the banner library with rounded images. createImageView returns a RoundAngleImageView,
 * and displayImage later loads a path into that view through Glide, with a rounding transform and
 * the banner placeholder.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;
import com.xw.banner.loader.ImageLoaderInterface;
import com.xw.banner.view.RoundAngleImageView;

public class CustomRoundedImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        RequestOptions myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(context, 6));
        myOptions.placeholder(R.drawable.banner_default);
        // The cast assumes the view came from createImageView or is otherwise an ImageView. The
        // path is handed to Glide unchanged, so any model Glide accepts will load.
        Glide.with(context).load(path).apply(myOptions).into((ImageView) imageView);
    }
    @Override
    public ImageView createImageView(Context context) {
        RoundAngleImageView  roundedImg = new RoundAngleImageView(context);
        return roundedImg;
    }
}
