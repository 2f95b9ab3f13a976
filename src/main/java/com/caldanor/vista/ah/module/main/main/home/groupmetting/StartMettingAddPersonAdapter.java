/*
 * Binds each PersonBean to a row, showing its name, a checkbox image from its selected flag and
 * its avatar. The data list is the activity's shared list, so changing a bean's flag and notifying
 * the adapter is enough to redraw that row.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;

import java.util.List;

public class StartMettingAddPersonAdapter extends BaseQuickAdapter<PersonBean,BaseViewHolder>{
    private RequestManager glide;

    public StartMettingAddPersonAdapter(int layoutResId, List<PersonBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean item) {
        // Appending "" makes a null name display as "null" rather than passing null to setText.
        helper.setText(R.id.tv_name,item.getPersonName()+"");
        if (item.isSelected()) {
            helper.setImageResource(R.id.iv_isSelected, R.drawable.check_box_selected);
        } else {
            helper.setImageResource(R.id.iv_isSelected, R.drawable.check_box_unselected);
        }
        // Rows are recycled, so both branches set the header image; otherwise a reused row could
        // keep the previous person's avatar. An empty avatar shows the default image directly.
        if (!TextUtil.isEmpty(item.getAvatar())) {
            GlideShowUtils.GlidePicture(glide, item.getAvatar(), (ImageView) helper.getView(R.id.iv_header), R.drawable.header_circle_default,true);
        } else {
            helper.setImageResource(R.id.iv_header, R.drawable.header_circle_default);
        }
    }
}
