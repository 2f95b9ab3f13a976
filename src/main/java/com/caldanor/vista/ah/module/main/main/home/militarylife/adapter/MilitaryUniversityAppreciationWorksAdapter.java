/*
 * Shows works as wide cards, each row sized from the screen width. Each card is then filled with
 * the author or user name, the avatar, the formatted creation time, a content line, the organ name
 * and a cover image in the video area. Every image load uses the Glide RequestManager passed in by
 * the caller. Screen width is read once, in the constructor, from the Context, which must be a
 * BaseActivity for the cast to succeed.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.MilitaryUniversityBean;

import java.util.List;

public class MilitaryUniversityAppreciationWorksAdapter extends BaseQuickAdapter<MilitaryUniversityBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;
    private Context context;
    private float itemWidth;
    private float marginRight;
    private float screenWidth;

    public MilitaryUniversityAppreciationWorksAdapter(int layoutResId, List<MilitaryUniversityBean.DataBean.ListBean> data, RequestManager glide, Context context) {
        super(layoutResId, data);
        this.glide = glide;
        this.context = context;
        // Subtracts three 15dp gaps from the window width and divides by three. For example, at
        // density 3 the gaps are 45px each, so a 1080px window gives (1080 - 135) / 3 = 315.
        itemWidth = (ScreenUtils.getWindowWH((BaseActivity) context)[0] - ScreenUtils.dip2px(context, 15f) * 3) / 3;
        marginRight = ScreenUtils.dip2px(context, 6f);
        // Cached once here and used by convert to size every card.
        screenWidth = ScreenUtils.getWindowWH((BaseActivity) context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, MilitaryUniversityBean.DataBean.ListBean item) {
        // Each card takes 85% of the screen width
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        // The layout params are cast to RecyclerView.LayoutParams, so ll_container must be the
        // row's root view placed directly in the RecyclerView.
        RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) ll_container.getLayoutParams();
        ll.width = (int) (screenWidth * 0.85);
        ll_container.setLayoutParams(ll);
        // Concatenating with "" turns a null author into the text "null", which is why the check
        // below also compares against "null". In that case the user name is used instead, and it
        // becomes "null" too if it is missing.
        String writer = "" + item.getAuthor();
        if (TextUtil.isEmpty(writer) || "null".equals(writer)) {
            writer = "" + item.getUserName();
        }
        helper.setText(R.id.tv_name, writer);
        if (TextUtil.isEmpty(item.getAvatarImg())) {
            GlideShowUtils.GlidePicture(glide,
                    R.drawable.icon_default_header_my, (ImageView) helper.getView(R.id.iv_header));
        } else {
            GlideShowUtils.GlidePicture(glide,
                    item.getAvatarImg(), (ImageView) helper.getView(R.id.iv_header), true);
        }
        helper.setText(R.id.tv_time, Utils.getTime(item.getCreateTime()));

        // A non-empty title wins. Otherwise the source text is used, and if that is empty or
        // "null", the content, with the same null-to-"null" handling as the author.
        if (item.getTitle() != null && !TextUtil.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_content , item.getTitle());
        } else {
            String title = "" + item.getSourceTxt();
            if (TextUtil.isEmpty(title) || "null".equals(title)) {
                title = "" + item.getContent();
            }
            helper.setText(R.id.tv_content, title);
        }

        // setGone with true shows rl_video and with false hides ll_imgs, so every card uses the
        // single-image video area and never the image grid.
        helper.setGone(R.id.rl_video, true);
        helper.setGone(R.id.ll_imgs, false);
        // A null organ name shows as "null".
        helper.setText(R.id.tv_organ, item.getOrganName() + "");
        // With no cover the default is loaded into iv_video, where a cover also goes.
        if (TextUtil.isEmpty(item.getCoverPictures())) {
            GlideShowUtils.GlidePicture(glide,
                    R.drawable.banner_default, (ImageView) helper.getView(R.id.iv_video));
        } else {
            // Only the first comma-separated cover is shown, loaded through GlidePictureUniversity
            // with the default banner as placeholder.
            String[] coverPictures = item.getCoverPictures().split(",");
            GlideShowUtils.GlidePictureUniversity(glide,
                    coverPictures[0], (ImageView) helper.getView(R.id.iv_video), R.drawable.banner_default, true);
        }
    }


}
