/*
 * Connects MilitaryHouseFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required id in source, casts
 * the view to the field's type and assigns it to target. The feedback text view also gets a
 * debounced click listener that forwards to onViewClicked. unbind clears every field and removes
 * that listener, and it may run only once.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MilitaryHouseFragment_ViewBinding implements Unbinder {
    private MilitaryHouseFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View view2131297852;

    public MilitaryHouseFragment_ViewBinding(final MilitaryHouseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is not present in the layout,
        // naming both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo' and method 'onViewClicked'");
        target.tvFeedBaseInfo = Utils.castView(view, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo'", TextView.class);
        view2131297852 = view;
        // The debouncing listener ignores clicks that follow too closely, so a double tap opens
        // the feedback screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFeed = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'ivFeed'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyLevel = Utils.findRequiredViewAsType(source, R.id.tv_company_level, "field 'tvCompanyLevel'", TextView.class);
        target.recyclerViewCompany = Utils.findRequiredViewAsType(source, R.id.recyclerView_company, "field 'recyclerViewCompany'", RecyclerView.class);
        target.mainPage = Utils.findRequiredViewAsType(source, R.id.main_page, "field 'mainPage'", LinearLayout.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.informationBaseLl = Utils.findRequiredViewAsType(source, R.id.information_base_ll, "field 'informationBaseLl'", LinearLayout.class);
        target.materalHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'materalHeader'", MaterialHeader.class);
    }

    @Override
    public void unbind() {
        MilitaryHouseFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFeedBaseInfo = null;
        target.ivFeed = null;
        target.tvCompanyName = null;
        target.tvCompanyLevel = null;
        target.recyclerViewCompany = null;
        target.mainPage = null;
        target.smartRefresh = null;
        target.informationBaseLl = null;
        target.materalHeader = null;

        // Removing the listener drops its hold on the fragment, which the listener keeps through
        // the captured target.
        view2131297852.setOnClickListener(null);
        view2131297852 = null;
    }
}
