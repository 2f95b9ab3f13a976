/*
 * Connects CheckPhoneNumberActivity to its layout. The constructor finds each required view in the
 * source root, assigns it to the activity's field, and routes clicks on tv_btn, tv_get_check_code
 * and iv_back through DebouncingOnClickListener to onViewClicked. The clicked views are kept in
 * fields so unbind can detach their listeners and null every reference.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class CheckPhoneNumberActivity_ViewBinding implements Unbinder {
  private CheckPhoneNumberActivity target;

  private View view7f0905d2;

  private View view7f090647;

  private View view7f0901ef;

  public CheckPhoneNumberActivity_ViewBinding(CheckPhoneNumberActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CheckPhoneNumberActivity_ViewBinding(final CheckPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The lookup fails when the view is absent, using the description text to name the missing
    // field or method.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    view7f0905d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'tv_get_check_code' and method 'onViewClicked'");
    target.tv_get_check_code = Utils.castView(view, R.id.tv_get_check_code, "field 'tv_get_check_code'", TextView.class);
    view7f090647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", EditText.class);
    target.ed_input_2 = Utils.findRequiredViewAsType(source, R.id.ed_input_2, "field 'ed_input_2'", EditText.class);
    target.ed_newpass = Utils.findRequiredViewAsType(source, R.id.ed_newpass, "field 'ed_newpass'", EditText.class);
    target.ed_passAgain = Utils.findRequiredViewAsType(source, R.id.ed_passAgain, "field 'ed_passAgain'", EditText.class);
    // iv_back is bound only for its click; the activity has no field for it.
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
    CheckPhoneNumberActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_btn = null;
    target.tv_get_check_code = null;
    target.ed_input = null;
    target.ed_input_2 = null;
    target.ed_newpass = null;
    target.ed_passAgain = null;

    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
    view7f090647.setOnClickListener(null);
    view7f090647 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
