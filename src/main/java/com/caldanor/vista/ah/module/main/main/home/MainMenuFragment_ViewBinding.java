/*
 * Connects MainMenuFragment's RecyclerView field to the inflated view when the binding is created,
 * and clears it again on unbind.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
  private MainMenuFragment target;

  public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to RecyclerView. The string names
    // the field for the library's error message.
    target.recyclerView_menu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerView_menu'", RecyclerView.class);
  }

  /**
   * A second call throws, because the target reference is set to null before the field is cleared.
   */
  @Override
  public void unbind() {
    MainMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_menu = null;
  }
}
