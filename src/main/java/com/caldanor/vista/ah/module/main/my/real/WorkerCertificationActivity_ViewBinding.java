/*
 * Binds the views of the WorkerCertificationActivity layout into the activity's fields and routes
 * clicks on six of them to the activity's one onViewClicked(View) handler, which picks the action
 * by view id. The constructor performs every lookup immediately and keeps its own reference to
 * each clickable view; unbind() nulls the activity's fields and removes those listeners. The
 * object is built once per binding and unbind() may be called only once.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class WorkerCertificationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets this to null, which doubles as the marker that the bindings
   * are already cleared.
   */
  private WorkerCertificationActivity target;

  /**
   * These six references exist so unbind() can reach each clickable view, including the back
   * button, which has no field on the activity.
   */
  private View rlRealNameView;
  private View rlIdCardView;
  private View tvSubmitView;
  private View llIdStartView;
  private View llIdEndView;
  private View ivBackView;

  public WorkerCertificationActivity_ViewBinding(WorkerCertificationActivity target) {
    // Looks up views under the window's decor view, so this must run after the content view is
    // set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws an IllegalStateException built from its description string when
   * the id is absent, and AsType and castView calls also throw when the view is of another class.
   */
  public WorkerCertificationActivity_ViewBinding(final WorkerCertificationActivity target,
      View source) {
    this.target = target;

    // The lookups run in this order; if one fails, the fields before it stay set and no later
    // listener is attached.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    // Views that are both a field and a click target are found once as plain Views, cast for the
    // field, then given a listener.
    View view = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rl_real_name' and method 'onViewClicked'");
    target.rl_real_name = Utils.castView(view, R.id.rl_real_name, "field 'rl_real_name'", RelativeLayout.class);
    rlRealNameView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_id_card, "field 'rl_id_card' and method 'onViewClicked'");
    target.rl_id_card = Utils.castView(view, R.id.rl_id_card, "field 'rl_id_card'", RelativeLayout.class);
    rlIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerViewType, "field 'recyclerViewType'", RecyclerView.class);
    target.rl_agree = Utils.findRequiredViewAsType(source, R.id.rl_agree, "field 'rl_agree'", RelativeLayout.class);
    // The submit button is bound both as a field, so the activity can change it, and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_top_msg = Utils.findRequiredViewAsType(source, R.id.tv_top_msg, "field 'tv_top_msg'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
    target.ivIdCard = Utils.findRequiredViewAsType(source, R.id.iv_id_card, "field 'ivIdCard'", ImageView.class);
    target.mTvIdStartData = Utils.findRequiredViewAsType(source, R.id.tv_id_startData, "field 'mTvIdStartData'", TextView.class);
    // The start and end rows are clickable containers, while the text views inside them, bound as
    // separate fields, only show the values.
    view = Utils.findRequiredView(source, R.id.ll_id_start, "field 'mLlIdStart' and method 'onViewClicked'");
    target.mLlIdStart = Utils.castView(view, R.id.ll_id_start, "field 'mLlIdStart'", LinearLayout.class);
    llIdStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIdEndData = Utils.findRequiredViewAsType(source, R.id.tv_id_endData, "field 'mTvIdEndData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_id_end, "field 'mLlIdEnd' and method 'onViewClicked'");
    target.mLlIdEnd = Utils.castView(view, R.id.ll_id_end, "field 'mLlIdEnd'", LinearLayout.class);
    llIdEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound for its click only and is never written to an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkerCertificationActivity target = this.target;
    // A repeated call throws here, before the listener-clearing lines below could hit the views
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be collected even if the activity object is still
    // referenced.
    target.tv_title = null;
    target.tv_id_card = null;
    target.tv_real_name = null;
    target.checkbox_agree = null;
    target.rl_real_name = null;
    target.rl_id_card = null;
    target.tvType = null;
    target.recyclerViewType = null;
    target.rl_agree = null;
    target.tv_submit = null;
    target.tv_top_msg = null;
    target.tv_msg = null;
    target.rlType = null;
    target.tv_fail = null;
    target.ivRealName = null;
    target.ivIdCard = null;
    target.mTvIdStartData = null;
    target.mLlIdStart = null;
    target.mTvIdEndData = null;
    target.mLlIdEnd = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // activity as target.
    rlRealNameView.setOnClickListener(null);
    rlRealNameView = null;
    rlIdCardView.setOnClickListener(null);
    rlIdCardView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llIdStartView.setOnClickListener(null);
    llIdStartView = null;
    llIdEndView.setOnClickListener(null);
    llIdEndView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
