/*
 * Binds a list of map rows: each row shows its title, the first row also shows an optional
 * message, and each row shows or hides a score section according to its hasView value.
 */
package com.caldanor.vista.ah.module.main.main.my;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

public class MyAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private RequestManager glide;

    public MyAdapter(int layoutResId, List<Map<String, Object>> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // String.valueOf writes the text "null" when the title key is missing.
        helper.setText(R.id.tv_item, String.valueOf(item.get("title")));
        // Only the row at adapter position 0 touches tv_msg; an empty msg hides it, and a
        // non-empty one shows it with that text.
        if (helper.getAdapterPosition() == 0) {
            String msg = (String) item.get("msg");
            if (TextUtil.isEmpty(msg)) {
                helper.setGone(R.id.tv_msg, false);
            } else {
                helper.setVisible(R.id.tv_msg, true);
                helper.setText(R.id.tv_msg, msg);
            }
        }

        // String.valueOf accepts a String or a number: 1 or "1" both give "1" and show
        // ll_service_score, while a missing key gives "null" and hides it.
        String hasView = String.valueOf(item.get("hasView"));
        if ("1".equals(hasView)) {
            helper.setVisible(R.id.ll_service_score, true);
        } else {
            helper.setGone(R.id.ll_service_score, false);
        }
    }
}
