/*
 * Fills NewsFragment's view fields with views found by id under the given root and sets them back
 * to null on unbind. Each lookup is required, so a layout missing one of these ids, or holding a
 * view of another type there, fails during construction.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontalRecyclerView, "field 'horizontalRecyclerView'", RecyclerView.class);
    target.verticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.verticalRecyclerView, "field 'verticalRecyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.materalHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'materalHeader'", MaterialHeader.class);
    target.txt_markread = Utils.findRequiredViewAsType(source, R.id.txt_markread, "field 'txt_markread'", TextView.class);
    target.rel_news_search = Utils.findRequiredViewAsType(source, R.id.rel_news_search, "field 'rel_news_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Because target is set to null on the first call, a second unbind throws instead of doing
    // nothing.
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected once the fragment's view is gone,
    // even if the fragment object itself is kept.
    target.horizontalRecyclerView = null;
    target.verticalRecyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.materalHeader = null;
    target.txt_markread = null;
    target.rel_news_search = null;
  }
}
