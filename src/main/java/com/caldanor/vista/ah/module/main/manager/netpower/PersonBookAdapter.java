/*
 * Binds each contact-list entry to a row: the person's name goes through `TextUtil.isEmptyConvert`
 * into `tv_name`. The icon is loaded into `iv_header` with the Glide request manager passed in by
 * the caller, and `icon_default_header_my` is the fallback image.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/**
 * 通讯录列表Adapter
 */
public class PersonBookAdapter extends BaseQuickAdapter<PersonBookBean.DataBean.ListBean,BaseViewHolder> {

    private RequestManager glide;

    public PersonBookAdapter(int layoutResId, List<PersonBookBean.DataBean.ListBean> data,RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBookBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getPersonName()));
        GlideShowUtils.GlidePicture(glide, item.getIcon(), (ImageView) helper.getView(R.id.iv_header), R.drawable.icon_default_header_my, true);
    }
}
