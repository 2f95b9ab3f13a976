/*
 * Binds one day cell of the sign-in strip from a map holding a "check" flag. The last position
 * always shows the gift icon, and every other position shows either the checked or the unchecked
 * block. The connector lines are hidden at the two ends of the strip.
 */
package com.caldanor.vista.ah.module.main.my.sign.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;
import java.util.Map;

public class SignAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    /**
     * Same list that is passed to the superclass; its size decides which position counts as the
     * last.
     */
    private List<Map<String, String>> data;

    public SignAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Map<String, String> item) {
        // Layout depends on the holder's adapter position, not on the item. With seven rows,
        // position 6 is the gift cell whatever its flag says.
        if (helper.getAdapterPosition() != data.size() - 1) {
            if ("1".equals(item.get("check"))) {
                helper.setVisible(R.id.rl_check, true);
                helper.setGone(R.id.rl_uncheck, false);
                helper.setGone(R.id.iv_gift, false);
            } else {
                helper.setVisible(R.id.rl_uncheck, true);
                helper.setGone(R.id.rl_check, false);
                helper.setGone(R.id.iv_gift, false);
                // Example: an unchecked cell at position 3 shows "+3".
                helper.setText(R.id.tv_uncheck, "+" + helper.getAdapterPosition());
            }
        } else {
            helper.setVisible(R.id.iv_gift, true);
            helper.setGone(R.id.rl_check, false);
            helper.setGone(R.id.rl_uncheck, false);
        }
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.view_line_left, false);
        } else {
            helper.setVisible(R.id.view_line_left, true);
        }
        if (helper.getAdapterPosition() == data.size() - 1) {
            helper.setVisible(R.id.view_line_right, false);
        } else {
            helper.setVisible(R.id.view_line_right, true);
        }
        // The label is one-based, so position 0 reads as day 1.
        helper.setText(R.id.tv_day, "第" + (helper.getAdapterPosition() + 1) + "天");
    }
}
