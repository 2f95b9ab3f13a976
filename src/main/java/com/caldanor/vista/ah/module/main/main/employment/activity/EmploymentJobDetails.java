/*
 * Shows one job posting and lets the user apply to it. initView first fills the fields from the
 * list item passed in the intent, then initData fetches the same posting by id and overwrites
 * them. Both passes set the apply button and the send flag from the delivery field, then let the
 * intent's tag override that. Tapping the button while send is true asks for confirmation and
 * calls sendResume, which clears send on success. Both requests carry tags that onDestroy cancels,
 * and their callbacks return early once the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.DialogInterface;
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
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobDetailsBean;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public class EmploymentJobDetails extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_working_years)
    TextView tvWorkingYears;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_job_name)
    TextView tvJobName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.iv_sending_resume)
    TextView ivSendingResume;
    @BindView(R.id.tv_company_info)
    TextView tvCompanyInfo;
    @BindView(R.id.tv_job_requirements)
    TextView tvJobRequirements;
    /**
     * Job id from the intent, 0 if the extra is absent; it builds the detail URL and is the value
     * posted when applying.
     */
    private int id;
    /**
     * List item passed in by the caller. It may be null; initData then fills it from the detail
     * reply so the phone button has a number to read.
     */
    private EmploymentJobBean.DataBean.ListBean data;
    /**
     * Ends up true only when delivery is 0 and tag is not 0, 1 or 2. Every tap on the apply button
     * checks it.
     */
    private boolean send = false;//是否可以投递简历
    /**
     * Defaults to -1 when the extra is missing. The values 0, 1 and 2 override the button state
     * after the delivery check; any other value leaves that state as it is.
     */
    private int tag = -1;

    @Override
    public int initLayout() {
        return R.layout.activity_employment_job_details;
    }

    @Override
    public void initView() {
        tvTitle.setText("职位详情");
        id = getIntent().getIntExtra("id", 0);
        data = (EmploymentJobBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        tag = getIntent().getIntExtra("tag",-1);//tag 0 简历被拒绝 1 简历已投递  2 邀请面试
        // Without an item the fields stay empty until the detail request answers.
        if (data!=null){
            tvAddress.setText(TextUtil.isEmptyConvert(data.getProvinceName()) + " "
                    + TextUtil.isEmptyConvert(data.getCityName()) + " "
                    + (TextUtil.isEmptyConvert(data.getAreaName())));
            tvLocation.setText(TextUtil.isEmptyConvert(data.getStreetAddress()));
            tvWorkingYears.setText(TextUtil.isEmptyConvert( data.getWorkExperience()));
            tvEducation.setText(TextUtil.isEmptyConvert(data.getEducation()));
            tvJobName.setText(TextUtil.isEmptyConvert(data.getName()));//职位名称
            tvSalary.setText(TextUtil.isEmptyConvert(data.getSalary()));//薪资
            tvCompanyInfo.setText(TextUtil.isEmptyConvert(data.getIntroduction()));//企业介绍
            tvJobRequirements.setText(TextUtil.isEmptyConvert(data.getRequirement()));//招聘要求
            // A delivery of 0 means not yet applied, as the comment in initData states. Any other
            // value shows the applied state and blocks taps.
            if (data.getDelivery()==0){
                ivSendingResume.setText("投递简历");
                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl);
                ivSendingResume.setVisibility(View.VISIBLE);
                send=true;
            } else{
                ivSendingResume.setText("已投递");
                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_gray);
                ivSendingResume.setVisibility(View.VISIBLE);
                send=false;
            }

            // Runs after the delivery branch so the caller's tag wins. For example, delivery 0
            // with tag 1 first sets send to true, then case 1 sets it back to false and applies
            // the yellow background.
            switch (tag) {
                case -1:
                    break;
                case 0:
                    ivSendingResume.setText("简历被拒绝");
                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_gray);
                    ivSendingResume.setVisibility(View.VISIBLE);
                    send = false;
                    break;
                case 1:
                    ivSendingResume.setText("简历已投递");
                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_yellow);
                    ivSendingResume.setVisibility(View.VISIBLE);
                    send = false;
                    break;
                case 2:
                    ivSendingResume.setText("邀请面试");
                    ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl);
                    ivSendingResume.setVisibility(View.VISIBLE);
                    send = false;
                    break;

            }

        }
        // The fetch always runs, even when an item came in, so the screen finally shows the
        // server's copy.
        initData();
    }

    private void initData() {

        // GET by id under the tag GET_EMPLOYMENT_JOB_DETAILS, which onDestroy cancels. The
        // loading, error and network-error callbacks do nothing.
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-employment-api/employment/position/queryPositionById/" + id, "GET_EMPLOYMENT_JOB_DETAILS", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the user has left the screen; views are not touched
                // then.
                if (isFinishing()){
                    return;
                }
                EmploymentJobDetailsBean employmentJobDetailsBean = new Gson().fromJson(result, EmploymentJobDetailsBean.class);
                // Only a parsed body whose code equals P00000 updates the screen. Other codes are
                // ignored without any message.
                if (employmentJobDetailsBean != null && "P00000".equals(employmentJobDetailsBean.getCode())) {
                    if (employmentJobDetailsBean.getData()!=null){
                        EmploymentJobDetailsBean.DataBean data = employmentJobDetailsBean.getData();
                        if (EmploymentJobDetails.this.data == null) {
                            // Converts the detail bean into the list bean by a JSON round trip, so
                            // fields with matching JSON names carry over, including the phone
                            // number used by the call button. An item passed in is kept unchanged.
                            EmploymentJobDetails.this.data = new Gson().fromJson(new Gson().toJson(data), EmploymentJobBean.DataBean.ListBean.class);
                        }
                        tvAddress.setText(TextUtil.isEmptyConvert(data.getProvinceName()) + " "
                                + TextUtil.isEmptyConvert(data.getCityName()) + " "
                                + TextUtil.isEmptyConvert(data.getAreaName()));
                        tvLocation.setText(TextUtil.isEmptyConvert(data.getStreetAddress()));
                        tvWorkingYears.setText(TextUtil.isEmptyConvert(data.getWorkExperience()));
                        tvEducation.setText(TextUtil.isEmptyConvert(data.getEducation()));
                        tvJobName.setText(TextUtil.isEmptyConvert(data.getName()));//职位名称
                        tvSalary.setText(TextUtil.isEmptyConvert(data.getSalary()));//薪资
                        tvCompanyInfo.setText(TextUtil.isEmptyConvert(data.getIntroduction()));//企业介绍
                        tvJobRequirements.setText(TextUtil.isEmptyConvert(data.getRequirement()));//招聘要求

                        //delivery 0 未投递简历 1 已投递
                        if (data.getDelivery() == 0) {
                            // Only the text and send change here. The background and visibility
                            // keep what initView set.
                            ivSendingResume.setText("投递简历");
                            send = true;
                        } else {
                            ivSendingResume.setText("已投递");
                            send = false;
                        }
                        // Same override as in initView, except that case 2 uses the green
                        // background.
                        switch (tag) {
                            case -1:
                                break;
                            case 0:
                                ivSendingResume.setText("简历被拒绝");
                                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_gray);
                                ivSendingResume.setVisibility(View.VISIBLE);
                                send = false;
                                break;
                            case 1:
                                ivSendingResume.setText("简历已投递");
                                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_yellow);
                                ivSendingResume.setVisibility(View.VISIBLE);
                                send = false;
                                break;
                            case 2:
                                ivSendingResume.setText("邀请面试");
                                ivSendingResume.setBackgroundResource(R.drawable.icon_tdjl_green);
                                ivSendingResume.setVisibility(View.VISIBLE);
                                send = false;
                                break;

                        }

                    }

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // On a token error the same request is sent again, unless the activity is
                // finishing.
                initData();
            }
        });
    }

    /**
     * One handler for the back, apply and call buttons, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_sending_resume, R.id.iv_tel_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_sending_resume:
                // When send is false the tap does nothing, so a job that was applied for, rejected
                // or led to an interview cannot be applied for again from here.
                if (send) {//未投递
                    NormalMessageDialog.Builder messageDialog = new NormalMessageDialog.Builder(mContext);
                    messageDialog.setTitle(getString(R.string.prompt));
                    messageDialog.setMessage("确定投递简历？");
                    messageDialog.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed first, then the request starts; its result
                            // appears as a toast.
                            dialog.dismiss();
                            sendResume();
                        }
                    });
                    messageDialog.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    messageDialog.create(R.style.dialog_message_normal_white).show();
                }

                break;
            case R.id.iv_tel_company:
                // data is still null if neither the intent nor the detail reply supplied it. In
                // that case, or when the number is empty, a toast says no contact is available.
                if (data == null || TextUtil.isEmpty(data.getTel())){
                    ToastUtils.getInstance().toast("暂无联系方式");
                    return;
                }
                Utils.callPhone(mContext, data.getTel());
                break;
        }
    }


    /**
     * Posts a map holding the job id under the key id, tagged POST_RESUME so onDestroy can cancel
     * it.
     */
    private void sendResume() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url = "http://203.0.113.1:8001/tyjr-employment-api/employment/support/deliveryResume";
        OkGoUtils.getInstance().POST(url, "POST_RESUME", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()){
                    return;
                }
                NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                // On success the server message is shown, send becomes false and the button reads
                // as applied, so a second tap does nothing. On another code only the message is
                // shown and the button stays as it was.
                if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                    send = false;
                    ivSendingResume.setText("已投递");
                } else if (normalBean != null) {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(normalBean.getMsg()));
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // A token error sends the application again, unless the activity is finishing.
                sendResume();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending detail or apply request by its tag.
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EMPLOYMENT_JOB_DETAILS");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "POST_RESUME");
    }
}
