package com.caldanor.vista.ah.module.main.main.military;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.home.ApplyInfoListBean;

import java.util.List;

/**
 * Horizontal list of apply entries; each row shows the entry's name and an optional background
 * image.
 */
public class MilitaryMilitaryAdapter extends BaseQuickAdapter<ApplyInfoListBean.DataBean, BaseViewHolder> {
    private RequestManager glide;

    public MilitaryMilitaryAdapter(RequestManager glide, int layoutResId, List<ApplyInfoListBean.DataBean> data) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyInfoListBean.DataBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getApplyName()));
        // When the image is empty, no load is started, so the view's load is cleared to keep a
        // recycled row from showing the image of its previous item.
        if (!TextUtil.isEmpty(item.getImg())) {
            GlideShowUtils.GlidePicture(glide, item.getImg(), (ImageView) helper.getView(R.id.iv_bg), true);
        } else {
            glide.clear((ImageView) helper.getView(R.id.iv_bg));
        }
    }

}
