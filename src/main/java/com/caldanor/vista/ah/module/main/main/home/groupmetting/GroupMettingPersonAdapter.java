/*
 * Binds each meeting entry to a row: the participant and time are shown after fixed text labels,
 * the content fills the title, and the meeting status decides whether the two indicator images
 * appear and which drawable they use.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class GroupMettingPersonAdapter extends BaseQuickAdapter<MettingBean.DataBean.ListBean, BaseViewHolder> {

    public GroupMettingPersonAdapter(int layoutResId, List<MettingBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MettingBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_person, "参会人：" + item.getMeetingPerson());
        helper.setText(R.id.tv_time, "会议时间：" + item.getMeetingTime());
        helper.setText(R.id.tv_title, item.getMeetingContent());
        // Both indicators are made visible first because rows are recycled and an earlier item may
        // have hidden them.
        helper.setGone(R.id.tv_metting_one, true);
        helper.setGone(R.id.tv_metting_two, true);
        // Only statuses 1 and 2 show the indicators, with red and green shapes.
        if (item.getMeetingStatus() == 1) {
            helper.setImageResource(R.id.tv_metting_one, R.drawable.metting_status_red_shape);
            helper.setImageResource(R.id.tv_metting_two, R.drawable.metting_status_red_shape);
        } else if (item.getMeetingStatus() == 2) {
            helper.setImageResource(R.id.tv_metting_one, R.drawable.metting_status_green_shape);
            helper.setImageResource(R.id.tv_metting_two, R.drawable.metting_status_green_shape);
        } else {
            // Any other status hides both indicators; the gray shape is still set on them while
            // they stay hidden.
            helper.setGone(R.id.tv_metting_one, false);
            helper.setGone(R.id.tv_metting_two, false);
            helper.setImageResource(R.id.tv_metting_one, R.drawable.metting_status_gray_shape);
            helper.setImageResource(R.id.tv_metting_two, R.drawable.metting_status_gray_shape);
        }
    }
}
