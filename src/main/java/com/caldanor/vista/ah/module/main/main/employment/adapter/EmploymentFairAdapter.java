/*
 * Binds each recruitment fair entry to a row: its title, a time line built from the start and end
 * times, and a cover image loaded through the Glide request manager passed in by the caller.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.RecruitmentFairListBean;

import java.util.List;

public class EmploymentFairAdapter extends BaseQuickAdapter<RecruitmentFairListBean.DataBean.ListBean, BaseViewHolder> {


    /**
     * Comes from the caller, so image loads follow the lifecycle that the manager was obtained
     * from; the adapter never creates one.
     */
    private RequestManager glide;

    public EmploymentFairAdapter(int layoutResId, List<RecruitmentFairListBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitmentFairListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        // Builds "活动时间：start-end". For example, start 09:00 and end 17:00 give "活动时间：09:00-17:00".
        helper.setText(R.id.tv_time, "活动时间：" + TextUtil.isEmptyConvert(item.getStartTime()) +
                "-" + TextUtil.isEmptyConvert(item.getEndTime()));
        ImageView imageView = helper.getView(R.id.iv_img);
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getCoverImg()), imageView, true);
    }
}
