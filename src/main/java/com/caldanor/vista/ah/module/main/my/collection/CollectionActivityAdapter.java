/*
 * Binds collected activities from MyCollectionActivityBean.ListBean into list rows: cover, title,
 * time range, status label with badge, and a place name. Unlike the other activity rows, it
 * removes the read and discussion counters entirely. All cover loads use the request manager
 * handed in by the owner.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

public class CollectionActivityAdapter extends BaseQuickAdapter<MyCollectionActivityBean.ListBean, BaseViewHolder> {

    /**
     * Glide request manager from the owner, shared by every row.
     */
    private RequestManager glide;

    public CollectionActivityAdapter(int layoutResId, List<MyCollectionActivityBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionActivityBean.ListBean item) {
        // The cover is loaded with activity_corner_default as the fallback image.
        GlideShowUtils.GlidePicture(glide, item.getCoverPictures(), helper.getView(R.id.iv_activity_bg),R.drawable.activity_corner_default,true);
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getItemTitle()));

        // Start "A" and end "B" display as "A  -  B"; when one side is empty only the other is
        // shown.
        String startTimeStr = String.valueOf(item.getStartTime());
        String endTimeStr = String.valueOf(item.getEndTime());
        if (TextUtil.isEmpty(startTimeStr)) {
            helper.setText(R.id.tv_time, endTimeStr);
        } else if (TextUtil.isEmpty(endTimeStr)) {
            helper.setText(R.id.tv_time, startTimeStr);
        } else if (TextUtil.isEmpty(startTimeStr) && TextUtil.isEmpty(endTimeStr)) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_time, startTimeStr + "  -  " + endTimeStr);
        }

        // The status text is displayed as given; "进行中" gets the running badge, while "未开始" and
        // "已结束" share the not-running badge, and unknown text leaves the recycled row's badge in
        // place.
        String status = item.getRunStatus();
        helper.setText(R.id.tv_activity_state , status);
        if (status.equals("进行中")){
            helper.setImageResource(R.id.iv_state_bg,R.drawable.icon_aty_running);
        }else if (status.equals("未开始")){
            helper.setImageResource(R.id.iv_state_bg,R.drawable.icon_aty_not_running);
        } else if (status.equals("已结束")){
            helper.setImageResource(R.id.iv_state_bg,R.drawable.icon_aty_not_running);
        }

        // All four counter views are set to GONE rather than blanked, so they take no space in the
        // row.
        helper.getView(R.id.tv_read_count).setVisibility(View.GONE);
        helper.getView(R.id.tv_read).setVisibility(View.GONE);
        helper.getView(R.id.tv_discuss_count).setVisibility(View.GONE);
        helper.getView(R.id.tv_discuss).setVisibility(View.GONE);
        // Prefers the organization name and falls back to the city name only when the organization
        // name is empty.
        if(TextUtil.isEmpty(item.getOrganName())){
            helper.setText(R.id.tv_writer , TextUtil.isEmptyConvert(""+item.getCityName()));
        }else{
            helper.setText(R.id.tv_writer , TextUtil.isEmptyConvert(""+item.getOrganName()));
        }


    }
}
