/*
 * Renders one ongoing video meeting per row: its conference id, creation time and content. The
 * join and share text views get the same blue stroke styling.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.DrawableUtil;
import com.caldanor.vista.ah.module.main.manager.video.bean.VideoMeetingBean;

public class VideoMeettingAdapter extends BaseQuickAdapter<VideoMeetingBean.DataBean, BaseViewHolder> {
    public VideoMeettingAdapter() {
        super(R.layout.item_video_meeting);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMeetingBean.DataBean item) {
        helper.setText(R.id.item_meeting_id, String.format("会议ID:%s", item.getConferenceId()))
                .setText(R.id.item_meeting_time, String.format("发起时间:%s", item.getCreateTime()))
                .setText(R.id.item_meeting_title, item.getContent())
                .addOnClickListener(R.id.item_meeting_share)
                .addOnClickListener(R.id.item_meeting_join);

        DrawableUtil.setTextStrokeTheme((TextView) helper.getView(R.id.item_meeting_join), 1, 8, mContext.getResources().getColor(R.color.blue_559afb));
        DrawableUtil.setTextStrokeTheme((TextView) helper.getView(R.id.item_meeting_share), 1, 8, mContext.getResources().getColor(R.color.blue_559afb));

    }
}
