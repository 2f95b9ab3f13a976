/*
 * Connects a MainFragmentNew2 to its inflated layout. The constructor finds each required view
 * under the root by id, checks it against the expected class and assigns it to the fragment's
 * field. unbind nulls those same fields and releases the fragment. Construction must come before
 * unbind, and only one unbind call is allowed.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xw.banner.Banner;

public class MainFragmentNew2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks that the bindings were already cleared.
   */
  private MainFragmentNew2 target;

  /**
   * An id missing from the layout, or bound to a view of another class, makes the lookup throw an
   * IllegalStateException naming the quoted field. Fields set before the failure stay set and
   * later ones stay unset.
   */
  public MainFragmentNew2_ViewBinding(MainFragmentNew2 target, View source) {
    this.target = target;

    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RelativeLayout.class);
    target.list_place_holder = Utils.findRequiredViewAsType(source, R.id.list_place_holder, "field 'list_place_holder'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.recyclerView_banner = Utils.findRequiredViewAsType(source, R.id.recyclerView_banner, "field 'recyclerView_banner'", RecyclerView.class);
    target.militaryViewGroup = Utils.findRequiredViewAsType(source, R.id.military_viewGroup, "field 'militaryViewGroup'", LinearLayout.class);
    // This marqueeTv expects an AutoVerticalViewView, unlike the MarqueeTextView bound to the same
    // id in MainFragmentNew1, so the two layouts must declare different view classes at this id.
    target.marqueeTv = Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", AutoVerticalViewView.class);
    target.rv_first = Utils.findRequiredViewAsType(source, R.id.rv_first, "field 'rv_first'", RecyclerView.class);
    // titleBanner is looked up under R.id.banner1, an id that does not match its name.
    target.titleBanner = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'titleBanner'", Banner.class);
    target.txt_more = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txt_more'", TextView.class);
    target.rel_search = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'rel_search'", RelativeLayout.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txt_city'", TextView.class);
    target.txt_weather = Utils.findRequiredViewAsType(source, R.id.txt_weather, "field 'txt_weather'", TextView.class);
    target.rel_scan = Utils.findRequiredViewAsType(source, R.id.rel_scan, "field 'rel_scan'", RelativeLayout.class);
    target.recyclerView_preferent = Utils.findRequiredViewAsType(source, R.id.recyclerView_preferent, "field 'recyclerView_preferent'", RecyclerView.class);
    target.txt_more_preferent = Utils.findRequiredViewAsType(source, R.id.txt_more_preferent, "field 'txt_more_preferent'", TextView.class);
  }

  @Override
  public void unbind() {
    MainFragmentNew2 target = this.target;
    // Throws on a repeated call, since the first call set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here match the ones assigned in the constructor, so any field added there
    // needs a matching null assignment here.
    target.rl_menu = null;
    target.list_place_holder = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.recyclerViewMenu = null;
    target.recyclerView_banner = null;
    target.militaryViewGroup = null;
    target.marqueeTv = null;
    target.rv_first = null;
    target.titleBanner = null;
    target.txt_more = null;
    target.rel_search = null;
    target.txt_city = null;
    target.txt_weather = null;
    target.rel_scan = null;
    target.recyclerView_preferent = null;
    target.txt_more_preferent = null;
  }
}
