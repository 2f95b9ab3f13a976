/*
 * Shows key/value maps as read-only rows. The call button is hidden on every row except one whose
 * key is 联络人手机号, where a tap passes the value to Utils.callPhone. A 身份证号 value is shown through
 * IdCardUtils.idEncrypt and any other value as its String.valueOf text. A value that
 * TextUtil.isEmpty rejects leaves tv_value blank.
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

public class MilitaryInfoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    public MilitaryInfoAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        helper.setText(R.id.tv_key, String.valueOf(item.get("key")));
        // Hiding the button on each bind keeps a recycled row from still showing it after it held
        // a phone entry.
        helper.getView(R.id.call_bt).setVisibility(View.GONE);
        if ("联络人手机号".equals(String.valueOf(item.get("key")))) {
            helper.getView(R.id.call_bt).setVisibility(View.VISIBLE);
            // The listener holds this item's map and reads the number only when the button is
            // tapped.
            helper.getView(R.id.call_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.callPhone(mContext, String.valueOf(item.get("value")));
                }
            });
        }
        // tv_value is cleared first so a skipped value does not keep the recycled view's text.
        helper.setText(R.id.tv_value, "");
        if ("身份证号".equals(String.valueOf(item.get("key")))) {
            // The emptiness check gets String.valueOf of the value, so a missing value is tested
            // as the string null, not as a null reference.
            if (!TextUtil.isEmpty(String.valueOf(item.get("value")))) {
                helper.setText(R.id.tv_value, IdCardUtils.idEncrypt(String.valueOf(item.get("value"))));
            }
        } else {
            if (!TextUtil.isEmpty(String.valueOf(item.get("value")))) {
                helper.setText(R.id.tv_value, String.valueOf(item.get("value")));
            }
        }
    }
}
