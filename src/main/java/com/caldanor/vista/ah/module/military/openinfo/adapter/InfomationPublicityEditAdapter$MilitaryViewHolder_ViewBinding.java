/*
 * Connects a MilitaryViewHolder's tvKey and etValue fields to the views in one item layout, and
 * clears them again on unbind. The constructor finds both views by id inside source and keeps the
 * holder. unbind can succeed once, because it nulls the stored holder.
 */
package com.caldanor.vista.ah.module.military.openinfo.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class InfomationPublicityEditAdapter$MilitaryViewHolder_ViewBinding implements Unbinder {
  private InfomationPublicityEditAdapter.MilitaryViewHolder target;

  public InfomationPublicityEditAdapter$MilitaryViewHolder_ViewBinding(
      InfomationPublicityEditAdapter.MilitaryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when source has no view with
    // that id or the view has another type.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
  }

  @Override
  public void unbind() {
    InfomationPublicityEditAdapter.MilitaryViewHolder target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKey = null;
    target.etValue = null;
  }
}
