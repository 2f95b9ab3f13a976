/*
 * Binds the views of the OnLineFaceICardActivity layout into the activity's fields and sends
 * clicks on four of them to the activity's single onViewClicked(View) handler, which tells them
 * apart by view id. The constructor does all lookups at once and keeps its own references to the
 * clickable views, so unbind() can later detach their listeners. The class runs one way: build it
 * once, call unbind() at most once.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class OnLineFaceICardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind(), and that null is also how
   * a second unbind() call is detected.
   */
  private OnLineFaceICardActivity target;

  /**
   * Kept only so unbind() can clear this view's click listener; the activity's own field for the
   * same view is nulled separately.
   */
  private View rlRealNameView;
  private View rlIdCardView;
  /**
   * The back and next views have no field on the activity, so these references are the only
   * handles unbind() has on them.
   */
  private View ivBackView;
  private View tvNextView;

  public OnLineFaceICardActivity_ViewBinding(OnLineFaceICardActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an IllegalStateException naming the field or method from its
   * description string if the id is missing, or for the AsType and castView calls if the view has
   * another type.
   */
  public OnLineFaceICardActivity_ViewBinding(final OnLineFaceICardActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.rl_real_name, "field 'rl_real_name' and method 'onViewClicked'");
    target.rl_real_name = Utils.castView(view, R.id.rl_real_name, "field 'rl_real_name'", RelativeLayout.class);
    rlRealNameView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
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
    target.tv_top_msg = Utils.findRequiredViewAsType(source, R.id.tv_top_msg, "field 'tv_top_msg'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    // The back button is looked up for its click only and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnLineFaceICardActivity target = this.target;
    // A second unbind() fails loudly here instead of calling setOnClickListener on the
    // already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_id_card = null;
    target.tv_real_name = null;
    target.checkbox_agree = null;
    target.rl_real_name = null;
    target.rl_id_card = null;
    target.tvType = null;
    target.recyclerViewType = null;
    target.rl_agree = null;
    target.tv_top_msg = null;
    target.tv_msg = null;
    target.rlType = null;
    target.tv_fail = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, and through
    // it to the activity, in case the views outlive it.
    rlRealNameView.setOnClickListener(null);
    rlRealNameView = null;
    rlIdCardView.setOnClickListener(null);
    rlIdCardView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
