/*
 * Binds an edit activity's fields to views found under a root view: an error area, four recycler
 * views, a refresh layout, several labels and a title. Clicks on the submit label and the close
 * icon both go to the activity's single onViewClicked handler. unbind clears these fields and
 * removes both listeners, and may be called only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationPublicityEditActivity_ViewBinding implements Unbinder {
  private InformationPublicityEditActivity target;

  /**
   * Kept so unbind can detach listeners; the close icon has no target field, so ivCloseView is its
   * only reference.
   */
  private View tvSubmitView;
  private View ivCloseView;

  /**
   * Searches the window's decor view, so the content layout must be set before this runs or
   * required lookups fail.
   */
  public InformationPublicityEditActivity_ViewBinding(InformationPublicityEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationPublicityEditActivity_ViewBinding(final InformationPublicityEditActivity target,
      View source) {
    this.target = target;

    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Each lookup checks the view's type, so a layout whose id maps to a non-RecyclerView fails
    // here instead of at first use.
    target.companyRecyclerView = Utils.findRequiredViewAsType(source, R.id.company_recyclerview, "field 'companyRecyclerView'", RecyclerView.class);
    target.CarRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recyclerview, "field 'CarRecyclerView'", RecyclerView.class);
    target.staffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recyclerview, "field 'staffRecyclerView'", RecyclerView.class);
    target.bulidingRecyclerView = Utils.findRequiredViewAsType(source, R.id.building_recyclerview, "field 'bulidingRecyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    // The submit label is both a field and a click source, so one lookup fills the field and gets
    // the listener.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // Debouncing drops clicks that arrive before the current one is handled, so a double tap on
    // submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The close icon only gets a listener; nothing on the target refers to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationPublicityEditActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.tvError = null;
    target.companyRecyclerView = null;
    target.CarRecyclerView = null;
    target.staffRecyclerView = null;
    target.bulidingRecyclerView = null;
    target.smartRefresh = null;
    target.tvCar = null;
    target.tvStaff = null;
    target.tvBuilding = null;
    target.tv_submit = null;
    target.tv_title = null;

    // Removing listeners releases their captured reference to the activity; skipping this would
    // keep it reachable through these views.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
