/*
 * Displays pictures given as path or URL strings in the same three-per-row square tiles. Each
 * string is loaded through Glide, and there is no add tile.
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

import java.util.List;

public class QuestionnairePicDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RequestManager glide;
    private int imageWidth;
    private Activity mContext;

    public QuestionnairePicDetailAdapter(int layoutResId, List<String> data, RequestManager glide, Activity mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        // The side length is (window width − dp_60) / 3. For example, a 720-pixel window with a
        // 120-pixel dp_60 gives (720 − 120) / 3 = 200 pixels.
        imageWidth = (int) ((ScreenUtils.getWindowWH(mContext)[0] - mContext.getResources().getDimension(R.dimen.dp_60)) / 3);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout itemRl = helper.getView(R.id.rl_item);
        ImageView imageView = helper.getView(R.id.pic);
        RelativeLayout.LayoutParams img_ll = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        img_ll.height = imageWidth;
        img_ll.width = imageWidth;
        img_ll.rightMargin= (int) mContext.getResources().getDimension(R.dimen.dp_10);
        itemRl.setLayoutParams(img_ll);

        GlideShowUtils.GlidePicture(glide, item, imageView);
        // The second call wins, so the close icon always ends up hidden here, even though a click
        // listener is still registered for it.
        helper.getView(R.id.pic_close).setVisibility(View.VISIBLE);
        helper.getView(R.id.pic_close).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.pic_close);
    }
}
