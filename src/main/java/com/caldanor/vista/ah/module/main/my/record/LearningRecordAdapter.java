/*
 * Binds each LearnRecordBean to one list row: title, read time and label go into text views, Glide
 * loads the image URL into the row image, and the play icon is shown only for video records.
 */
package com.caldanor.vista.ah.module.main.my.record;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class LearningRecordAdapter extends BaseQuickAdapter<LearnRecordBean, BaseViewHolder> {

    public LearningRecordAdapter( int layoutResId,  List<LearnRecordBean> data) {
        super(R.layout.adapter_learn_record_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnRecordBean item) {
        helper.setText(R.id.tv_type_2_info,item.getTitle()).setText(R.id.tv_read_time,item.getReadTime())
                .setText(R.id.tv_type,item.getLable())
                .addOnClickListener(R.id.iv_type_2)
                .addOnClickListener(R.id.iv_start);
        // Both branches set visibility because rows are recycled, so a non-video row that reuses a
        // video row's view must hide the icon again. getType() must be non-null, since equals is
        // called on it.
        if(item.getType().equals("video")){
            helper.getView(R.id.iv_start).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_start).setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView)helper.getView(R.id.iv_type_2));
        }
}
