/*
 * Renders picture tiles for a notice upload. An item whose type is "normal" is the add-picture
 * placeholder, and any other item shows its chosen file. The constructor computes one square side
 * for every tile. convert applies that size and a dp_10 right margin to each row. It also
 * registers the close icon so the owning screen's child-click listener can react to it.
 */
package com.caldanor.vista.ah.module.main.manager;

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

/**
 * 上传图片（公告）
 */
public class NoticePicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    private RequestManager glide;

    private Activity mContext;

    private int imageWidth;

    public NoticePicAdapter(int layoutResId, List<PicBean> data, RequestManager glide, Activity mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        // Screen width minus dp_60, split three ways and truncated to int. For example, 1080px
        // minus 180px gives 900/3 = 300px per tile.
        imageWidth = (int) ((ScreenUtils.getWindowWH(mContext)[0] - mContext.getResources().getDimension(R.dimen.dp_60)) / 3f);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        RelativeLayout itemRl = helper.getView(R.id.rl_item);

        //设置ImageView的基础宽高
        ImageView imageView = helper.getView(R.id.pic);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height are both set to the same value, so every thumbnail is square.
        linearParams.height = linearParams.width = imageWidth;
        linearParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.dp_10);
        itemRl.setLayoutParams(linearParams);

        // The literal is compared first, so a null type falls to the else branch.
        if ("normal".equals(item.getType())) {
            imageView.setImageResource(R.drawable.pic_add);
            helper.getView(R.id.pic_close).setVisibility(View.GONE);
        } else {
            // Non-placeholder items must carry a file, because getFile().getPath() is dereferenced
            // directly.
            GlideShowUtils.GlidePicture(glide, item.getFile().getPath(), imageView);
            helper.getView(R.id.pic_close).setVisibility(View.VISIBLE);
        }
        // The listener is added for every item. On the placeholder the icon is GONE and cannot
        // receive clicks.
        helper.addOnClickListener(R.id.pic_close);
    }
}
