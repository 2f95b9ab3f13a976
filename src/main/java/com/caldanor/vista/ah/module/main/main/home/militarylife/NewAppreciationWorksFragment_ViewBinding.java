/*
 * Binds the fragment's view fields to views found by id in the inflated layout and sends clicks on
 * the search bar and the more button to onViewClicked. unbind reverses all of it. unbind can run
 * once only, because a second call finds target null and throws IllegalStateException.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewAppreciationWorksFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this; null marks the bindings as already released.
   */
  private NewAppreciationWorksFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View llSearchView;

  private View qbBroadcastMoreView;

  public NewAppreciationWorksFragment_ViewBinding(NewAppreciationWorksFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so layout and field types must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.imagellfd = Utils.findRequiredViewAsType(source, R.id.image_llfd, "field 'imagellfd'", QMUIRadiusImageView.class);
    target.mRvBroadcastList = Utils.findRequiredViewAsType(source, R.id.rv_broadcast_list, "field 'mRvBroadcastList'", RecyclerView.class);
    target.mLlBroadcastTopic = Utils.findRequiredViewAsType(source, R.id.ll_broadcast_topic, "field 'mLlBroadcastTopic'", LinearLayout.class);
    target.mMateralHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'mMateralHeader'", MaterialHeader.class);
    View view;
    // Looked up once and used for both the field and the listener; the description names field and
    // method so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClicked'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qb_broadcast_more, "field 'qb_broadcast_more' and method 'onViewClicked'");
    target.qb_broadcast_more = Utils.castView(view, R.id.qb_broadcast_more, "field 'qb_broadcast_more'", QMUIRoundButton.class);
    qbBroadcastMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_recom = Utils.findRequiredViewAsType(source, R.id.txt_recom, "field 'txt_recom'", TextView.class);
    target.txt_select_top = Utils.findRequiredViewAsType(source, R.id.txt_select_top, "field 'txt_select_top'", TextView.class);
  }

  @Override
  public void unbind() {
    NewAppreciationWorksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.imagellfd = null;
    target.mRvBroadcastList = null;
    target.mLlBroadcastTopic = null;
    target.mMateralHeader = null;
    target.ll_search = null;
    target.txt_search = null;
    target.qb_broadcast_more = null;
    target.txt_recom = null;
    target.txt_select_top = null;

    // Removing the listeners drops their references to the fragment, so the views no longer reach
    // it.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    qbBroadcastMoreView.setOnClickListener(null);
    qbBroadcastMoreView = null;
  }
}
