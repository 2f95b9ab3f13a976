/*
 * Shows the satisfaction survey text in a WebView, plus a start-rating button whose label and
 * enabled state come from a separate status request. initView loads the content once and shows the
 * button only when Utils.isMilitary is true. onResume asks for the status again every time the
 * screen comes back, so the button is up to date after returning from MilitaryScoreActivity. The
 * status response picks the first questionnaire not yet scored and keeps it in mDataBean, and the
 * click handler passes its id on as questId.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.DrawableUtil;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MySatisfactionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_satisfaction_start)
    TextView mTvSatisfactionStart;

    /**
     * dialog belongs to the status request and dialog1 to the content request, so each request
     * dismisses only its own spinner. Each is created once and reused on later calls.
     */
    private ProgressDialog dialog, dialog1;

    /**
     * The questionnaire chosen by a status response for scoring. It stays null until some entry
     * has a scoreStatus other than "1", and while it is null the start click does nothing.
     */
    private SatisfactionBean.DataBean mDataBean;

    @Override
    public int initLayout() {
        return R.layout.activity_my_satisfaction;
    }

    @Override
    public void initView() {
        mTvTitle.setText("满意度");
        //埋点
        getDurationBase("wd_myd");
        // The content is fetched once per screen, unlike the status, which is fetched again on
        // every resume.
        getContent();
        if (Utils.isMilitary(mContext)) {
            mTvSatisfactionStart.setVisibility(View.VISIBLE);
        } else {
            mTvSatisfactionStart.setVisibility(View.GONE);
        }
        DrawableUtil.setTextSolidTheme(mTvSatisfactionStart, 1, 100, getResources().getColor(R.color.red_e60012));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first display, right after initView, so the first status request
        // and the content request are both in flight together.
        getStatus();
    }

    @OnClick({R.id.iv_back, R.id.tv_satisfaction_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_satisfaction_start:
                // A second guard: setTextType already disables the button for every state except a
                // found questionnaire.
                if (mDataBean == null) {
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("questId", mDataBean.getId());
                startAty(MilitaryScoreActivity.class, map);
                break;
        }
    }

    /*获取满意度内容*/
    private void getContent() {
        if (dialog1 == null) {
            dialog1 = new ProgressDialog(mContext);
        }
        dialog1.show(mContext, "", true, null);

        Map<String, Object> map = new HashMap<>();

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/ques/text", "SATISFACTION_CONTENT", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, json -> {
            // Callbacks can arrive after the user has left, so views and dialogs are not touched
            // once the activity is finishing.
            if (isFinishing()) {
                return;
            }

            dialog1.dialogDismiss();

            SatisfactionContentBean satisfactionContentBean = JSONObject.parseObject(json, SatisfactionContentBean.class);
            // Only code "P00000" counts as success, and then msg is loaded as the HTML body. Any
            // other code leaves the WebView blank, with the spinner already closed.
            if (satisfactionContentBean.getCode() != null && satisfactionContentBean.getCode().equals("P00000")) {
                //内容
                webView.getSettings().setDefaultTextEncodingName("UTF -8");
                webView.loadData(satisfactionContentBean.getMsg(), "text/html; charset=UTF-8", null);
            }
            LogUtils.e("我的满意度内容: " + json);
        }, errorMsg -> {
            // The error, no-network and token callbacks (the same positions as the named
            // interfaces in SatisfactionActivity) only close the spinner and offer no retry.
            if (isFinishing()) {
                return;
            }
            if (dialog1 != null) {
                dialog1.dialogDismiss();
            }
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog1 != null) {
                dialog1.dialogDismiss();
            }
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog1 != null) {
                dialog1.dialogDismiss();
            }
        });
    }

    /*获取军人满意度状态*/
    private void getStatus() {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show(mContext, "", true, null);

        Map<String, Object> map = new HashMap<>();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/ques/getQuesStatus", "SATISFACTION_SURVEY", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, json -> {

            if (isFinishing()) {
                return;
            }

            dialog.dialogDismiss();
            SatisfactionBean satisfactionBean = JSONObject.parseObject(json, SatisfactionBean.class);
            if (satisfactionBean != null) {
                // A null bean, a non-success code or an empty data list all end in a disabled
                // "评分未开始" (not started) label.
                if (satisfactionBean.getCode() != null && satisfactionBean.getCode().equals("P00000")) {
                    if (satisfactionBean.getData() != null && !satisfactionBean.getData().isEmpty()) {
                        // Entries are checked in order. For example, with statuses ["1", null,
                        // "0"], the first sets the disabled "submitted" label, then the second is
                        // stored and enables "开始评分", and the loop stops. If every entry is "1",
                        // the button ends disabled.
                        for (int i = 0; i < satisfactionBean.getData().size(); i++) {
                            SatisfactionBean.DataBean dataBean = satisfactionBean.getData().get(i);
                            if (dataBean.getScoreStatus() != null && dataBean.getScoreStatus().equals("1")) {
                                //已完成
                                setTextType("本次评分已提交", false);
                            } else {
                                //开始评分
                                mDataBean = dataBean;
                                setTextType("开始评分", true);
                                // The break makes the first unscored questionnaire the one the
                                // button opens.
                                break;
                            }
                        }
                    } else {
                        //评分未开始
                        setTextType("评分未开始", false);
                    }
                } else {
                    //评分未开始
                    setTextType("评分未开始", false);
                }
            } else {
                //评分未开始
                setTextType("评分未开始", false);
            }
            LogUtils.e("我的满意度状态: " + json);
        }, errorMsg -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        }, () -> {
            if (isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        });
    }

    /*设置评分按钮状态*/
    private void setTextType(String content, boolean flag) {
        // The enabled flag is what blocks taps in the submitted and not-started states.
        mTvSatisfactionStart.setText(content);
        mTvSatisfactionStart.setEnabled(flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the status request tag is cancelled here; the content callbacks rely on their
        // isFinishing checks.
        OkGoUtils.getInstance().cancel("SATISFACTION_SURVEY");
    }
}
