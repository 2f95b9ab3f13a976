/*
 * Binds the collected-apps grid of the more screen, drawing each MoreItemBean either as a menu
 * entry (item type 1) with its name and icon or as an empty placeholder (item type 2). In edit
 * mode each menu entry shows a minus icon. Clicking it removes the entry from the shared
 * collectItemList and then calls MoreActivity.updateList to rebuild the screen, so the list has to
 * be changed before that call.
 */
package com.caldanor.vista.ah.module.main.main.more.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.List;

public class MoreCollectAdapter extends BaseMultiItemQuickAdapter<MoreItemBean, BaseViewHolder> {


    /**
     * Glide request manager that GlideShowUtils uses for every icon load in this grid.
     */
    private RequestManager glide;
    /**
     * Public and read on each bind, so a change only shows once the rows are bound again.
     */
    public boolean isEditMode;
    private List<MoreItemBean> collectItemList;
    private MoreActivity moreActivity;


    public MoreCollectAdapter(List<MoreItemBean> data, RequestManager glide, boolean isEditMode, List<MoreItemBean> collectItemList, MoreActivity moreActivity) {
        super(data);
        // Both layouts must be registered before binding, since BaseMultiItemQuickAdapter picks
        // the layout from getItemType.
        addItemType(1, R.layout.fragment_more_menu_item);
        // Placeholder rows only inflate this layout, because convert leaves type 2 rows as they
        // are.
        addItemType(2, R.layout.fragment_more_menu_placeholder_item);
        this.glide = glide;
        this.isEditMode = isEditMode;
        this.collectItemList = collectItemList;
        this.moreActivity = moreActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MoreItemBean item) {
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
            GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);
            if (isEditMode) {
                helper.getView(R.id.iv_edit_operation_icon).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setImageResource(R.drawable.more_edit_minus);
                ((ImageView) helper.getView(R.id.iv_edit_operation_icon)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder's position is used as an index into collectItemList, so that
                        // list must hold the shown rows in the same order.
                        collectItemList.remove(helper.getPosition());
                        moreActivity.updateList();
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so the icon takes no space outside edit mode.
                helper.getView(R.id.iv_edit_operation_icon).setVisibility(View.GONE);
            }
        }

    }
}
