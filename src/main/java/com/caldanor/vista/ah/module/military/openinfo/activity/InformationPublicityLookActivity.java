/*
 * Shows a read-only page of an organization's published information, filled by two GET requests
 * that start together when the view is set up. The first request is keyed by the user's ID card
 * number and returns one record, which is flattened into key/value rows for the first list. The
 * second is keyed by the organization code and returns vehicle, staff and building lists for the
 * other three. Each adapter holds its backing field list by reference, so responses clear and
 * refill that same list and then notify the adapter instead of replacing it. Both requests share
 * one progress dialog, and each of their callbacks dismisses it.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryBuildingNewAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryCarInfoNewAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryOtherInfoAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryPersonNewAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationBaseRealDataBean;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationPublicityLookActivity extends BaseActivity {


    /**
     * These fields are assigned by the generated binding class through direct field access, so
     * they must stay non-private and keep these exact names.
     */
    @BindView(R.id.company_recyclerview)
    RecyclerView companyRecyclerView;
    @BindView(R.id.car_recyclerview)
    RecyclerView CarRecyclerView;
    @BindView(R.id.staff_recyclerview)
    RecyclerView staffRecyclerView;
    @BindView(R.id.building_recyclerview)
    RecyclerView bulidingRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Rows for the first list, each a map with a "key" label and a "value" text. The adapter
     * receives this same instance in initView, so it is only cleared and refilled and never
     * reassigned.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();
    private MilitaryOtherInfoAdapter militaryInfoAdapterCompany;
    private MilitaryCarInfoNewAdapter militaryCarInfoNewAdapter;
    private MilitaryPersonNewAdapter militaryPersonNewAdapter;
    private MilitaryBuildingNewAdapter militaryBuildingNewAdapter;
    /**
     * Backing lists for the vehicle, staff and building adapters. Like mapOrgan, they are shared
     * with their adapters and refilled in place by getOtherInfo.
     */
    private List<InformationOtherBean.DataBean.VehicleBean> dataVehicl = new ArrayList<>();
    private List<InformationOtherBean.DataBean.StaffBean> dataStaff = new ArrayList<>();
    private List<InformationOtherBean.DataBean.OrganBuildingBean> dataBuilding = new ArrayList<>();
    /**
     * Created once in initView and reused by both requests and by the retry path.
     */
    private ProgressDialog dialog;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @Override
    public int initLayout() {
        return R.layout.activity_information_publicity_look;
    }

    @Override
    public void initView() {
        tvTitle.setText("信息公示");
        companyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each adapter gets its backing field list here, which is why later updates only clear,
        // add and notify.
        militaryInfoAdapterCompany = new MilitaryOtherInfoAdapter(R.layout.adapter_military_info_item, mapOrgan);
        companyRecyclerView.setAdapter(militaryInfoAdapterCompany);
        CarRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryCarInfoNewAdapter = new MilitaryCarInfoNewAdapter(R.layout.adapter_military_car_item, dataVehicl);
        CarRecyclerView.setAdapter(militaryCarInfoNewAdapter);
        staffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryPersonNewAdapter = new MilitaryPersonNewAdapter(R.layout.adapter_military_person_item, dataStaff);
        staffRecyclerView.setAdapter(militaryPersonNewAdapter);
        bulidingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryBuildingNewAdapter = new MilitaryBuildingNewAdapter(R.layout.adapter_military_building_item, dataBuilding);
        bulidingRecyclerView.setAdapter(militaryBuildingNewAdapter);
        // Nested scrolling and touch-mode focus are turned off only for the first list; the other
        // three keep their defaults.
        companyRecyclerView.setNestedScrollingEnabled(false);
        companyRecyclerView.setFocusableInTouchMode(false);
        // The null check reuses an existing dialog instead of creating a second one.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        // Shown before either request starts. Every success and error callback dismisses it, so it
        // closes on whichever response arrives first.
        dialog.show(mContext, "", true, null);
        // With both pull gestures off, the layout never reloads by itself. The only reload path is
        // the retry action of the network error page.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        // The two requests use separate tags and run independently. Their responses may arrive in
        // either order, and each updates only its own lists.
        initCompanyData();
        getOtherInfo();
    }

    /**
     * Requests the organization's base record for the current user's ID card number with type
     * "organ". On success it rebuilds the rows of the first list.
     */
    private void initCompanyData() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(mContext));
        map.put("type", "organ");
        // This tag is the one onDestroy cancels.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Responses that arrive after the activity has started finishing are dropped
                // before any view is touched.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                // If Gson cannot parse the body, the exception is caught and nothing is shown or
                // toasted.
                try {
                    Gson gson = new Gson();
                    InformationBaseRealDataBean bean = gson.fromJson(result, InformationBaseRealDataBean.class);
                    // Rows are built only when the body parsed and its code equals "P00000". Any
                    // other code toasts the server's message, and a body that parses to null, such
                    // as an empty one, toasts a generic failure.
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        if (bean.getData() != null) {
                            // Clearing first stops a retry from appending a second copy of every
                            // row.
                            mapOrgan.clear();
                            InformationBaseRealDataBean.DataBean dataBean = bean.getData();
                            // The order in which rows are added here is the order in which they
                            // are displayed.
                            Map<String, Object> mapOrgan0 = new HashMap();
                            mapOrgan0.put("key", "邮政编码");
                            mapOrgan0.put("value", TextUtil.isEmptyConvert(dataBean.getZipCode()));
                            mapOrgan.add(mapOrgan0);

                            Map<String, Object> mapOrgan1 = new HashMap();
                            mapOrgan1.put("key", "地址");
                            mapOrgan1.put("value", TextUtil.isEmptyConvert(dataBean.getAddress()));
                            mapOrgan.add(mapOrgan1);

                            Map<String, Object> mapOrgan2 = new HashMap<>();
                            mapOrgan2.put("key", "联系人");
                            mapOrgan2.put("value", TextUtil.isEmptyConvert(dataBean.getContactPerson()));
                            mapOrgan.add(mapOrgan2);

                            Map<String, Object> mapOrgan3 = new HashMap<>();
                            mapOrgan3.put("key", "值班电话");
                            mapOrgan3.put("value", TextUtil.isEmptyConvert(dataBean.getContactNumber()));
                            mapOrgan.add(mapOrgan3);

                            Map<String, Object> mapOrgan4 = new HashMap<>();
                            mapOrgan4.put("key", "上级机构");
                            mapOrgan4.put("value", TextUtil.isEmptyConvert(dataBean.getParentOrganName()));
                            mapOrgan.add(mapOrgan4);

                            Map<String, Object> mapOrgan6 = new HashMap<>();
                            mapOrgan6.put("key", "机构性质");
                            // Unlike every other row, this value is stored as returned, without
                            // passing through TextUtil.isEmptyConvert.
                            mapOrgan6.put("value", dataBean.getType());
                            mapOrgan.add(mapOrgan6);

                            Map<String, Object> mapOrgan7 = new HashMap<>();
                            mapOrgan7.put("key", "机构传真");
                            mapOrgan7.put("value", TextUtil.isEmptyConvert(dataBean.getFax()));
                            mapOrgan.add(mapOrgan7);

                            Map<String, Object> mapOrgan8 = new HashMap<>();
                            mapOrgan8.put("key", "创建时间");
                            mapOrgan8.put("value", TextUtil.isEmptyConvert(dataBean.getCreateTime()));
                            mapOrgan.add(mapOrgan8);

                            Map<String, Object> mapOrgan9 = new HashMap<>();
                            mapOrgan9.put("key", "所属行政区");
                            mapOrgan9.put("value", TextUtil.isEmptyConvert(dataBean.getCantName()));
                            mapOrgan.add(mapOrgan9);

                            Map<String, Object> mapOrgan10 = new HashMap<>();
                            mapOrgan10.put("key", "服务管理机构用房面积");
                            // The area is turned into a string by concatenation before conversion,
                            // and the square-metre unit is appended after it. If getArea returns
                            // the int 120, for example, the row reads "120㎡".
                            mapOrgan10.put("value", TextUtil.isEmptyConvert(dataBean.getArea() + "") + "㎡");
                            mapOrgan.add(mapOrgan10);

                            Map<String, Object> mapOrgan11 = new HashMap<>();
                            mapOrgan11.put("key", "主管部门");
                            mapOrgan11.put("value", TextUtil.isEmptyConvert(dataBean.getChargeDept()));
                            mapOrgan.add(mapOrgan11);
                            // One full refresh runs after all rows are in place rather than one
                            // per row.
                            militaryInfoAdapterCompany.notifyDataSetChanged();
                        } else {
                            // When the code matches but there is no data, the adapter gets an
                            // empty view with a section-specific message instead of rows.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty, null);
                            TextView tv_other_none = view.findViewById(R.id.tv_other_none);
                            tv_other_none.setText("暂无基本信息");
                            militaryInfoAdapterCompany.setEmptyView(view);
                        }

                    } else if (bean != null && !"P00000".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast(bean.getMsg() + "");
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                } catch (Exception e) {
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // A server error dismisses the dialog and hides the page layout but shows no message.
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Only this request shows the network error page. Its retry reopens the dialog and
                // re-runs both requests, so all four lists reload together.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        dialog.show(mContext, "", true, null);
                        initCompanyData();
                        getOtherInfo();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Requests vehicle, staff and building lists for the current user's organization code, then
     * refreshes each of the three lists on its own.
     */
    private void getOtherInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("organCode", UserInfoManager.getOrginId(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganListAll", "GET_INFORMATION_OTHER_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                // Unlike the first request's success path, this one does not call hidePageLayout.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                try {
                    Gson gson = new Gson();
                    InformationOtherBean bean = gson.fromJson(result, InformationOtherBean.class);
                    if (bean != null && "P00000".equals(bean.getCode())) {
                        if (bean.getData() != null) {
                            InformationOtherBean.DataBean data = bean.getData();
                            // Each section is handled separately: a non-empty list replaces the
                            // backing list and notifies its adapter, while an empty one installs
                            // an empty view with its own message. If one of the three lists is
                            // absent from the data, its size call throws, the catch below ends the
                            // handler, and the sections after it stay as they were.
                            if (data.getVehicle().size() != 0) {
                                dataVehicl.clear();
                                dataVehicl.addAll(data.getVehicle());
                                militaryCarInfoNewAdapter.notifyDataSetChanged();
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty, null);
                                TextView tv_other_none = view.findViewById(R.id.tv_other_none);
                                tv_other_none.setText("暂无车辆信息");
                                militaryCarInfoNewAdapter.setEmptyView(view);
                            }
                            if (data.getStaff().size() != 0) {
                                dataStaff.clear();
                                dataStaff.addAll(data.getStaff());
                                militaryPersonNewAdapter.notifyDataSetChanged();
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty, null);
                                TextView tv_other_none = view.findViewById(R.id.tv_other_none);
                                tv_other_none.setText("暂无人员信息");
                                militaryPersonNewAdapter.setEmptyView(view);
                            }
                            if (data.getOrganBuilding().size() != 0) {
                                dataBuilding.clear();
                                dataBuilding.addAll(data.getOrganBuilding());
                                militaryBuildingNewAdapter.notifyDataSetChanged();
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty, null);
                                TextView tv_other_none = view.findViewById(R.id.tv_other_none);
                                tv_other_none.setText("暂无用房信息");
                                militaryBuildingNewAdapter.setEmptyView(view);
                            }
                        }
                    } else if (bean != null && !"P00000".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast(bean.getMsg() + "");
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                } catch (Exception e) {
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * The back icon closes the page, and the title-bar text opens the edit screen for this
     * information.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                startAty(InformationPublicityEditActivity.class);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request sent with the tag used by initCompanyData.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
