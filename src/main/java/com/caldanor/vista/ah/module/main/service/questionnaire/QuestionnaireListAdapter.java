/*
 * Binds each questionnaire entry to a list row: a cover image through the shared Glide request
 * manager, the title, a time range, the run status with a matching badge, the read count and the
 * source. The discussion label and count are hidden on every row. The activity owns the data list
 * and calls the notify methods after changing it, so this class only renders whatever entry it is
 * given.
 */
package com.caldanor.vista.ah.module.main.service.questionnaire;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CornerImageView;

import java.util.List;

public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireBean.DataBean.ListBean, BaseViewHolder> {

    private RequestManager glide;

    public QuestionnaireListAdapter(int layoutResId, List<QuestionnaireBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireBean.DataBean.ListBean item) {

        GlideShowUtils.GlidePicture(glide, item.getCoverImg(), (CornerImageView) helper.getView(R.id.iv_activity_bg), R.drawable.activity_corner_default, true);

        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));

        String startTimeStr = String.valueOf(item.getStartTime());
        String endTimeStr = String.valueOf(item.getEndTime());

        // When one time is empty only the other is shown. Otherwise both are joined with a spaced
        // dash, so a start of A and an end of B show as "A  -  B".
        if (TextUtil.isEmpty(startTimeStr)) {
            helper.setText(R.id.tv_time, endTimeStr);
        } else if (TextUtil.isEmpty(endTimeStr)) {
            helper.setText(R.id.tv_time, startTimeStr);
        } else if (TextUtil.isEmpty(startTimeStr) && TextUtil.isEmpty(endTimeStr)) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_time, startTimeStr + "  -  " + endTimeStr);
        }

        String status = item.getRunStatus();
        helper.setText(R.id.tv_activity_state, status);
        // The first status gets the running badge and the other two share the not-running badge.
        // Any other status leaves the badge set by this view's previous bind.
        if (status.equals("进行中")) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_running);
        } else if (status.equals("未开始")) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        } else if (status.equals("已结束")) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        }

        helper.setText(R.id.tv_read_count, String.valueOf(item.getVisitation()));
        helper.setText(R.id.tv_discuss_count, String.valueOf(item.getCommonQuantity()));

        helper.setText(R.id.tv_writer, TextUtil.isEmptyConvert(item.getSource()));

        // Both discussion views are hidden on every bind, whatever the comment count is.
        helper.setGone(R.id.tv_discuss, false);
        helper.setGone(R.id.tv_discuss_count, false);

    }
}
