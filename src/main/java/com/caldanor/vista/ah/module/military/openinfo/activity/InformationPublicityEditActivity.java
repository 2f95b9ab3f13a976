/*
 * Loads an organisation's base record and its vehicle, staff and building lists from two GET
 * requests, shows them in four editable lists, and on "下一步" compares the edited values against the
 * values as loaded. initView builds the adapters over the shared lists, then starts both requests.
 * Each success callback refills those lists in place and notifies its adapter. ModifyData reads
 * the rows back from the adapters, builds a flat parameter map plus JSON change remarks, and
 * passes that map to UploadPhotoActivity only when at least one change was detected. A result code
 * of 1001 from that screen closes this one.
 */
package com.caldanor.vista.ah.module.military.openinfo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.InfomationPublicityEditAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryBuildingNewEditAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryCarInfoNewEditAdapter;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryPersonNewEditAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationBaseRealDataBean;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherBean;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationOtherMarkBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen whose adapters share list instances with the fields below, so the network callbacks
 * update what is shown by mutating those lists rather than replacing them.
 */
public class InformationPublicityEditActivity extends BaseActivity {
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.company_recyclerview)
    RecyclerView companyRecyclerView;

    @BindView(R.id.car_recyclerview)
    RecyclerView CarRecyclerView;

    @BindView(R.id.staff_recyclerview)
    RecyclerView staffRecyclerView;

    @BindView(R.id.building_recyclerview)
    RecyclerView bulidingRecyclerView;

    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tv_staff)
    TextView tvStaff;

    @BindView(R.id.tv_building)
    TextView tvBuilding;

    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    /**
     * Adapter for the key/value rows of the base record; it was given mapOrgan, and ModifyData
     * later reads the edited rows back through getData().
     */
    private InfomationPublicityEditAdapter infomationPublicityEditAdapter;

    private MilitaryCarInfoNewEditAdapter militaryCarInfoNewEditAdapter;

    private MilitaryPersonNewEditAdapter militaryPersonNewEditAdapter;

    private MilitaryBuildingNewEditAdapter militaryBuildingNewEditAdapter;

    /**
     * Key/value rows for the base record, each a map with "key" (a Chinese label) and "value";
     * filled only by initCompanyData, always in the same fixed order of eleven rows.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();

    /**
     * Not read or written anywhere in this class.
     */
    private List<Map<String, Object>> mapVehicl = new ArrayList<>();

    /**
     * Vehicle rows handed to the car adapter for editing; cleared and refilled on each successful
     * getOtherInfo response.
     */
    private List<InformationOtherBean.DataBean.VehicleBean> dataVehicl = new ArrayList<>();

    /**
     * Second copy of the vehicle rows, parsed separately from the same JSON so edits in the
     * adapter never reach it; ModifyData compares against it by index, so it must stay the same
     * length and order as dataVehicl.
     */
    private List<InformationOtherMarkBean.DataBean.VehicleBean> dataVehiclBean = new ArrayList<>();

    /**
     * Staff rows edited through the person adapter; compared by index against dataStaffBean in
     * ModifyData.
     */
    private List<InformationOtherBean.DataBean.StaffBean> dataStaff = new ArrayList<>();

    /**
     * Staff rows as loaded, kept as the comparison baseline; must match dataStaff in size and
     * order.
     */
    private List<InformationOtherMarkBean.DataBean.StaffBean> dataStaffBean = new ArrayList<>();

    /**
     * Building rows edited through the building adapter; compared by index against
     * dataBuildingBean.
     */
    private List<InformationOtherBean.DataBean.OrganBuildingBean> dataBuilding = new ArrayList<>();

    /**
     * Building rows as loaded, the baseline for the building diff in ModifyData.
     */
    private List<InformationOtherMarkBean.DataBean.OrganBuildingBean> dataBuildingBean = new ArrayList<>();

    /**
     * One loading dialog shared by both requests; whichever callback runs first dismisses it, and
     * the retry handlers show it again.
     */
    private ProgressDialog dialog;

    /**
     * Base record from the last successful initCompanyData response; ModifyData refuses to
     * continue while it is still null and uses it as the comparison baseline and the source of
     * itemId.
     */
    private InformationBaseRealDataBean.DataBean baseData;

    @Override
    public int initLayout() {
        return R.layout.activity_information_publicity_edit;
    }

    @Override
    public void initView() {
        tv_title.setText("请修改信息");
        tv_submit.setTextColor(getResources().getColor(R.color.black_353535));
        tv_submit.setText("下一步");

        companyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        infomationPublicityEditAdapter = new InfomationPublicityEditAdapter(this, mapOrgan);
        companyRecyclerView.setAdapter(infomationPublicityEditAdapter);

        CarRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryCarInfoNewEditAdapter = new MilitaryCarInfoNewEditAdapter(mContext, dataVehicl);
        CarRecyclerView.setAdapter(militaryCarInfoNewEditAdapter);

        staffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryPersonNewEditAdapter = new MilitaryPersonNewEditAdapter(mContext, dataStaff);
        staffRecyclerView.setAdapter(militaryPersonNewEditAdapter);

        bulidingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        militaryBuildingNewEditAdapter = new MilitaryBuildingNewEditAdapter(mContext, dataBuilding);
        bulidingRecyclerView.setAdapter(militaryBuildingNewEditAdapter);


        // Turns off nested scrolling and touch focus for the company list only; the other three
        // lists keep their defaults.
        companyRecyclerView.setNestedScrollingEnabled(false);
        companyRecyclerView.setFocusableInTouchMode(false);


        // The dialog is created once and reused, so a second initView call would not leak another
        // instance.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show(mContext, "", true, null);
        // Pull-to-refresh and load-more are both turned off; the only reload path is the error
        // view's click handler.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);
        // The two requests are independent and their callbacks may arrive in either order; each
        // one touches only its own lists.
        initCompanyData();
        getOtherInfo();
    }

    //初始化
    private void initCompanyData() {
        // Query parameters: the user's card number and type "organ". The response fills baseData
        // and mapOrgan.
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(mContext));
        map.put("type", "organ");
        // Request tagged "GET_INFORMATION_REAL_DATA", which is the tag onDestroy cancels. The four
        // lambdas after the success handler handle a server error message, a network failure, and
        // a token error, in that order.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, json -> {

            // Hides the error view on any success response, even when the activity is finishing;
            // the finishing check below only guards the work that follows.
            errorLayout.setVisibility(View.GONE);
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            // Any exception during parsing or row building is caught and dropped, so mapOrgan may
            // be left partly refilled and no toast is shown.
            try {
                Gson gson = new Gson();
                InformationBaseRealDataBean informationBaseBean = gson.fromJson(json, InformationBaseRealDataBean.class);
                // Only a non-null response whose code equals "P00000" fills the rows; any other
                // code shows the server's msg, and an unparsable body shows a generic failure
                // toast.
                if (informationBaseBean != null && "P00000".equals(informationBaseBean.getCode())) {
                    if (informationBaseBean.getData()!=null){

                        // Stored before the rows are built, so ModifyData compares against exactly
                        // the object whose values were shown.
                        baseData = informationBaseBean.getData();
                        // Cleared first so that a retry replaces the rows instead of appending a
                        // second set.
                        mapOrgan.clear();
                        InformationBaseRealDataBean.DataBean item = informationBaseBean.getData();
                    // Empty fields go through TextUtil.isEmptyConvert, and the same getters are
                    // compared back in ModifyData, so both sides see the same source value.
                    Map<String, Object> mapPost = new HashMap<>();
                    mapPost.put("key", "邮政编码");
                    mapPost.put("value", TextUtil.isEmptyConvert(item.getZipCode()));
                    mapOrgan.add(mapPost);

                    Map<String, Object> mapAddress = new HashMap<>();
                    mapAddress.put("key", "地址");
                    mapAddress.put("value", TextUtil.isEmptyConvert(item.getAddress()));
                    mapOrgan.add(mapAddress);

                    Map<String, Object> mapPerson = new HashMap<>();
                    mapPerson.put("key", "联系人");
                    mapPerson.put("value", TextUtil.isEmptyConvert(item.getContactPerson()));
                    mapOrgan.add(mapPerson);

                    Map<String, Object> mapPhone = new HashMap<>();
                    mapPhone.put("key", "值班电话");
                    mapPhone.put("value", TextUtil.isEmptyConvert(item.getContactNumber()));
                    mapOrgan.add(mapPhone);

                    Map<String, Object> mapMilitary = new HashMap<>();
                    mapMilitary.put("key", "上级机构");
                    mapMilitary.put("value", TextUtil.isEmptyConvert(item.getParentOrganName()));
                    mapOrgan.add(mapMilitary);

                    // The type value is put in as-is, without isEmptyConvert, unlike the other
                    // rows.
                    Map<String, Object> mapNature = new HashMap<>();
                    mapNature.put("key", "机构性质");
                    mapNature.put("value", item.getType());
                    mapOrgan.add(mapNature);

                    Map<String, Object> mapFax = new HashMap<>();
                    mapFax.put("key", "机构传真");
                    mapFax.put("value", TextUtil.isEmptyConvert(item.getFax()));
                    mapOrgan.add(mapFax);

                    Map<String, Object> mapCreateTime = new HashMap<>();
                    mapCreateTime.put("key", "创建时间");
                    mapCreateTime.put("value", TextUtil.isEmptyConvert(item.getCreateTime()));
                    mapOrgan.add(mapCreateTime);

                    Map<String, Object> mapCant = new HashMap<>();
                    mapCant.put("key", "所属行政区");
                    mapCant.put("value", TextUtil.isEmptyConvert(item.getCantName()));
                    mapOrgan.add(mapCant);

                    // Area is shown with a "㎡" suffix, e.g. an area whose string form is "120"
                    // becomes "120㎡"; ModifyData compares against getArea() + "㎡" and strips the
                    // suffix before sending.
                    Map<String, Object> mapArea = new HashMap<>();
                    mapArea.put("key", "服务管理机构用房面积");
                    mapArea.put("value", TextUtil.isEmptyConvert(item.getArea() + "") + "㎡");
                    mapOrgan.add(mapArea);

                    Map<String, Object> mapChargeDept = new HashMap<>();
                    mapChargeDept.put("key", "主管部门");
                    mapChargeDept.put("value", TextUtil.isEmptyConvert(item.getChargeDept()));
                    mapOrgan.add(mapChargeDept);

                    // One notify after all eleven rows are added redraws the whole company list at
                    // once.
                    infomationPublicityEditAdapter.notifyDataSetChanged();
                    }else {
                        // Inflates a standalone empty layout and sets its text; the inflated view
                        // is not added to any parent here.
                        TextView emptyView=(TextView)LayoutInflater.from(mContext).inflate(R.layout.adapter_empty, null).findViewById(R.id.tv_other_none);
                        emptyView.setText("暂无基本信息");
                    }
                } else if (informationBaseBean != null && !"P00000".equals(informationBaseBean.getCode())) {
                    ToastUtils.getInstance().toast("" + informationBaseBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            } catch (Exception e) {
            }
        }, errorMsg -> {
            // Server-side error: only the dialog is dismissed, with no toast and no error view.
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }

        }, () -> {
            // Network failure: shows the error view and arms its text to retry, re-showing the
            // dialog and reloading both sections.
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            errorLayout.setVisibility(View.VISIBLE);
            // Each failure replaces the click listener, so repeated failures still leave exactly
            // one handler that reloads both sections.
            tvError.setOnClickListener(v -> {
                dialog.show(mContext, "", true, null);
                initCompanyData();
                getOtherInfo();
            });
        }, () -> {
            if (isFinishing()) {
                return;
            }
        });
    }

    //获取车辆  人员  机构社会 信息
    private void getOtherInfo() {
        // Keyed by the organisation id from UserInfoManager rather than by card number, unlike
        // initCompanyData.
        Map<String, Object> map = new HashMap<>();
        map.put("organCode", UserInfoManager.getOrginId(mContext));
        // Tagged "GET_INFORMATION_OTHER_DATA". The success handler fills the vehicle, staff and
        // building lists and shows or hides each section by whether its list is empty.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getOrganListAll", "GET_INFORMATION_OTHER_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The error view is hidden before the finishing check, matching the other
                // request's handler.
                errorLayout.setVisibility(View.GONE);
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                try {
                    Gson gson = new Gson();
                    // The body is parsed twice into two bean types. Gson builds new objects on
                    // every call, so the Mark copy is a separate baseline untouched by edits to
                    // the editable copy.
                    InformationOtherBean informationOtherBean = gson.fromJson(json, InformationOtherBean.class);
                    // mData is read without a code or null check; it comes from the same JSON, so
                    // it is assumed present whenever informationOtherBean's data is.
                    InformationOtherMarkBean informationOtherMarkBean = gson.fromJson(json, InformationOtherMarkBean.class);
                    if (informationOtherBean != null && "P00000".equals(informationOtherBean.getCode())) {
                        if (informationOtherBean.getData() != null) {

                            // A null vehicle, staff or building list makes the size() calls below
                            // throw; the catch then drops the rest of the update.
                            InformationOtherBean.DataBean data = informationOtherBean.getData();
                            InformationOtherMarkBean.DataBean mData = informationOtherMarkBean.getData();
                            //车辆
                            if (data.getVehicle().size() != 0) {
                                // The section title and list are shown only when the server sent
                                // at least one vehicle; with none, both are hidden and the old
                                // rows stay in dataVehicl.
                                tvCar.setVisibility(View.VISIBLE);
                                CarRecyclerView.setVisibility(View.VISIBLE);
                                // The baseline and editable lists are refilled together from the
                                // same response, which keeps their indices aligned for the diff in
                                // ModifyData.
                                dataVehiclBean.clear();
                                dataVehiclBean.addAll(mData.getVehicle());

                                // The adapter's own list is cleared and refilled in place because
                                // the adapter holds this same instance.
                                dataVehicl.clear();
                                dataVehicl.addAll(data.getVehicle());
                                militaryCarInfoNewEditAdapter.notifyDataSetChanged();

                            } else {
                                tvCar.setVisibility(View.GONE);
                                CarRecyclerView.setVisibility(View.GONE);
                            }
                            //人员
                            if (data.getStaff().size() != 0) {
                                // Same pattern for staff: show and refill both lists when there
                                // are entries, otherwise hide the section.
                                tvStaff.setVisibility(View.VISIBLE);
                                staffRecyclerView.setVisibility(View.VISIBLE);
                                dataStaffBean.clear();
                                dataStaffBean.addAll(mData.getStaff());

                                dataStaff.clear();
                                dataStaff.addAll(data.getStaff());

                                militaryPersonNewEditAdapter.notifyDataSetChanged();

                            } else {
                                tvStaff.setVisibility(View.GONE);
                                staffRecyclerView.setVisibility(View.GONE);
                            }
                            // Same pattern for buildings.
                            if (data.getOrganBuilding().size() != 0) {
                                tvBuilding.setVisibility(View.VISIBLE);
                                bulidingRecyclerView.setVisibility(View.VISIBLE);
                                dataBuildingBean.clear();
                                dataBuildingBean.addAll(mData.getOrganBuilding());

                                dataBuilding.clear();
                                dataBuilding.addAll(data.getOrganBuilding());
                                militaryBuildingNewEditAdapter.notifyDataSetChanged();

                            } else {
                                tvBuilding.setVisibility(View.GONE);
                                bulidingRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else if (informationOtherBean != null && !"P00000".equals(informationOtherBean.getCode())) {
                        // A non-success code shows the server msg; a null parse result shows the
                        // generic failure toast.
                        ToastUtils.getInstance().toast("" + informationOtherBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                } catch (Exception e) {
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // On this path the error view is shown without checking isFinishing, and the
                // dialog is not dismissed here.
                errorLayout.setVisibility(View.VISIBLE);
                // The retry reloads both sections, because a single error view covers both
                // requests.
                tvError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show(mContext, "", true, null);
                        initCompanyData();
                        getOtherInfo();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // Token error callback only checks isFinishing and otherwise does nothing.
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the base-data request's tag is cancelled; the other request's callbacks still guard
        // themselves with isFinishing.
        super.onDestroy();
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Close finishes through finishAty; the submit text, labelled "下一步", runs the change
        // detection and hand-off.
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;
            case R.id.tv_submit:
                ModifyData();
                break;
        }
    }

    //判断是不是进行了修改
    private void ModifyData() {
        // Both the diff and itemId need the loaded base record, so nothing proceeds until
        // initCompanyData has succeeded.
        if (baseData == null) {
            ToastUtils.getInstance().toast("数据为空");
            return;
        }
        // Set by any changed base field and by any list row whose tag is 1; it alone decides
        // whether the next screen opens.
        boolean isChange = false; //判断是否进行了修改
        // String.valueOf turns the id into text whatever its type, e.g. an id 37 becomes "37".
        String itemId = String.valueOf(baseData.getId());
        Map<String, Object> map = new HashMap<>();
        // Rows come back from the adapter, so they reflect whatever the user typed into the
        // key/value list.
        List<Map<String, Object>> data = infomationPublicityEditAdapter.getData();
        // Declared outside the loop; each row built in initCompanyData matches one branch below
        // and so writes under its own server field name.
        String keyNew = "";
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> item = data.get(i);
            String key = String.valueOf(item.get("key"));
            String value = String.valueOf(item.get("value"));
            // value is used for comparison and valueNew for sending; they differ only for the area
            // row, where the unit is stripped.
            String valueNew = String.valueOf(item.get("value"));
            if (key.equals("军休所名称")) {
                keyNew = "organName";
                // A field counts as changed when it differs from the loaded value, unless the new
                // value is empty while the old one was not. For example, old "A" and new "B"
                // counts; old "A" and new "" does not; equal values never count.
                if (!value.equals(baseData.getOrganName()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getOrganName()))))) {
                    isChange = true;
                }
            } else if (key.equals("邮政编码")) {
                keyNew = "zipCode";
                if (!value.equals(baseData.getZipCode()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getZipCode()))))) {
                    isChange = true;
                }
            } else if (key.equals("地址")) {
                keyNew = "address";
                if (!value.equals(baseData.getAddress()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getAddress()))))) {
                    isChange = true;
                }
            } else if (key.equals("联系人")) {
                keyNew = "contactPerson";
                if (!value.equals(baseData.getContactPerson()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getContactPerson()))))) {
                    isChange = true;
                }
            } else if (key.equals("值班电话")) {
                keyNew = "contactNumber";
                if (!value.equals(baseData.getContactNumber()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getContactNumber()))))) {
                    isChange = true;
                }
            } else if (key.equals("上级机构")) {
                keyNew = "parentOrganName";
                if (!value.equals(baseData.getParentOrganName()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getParentOrganName()))))) {
                    isChange = true;
                }
            } else if (key.equals("机构性质")) {
                keyNew = "type";
                if (!value.equals(baseData.getType()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getType()))))) {
                    isChange = true;
                }
            } else if (key.equals("创建时间")) {
                keyNew = "createTime";
                if (!value.equals(baseData.getCreateTime()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getCreateTime()))))) {
                    isChange = true;
                }
            } else if (key.equals("服务管理机构用房面积")) {
                // Area is compared with the unit appended on the baseline side, e.g. "120㎡"
                // against "120㎡" is unchanged, and "150㎡" against "120㎡" is a change.
                keyNew = "area";
                if (!value.equals(baseData.getArea() + "㎡") && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty("" + baseData.getArea()))))) {
                    isChange = true;
                }
                // The server gets the bare number, e.g. "150㎡" is sent as "150".
                valueNew = valueNew.replace("㎡", "");
            } else if (key.equals("机构传真")) {
                keyNew = "fax";
                if (!value.equals(baseData.getFax()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getFax()))))) {
                    isChange = true;
                }
            } else if (key.equals("机构级别")) {
                keyNew = "level";
                if (!value.equals(baseData.getLevel()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getLevel()))))) {
                    isChange = true;
                }
            } else if (key.equals("主管部门")) {
                keyNew = "chargeDept";
                if (!value.equals(baseData.getChargeDept()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getChargeDept()))))) {
                    isChange = true;
                }
            } else if (key.equals("所属行政区")) {
                keyNew = "cantName";
                if (!value.equals(baseData.getCantName()) && (!(TextUtil.isEmpty(value) && !(TextUtil.isEmpty(baseData.getCantName()))))) {
                    isChange = true;
                }
            }
            // Every row is sent whether or not it changed, so the map always carries the full base
            // record under its server field names.
            map.put(keyNew, valueNew);
        }
        // Vehicle rows as edited; the loop uses index i into both this list and dataVehiclBean, so
        // the adapter must not add, remove or reorder rows.
        List<InformationOtherBean.DataBean.VehicleBean> dataCar = militaryCarInfoNewEditAdapter.getData();

        // remark is created fresh for each differing field and reset to null after being appended,
        // so each entry in remarkArray is a separate object.
        JSONObject remark = null;
        JSONArray remarkArray = new JSONArray();
        // Collects the full current state of each vehicle row marked with tag 1; untagged rows are
        // left out of this array entirely.
        JSONArray ModifyData = new JSONArray();
        for (int i = 0; i < dataCar.size(); i++) {
            // A row with tag 1 sets isChange even if none of the compared fields differ, so it is
            // still sent in full.
            if (dataCar.get(i).getTag() == 1) {
                isChange = true;
                JSONObject json = new JSONObject();
                try {
                    // Each compared field becomes one remark with remarkTitle, oldInfo and the key
                    // "newINfo" exactly as spelled. A null baseline field throws here, and that is
                    // not a JSONException, so it is not caught by this try.
                    if (!dataVehiclBean.get(i).getVehicleNum().equals(dataCar.get(i).getVehicleNum())) {
                        if (remark == null) {
                            remark = new JSONObject();
                        }
                        remark.put("remarkTitle", "车牌号");
                        remark.put("oldInfo", dataVehiclBean.get(i).getVehicleNum());
                        remark.put("newINfo", dataCar.get(i).getVehicleNum());
                        remarkArray.put(remark);
                        remark = null;
                    }
                    if (!dataVehiclBean.get(i).getBrand().equals(dataCar.get(i).getBrand())) {
                        if (remark == null) {
                            remark = new JSONObject();
                        }
                        remark.put("remarkTitle", "车辆品牌");
                        remark.put("oldInfo", dataVehiclBean.get(i).getBrand());
                        remark.put("newINfo", dataCar.get(i).getBrand());
                        remarkArray.put(remark);
                        remark = null;
                    }
                    if (!dataVehiclBean.get(i).getModel().equals(dataCar.get(i).getModel())) {
                        if (remark == null) {
                            remark = new JSONObject();
                        }
                        remark.put("remarkTitle", "车辆类型");
                        remark.put("oldInfo", dataVehiclBean.get(i).getModel());
                        remark.put("newINfo", dataCar.get(i).getModel());
                        remarkArray.put(remark);
                        remark = null;
                    }
                    if (!dataVehiclBean.get(i).getVehicleStatus().equals(dataCar.get(i).getVehicleStatus())) {
                        if (remark == null) {
                            remark = new JSONObject();
                        }
                        remark.put("remarkTitle", "车辆使用状态");
                        remark.put("oldInfo", dataVehiclBean.get(i).getVehicleStatus());
                        remark.put("newINfo", dataCar.get(i).getVehicleStatus());
                        remarkArray.put(remark);
                        remark = null;
                    }
                    if (!dataVehiclBean.get(i).getOrganName().equals(dataCar.get(i).getOrganName())) {
                        if (remark == null) {
                            remark = new JSONObject();
                        }
                        remark.put("remarkTitle", "所属单位");
                        remark.put("oldInfo", dataVehiclBean.get(i).getOrganName());
                        remark.put("newINfo", dataCar.get(i).getOrganName());
                        remarkArray.put(remark);
                        remark = null;
                    }
                    // After the remarks, the whole row is serialised with its current values, not
                    // only the changed fields.
                    json.put("organName", dataCar.get(i).getOrganName());
                    json.put("note", dataCar.get(i).getNote());
                    json.put("cantName", dataCar.get(i).getCantName());
                    json.put("organCode", dataCar.get(i).getOrganCode());
                    json.put("vehicleNum", dataCar.get(i).getVehicleNum());
                    json.put("buyTime", dataCar.get(i).getBuyTime());
                    json.put("cantCode", dataCar.get(i).getCantCode());
                    json.put("model", dataCar.get(i).getModel());
                    json.put("id", dataCar.get(i).getId());
                    json.put("brand", dataCar.get(i).getBrand());
                    json.put("vehicleStatus", dataCar.get(i).getVehicleStatus());
                    ModifyData.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // org.json prints an empty array as "[]", so newVehicle is added only when at least one
        // field remark was produced.
        if (!remarkArray.toString().equals("[]")) {
            String s1 = remarkArray.toString();
            map.put("newVehicle", s1);
        }
        // "vehicle" is always put, as "[]" when no row was tagged.
        map.put("vehicle", ModifyData.toString());
        // This local shadows the field dataStaff; it is the adapter's view of the same rows and is
        // compared by index against dataStaffBean.
        List<InformationOtherBean.DataBean.StaffBean> dataStaff = militaryPersonNewEditAdapter.getData();

        JSONObject remarkStaff = null;
        JSONArray remarkStaffArray = new JSONArray();
        JSONArray ModifyStaffData = new JSONArray();

        // Staff diff follows the vehicle pattern: tag 1 marks the row, four fields are compared,
        // and the full row is serialised.
        for (int i = 0; i < dataStaff.size(); i++) {
            Log.d("192", "ModifyData:staff " + dataStaff.get(i).getTag());
            if (dataStaff.get(i).getTag() == 1) {
                isChange = true;
                JSONObject json = new JSONObject();
                try {
                    // String equals on the baseline side, so a null name, duty, status or note in
                    // dataStaffBean throws outside the JSONException catch.
                    if (!dataStaffBean.get(i).getName().equals(dataStaff.get(i).getName())) {
                        if (remarkStaff == null) {
                            remarkStaff = new JSONObject();
                        }
                        remarkStaff.put("remarkTitle", "姓名");
                        remarkStaff.put("oldInfo", dataStaffBean.get(i).getName());
                        remarkStaff.put("newINfo", dataStaff.get(i).getName());
                        remarkStaffArray.put(remarkStaff);
                        remarkStaff = null;
                    }
                    if (!dataStaffBean.get(i).getDeptAndDuty().equals(dataStaff.get(i).getDeptAndDuty())) {
                        if (remarkStaff == null) {
                            remarkStaff = new JSONObject();
                        }
                        remarkStaff.put("remarkTitle", "部门职务");
                        remarkStaff.put("oldInfo", dataStaffBean.get(i).getDeptAndDuty());
                        remarkStaff.put("newINfo", dataStaff.get(i).getDeptAndDuty());
                        remarkStaffArray.put(remarkStaff);
                        remarkStaff = null;
                    }
                    if (!dataStaffBean.get(i).getWorkingStatus().equals(dataStaff.get(i).getWorkingStatus())) {
                        if (remarkStaff == null) {
                            remarkStaff = new JSONObject();
                        }
                        remarkStaff.put("remarkTitle", "工作状态");
                        remarkStaff.put("oldInfo", dataStaffBean.get(i).getWorkingStatus());
                        remarkStaff.put("newINfo", dataStaff.get(i).getWorkingStatus());
                        remarkStaffArray.put(remarkStaff);
                        remarkStaff = null;
                    }
                    if (!dataStaffBean.get(i).getNote().equals(dataStaff.get(i).getNote())) {
                        if (remarkStaff == null) {
                            remarkStaff = new JSONObject();
                        }
                        remarkStaff.put("remarkTitle", "备注");
                        remarkStaff.put("oldInfo", dataStaffBean.get(i).getNote());
                        remarkStaff.put("newINfo", dataStaff.get(i).getNote());
                        remarkStaffArray.put(remarkStaff);
                        remarkStaff = null;
                    }

                    // The full staff row goes out, including fields that are not shown as remarks,
                    // such as idCard and birthday.
                    json.put("birthday", dataStaff.get(i).getBirthday());
                    json.put("note", dataStaff.get(i).getNote());
                    json.put("cantName", dataStaff.get(i).getCantName());
                    json.put("education", dataStaff.get(i).getEducation());
                    json.put("level", dataStaff.get(i).getLevel());
                    json.put("idCard", dataStaff.get(i).getIdCard());
                    json.put("sex", dataStaff.get(i).getSex());
                    json.put("organName", dataStaff.get(i).getOrganName());
                    json.put("entryTime", dataStaff.get(i).getEntryTime());
                    json.put("organCode", dataStaff.get(i).getOrganCode());
                    json.put("name", dataStaff.get(i).getName());
                    json.put("cantCode", dataStaff.get(i).getCantCode());
                    json.put("id", dataStaff.get(i).getId());
                    json.put("deptAndDuty", dataStaff.get(i).getDeptAndDuty());
                    json.put("workingStatus", dataStaff.get(i).getWorkingStatus());

                    ModifyStaffData.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("192", "ModifyData1234: " + remarkStaffArray);
        // newStaff is added only when some remark exists; a tagged row with no differing compared
        // fields still lands in "staff" but adds no remark.
        if (!remarkStaffArray.toString().equals("[]")) { //判断是否修改过信息
            Log.d("192", "ModifyData123: " + remarkStaffArray);
            String s1 = remarkStaffArray.toString();
            map.put("newStaff", s1);
        }
        // "staff" is always present, possibly as "[]".
        map.put("staff", ModifyStaffData.toString());

        // Local list shadowing the dataBuilding field; it is compared by index against
        // dataBuildingBean.
        List<InformationOtherBean.DataBean.OrganBuildingBean> dataBuilding = militaryBuildingNewEditAdapter.getData();

        JSONObject remarkBuilding = null;
        JSONArray NewBuilding = new JSONArray();
        JSONArray remarkBuildingArray = new JSONArray();

        for (int i = 0; i < dataBuilding.size(); i++) {
            Log.d("192", "ModifyData:build " + dataBuilding.get(i).getTag());
            // Buildings compare address, area, use status, floor and vertical type; two of them
            // compare a display string against a baseline number with a unit added.
            if (dataBuilding.get(i).getTag() == 1) {
                isChange = true;
                JSONObject json = new JSONObject();
                try {
                    if (!dataBuildingBean.get(i).getAddress().equals(dataBuilding.get(i).getAddress())) {
                        if (remarkBuilding == null) {
                            remarkBuilding = new JSONObject();
                        }
                        remarkBuilding.put("remarkTitle", "办公地址");
                        remarkBuilding.put("oldInfo", dataBuildingBean.get(i).getAddress());
                        remarkBuilding.put("newINfo", dataBuilding.get(i).getAddress());
                        remarkBuildingArray.put(remarkBuilding);
                        remarkBuilding = null;
                    }
                    // Edited strArea is checked against the baseline area plus "㎡", e.g. "80㎡"
                    // against an area printing as "80" is unchanged.
                    if (!dataBuilding.get(i).getStrArea().equals(dataBuildingBean.get(i).getArea() + "㎡")) {
                        if (remarkBuilding == null) {
                            remarkBuilding = new JSONObject();
                        }
                        remarkBuilding.put("remarkTitle", "服务管理机构用房建筑面积");
                        remarkBuilding.put("oldInfo", dataBuildingBean.get(i).getArea() + "㎡");
                        remarkBuilding.put("newINfo", dataBuilding.get(i).getStrArea());
                        remarkBuildingArray.put(remarkBuilding);
                        remarkBuilding = null;
                    }
                    if (!dataBuildingBean.get(i).getUseStatus().equals(dataBuilding.get(i).getUseStatus())) {
                        if (remarkBuilding == null) {
                            remarkBuilding = new JSONObject();
                        }
                        remarkBuilding.put("remarkTitle", "使用情况");
                        remarkBuilding.put("oldInfo", dataBuildingBean.get(i).getUseStatus());
                        remarkBuilding.put("newINfo", dataBuilding.get(i).getUseStatus());
                        remarkBuildingArray.put(remarkBuilding);
                        remarkBuilding = null;
                    }
                    // Floor uses the suffix "层", e.g. a strfloorNum of "6层" against floorNum 5
                    // gives a remark with old "5层" and new "6层".
                    if (!dataBuilding.get(i).getStrfloorNum().equals(dataBuildingBean.get(i).getFloorNum() + "层")) {
                        if (remarkBuilding == null) {
                            remarkBuilding = new JSONObject();
                        }
                        remarkBuilding.put("remarkTitle", "办公或活动用房所在的最高楼层");
                        remarkBuilding.put("oldInfo", dataBuildingBean.get(i).getFloorNum() + "层");
                        remarkBuilding.put("newINfo", dataBuilding.get(i).getStrfloorNum());
                        remarkBuildingArray.put(remarkBuilding);
                        remarkBuilding = null;
                    }
                    if (!dataBuildingBean.get(i).getVerticalType().equals(dataBuilding.get(i).getVerticalType())) {
                        if (remarkBuilding == null) {
                            remarkBuilding = new JSONObject();
                        }
                        remarkBuilding.put("remarkTitle", "垂直交通方式");
                        remarkBuilding.put("oldInfo", dataBuildingBean.get(i).getVerticalType());
                        remarkBuilding.put("newINfo", dataBuilding.get(i).getVerticalType());
                        remarkBuildingArray.put(remarkBuilding);
                        remarkBuilding = null;
                    }
                    // The building JSON carries every editable and display field, including
                    // strfloorNum and strArea next to their numeric counterparts.
                    String note = dataBuilding.get(i).getNote();
                    json.put("note", note);
                    json.put("cantName", dataBuilding.get(i).getCantName());
                    json.put("verticalType", dataBuilding.get(i).getVerticalType());
                    json.put("buildYear", dataBuilding.get(i).getBuildYear());
                    json.put("source", dataBuilding.get(i).getSource());
                    json.put("useAreaTotal", dataBuilding.get(i).getUseAreaTotal());
                    json.put("useAreaShbz", dataBuilding.get(i).getUseAreaShbz());
                    json.put("yearManageCost", dataBuilding.get(i).getYearManageCost());
                    json.put("floorNum", dataBuilding.get(i).getFloorNum());
                    json.put("useAreaQt", dataBuilding.get(i).getUseAreaQt());
                    json.put("propertyRightStatus", dataBuilding.get(i).getPropertyRightStatus());
                    json.put("useAreaWt", dataBuilding.get(i).getUseAreaWt());
                    json.put("organCode", dataBuilding.get(i).getOrganCode());
                    json.put("id", dataBuilding.get(i).getId());
                    json.put("sdqn", dataBuilding.get(i).getSdqn());
                    json.put("highestFloor", dataBuilding.get(i).getHighestFloor());
                    json.put("isWy", dataBuilding.get(i).getIsWy());
                    json.put("isTotalUse", dataBuilding.get(i).getIsTotalUse());
                    json.put("address", dataBuilding.get(i).getAddress());
                    json.put("useAreaYwbj", dataBuilding.get(i).getUseAreaYwbj());
                    json.put("propertyRightUnit", dataBuilding.get(i).getPropertyRightUnit());
                    json.put("structure", dataBuilding.get(i).getStructure());
                    json.put("useStatus", dataBuilding.get(i).getUseStatus());
                    json.put("lastRepairDate", dataBuilding.get(i).getLastRepairDate());
                    json.put("organName", dataBuilding.get(i).getOrganName());
                    json.put("buildingName", dataBuilding.get(i).getBuildingNum());
                    json.put("buildingNum", dataBuilding.get(i).getBuildingNum());
                    json.put("manageCostSource", dataBuilding.get(i).getManageCostSource());
                    json.put("cantCode", dataBuilding.get(i).getCantCode());
                    json.put("isPropertyRight", dataBuilding.get(i).getIsPropertyRight());
                    json.put("useAreaBg", dataBuilding.get(i).getUseAreaBg());
                    json.put("sdqnStatus", dataBuilding.get(i).getSdqnStatus());
                    json.put("strfloorNum", dataBuilding.get(i).getStrfloorNum());
                    json.put("strArea", dataBuilding.get(i).getStrArea());

                    NewBuilding.put(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // newOrganBuilding is present only when at least one building remark was made.
        if (!remarkBuildingArray.toString().equals("[]")) {
            String s1 = remarkBuildingArray.toString();
            map.put("newOrganBuilding", s1);
        }
        // "organBuilding" is always put; the values in map are strings except for base fields,
        // which are also strings after String.valueOf.
        map.put("organBuilding", NewBuilding.toString());
        Log.d("192", "ModifyData: " + map);

        // Nothing opens unless some base field or some tagged row registered a change; otherwise
        // the user is asked to enter changes.
        if (!isChange) {
            ToastUtils.getInstance().toast("请填写需要修改的信息");
        } else {
            Intent intent;
            intent = new Intent(mContext, UploadPhotoActivity.class);
            // HashMap is Serializable, so the whole parameter map travels as one extra; "type" 0,
            // itemId and isChange go alongside it.
            intent.putExtra("data", (Serializable) map);
            intent.putExtra("type", 0);
            intent.putExtra("itemId", itemId);
            intent.putExtra("isChange", isChange);
            // Started with request code 1001; onActivityResult below reacts to the result code,
            // not this request code.
            startActivityForResult(intent, 1001);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screen signals completion by returning result code 1001, and this screen then
        // closes; any other result leaves it open for further edits.
        if (resultCode == 1001) {
            finishAty();
        }
    }


}
