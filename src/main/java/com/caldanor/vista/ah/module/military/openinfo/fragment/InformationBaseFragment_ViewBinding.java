/*
 * Connects InformationBaseFragment's annotated fields and click handler to the views of its
 * inflated layout. The constructor looks up each id in source and fails with the quoted field
 * description if a view is missing or has the wrong type. It wires the two feedback TextViews to
 * onViewClicked through debouncing listeners. unbind reverses all of this exactly once: it nulls
 * the target's fields, removes the click listeners and throws if called again.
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

public class InformationBaseFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and doubles as the marker that the bindings are already cleared.
   */
  private InformationBaseFragment target;

  /**
   * Kept apart from the target's own field so that unbind can still remove the listener after the
   * target's fields are nulled.
   */
  private View viewFeedBaseInfo;

  private View viewFeedPerson;

  public InformationBaseFragment_ViewBinding(final InformationBaseFragment target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, instead of the single typed lookup, because the
    // untyped view is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo' and method 'onViewClicked'");
    target.tvFeedBaseInfo = Utils.castView(view, R.id.tv_feed_base_info, "field 'tvFeedBaseInfo'", TextView.class);
    viewFeedBaseInfo = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not open SubmitInfoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLevel = Utils.findRequiredViewAsType(source, R.id.tv_company_level, "field 'tvCompanyLevel'", TextView.class);
    target.recyclerViewCompany = Utils.findRequiredViewAsType(source, R.id.recyclerView_company, "field 'recyclerViewCompany'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_person, "field 'tvFeedPerson' and method 'onViewClicked'");
    target.tvFeedPerson = Utils.castView(view, R.id.tv_feed_person, "field 'tvFeedPerson'", TextView.class);
    viewFeedPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  public void unbind() {
    InformationBaseFragment target = this.target;
    // A second unbind throws instead of silently nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners that reference target.
    viewFeedBaseInfo.setOnClickListener(null);
    viewFeedBaseInfo = null;
    viewFeedPerson.setOnClickListener(null);
    viewFeedPerson = null;
  }
}
