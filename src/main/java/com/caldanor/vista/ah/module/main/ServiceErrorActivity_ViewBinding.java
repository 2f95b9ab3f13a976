/*
 * Wires ServiceErrorActivity's iv_back view to its onViewClicked handler through a debouncing
 * click listener, and removes that wiring on unbind. The one-argument constructor binds against
 * the activity's decor view, so the layout must already be set.
 */
package com.caldanor.vista.ah.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class ServiceErrorActivity_ViewBinding implements Unbinder {
  private ServiceErrorActivity target;

  private View view7f0901ef;

  public ServiceErrorActivity_ViewBinding(ServiceErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceErrorActivity_ViewBinding(final ServiceErrorActivity target, View source) {
    this.target = target;

    View view;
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
    // unbind may run only once: a null target marks bindings already released, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
