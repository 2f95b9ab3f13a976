/*
 * Loads and submits an enrollment form for one of two kinds of event, chosen by the "type" intent
 * extra. initView reads the intent extras and puts the form in read-only mode (status "0") or
 * sign-up mode (status "1"), then calls initData. initData fetches the stored record from an
 * endpoint picked by type and fills the shared fields cityCode, cityName, activtyId and
 * activtyName; in read-only mode it also fills the inputs. doSubmit checks the required inputs and
 * posts them as JSON to a save endpoint picked by type, reusing the location fields loaded
 * earlier. Request tags live in fields so onDestroy can cancel whichever requests were last
 * started.
 */
package com.caldanor.vista.ah.module.military.activity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.military.activity.bean.AtyInputDataBean;

import java.util.HashMap;
import java.util.Map;

public class AtyInputDataActivity extends BaseActivity {


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_name_txt)
    TextView tvNameTxt;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tv_tel_txt)
    TextView tvTelTxt;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_address_txt)
    TextView tvAddressTxt;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.ed_rank)
    EditText edRank;
    @BindView(R.id.ed_urgent_name)
    EditText edUrgentName;
    @BindView(R.id.ed_urgent_phone)
    EditText edUrgentPhone;
    @BindView(R.id.ed_mark)
    EditText edMark;

    /**
     * Mode from the intent: "0" shows an existing record read-only, "1" lets the user enroll. Any
     * other value loads nothing.
     */
    private String status = "";
    /**
     * Sent as "id" to the load endpoint and as "activityId" on submit. Falls back to the
     * "activityId" extra when the caller passes no "id".
     */
    private String id = "";
    private String dataId = "";
    private String activtyId = "";
    private String activtyName = "";
    /**
     * Filled only by a successful load. For recreation_type it holds the organ id and name; for
     * activity_type it holds the city code and name. cityName is filled the same way.
     */
    private String cityCode = "";
    private String cityName = "";

    /**
     * Shown in initView before the first load and again before each submit or retry. The request
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * Expected to be "recreation_type" or "activity_type". It picks the endpoints, the tags and
     * the parameter names used in both requests.
     */
    private String type;

    @Override
    public int initLayout() {
        return R.layout.activity_input_data;
    }

    @Override
    public void initView() {
        // The dialog opens before the mode check, so it stays up until a load callback dismisses
        // it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, null, true, null);
        status = getIntent().getStringExtra("status");
        id = getIntent().getStringExtra("id");
        activtyId = getIntent().getStringExtra("activityId");
        if (id == null) {
            id = activtyId;
        }
        activtyName = getIntent().getStringExtra("activityName");
        type = getIntent().getStringExtra("type");

        // Read-only mode disables every input, and the load callback then fills them with the
        // stored record.
        if ("0".equals(status)) {
            edName.setEnabled(false);
            edPhone.setEnabled(false);
            edAddress.setEnabled(false);
            edRank.setEnabled(false);
            edUrgentName.setEnabled(false);
            edUrgentPhone.setEnabled(false);
            edMark.setEnabled(false);

            initData();
        } else if ("1".equals(status)) {
            // Sign-up mode shows the submit button and marks name, phone and address as required,
            // matching the checks in doSubmit.
            tvSubmit.setText("立即报名");
            tvSubmit.setVisibility(View.VISIBLE);

            initData();

            tvNameTxt.setText("姓名（必填）");
            tvTelTxt.setText("联系电话（必填）");
            tvAddressTxt.setText("地址（必填）");
        }
    }

    /**
     * Starts with the recreation tag and is reassigned before each load, so onDestroy cancels the
     * load that was actually sent.
     */
    String tag = "RECUPERATION_ENROLL_DEDTAILS";

    /**
     * 获取报名资料
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();

        map.put("id", id);

//        type: activity_type -活动  recreation_type -修整
        String url = "";
        // If type matches neither value, url stays empty and tag keeps its previous value.
        if (type.equals("recreation_type")) {
            url = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfomation";
            tag = "RECUPERATION_ENROLL_DEDTAILS";
        } else if (type.equals("activity_type")) {
            url = "http://203.0.113.10:8001/tyjr-military-api/military/record/getInfoById";
            tag = "ACTIVITIES_ENROLL_DEDTAILS";
        }


//      调用报名资料接口
        OkGoUtils.getInstance().Get(url, tag, null, map,
                new OkGoUtils.onLoadingPage() {

                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        // Skips all work once the activity is finishing, so a late response never
                        // touches views or dialogs that are closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();

                        AtyInputDataBean bean = new Gson().fromJson(response, AtyInputDataBean.class);
                        // Only the code "P00000" counts as success. Any other code shows the
                        // server's msg, and a null parse shows a generic load-failure toast.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData() != null) {
                                AtyInputDataBean.DataBean data = bean.getData();

                                // Loading the location pair from different response fields per
                                // type is what makes cityCode and cityName hold organ data for
                                // recreation and city data for activities.
                                if (type.equals("recreation_type")) {
                                    cityCode = data.getOrganId();
                                    cityName = data.getOrganName();
                                } else if (type.equals("activity_type")) {
                                    cityCode = data.getCityCode();
                                    cityName = data.getCityName();
                                }
                                // These server values replace the activity name from the intent,
                                // so the submit sends the loaded name. The submitted activityId
                                // still comes from id.
                                activtyId = data.getActivityId();
                                activtyName = data.getActivityName();

                                // Only read-only mode records dataId, fills the inputs and hides
                                // submit. In sign-up mode the inputs stay as the user typed them.
                                if ("0".equals(status)) {
                                    dataId = data.getId();
                                    edName.setText(TextUtil.isEmptyConvert(data.getUserName()));
                                    edPhone.setText(TextUtil.isEmptyConvert(data.getPhone()));
                                    edAddress.setText(TextUtil.isEmptyConvert(data.getAddress()));
                                    edRank.setText(TextUtil.isEmptyConvert(data.getRank()));
                                    edUrgentName.setText(TextUtil.isEmptyConvert(data.getEmergencyPerson()));
                                    edUrgentPhone.setText(TextUtil.isEmptyConvert(data.getEmergencyPhone()));
                                    edMark.setText(TextUtil.isEmptyConvert(data.getRemark()));

                                    tvSubmit.setVisibility(View.GONE);

                                } else if ("1".equals(status)) {
                                    tvSubmit.setVisibility(View.VISIBLE);
                                }
                            }

                        } else if (bean != null && !"P00000".equals(bean.getCode())) {
                            ToastUtils.getInstance().toast(bean.getMsg() + "");
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A server error replaces the page with an empty-state layout, and nothing
                        // on that layout reloads.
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
                        // A network failure shows a retry layout. The retry click reopens the
                        // dialog and calls initData again with the same id and type.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(AtyInputDataActivity.this, "", true, null);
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
                        // A token error sends the same load again.
                        initData();
                    }
                }
        );
    }

    /**
     * Back closes the screen. Submit runs validation and then the save request.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_submit:
                doSubmit();
                break;
        }
    }

    /**
     * Starts with the recreation tag and is reassigned on each submit, so onDestroy cancels the
     * latest save request.
     */
    String submitTag = "RECUPERATION_ENROLL_SUBMIT";

    /**
     * 确定提交
     */
    private void doSubmit() {
        // The keyboard is hidden first so the validation toasts are visible. Checks run in this
        // order and stop at the first failure: name, phone not empty, phone format, then address.
        // Rank, the emergency contact and the remark are optional.
        KeyBoardUtils.hideSoftKeyBoard(this);
        if (TextUtil.isEmpty(edName.getText().toString())) {
            ToastUtils.getInstance().toast("请填写姓名");
            return;
        } else if (TextUtil.isEmpty(edPhone.getText().toString())) {
            ToastUtils.getInstance().toast("请填写联系电话");
            return;
        } else if (!Utils.checkPhoneNum(edPhone.getText().toString())) {
            ToastUtils.getInstance().toast("请检查手机号是否正确");
            return;
        } else if (TextUtil.isEmpty(edAddress.getText().toString())) {
            ToastUtils.getInstance().toast("请填写当前所在地址");
            return;
        }
        dialog.show(this, "提交中", true, null);
        Map<String, Object> params = new HashMap<>();
        String url;
        // The else branch covers activity_type and any other type value.
        if (type.equals("recreation_type")) {

            url = "http://203.0.113.10:8001/tyjr-military-api/military/recuperation/saveInformation";
            submitTag = "RECUPERATION_ENROLL_SUBMIT";

            params.put("userName", edName.getText().toString().trim());
            params.put("phone", edPhone.getText().toString().trim());
            params.put("address", edAddress.getText().toString().trim());
            params.put("rank", edRank.getText().toString().trim());
            params.put("emergencyPerson", edUrgentName.getText().toString().trim());
            params.put("emergencyPhone", edUrgentPhone.getText().toString().trim());
            params.put("remark", edMark.getText().toString().trim());
            // activityId is taken from id, which is the intent "id" or, failing that, the intent
            // "activityId", not the value loaded by initData.
            params.put("activityId", TextUtil.isEmptyConvert(id));
            params.put("activityName", TextUtil.isEmptyConvert(activtyName));
            // The same loaded pair goes out as cityCode/cityName here and as organId/organName in
            // the activity branch.
            params.put("cityCode", TextUtil.isEmptyConvert(cityCode));
            params.put("cityName", TextUtil.isEmptyConvert(cityName));

        } else {
            url = "http://203.0.113.10:8001/tyjr-military-api/military/record/saveRecord";
            submitTag = "ACTIVITIES_ENROLL_SUBMIT";

            params.put("userName", edName.getText().toString().trim());
            params.put("phone", edPhone.getText().toString().trim());
            params.put("address", edAddress.getText().toString().trim());
            params.put("rank", edRank.getText().toString().trim());
            params.put("emergencyPerson", edUrgentName.getText().toString().trim());
            params.put("emergencyPhone", edUrgentPhone.getText().toString().trim());
            params.put("remark", edMark.getText().toString().trim());
            params.put("activityId", TextUtil.isEmptyConvert(id));
            params.put("activityName", TextUtil.isEmptyConvert(activtyName));
            params.put("organId", TextUtil.isEmptyConvert(cityCode));
            params.put("organName", TextUtil.isEmptyConvert(cityName));

        }
//      请求提交接口
        OkGoUtils.getInstance().UpJson(url, submitTag, params,
                new OkGoUtils.onLoadingPage() {

                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        NormalBean bean = new Gson().fromJson(response, NormalBean.class);
                        // On success, the "refresh_record" broadcast lets other screens reload
                        // their lists, and result 1001 tells the caller before this screen closes.
                        if (bean != null && ("P00000".equals(bean.getCode()))) {
                            ToastUtils.getInstance().toast("报名成功");

                            Intent intentRecord = new Intent();
                            intentRecord.setAction("refresh_record");
                            sendBroadcast(intentRecord);

                            setResult(1001);
                            finishAty();

                        } else {
                            // On any other code the server message is shown, or null is passed to
                            // isEmptyConvert if parsing failed. The form stays open so the user
                            // can try again.
                            ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(bean != null ? bean.getMsg() : null));
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // A server error on submit only closes the dialog, leaving the form and
                        // its inputs as they were.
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
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error calls doSubmit again, which re-reads and re-validates the
                        // current inputs before sending.
                        doSubmit();
                    }
                }
        );
    }

    /**
     * Rejects input containing emoji with a toast. Otherwise it strips emoji and returns true only
     * when the rest is non-empty and passes Utils.checkPhoneNum.
     */
    private boolean checkTelPhone(EditText telPhone) {

        if (EmojiFilterUtils.hasEmoji(telPhone.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return false;
        } else {
            boolean telPhoneEmpty = TextUtil.isEmpty(EmojiFilterUtils.filterEmoji(telPhone.getText().toString()));
            return !telPhoneEmpty && Utils.checkPhoneNum(EmojiFilterUtils.filterEmoji(telPhone.getText().toString()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled, whether or not a submit was ever sent. The field defaults give
        // a tag even when no request used it.
        OkGoUtils.getInstance().cancel(tag);
        OkGoUtils.getInstance().cancel(submitTag);
    }
}
