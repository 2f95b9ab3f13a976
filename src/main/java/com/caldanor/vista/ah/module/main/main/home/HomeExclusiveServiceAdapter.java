/*
 * Shows one exclusive-service card per ApplyInfoListBean.DataBean: the title and explanation text
 * go through TextUtil.isEmptyConvert, and the card image comes either from the item's URL via
 * Glide or from a bundled background.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

public class HomeExclusiveServiceAdapter extends BaseQuickAdapter<ApplyInfoListBean.DataBean, BaseViewHolder> {
    private RequestManager glide;

    public HomeExclusiveServiceAdapter(int layoutResId, List<ApplyInfoListBean.DataBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyInfoListBean.DataBean item) {
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getApplyName()));
        helper.setText(R.id.tv_content, TextUtil.isEmptyConvert(item.getExplain()));
        // With no image URL the tv_exclusive view gets the local background and the method
        // returns, so no Glide request is made for that card.
        if (TextUtil.isEmpty(item.getImg())) {
            helper.setBackgroundRes(R.id.tv_exclusive, R.drawable.exclusive_jiafang);
            return;
        }
        GlideShowUtils.GlidePicture(glide, item.getImg(), (ImageView) helper.getView(R.id.tv_exclusive), true);
    }
}
