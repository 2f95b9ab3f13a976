/*
 * Binds each recreational activity entry into one list row: the cover image, the title, the time
 * range, a run-status label with a matching badge, the view and comment counts, and the publishing
 * organisation. BaseQuickAdapter calls convert once for each row it binds, passing the row's
 * holder and its item. The adapter only writes into views. Besides its data it keeps just the
 * Glide manager handed in by its owner.
 */
package com.caldanor.vista.ah.module.military.service.recreational.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CornerImageView;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;

import java.util.List;

public class RecreationalActivitiesListAdapter extends BaseQuickAdapter<RecreationalActivitiesBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Supplied by the constructor caller and reused for every row's cover image load.
     */
    private RequestManager glide;

    public RecreationalActivitiesListAdapter(int layoutResId, List<RecreationalActivitiesBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecreationalActivitiesBean.DataBean.ListBean item) {
        //图片
        GlideShowUtils.GlidePicture(glide, item.getCoverImg(),
                (CornerImageView) helper.getView(R.id.iv_activity_bg), R.drawable.activity_corner_default, true);

        //活动名称
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(item.getTitle()));
        //时间
        String startTimeStr = String.valueOf(item.getStartTime());
        String endTimeStr = String.valueOf(item.getEndTime());
        // If one end is empty, only the other is shown. With both present they are joined by a
        // spaced dash, so a start "A" and an end "B" give "A  -  B".
        if (TextUtil.isEmpty(startTimeStr)) {
            helper.setText(R.id.tv_time, endTimeStr);
        } else if (TextUtil.isEmpty(endTimeStr)) {
            helper.setText(R.id.tv_time, startTimeStr);
        } else if (TextUtil.isEmpty(startTimeStr) && TextUtil.isEmpty(endTimeStr)) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setText(R.id.tv_time, startTimeStr + "  -  " + endTimeStr);
        }
        //活动状态
        String status = item.getRunStatus();
        helper.setText(R.id.tv_activity_state, status);
        // Matching is by exact status text. 未开始 and 已结束 share one badge, and any other status
        // leaves the badge image as it was.
        if ("进行中".equals(status)) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_running);
        } else if ("未开始".equals(status)) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        } else if ("已结束".equals(status)) {
            helper.setImageResource(R.id.iv_state_bg, R.drawable.icon_aty_not_running);
        }

        //浏览数量
        helper.setText(R.id.tv_read_count, String.valueOf(item.getVisitation()));
        //评论数量
        helper.setText(R.id.tv_discuss_count, String.valueOf(item.getCommonQuantity()));
        //发布人
        helper.setText(R.id.tv_writer, TextUtil.isEmptyConvert(item.getOrganName() + ""));
        // These calls run after all binding, so the discussion label, its count and the time row
        // always end hidden, whatever text was set on them.
        helper.setGone(R.id.tv_discuss, false);
        helper.setGone(R.id.tv_discuss_count, false);
        helper.setGone(R.id.tv_time, false);
    }
}
