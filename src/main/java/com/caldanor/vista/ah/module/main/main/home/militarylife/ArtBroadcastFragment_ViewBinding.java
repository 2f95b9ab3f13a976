/*
 * Binds the views of an ArtBroadcastFragment's layout to that fragment's fields and routes two of
 * them to its click handler. The constructor looks up each view by id in the given root view and
 * wires `ll_search` and `qb_broadcast_more` to `onViewClicked` through debounced listeners.
 * `unbind` later nulls those same fields and detaches the listeners. It must run once after
 * construction, while `target` is still set.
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

public class ArtBroadcastFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` uses the null value to detect a second
   * call.
   */
  private ArtBroadcastFragment target;

  /**
   * Both clickable views are kept so `unbind` can remove their listeners without looking the views
   * up again.
   */
  private View viewLlSearch;
  private View viewQbBroadcastMore;

  public ArtBroadcastFragment_ViewBinding(final ArtBroadcastFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.imagellfd = Utils.findRequiredViewAsType(source, R.id.image_llfd, "field 'imagellfd'", QMUIRadiusImageView.class);
    target.mRvBroadcastList = Utils.findRequiredViewAsType(source, R.id.rv_broadcast_list, "field 'mRvBroadcastList'", RecyclerView.class);
    target.mLlBroadcastTopic = Utils.findRequiredViewAsType(source, R.id.ll_broadcast_topic, "field 'mLlBroadcastTopic'", LinearLayout.class);
    target.mMateralHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'mMateralHeader'", MaterialHeader.class);
    // `findRequiredView` throws if the id is absent. The description names both the field and the
    // handler method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClicked'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewLlSearch = view;
    // The listener captures `target`, so until `unbind` clears it, this view keeps the fragment
    // reachable. Repeated quick taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qb_broadcast_more, "field 'qb_broadcast_more' and method 'onViewClicked'");
    target.qb_broadcast_more = Utils.castView(view, R.id.qb_broadcast_more, "field 'qb_broadcast_more'", QMUIRoundButton.class);
    viewQbBroadcastMore = view;
    // Both clickable views call the same handler, so `onViewClicked` has to tell them apart by the
    // view it receives.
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
    ArtBroadcastFragment target = this.target;
    // A second `unbind` fails here rather than silently clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a later failure leaves this
    // binding marked as cleared.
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

    // Removing the listeners breaks the link from the views back to the fragment held by the
    // anonymous classes.
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewQbBroadcastMore.setOnClickListener(null);
    viewQbBroadcastMore = null;
  }
}
