/*
 * Binds an activity's view fields to views looked up by resource id under one root view, and
 * routes clicks on four info rows and the back button to the activity's single onViewClicked
 * handler, which receives the clicked view so it can tell them apart. Every lookup happens in the
 * constructor, so a layout missing any listed id makes binding fail at once, not later at first
 * use. unbind reverses the work: it nulls the target's fields, removes the five click listeners
 * and leaves the binding unusable.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldanor.vista.ah.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationPublicityActivityNew_ViewBinding implements Unbinder {
  private InformationPublicityActivityNew target;

  /**
   * The clickable views are kept here because unbind must still reach them after the target's
   * fields are nulled, and the back button has no target field at all.
   */
  private View llBaseInfoView;
  private View llCarInfoView;
  private View llPersonInfoView;
  private View llHouseInfoView;
  private View ivBackView;

  /**
   * The window's decor view is the search root, so the activity's layout must already be set when
   * this runs; otherwise the required lookups find nothing and fail.
   */
  public InformationPublicityActivityNew_ViewBinding(InformationPublicityActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so binding can search a subtree other than the whole window.
   */
  public InformationPublicityActivityNew_ViewBinding(final InformationPublicityActivityNew target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener; the quoted description is only used
    // in the error raised when the id is absent from the source.
    View view = Utils.findRequiredView(source, R.id.ll_base_info, "field 'll_base_info' and method 'onViewClicked'");
    // castView checks the found view's type, so a layout that puts a non-LinearLayout under this
    // id fails here.
    target.ll_base_info = Utils.castView(view, R.id.ll_base_info, "field 'll_base_info'", LinearLayout.class);
    llBaseInfoView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused for each clickable view; its earlier value is already
    // saved in llBaseInfoView, so nothing is lost.
    view = Utils.findRequiredView(source, R.id.ll_car_info, "field 'll_car_info' and method 'onViewClicked'");
    target.ll_car_info = Utils.castView(view, R.id.ll_car_info, "field 'll_car_info'", LinearLayout.class);
    llCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_info, "field 'll_person_info' and method 'onViewClicked'");
    target.ll_person_info = Utils.castView(view, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    llPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_info, "field 'll_house_info' and method 'onViewClicked'");
    target.ll_house_info = Utils.castView(view, R.id.ll_house_info, "field 'll_house_info'", LinearLayout.class);
    llHouseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on only get a field and no listener, so their references need no separate
    // copy for unbind.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCar1 = Utils.findRequiredViewAsType(source, R.id.tv_car_1, "field 'tvCar1'", TextView.class);
    target.tvCarCra2 = Utils.findRequiredViewAsType(source, R.id.tv_car_cra2, "field 'tvCarCra2'", TextView.class);
    target.tvCar3 = Utils.findRequiredViewAsType(source, R.id.tv_car_3, "field 'tvCar3'", TextView.class);
    target.tvCar4 = Utils.findRequiredViewAsType(source, R.id.tv_car_4, "field 'tvCar4'", TextView.class);
    target.tvCar5 = Utils.findRequiredViewAsType(source, R.id.tv_car_5, "field 'tvCar5'", TextView.class);
    target.tvPerson1 = Utils.findRequiredViewAsType(source, R.id.tv_person_1, "field 'tvPerson1'", TextView.class);
    target.tvPerson2 = Utils.findRequiredViewAsType(source, R.id.tv_person_2, "field 'tvPerson2'", TextView.class);
    target.tvPerson3 = Utils.findRequiredViewAsType(source, R.id.tv_person_3, "field 'tvPerson3'", TextView.class);
    target.tvPerson4 = Utils.findRequiredViewAsType(source, R.id.tv_person_4, "field 'tvPerson4'", TextView.class);
    target.tvHouse1 = Utils.findRequiredViewAsType(source, R.id.tv_house_1, "field 'tvHouse1'", TextView.class);
    target.tvHouse2 = Utils.findRequiredViewAsType(source, R.id.tv_house_2, "field 'tvHouse2'", TextView.class);
    target.tvHouse3 = Utils.findRequiredViewAsType(source, R.id.tv_house_3, "field 'tvHouse3'", TextView.class);
    target.tvHouse4 = Utils.findRequiredViewAsType(source, R.id.tv_house_4, "field 'tvHouse4'", TextView.class);
    target.tvHouse5 = Utils.findRequiredViewAsType(source, R.id.tv_house_5, "field 'tvHouse5'", TextView.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    target.tvBaseNone = Utils.findRequiredViewAsType(source, R.id.tv_base_none, "field 'tvBaseNone'", TextView.class);
    target.ivCarInfo = Utils.findRequiredViewAsType(source, R.id.iv_car_info, "field 'ivCarInfo'", ImageView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.tvCarNone = Utils.findRequiredViewAsType(source, R.id.tv_car_none, "field 'tvCarNone'", TextView.class);
    target.ivPersonInfo = Utils.findRequiredViewAsType(source, R.id.iv_person_info, "field 'ivPersonInfo'", ImageView.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.tvPersonNone = Utils.findRequiredViewAsType(source, R.id.tv_person_none, "field 'tvPersonNone'", TextView.class);
    target.llHouse = Utils.findRequiredViewAsType(source, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
    target.tvHouseNone = Utils.findRequiredViewAsType(source, R.id.tv_house_none, "field 'tvHouseNone'", TextView.class);
    // The back button gets a listener but no field on the target, so ivBackView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Each field is cleared in the same set as was bound, so a view added to the constructor also
   * needs a matching line here.
   */
  @Override
  public void unbind() {
    InformationPublicityActivityNew target = this.target;
    // A second call finds target already null and throws, so unbind may be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind call fail fast, even if something below
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.ll_base_info = null;
    target.ll_car_info = null;
    target.ll_person_info = null;
    target.ll_house_info = null;
    target.smartRefresh = null;
    target.tvName = null;
    target.tvPost = null;
    target.tvAddress = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvCar1 = null;
    target.tvCarCra2 = null;
    target.tvCar3 = null;
    target.tvCar4 = null;
    target.tvCar5 = null;
    target.tvPerson1 = null;
    target.tvPerson2 = null;
    target.tvPerson3 = null;
    target.tvPerson4 = null;
    target.tvHouse1 = null;
    target.tvHouse2 = null;
    target.tvHouse3 = null;
    target.tvHouse4 = null;
    target.tvHouse5 = null;
    target.llBase = null;
    target.tvBaseNone = null;
    target.ivCarInfo = null;
    target.llCar = null;
    target.tvCarNone = null;
    target.ivPersonInfo = null;
    target.llPerson = null;
    target.tvPersonNone = null;
    target.llHouse = null;
    target.tvHouseNone = null;

    // The listeners capture the target activity, so removing them stops the views from keeping it
    // reachable after unbind.
    llBaseInfoView.setOnClickListener(null);
    llBaseInfoView = null;
    llCarInfoView.setOnClickListener(null);
    llCarInfoView = null;
    llPersonInfoView.setOnClickListener(null);
    llPersonInfoView = null;
    llHouseInfoView.setOnClickListener(null);
    llHouseInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
