/*
 * Binds the eleven views of one adapter_inner_party_regulation card row onto an
 * InnerPartyRegulationAdapter.InnerHolder and later releases them. The constructor looks up each
 * id under the given root view and assigns it to the matching holder field. unbind clears those
 * same fields and can run only once per binding object.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class InnerPartyRegulationAdapter$InnerHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private InnerPartyRegulationAdapter.InnerHolder target;

  public InnerPartyRegulationAdapter$InnerHolder_ViewBinding(InnerPartyRegulationAdapter.InnerHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // holds a view of the wrong type.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_icontainer, "field 'll_container'", LinearLayout.class);
    target.mFlCardFront = Utils.findRequiredViewAsType(source, R.id.ll_jingdian, "field 'mFlCardFront'", LinearLayout.class);
    target.ivMarks = Utils.findRequiredViewAsType(source, R.id.iv_marks, "field 'ivMarks'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // llView is typed as a plain View, so no type check is made for it.
    target.llView = Utils.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.main_fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mFlCardBack = Utils.findRequiredViewAsType(source, R.id.ll_jingdian_back, "field 'mFlCardBack'", LinearLayout.class);
    target.tvContentBack = Utils.findRequiredViewAsType(source, R.id.tv_content_back, "field 'tvContentBack'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvBackMore = Utils.findRequiredViewAsType(source, R.id.tv_back_more, "field 'tvBackMore'", TextView.class);
  }

  @Override
  public void unbind() {
    InnerPartyRegulationAdapter.InnerHolder target = this.target;
    // Copying to a local first lets the fields below be cleared after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
    target.mFlCardFront = null;
    target.ivMarks = null;
    target.tvContent = null;
    target.tvName = null;
    target.llView = null;
    target.mFlContainer = null;
    target.mFlCardBack = null;
    target.tvContentBack = null;
    target.tvMore = null;
    target.tvBackMore = null;
  }
}
