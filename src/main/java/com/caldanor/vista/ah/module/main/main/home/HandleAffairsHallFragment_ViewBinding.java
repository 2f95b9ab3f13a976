/*
 * Looks up the fragment's sort RecyclerView and search RelativeLayout in the source view when
 * constructed and assigns them onto the fragment; unbind() later nulls both fields and forgets the
 * fragment.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class HandleAffairsHallFragment_ViewBinding implements Unbinder {
  private HandleAffairsHallFragment target;

  public HandleAffairsHallFragment_ViewBinding(HandleAffairsHallFragment target, View source) {
    this.target = target;

    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.rel_handle_search = Utils.findRequiredViewAsType(source, R.id.rel_handle_search, "field 'rel_handle_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HandleAffairsHallFragment target = this.target;
    // A second unbind() finds target already null and throws, because the reference is cleared
    // right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSort = null;
    target.rel_handle_search = null;
  }
}
