/*
 * Renders a sectioned list in which header rows and app rows come from MainFragmentEntity objects.
 * Header rows show the section title and the icon stored on the entity. App rows show the wrapped
 * app's name and icon. App rows whose name appears in a caller-supplied list get a distinct white
 * background. Every image is loaded through the RequestManager passed in at construction.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;

import java.util.List;

public class MainBottomAdapter extends BaseSectionQuickAdapter<MainFragmentEntity, BaseViewHolder> {
    private String name;

    private RequestManager glide;
    private List<String> bgStrList;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * bgStrList must be non-null, because convert iterates it for every app row; an empty list
     * gives no row the white background.
     */
    public MainBottomAdapter(int layoutResId, int sectionHeadResId, List<MainFragmentEntity> data, RequestManager glide, List<String> bgStrList) {
        super(layoutResId, sectionHeadResId, data);
        this.glide = glide;
        this.bgStrList = bgStrList;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MainFragmentEntity item) {
        helper.setText(R.id.txt_title, item.header);
        ImageView iv_menu_item = helper.getView(R.id.image_item);
        GlideShowUtils.GlidePicture(
                glide, item.getIcon(), iv_menu_item, R.drawable.icon_menu_default, true);
    }

    public void setOnChildPositionListener(OnChildClickListener onChildPositionListener) {
        this.onChildClickListener = onChildPositionListener;
    }

    private OnChildClickListener onChildClickListener;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentEntity item) {
        // Item rows wrap an AppListBean in the entity's t field; header rows never reach this
        // method.
        MainFragmentBean.DataBean.HotBean.AppListBean appListBean = item.t;
        helper.setText(R.id.txt_title, appListBean.getAppName());
        RelativeLayout rel_banner = helper.getView(R.id.rel_banner);
        // Compares every entry with the app name, so duplicates just reapply the same drawable.
        // For example, with bgStrList ["Tax"], a row named "Tax" gets sh_bottom_white_10, while
        // other rows are left unchanged here.
        for (int i = 0; i < bgStrList.size(); i++) {
            if (bgStrList.get(i).equals(appListBean.getAppName())) {
                rel_banner.setBackgroundResource(R.drawable.sh_bottom_white_10);
            }
        }
        ImageView iv_menu_item = helper.getView(R.id.image_item);
        GlideShowUtils.GlidePicture(
                glide, appListBean.getAppIcon(), iv_menu_item, R.drawable.icon_menu_default, true);
    }

    public interface OnChildClickListener {
        void onClick(int groupPosition, int childPosition);
    }
}
