/*
 * Draws a week of step counts as a bar chart, one row per day from Monday at position 0 to Sunday
 * at position 6. Each bar's height is scaled against maxData, the count that fills the full bar
 * height. Labels are coloured by where the row's position lies relative to thisDay: today is
 * green, earlier days black and later days gray. setMaxData changes the scale only for rows bound
 * after it is called.
 */
package com.caldanor.vista.ah.module.military.step.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.module.military.step.bean.StepWeekBean;

import java.util.List;

public class TodayStepAdapter extends BaseQuickAdapter<StepWeekBean.DataBean, BaseViewHolder> {
    /**
     * maxData is the step count mapped to the full bar height; thisDay is today's adapter
     * position, compared against each row's position.
     */
    private int maxData, thisDay;

    public TodayStepAdapter(int layoutResId, List<StepWeekBean.DataBean> data, int maxNum, int thisDay) {
        super(layoutResId, data);
        this.maxData = maxNum;
        this.thisDay = thisDay;
    }

    public void setMaxData(int maxData) {
        this.maxData = maxData;
    }

    @Override
    protected void convert(BaseViewHolder helper, StepWeekBean.DataBean item) {
        View view = helper.getView(R.id.view_line);

        int maxHeight = ScreenUtils.dip2px(mContext, 120);
        // The ratio is computed in float so its fraction survives. For example, 5000 steps against
        // a maxData of 10000 gives half of the 120dp height, which is then truncated to whole
        // pixels.
        int height = (int) (maxHeight * ((float) item.getStep_num() / maxData));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 12), height);
        view.setLayoutParams(layoutParams);
        // A day with no steps shows an empty count instead of 0.
        if (item.getStep_num() > 0) {
            helper.setText(R.id.tv_count, String.valueOf(item.getStep_num()));
        } else {
            helper.setText(R.id.tv_count, "");
        }
        // Only positions 0 to 6 get a day label.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setText(R.id.tv_tag, "周一");
                break;
            case 1:
                helper.setText(R.id.tv_tag, "周二");
                break;
            case 2:
                helper.setText(R.id.tv_tag, "周三");
                break;
            case 3:
                helper.setText(R.id.tv_tag, "周四");
                break;
            case 4:
                helper.setText(R.id.tv_tag, "周五");
                break;
            case 5:
                helper.setText(R.id.tv_tag, "周六");
                break;
            case 6:
                helper.setText(R.id.tv_tag, "周日");
                break;
        }
        if (thisDay == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.green_02b395));
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.green_02b395));
        } else if (thisDay > helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.black_141414));
        } else {
            helper.setTextColor(R.id.tv_tag, mContext.getResources().getColor(R.color.gray_999999));
        }
    }
}
