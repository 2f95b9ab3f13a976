/*
 * Renders video roll-call records, showing each row's person, organization, call status and a time
 * label that appears only on the first row of each run of equal formatted times.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoRollBean;

public class VideoRollAdapter extends BaseQuickAdapter<VideoRollBean.DataBean, BaseViewHolder> {

    public VideoRollAdapter() {
        super(R.layout.item_video_roll_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoRollBean.DataBean item) {
        TextView view = helper.getView(R.id.item_roll_time);
        // Time labels act as group headers, so equal times must be adjacent. For the times A, A,
        // B, the labels are visible, gone, visible. Every branch sets visibility because recycled
        // rows keep their last state.
        if (helper.getAdapterPosition() > 0) {
            if (mData.get(helper.getAdapterPosition() - 1).getFormatTime().equals(item.getFormatTime())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_roll_name, item.getName())
                .setText(R.id.item_roll_organ, item.getOrganName())
                .setText(R.id.item_roll_status, item.getStatus().equals("0") ? "未接通" : "已点名")
                .setText(R.id.item_roll_time, item.getFormatTime());

    }

}
