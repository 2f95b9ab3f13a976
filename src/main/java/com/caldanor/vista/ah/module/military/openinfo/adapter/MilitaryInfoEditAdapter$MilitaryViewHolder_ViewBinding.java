/*
 * Connects MilitaryInfoEditAdapter's holder fields tvKey and etValue to their views by id when
 * constructed. unbind sets both fields back to null. The stored holder is cleared, so unbind works
 * once.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class MilitaryInfoEditAdapter$MilitaryViewHolder_ViewBinding implements Unbinder {
  private MilitaryInfoEditAdapter.MilitaryViewHolder target;

  public MilitaryInfoEditAdapter$MilitaryViewHolder_ViewBinding(
      MilitaryInfoEditAdapter.MilitaryViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the quoted field, when the id is absent from source or the view
    // is of another type.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
  }

  @Override
  public void unbind() {
    MilitaryInfoEditAdapter.MilitaryViewHolder target = this.target;
    // Reached on a repeated unbind, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.etValue = null;
  }
}
