/*
 * Links the fragment's annotated fields to views in the inflated layout, wires the feedback text
 * view's click to onViewClicked, and undoes all of it on unbind. The constructor looks up each
 * view by id and fails at once if a view is missing or has the wrong type. unbind nulls every
 * field and removes the click listener, and it may run only once.
 */
package com.caldanor.vista.ah.module.military.openinfo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationHouseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private InformationHouseFragment target;

    /**
     * Held separately so unbind can still remove the listener after target.tvFeedBaseInfo has been
     * nulled.
     */
    private View tvFeedBaseInfoView;

    public InformationHouseFragment_ViewBinding(final InformationHouseFragment target, View source) {
        this.target = target;

        target.houserName = Utils.findRequiredViewAsType(source, R.id.houser_name, "field 'houserName'", TextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        // Found as a plain View first because the same view also gets the click listener; the
        // description names both the field and the method for the error message if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo' and method 'onViewClicked'");
        target.tvFeedBaseInfo = Utils.castView(view, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo'", TextView.class);
        tvFeedBaseInfoView = view;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // been handled, so a quick double tap opens the feedback screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCountDh = Utils.findRequiredViewAsType(source, R.id.tv_count_dh, "field 'tvCountDh'", TextView.class);
        target.tvCountLdmc = Utils.findRequiredViewAsType(source, R.id.tv_count_ldmc, "field 'tvCountLdmc'", TextView.class);
        target.tvCountLcs = Utils.findRequiredViewAsType(source, R.id.tv_count_lcs, "field 'tvCountLcs'", TextView.class);
        target.tvCountJsnd = Utils.findRequiredViewAsType(source, R.id.tv_count_jsnd, "field 'tvCountJsnd'", TextView.class);
        target.tvCountJzmj = Utils.findRequiredViewAsType(source, R.id.tv_count_jzmj, "field 'tvCountJzmj'", TextView.class);
        target.tvCountJgxs = Utils.findRequiredViewAsType(source, R.id.tv_count_jgxs, "field 'tvCountJgxs'", TextView.class);
        target.tvCountCq = Utils.findRequiredViewAsType(source, R.id.tv_count_cq, "field 'tvCountCq'", TextView.class);
        target.tvCountGl = Utils.findRequiredViewAsType(source, R.id.tv_count_gl, "field 'tvCountGl'", TextView.class);
        target.tvCountGlmj = Utils.findRequiredViewAsType(source, R.id.tv_count_glmj, "field 'tvCountGlmj'", TextView.class);
        target.recyclerViewMj = Utils.findRequiredViewAsType(source, R.id.recyclerView_mj, "field 'recyclerViewMj'", RecyclerView.class);
        target.recyclerViewDetial = Utils.findRequiredViewAsType(source, R.id.recyclerView_detial, "field 'recyclerViewDetial'", RecyclerView.class);
        target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.informationHouseLl = Utils.findRequiredViewAsType(source, R.id.information_house_ll, "field 'informationHouseLl'", LinearLayout.class);
        target.materalHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'materalHeader'", MaterialHeader.class);
    }

    @Override
    public void unbind() {
        InformationHouseFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a failure below still leaves the binder marked
        // as cleared.
        this.target = null;

        target.houserName = null;
        target.tvMark = null;
        target.tvFeedBaseInfo = null;
        target.tvCountDh = null;
        target.tvCountLdmc = null;
        target.tvCountLcs = null;
        target.tvCountJsnd = null;
        target.tvCountJzmj = null;
        target.tvCountJgxs = null;
        target.tvCountCq = null;
        target.tvCountGl = null;
        target.tvCountGlmj = null;
        target.recyclerViewMj = null;
        target.recyclerViewDetial = null;
        target.tvBeizhu = null;
        target.tvTitle = null;
        target.smartRefresh = null;
        target.informationHouseLl = null;
        target.materalHeader = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // the click callback.
        tvFeedBaseInfoView.setOnClickListener(null);
        tvFeedBaseInfoView = null;
    }
}
