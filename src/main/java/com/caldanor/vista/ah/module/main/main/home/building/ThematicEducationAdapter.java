/*
 * Binds one Map row per item: three text fields, a drawable image loaded through Glide, and a play
 * icon that is hidden when "play" is the String "0".
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.CornerImageView;

import java.util.List;
import java.util.Map;

public class ThematicEducationAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private RequestManager glide;

    public ThematicEducationAdapter(int layoutResId, @Nullable List<Map<String, Object>> data, RequestManager glide) {
        super(layoutResId, data);
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        Map<String, Object> themeInfo = item;
        // String.valueOf turns a missing key into the text "null" before isEmptyConvert sees it.
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(String.valueOf(themeInfo.get("title"))));
        helper.setText(R.id.tv_organ_name, TextUtil.isEmptyConvert(String.valueOf(themeInfo.get("organ"))));
        helper.setText(R.id.tv_visit, TextUtil.isEmptyConvert(String.valueOf(themeInfo.get("visit"))) + "浏览");
        CornerImageView ivImg = helper.getView(R.id.iv_img);
        // The cast requires "image" to hold an Integer resource id; any other type throws
        // ClassCastException.
        GlideShowUtils.GlidePicture(glide, (Integer) themeInfo.get("image"), ivImg);
        // Only the String "0" hides the icon; an Integer 0 or a missing key fails equals and shows
        // it.
        if ("0".equals(themeInfo.get("play"))) {
            helper.setGone(R.id.iv_play, false);
        } else {
            helper.setVisible(R.id.iv_play, true);
        }
    }
}
