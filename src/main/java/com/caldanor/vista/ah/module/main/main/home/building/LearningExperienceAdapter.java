/*
 * Binds each string of the list into the row's tv_name text view, using the row layout the caller
 * passes in.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

/**
 * Rows of the organisation-life experience list: the name of the member who wrote it.
 */
public class LearningExperienceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LearningExperienceAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Concatenating with an empty string turns a null item into the text "null" instead of
        // passing null to setText.
        helper.setText(R.id.tv_name, "" + item);
    }
}
