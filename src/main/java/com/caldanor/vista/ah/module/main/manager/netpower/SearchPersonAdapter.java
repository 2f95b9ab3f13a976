/*
 * Binds each search result row. The name goes through TextUtil.isEmptyConvert. The avatar is
 * loaded through the activity's Glide request manager when the bean has an avatar address, and
 * otherwise is set to the default header image.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

/**
 * 人员搜索界面-适配器
 */

public class SearchPersonAdapter extends BaseQuickAdapter<SearchPersonBean.DataBean.ListBean,BaseViewHolder> {
    /**
     * Request manager from Glide.with on the activity, so image loads follow that activity's
     * lifecycle.
     */
    private RequestManager glide;

    public SearchPersonAdapter(int layoutResId, List<SearchPersonBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPersonBean.DataBean.ListBean bean) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(bean.getName()));
        if(!TextUtils.isEmpty(bean.getHeadAvatar())) {
            GlideShowUtils.GlidePicture(glide, bean.getHeadAvatar(), (ImageView) helper.getView(R.id.iv_header), R.drawable.icon_default_header_my,true);
        } else {
            helper.setImageResource(R.id.iv_header, R.drawable.icon_default_header_my);
        }
    }
}
