/*
 * Loads one person's stored record over HTTP and shows it as editable label/value rows in a list.
 * On submit it compares each row with the loaded record and passes the edited values on to
 * UploadPhotoActivity. initView builds the adapter over the shared mapOrgan list and then calls
 * initData, whose success callback sets data and fills that list. personFeedBack reads the rows
 * back from the adapter and needs data to be non-null, which onViewClicked checks first. Each load
 * callback returns early once the activity is finishing, and onDestroy cancels the load request by
 * its tag.
 */
package com.caldanor.vista.ah.module.main.my.militaryinfo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.caldanor.vista.ah.module.main.my.militaryinfo.bean.MilitaryBaseRealDataBean;
import com.caldanor.vista.ah.module.main.my.userinfo.UploadPhotoActivity;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryInfoEditAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryBaseFeedBackActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView_company)
    RecyclerView recyclerViewCompany;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Shown from initView and again on a network retry; load and submit callbacks dismiss it only
     * after checking it is non-null.
     */
    private ProgressDialog dialog;
    private MilitaryInfoEditAdapter militaryInfoEditAdapterCompany;
    /**
     * Rows backing the adapter, each a map holding a "key" label and a "value" string. Each
     * successful load appends twelve rows in a fixed order, and nothing here clears the list.
     */
    private List<Map<String, Object>> mapOrgan = new ArrayList<>();

    /**
     * Record from the last successful load. It stays null until then, and submit refuses to go on
     * while it is null.
     */
    private MilitaryBaseRealDataBean.DataBean data;
    /**
     * Identity number passed in by the caller; when absent, initData falls back to the number
     * UserInfoManager holds for the current user.
     */
    private String idCard;


    @Override
    public int initLayout() {
        return R.layout.activity_information_submit_info;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        // Shown before the request is issued so the user sees progress until one of the load
        // callbacks dismisses it.
        dialog.show(this, "", true, null);

        recyclerViewCompany.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the mapOrgan list itself, so rows appended later show up once the
        // adapter is notified.
        militaryInfoEditAdapterCompany = new MilitaryInfoEditAdapter(this, mapOrgan);
        recyclerViewCompany.setAdapter(militaryInfoEditAdapterCompany);

        tvSubmit.setTextColor(getResources().getColor(R.color.black_353535));
        tvSubmit.setText("下一步");
        tvCompanyTitle.setText("请修改信息");

        // Only a non-empty extra is stored, so a missing or empty extra leaves idCard null and
        // triggers the fallback in initData.
        if (getIntent()!=null&&!TextUtil.isEmpty(getIntent().getStringExtra("idCard"))){
            idCard=getIntent().getStringExtra("idCard");
        }

        // Runs last so idCard is already resolved when the request parameters are built.
        initData();
    }

    /**
     * Requests the record for idCard with type "cadre" under the tag GET_INFORMATION_REAL_DATA. On
     * the success code with data present it builds the rows. A non-success code toasts the server
     * message and a null parse result a generic message. Null data or a server error shows the
     * empty page, a network error shows a retry page, and a token error issues the same request
     * again.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtil.isEmpty(idCard)) {
            map.put("idCard", UserInfoManager.getCardNum(mContext));
        } else {
            map.put("idCard", idCard);
        }
        map.put("type", "cadre");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The response can arrive after the user has left, so views of a finishing
                // activity are not touched.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                MilitaryBaseRealDataBean informationBean = new Gson().fromJson(json,
                        MilitaryBaseRealDataBean.class);
                // "P00000" is the success code checked by both requests in this class.
                if (informationBean != null && "P00000".equals(informationBean.getCode())) {
                    if (informationBean.getData() != null) {
                        data = informationBean.getData();

                        // Every row value goes through TextUtil.isEmptyConvert, and personFeedBack
                        // compares against the same conversion, so a row the user did not touch
                        // never counts as changed.
                        Map<String, Object> sizeMapO = new HashMap<>();
                        sizeMapO.put("key", "姓名");
                        sizeMapO.put("value", TextUtil.isEmptyConvert(data.getName()));
                        mapOrgan.add(sizeMapO);

                        Map<String, Object> sizeMapG = new HashMap<>();
                        sizeMapG.put("key", "身份证号");
                        sizeMapG.put("value", TextUtil.isEmptyConvert(data.getIdCard()));
                        mapOrgan.add(sizeMapG);

                        Map<String, Object> sizeMapP = new HashMap<>();
                        sizeMapP.put("key", "民族");
                        sizeMapP.put("value", TextUtil.isEmptyConvert(data.getNation()));
                        mapOrgan.add(sizeMapP);

                        Map<String, Object> sizeMapM = new HashMap<>();
                        sizeMapM.put("key", "户籍所在地");
                        sizeMapM.put("value", TextUtil.isEmptyConvert(data.getDomicile()));
                        mapOrgan.add(sizeMapM);

                        Map<String, Object> sizeMapY = new HashMap<>();
                        sizeMapY.put("key", "文化程度");
                        sizeMapY.put("value", TextUtil.isEmptyConvert(data.getEducationLevel()));
                        mapOrgan.add(sizeMapY);

                        Map<String, Object> sizeMapE = new HashMap<>();
                        sizeMapE.put("key", "婚姻状况");
                        sizeMapE.put("value", TextUtil.isEmptyConvert(data.getMaritalStatus()));
                        mapOrgan.add(sizeMapE);

                        Map<String, Object> sizeMapPS = new HashMap<>();
                        sizeMapPS.put("key", "伤残属别");
                        sizeMapPS.put("value", TextUtil.isEmptyConvert(data.getInvalidismType()));
                        mapOrgan.add(sizeMapPS);

                        Map<String, Object> sizeMapZT = new HashMap<>();
                        sizeMapZT.put("key", "伤残等级");
                        sizeMapZT.put("value", TextUtil.isEmptyConvert(data.getInvalidismLevel()));
                        mapOrgan.add(sizeMapZT);

                        Map<String, Object> sizeMapTicketNo = new HashMap<>();
                        sizeMapTicketNo.put("key", "家庭住址");
                        sizeMapTicketNo.put("value", TextUtil.isEmptyConvert(data.getAddress()));
                        mapOrgan.add(sizeMapTicketNo);

                        Map<String, Object> sizeMapLevel = new HashMap<>();
                        sizeMapLevel.put("key", "军休类别");
                        sizeMapLevel.put("value", TextUtil.isEmptyConvert(data.getMilitaryType()));
                        mapOrgan.add(sizeMapLevel);

                        Map<String, Object> sizeMapTime = new HashMap<>();
                        sizeMapTime.put("key", "人员类别");
                        sizeMapTime.put("value", TextUtil.isEmptyConvert(data.getPersonType()));
                        mapOrgan.add(sizeMapTime);

                        Map<String, Object> sizeMapPeopleType = new HashMap<>();
                        sizeMapPeopleType.put("key", "职务等级");
                        sizeMapPeopleType.put("value", TextUtil.isEmptyConvert(data.getLevel()));
                        mapOrgan.add(sizeMapPeopleType);

                        // Because the adapter holds the same list, this refresh is what makes the
                        // appended rows appear on screen.
                        militaryInfoEditAdapterCompany.notifyDataSetChanged();
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else {
                    // A non-null bean can only reach here with a different code, so the inner else
                    // covers a null parse result.
                    if (informationBean != null && !"P00000".equals(informationBean.getCode())) {
                        ToastUtils.getInstance().toast("" + informationBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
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
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // The network-error path dismissed the dialog, so the retry shows it again
                        // before reloading.
                        dialog.show(MilitaryBaseFeedBackActivity.this, "", true, null);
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
                // Re-issues the same request without dismissing the dialog; the dialog stays up
                // until a later callback closes it.
                initData();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finishAty();
                break;
            case R.id.tv_submit:
                // data is null until a load succeeds, and personFeedBack reads it for both the id
                // and the comparisons.
                if (data == null) {
                    ToastUtils.getInstance().toast("数据为空");
                    return;
                }
                personFeedBack();
                break;
        }
    }

    /**
     * Builds a map from server field name to each row's current text and notes whether any row
     * differs from the loaded record. Rows are matched by their label. A label with no branch
     * reuses the field name set for the row before it, or the empty string for the first row. Only
     * when something changed does it start UploadPhotoActivity with the map, type 2, the record id
     * and the flag, under request code 1001.
     */
    private void personFeedBack() {
        boolean isChange=false;
        // The record id travels as a string extra alongside the field map.
        String itemId = String.valueOf(data.getId());
        String filedType = "";
        List<String> typeList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Reads the adapter's rows, so values edited in the list are what get compared and sent.
        List<Map<String, Object>> dataList = militaryInfoEditAdapterCompany.getData();
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> mapTotal = dataList.get(i);
            // String.valueOf turns a missing entry into the text "null" instead of throwing.
            String key = String.valueOf(mapTotal.get("key"));
            String adapterData = String.valueOf(mapTotal.get("value"));

            // A field counts as changed when it differs from the loaded value, clearing a filled
            // field included
            if (key.equals("姓名")) {
                // Each branch sets the server field name for the row and then compares the row
                // text with the same converted value used when the rows were built.
                filedType = "name";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getName()))) {
                    isChange = true;
                }
            } else if (key.equals("身份证号")) {
                filedType = "idCard";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getIdCard()))) {
                    isChange = true;
                }
            } else if (key.equals("民族")) {
                filedType = "nation";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getNation()))) {
                    isChange = true;
                }
            } else if (key.equals("户籍所在地")) {
                filedType = "domicile";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getDomicile()))) {
                    isChange = true;
                }
            } else if (key.equals("现住址")) {
                filedType = "address";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getAddress()))) {
                    isChange = true;
                }
            } else if (key.equals("文化程度")) {
                filedType = "educationLevel";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getEducationLevel()))) {
                    isChange = true;
                }
            } else if (key.equals("婚姻状况")) {
                filedType = "maritalStatus";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getMaritalStatus()))) {
                    isChange = true;
                }
            } else if (key.equals("伤残属别")) {
                filedType = "invalidismType";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getInvalidismType()))) {
                    isChange = true;
                }
            } else if (key.equals("伤残等级")) {
                filedType = "invalidismLevel";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getInvalidismLevel()))) {
                    isChange = true;
                }
            } else if (key.equals("家庭住址")) {
                filedType = "address";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getAddress()))) {
                    isChange = true;
                }
            }else if (key.equals("军休类别")) {
                filedType = "militaryType";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getMilitaryType()))) {
                    isChange = true;
                }
            }else if (key.equals("人员类别")) {
                filedType = "personType";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getPersonType()))) {
                    isChange = true;
                }
            }else if (key.equals("职务等级")) {
                filedType = "level";
                if (!adapterData.equals(TextUtil.isEmptyConvert(data.getLevel()))) {
                    isChange = true;
                }
            }
            // Every matched row is put, changed or not, so the map carries the whole edited record
            // rather than only the changes.
            map.put(filedType, adapterData);
        }
        // For example, if only the nation row is edited, only that comparison differs and isChange
        // becomes true. The intent still carries an entry for every field name set, changed or
        // not.
        if (!isChange) {
            ToastUtils.getInstance().toast("请填写需要修改的信息");
        }else {
            Intent intent = new Intent(mContext, UploadPhotoActivity.class);
            intent.putExtra("data", (Serializable) map);
            intent.putExtra("type", 2);
            intent.putExtra("itemId", itemId);
            intent.putExtra("isChange",isChange);
            // The result comes back through onActivityResult, which may close this screen.
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Posts the given JSON text under the tag GET_INFORMATION_FEEDBACK. On the success code it
     * toasts and calls finishAty; otherwise it toasts the server message, with isEmptyConvert
     * covering a null bean. Server and network errors dismiss the dialog and toast a message,
     * while a token error resends the same body.
     */
    private void doFeedBack(String data) {
        OkGoUtils.getInstance().UpJson("http://203.0.113.10:8001/tyjr-military-api/military/feedback/addInformation",
                "GET_INFORMATION_FEEDBACK", data, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        NormalBean normalBean = new Gson().fromJson(json, NormalBean.class);
                        if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                            ToastUtils.getInstance().toast("反馈成功");
                            finishAty();
                        } else {
                            // The null check inside the argument keeps a null parse result from
                            // throwing while building the message.
                            ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean == null ? null : normalBean.getMsg()));
                        }
                        // Dismissed after the result handling, so this also runs on the success
                        // path after finishAty.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // Sends the same body again, unchanged, after a token error.
                        doFeedBack(data);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the load request by its tag; the feedback request uses a different tag and
        // is not cancelled here.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the started activity returns result code 1001. Any other result
        // leaves it open, so the user can edit again.
        if (resultCode == 1001) {
            finishAty();
        }
    }

}
