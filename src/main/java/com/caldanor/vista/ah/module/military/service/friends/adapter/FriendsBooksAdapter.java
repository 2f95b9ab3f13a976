/*
 * Fills each friend-list row with an avatar and a name from a list entry. It loads images through
 * the Glide request manager passed to the constructor. Empty values go through
 * TextUtil.isEmptyConvert before display.
 */
package com.caldanor.vista.ah.module.military.service.friends.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.module.military.service.friends.bean.FriendsBookBean;

import java.util.List;

public class FriendsBooksAdapter extends BaseQuickAdapter<FriendsBookBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;


    public FriendsBooksAdapter(int layoutResId, List<FriendsBookBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBookBean.DataBean.ListBean item) {
        CircleImageView face = helper.getView(R.id.iv_header);
        // This row uses icon_default_header_my as its default image, a different drawable from the
        // one the chat list uses.
        GlideShowUtils.GlidePicture(glide, TextUtil.isEmptyConvert(item.getFriendImg()), face, R.drawable.icon_default_header_my, true);
        helper.setText(R.id.tv_name, TextUtil.isEmptyConvert(item.getFriendName()));
    }
}
