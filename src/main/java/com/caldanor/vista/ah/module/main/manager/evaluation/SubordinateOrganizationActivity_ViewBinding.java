/*
 * Binds SubordinateOrganizationActivity's title, summary text views, list and back-arrow click to
 * its fields, and unbind undoes all of it. Every lookup is required, so the constructor must run
 * after the activity's layout is in place. unbind may be called only once, because it clears
 * target and a second call then fails.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;

public class SubordinateOrganizationActivity_ViewBinding implements Unbinder {
  private SubordinateOrganizationActivity target;

  private View ivBackView;

  /**
   * The window's decor view is the lookup root, so the whole activity layout is searched.
   */
  public SubordinateOrganizationActivity_ViewBinding(SubordinateOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubordinateOrganizationActivity_ViewBinding(final SubordinateOrganizationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSuborganTitle = Utils.findRequiredViewAsType(source, R.id.tv_suborgan_title, "field 'mTvSuborganTitle'", TextView.class);
    target.mTvSuborganScore = Utils.findRequiredViewAsType(source, R.id.tv_suborgan_score, "field 'mTvSuborganScore'", TextView.class);
    target.mTvSuborganNum = Utils.findRequiredViewAsType(source, R.id.tv_suborgan_num, "field 'mTvSuborganNum'", TextView.class);
    target.mTvSuborganOrgannum = Utils.findRequiredViewAsType(source, R.id.tv_suborgan_organnum, "field 'mTvSuborganOrgannum'", TextView.class);
    target.mRvSuborganList = Utils.findRequiredViewAsType(source, R.id.rv_suborgan_list, "field 'mRvSuborganList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables clicks, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubordinateOrganizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSuborganTitle = null;
    target.mTvSuborganScore = null;
    target.mTvSuborganNum = null;
    target.mTvSuborganOrgannum = null;
    target.mRvSuborganList = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
