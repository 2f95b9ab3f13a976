/*
 * Loads a retired cadre's housing record for an ID card, shows it as editable label/value rows,
 * and on "next" checks the edits against the loaded record before passing them on to a photo
 * upload screen. initView reads the "type" and "idCard" extras and then calls initData. The
 * success callback of initData stores the record in data and rebuilds mapOrgan, a list the adapter
 * holds by reference. relocationFeedBack reads the rows back from the adapter and maps each
 * Chinese label to a field name. It starts UploadPhotoActivity with request code 1001, and a
 * result code of 1001 closes this screen too. Any type other than "relocation" shows two fixed
 * rows, and for "now" submit only closes the screen after a delay.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.my.militaryinfo.bean.MilitaryHouseRealDataBean;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoEditAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 军休干部住房信息反馈
 */
public class HouseInfoFeedbackActivity extends BaseActivity {

    /**
     * initView relabels this view as the "next" button, and onViewClicked routes its clicks; it is
     * the only trigger for the feedback flow.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;

    /**
     * The adapter is built over mapOrgan, so rows refresh by clearing and refilling that list and
     * then calling notifyDataSetChanged. relocationFeedBack reads the edited rows back through
     * getData.
     */
    private MilitaryInfoEditAdapter militaryInfoEditAdapterCompany;

    /**
     * Each entry is a row map with a "key" holding the Chinese label and a "value".
     * relocationFeedBack matches on these exact label strings, so a label changed in initData must
     * also change there.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();

    /**
     * Shown at the start of initView and again on a network retry. Every callback of both requests
     * dismisses it.
     */
    private ProgressDialog dialog;

    /**
     * Set only when the load succeeds with non-null data. It is the baseline that edited rows are
     * compared against, and relocationFeedBack stops with a toast while it is still null.
     */
    private MilitaryHouseRealDataBean.DataBean data;

    /**
     * Stays null unless the launch intent carries a non-empty "idCard" extra, in which case
     * initData queries that card instead of the logged-in user's.
     */
    private String idCard;

    /**
     * The "type" extra overwrites this default in initView. Only "relocation" and "now" make
     * submit do anything, and initData builds the full twenty-row form only for "relocation".
     */
    private String type = "relocation";

    @BindView(R.id.tv_house_feedback_title)
    TextView tv_house_feedback_title;

    @Override
    public int initLayout() {
        return R.layout.activity_house_info_feedback;
    }

    /**
     * The adapter must exist and type must be read before initData runs, because the success
     * callback branches on type and then notifies the adapter.
     */
    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        dialog.show(this, "", true, null);

        // The overridden layout manager reports that it cannot scroll vertically, so the
        // RecyclerView itself never scrolls.
        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        militaryInfoEditAdapterCompany = new MilitaryInfoEditAdapter(this, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoEditAdapterCompany);
        tv_submit.setTextColor(getResources().getColor(R.color.black_353535));
        tv_submit.setText("下一步");

        type = getIntent().getStringExtra("type");
        if (type.equals("relocation")) {
            tv_house_feedback_title.setText("请修改信息");
        } else if (type.equals("now")) {
            tv_house_feedback_title.setText("请修改信息");
        }

        // The extra is taken only when it is non-empty, so an empty string leaves idCard null and
        // triggers the fallback in initData.
        if (getIntent() != null && !TextUtil.isEmpty(getIntent().getStringExtra("idCard"))) {
            idCard = getIntent().getStringExtra("idCard");
        }

