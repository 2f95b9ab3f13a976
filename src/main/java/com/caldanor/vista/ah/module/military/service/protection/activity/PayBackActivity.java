/*
 * Fetches one record by the id passed in the launching Intent and draws it as a five-step vertical
 * progress timeline, each step marked passed, rejected or greyed out. initView reads the id, shows
 * a progress dialog and calls initData, which issues a tagged GET request. The success callback
 * parses the body into PayBackBean and hands it to showDetails, while the error callbacks only
 * close the dialog and the refresh indicator. showDetails checks the steps strictly in order, one
 * to five, and the shared isCut flag carries the point where progress stopped from each stage to
 * the next. Pull-to-refresh resets isCut and runs initData again, and onDestroy cancels requests
 * carrying the same tag.
 */
package com.caldanor.vista.ah.module.military.service.protection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.service.protection.bean.PayBackBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 劳保补缴查询
 */
public class PayBackActivity extends BaseActivity {

    /**
     * Every bound view below must exist with the same id in activity_pay_back. Each step has an
     * arrow, title, content text, a pair of state icons, a content container and line segments
     * above and below it. Step 1 has no top segment and step 5 has no bottom segment.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.iv_arrow_step_1)
    ImageView ivArrowStep1;
    @BindView(R.id.tv_title_step_1)
    TextView tvTitleStep1;
    @BindView(R.id.tv_content_step_1)
    TextView tvContentStep1;
    @BindView(R.id.iv_arrow_step_2)
    ImageView ivArrowStep2;
    @BindView(R.id.tv_title_step_2)
    TextView tvTitleStep2;
    @BindView(R.id.tv_content_step_2)
    TextView tvContentStep2;
    @BindView(R.id.ll_child_step_3)
    LinearLayout llChildStep3;
    @BindView(R.id.iv_arrow_step_3)
    ImageView ivArrowStep3;
    @BindView(R.id.tv_title_step_3)
    TextView tvTitleStep3;
    /**
     * These three child labels belong to step 3. They are greyed out whenever step 3 is greyed,
     * and nothing else in the shown code changes them.
     */
    @BindView(R.id.tv_child_step_3_1)
    TextView tvChildStep31;
    @BindView(R.id.tv_child_step_3_2)
    TextView tvChildStep32;
    @BindView(R.id.tv_child_step_3_3)
    TextView tvChildStep33;
    @BindView(R.id.tv_content_step_3)
    TextView tvContentStep3;
    @BindView(R.id.iv_arrow_step_4)
    ImageView ivArrowStep4;
    @BindView(R.id.tv_title_step_4)
    TextView tvTitleStep4;
    @BindView(R.id.tv_content_step_4)
    TextView tvContentStep4;
    @BindView(R.id.iv_arrow_step_5)
    ImageView ivArrowStep5;
    @BindView(R.id.tv_title_step_5)
    TextView tvTitleStep5;
    @BindView(R.id.tv_content_step_5)
    TextView tvContentStep5;
    @BindView(R.id.ll_child_step_5)
    LinearLayout llChildStep5;
    /**
     * The connecting lines are painted gray_dddddd once the step they lead into is unreachable.
     * The segment below a step and the segment above the next one are usually greyed together.
     */
    @BindView(R.id.view_line_top_step_2)
    View viewLineTopStep2;
    @BindView(R.id.view_line_bottom_step_1)
    View viewLineBottomStep1;
    /**
     * ivStateStepN and ivStateNoStepN act as a pair, and every branch of showDetails makes exactly
     * one of them visible. The first carries the success or fail drawable. The second is shown for
     * a step that was not reached.
     */
    @BindView(R.id.iv_state_step_1)
    ImageView ivStateStep1;
    @BindView(R.id.iv_state_no_step_1)
    ImageView ivStateNoStep1;
    @BindView(R.id.ll_content_step_1)
    LinearLayout llContentStep1;
    @BindView(R.id.view_line_bottom_step_2)
    View viewLineBottomStep2;
    @BindView(R.id.iv_state_step_2)
    ImageView ivStateStep2;
    @BindView(R.id.iv_state_no_step_2)
    ImageView ivStateNoStep2;
    @BindView(R.id.ll_content_step_2)
    LinearLayout llContentStep2;
    @BindView(R.id.view_line_top_step_3)
    View viewLineTopStep3;
    @BindView(R.id.view_line_bottom_step_3)
    View viewLineBottomStep3;
    @BindView(R.id.iv_state_step_3)
    ImageView ivStateStep3;
    @BindView(R.id.iv_state_no_step_3)
    ImageView ivStateNoStep3;
    @BindView(R.id.ll_content_step_3)
    LinearLayout llContentStep3;
    @BindView(R.id.view_line_top_step_4)
    View viewLineTopStep4;
    @BindView(R.id.view_line_bottom_step_4)
    View viewLineBottomStep4;
    @BindView(R.id.iv_state_step_4)
    ImageView ivStateStep4;
    @BindView(R.id.iv_state_no_step_4)
    ImageView ivStateNoStep4;
    @BindView(R.id.ll_content_step_4)
    LinearLayout llContentStep4;
    @BindView(R.id.view_line_top_step_5)
    View viewLineTopStep5;
    @BindView(R.id.iv_state_step_5)
    ImageView ivStateStep5;
    @BindView(R.id.iv_state_no_step_5)
    ImageView ivStateNoStep5;
    @BindView(R.id.ll_content_step_5)
    LinearLayout llContentStep5;
    /**
     * Step 5's content text is always hidden at the end of showDetails. These two children are
     * therefore the only step 5 text left on screen, and they turn grey whenever step 5 is cut.
     */
    @BindView(R.id.tv_child_step_5_1)
    TextView tvChildStep51;
    @BindView(R.id.tv_child_step_5_2)
    TextView tvChildStep52;

