/*
 * Connects the views of PayBackActivity's layout to the activity's fields and wires its back
 * button, then undoes all of it on request. A constructor looks up each view by resource id under
 * a root view and assigns it to the matching activity field, failing at once if a required view is
 * absent or of the wrong type. The views form five numbered steps, each with two state icons, an
 * arrow, a title, a content text and a content layout, joined by connector views, with extra child
 * rows under steps 3 and 5. unbind() may be called once, after which the activity's view fields
 * are null.
 */
package com.caldanor.vista.ah.module.military.service.protection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Implements Unbinder so the caller can keep this object and call unbind() when the activity's
 * views should be released.
 */
public class PayBackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which also serves as the already-unbound flag.
   */
  private PayBackActivity target;

  /**
   * Back-button view, kept only so unbind() can remove the click listener installed on it.
   */
  private View view7f0901ef;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set, or every required lookup fails.
   */
  public PayBackActivity_ViewBinding(PayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayBackActivity_ViewBinding(final PayBackActivity target, View source) {
    this.target = target;

    // Holds the view that gets a click listener, because that view is not stored in any field of
    // the activity.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is not
    // in the layout, and also fails when the found view is not of the given class, so a missing or
    // retyped view crashes binding at once instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ivStateStep1 = Utils.findRequiredViewAsType(source, R.id.iv_state_step_1, "field 'ivStateStep1'", ImageView.class);
    // Connector views are bound as plain View with no cast, so any view type in the layout is
    // accepted; step 1 has only a bottom connector.
    target.viewLineBottomStep1 = Utils.findRequiredView(source, R.id.view_line_bottom_step_1, "field 'viewLineBottomStep1'");
    target.tvTitleStep1 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_1, "field 'tvTitleStep1'", TextView.class);
    target.tvContentStep1 = Utils.findRequiredViewAsType(source, R.id.tv_content_step_1, "field 'tvContentStep1'", TextView.class);
    target.viewLineTopStep2 = Utils.findRequiredView(source, R.id.view_line_top_step_2, "field 'viewLineTopStep2'");
    target.ivStateStep2 = Utils.findRequiredViewAsType(source, R.id.iv_state_step_2, "field 'ivStateStep2'", ImageView.class);
    target.viewLineBottomStep2 = Utils.findRequiredView(source, R.id.view_line_bottom_step_2, "field 'viewLineBottomStep2'");
    target.tvTitleStep2 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_2, "field 'tvTitleStep2'", TextView.class);
    target.tvContentStep2 = Utils.findRequiredViewAsType(source, R.id.tv_content_step_2, "field 'tvContentStep2'", TextView.class);
    target.viewLineTopStep3 = Utils.findRequiredView(source, R.id.view_line_top_step_3, "field 'viewLineTopStep3'");
    target.ivStateStep3 = Utils.findRequiredViewAsType(source, R.id.iv_state_step_3, "field 'ivStateStep3'", ImageView.class);
    target.viewLineBottomStep3 = Utils.findRequiredView(source, R.id.view_line_bottom_step_3, "field 'viewLineBottomStep3'");
    target.tvTitleStep3 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_3, "field 'tvTitleStep3'", TextView.class);
    target.tvContentStep3 = Utils.findRequiredViewAsType(source, R.id.tv_content_step_3, "field 'tvContentStep3'", TextView.class);
    target.viewLineTopStep4 = Utils.findRequiredView(source, R.id.view_line_top_step_4, "field 'viewLineTopStep4'");
    target.ivStateStep4 = Utils.findRequiredViewAsType(source, R.id.iv_state_step_4, "field 'ivStateStep4'", ImageView.class);
    target.viewLineBottomStep4 = Utils.findRequiredView(source, R.id.view_line_bottom_step_4, "field 'viewLineBottomStep4'");
    target.tvTitleStep4 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_4, "field 'tvTitleStep4'", TextView.class);
    target.tvContentStep4 = Utils.findRequiredViewAsType(source, R.id.tv_content_step_4, "field 'tvContentStep4'", TextView.class);
    // Step 5 gets a top connector and no bottom one, the mirror of step 1.
    target.viewLineTopStep5 = Utils.findRequiredView(source, R.id.view_line_top_step_5, "field 'viewLineTopStep5'");
    target.ivStateStep5 = Utils.findRequiredViewAsType(source, R.id.iv_state_step_5, "field 'ivStateStep5'", ImageView.class);
    target.tvTitleStep5 = Utils.findRequiredViewAsType(source, R.id.tv_title_step_5, "field 'tvTitleStep5'", TextView.class);
    target.tvContentStep5 = Utils.findRequiredViewAsType(source, R.id.tv_content_step_5, "field 'tvContentStep5'", TextView.class);
    target.llContentStep1 = Utils.findRequiredViewAsType(source, R.id.ll_content_step_1, "field 'llContentStep1'", LinearLayout.class);
    target.llContentStep2 = Utils.findRequiredViewAsType(source, R.id.ll_content_step_2, "field 'llContentStep2'", LinearLayout.class);
    target.llContentStep3 = Utils.findRequiredViewAsType(source, R.id.ll_content_step_3, "field 'llContentStep3'", LinearLayout.class);
    target.llContentStep4 = Utils.findRequiredViewAsType(source, R.id.ll_content_step_4, "field 'llContentStep4'", LinearLayout.class);
    target.llContentStep5 = Utils.findRequiredViewAsType(source, R.id.ll_content_step_5, "field 'llContentStep5'", LinearLayout.class);
    target.ivStateNoStep1 = Utils.findRequiredViewAsType(source, R.id.iv_state_no_step_1, "field 'ivStateNoStep1'", ImageView.class);
    target.ivStateNoStep2 = Utils.findRequiredViewAsType(source, R.id.iv_state_no_step_2, "field 'ivStateNoStep2'", ImageView.class);
    target.ivStateNoStep3 = Utils.findRequiredViewAsType(source, R.id.iv_state_no_step_3, "field 'ivStateNoStep3'", ImageView.class);
    target.ivStateNoStep4 = Utils.findRequiredViewAsType(source, R.id.iv_state_no_step_4, "field 'ivStateNoStep4'", ImageView.class);
    target.ivStateNoStep5 = Utils.findRequiredViewAsType(source, R.id.iv_state_no_step_5, "field 'ivStateNoStep5'", ImageView.class);
    // Only steps 3 and 5 have child layouts: three text rows under step 3 and two under step 5.
    target.llChildStep3 = Utils.findRequiredViewAsType(source, R.id.ll_child_step_3, "field 'llChildStep3'", LinearLayout.class);
    target.llChildStep5 = Utils.findRequiredViewAsType(source, R.id.ll_child_step_5, "field 'llChildStep5'", LinearLayout.class);
    target.tvChildStep31 = Utils.findRequiredViewAsType(source, R.id.tv_child_step_3_1, "field 'tvChildStep31'", TextView.class);
    target.tvChildStep32 = Utils.findRequiredViewAsType(source, R.id.tv_child_step_3_2, "field 'tvChildStep32'", TextView.class);
    target.tvChildStep33 = Utils.findRequiredViewAsType(source, R.id.tv_child_step_3_3, "field 'tvChildStep33'", TextView.class);
    target.tvChildStep51 = Utils.findRequiredViewAsType(source, R.id.tv_child_step_5_1, "field 'tvChildStep51'", TextView.class);
    target.tvChildStep52 = Utils.findRequiredViewAsType(source, R.id.tv_child_step_5_2, "field 'tvChildStep52'", TextView.class);
    target.ivArrowStep1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_step_1, "field 'ivArrowStep1'", ImageView.class);
    target.ivArrowStep2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_step_2, "field 'ivArrowStep2'", ImageView.class);
    target.ivArrowStep3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_step_3, "field 'ivArrowStep3'", ImageView.class);
    target.ivArrowStep4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_step_4, "field 'ivArrowStep4'", ImageView.class);
    target.ivArrowStep5 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_step_5, "field 'ivArrowStep5'", ImageView.class);
    // The quoted text names the handler in the exception thrown when the back button id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0901ef = view;
    // The debouncing listener ignores clicks until a re-enable posted to the main thread has run,
    // so a quick double tap on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity's handler can tell which view was
        // tapped.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayBackActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no view references; activity
    // code that touches these fields afterwards gets a NullPointerException.
    target.tvTitle = null;
    target.classicsFooter = null;
    target.smartRefresh = null;
    target.ivStateStep1 = null;
    target.viewLineBottomStep1 = null;
    target.tvTitleStep1 = null;
    target.tvContentStep1 = null;
    target.viewLineTopStep2 = null;
    target.ivStateStep2 = null;
    target.viewLineBottomStep2 = null;
    target.tvTitleStep2 = null;
    target.tvContentStep2 = null;
    target.viewLineTopStep3 = null;
    target.ivStateStep3 = null;
    target.viewLineBottomStep3 = null;
    target.tvTitleStep3 = null;
    target.tvContentStep3 = null;
    target.viewLineTopStep4 = null;
    target.ivStateStep4 = null;
    target.viewLineBottomStep4 = null;
    target.tvTitleStep4 = null;
    target.tvContentStep4 = null;
    target.viewLineTopStep5 = null;
    target.ivStateStep5 = null;
    target.tvTitleStep5 = null;
    target.tvContentStep5 = null;
    target.llContentStep1 = null;
    target.llContentStep2 = null;
    target.llContentStep3 = null;
    target.llContentStep4 = null;
    target.llContentStep5 = null;
    target.ivStateNoStep1 = null;
    target.ivStateNoStep2 = null;
    target.ivStateNoStep3 = null;
    target.ivStateNoStep4 = null;
    target.ivStateNoStep5 = null;
    target.llChildStep3 = null;
    target.llChildStep5 = null;
    target.tvChildStep31 = null;
    target.tvChildStep32 = null;
    target.tvChildStep33 = null;
    target.tvChildStep51 = null;
    target.tvChildStep52 = null;
    target.ivArrowStep1 = null;
    target.ivArrowStep2 = null;
    target.ivArrowStep3 = null;
    target.ivArrowStep4 = null;
    target.ivArrowStep5 = null;

    // Removes the listener because it captures target and would keep the activity reachable from
    // the view, then drops the view reference as well.
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
