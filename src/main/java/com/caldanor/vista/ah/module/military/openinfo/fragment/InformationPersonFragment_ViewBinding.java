/*
 * Links InformationPersonFragment's view fields to views in the given layout, and routes clicks on
 * tv_feed_base_info to onViewClicked. The constructor sets the fields; unbind, which may run only
 * once, sets them back to null and removes the click listener.
 */
package com.caldanor.vista.ah.module.military.openinfo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationPersonFragment_ViewBinding implements Unbinder {
  private InformationPersonFragment target;

  /**
   * Holds the clickable view so that unbind can remove its listener later.
   */
  private View view7f09063c;

  /**
   * findRequiredViewAsType throws when a view id is missing or has the wrong type; the quoted
   * string names the field in that error message.
   */
  public InformationPersonFragment_ViewBinding(final InformationPersonFragment target,
      View source) {
    this.target = target;

    target.peopleName1 = Utils.findRequiredViewAsType(source, R.id.people_name_1, "field 'peopleName1'", TextView.class);
    target.peopleDec1 = Utils.findRequiredViewAsType(source, R.id.people_dec_1, "field 'peopleDec1'", TextView.class);
    target.peopleList1 = Utils.findRequiredViewAsType(source, R.id.people_list_1, "field 'peopleList1'", RecyclerView.class);
    target.peopleName2 = Utils.findRequiredViewAsType(source, R.id.people_name_2, "field 'peopleName2'", TextView.class);
    target.peopleDec2 = Utils.findRequiredViewAsType(source, R.id.people_dec_2, "field 'peopleDec2'", TextView.class);
    target.peopleList2 = Utils.findRequiredViewAsType(source, R.id.people_list_2, "field 'peopleList2'", RecyclerView.class);
    target.people1_ln = Utils.findRequiredViewAsType(source, R.id.people1_ln, "field 'people1_ln'", LinearLayout.class);
    target.people2_ln = Utils.findRequiredViewAsType(source, R.id.people2_ln, "field 'people2_ln'", LinearLayout.class);
    target.personRl = Utils.findRequiredViewAsType(source, R.id.person_rl, "field 'personRl'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.materalHeader = Utils.findRequiredViewAsType(source, R.id.materal_header, "field 'materalHeader'", MaterialHeader.class);
    view7f09063c = Utils.findRequiredView(source, R.id.tv_feed_base_info, "method 'onViewClicked'");
    // DebouncingOnClickListener filters out rapid repeated taps before it forwards a click to
    // onViewClicked.
    view7f09063c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InformationPersonFragment target = this.target;
    // target is set to null after the first unbind, so a second call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to these views once they are
    // unbound.
    target.peopleName1 = null;
    target.peopleDec1 = null;
    target.peopleList1 = null;
    target.peopleName2 = null;
    target.peopleDec2 = null;
    target.peopleList2 = null;
    target.people1_ln = null;
    target.people2_ln = null;
    target.personRl = null;
    target.smartRefresh = null;
    target.materalHeader = null;

    // Removing the listener also drops the anonymous listener's reference to target.
    view7f09063c.setOnClickListener(null);
    view7f09063c = null;
  }
}
