/*
 * Binds one point record to each row. The operation value, after TextUtil.isEmptyConvert, chooses
 * one of seven label-and-icon pairs. Creation time and point count fill the other two text views.
 */
package com.caldanor.vista.ah.module.main.my.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.my.score.bean.UserScoreRecordBean;

import java.util.List;

public class UserScoreInfoAdapter extends BaseQuickAdapter<UserScoreRecordBean.DataBean.ListBean, BaseViewHolder> {

    public UserScoreInfoAdapter(int layoutResId, List<UserScoreRecordBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserScoreRecordBean.DataBean.ListBean item) {

        // Matching is exact and case-sensitive. An operation outside the seven cases sets neither
        // tv_tag nor iv_tag, so those views keep whatever the layout or an earlier bind gave them.
        switch (TextUtil.isEmptyConvert(item.getOperation())) {
            case "sign":
                helper.setText(R.id.tv_tag, "签到");
                helper.setImageResource(R.id.iv_tag,R.drawable.icon_score_sign);
                break;
            case "login":
                helper.setText(R.id.tv_tag, "登录");
                helper.setImageResource(R.id.iv_tag,R.drawable.icon_score_denglu);
                break;
            case "auth":
                helper.setText(R.id.tv_tag, "认证会员");
                helper.setImageResource(R.id.iv_tag,R.drawable.item_score_renzheng);
                break;
            case "visitation":
                helper.setText(R.id.tv_tag, "浏览");
                helper.setImageResource(R.id.iv_tag,R.drawable.icon_score_liulan);
                break;
            case "discuss":
                helper.setText(R.id.tv_tag, "发评论");
                helper.setImageResource(R.id.iv_tag,R.drawable.item_score_pinglun);
                break;
            case "walk":
                helper.setText(R.id.tv_tag, "计步");
                helper.setImageResource(R.id.iv_tag,R.drawable.item_score_jibu);
                break;
            case "register":
                helper.setText(R.id.tv_tag, "注册");
                helper.setImageResource(R.id.iv_tag,R.drawable.icon_score_zhuce);
                break;
        }

        // Both values go through TextUtil.isEmptyConvert and are shown as returned, with no sign,
        // unit or date formatting added here.
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreateTime()));
        helper.setText(R.id.tv_score, TextUtil.isEmptyConvert(item.getFlagCount()));

    }
}
