/*
 * Renders key/value maps as read-only rows. Only a row keyed 联络人手机号 shows the call button, which
 * dials the value via Utils.callPhone on tap. A 身份证号 value is shown as IdCardUtils.idEncrypt
 * output, and any other value as its String.valueOf text. Empty values leave the value view blank.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;

import java.util.List;
import java.util.Map;

public class MilitaryOtherInfoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    public MilitaryOtherInfoAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        helper.setText(R.id.tv_key, String.valueOf(item.get("key")));
        // Reset to hidden on each bind so a reused row does not keep the button from an earlier
        // phone entry.
        helper.getView(R.id.call_bt).setVisibility(View.GONE);
        if ("联络人手机号".equals(String.valueOf(item.get("key")))) {
            helper.getView(R.id.call_bt).setVisibility(View.VISIBLE);
            // The click handler captures this item's map and reads the number from it at tap time.
            helper.getView(R.id.call_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.callPhone(mContext, String.valueOf(item.get("value")));
                }
            });
        }
        // Blanking the value first leaves nothing behind from the row this view showed before.
        helper.setText(R.id.tv_value, "");
        if ("身份证号".equals(String.valueOf(item.get("key")))) {
            // The test sees String.valueOf of the value, so a missing value arrives as the string
            // null.
            if (!TextUtil.isEmpty(String.valueOf(item.get("value")))) {
                helper.setText(R.id.tv_value, IdCardUtils.idEncrypt(String.valueOf(item.get("value"))));
            }
        } else {
            // When the value is skipped, tv_value stays cleared.
            if (!TextUtil.isEmpty(String.valueOf(item.get("value")))) {
                helper.setText(R.id.tv_value, String.valueOf(item.get("value")));
            }
        }
    }
}
