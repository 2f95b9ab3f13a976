/*
 * Shows the user's real-name certification state or lets the user fill in and submit the details
 * for review. initView reads both stored certification states and either calls showResult for a
 * read-only page or sets editable and builds the type list. While editable, row taps open
 * UserDataEditActivity or a date picker, and the chosen values land in realName, idCard,
 * typePosition, startDate and endDate. submit checks each field in turn and shows the progress
 * dialog. postAuth then sends the JSON body, and on success stores state "0", broadcasts a refresh
 * and closes.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.IdCardUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.lzy.okgo.model.HttpHeaders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 实名认证：真实姓名、身份证号、身份类型、证件有效期，勾选协议后提交审核（real_auth）。
 * While a certification is in review or passed, the stored data is only shown. Views and the click
 * handler are bound by the given WorkerCertificationActivity_ViewBinding. A successful submit
 * returns result 10001, on which CertificationChooseActivity reloads the states.
 */
public class WorkerCertificationActivity extends BaseActivity {

    TextView tv_title;
    TextView tv_id_card;
    TextView tv_real_name;
    CheckBox checkbox_agree;
    RelativeLayout rl_real_name;
    RelativeLayout rl_id_card;
    TextView tvType;
    RecyclerView recyclerViewType;
    RelativeLayout rl_agree;
    TextView tv_submit;
    TextView tv_top_msg;
    TextView tv_msg;
    RelativeLayout rlType;
    TextView tv_fail;
    ImageView ivRealName;
    ImageView ivIdCard;
    TextView mTvIdStartData;
    LinearLayout mLlIdStart;
    TextView mTvIdEndData;
    LinearLayout mLlIdEnd;

    private static final int REQUEST_NAME = 1001;
    private static final int REQUEST_ID_CARD = 1002;
    /**
     * Result UserDataEditActivity answers with, carrying the text under "input".
     */
    private static final int RESULT_EDIT = 10001;

    /**
     * The identities the app tells apart (Utils.isMilitary / isMilitaryWorker) and the value sent
     * for each.
     */
    private static final List<String> TYPE_NAMES = Arrays.asList("军休干部", "工作人员");
    /**
     * Kept parallel to TYPE_NAMES: the position chosen in the adapter indexes both, e.g. position
     * 1 shows 工作人员 and sends "2".
     */
    private static final List<String> TYPE_VALUES = Arrays.asList("1", "2");

    /**
     * Formats both dates for display and for the request body as year-month-day with dashes, so
     * the user sees exactly what is sent.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String realName = "";
    private String idCard = "";
    /**
     * -1 means no type has been chosen yet; submit refuses to send until a row is tapped.
     */
    private int typePosition = -1;
    /**
     * Null until picked; pickDate opens on the current value when there is one, otherwise on
     * today.
     */
    private Date startDate;
    private Date endDate;
    /**
     * False by default, so after either read-only branch of initView every editing tap is ignored;
     * only the branch with no pending or passed state sets it.
     */
    private boolean editable;
    /**
     * Created in initView and shown by submit; every network callback dismisses it except the
     * token callback, which retries instead.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_worker_certification;
    }

    @Override
    public void initView() {
        tv_title.setText("实名认证");
        dialog = new ProgressDialog(mContext);

        // Both states are compared as strings, so a null or unknown value matches none of the
        // checks and falls through to the editable form.
        String work = UserInfoManager.getWorkCertification(mContext);
        String face = UserInfoManager.getCertification(mContext);
        // Either certification counts: passed beats in review, in review beats failed.
        if ("1".equals(work) || "1".equals(face)) {
            showResult("您已通过实名认证");
        } else if ("0".equals(work) || "0".equals(face)) {
            showResult("您的实名认证正在审核中，请耐心等待");
        } else {
            editable = true;
            tv_top_msg.setText("请填写本人真实有效的身份信息");
            tv_msg.setText("身份信息仅用于实名认证，提交后将由工作人员审核");
            // Only a failed work certification shows the failure notice; a failed face state alone
            // does not.
            tv_fail.setVisibility("2".equals(work) ? View.VISIBLE : View.GONE);
            tv_fail.setText("认证失败，请核对信息后重新提交");
            initTypeList();
        }
    }

    /**
     * Read-only view of a certification in review or passed, with the stored name and masked id.
     */
    private void showResult(String message) {
        editable = false;
        tv_top_msg.setText(message);
        tv_msg.setVisibility(View.GONE);
        tv_fail.setVisibility(View.GONE);
        tv_real_name.setText(TextUtil.isEmptyConvert(UserInfoManager.getName(mContext)));
        String cardNum = UserInfoManager.getCardNum(mContext);
        // An empty stored number shows blank rather than being passed to idEncrypt.
        tv_id_card.setText(TextUtil.isEmpty(cardNum) ? "" : IdCardUtils.idEncrypt(cardNum));
        ivRealName.setVisibility(View.GONE);
        ivIdCard.setVisibility(View.GONE);
        rlType.setVisibility(View.GONE);
        recyclerViewType.setVisibility(View.GONE);
        mLlIdStart.setVisibility(View.GONE);
        mLlIdEnd.setVisibility(View.GONE);
        rl_agree.setVisibility(View.GONE);
        tv_submit.setVisibility(View.GONE);
    }

