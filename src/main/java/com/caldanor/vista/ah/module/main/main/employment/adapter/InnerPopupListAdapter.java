/*
 * Renders a selectable option list in which each row shows a name and a tick icon. A checked row
 * shows the tick and a highlight text color. The setters override the highlight color and tick
 * image for rows bound afterwards; -1 means use the defaults.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;

import java.util.List;

public class InnerPopupListAdapter extends BaseQuickAdapter<PopUpWindowItemBean, BaseViewHolder> {
    /**
     * Holds a color resource id, not a color value, because it is passed to
     * getResources().getColor.
     */
    private int textColor = -1;
    private int drawable = -1;

    /**
     * @param textColor 改变选中字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * @param drawable 自定义选中的图标
     */
    public void setCheckedDrawable(int drawable) {
        this.drawable = drawable;
    }

    public InnerPopupListAdapter(int layoutResId, List<PopUpWindowItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopUpWindowItemBean item) {
        helper.setText(R.id.tv_item_name, item.getItemName());
        // The tick background is set on every bind, checked or not, so it is ready when the row
        // becomes checked.
        if (drawable != -1) {
            helper.setBackgroundRes(R.id.iv_item_gou, drawable);
        } else {
            helper.setBackgroundRes(R.id.iv_item_gou, R.drawable.icon_city_gou);
        }
        if (item.isCheckedStaus()) {
            helper.setVisible(R.id.iv_item_gou, true);
            if (textColor != -1) {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(textColor));
            } else {
                helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.red_f13232));
            }
        } else {
            // Unchecked rows hide the tick as invisible, which keeps its space, and go back to the
            // default text color.
            helper.setVisible(R.id.iv_item_gou, false);
            helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
        }
    }
}
