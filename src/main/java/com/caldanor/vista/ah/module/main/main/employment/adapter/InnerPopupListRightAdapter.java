/*
 * Renders the right column of an option list: every row shares a gray background, and only the
 * text color marks the checked item.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.List;

public class InnerPopupListRightAdapter extends BaseQuickAdapter<PopUpWindowItemBean, BaseViewHolder> {
    /**
     * A color resource id; -1 means checked rows use the default highlight color resource.
     */
    private int textColor = -1;//选中后颜色改变
    private int drawable = -1;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCheckedDrawable(int drawable) {
        this.drawable = drawable;
    }

    public InnerPopupListRightAdapter(int layoutResId, List<PopUpWindowItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopUpWindowItemBean item) {
        // Set on every bind, so all rows share the same background whatever their state.
        helper.setBackgroundColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.gray_f3f3f3));
        helper.setText(R.id.tv_item_name, item.getItemName());
        if (item.isCheckedStaus()) {
            if (textColor != -1) {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(textColor));
            } else {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.red_f13232));
            }
        } else {
            // Unchecked rows must reset the text color, because a reused row may still show the
            // highlight.
            helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
        }
    }
}
