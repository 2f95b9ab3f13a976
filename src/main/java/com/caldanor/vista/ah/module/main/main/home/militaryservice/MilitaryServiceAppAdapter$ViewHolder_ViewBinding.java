/*
 * Binds the six views of one app row to the fields of MilitaryServiceAppAdapter.ViewHolder and
 * nulls them again in unbind. The constructor does every lookup at once, so a row layout lacking
 * any of these ids fails when it is bound.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class MilitaryServiceAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MilitaryServiceAppAdapter.ViewHolder target;

  /**
   * Each view is looked up under source by id. The string argument names the field, so a missing
   * view, or one of the wrong type, fails with a message that points at it.
   */
  public MilitaryServiceAppAdapter$ViewHolder_ViewBinding(MilitaryServiceAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_one_content = Utils.findRequiredViewAsType(source, R.id.tv_one_content, "field 'tv_one_content'", TextView.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
    target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
  }

  @Override
  public void unbind() {
    MilitaryServiceAppAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_one = null;
    target.tv_one = null;
    target.tv_one_content = null;
    target.ll_one = null;
    target.view_left = null;
    target.view_right = null;
  }
}
