/*
 * Binds each string key from the fragment's fixed list to a tile with a title, subtitle and
 * background drawable. Only the keys "1", "2" and "3" are handled; any other string leaves the
 * tile's views as they were.
 */
package com.caldanor.vista.ah.module.main.main.exclusive;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class ExclusiveServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExclusiveServiceAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if ("1".equals(item)) {
            helper.setText(R.id.tv_title, "我的家访");
            helper.setText(R.id.tv_content, "面对面联系");
            helper.setBackgroundRes(R.id.ll_exclusive, R.drawable.exclusive_jiafang);
        } else if ("2".equals(item)) {
            helper.setText(R.id.tv_title, "我的军休所");
            helper.setText(R.id.tv_content, "信息公示");
            helper.setBackgroundRes(R.id.ll_exclusive, R.drawable.exclusive_junxiu);

        } else if ("3".equals(item)) {
            helper.setText(R.id.tv_title, "健康档案");
            helper.setText(R.id.tv_content, "体检查询");
            helper.setBackgroundRes(R.id.ll_exclusive, R.drawable.exclusive_jiankang);
        }
    }
}
