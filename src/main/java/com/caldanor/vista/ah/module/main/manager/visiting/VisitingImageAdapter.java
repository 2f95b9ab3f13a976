/*
 * Binds picture URLs into square cells sized so that three fit across the screen. The constructor
 * works out the cell width once. convert then loads each image through the shared Glide manager
 * and applies that size plus a right margin.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.List;

/**走访图片集适配器
 *
 */
public class VisitingImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private float marginRight;
    private float itemWidth;
    private RequestManager glide;
    public VisitingImageAdapter(Context mContext, int layoutResId,
                                List<String> data,RequestManager glide) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.glide = glide;
        // Takes the screen width minus 62dp and splits it in three; for example, a 1080px screen
        // at density 3 gives (1080-186)/3 = 298px. The cast requires mContext to be a
        // BaseActivity.
        itemWidth = (ScreenUtils.getWindowWH((BaseActivity)mContext)[0]-ScreenUtils.dip2px(mContext,62))/3;
        marginRight = ScreenUtils.dip2px(mContext, 6);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setIsRecyclable(false);
        GlideShowUtils.GlidePicture(glide,
                item, (ImageView) helper.getView(R.id.iv_img), R.drawable.news_single_default, true);
        ImageView ivImg = helper.getView(R.id.iv_img);
        // This cast requires the image's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg.getLayoutParams();
        // Subtracting the 6dp margin keeps cell plus margin inside the column: with the numbers
        // above, 298 - 18 gives a 280px square.
        params.width = (int) (itemWidth - marginRight);
        params.height = (int) (itemWidth - marginRight);

        params.rightMargin = (int) marginRight;
        ivImg.setLayoutParams(params);
    }
}
