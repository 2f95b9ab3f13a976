/*
 * Binds LoginActivity's view fields to views found by id under a root view, and routes clicks on
 * seven views to the activity's onViewClicked. The constructor looks up each view, which must
 * exist and have the expected type, then stores it in the activity's field. Each clickable view is
 * also kept in a private field so that unbind can remove its listener. unbind reverses all of this
 * and may run only once per instance; a second call throws.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private LoginActivity target;

  /**
   * Kept apart from the activity's fields because tv_reg, tv_forget, iv_back and tv_manager have
   * no field on the target. These references are then the only way to detach their listeners
   * later.
   */
  private View viewTvLogin;
  private View viewTvCodeLogin;
  private View viewTvGetCheckCode;
  private View viewTvReg;
  private View viewTvForget;
  private View viewIvBack;
  private View viewTvManager;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found, but only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    // One lookup serves both the tv_login field and its click listener. The description names both
    // so that a lookup failure reports both uses.
    View view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewTvLogin = view;
    // The debouncing listener drops rapid repeat taps. Every clickable view calls the same
    // onViewClicked, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_xieyi = Utils.findRequiredViewAsType(source, R.id.txt_xieyi, "field 'txt_xieyi'", TextView.class);
    target.checkbox_login = Utils.findRequiredViewAsType(source, R.id.checkbox_login, "field 'checkbox_login'", CheckBox.class);
    target.checkbox_autologin = Utils.findRequiredViewAsType(source, R.id.checkbox_autologin, "field 'checkbox_autologin'", CheckBox.class);
    target.lin_phone = Utils.findRequiredViewAsType(source, R.id.lin_phone, "field 'lin_phone'", LinearLayout.class);
    target.lin_username = Utils.findRequiredViewAsType(source, R.id.lin_username, "field 'lin_username'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_codeLogin, "field 'tv_codeLogin' and method 'onViewClicked'");
    target.tv_codeLogin = Utils.castView(view, R.id.tv_codeLogin, "field 'tv_codeLogin'", TextView.class);
    viewTvCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'tv_get_check_code' and method 'onViewClicked'");
    target.tv_get_check_code = Utils.castView(view, R.id.tv_get_check_code, "field 'tv_get_check_code'", TextView.class);
    viewTvGetCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_phone_code = Utils.findRequiredViewAsType(source, R.id.ed_phone_code, "field 'ed_phone_code'", EditText.class);
    target.ed_input_code = Utils.findRequiredViewAsType(source, R.id.ed_input_code, "field 'ed_input_code'", EditText.class);
    // These views are only click sources, so the lookup stores no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'onViewClicked'");
    viewTvReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onViewClicked'");
    viewTvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled right after the check, so a repeated unbind sees null and fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views that belong to a layout which
    // may be discarded.
    target.tv_top = null;
    target.ed_phone = null;
    target.ed_password = null;
    target.tv_login = null;
    target.txt_xieyi = null;
    target.checkbox_login = null;
    target.checkbox_autologin = null;
    target.lin_phone = null;
    target.lin_username = null;
    target.tv_codeLogin = null;
    target.tv_get_check_code = null;
    target.ed_phone_code = null;
    target.ed_input_code = null;

    // Removing each listener matters because every anonymous listener captures the activity
    // through the final target parameter.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvCodeLogin.setOnClickListener(null);
    viewTvCodeLogin = null;
    viewTvGetCheckCode.setOnClickListener(null);
    viewTvGetCheckCode = null;
    viewTvReg.setOnClickListener(null);
    viewTvReg = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvManager.setOnClickListener(null);
    viewTvManager = null;
  }
}
