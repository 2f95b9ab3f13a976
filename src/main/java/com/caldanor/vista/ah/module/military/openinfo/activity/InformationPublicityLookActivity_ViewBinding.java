/*
 * Connects the activity's annotated fields and click handler to views in its layout, and undoes
 * that work on unbind. The constructor finds each required view by ID and writes it straight into
 * the activity's package-visible fields. It then attaches debounced click listeners to the back
 * icon and the title text, and both listeners forward to onViewClicked.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationPublicityLookActivity_ViewBinding implements Unbinder {
  private InformationPublicityLookActivity target;

  /**
   * These references are kept so unbind can detach the listeners set here.
   */
  private View ivBackView;

  private View tvTitleTextView;

  @UiThread
  public InformationPublicityLookActivity_ViewBinding(InformationPublicityLookActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationPublicityLookActivity_ViewBinding(final InformationPublicityLookActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is missing or the view has the wrong type, and it names the
    // quoted field in the message.
    target.companyRecyclerView = Utils.findRequiredViewAsType(source, R.id.company_recyclerview, "field 'companyRecyclerView'", RecyclerView.class);
    target.CarRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recyclerview, "field 'CarRecyclerView'", RecyclerView.class);
    target.staffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recyclerview, "field 'staffRecyclerView'", RecyclerView.class);
    target.bulidingRecyclerView = Utils.findRequiredViewAsType(source, R.id.building_recyclerview, "field 'bulidingRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_text, "method 'onViewClicked'");
    tvTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationPublicityLookActivity target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyRecyclerView = null;
    target.CarRecyclerView = null;
    target.staffRecyclerView = null;
    target.bulidingRecyclerView = null;
    target.tvTitle = null;
    target.smartRefresh = null;

    // Removing the listeners stops the views from holding references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleTextView.setOnClickListener(null);
    tvTitleTextView = null;
  }
}
