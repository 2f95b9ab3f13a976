/*
 * Connects InformationPublictyBaseActivity's annotated fields and its click handler to views in a
 * layout, and undoes that link in unbind. The constructor finds each view by id under a root view,
 * casts it to the field's type and assigns it to the field. Two views also get listeners that
 * forward clicks to onViewClicked. Those two views are kept in view7f09071e and view7f0901ef so
 * that unbind can detach their listeners. unbind may be called only once; after it, the activity
 * holds no view references.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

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

public class InformationPublictyBaseActivity_ViewBinding implements Unbinder {
    private InformationPublictyBaseActivity target;

    private View view7f09071e;
    private View view7f0901ef;

    /**
     * With no root given, the search starts at the window's decor view, which contains the
     * activity's whole content.
     */
    public InformationPublictyBaseActivity_ViewBinding(InformationPublictyBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InformationPublictyBaseActivity_ViewBinding(final InformationPublictyBaseActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has a different type, so a
        // layout mismatch shows up at bind time rather than as a later null pointer.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // This view is both a field and a click target, so it is looked up once and then cast. The
        // description string names both uses in the exception message if the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText' and method 'onViewClicked'");
        target.tvTitleText = Utils.castView(view, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
        view7f09071e = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread has moved
        // on from the previous one, so a quick double tap does not open the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFeedBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyLevel = Utils.findRequiredViewAsType(source, R.id.tv_company_level, "field 'tvCompanyLevel'", TextView.class);
        target.recyclerViewCompany = Utils.findRequiredViewAsType(source, R.id.recyclerView_company, "field 'recyclerViewCompany'", RecyclerView.class);
        target.tvFeedPerson = Utils.findRequiredViewAsType(source, R.id.tv_feed_person, "field 'tvFeedPerson'", TextView.class);
        target.tvCountBz = Utils.findRequiredViewAsType(source, R.id.tv_count_bz, "field 'tvCountBz'", TextView.class);
        target.tvCountHj = Utils.findRequiredViewAsType(source, R.id.tv_count_hj, "field 'tvCountHj'", TextView.class);
        target.tvCountZz = Utils.findRequiredViewAsType(source, R.id.tv_count_zz, "field 'tvCountZz'", TextView.class);
        target.tvCountTx = Utils.findRequiredViewAsType(source, R.id.tv_count_tx, "field 'tvCountTx'", TextView.class);
        target.tvCountDg = Utils.findRequiredViewAsType(source, R.id.tv_count_dg, "field 'tvCountDg'", TextView.class);
        target.tvCountHjry = Utils.findRequiredViewAsType(source, R.id.tv_count_hjry, "field 'tvCountHjry'", TextView.class);
        target.tvCountQs = Utils.findRequiredViewAsType(source, R.id.tv_count_qs, "field 'tvCountQs'", TextView.class);
        target.tvCountLxgb = Utils.findRequiredViewAsType(source, R.id.tv_count_lxgb, "field 'tvCountLxgb'", TextView.class);
        target.tvCountTxgb = Utils.findRequiredViewAsType(source, R.id.tv_count_txgb, "field 'tvCountTxgb'", TextView.class);
        target.tvCountXy = Utils.findRequiredViewAsType(source, R.id.tv_count_xy, "field 'tvCountXy'", TextView.class);
        target.tvCountFs = Utils.findRequiredViewAsType(source, R.id.tv_count_fs, "field 'tvCountFs'", TextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.informationBaseLl = Utils.findRequiredViewAsType(source, R.id.information_base_ll, "field 'informationBaseLl'", LinearLayout.class);
        target.materalHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'materalHeader'", MaterialHeader.class);
        // The back arrow has a click binding but no field, so only the reference needed to detach
        // its listener is kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0901ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InformationPublictyBaseActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping the view tree alive after unbinding.
        target.tvTitle = null;
        target.tvTitleText = null;
        target.tvFeedBaseInfo = null;
        target.tvCompanyName = null;
        target.tvCompanyLevel = null;
        target.recyclerViewCompany = null;
        target.tvFeedPerson = null;
        target.tvCountBz = null;
        target.tvCountHj = null;
        target.tvCountZz = null;
        target.tvCountTx = null;
        target.tvCountDg = null;
        target.tvCountHjry = null;
        target.tvCountQs = null;
        target.tvCountLxgb = null;
        target.tvCountTxgb = null;
        target.tvCountXy = null;
        target.tvCountFs = null;
        target.tvMark = null;
        target.smartRefresh = null;
        target.informationBaseLl = null;
        target.materalHeader = null;

        // The listeners capture target, so they are removed; otherwise the views would keep the
        // activity reachable.
        view7f09071e.setOnClickListener(null);
        view7f09071e = null;
        view7f0901ef.setOnClickListener(null);
        view7f0901ef = null;
    }
}