        initData();
    }

    /**
     * Created when the activity is constructed. The "now" submit path uses it only to close the
     * screen after a delay.
     */
    private Handler mHandler = new Handler();

    //从网络获取信息
    private void initData() {

        // Uses the explicit idCard when one was passed, otherwise the card number UserInfoManager
        // keeps for the current user.
        Map<String, Object> params = new HashMap<>();
        if (TextUtil.isEmpty(idCard)) {
            params.put("idCard", UserInfoManager.getCardNum(mContext));
        } else {
            params.put("idCard", idCard);
        }

        //房屋
        params.put("type", "house");

        // GET request tagged "GET_INFORMATION_REAL_DATA" so that onDestroy can cancel it by that
        // tag. Separate callbacks handle success, a server error, a network failure and a token
        // error.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Once the activity is finishing, the callback returns early so no dialog or view
                // is touched.
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                // Any exception thrown while parsing or building rows is caught and shown as the
                // empty page instead of crashing.
                try {
                    MilitaryHouseRealDataBean informationHouseBean = new Gson().fromJson(json, MilitaryHouseRealDataBean.class);
                    // "P00000" is the only code treated as success. Any other code toasts the
                    // server's msg, and a null bean toasts a generic failure.
                    if (informationHouseBean != null && "P00000".equals(informationHouseBean.getCode())) {
                        if (informationHouseBean.getData() != null) {
                            data = informationHouseBean.getData();
                            // Clearing first keeps a retry after a network error or token error
                            // from appending a second copy of the rows.
                            mapOrgan.clear();

                            // Builds twenty rows in a fixed order. Text fields go through
                            // TextUtil.isEmptyConvert, while the choice-like fields (isAssignment,
                            // hbbcInfo, housingType, isGfsx, propertyRight, residentType,
                            // transferInfo, usageInfo) are stored raw and may be null.
                            if (type.equals("relocation")) {
                                Map<String, Object> mapOrganName = new HashMap<>();
                                mapOrganName.put("key", "服务管理机构名称");
                                mapOrganName.put("value", TextUtil.isEmptyConvert(data.getOrganName()));
                                mapOrgan.add(mapOrganName);

                                Map<String, Object> mapName = new HashMap<>();
                                mapName.put("key", "军休干部姓名");
                                mapName.put("value", TextUtil.isEmptyConvert(data.getName()));
                                mapOrgan.add(mapName);

                                Map<String, Object> mapIdCard = new HashMap<>();
                                mapIdCard.put("key", "身份证号");
                                mapIdCard.put("value", TextUtil.isEmptyConvert(data.getIdCard()));
                                mapOrgan.add(mapIdCard);


                                Map<String, Object> mapisAssignment = new HashMap<>();
                                mapisAssignment.put("key", "是否分配安置住房");
                                // The raw value can be null. relocationFeedBack reads a null row
                                // value as "" and compares it with emptyIfNull of the bean field,
                                // so an untouched null counts as unchanged.
                                mapisAssignment.put("value", data.getIsAssignment());
                                mapOrgan.add(mapisAssignment);

                                Map<String, Object> maphbbcInfo = new HashMap<>();
                                maphbbcInfo.put("key", "货币补差情况");
                                maphbbcInfo.put("value", data.getHbbcInfo());
                                mapOrgan.add(maphbbcInfo);

                                Map<String, Object> maphousingType = new HashMap<>();
                                maphousingType.put("key", "现住房类型");
                                maphousingType.put("value", data.getHousingType());
                                mapOrgan.add(maphousingType);

                                Map<String, Object> mapvillageName = new HashMap<>();
                                mapvillageName.put("key", "小区名称");
                                mapvillageName.put("value", TextUtil.isEmptyConvert(data.getVillageName()));
                                mapOrgan.add(mapvillageName);

                                Map<String, Object> mapbuildingCode = new HashMap<>();
                                mapbuildingCode.put("key", "栋号");
                                mapbuildingCode.put("value", TextUtil.isEmptyConvert(data.getBuildingCode()));
                                mapOrgan.add(mapbuildingCode);

                                Map<String, Object> mapunitCode = new HashMap<>();
                                mapunitCode.put("key", "单元号");
                                mapunitCode.put("value", TextUtil.isEmptyConvert(data.getUnitCode()));
                                mapOrgan.add(mapunitCode);

                                Map<String, Object> maproomCode = new HashMap<>();
                                maproomCode.put("key", "室号");
                                maproomCode.put("value", TextUtil.isEmptyConvert(data.getRoomCode()));
                                mapOrgan.add(maproomCode);

                                Map<String, Object> maphousingDate = new HashMap<>();
                                maphousingDate.put("key", "入住时间");
                                maphousingDate.put("value", TextUtil.isEmptyConvert(data.getHousingDate()));
                                mapOrgan.add(maphousingDate);

                                Map<String, Object> mapisGfsx = new HashMap<>();
                                mapisGfsx.put("key", "是否办理购房手续");
                                mapisGfsx.put("value", data.getIsGfsx());
                                mapOrgan.add(mapisGfsx);

                                Map<String, Object> mapbuyDate = new HashMap<>();
                                mapbuyDate.put("key", "购房时间");
                                mapbuyDate.put("value", TextUtil.isEmptyConvert(data.getBuyDate()));
                                mapOrgan.add(mapbuyDate);

                                Map<String, Object> mappropertyRight = new HashMap<>();
                                mappropertyRight.put("key", "产权证办理情况");
                                mappropertyRight.put("value", data.getPropertyRight());
                                mapOrgan.add(mappropertyRight);

                                Map<String, Object> mapresidentType = new HashMap<>();
                                mapresidentType.put("key", "现居住人类别");
                                mapresidentType.put("value", data.getResidentType());
                                mapOrgan.add(mapresidentType);

                                Map<String, Object> mapresidentName = new HashMap<>();
                                mapresidentName.put("key", "现居住人姓名");
                                mapresidentName.put("value", TextUtil.isEmptyConvert(data.getResidentName()));
                                mapOrgan.add(mapresidentName);

                                Map<String, Object> maptransferInfo = new HashMap<>();
                                maptransferInfo.put("key", "过户情况");
                                maptransferInfo.put("value", data.getTransferInfo());
                                mapOrgan.add(maptransferInfo);

                                Map<String, Object> mapusageInfo = new HashMap<>();
                                mapusageInfo.put("key", "使用情况");
                                mapusageInfo.put("value", data.getUsageInfo());
                                mapOrgan.add(mapusageInfo);

                                Map<String, Object> mapemplaceAddress = new HashMap<>();
                                mapemplaceAddress.put("key", "分散安置住房地址");
                                mapemplaceAddress.put("value", TextUtil.isEmptyConvert(data.getEmplaceAddress()));
                                mapOrgan.add(mapemplaceAddress);

                                Map<String, Object> mapaddress = new HashMap<>();
                                mapaddress.put("key", "现住房地址");
                                mapaddress.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                                mapOrgan.add(mapaddress);

                            } else {

                                // Taken for every type other than "relocation": two rows with
                                // literal text that does not come from data.
                                Map<String, Object> maplocation = new HashMap<>();
                                maplocation.put("key", "房屋地址");
                                maplocation.put("value", String.valueOf("示例省示例市示例区示例花园1号楼1单元101室"));
                                mapOrgan.add(maplocation);

                                Map<String, Object> mapsize = new HashMap<>();
                                mapsize.put("key", "建筑面积");
                                mapsize.put("value", String.valueOf("90m³"));
                                mapOrgan.add(mapsize);
                            }
                            // data has already been assigned and the rows refilled, so submit sees
                            // the same state that the list shows.
                            militaryInfoEditAdapterCompany.notifyDataSetChanged();
                        } else {
                            // A success code with no data shows the empty page, and data stays
                            // null.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    } else if (informationHouseBean != null && !"P00000".equals(informationHouseBean.getCode())) {
                        ToastUtils.getInstance().toast(informationHouseBean.getMsg() + "");
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                } catch (Exception e) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Only this error path clears any page overlay before showing the empty page.
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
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
                // The retry callback shows the dialog again and reruns initData with the same
                // idCard and type, which rebuilds the parameters from scratch.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(HouseInfoFeedbackActivity.this, "", true, null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // Repeats the whole request without dismissing the dialog, so the dialog stays up
                // until a later callback ends it.
                initData();
            }
        });
    }


    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        // iv_close always just finishes the screen. tv_submit branches on type, and any value
        // other than the two handled leaves the click with no effect.
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;
            case R.id.tv_submit:
                //下一步
                if (type.equals("relocation")) {
                    relocationFeedBack();
                } else if (type.equals("now")) {
                    // No request is sent on this path. After 1000 ms it toasts success and
                    // finishes, and the dismiss only matters if the dialog is still open.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            ToastUtils.getInstance().displayToastLong("信息反馈成功");
                            finishAty();
                        }
                    }, 1000);
                }

                break;
        }
    }

    //对有变动进行反馈...上传信息
    private void relocationFeedBack() {
        // Submitting before the load has produced data shows a toast and sends nothing.
        if (data == null) {
            ToastUtils.getInstance().toast("数据为空");
            return;
        }
        // Becomes true as soon as any matched row differs from the loaded record. Later rows still
        // run, so the payload always covers every row.
        boolean isChange = false;
        // The record id goes to UploadPhotoActivity as the String extra "itemId".
        String itemId = String.valueOf(data.getId());
        String filedType = "";
        Map<String, Object> paramsChanges = new HashMap<>();
        // Rows come from the adapter, which holds the user's edits.
        List<Map<String, Object>> mapList = militaryInfoEditAdapterCompany.getData();
        for (int i = 0; i < mapList.size(); i++) {
            Map<String, Object> map = mapList.get(i);
            String key = String.valueOf(map.get("key"));
            Object rawValue = map.get("value");
            // value turns a null row value into "" for comparison only. remark uses
            // String.valueOf, so a null row is sent as the text "null".
            String value = rawValue == null ? "" : String.valueOf(rawValue);
            String remark = String.valueOf(rawValue);
            // Each branch sets the field name for the payload and compares against the null-safe
            // bean value. For example, a loaded roomCode of "101" edited to "102" compares "102"
            // with "101", sets isChange, and puts roomCode→"102".
            if (key.equals("服务管理机构名称")) {
                filedType = "organName";
                String valueBean = emptyIfNull(data.getOrganName());
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("军休干部姓名")) {
                filedType = "name";
                String valueBean = emptyIfNull(data.getName());
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("身份证号")) {
                filedType = "idCard";
                String valueBean = emptyIfNull(data.getIdCard());
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("是否分配安置住房")) {
                String valueBean = emptyIfNull(data.getIsAssignment());
                filedType = "isAssignment";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("货币补差情况")) {
                String valueBean = emptyIfNull(data.getHbbcInfo());
                filedType = "hbbcInfo";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("现住房类型")) {
                String valueBean = emptyIfNull(data.getHousingType());
                filedType = "housingType";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("小区名称")) {
                String valueBean = emptyIfNull(data.getVillageName());
                filedType = "villageName";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("栋号")) {
                String valueBean = emptyIfNull(data.getBuildingCode());
                filedType = "buildingCode";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("单元号")) {
                String valueBean = emptyIfNull(data.getUnitCode());
                filedType = "unitCode";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("室号")) {
                String valueBean = emptyIfNull(data.getRoomCode());
                filedType = "roomCode";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("入住时间")) {
                String valueBean = emptyIfNull(data.getHousingDate());
                filedType = "housingDate";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("是否办理购房手续")) {
                String valueBean = emptyIfNull(data.getIsGfsx());
                filedType = "isGfsx";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("购房时间")) {
                String valueBean = emptyIfNull(data.getBuyDate());
                filedType = "buyDate";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("产权证办理情况")) {
                String valueBean = emptyIfNull(data.getPropertyRight());
                filedType = "propertyRight";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("现居住人类别")) {
                String valueBean = emptyIfNull(data.getResidentType());
                filedType = "residentType";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("现居住人姓名")) {
                String valueBean = emptyIfNull(data.getResidentName());
                filedType = "residentName";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("过户情况")) {
                String valueBean = emptyIfNull(data.getTransferInfo());
                filedType = "transferInfo";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("使用情况")) {
                String valueBean = emptyIfNull(data.getUsageInfo());
                filedType = "usageInfo";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("分散安置住房地址")) {
                String valueBean = emptyIfNull(data.getEmplaceAddress());
                filedType = "emplaceAddress";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            } else if (key.equals("现住房地址")) {
                String valueBean = emptyIfNull(data.getAddress());
                filedType = "address";
                if (!value.equals(valueBean)) {
                    isChange = true;
                }
            }
            // Every row is written under the field name chosen in its branch, so the map holds a
            // full snapshot, not just the changed fields.
            paramsChanges.put(filedType, remark);
        }
        // Leaves only when at least one field differs; otherwise the user is asked to change
        // something first.
        if (isChange) {
            Intent intent = new Intent(mContext, UploadPhotoActivity.class);
            // The parameter map is a HashMap, which implements Serializable, so the cast lets it
            // travel as the "data" extra together with "type" 3, the record id and the flag.
            intent.putExtra("data", (Serializable) paramsChanges);
            intent.putExtra("type", 3);
            intent.putExtra("itemId", itemId);
            intent.putExtra("isChange", isChange);
            // The result comes back through onActivityResult, which checks only the result code.
            startActivityForResult(intent, 1001);
        } else {
            ToastUtils.getInstance().toast("请填写需要修改的信息");
        }

    }


    /**
     * Null-safe baseline for comparisons, so a null bean field and an empty row both count as "".
     */
    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    //反馈信息
    private void doFeedBack(final String data) {
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-military-api/military/feedback/addInformation", "GET_INFORMATION_FEEDBACK", data, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Unlike initData, this parse is not wrapped in a try block.
                NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                if (normalBean!=null&&"P00000".equals(normalBean.getCode())){
                    ToastUtils.getInstance().toast("反馈成功");
                    finishAty();
                }else {
                    // When the bean is null, isEmptyConvert receives null instead of a message.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean == null ? null : normalBean.getMsg()));
                }
                // The dialog is dismissed after the toast in both branches.
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(errorMsg+"");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (dialog!=null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                doFeedBack(data);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending record load by the tag used in initData.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1001 from the upload screen also closes this screen, so the user goes
        // back past both. The request code is not checked.
        if (resultCode == 1001) {
            finishAty();
        }
    }
}
