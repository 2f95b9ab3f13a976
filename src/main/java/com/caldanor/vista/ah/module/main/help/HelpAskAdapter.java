package com.caldanor.vista.ah.module.main.help;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;
import java.util.Map;

/**
 * The common questions offered above the help chat; each row shows the question ("Q") and a tap
 * copies the question and its answer into the chat (done by the screen's item click listener).
 */
public class HelpAskAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public HelpAskAdapter(int layoutResId, List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.tv_help_q, TextUtil.isEmptyConvert(item.get("Q")));
    }
}
