/*
 * Loads a summary for the signed-in user's organization with one GET request keyed by its organ
 * code. It fills four sections: organization, staff, vehicle and building. A section whose part of
 * the response is null is hidden, and a matching "none" label is shown in its place. initView
 * shows a blocking progress dialog and loads with isLoading true, while pull-to-refresh reloads
 * with isLoading false. That flag decides whether each callback dismisses the dialog or ends the
 * refresh animation. A network failure shows a retry page that repeats the dialog-driven load, and
 * the section header rows open separate detail activities.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 信息公示
 */
public class InformationPublicityActivityNew extends BaseActivity {
    /**
     * These fields are filled by view binding for the layout from initLayout. Each of the four
     * sections has a content block (ll_*), a "none" label (tv_*_none) and a header row (ll_*_info)
     * that opens a detail screen.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_person_info)
    LinearLayout ll_person_info;
    @BindView(R.id.iv_person_info)
    ImageView ivPersonInfo;
    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;
    @BindView(R.id.iv_car_info)
    ImageView ivCarInfo;
    @BindView(R.id.ll_house_info)
    LinearLayout ll_house_info;
    @BindView(R.id.ll_base_info)
    LinearLayout ll_base_info;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_person_1)
    TextView tvPerson1;
    @BindView(R.id.tv_person_2)
    TextView tvPerson2;
    @BindView(R.id.tv_car_1)
    TextView tvCar1;
    @BindView(R.id.tv_car_4)
    TextView tvCar4;
    @BindView(R.id.tv_car_5)
    TextView tvCar5;
    @BindView(R.id.tv_person_3)
    TextView tvPerson3;
    @BindView(R.id.tv_person_4)
    TextView tvPerson4;
    @BindView(R.id.tv_car_3)
    TextView tvCar3;
    @BindView(R.id.tv_car_cra2)
    TextView tvCarCra2;
    @BindView(R.id.tv_house_1)
    TextView tvHouse1;
    @BindView(R.id.tv_house_2)
    TextView tvHouse2;
    @BindView(R.id.tv_house_3)
    TextView tvHouse3;
    @BindView(R.id.tv_house_4)
    TextView tvHouse4;
    @BindView(R.id.tv_house_5)
    TextView tvHouse5;
    @BindView(R.id.tv_base_none)
    TextView tvBaseNone;
    @BindView(R.id.tv_person_none)
    TextView tvPersonNone;
    @BindView(R.id.tv_car_none)
    TextView tvCarNone;
    @BindView(R.id.tv_house_none)
    TextView tvHouseNone;
    /**
     * The dialog is created once in initView and reused by the network-retry handler, which shows
     * it again before reloading.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_information_publicity_new;
    }

    @Override
    public void initView() {
        tvTitle.setText("信息公示");

        // The dialog is shown before the first request so that the initData(true) callbacks have
        // something to dismiss.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);

        initData(true);

        // The response holds a single summary rather than a paged list, so only pull-to-refresh is
        // enabled.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });


    }

    /**
     * isLoading is true for dialog-driven loads (first open and retry) and false for
     * pull-to-refresh. Each callback uses it to pick which indicator to stop.
     */
    private void initData(boolean isLoading) {

        Map<String, Object> map = new HashMap<>();
        // The only request parameter is the organ code stored for the signed-in user.
        map.put("organCode", UserInfoManager.getOrginId(mContext));

        // The callbacks are passed in this order: loading, success, generic error, network error
        // and token error. "ORGAN_HOME_INFO" is the tag given to this request.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/organHomeInfo", "ORGAN_HOME_INFO", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {

                        // Results can arrive after the user has left; returning here avoids
                        // touching views of an activity that is finishing.
                        if (InformationPublicityActivityNew.this.isFinishing()) {
                            return;
                        }
                        // Stops the indicator that matches how this load started: the refresh
                        // animation for a pull, or the dialog for an initial or retry load.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();

                        // Clears any empty or network-error page left by an earlier attempt, so
                        // the content shows again after a successful retry.
                        hidePageLayout();
                        try {
                            InformationBean model = new Gson().fromJson(response, InformationBean.class);
                            // Only the code "P00000" counts as success. Any other code shows the
                            // server's msg as a toast, and an unparsable or null model shows a
                            // generic failure toast. In both of those cases the sections keep
                            // whatever they showed before.
                            if (model != null && "P00000".equals(model.getCode())) {
                                if (model.getData() != null) {
                                    InformationBean.DataBean dataBean = model.getData();

                                    //组织
                                    InformationBean.DataBean.OrganBean organBean = dataBean.getOrgan();
                                    // Each section is decided on its own, so a null organ hides
                                    // only the base block; the other three can still show data.
                                    if (organBean == null) {
                                        llBase.setVisibility(View.GONE);
                                        tvBaseNone.setText("暂无基本信息");
                                        tvBaseNone.setVisibility(View.VISIBLE);
                                    } else {
                                        llBase.setVisibility(View.VISIBLE);
                                        tvBaseNone.setVisibility(View.GONE);

                                        // The displayed name comes from
                                        // UserInfoManager.getOrginName, not from organBean. The
                                        // other four lines come from the response.
                                        tvName.setText("名称：" + UserInfoManager.getOrginName(mContext));
                                        tvPost.setText("邮政编码：" + organBean.getZipCode());
                                        tvAddress.setText("地址：" + organBean.getAddress());
                                        tvContact.setText("联系人：" + organBean.getContactPerson());
                                        tvPhone.setText("值班电话：" + organBean.getContactNumber());
                                    }

                                    //人员
                                    InformationBean.DataBean.StaffBean staffBean = dataBean.getStaff();
                                    if (staffBean == null) {
                                        llPerson.setVisibility(View.GONE);
                                        tvPersonNone.setVisibility(View.VISIBLE);
                                        tvPersonNone.setText("暂无人员信息");
                                    } else {
                                        llPerson.setVisibility(View.VISIBLE);
                                        tvPersonNone.setVisibility(View.GONE);
                                        tvPerson1.setText("姓名：" + staffBean.getName());
                                        tvPerson2.setText("工作状态：" + staffBean.getWorkingStatus());
                                        tvPerson3.setText("部门职务：" + staffBean.getDeptAndDuty());
                                    }

                                    //车辆
                                    InformationBean.DataBean.VehicleBean vehicleBean = dataBean.getVehicle();
                                    // The vehicle labels do not follow the field numbering:
                                    // tvCarCra2 holds the brand and tvCar3 the type.
                                    if (vehicleBean == null) {
                                        llCar.setVisibility(View.GONE);
                                        tvCarNone.setVisibility(View.VISIBLE);
                                        tvCarNone.setText("暂无车辆信息");
                                    } else {
                                        llCar.setVisibility(View.VISIBLE);
                                        tvCarNone.setVisibility(View.GONE);
                                        tvCar1.setText("车牌号：" + vehicleBean.getVehicleNum());
                                        tvCarCra2.setText("车辆品牌：" + vehicleBean.getBrand());
                                        tvCar3.setText("车辆类型：" + vehicleBean.getModel());
                                        tvCar4.setText("车辆使用状态：" + vehicleBean.getVehicleStatus());
                                        tvCar5.setText("所属单位：" + vehicleBean.getOrganName());
                                    }

                                    //用房
                                    InformationBean.DataBean.OrganBuildingBean buildingBean = dataBean.getOrganBuilding();
                                    if (buildingBean == null) {
                                        llHouse.setVisibility(View.GONE);
                                        tvHouseNone.setVisibility(View.VISIBLE);
                                        tvHouseNone.setText("暂无用房信息");
                                    } else {
                                        llHouse.setVisibility(View.VISIBLE);
                                        tvHouseNone.setVisibility(View.GONE);
                                        // The office address joins address, building name and
                                        // floor number with no separator, then adds the floor
                                        // suffix. For example, address "A", building "B" and
                                        // floorNum 3 give "AB3" followed by the suffix. floorNum
                                        // is shown again in tvHouse4.
                                        tvHouse1.setText("办公地址：" + buildingBean.getAddress() + buildingBean.getBuildingName() + buildingBean.getFloorNum() + "层");
                                        tvHouse2.setText("服务管理机构用房建筑面积：" + buildingBean.getArea() + "㎡");
                                        tvHouse3.setText("使用状况：" + buildingBean.getUseStatus());
                                        tvHouse4.setText("办公或活动用房所在的最高楼层：" + buildingBean.getFloorNum() + "层");
                                        tvHouse5.setText("垂直交通方式：" + buildingBean.getVerticalType());
                                    }

                                } else {
                                    // A successful response with no data replaces the whole page
                                    // with the empty layout rather than showing the four "none"
                                    // labels.
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                }
                            } else if (model != null && !"P00000".equals(model.getCode())) {
                                ToastUtils.getInstance().toast("" + model.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String t) {

                        // A generic error only stops the indicator; the current content and any
                        // earlier sections stay as they were.
                        if (InformationPublicityActivityNew.this.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                        if (InformationPublicityActivityNew.this.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry page calls initData(true) rather than false. The dialog shown
                        // just before it is then the indicator that the success or error callbacks
                        // dismiss.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {

                                if (dialog != null) {
                                    dialog.show(mContext, "", true, null);
                                }
                                initData(true);

                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {

                        // A token error only checks that the activity is still alive; this handler
                        // changes no views and leaves the dialog or refresh indicator as it is.
                        if (InformationPublicityActivityNew.this.isFinishing()) {
                            return;
                        }
                    }
                }
        );
    }


    /**
     * The header rows open the matching detail activities through startAty, and iv_back closes
     * this screen. The summary sections themselves take no clicks here.
     */
    @OnClick({R.id.iv_back, R.id.ll_base_info, R.id.ll_person_info, R.id.ll_car_info, R.id.ll_house_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_base_info:
                startAty(InformationPublictyBaseActivity.class);

                break;
            case R.id.ll_person_info:
                startAty(InformationPublictyPersonActivity.class);

                break;
            case R.id.ll_car_info:
                startAty(InformationPublictyCarActivity.class);

                break;
            case R.id.ll_house_info:
                startAty(InformationPublictyHouseActivity.class);

                break;
        }
    }


}
