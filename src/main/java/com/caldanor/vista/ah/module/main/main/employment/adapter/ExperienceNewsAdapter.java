/*
 * Binds experience-sharing posts: avatar, user name, time and text, then one of three picture
 * layouts chosen from the comma-separated cover list. Each row also shows a comment count, a
 * praise icon, and an end divider that is hidden on the last row. Child views register click
 * listeners so the hosting screen can react to share, discuss, collect and image taps.
 */
package com.caldanor.vista.ah.module.main.main.employment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CircleImageView;
import com.caldanor.vista.ah.module.main.main.employment.bean.ExperienceListBean;

import java.util.List;

public class ExperienceNewsAdapter extends BaseQuickAdapter<ExperienceListBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;
    /**
     * The same list handed to the superclass; it is kept here only to find the last position.
     */
    private List<ExperienceListBean.DataBean.ListBean> data;

    public ExperienceNewsAdapter(int layoutResId, List<ExperienceListBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.data = data;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperienceListBean.DataBean.ListBean item) {

        GlideShowUtils.GlidePicture(glide, item.getAvatarImg(), (CircleImageView) helper.getView(R.id.iv_header), R.drawable.icon_default_header, false);
        helper.setText(R.id.tv_username, TextUtil.isEmptyConvert(item.getUserName()));
        helper.setText(R.id.tv_time, TextUtil.isEmptyConvert(item.getCreateTime()));
        helper.setText(R.id.tv_message, TextUtil.isEmptyConvert(item.getContent()));

        // An empty list hides both image areas. Three or more entries fill the thumbnail row with
        // the first three, so "a,b,c,d" shows a, b and c. One or two entries put the first in the
        // large image. split drops trailing empty entries, so "a,," counts as one.
        if (TextUtil.isEmpty(item.getCoverPictures())) {
            // setGone with false makes the view GONE and frees its space, whereas setVisible false
            // only makes it invisible.
            helper.setGone(R.id.iv_message, false);
            helper.setGone(R.id.ll_pic, false);
        } else if (item.getCoverPictures().split(",").length >= 3) {
            //显示三张
            GlideShowUtils.GlidePicture(glide, item.getCoverPictures().split(",")[0], (ImageView) helper.getView(R.id.iv_pic_1), R.drawable.common_default, true);
            GlideShowUtils.GlidePicture(glide, item.getCoverPictures().split(",")[1], (ImageView) helper.getView(R.id.iv_pic_2), R.drawable.common_default, true);
            GlideShowUtils.GlidePicture(glide, item.getCoverPictures().split(",")[2], (ImageView) helper.getView(R.id.iv_pic_3), R.drawable.common_default, true);
            helper.setGone(R.id.iv_message, false);
            helper.setVisible(R.id.ll_pic, true);
        } else {
            //显示一张大图
            GlideShowUtils.GlidePicture(glide, item.getCoverPictures().split(",")[0], (ImageView) helper.getView(R.id.iv_message), R.drawable.common_default, true);
            helper.setVisible(R.id.iv_message, true);
            helper.setGone(R.id.ll_pic, false);
        }
        helper.setText(R.id.tv_discuss_count, String.valueOf(item.getCommonQuantity()));
        ImageView iv_collect = helper.getView(R.id.iv_collect);
        // Only status 1 shows the collected icon; any other value shows the plain icon.
        if (item.getPraiseStatus() == 1) {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_list_collected, iv_collect);
        } else {
            GlideShowUtils.GlidePicture(glide, R.drawable.icon_collect, iv_collect);
        }
        // The last row drops the end divider; every other row shows it.
        if (helper.getLayoutPosition() == data.size() - 1) {
            helper.setGone(R.id.view_end_line, false);
        } else {
            helper.setGone(R.id.view_end_line, true);
        }
        // These ids are routed to the adapter's item-child click listener, which the owner sets to
        // handle each tap.
        helper.addOnClickListener(R.id.rl_share);
        helper.addOnClickListener(R.id.ll_discuss);
        helper.addOnClickListener(R.id.ll_collect);
        helper.addOnClickListener(R.id.iv_message);
        helper.addOnClickListener(R.id.iv_pic_1);
        helper.addOnClickListener(R.id.iv_pic_2);
        helper.addOnClickListener(R.id.iv_pic_3);
    }
}
