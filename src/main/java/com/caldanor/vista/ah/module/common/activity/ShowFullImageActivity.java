/*
 * Shows a list of image addresses full screen in a swipeable pager, opening at a chosen page and
 * closing when any image is tapped. initView copies the imgs extra into images, clamps the start
 * position and keeps the "n/total" label in step with the current page. The adapter builds one
 * ImageView per page as needed, loads it with Glide and removes it when the pager drops it.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldanor.vista.ah.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：参数 imgs（图片地址列表），position（先显示第几张）；左右滑动切换，点击图片关闭
 */
public class ShowFullImageActivity extends BaseNoBarActivity {

    private final List<String> images = new ArrayList<>();
    private TextView tvIndex;

    @Override
    public int initLayout() {
        return R.layout.activity_show_full_image;
    }

    @Override
    public void initView() {
        Serializable imgs = getIntent().getSerializableExtra("imgs");
        // Anything other than a List leaves images empty, which gives an empty pager and a blank
        // label; null entries are skipped.
        if (imgs instanceof List) {
            for (Object img : (List<?>) imgs) {
                if (img != null) {
                    images.add(String.valueOf(img));
                }
            }
        }
        int position = getIntent().getIntExtra("position", 0);
        // A start position out of range falls back to the first image: with three images, position
        // 5 becomes 0 and the label reads 1/3.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_full_image);
        tvIndex = (TextView) findViewById(R.id.tv_full_image_index);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        viewPager.setCurrentItem(position, false);
        // The label is set directly because moving to page 0, which is already the pager's current
        // page, fires no onPageSelected.
        showIndex(position);
    }

    @Override
    protected void initImmersionBar() {
        immersionBar.statusBarDarkFont(false, 0f).init();
    }

    private void showIndex(int position) {
        // The label stays empty for zero or one image; with five images, on the third page it
        // shows 3/5.
        tvIndex.setText(images.size() > 1 ? (position + 1) + "/" + images.size() : "");
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAty();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ShowFullImageActivity.this).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is needed; otherwise pages the pager drops would stay attached to
            // the container.
            container.removeView((View) object);
        }
    }
}
