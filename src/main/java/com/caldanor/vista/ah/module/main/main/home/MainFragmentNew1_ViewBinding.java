/*
 * Wires a MainFragmentNew1 instance to the views of an inflated layout. The constructor looks up
 * each required child of the given root view by resource id, checks its type and stores it in a
 * field of the fragment. unbind later sets every one of those fields back to null. The binding
 * holds the fragment until unbind runs, so unbind must come after construction and may run only
 * once; a second call throws.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xw.banner.Banner;

public class MainFragmentNew1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private MainFragmentNew1 target;

  /**
   * Each lookup searches the source hierarchy for the id. It fails with an IllegalStateException,
   * quoting the field description in its message, if the view is absent or is not of the requested
   * class. The layout must therefore contain all of these ids with matching view types, or
   * construction stops partway with earlier fields already set.
   */
  public MainFragmentNew1_ViewBinding(MainFragmentNew1 target, View source) {
    this.target = target;

    // Values are assigned straight into the fragment's fields, so those fields cannot be private.
    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RelativeLayout.class);
    target.menu_place_holder = Utils.findRequiredViewAsType(source, R.id.menu_place_holder, "field 'menu_place_holder'", ImageView.class);
    target.viewPagerNews = Utils.findRequiredViewAsType(source, R.id.viewPager_news, "field 'viewPagerNews'", ViewPager.class);
    target.list_place_holder = Utils.findRequiredViewAsType(source, R.id.list_place_holder, "field 'list_place_holder'", RelativeLayout.class);
    // Field name and resource id differ here: militaryBanner is bound to R.id.banner, so renaming
    // either side means changing this line.
    target.militaryBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'militaryBanner'", Banner.class);
    target.banner_place_holder = Utils.findRequiredViewAsType(source, R.id.banner_place_holder, "field 'banner_place_holder'", ImageView.class);
    target.main_page = Utils.findRequiredViewAsType(source, R.id.main_page, "field 'main_page'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_score_text = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'tv_score_text'", TextView.class);
    target.rl_viewPager = Utils.findRequiredViewAsType(source, R.id.rl_viewPager, "field 'rl_viewPager'", RelativeLayout.class);
    target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerViewMenu'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.ivCityArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_city_arrow_down, "field 'ivCityArrowDown'", ImageView.class);
    target.rlQueryMessage = Utils.findRequiredViewAsType(source, R.id.rl_query_message, "field 'rlQueryMessage'", RelativeLayout.class);
    target.militaryViewGroup = Utils.findRequiredViewAsType(source, R.id.military_viewGroup, "field 'militaryViewGroup'", LinearLayout.class);
    // The check accepts the named class or any subclass, so the layout must declare
    // MySlidingTabLayout here and MarqueeTextView on the next line, or a subclass of each.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MySlidingTabLayout.class);
    target.marqueeTv = Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", MarqueeTextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so its views can still be
    // nulled after this binding lets go of it.
    MainFragmentNew1 target = this.target;
    // Guards against a second unbind, because the field is null only after a previous call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view tree, so the fragment
    // must not use them until a new binding is created. This list must match the constructor's
    // assignments field for field.
    target.rl_menu = null;
    target.menu_place_holder = null;
    target.viewPagerNews = null;
    target.list_place_holder = null;
    target.militaryBanner = null;
    target.banner_place_holder = null;
    target.main_page = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.coordinatorLayout = null;
    target.appbarLayout = null;
    target.tv_score = null;
    target.tv_score_text = null;
    target.rl_viewPager = null;
    target.recyclerViewMenu = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.rlBg = null;
    target.ivCityArrowDown = null;
    target.rlQueryMessage = null;
    target.militaryViewGroup = null;
    target.tabLayout = null;
    target.marqueeTv = null;
  }
}
