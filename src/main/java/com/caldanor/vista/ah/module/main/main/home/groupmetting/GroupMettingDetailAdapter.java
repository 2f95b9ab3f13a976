/*
 * Binds one meeting-feeling record per row of a BaseQuickAdapter list. Each row shows the user
 * name, with a fallback label when it is empty; the avatar, loaded through the RequestManager
 * supplied by the caller; the creation time; and the feeling text. It also sets a divider's
 * visibility.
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

public class GroupMettingDetailAdapter extends BaseQuickAdapter<MeetingFeelingBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Glide manager supplied by the caller, so avatar loads follow the caller's lifecycle.
     */
    private RequestManager glide;

    public GroupMettingDetailAdapter(int layoutResId, List<MeetingFeelingBean.DataBean.RecordsBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingFeelingBean.DataBean.RecordsBean item) {
        // An empty user name is replaced by a fixed placeholder label.
        if (TextUtil.isEmpty(item.getUserName())){
            helper.setText(R.id.tv_name,"未知用户");
        }else {
            helper.setText(R.id.tv_name, item.getUserName()+"");
        }
        // Sets the divider's visibility by comparing the holder's layout position with its adapter
        // position minus one.
        if (helper.getPosition()==helper.getAdapterPosition()-1){
            helper.setGone(R.id.line, true);
        }else {
            helper.setGone(R.id.line, false);
        }
        // Loads the avatar URL when one is present; otherwise the bundled default header drawable
        // is shown.
        if (!TextUtil.isEmpty(item.getAvatar())) {
            GlideShowUtils.GlidePicture(glide, item.getAvatar(), (ImageView) helper.getView(R.id.iv_header), true);
        } else {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_default_header_my, (ImageView) helper.getView(R.id.iv_header));
        }
        // Concatenating with an empty string turns a null time or content into the text "null".
        helper.setText(R.id.tv_time, item.getCreateTime()+"");
        helper.setText(R.id.tv_content, item.getFeelingContent()+"");
    }
}
