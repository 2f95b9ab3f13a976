/*
 * Binds the two views of AppreciationWorksFragment: the constructor finds the list and refresh
 * layout by id in the given root view and writes them into the fragment's fields, and unbind
 * clears them again.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppreciationWorksFragment_ViewBinding implements Unbinder {
  private AppreciationWorksFragment target;

  public AppreciationWorksFragment_ViewBinding(AppreciationWorksFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.mRvAppreciationList = Utils.findRequiredViewAsType(source, R.id.rv_appreciation_list, "field 'mRvAppreciationList'", RecyclerView.class);
    target.mSrlAppreciationRefresh = Utils.findRequiredViewAsType(source, R.id.srl_appreciation_refresh, "field 'mSrlAppreciationRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AppreciationWorksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw IllegalStateException.
    this.target = null;

    target.mRvAppreciationList = null;
    target.mSrlAppreciationRefresh = null;
  }
}
