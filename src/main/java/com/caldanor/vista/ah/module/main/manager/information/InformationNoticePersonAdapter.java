/*
 * Binds organization rows: the name goes into tv_name and the radio button mirrors the bean's
 * check flag.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;

import java.util.List;

public class InformationNoticePersonAdapter extends BaseQuickAdapter<NoticeOrganBean.DataBean.ListBean, BaseViewHolder> {

    public InformationNoticePersonAdapter(int layoutResId, List<NoticeOrganBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeOrganBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getOrganName());
        // Registering rb_button sends its taps to the activity's child-click listener. Setting
        // checked on every bind keeps recycled rows from showing a stale state.
        helper.addOnClickListener(R.id.rb_button);
        RadioButton radioButton = helper.getView(R.id.rb_button);
        radioButton.setChecked(item.isCheck());

    }
}
