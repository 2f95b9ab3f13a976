/*
 * Loads images into ImageViews through Glide, from either a URL or a drawable id. Each instance
 * binds a RequestManager to an Activity or a Fragment, but every loading method is static and
 * takes the RequestManager as an argument. Callers therefore pass whichever manager matches the
 * view's lifecycle. The shorter URL overloads funnel into the five-argument GlidePicture, which
 * sets the disk caching and the placeholder. The other variants add no-animation or rounded
 * corners on top of the same two branches.
 */
package com.caldanor.vista.ah.core.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;

/**
 * 通用glide工具类
 *
 */

public class GlideShowUtils {
    private Activity activity;
    private Fragment fragment;
    /**
     * Set from Glide.with in whichever constructor runs; only one of activity or fragment is ever
     * assigned. The static methods read none of these fields.
     */
    private RequestManager manager;

    public GlideShowUtils(Activity activity) {
        this.activity = activity;
        manager = Glide.with(activity);
    }

    public GlideShowUtils(Fragment fragment) {
        this.fragment = fragment;
        manager = Glide.with(fragment);
    }

    /**
     * 简单网络图片加载
     * 记得在mainfest中加网络权限
     */
    public static void GlidePicture(RequestManager manager, String url, ImageView img) {
        manager.load(url).into(img);
    }

    /**
     * 网络图片加载
     * hasCache :是否缓存到disk
     */
    public static void GlidePicture(RequestManager manager, String url, ImageView imageView, boolean hasDiskCache) {
        // Uses the content-image default as the placeholder. GlideIcon below differs only in using
        // the generic icon drawable.
        GlidePicture(manager, url, imageView, R.drawable.icon_activity_item_default, hasDiskCache);
    }

    /**
     * 网络图片加载
     * hasCache :是否缓存到disk
     */
    public static void GlideIcon(RequestManager manager, String url, ImageView imageView, boolean hasDiskCache) {
        GlidePicture(manager, url, imageView, R.drawable.common_icon_default, hasDiskCache);
    }


    /**
     * 网络图片加载
     * placeHolderView :占位图
     * hasCache :是否缓存到disk
     */
    public static void GlidePicture(RequestManager manager, String url, ImageView imageView, int placeHolderView, boolean hasDiskCache) {
        // DATA keeps the fetched original bytes on disk, so a later load of the same URL can skip
        // the network but still has to decode. HIGH priority moves this request ahead of
        // normal-priority loads.
        if (hasDiskCache) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .priority(Priority.HIGH)
                    .placeholder(placeHolderView);
            manager.load(url).apply(options).into(imageView);
        } else {
            // NONE writes nothing to disk, so each load fetches again unless Glide's memory cache
            // still holds the result.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolderView);
            manager.load(url).apply(options).into(imageView);
        }
    }


    /**
     * 网络图片加载
     * placeHolderView :占位图
     * hasCache :是否缓存到disk
     */
    public static void GlidePictureUniversity(RequestManager manager, String url, ImageView imageView, int placeHolderView, boolean hasDiskCache) {
        if (hasDiskCache) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .priority(Priority.HIGH)
                    .placeholder(placeHolderView);
            // dontAnimate is applied only on the disk-cached path; the uncached branch below
            // leaves it off.
            manager.load(url).apply(options).dontAnimate().into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolderView);
            manager.load(url).apply(options).into(imageView);
        }
    }


    /**
     * 本地图片加载
     * imageId：R.drawable.id
     */
    public static void GlidePicture(RequestManager manager, int imageId, ImageView imageView) {
        // Loads a bundled resource, so no placeholder or cache policy is set.
        manager.load(imageId).into(imageView);
    }

    /**
     * 网络图片加载，圆角固定为15
     * placeHolderView :占位图
     * hasCache :是否缓存到disk
     */
    public static void GlidePicture(RequestManager manager, String url, ImageView imageView, int placeHolderView, boolean hasDiskCache, int roundingRadius) {
        if (hasDiskCache) {
            // The corners are cut with a 15-pixel RoundedCorners transform on the decoded bitmap,
            // and the same radius is used in both caching branches.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .priority(Priority.HIGH)
                    .placeholder(placeHolderView);
            manager.load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolderView);
            manager.load(url).apply(options).into(imageView);
        }
    }


}
