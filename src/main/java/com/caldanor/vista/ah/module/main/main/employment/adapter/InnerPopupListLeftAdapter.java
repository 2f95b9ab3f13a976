/*
 * Renders the left column of an option list. A checked row gets a gray background and the
 * highlight text color; an unchecked row gets a white background and dark text. setTextColor
 * replaces the highlight color, and -1 keeps the default.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.List;

public class InnerPopupListLeftAdapter extends BaseQuickAdapter<PopUpWindowItemBean, BaseViewHolder> {
    /**
     * A color resource id, resolved through getResources().getColor when a checked row is bound.
     */
    private int textColor = -1;//字体颜色
    private int drawable = -1;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCheckedDrawable(int drawable) {
        this.drawable = drawable;
    }

    public InnerPopupListLeftAdapter(int layoutResId, List<PopUpWindowItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopUpWindowItemBean item) {
        helper.setText(R.id.tv_item_name, item.getItemName());
        if (item.isCheckedStaus()) {
            helper.setBackgroundColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.gray_f3f3f3));
            if (textColor != -1) {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(textColor));
            } else {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.red_f13232));
            }
        } else {
            // Both the background and the text color are reset for unchecked rows, because
            // recycled rows may still carry a checked row's styling.
            helper.setBackgroundColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
        }
    }
}
