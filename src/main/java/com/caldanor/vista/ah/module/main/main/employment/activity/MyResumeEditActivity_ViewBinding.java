/*
 * Wires the views of MyResumeEditActivity's layout into its fields and sends taps on the clean
 * icon, cancel and finish views to its single onViewClicked handler through debouncing listeners.
 * The constructor does every lookup against one root view. unbind clears the fields and detaches
 * the listeners, may run only once, and afterwards the binding no longer refers to the activity.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class MyResumeEditActivity_ViewBinding implements Unbinder {
  private MyResumeEditActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners again.
   */
  private View view7f0901fb;
  private View view7f0905d6;
  private View view7f090640;

  public MyResumeEditActivity_ViewBinding(MyResumeEditActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MyResumeEditActivity_ViewBinding(final MyResumeEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or has the
    // wrong type, so the layout must contain all of these views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClicked'");
    target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    view7f0901fb = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap yields at
    // most one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_input_area = Utils.findRequiredViewAsType(source, R.id.ed_input_area, "field 'ed_input_area'", EditText.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.rl_edit_area = Utils.findRequiredViewAsType(source, R.id.rl_edit_area, "field 'rl_edit_area'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0905d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view7f090640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyResumeEditActivity target = this.target;
    // A second unbind throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ed_input = null;
    target.iv_clean = null;
    target.ed_input_area = null;
    target.rl_edit = null;
    target.rl_edit_area = null;

    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
    view7f0905d6.setOnClickListener(null);
    view7f0905d6 = null;
    view7f090640.setOnClickListener(null);
    view7f090640 = null;
  }
}
