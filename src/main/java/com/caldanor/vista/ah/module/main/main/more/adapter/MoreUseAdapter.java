/*
 * Binds the list of available apps on the more screen and, in edit mode, lets the user add them to
 * the collectItemList that the collected grid also shows. An entry whose appId is already in that
 * list gets a selected icon and cannot be clicked. Any other entry gets a plus icon whose click
 * appends it, up to four menu entries, and then calls MoreActivity.updateList so both lists are
 * rebuilt.
 */
package com.caldanor.vista.ah.module.main.main.more.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

public class MoreUseAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {

    private RequestManager glide;
    public boolean isEditMode;
    /**
     * Shared with the collected grid; this adapter reads it to mark collected entries and appends
     * to it on a plus click.
     */
    public List<MoreItemBean> collectItemList;
    private MoreActivity moreActivity;


    public MoreUseAdapter(int layoutResId, List<MoreItemBean> data, RequestManager glide, boolean isEditMode, List<MoreItemBean> collectItemList, MoreActivity moreActivity) {
        super(layoutResId, data);
        this.glide = glide;
        this.isEditMode = isEditMode;
        this.collectItemList = collectItemList;
        this.moreActivity = moreActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MoreItemBean item) {
        helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
        GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);
        // Outside edit mode the icon is hidden and neither the collected check nor the click
        // handler is set up.
        if (isEditMode) {
            helper.getView(R.id.iv_edit_operation_icon).setVisibility(View.VISIBLE);
            // Linear scan that stops at the first appId match. An entry with an empty appId never
            // counts as collected.
            boolean isCol = false;
            for (int i = 0; i < collectItemList.size(); i++) {
                if (!TextUtil.isEmpty(item.getAppId()) && item.getAppId().equals(collectItemList.get(i).getAppId())) {
                    isCol = true;
                    break;
                }
            }
            if (isCol) {
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setClickable(false);
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setImageResource(R.drawable.more_edit_select);
            } else {
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setClickable(true);
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setImageResource(R.drawable.more_edit_plus);
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Counts only type 1 entries, so placeholders don't use up the limit. With
                        // three menu entries and one placeholder, num is 3 and the add goes ahead;
                        // with four menu entries the toast is shown instead.
                        int num = 0;
                        for (int i = 0; i < collectItemList.size(); i++) {
                            if (collectItemList.get(i).getItemType() == 1) {
                                num++;
                            }
                        }
                        if (num < 4) {
                            // Appends the same bean object that this row shows, then asks the
                            // activity to redraw both lists.
                            collectItemList.add(item);
                            moreActivity.updateList();
                        } else {
                            ToastUtils.getInstance().displayToastShort("最多添加4个常用功能");
                        }
                    }
                });
            }
        } else {
            helper.getView(R.id.iv_edit_operation_icon).setVisibility(View.GONE);
        }

    }
}