    //活动的id
    private String activityId;
    //网络访问提示dialog
    private ProgressDialog dialog;
    /**
     * Holds the most recent response that parsed to a non-null object. It is replaced on every
     * successful callback, and showDetails reads its data without checking again, because the
     * caller already checked for non-null data.
     */
    private PayBackBean payBackBean;

    /**
     * Once set to true, every later stage in showDetails takes its grey-out branch. It starts
     * false and is reset to false only in the refresh listener. Stages set it as soon as a step
     * fails or cannot be reached.
     */
    private boolean isCut = false;

    /**
     * BaseActivity uses the returned resource as the content layout, so the ids bound above must
     * come from it.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_pay_back;
    }

    @Override
    public void initView() {
        tvTitle.setText("劳保补缴查询");
        // The id is read before initData runs because initData sends it as the "id" query value.
        // If the extra is absent, a null value goes into the parameter map.
        activityId = getIntent().getStringExtra("activityId");
        // One dialog instance is created here and reused. The success, error and net-error
        // callbacks dismiss it, and the net-error retry shows it again.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        // Only pull-to-refresh is used on this screen, so the load-more footer is hidden and
        // load-more is turned off.
        Utils.hideSmartFreshFooter(classicsFooter);
        smartRefresh.setEnableLoadMore(false);
        initData();
        // Refreshing clears isCut before it fetches again, so the new response is checked from
        // step 1 rather than starting in the all-grey state left by the previous pass.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isCut = false;
                initData();
            }
        });
    }

    /**
     * Sends type=insure plus the activity id. The "SHEBAO_DETAILS" tag passed with the request is
     * the same string that onDestroy cancels, so the two must stay in sync. Each callback returns
     * early when the activity is finishing, so it never touches views that are being torn down.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "insure");
        map.put("id", activityId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getRecuperationInfo", "SHEBAO_DETAILS", null, map,
                new OkGoUtils.onLoadingPage() {
                    // The loading hook is left empty, because the progress dialog is already shown
                    // by whoever calls initData.
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // A response can arrive after the user has pressed back. Skipping it here
                        // keeps the code from updating views or the dialog of a finishing
                        // activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // This runs before the body is checked, so it happens on every success
                        // callback, even when the payload turns out to be unusable.
                        hidePageLayout();
                        // Gson returns null for an empty body, and the null check on the next line
                        // covers that case.
                        payBackBean = new Gson().fromJson(result, PayBackBean.class);
                        // The timeline is drawn only when the code equals "P00000" and data is
                        // present. Any other response leaves the views as they were.
                        if (payBackBean != null && "P00000".equals(payBackBean.getCode()) && payBackBean.getData() != null) {
                            showDetails();
                        } else {
                            // showDetails ends the refresh itself, so this branch has to end it
                            // too. Otherwise the pull-to-refresh header would keep spinning after
                            // an unusable response.
                            smartRefresh.finishRefresh();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A server error changes no views. Whatever timeline was drawn before
                        // stays on screen, and only the dialog and the refresh indicator are
                        // closed.
                        smartRefresh.finishRefresh();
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
                        smartRefresh.finishRefresh();
                        // A network failure switches to the error page. Its retry handler shows
                        // the dialog again before it calls initData, because the callback above
                        // has already dismissed it.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(mContext, "", true, null);
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error sends the same request again straight away. The dialog
                        // stays visible until one of the other callbacks dismisses it.
                        if (isFinishing()) {
                            return;
                        }
                        initData();
                    }
                });


    }

    /**
     * Draws steps 1 to 5 in order, and each stage runs its real checks only while isCut is false.
     * Greying a step always means title gray_cccccc, the "no" state icon, no content background,
     * an invisible arrow, hidden content and gray_dddddd line segments. A stage that finds isCut
     * already true greys its own step and every step after it, then sets isCut again.
     */
    private void showDetails() {
        PayBackBean.DataBean data = payBackBean.getData();
        //养老审核状态
        String endowmentAutitStatus = data.getEndowmentAutitStatus();
        //医疗审核状态
        String medicalAuditStatus = data.getMedicalAuditStatus();
        //困难审核状态
        String difficultAuditStatus = data.getDifficultAuditStatus();
        //支付状态
        String paymentAuditStatus = data.getPaymentAuditStatus();
        // status is compared only with the literal values "10" and "02". Any other value,
        // including null, falls into the final grey branch of stage 2.
        String status = data.getStatus();
        String rejectReason = data.getRejectReason();
        String difficultAuditOpinions = data.getDifficultAuditOpinions();
        String name = data.getName();
        String joinTime = data.getSwbenlistedTime();
        String serviceLength = data.getServiceLength();
        // Step 1 passes on a non-empty name alone. The enlistment time and service length only
        // decide whether the summary sentence is shown.
        if (!TextUtil.isEmpty(name)) {
            // The sentence is built only when both values are present. For example, joinTime "X"
            // and serviceLength "24" give "经核查，<name>同志，于X应征入伍，现累计服役24个月". If either value is
            // missing, the content view is hidden, but the step still gets the success icon.
            if (!TextUtil.isEmpty(joinTime) && !TextUtil.isEmpty(serviceLength)) {
                tvContentStep1.setText("经核查，" + name + "同志，于" + joinTime + "应征入伍，现累计服役" + serviceLength + "个月");
            } else {
                tvContentStep1.setVisibility(View.GONE);
            }
            ivStateStep1.setImageResource(R.drawable.icon_success);
            ivStateStep1.setVisibility(View.VISIBLE);
            ivStateNoStep1.setVisibility(View.GONE);
        } else {
            // With no name, all five steps are greyed here and isCut is set. Each later stage then
            // goes to its else branch and greys the same views again.
            tvTitleStep1.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep1.setVisibility(View.GONE);
            ivStateNoStep1.setVisibility(View.VISIBLE);
            llContentStep1.setBackground(null);
            ivArrowStep1.setVisibility(View.INVISIBLE);
            tvContentStep1.setVisibility(View.GONE);
            viewLineBottomStep1.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep2.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep2.setVisibility(View.GONE);
            ivStateNoStep2.setVisibility(View.VISIBLE);
            llContentStep2.setBackground(null);
            ivArrowStep2.setVisibility(View.INVISIBLE);
            tvContentStep2.setVisibility(View.GONE);
            viewLineTopStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep3.setVisibility(View.GONE);
            ivStateNoStep3.setVisibility(View.VISIBLE);
            llContentStep3.setBackground(null);
            ivArrowStep3.setVisibility(View.INVISIBLE);
            tvContentStep3.setVisibility(View.GONE);
            viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

            tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep4.setVisibility(View.GONE);
            ivStateNoStep4.setVisibility(View.VISIBLE);
            llContentStep4.setBackground(null);
            ivArrowStep4.setVisibility(View.INVISIBLE);
            tvContentStep4.setVisibility(View.GONE);
            viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep5.setVisibility(View.GONE);
            ivStateNoStep5.setVisibility(View.VISIBLE);
            llContentStep5.setBackground(null);
            ivArrowStep5.setVisibility(View.INVISIBLE);
            tvContentStep5.setVisibility(View.GONE);
            viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));

