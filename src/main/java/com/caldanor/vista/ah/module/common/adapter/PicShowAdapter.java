package com.caldanor.vista.ah.module.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldanor.vista.ah.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 已选图片 grid: each picked picture with a remove button (iv_remove, reported as a child click),
 * and the "add" cell the screens keep last (its path is the id of the add drawable) without one.
 * The item layout holds the ImageViews iv_pic and iv_remove.
 */
public class PicShowAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private static final String ADD_PATH = String.valueOf(R.drawable.icon_add_pic_2);

    public PicShowAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView picture = helper.getView(R.id.iv_pic);
        if (ADD_PATH.equals(item.getPath())) {
            Glide.with(mContext).clear(picture);
            picture.setImageResource(R.drawable.icon_add_pic_2);
            helper.getView(R.id.iv_remove).setVisibility(View.GONE);
            return;
        }
        // A compressed copy is smaller, so it is shown when there is one.
        String path = item.isCompressed() ? item.getCompressPath() : item.getPath();
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(picture);
        helper.getView(R.id.iv_remove).setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.iv_remove);
    }
}
