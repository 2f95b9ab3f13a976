/*
 * Fills each rule row with its name and its value, each passed through TextUtil.isEmptyConvert, in
 * the order of the list the rule fragment shares with this adapter.
 */
package com.caldanor.vista.ah.module.main.my.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.my.score.bean.ScoreRuleBean;

import java.util.List;

/**
 * 积分规则
 *
 */

public class UserScoreRuleAdapter extends BaseQuickAdapter<ScoreRuleBean.DataBean, BaseViewHolder> {

    public UserScoreRuleAdapter(int layoutResId, List<ScoreRuleBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreRuleBean.DataBean item) {
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getName()));
        helper.setText(R.id.tv_value, TextUtil.isEmptyConvert(item.getValue()));

    }
}
