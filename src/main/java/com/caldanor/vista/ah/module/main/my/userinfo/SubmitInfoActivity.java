/*
 * Loads an institution's record from the server and shows it as an editable list of label/value
 * rows, then passes the edited values on to UploadPhotoActivity. The rows hold either organization
 * details or staff counts, chosen by the "type" intent extra. initView prepares the list and calls
 * initData. initData issues a GET tagged GET_INFORMATION_REAL_DATA, whose success callback stores
 * the returned DataBean in data and fills mapOrgan for the adapter. The submit button routes by
 * type to baseFeedBack or personFeedBack; each reads the rows back from the adapter, maps them to
 * server field names and starts UploadPhotoActivity with request code 1001. onActivityResult
 * closes the screen when the child returns result code 1001, and onDestroy cancels the load by the
 * same tag.
 */
package com.caldanor.vista.ah.module.main.my.userinfo;

import android.content.Intent;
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
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoEditAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationBaseRealDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both submit paths depend on the success callback having set data first; until then they only
 * show a toast.
 */
public class SubmitInfoActivity extends BaseActivity {
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    //机构信息
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;

    /**
     * Rows shown by the adapter, each a map with a "key" label and a "value" text. The labels also
     * act as lookup keys in baseFeedBack and personFeedBack, so renaming a label here means
     * renaming it there too.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();

    /**
     * Shown in initView before the request; dismissed by the success, error and network-error
     * callbacks, and shown again when a network retry is tapped.
     */
    private ProgressDialog dialog;
    /**
     * Screen mode, "organ" or "person". initView replaces this default with the intent's "type"
     * extra, which can be null; then no rows are built and submit does nothing.
     */
    private String type = "organ";
    private String itemId;
    /**
     * Record from the last successful load. baseFeedBack compares the edits against it and both
     * submit methods take the item id from it.
     */
    private InformationBaseRealDataBean.DataBean data;


    private MilitaryInfoEditAdapter militaryInfoEditAdapterCompany;


    @Override
    public int initLayout() {
        return R.layout.activity_information_submit_info;
    }

    @Override
    public void initView() {
        // The dialog stays up until a callback dismisses it; the token-error path calls initData
        // again without dismissing it, so it stays visible across that retry.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        // Vertical scrolling of the list is switched off through its layout manager.
        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is built over mapOrgan while it is still empty. Rows are added in the
        // success callback, and notifyDataSetChanged then shows them.
        militaryInfoEditAdapterCompany = new MilitaryInfoEditAdapter(this, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoEditAdapterCompany);
        tv_submit.setTextColor(getResources().getColor(R.color.black_353535));
        // Both known modes set the same title and button text; the mode matters later, for which
        // rows are built and which submit method runs.
        type = getIntent().getStringExtra("type");
        if ("organ".equals(type)) {
            tvCompanyTitle.setText("请修改信息");
            tv_submit.setText("下一步");
        } else if ("person".equals(type)) {
            tvCompanyTitle.setText("请修改信息");
            tv_submit.setText("下一步");
        }
        initData();
    }

    private void initData() {

        // The query sends the card number from UserInfoManager and type "organ" in both screen
        // modes. The screen's own type only decides which fields of the reply become rows.
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(mContext));
        map.put("type", "organ");

        // The tag passed here must stay equal to the one cancelled in onDestroy. The callbacks
        // follow in argument order: loading, success, general error, network error and token
        // error.
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList",
                "GET_INFORMATION_REAL_DATA",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Replies that arrive after the activity has started finishing are
                        // dropped, so no dialog or view of a closing screen is touched.
                        if (isFinishing()) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        hidePageLayout();

                        // Code "P00000" counts as success. Other outcomes: success with null data
                        // shows the empty page; any other code toasts the server message; a null
                        // parse result toasts a generic failure.
                        InformationBaseRealDataBean informationBaseBean = new Gson().fromJson(json, InformationBaseRealDataBean.class);

