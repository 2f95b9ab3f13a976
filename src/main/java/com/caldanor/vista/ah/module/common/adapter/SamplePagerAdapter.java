/*
 * Pages through a list of image addresses in a ViewPager, one zoomable PhotoView per page, loaded
 * through GlideShowUtils with the common_default drawable. A tap on the photo or beside it goes to
 * the listener given to setOnItemClickListener. That listener must be set before the first tap,
 * since it is called without a null check. Each page view serves as its own key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.caldanor.vista.ah.module.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.luck.picture.lib.photoview.OnOutsidePhotoTapListener;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {

    /**
     * Kept by reference, so getCount reports the current size of the caller's list.
     */
    private List<String> image;
    private RequestManager glide;

    public interface OnMyItemClickListener {
        void onItemClick(View view);
    }

    private OnMyItemClickListener mOnMyItemClickListener;

    public void setOnItemClickListener(OnMyItemClickListener l) {
        mOnMyItemClickListener = l;
    }

    public SamplePagerAdapter(List<String> image, RequestManager glide) {
        this.image = image;
        this.glide = glide;
    }

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // A new PhotoView is built for every page the pager instantiates; views are not reused.
        PhotoView photoView = new PhotoView(container.getContext());

        GlideShowUtils.GlidePicture(glide, image.get(position), photoView,
                R.drawable.common_default,false);
        container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                mOnMyItemClickListener.onItemClick(view);
            }
        });

        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                mOnMyItemClickListener.onItemClick(imageView);
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the PhotoView that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
