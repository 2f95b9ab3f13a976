/*
 * Binds each work item into a row with a title, an organisation name, an optional cover image, a
 * pinned marker, a publish date and side margins that depend on the row's position. Rows are
 * recycled, so every visual property is set on both branches. A row's original height is kept in
 * its tag, because rows without a cover are shrunk and must grow again when later bound to an item
 * that has one.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class NewWorkAdapter extends BaseQuickAdapter<NewWorksBean.DataBean.ListBean, BaseViewHolder> {
    private RequestManager glide;

    public NewWorkAdapter(int layoutResId, List<NewWorksBean.DataBean.ListBean> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewWorksBean.DataBean.ListBean item) {
        //标题
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(String.valueOf(item.getTitle())));
        String organName = item.getOrganName();
        // An empty organisation name, or the one specific name checked below, is replaced by the
        // same fixed label.
        if (TextUtils.isEmpty(organName)) {
            organName = "退役军人事务部";
        } else if ("中华人民共和国".equals(organName)) {
            organName = "退役军人事务部";
        }
        helper.setText(R.id.tv_organ_name, organName);
        QMUIRadiusImageView qmuiRadiusImageView = helper.getView(R.id.iv_img);
        String imgUrl;
        if (TextUtil.isEmpty(item.getCoverPictures())) {
            ViewGroup.LayoutParams params = helper.getView(R.id.item_thematic).getLayoutParams();//获取view的布局参数
            helper.getView(R.id.iv_img).setVisibility(View.GONE);
            // With no cover, the image is hidden and the row height is fixed at 220px; the
            // original height is kept in the row's tag and restored when a cover is bound later.
            if (helper.getView(R.id.item_thematic).getTag() == null) {
                helper.getView(R.id.item_thematic).setTag(params.height);
            }
            params.height = 220;//把它的高设置为 220px
            helper.getView(R.id.item_thematic).setLayoutParams(params);//重新赋值进去
        } else {
            helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
            // Restores the height kept in the tag when a recycled, shrunken row is bound to an
            // item with a cover; a row never shrunk has no tag and keeps its layout height.
            Object originalHeight = helper.getView(R.id.item_thematic).getTag();
            if (originalHeight instanceof Integer) {
                ViewGroup.LayoutParams params = helper.getView(R.id.item_thematic).getLayoutParams();
                params.height = (Integer) originalHeight;
                helper.getView(R.id.item_thematic).setLayoutParams(params);
            }
            imgUrl = item.getCoverPictures();
            // Only the first of the comma-separated cover URLs is loaded, with banner_default as
            // the placeholder.
            String[] split = imgUrl.split(",");
            GlideShowUtils.GlidePictureUniversity(Glide.with(mContext), split[0], (ImageView) helper.getView(R.id.iv_img), R.drawable.banner_default, true);

        }
        //是否置顶1置顶0不置顶
        if (item.getOverheadFlag() == 1) {
            // In BaseViewHolder setGone(id, true) makes the view visible, so the pin icon shows
            // only when the flag is 1 and is hidden for any other value.
            helper.setGone(R.id.iv_zhiding, true);
        } else {
            helper.setGone(R.id.iv_zhiding, false);
        }

        //发布时间
        String time = item.getPublishTime();
        // Keeps the first 10 characters, for example "2020-01-02 10:00:00" becomes "2020-01-02". A
        // missing or shorter time is shown as it is.
        if (time != null && time.length() > 10) {
            time = time.substring(0, 10);
        }
        helper.setText(R.id.tv_time, time);
        LinearLayout linearLayout = helper.getView(R.id.item_thematic);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Margins are in pixels and alternate by adapter position: position 1 gets left 15 and
        // right 30, while positions 0 and 2 get left 30 and right 15.
        if (helper.getAdapterPosition() % 2 == 1) {
            params.setMargins(15, 0, 30, 0);
        } else {
            params.setMargins(30, 0, 15, 0);
        }
        linearLayout.setLayoutParams(params);
    }
}
