/*
 * Binds each resume training entry to one list row. The organ and course are shown through
 * TextUtil.isEmptyConvert, and the start and end dates are joined into a single time range with a
 * fixed separator.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.employment.bean.MyResumeBean;

import java.util.List;

public class ResumeTrainingsAdapter extends BaseQuickAdapter<MyResumeBean.DataBean.TrainingsBean, BaseViewHolder> {


    public ResumeTrainingsAdapter(int layoutResId, List<MyResumeBean.DataBean.TrainingsBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this once for each bound row. All three texts are set on every call,
     * so a recycled row never keeps values from an earlier item.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyResumeBean.DataBean.TrainingsBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getOrgan()));
        helper.setText(R.id.tv_course, TextUtil.isEmptyConvert(item.getCourse()));
        // Only the part before the first space is shown, so "2020-01-01 00:00:00" becomes
        // "2020-01-01". A null start or end time is passed to isEmptyConvert as is.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getStartTime() == null ? null : item.getStartTime().split(" ")[0])
                + " 至 " + TextUtil.isEmptyConvert(item.getEndTime() == null ? null : item.getEndTime().split(" ")[0])
        );
    }
}
