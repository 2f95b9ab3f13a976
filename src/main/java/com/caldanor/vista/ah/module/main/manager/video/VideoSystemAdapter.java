/*
 * Binds each VideoSystemBean to the tile layout passed by the caller. It sets the ll_bg background
 * from the bean's drawable id and tv_name from its name. The constructor's list becomes the
 * adapter's data.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoSystemBean;

import java.util.List;

public class VideoSystemAdapter extends BaseQuickAdapter<VideoSystemBean, BaseViewHolder> {

    public VideoSystemAdapter(int layoutResId, List<VideoSystemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSystemBean item) {
        helper.setBackgroundRes(R.id.ll_bg,item.getBg());
        helper.setText(R.id.tv_name, item.getName());
    }
}
