/*
 * Renders selectable labels as pill-style text views whose background and text colour follow each
 * item's selected flag.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.RetreatLableBean;

import java.util.List;

/**
 * isSelected is read only when a row is bound, so a caller that changes the selection must refresh
 * the affected rows before the new style shows.
 */
public class MilitaryRetreatLableAdapter extends BaseQuickAdapter<RetreatLableBean.LableBean,BaseViewHolder> {

    public MilitaryRetreatLableAdapter(int layoutResId, List<RetreatLableBean.LableBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetreatLableBean.LableBean item) {
       // A selected label gets a yellow background and white text, any other label a grey
       // background and #666666 text. Both branches set both properties, so a reused view never
       // keeps the previous style.
       if (item.isSelected()){
           helper.setBackgroundRes(R.id.tv_lable,R.drawable.sh_all_yellow_50_4);
           helper.setTextColor(R.id.tv_lable , Color.WHITE);
       }else {
           helper.setBackgroundRes(R.id.tv_lable,R.drawable.sh_all_gray_50_2);
           helper.setTextColor(R.id.tv_lable ,Color.parseColor("#666666"));
       }
        // Appending "" turns the label into a string, so a null label shows as "null".
        helper.setText(R.id.tv_lable , item.getLable()+"");
    }
}
