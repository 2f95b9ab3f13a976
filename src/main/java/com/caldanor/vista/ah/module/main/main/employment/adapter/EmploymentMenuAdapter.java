/*
 * Binds the employment screen's menu grid from maps, putting the "name" value into tv_menu_item
 * and the "icon" value into iv_menu. The map keys are the contract between the screen that builds
 * the list and this adapter.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;
import java.util.Map;

/**
 * The menu grid of the employment screen (在线简历, 职位查询, 应聘进度, ...): each entry is a map with
 * "name" (the text) and "icon" (a drawable id). The screen handles the tap by the name.
 */
public class EmploymentMenuAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public EmploymentMenuAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // A missing name shows empty text rather than "null".
        Object name = item.get("name");
        helper.setText(R.id.tv_menu_item, name == null ? "" : name.toString());
        Object icon = item.get("icon");
        // Only an Integer icon is applied; any other or missing value skips setImageResource, and
        // the image view keeps whatever it showed before.
        if (icon instanceof Integer) {
            helper.setImageResource(R.id.iv_menu, (Integer) icon);
        }
    }
}
