/*
 * Shows one job posting and a single action button whose label, background and click behaviour
 * depend on whether a resume was delivered and on the application status code. initView first
 * fills the labels from the list bean passed in the Intent. initData then fetches the detail from
 * the server and overwrites the same labels by the same rules. The fields send and applyStatus are
 * the shared state: they decide which confirmation dialog a tap opens, and each successful POST
 * updates them. Every request carries a string tag that onDestroy cancels, and every callback
 * returns early once the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalMessageDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobDetailsBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentPostListBean;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * All network work goes through OkGoUtils with one string tag per request. The four tags used
 * below must match the four cancelled in onDestroy.
 */
public class EmploymentPostListJobDetails extends BaseActivity {
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_working_years)
    TextView tvWorkingYears;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_company_info)
    TextView tvCompanyInfo;
    @BindView(R.id.tv_job_requirements)
    TextView tvJobRequirements;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Bound as a TextView even though its name starts with iv. It is the single action button
     * whose text, background and send flag are rewritten by initView, initData and the three POST
     * callbacks.
     */
    @BindView(R.id.iv_sending_resume)
    TextView ivSendingResume;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Right-hand header text. Only the status 2 branches make it visible, and tapping it opens the
     * dialog that calls userDismiss.
     */
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    /**
     * Job id from the Intent, 0 when the extra is missing. It is sent as the id parameter by both
     * the detail GET and the resume delivery POST.
     */
    private int id;
    /**
     * List bean from the Intent, possibly null. It is the only source of the phone number used by
     * the call button, because initData writes the server result to a local of the same name, not
     * to this field.
     */
    private EmploymentPostListBean.DataBean.ListBean data;
    /**
     * When true, tapping the action button offers resume delivery. When false, the tap branches on
     * applyStatus instead.
     */
    private boolean send = false;
    /**
     * Status from the Intent, -1 when absent, in which case the delivery flag alone decides the
     * button. Codes 0, 1, 2, 3, 4 and 10 each get their own label. After a successful
     * confirmation, userLeaveAndIn moves 1 to 2 and 3 to -1.
     */
    private int applyStatus = -1;
    // 申请表id
    private int deliveryId;

    @Override
    public int initLayout() {
        return R.layout.activity_employment_job_details;
    }

    @Override
    public void initView() {
        tvTitle.setText("职位详情");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_282828));
        // Missing extras fall back to 0 for id and to -1 for applyStatus and deliveryId. A
        // deliveryId of -1 is still sent as is by userDismiss and userLeaveAndIn.
        id = getIntent().getIntExtra("id", 0);
        data = (EmploymentPostListBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        applyStatus = getIntent().getIntExtra("applyStatus", -1);
        deliveryId = getIntent().getIntExtra("deliveryId", -1);

        // With no Intent bean, the labels keep their layout text and send stays false until
        // initData's response arrives.
        if (data != null) {
            // Province, city and area each pass through TextUtil.isEmptyConvert and are joined
            // with single spaces.
            tvAddress.setText(TextUtil.isEmptyConvert(data.getProvinceName()) + " " + TextUtil.isEmptyConvert(data.getCityName()) + " " + TextUtil.isEmptyConvert(data.getAreaName()));
            tvLocation.setText(TextUtil.isEmptyConvert(data.getStreetAddress()));
            tvWorkingYears.setText(TextUtil.isEmptyConvert(data.getWorkExperience()));
            tvEducation.setText(TextUtil.isEmptyConvert(data.getEducation()));
            tvJobName.setText(TextUtil.isEmptyConvert(data.getName()));
            tvSalary.setText(TextUtil.isEmptyConvert(data.getSalary()));
            tvCompanyInfo.setText(TextUtil.isEmptyConvert(data.getIntroduction()));
            tvJobRequirements.setText(TextUtil.isEmptyConvert(data.getRequirement()));
            //0未投递简历，1投递
            if (data.getDelivery() == 0) {
                ivSendingResume.setText("投递简历");
                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl);
                ivSendingResume.setVisibility(View.VISIBLE);
                send = true;
            } else {
                ivSendingResume.setText("已投递");
                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_gray);
                ivSendingResume.setVisibility(View.VISIBLE);
                send = false;
            }
            // This switch runs after the delivery check, so it overrides that label and every
            // listed case clears send. For example, applyStatus 2 shows the joined label on a blue
            // background and reveals the dismiss text in the header. An unlisted code keeps the
            // delivery-based label and send value.
            if (applyStatus != -1) {
                switch (applyStatus) {
                    case 0:
                        ivSendingResume.setText("简历已投递");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_yellow);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivSendingResume.setText("确认入职");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_green_2);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivSendingResume.setText("已入职");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_blue);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.VISIBLE);
                        tvTitleText.setText("解聘");
                        break;
                    case 3:
                        ivSendingResume.setText("确认离职");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.GONE);
                        break;
                    case 4:
                        ivSendingResume.setText("已解聘");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.GONE);
                        break;
                    case 10:
                        ivSendingResume.setText("邀请面试");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_green);
                        ivSendingResume.setVisibility(View.VISIBLE);
                        send = false;
                        tvTitleText.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // Called last because the request uses id and its callback reads applyStatus, both set
        // just above.
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The request sends only id, under tag GET_APPLY_SCHEDULE_DETAILS. The loading, error and
        // network-error callbacks do nothing, so a failed fetch leaves the Intent-based labels on
        // screen.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/applyScheduleDetils", "GET_APPLY_SCHEDULE_DETAILS", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                // The response can arrive after the user has left. The tag is only cancelled
                // later, in onDestroy, so this check keeps the callback from touching a finishing
                // screen.
                if (EmploymentPostListJobDetails.this.isFinishing()) {
                    return;
                }
                // Only a reply whose code equals P00000 and whose data is non-null updates the
                // views. Any other reply is dropped without a message.
                EmploymentJobDetailsBean employmentJobDetailsBean = new Gson().fromJson(msg, EmploymentJobDetailsBean.class);
                if (employmentJobDetailsBean != null && "P00000".equals(employmentJobDetailsBean.getCode())) {
                    if (employmentJobDetailsBean.getData() != null) {
                        // This local shadows the data field. The server bean repaints the views,
                        // but the phone lookup in onViewClicked still reads the Intent bean.
                        EmploymentJobDetailsBean.DataBean data = employmentJobDetailsBean.getData();
                        tvAddress.setText(TextUtil.isEmptyConvert(data.getProvinceName()) + " " + TextUtil.isEmptyConvert(data.getCityName()) + " " + TextUtil.isEmptyConvert(data.getAreaName()));
                        tvLocation.setText(TextUtil.isEmptyConvert(data.getStreetAddress()));
                        tvWorkingYears.setText(TextUtil.isEmptyConvert(data.getWorkExperience()));
                        tvEducation.setText(TextUtil.isEmptyConvert(data.getEducation()));
                        tvJobName.setText(TextUtil.isEmptyConvert(data.getName()));
                        tvSalary.setText(TextUtil.isEmptyConvert(data.getSalary()));
                        tvCompanyInfo.setText(TextUtil.isEmptyConvert(data.getIntroduction()));
                        tvJobRequirements.setText(TextUtil.isEmptyConvert(data.getRequirement()));
                        //0未投递简历，1投递
                        if (data.getDelivery() == 0) {
                            ivSendingResume.setText("投递简历");
                            send = true;
                        } else {
                            ivSendingResume.setText("简历已投递");
                            ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_yellow);
                            send = false;
                        }
                        // Same override as in initView. It uses the applyStatus from the Intent,
                        // since nothing in the response is read for status.
                        if (applyStatus != -1) {
                            switch (applyStatus) {
                                case 0:
                                    ivSendingResume.setText("简历已投递");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_yellow);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ivSendingResume.setText("确认入职");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_green_2);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    ivSendingResume.setText("已入职");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_blue);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.VISIBLE);
                                    tvTitleText.setText("解聘");
                                    break;
                                case 3:
                                    ivSendingResume.setText("确认离职");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    ivSendingResume.setText("已解聘");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.GONE);
                                    break;
                                case 10:
                                    ivSendingResume.setText("邀请面试");
                                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_green);
                                    ivSendingResume.setVisibility(View.VISIBLE);
                                    send = false;
                                    tvTitleText.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error sends the same detail request again, and a successful reply then
                // repaints everything.
                if (EmploymentPostListJobDetails.this.isFinishing()) {
                    return;
                }
                initData();
            }
        });
    }

    /**
     * One handler for four views. A new clickable view needs its id added both to this annotation
     * and to the switch.
     */
    @OnClick({R.id.iv_back,R.id.iv_tel_company,R.id.iv_sending_resume,R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_tel_company:
                // Only the Intent bean's tel is used. If there was no bean or the number is empty,
                // a toast replaces the call.
                if(data == null || TextUtil.isEmpty(data.getTel())){
                    ToastUtils.getInstance().toast("暂无联系方式");
                }else {
                    Utils.callPhone(mContext,data.getTel());
                }
                break;
            case R.id.iv_sending_resume:
                // send picks the dialog: true leads to resume delivery, false leads to the
                // applyStatus branches below.
                if (send) {
                    // 简历投递
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage("确定投递简历？");
                    builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sendResume();
                        }
                    });
                    builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(R.style.dialog_message_normal_white).show();
                } else {
                    // 职位状态 1待入职 2已入职 3待离职 4已经离职
                    NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                    // Only statuses 1 and 3 open a dialog, and both confirm through
                    // userLeaveAndIn, which derives the new status from applyStatus. Any other
                    // value, including the -1 left after a confirmed departure, makes the tap do
                    // nothing.
                    switch (applyStatus) {
                        case 1:
                            // 确认入职
                            builder.setTitle(getString(R.string.prompt));
                            builder.setMessage("是否确认入职？");
                            builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    userLeaveAndIn();
                                }
                            });
                            builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create(R.style.dialog_message_normal_white).show();
                            break;
                        case 3:
                            // 确认离职
                            builder.setTitle(getString(R.string.prompt));
                            builder.setMessage("是否确认离职？");
                            builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    userLeaveAndIn();
                                }
                            });
                            builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create(R.style.dialog_message_normal_white).show();
                            break;
                    }

                }
                break;
            case  R.id.tv_title_text:
                // The header text is made visible only by the status 2 branches, so this dialog is
                // reached from that state. Confirming sends deliveryId through userDismiss.
                NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage("是否与该公司解除雇佣关系？");
                builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        userDismiss();
                    }
                });
                builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(R.style.dialog_message_normal_white).show();
                break;
        }
    }


    /**
     * 投递简历
     */
    private void sendResume() {
        // Posts the job id under tag POST_RESUME. The response decides whether the button is
        // locked.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/deliveryResume", "POST_RESUME", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                if (EmploymentPostListJobDetails.this.isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(msg, NormalBean.class);
                // On code P00000 the server message is toasted and send is cleared, so a second
                // tap cannot deliver again. Only the text changes, not the background. A
                // refresh_my_resume_apply broadcast then notifies any receiver registered for that
                // action.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                    send = false;
                    ivSendingResume.setText("已投递");
                    Intent intent = new Intent();
                    intent.setAction("refresh_my_resume_apply");
                    sendBroadcast(intent);
                } else {
                    // Any other code only toasts the server message. send stays true, so the user
                    // can tap and confirm again.
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error re-sends the delivery directly, without showing the confirmation
                // dialog again.
                if (isFinishing()) {
                    return;
                }
                sendResume();
            }
        });
    }

    /**
     * 用户解聘
     */
    private void userDismiss() {
        // Posts deliveryId under tag POST_APPLY_SCHEDULE_USER_DISMISS. Unlike the delivery
        // request, it does not use id.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deliveryId", deliveryId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/userDismiss", "POST_APPLY_SCHEDULE_USER_DISMISS", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                if (EmploymentPostListJobDetails.this.isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(msg, NormalBean.class);
                // Success shows the dismissed label in red and broadcasts the refresh action.
                // applyStatus keeps its value of 2, which has no case in the action button's
                // switch, so later taps on that button open nothing.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                    send = false;
                    ivSendingResume.setText("已解聘");
                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                    Intent intent = new Intent();
                    intent.setAction("refresh_my_resume_apply");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error repeats the dismissal request with the same deliveryId.
                if (isFinishing()) {
                    return;
                }
                userDismiss();
            }
        });
    }

    /**
     * 确认入职或者离职
     */
    private void userLeaveAndIn() {
        // The target status comes from applyStatus and is sent as a string: 1 sends "2" and 3
        // sends "4". Any other value sends deliveryId alone, though the dialogs only call this
        // method for 1 and 3.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deliveryId", deliveryId);
        if (applyStatus == 1) {
            hashMap.put("status", "2");
        } else if (applyStatus == 3) {
            hashMap.put("status", "4");
        }
        // Posted under tag POST_APPLY_USER_IN_AND_OUT. The success callback reads applyStatus
        // again, so it must not change between building the map and handling the reply.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-employment-api/employment/support/confirmWorkNotice", "POST_APPLY_USER_IN_AND_OUT", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                if (EmploymentPostListJobDetails.this.isFinishing()) {
                    return;
                }

                NormalBean normalBean = new Gson().fromJson(msg, NormalBean.class);
                // Success moves local state forward without reloading. From 1, the button shows
                // the joined label in blue and applyStatus becomes 2. From any other value, it
                // shows the dismissed label in red and applyStatus becomes -1.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                    // This branch relies on applyStatus still holding the value used to build the
                    // status parameter above; nothing else in the class changes it while the
                    // request is pending.
                    if (applyStatus == 1) {
                        send = false;
                        ivSendingResume.setText("已入职");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_blue);
                        applyStatus = 2;
                    } else {
                        send = false;
                        ivSendingResume.setText("已解聘");
                        ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_red);
                        applyStatus = -1;
                    }
                    // Sent after both branches so other screens see either change.
                    Intent intent = new Intent();
                    intent.setAction("refresh_my_resume_apply");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error re-runs the whole method, which rebuilds the status from the
                // current applyStatus.
                if (isFinishing()) {
                    return;
                }
                userLeaveAndIn();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // super runs first, then every tag this screen uses is cancelled. A new request tag must
        // be added here too; otherwise its callback may still fire, with only the isFinishing
        // checks guarding the views.
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_RESUME");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_APPLY_SCHEDULE_DETAILS");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_APPLY_SCHEDULE_USER_DISMISS");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_APPLY_USER_IN_AND_OUT");
    }
}
