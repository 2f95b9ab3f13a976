/*
 * Shows a horizontal menu of string labels, choosing each row's icon by comparing the label's
 * exact text against three known labels, each mapped to its own drawable.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class EntrepreneurialHorizontalMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EntrepreneurialHorizontalMenuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Labels other than these three set no image, so a recycled row keeps whatever icon it
        // showed before.
        if ("经验交流".equals(item)) {
            helper.setImageResource(R.id.iv_menu, R.drawable.icon_entre_jyjl);
        } else if ("创业案例".equals(item)) {
            helper.setImageResource(R.id.iv_menu, R.drawable.icon_entre_cyal);
        } else if ("实训基地".equals(item)) {
            helper.setImageResource(R.id.iv_menu, R.drawable.icon_entre_sxjd);
        }
    }
}
