/*
 * Binds each activity row in a quick-adapter list to an image, a title and a source line, with the
 * image source chosen by whether a `type` was supplied. With no type, the cover picture string is
 * split and its first entry is loaded through Glide with a default banner placeholder. With a
 * type, the item's status value is passed to the image loader instead. Text fields go through
 * `TextUtil.isEmptyConvert` before display.
 */
package com.caldanor.vista.ah.module.military.service.recuperation.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.military.service.recuperation.bean.RecuperationListBean;

import java.util.List;

public class RecuperationActivityListAdapter extends BaseQuickAdapter<RecuperationListBean.DataBean.ListBean, BaseViewHolder> {



    private RequestManager glide;
    /**
     * Left null by the three-argument constructor; when `TextUtil.isEmpty(type)` holds, `convert`
     * takes the cover-picture branch.
     */
    private String type;

    public RecuperationActivityListAdapter(int layoutId, List<RecuperationListBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutId, data);
        this.glide = glide;
    }

    public RecuperationActivityListAdapter(int layoutId, List<RecuperationListBean.DataBean.ListBean> data, RequestManager glide,String type) {
        super(layoutId, data);
        this.glide = glide;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuperationListBean.DataBean.ListBean item) {


        if(TextUtil.isEmpty(type)){
            // cover pictures come as a comma-separated list; only the first is shown
            String[] log_res = item.getCoverPictures().split(",");
            if (log_res.length >= 1) {
                GlideShowUtils.GlidePicture(glide, log_res[0], (ImageView) helper.getView(R.id.iv_activity_bg), R.drawable.banner_default, true);
            }
        }else {
            // In typed mode the status string is handed to the shorter `GlidePicture` overload as
            // the image source, so no placeholder or extra flag is passed here.
            GlideShowUtils.GlidePicture(glide, item.getStatus(), (ImageView) helper.getView(R.id.iv_activity_bg));
        }

        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        helper.setText(R.id.tv_writer, TextUtil.isEmptyConvert(item.getSource()));
    }




}
