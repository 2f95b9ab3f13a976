/*
 * Binds each progress record to a list row: REG_MAIN_APPEAL, ACCEPT_LETTER_DATE and ACCEPT_STATE
 * go into the name, time and content text views. The rows come from the list passed to the
 * constructor, which the activity changes in place.
 */
package com.caldanor.vista.ah.module.main.service.lettersvisits;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class LettersVisitsAdapter extends BaseQuickAdapter<LettersVisitsBean.DataBean, BaseViewHolder> {
    private RequestManager glide;

    public LettersVisitsAdapter(int layoutResId, List<LettersVisitsBean.DataBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, LettersVisitsBean.DataBean item) {
        helper.setText(R.id.tv_letters_name, item.getREG_MAIN_APPEAL());
        helper.setText(R.id.tv_letters_time, item.getACCEPT_LETTER_DATE());
        helper.setText(R.id.tv_letters_content, item.getACCEPT_STATE());
    }
}
