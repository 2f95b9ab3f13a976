/*
 * Hands each banner page's source to Glide, which loads it into the page's ImageView with options
 * built on each call.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器: loads each banner page (a url or other source Glide takes) with Glide,
 * cropped to fill the page, with the banner placeholder while loading and on failure.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.banner_default)
                .error(R.drawable.banner_default);
        // Glide.with(context) ties the request to that context's lifecycle, and into cancels any
        // earlier load on the same ImageView when pages are reused.
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