                        if (informationBaseBean != null && "P00000".equals(informationBaseBean.getCode())) {
                            if (informationBaseBean.getData() != null) {
                                data = informationBaseBean.getData();
                                // Insertion order here is display order. Each value passes through
                                // TextUtil.isEmptyConvert, and the organ name is also written to
                                // the header view.
                                if ("organ".equals(type)) {
                                    Map<String, Object> mapName = new HashMap<>();
                                    mapName.put("key", "军休所名称");
                                    mapName.put("value", TextUtil.isEmptyConvert(data.getOrganName()));
                                    mapOrgan.add(mapName);
                                    tvCompanyName.setText(TextUtil.isEmptyConvert(data.getOrganName()));

                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("key", "邮政编码");
                                    map1.put("value", TextUtil.isEmptyConvert(data.getZipCode()));
                                    mapOrgan.add(map1);

                                    Map<String, Object> map2 = new HashMap<>();
                                    map2.put("key", "地址");
                                    map2.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                                    mapOrgan.add(map2);

                                    Map<String, Object> map3 = new HashMap<>();
                                    map3.put("key", "联系人");
                                    map3.put("value", TextUtil.isEmptyConvert(data.getContactPerson()));
                                    mapOrgan.add(map3);

                                    Map<String, Object> map4 = new HashMap<>();
                                    map4.put("key", "值班电话");
                                    map4.put("value", TextUtil.isEmptyConvert(data.getContactNumber()));
                                    mapOrgan.add(map4);

                                    Map<String, Object> map5 = new HashMap<>();
                                    map5.put("key", "上级机构");
                                    map5.put("value", TextUtil.isEmptyConvert(data.getParentOrganName()));
                                    mapOrgan.add(map5);

                                    Map<String, Object> map7 = new HashMap<>();
                                    map7.put("key", "机构性质");
                                    map7.put("value", TextUtil.isEmptyConvert(data.getType()));
                                    mapOrgan.add(map7);

                                    Map<String, Object> map8 = new HashMap<>();
                                    map8.put("key", "机构传真");
                                    map8.put("value", TextUtil.isEmptyConvert(data.getFax()));
                                    mapOrgan.add(map8);

                                    Map<String, Object> map9 = new HashMap<>();
                                    map9.put("key", "创建时间");
                                    map9.put("value", TextUtil.isEmptyConvert(data.getCreateTime()));
                                    mapOrgan.add(map9);

                                    Map<String, Object> map10 = new HashMap<>();
                                    map10.put("key", "所属行政区");
                                    map10.put("value", TextUtil.isEmptyConvert(data.getCantName()));
                                    mapOrgan.add(map10);

                                    Map<String, Object> map11 = new HashMap<>();
                                    map11.put("key", "服务管理机构用房面积");
                                    // The area is turned into text by concatenation and "㎡" is
                                    // appended after isEmptyConvert, so the row always ends with
                                    // the unit. For an area of 120 the comparison text in
                                    // baseFeedBack is "120㎡", and the unit is stripped again
                                    // before sending.
                                    map11.put("value", TextUtil.isEmptyConvert(data.getArea() + "") + "㎡");
                                    mapOrgan.add(map11);

                                    Map<String, Object> map12 = new HashMap<>();
                                    map12.put("key", "主管部门");
                                    map12.put("value", TextUtil.isEmptyConvert(data.getChargeDept()));
                                    mapOrgan.add(map12);

                                } else if ("person".equals(type)) {
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("key", "编制人员数量");
                                    map1.put("value", TextUtil.isEmptyConvert(data.getBranchCount()));
                                    mapOrgan.add(map1);

                                    Map<String, Object> map2 = new HashMap<>();
                                    map2.put("key", "合计工作人员");
                                    map2.put("value", TextUtil.isEmptyConvert(data.getPersonnelSum()));
                                    mapOrgan.add(map2);

                                    Map<String, Object> map3 = new HashMap<>();
                                    map3.put("key", "在职人员数量");
                                    map3.put("value", TextUtil.isEmptyConvert(data.getPersonnel()));
                                    mapOrgan.add(map3);

                                    Map<String, Object> map4 = new HashMap<>();
                                    map4.put("key", "退休工作人员");
                                    map4.put("value", TextUtil.isEmptyConvert(data.getRetirePersonnel()));
                                    mapOrgan.add(map4);

                                    Map<String, Object> map5 = new HashMap<>();
                                    map5.put("key", "代管无军籍职工");
                                    map5.put("value", TextUtil.isEmptyConvert(data.getEscrowCount()));
                                    mapOrgan.add(map5);

                                    Map<String, Object> map6 = new HashMap<>();
                                    map6.put("key", "合计人员数量");
                                    map6.put("value", TextUtil.isEmptyConvert(data.getCadreSum()));
                                    mapOrgan.add(map6);

                                    Map<String, Object> map7 = new HashMap<>();
                                    map7.put("key", "去世人员数量");
                                    map7.put("value", TextUtil.isEmptyConvert(data.getDeathCount()));
                                    mapOrgan.add(map7);

                                    Map<String, Object> map8 = new HashMap<>();
                                    map8.put("key", "离休干部人数");
                                    map8.put("value", TextUtil.isEmptyConvert(data.getLeaveCount()));
                                    mapOrgan.add(map8);

                                    Map<String, Object> map9 = new HashMap<>();
                                    map9.put("key", "退休干部人数");
                                    map9.put("value", TextUtil.isEmptyConvert(data.getRetireCount()));
                                    mapOrgan.add(map9);

                                    Map<String, Object> map10 = new HashMap<>();
                                    map10.put("key", "现有军休干部");
                                    map10.put("value", TextUtil.isEmptyConvert(data.getNowSum()));
                                    mapOrgan.add(map10);

                                    Map<String, Object> map11 = new HashMap<>();
                                    map11.put("key", "分散安置军休干部");
                                    map11.put("value", TextUtil.isEmptyConvert(data.getDisperseCount()));
                                    mapOrgan.add(map11);
                                }
                                // The adapter is refreshed once, after every row of the chosen
                                // mode has been appended.
                                militaryInfoEditAdapterCompany.notifyDataSetChanged();
                            } else {
                                // A success code with no data shows the empty-page layout instead
                                // of rows.
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        } else if (informationBaseBean != null && !"P00000".equals(informationBaseBean.getCode())) {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to the toast.
                            ToastUtils.getInstance().toast("" + informationBaseBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        // Any general request error shows the same empty-page layout as a reply
                        // without data.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }

                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        // On network failure a retry layout is shown; tapping it shows the dialog
                        // again and reruns initData with the same parameters.
                        showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(SubmitInfoActivity.this, "", true, null);
                                initData();
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }

                        // A token error simply issues the request again; each token failure
                        // triggers one more initData call.
                        initData();
                    }
                }
        );
    }

    /**
     * The close icon finishes the screen; the submit button dispatches by the screen mode.
     */
    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;

            case R.id.tv_submit:
                // If type is neither "organ" nor "person", including null, the click does nothing.
                if ("organ".equals(type)) {
                    baseFeedBack();
                } else if ("person".equals(type)) {
                    personFeedBack();
                }
                break;
        }
    }

    /**
     * Builds a map from server field names to the current row texts for organization mode. It
     * sends it on only if at least one row differs from the loaded record.
     */
    private void baseFeedBack() {
        if (data == null) {
            ToastUtils.getInstance().toast("数据为空");
            return;
        }

        // The item id is read from the loaded record; this local shadows the itemId field.
        String itemId = String.valueOf(data.getId());
        String key = "";
        String value = "";
        String remark = "";
        String filedType = "";
        boolean isChange = false;

        List<Map<String, Object>> feedbackPrams = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        List<Map<String, Object>> dataList = militaryInfoEditAdapterCompany.getData();

        for (int j = 0; j < dataList.size(); j++) {

            Map<String, Object> map1 = dataList.get(j);
            // String.valueOf turns a missing entry into the text "null", so each comparison below
            // works on non-null strings.
            key = String.valueOf(map1.get("key"));
            value = String.valueOf(map1.get("value"));
            // remark is the text sent to the next screen; it equals the row text except for the
            // area row, where the unit is removed.
            remark = value;

            // Change rule for each row: a text that differs from the stored value counts as a
            // change. An emptied row counts only if the stored value was not empty.
            if (key.equals("军休所名称")) {
                filedType = "organName";
                if (!value.equals(data.getOrganName())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getOrganName())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("邮政编码")) {
                filedType = "zipCode";
                // For example, a stored zip "100010" edited to "100011" counts as a change. Edited
                // to "" it also counts, because the stored value is not empty. Left as "100010",
                // the texts are equal and nothing is flagged.
                if (!value.equals(data.getZipCode())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getZipCode())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("地址")) {
                filedType = "address";
                if (!value.equals(data.getAddress())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getAddress())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("联系人")) {
                filedType = "contactPerson";
                if (!value.equals(data.getContactPerson())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getContactPerson())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("值班电话")) {
                filedType = "contactNumber";
                if (!value.equals(data.getContactNumber())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getContactNumber())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("上级机构")) {
                filedType = "parentOrganName";
                if (!value.equals(data.getParentOrganName())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getParentOrganName())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("机构性质")) {
                filedType = "type";
                if (!value.equals(data.getType())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getType())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("创建时间")) {
                filedType = "createTime";
                if (!value.equals(data.getCreateTime())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getCreateTime())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("服务管理机构用房面积")) {
                filedType = "area";
                // The stored area is compared with the unit appended, matching how initData built
                // the row text, so an untouched area row is not flagged.
                if (!value.equals((data.getArea() + "㎡" + ""))) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getArea() + "")) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
                // The unit is stripped only from the value sent; the comparison above used the
                // text with the unit.
                remark = remark.replace("㎡", "");
            } else if (key.equals("机构传真")) {
                filedType = "fax";
                if (!value.equals(data.getFax())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getFax())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("机构级别")) {
                filedType = "level";
                if (!value.equals(data.getLevel())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getLevel())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("主管部门")) {
                filedType = "chargeDept";
                if (!value.equals(data.getChargeDept())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getChargeDept())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            } else if (key.equals("所属行政区")) {
                filedType = "cantName";
                if (!value.equals(data.getCantName())) {
                    if (TextUtil.isEmpty(value)) {
                        if (!TextUtil.isEmpty(data.getCantName())) {
                            isChange = true;
                        }
                    } else {
                        isChange = true;
                    }
                }
            }

            // Every row is written into the map, changed or not, so the next screen receives the
            // full set of fields keyed by server name.
            map.put(filedType, remark);
        }

        // With no edits, the user is asked to change something and no screen is opened.
        if (!isChange) {
            ToastUtils.getInstance().toast("请填写需要修改的信息");
            return;
        }

        // Extra "type" 0 marks organization data for UploadPhotoActivity; request code 1001 pairs
        // with onActivityResult below.
        Intent intent = new Intent(mContext, UploadPhotoActivity.class);
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", 0);
        intent.putExtra("itemId", itemId);
        intent.putExtra("isChange", isChange);
        startActivityForResult(intent, 1001);
    }

    /**
     * Person-mode counterpart of baseFeedBack. It performs no change detection: every row is sent,
     * with isChange fixed to true and type 1.
     */
    private void personFeedBack() {
        if (data == null) {
            ToastUtils.getInstance().toast("数据为空");
            return;
        }

        String itemId = String.valueOf(data.getId());
        String key = "";
        String value = "";
        String remark = "";
        String filedType = "";

        List<Map<String, Object>> feedbackPrams = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        List<Map<String, Object>> dataList = militaryInfoEditAdapterCompany.getData();

        for (int j = 0; j < dataList.size(); j++) {

            Map<String, Object> map1 = dataList.get(j);
            key = String.valueOf(map1.get("key"));
            value = String.valueOf(map1.get("value"));
            remark = value;

            // Each label must match the one written by the person branch of initData, or the row
            // is stored under the previous field name.
            if (key.equals("编制人员数量")) {
                filedType = "branchCount";
            } else if (key.equals("合计工作人员")) {
                filedType = "personnelSum";
            } else if (key.equals("在职人员数量")) {
                filedType = "personnel";
            } else if (key.equals("退休工作人员")) {
                filedType = "retirePersonnel";
            } else if (key.equals("代管无军籍职工")) {
                filedType = "escrowCount";
            } else if (key.equals("合计人员数量")) {
                filedType = "cadreSum";
            } else if (key.equals("去世人员数量")) {
                filedType = "deathCount";
            } else if (key.equals("离休干部人数")) {
                filedType = "leaveCount";
            } else if (key.equals("退休干部人数")) {
                filedType = "retireCount";
            } else if (key.equals("现有军休干部")) {
                filedType = "nowSum";
            } else if (key.equals("分散安置军休干部")) {
                filedType = "disperseCount";
            }
            // Each row's text goes in unchanged; person rows carry no unit to strip.
            map.put(filedType, remark);
        }

        Intent intent = new Intent(mContext, UploadPhotoActivity.class);
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type", 1);
        intent.putExtra("itemId", itemId);
        intent.putExtra("isChange", true);
        startActivityForResult(intent, 1001);

    }

    /**
     * Only resultCode is checked, not requestCode. The screen closes when the child returns result
     * code 1001, and stays open for any other result such as a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            finishAty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load started in initData, by the tag it was issued with, if it is still
        // running when the screen is destroyed.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