    private void initTypeList() {
        tvType.setText("身份类型");
        recyclerViewType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final BaseQuickAdapter<String, BaseViewHolder> typeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_certification_type, new ArrayList<>(TYPE_NAMES)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Colours come from comparing each row's position with typePosition, so a changed
                // choice needs the whole list redrawn.
                boolean checked = helper.getAdapterPosition() == typePosition;
                helper.setText(R.id.tv_name, item);
                helper.setTextColor(R.id.tv_name, getResources().getColor(checked ? R.color.white : R.color.gray_666666));
                helper.setBackgroundColor(R.id.tv_name, getResources().getColor(checked ? R.color.red_e60012 : R.color.gray_f7f7f7));
            }
        };
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typePosition = position;
                // Redraws every row so the old choice loses its highlight and the new one gains
                // it.
                typeAdapter.notifyDataSetChanged();
            }
        });
        recyclerViewType.setAdapter(typeAdapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_real_name:
                // Each editing action checks editable, so taps on the read-only page change
                // nothing.
                if (editable) {
                    edit("真实姓名", realName, 0, REQUEST_NAME);
                }
                break;
            case R.id.rl_id_card:
                if (editable) {
                    // tag 1 makes the editor check the id number.
                    edit("身份证号", idCard, 1, REQUEST_ID_CARD);
                }
                break;
            case R.id.ll_id_start:
                if (editable) {
                    pickDate(true);
                }
                break;
            case R.id.ll_id_end:
                if (editable) {
                    pickDate(false);
                }
                break;
            // Submit is not guarded by editable; on the read-only page its button is hidden
            // instead.
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void edit(String title, String input, int tag, int requestCode) {
        Intent intent = new Intent(this, UserDataEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("inputStr", input);
        intent.putExtra("tag", tag);
        startActivityForResult(intent, requestCode);
    }

    private void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        // Reopening a picker starts on the date already chosen for that end, e.g. a second tap on
        // the end row shows the earlier end date.
        Date current = start ? startDate : endDate;
        if (current != null) {
            calendar.setTime(current);
        }
        PickerViewUtils.showTimePicker(mContext, start ? "证件有效期开始日期" : "证件有效期结束日期", new PickerViewUtils.onTimePickListener() {
            @Override
            public void onPick(Date date) {
                // The picked date is stored and shown at once; whether start and end are in order
                // is checked only on submit.
                if (start) {
                    startDate = date;
                    mTvIdStartData.setText(dateFormat.format(date));
                } else {
                    endDate = date;
                    mTvIdEndData.setText(dateFormat.format(date));
                }
            }
        }, calendar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits, and edits without data, change nothing.
        if (resultCode != RESULT_EDIT || data == null) {
            return;
        }
        String input = TextUtil.isEmptyConvert(data.getStringExtra("input")).trim();
        if (requestCode == REQUEST_NAME) {
            realName = input;
            tv_real_name.setText(realName);
        } else if (requestCode == REQUEST_ID_CARD) {
            // Upper-casing with Locale.ROOT turns a lowercase x check letter into X whatever the
            // device language.
            idCard = input.toUpperCase(Locale.ROOT);
            tv_id_card.setText(idCard);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast, so the user
     * fixes one problem at a time.
     */
    private void submit() {
        if (TextUtil.isEmpty(realName)) {
            ToastUtils.getInstance().toast("请输入您的真实姓名");
            return;
        }
        if (TextUtil.isEmpty(idCard)) {
            ToastUtils.getInstance().toast("请输入您的身份证号");
            return;
        }
        if (new IdCardUtils(idCard).isCorrect() != 0) {
            ToastUtils.getInstance().toast("请检查您的身份证号是否正确");
            return;
        }
        if (typePosition < 0) {
            ToastUtils.getInstance().toast("请选择身份类型");
            return;
        }
        if (startDate == null) {
            ToastUtils.getInstance().toast("请选择证件有效期开始日期");
            return;
        }
        if (endDate == null) {
            ToastUtils.getInstance().toast("请选择证件有效期结束日期");
            return;
        }
        // The end must be strictly after the start, so the same date picked for both fails here.
        if (!endDate.after(startDate)) {
            ToastUtils.getInstance().toast("证件有效期结束日期须晚于开始日期");
            return;
        }
        if (!checkbox_agree.isChecked()) {
            ToastUtils.getInstance().toast("请先阅读并同意认证协议");
            return;
        }
        dialog.show(mContext, "提交中", false, null);
        postAuth();
    }

    private void postAuth() {
        HttpHeaders headers = new HttpHeaders();
        // The stored user token is sent unchanged in the Authorization header.
        headers.put("Authorization", UserInfoManager.getUserToken(mContext));
        headers.put("Content-Type", "application/json");
        Map<String, Object> map = new HashMap<>();
        map.put("name", realName);
        map.put("id_number", idCard);
        // Safe to index here because submit already rejected -1 and the adapter only offers
        // positions 0 and 1.
        map.put("person_type", TYPE_VALUES.get(typePosition));
        // Dates go out in the same year-month-day form the user saw on screen.
        map.put("start_date", dateFormat.format(startDate));
        map.put("end_date", dateFormat.format(endDate));
        // The "USER_AUTH" tag ties this request to onDestroy, which cancels it by the same tag
        // when the screen closes.
        OkGoUtils.getInstance().UserPostJson(ApiManager.USER_AUTH, "USER_AUTH", headers, null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // A reply that arrives after the screen began finishing is ignored, so no dialog
                // or toast touches a closing activity.
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = null;
                try {
                    // A reply that fails to parse leaves bean null and is reported as a failure
                    // below.
                    bean = new Gson().fromJson(json, SendMessageBean.class);
                } catch (Exception e) {
                }
                // Only code P00000 counts as success; any other code shows the server's msg, or a
                // fixed text when msg is empty.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("提交审核成功");
                    // State "0" makes initView show the in-review page if this screen is opened
                    // again.
                    UserInfoManager.setWorkCertification(mContext, "0");
                    Intent intent = new Intent();
                    intent.setAction("refresh_my_certification");
                    intent.putExtra("hasCertification", true);
                    sendBroadcast(intent);
                    // Result 10001 tells the caller the submit went through.
                    setResult(10001);
                    finishAty();
                } else {
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "认证失败请重试");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast("认证失败请重试");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast("网络异常，请检查网络后重试");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error sends the same request again without dismissing the dialog.
                postAuth();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight; the isFinishing checks in the callbacks cover
        // replies that arrive anyway.
        OkGoUtils.getInstance().cancel("USER_AUTH");
    }
}