            isCut = true;


        }

        // Stage 2 has four outcomes. Status "10" passes. Status "02" with all three audit statuses
        // "00" is rejected, and the rest of the timeline is cut. Status "02" with any audit status
        // other than "00" passes. Anything else greys step 2 onward.
        if (!isCut) {
            if ("10".equals(status)) {
                ivStateNoStep2.setVisibility(View.GONE);
                ivStateStep2.setVisibility(View.VISIBLE);
                ivStateStep2.setImageResource(R.drawable.icon_success);
                tvContentStep2.setVisibility(View.VISIBLE);
                tvContentStep2.setText("已通过");
            } else if ("02".equals(status) && "00".equals(endowmentAutitStatus) && "00".equals(medicalAuditStatus) && "00".equals(difficultAuditStatus)) {
                ivStateNoStep2.setVisibility(View.GONE);
                ivStateStep2.setVisibility(View.VISIBLE);
                ivStateStep2.setImageResource(R.drawable.icon_fail);
                tvContentStep2.setVisibility(View.VISIBLE);
                tvContentStep2.setText("驳回原因：" + rejectReason);

                // After a rejection at step 2, the line leaving step 2 and all of steps 3 to 5 are
                // greyed. The line above step 2 keeps its colour, because step 2 was reached.
                viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep3.setVisibility(View.GONE);
                ivStateNoStep3.setVisibility(View.VISIBLE);
                llContentStep3.setBackground(null);
                ivArrowStep3.setVisibility(View.INVISIBLE);
                tvContentStep3.setVisibility(View.GONE);
                viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

                tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep4.setVisibility(View.GONE);
                ivStateNoStep4.setVisibility(View.VISIBLE);
                llContentStep4.setBackground(null);
                ivArrowStep4.setVisibility(View.INVISIBLE);
                tvContentStep4.setVisibility(View.GONE);
                viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;

            } else if ("02".equals(status) && ((!"00".equals(endowmentAutitStatus) || !"00".equals(medicalAuditStatus) || !"00".equals(difficultAuditStatus)))) {
                ivStateNoStep2.setVisibility(View.GONE);
                ivStateStep2.setVisibility(View.VISIBLE);
                ivStateStep2.setImageResource(R.drawable.icon_success);
                tvContentStep2.setVisibility(View.VISIBLE);
                tvContentStep2.setText("已通过");
            } else {
                tvTitleStep2.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateNoStep2.setVisibility(View.VISIBLE);
                ivStateStep2.setVisibility(View.GONE);
                llContentStep2.setBackground(null);
                ivArrowStep2.setVisibility(View.INVISIBLE);
                tvContentStep2.setVisibility(View.GONE);
                viewLineBottomStep1.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineTopStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep3.setVisibility(View.GONE);
                ivStateNoStep3.setVisibility(View.VISIBLE);
                llContentStep3.setBackground(null);
                ivArrowStep3.setVisibility(View.INVISIBLE);
                tvContentStep3.setVisibility(View.GONE);
                viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

                tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep4.setVisibility(View.GONE);
                ivStateNoStep4.setVisibility(View.VISIBLE);
                llContentStep4.setBackground(null);
                ivArrowStep4.setVisibility(View.INVISIBLE);
                tvContentStep4.setVisibility(View.GONE);
                viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            }
        } else {
            // An earlier stage has already cut the timeline, so step 2 and everything after it are
            // greyed.
            tvTitleStep2.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateNoStep2.setVisibility(View.VISIBLE);
            ivStateStep2.setVisibility(View.GONE);
            llContentStep2.setBackground(null);
            ivArrowStep2.setVisibility(View.INVISIBLE);
            tvContentStep2.setVisibility(View.GONE);
            viewLineBottomStep1.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineTopStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep3.setVisibility(View.GONE);
            ivStateNoStep3.setVisibility(View.VISIBLE);
            llContentStep3.setBackground(null);
            ivArrowStep3.setVisibility(View.INVISIBLE);
            tvContentStep3.setVisibility(View.GONE);
            viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

            tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep4.setVisibility(View.GONE);
            ivStateNoStep4.setVisibility(View.VISIBLE);
            llContentStep4.setBackground(null);
            ivArrowStep4.setVisibility(View.INVISIBLE);
            tvContentStep4.setVisibility(View.GONE);
            viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep5.setVisibility(View.GONE);
            ivStateNoStep5.setVisibility(View.VISIBLE);
            llContentStep5.setBackground(null);
            ivArrowStep5.setVisibility(View.INVISIBLE);
            tvContentStep5.setVisibility(View.GONE);
            viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
            isCut = true;
        }
        // Step 3 is reached only when endowment is "20" or "21", medical is "30" or "31", and
        // difficult is "40". Any other combination greys steps 3 to 5.
        if (!isCut) {
            if (("20".equals(endowmentAutitStatus) || "21".equals(endowmentAutitStatus)) && ("30".equals(medicalAuditStatus) || "31".equals(medicalAuditStatus)) && "40".equals(difficultAuditStatus)) {
                ivStateStep3.setVisibility(View.VISIBLE);
                ivStateNoStep3.setVisibility(View.GONE);
                if (!isCut) {
                    // Status "02" marks step 3 as failed with the reject reason and sets isCut.
                    // Example: status "02", endowment "21", medical "31", difficult "40" stops the
                    // timeline here.
                    if ("02".equals(status)) {
                        ivStateStep3.setImageResource(R.drawable.icon_fail);
                        tvContentStep3.setText("驳回原因：" + rejectReason);
                        isCut = true;
                    } else {
                        ivStateStep3.setImageResource(R.drawable.icon_success);
                        // A passed step 3 shows the difficulty audit opinions when there are any,
                        // and "已通过" otherwise.
                        if (TextUtil.isEmpty(difficultAuditOpinions)) {
                            tvContentStep3.setText("已通过");
                        } else {
                            tvContentStep3.setText(TextUtil.isEmptyConvert(difficultAuditOpinions));
                        }

                    }

                }
            } else if ("00".equals(endowmentAutitStatus) || "00".equals(medicalAuditStatus) || "00".equals(difficultAuditStatus)) {
                viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep3.setVisibility(View.GONE);
                ivStateNoStep3.setVisibility(View.VISIBLE);
                llContentStep3.setBackground(null);
                ivArrowStep3.setVisibility(View.INVISIBLE);
                tvContentStep3.setVisibility(View.GONE);
                viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

                tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep4.setVisibility(View.GONE);
                ivStateNoStep4.setVisibility(View.VISIBLE);
                llContentStep4.setBackground(null);
                ivArrowStep4.setVisibility(View.INVISIBLE);
                tvContentStep4.setVisibility(View.GONE);
                viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            } else {
                viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep3.setVisibility(View.GONE);
                ivStateNoStep3.setVisibility(View.VISIBLE);
                llContentStep3.setBackground(null);
                ivArrowStep3.setVisibility(View.INVISIBLE);
                tvContentStep3.setVisibility(View.GONE);
                viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

                tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep4.setVisibility(View.GONE);
                ivStateNoStep4.setVisibility(View.VISIBLE);
                llContentStep4.setBackground(null);
                ivArrowStep4.setVisibility(View.INVISIBLE);
                tvContentStep4.setVisibility(View.GONE);
                viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            }
        } else {
            // This is the already-cut path for stage 3. Steps 3 to 5 and the line leaving step 2
            // are greyed.
            viewLineBottomStep2.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep3.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep3.setVisibility(View.GONE);
            ivStateNoStep3.setVisibility(View.VISIBLE);
            llContentStep3.setBackground(null);
            ivArrowStep3.setVisibility(View.INVISIBLE);
            tvContentStep3.setVisibility(View.GONE);
            viewLineTopStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep31.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep32.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep33.setTextColor(getResources().getColor(R.color.gray_cccccc));

            tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep4.setVisibility(View.GONE);
            ivStateNoStep4.setVisibility(View.VISIBLE);
            llContentStep4.setBackground(null);
            ivArrowStep4.setVisibility(View.INVISIBLE);
            tvContentStep4.setVisibility(View.GONE);
            viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep5.setVisibility(View.GONE);
            ivStateNoStep5.setVisibility(View.VISIBLE);
            llContentStep5.setBackground(null);
            ivArrowStep5.setVisibility(View.INVISIBLE);
            tvContentStep5.setVisibility(View.GONE);
            viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
            isCut = true;
        }
        if (!isCut) {
            // Step 4 depends only on paymentAuditStatus. The literal "50" shows the step, and any
            // other value, including null, greys steps 4 and 5 along with the line below step 3.
            if ("50".equals(paymentAuditStatus)) {
                ivStateStep4.setVisibility(View.VISIBLE);
                ivStateNoStep4.setVisibility(View.GONE);
                if (!isCut) {
                    if ("02".equals(status)) {
                        ivStateStep4.setImageResource(R.drawable.icon_fail);
                        tvContentStep4.setText("驳回原因：" + rejectReason);
                        isCut = true;
                    } else {
                        // Reaching this line needs step 3 to have passed and paymentAuditStatus to
                        // be "50". Example: endowment "20", medical "30", difficult "40", payment
                        // "50", status "10" gives a passed step 4 with "已通过".
                        ivStateStep4.setImageResource(R.drawable.icon_success);
                        tvContentStep4.setText("已通过");
                    }
                }
            } else {
                // Step 3 may show as passed while payment is not "50". Only the segment below step
                // 3 is greyed, so the step 3 block keeps its normal look.
                viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep4.setVisibility(View.GONE);
                ivStateNoStep4.setVisibility(View.VISIBLE);
                llContentStep4.setBackground(null);
                ivArrowStep4.setVisibility(View.INVISIBLE);
                tvContentStep4.setVisibility(View.GONE);
                viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            }
        } else {
            // This is the already-cut path for stage 4. It greys steps 4 and 5 and the line below
            // step 3.
            viewLineBottomStep3.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep4.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep4.setVisibility(View.GONE);
            ivStateNoStep4.setVisibility(View.VISIBLE);
            llContentStep4.setBackground(null);
            ivArrowStep4.setVisibility(View.INVISIBLE);
            tvContentStep4.setVisibility(View.GONE);
            viewLineTopStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
            viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep5.setVisibility(View.GONE);
            ivStateNoStep5.setVisibility(View.VISIBLE);
            llContentStep5.setBackground(null);
            ivArrowStep5.setVisibility(View.INVISIBLE);
            tvContentStep5.setVisibility(View.GONE);
            viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
            isCut = true;
        }
        if (!isCut) {
            // Step 5 is stricter than step 3. It needs exactly "21" for endowment and "31" for
            // medical, where step 3 also accepted "20" and "30". Example: "21"/"30" passes step 3,
            // and step 4 if payment is "50", but falls to the next branch here.
            if ("21".equals(endowmentAutitStatus) && "31".equals(medicalAuditStatus)) {
                ivStateStep5.setVisibility(View.VISIBLE);
                ivStateNoStep5.setVisibility(View.GONE);
                if (!isCut) {
                    if ("02".equals(status)) {
                        ivStateStep5.setImageResource(R.drawable.icon_fail);
                        tvContentStep5.setText("驳回原因：" + rejectReason);
                        isCut = true;
                    } else {
                        // A passed step 5 gets only the success icon. No text is set, because its
                        // content view is hidden further down anyway.
                        ivStateStep5.setImageResource(R.drawable.icon_success);
                    }

                }
            } else if ("20".equals(endowmentAutitStatus) || "30".equals(medicalAuditStatus)) {
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            } else {
                viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
                ivStateStep5.setVisibility(View.GONE);
                ivStateNoStep5.setVisibility(View.VISIBLE);
                llContentStep5.setBackground(null);
                ivArrowStep5.setVisibility(View.INVISIBLE);
                tvContentStep5.setVisibility(View.GONE);
                viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

                tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
                tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
                isCut = true;
            }
        } else {
            // This is the already-cut path for stage 5, so only step 5 and the line leading into
            // it are left to grey.
            viewLineBottomStep4.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvTitleStep5.setTextColor(getResources().getColor(R.color.gray_cccccc));
            ivStateStep5.setVisibility(View.GONE);
            ivStateNoStep5.setVisibility(View.VISIBLE);
            llContentStep5.setBackground(null);
            ivArrowStep5.setVisibility(View.INVISIBLE);
            tvContentStep5.setVisibility(View.GONE);
            viewLineTopStep5.setBackgroundColor(getResources().getColor(R.color.gray_dddddd));

            tvChildStep51.setTextColor(getResources().getColor(R.color.gray_cccccc));
            tvChildStep52.setTextColor(getResources().getColor(R.color.gray_cccccc));
            isCut = true;
        }
        // This runs after every branch, so step 5's content text is never shown, not even for a
        // passed step. Step 5's visible text comes only from its title and its two child labels.
        tvContentStep5.setVisibility(View.GONE);


        // Ends the pull-to-refresh animation. This is also reached on the first load, when no
        // refresh gesture started it.
        smartRefresh.finishRefresh();

    }


    /**
     * The only bound click is the back icon, which closes the screen through finishAty.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under the "SHEBAO_DETAILS" tag that initData used. The
        // isFinishing checks in the callbacks cover responses that arrive between finishing and
        // this call.
        OkGoUtils.getInstance().cancel("SHEBAO_DETAILS");
    }
}
