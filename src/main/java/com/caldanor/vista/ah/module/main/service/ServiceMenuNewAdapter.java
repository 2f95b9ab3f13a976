/*
 * Binds each titled section row in two steps. It takes the title and the service list out of the
 * row's map, then fills a nested four-column grid through a fresh inner adapter that draws each
 * service's name and icon. The RequestManager given to the outer adapter is passed down to every
 * inner adapter. A tap on a grid cell goes to MyServiceAdapter.openService with the tapped view
 * and item.
 */
package com.caldanor.vista.ah.module.main.service;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.GlideShowUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The titled service sections of the service tab and of the all-services screen. Each row is a
 * one-entry map: the key is the section title (e.g. 军休服务 / 生活服务 / 办事服务), the value its
 * services, shown as a grid of icons; a tap opens the service through the app router
 * (setClickDetails of the host BaseActivity).
 */
public class ServiceMenuNewAdapter extends BaseQuickAdapter<HashMap<String, ArrayList<MoreItemBean>>, BaseViewHolder> {

    private static final int SPAN_COUNT = 4;

    private final Context context;
    private final RequestManager glide;

    public ServiceMenuNewAdapter(Context context, int layoutResId, List<HashMap<String, ArrayList<MoreItemBean>>> data, RequestManager glide) {
        super(layoutResId, data);
        this.context = context;
        this.glide = glide;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, ArrayList<MoreItemBean>> item) {
        // These defaults apply when the map is empty: an empty title and an empty grid, never
        // null.
        String title = "";
        List<MoreItemBean> services = new ArrayList<>();
        // A row is meant to hold one entry. With more, the last entry iterated sets the title, and
        // services keep the last non-null list.
        for (Map.Entry<String, ArrayList<MoreItemBean>> entry : item.entrySet()) {
            title = entry.getKey();
            if (entry.getValue() != null) {
                services = entry.getValue();
            }
        }
        helper.setText(R.id.tv_title, TextUtil.isEmptyConvert(title));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The grid sits inside the outer list, so it does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // A recycled row already has its grid manager; only a fresh row gets a new
        // GridLayoutManager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        }
        // A new inner adapter is made on every bind, so a recycled row never shows the services of
        // the section it showed before.
        recyclerView.setAdapter(new ServiceItemAdapter(services, glide));
    }

    /** One service of a section: icon and name. */
    private static class ServiceItemAdapter extends BaseQuickAdapter<MoreItemBean, BaseViewHolder> {
        private final RequestManager glide;

        ServiceItemAdapter(List<MoreItemBean> data, RequestManager glide) {
            super(R.layout.fragment_main_menu_item_new, data);
            this.glide = glide;
            // getItem(position) reads this adapter's own list, so the item handed on always
            // belongs to this section.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MyServiceAdapter.openService(view, getItem(position));
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreItemBean item) {
            helper.setText(R.id.tv_menu_item, TextUtil.isEmptyConvert(item.getAppName()));
            GlideShowUtils.GlideIcon(glide, item.getAppIcon(), (ImageView) helper.getView(R.id.iv_menu_item), true);
        }
    }
}
