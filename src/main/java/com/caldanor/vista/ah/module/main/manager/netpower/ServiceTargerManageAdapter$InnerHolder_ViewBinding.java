/*
 * Connects the four text views of a ranking row holder to their ids in the inflated item view, and
 * releases them again. The constructor fills the fields from the source view, and
 * findRequiredViewAsType fails if an id is absent or of another type. unbind nulls each field, and
 * a second unbind throws because target is already cleared.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.main.home.MarqueeText;

public class ServiceTargerManageAdapter$InnerHolder_ViewBinding implements Unbinder {
  private ServiceTargerManageAdapter.InnerHolder target;

  public ServiceTargerManageAdapter$InnerHolder_ViewBinding(
      ServiceTargerManageAdapter.InnerHolder target, View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.target_manage_rank, "field 'tvRank'", TextView.class);
    // The name view is looked up as a MarqueeText, not a plain TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.target_manage_name, "field 'tvName'", MarqueeText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.target_manage_num, "field 'tvNum'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.target_manage_length, "field 'tvLength'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceTargerManageAdapter.InnerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvLength = null;
  }
}
