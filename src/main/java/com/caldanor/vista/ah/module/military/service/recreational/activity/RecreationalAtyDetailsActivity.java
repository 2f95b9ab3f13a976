/*
 * Shows one recreational activity's details screen: it fetches the activity, renders its HTML
 * content in a WebView, and lets the user like it, bookmark it and sign up for it. initView reads
 * the Intent extras and then starts three independent requests: details, bookmark state and like
 * state. The details callback fills the text views, loads the HTML and chooses the sign-up
 * button's label, colour and clickability from runStatus and the user's record state. Likes are
 * posted right away, but bookmark clicks are held back by a short timer so that only the last
 * toggle is sent. Every request carries a tag so that onDestroy can cancel whatever is still
 * pending.
 */
package com.caldanor.vista.ah.module.military.service.recreational.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.WebViewUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.NormalBoolBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyInputDataActivity;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivityDetailsBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：活动详情
 */
public class RecreationalAtyDetailsActivity extends BaseActivity {

    //活动id
    private String activityId = "";
    /**
     * Record id from the caller; it is replaced by the server's recordId when the details show the
     * user has already signed up, and it is sent as "id" when an existing sign-up is opened.
     */
    private String recordId = "";
    private String type = "activity";
    /**
     * Starts as the caller's "status" extra, but the details response overwrites it ("1" when
     * recordState is null). On submit, "0" opens the existing sign-up and "1" starts a new one;
     * any other value, including null, takes neither case.
     */
    private String status = "";

    /**
     * Created and shown in initView; every end of the details load dismisses it, as does
     * onPageFinished once HTML has rendered.
     */
    private ProgressDialog dialog;
    @BindView(R.id.tv_title_str)
    TextView tvTitleStr;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_favor_count)
    TextView tvFavorCount;

    /**
     * rl_time and rl_read are hidden in initView and shown only after a details response with an
     * active status, so blank time and read rows never appear.
     */
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_read)
    RelativeLayout rl_read;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Mirrors the bookmark icon; it is set by initCollectState, flipped on each click, and read by
     * doCollection to pick the status sent.
     */
    private boolean collectState = false;
    /**
     * Mirrors the like icon; it is set by initPraiseState, flipped on each click, and read by
     * doPraise.
     */
    private boolean praiseState = false;
    /**
     * Filled only by a successful details response and sent with like and bookmark POSTs; it stays
     * null if the user taps one of those before the details arrive.
     */
    private String itemTitle;
    /**
     * Replaced by the "deleted" extra in initView; only "1" changes behaviour, and a missing extra
     * (null) takes the normal path.
     */
    private String deleted = "0";

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int initLayout() {
        return R.layout.activity_aty_details;
    }

    /**
     * Reads the Intent extras, then either shows a taken-down page or configures the WebView and
     * starts the details, bookmark-state and like-state requests. Their responses arrive
     * separately and in no fixed order.
     */
    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        // The loading dialog goes up before any early return, so every branch below must dismiss
        // it, including the taken-down branch.
        dialog.show(mContext, null, true, null);
        tvTitle.setText("活动详情");
        rl_time.setVisibility(View.GONE);
        rl_read.setVisibility(View.GONE);
        activityId = getIntent().getStringExtra("activityId");
        recordId = getIntent().getStringExtra("recordId");
        status = getIntent().getStringExtra("status");
        deleted = getIntent().getStringExtra("deleted");
        // A "1" for deleted stops here, before the WebView is configured or any request is sent.
        // Only the bookmark icon is hidden; the like icon stays.
        if ("1".equals(deleted)) {
            showPageLayout(R.drawable.icon_error_loading, "该活动已下架", false);
            if (dialog != null)
                dialog.dialogDismiss();
            ivCollect.setVisibility(View.GONE);
            return;
        }
        // The WebView must be configured before initData, because the details callback may call
        // loadData on it.
        WebViewUtils.webSetting(mContext, webView, true);
        // The three requests are sent back to back without waiting, so a bookmark or like response
        // can land before the details.
        initData();
        initCollectState();
        initPraiseState();
        // The client is attached after the requests start, but before any HTML can load, because
        // loadData runs only from the details callback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog != null)
                    dialog.dialogDismiss();
                // The script must run after the page finishes; before that, the img elements it
                // walks may not exist yet.
                imgReset();
                super.onPageFinished(view, url);
            }

            // Loads every tapped link in this same WebView and returns true, so navigation never
            // leaves the screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Assigns the app's font scale to this Resources configuration object and turns it into a
        // WebView text zoom percentage, e.g. a scale of 1.5 gives setTextZoom(150).
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = MyApplication.getInstance().getFontScale();
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom((int) (100 * config.fontScale));
        Log.e("gao", "测试字体大小--==--" + config.fontScale);
    }

    /**
     * Fetches the activity by activityId and drives the whole screen from the response: taken-down
     * page, filled detail views, or an error toast. Its network-error retry calls it again, and
     * the token callback reissues it.
     */
    private void initData() {
        // An empty or null activityId stops here with only a toast. The loading dialog stays up,
        // since no callback will dismiss it.
        if (TextUtil.isEmpty(activityId)) {
            ToastUtils.getInstance().toast("暂无数据");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", activityId);
        /**
         * 获取活动详情
         */
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoById",
                "GET_RECREATION_ACTIVITIES_DETAILS_URL", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    // Handles a raw response body whatever its code; the body is parsed here with
                    // Gson.
                    @Override
                    public void onSuccess(String result) {
                        // Each callback returns early once the Activity is finishing, so late
                        // responses never touch views that are being torn down.
                        if (isFinishing()) {
                            return;
                        }
                        // Visit recording fires on any received body, before its code is checked,
                        // so a taken-down or failed response still counts as a visit.
                        addBrowsing();
                        hidePageLayout();
                        RecreationalActivityDetailsBean bean = new Gson().fromJson(result, RecreationalActivityDetailsBean.class);
                        // Only this code counts as success; any other code with a parsed bean
                        // shows the server's msg, and a null bean shows a generic failure toast.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData() != null) {
                                RecreationalActivityDetailsBean.DataBean dataBean = bean.getData();
                                // String concatenation lets this comparison work whatever type
                                // getStatus returns; a status of 0 shows the taken-down page in
                                // place of the content.
                                if ("0".equals(dataBean.getStatus() + "")) {
                                    showPageLayout(R.drawable.icon_empty_other, "该活动已下架", false);
                                    if (dialog != null)
                                        dialog.dialogDismiss();
                                    ivCollect.setVisibility(View.GONE);
                                } else {
                                    // isEmptyConvert wraps each field, so a null title or time
                                    // does not reach setText directly.
                                    tvTitleStr.setText(TextUtil.isEmptyConvert(dataBean.getTitle()));
                                    tvCreateTime.setText("发布于 " + TextUtil.isEmptyConvert(dataBean.getCreateTime()));
                                    tvTime.setText(TextUtil.isEmptyConvert(dataBean.getStartTime()) + " - " + TextUtil.isEmptyConvert(dataBean.getEndTime()));
                                    // With empty content the WebView is hidden and onPageFinished
                                    // never fires, so the dialog has to be dismissed here.
                                    if (!TextUtil.isEmpty(dataBean.getContent())) {
                                        webView.setVisibility(View.VISIBLE);
                                        loadData(dataBean.getContent());
                                    } else {
                                        webView.setVisibility(View.GONE);
                                        if (dialog != null)
                                            dialog.dialogDismiss();
                                    }
                                    // Shows the fetched visitation count plus one, e.g. a fetched
                                    // 40 is displayed as 41.
                                    tvReadCount.setText(String.valueOf(dataBean.getVisitation() + 1));
                                    tvFavorCount.setText(String.valueOf(dataBean.getPraisePoints()));
                                    itemTitle = dataBean.getTitle();
                                    rl_time.setVisibility(View.VISIBLE);
                                    rl_read.setVisibility(View.VISIBLE);
                                    // A null recordState counts as "1", so a user with no record
                                    // is offered a new sign-up.
                                    if (dataBean.getRecordState() == null) {
                                        status = "1";
                                    } else {
                                        status = dataBean.getRecordState() + "";
                                    }
                                    // runStatus decides the button. For 1, a grey sign-up button
                                    // that cannot be clicked. For 2, a grey signed-up button that
                                    // opens the existing record, or a red clickable sign-up
                                    // button. For 3, the same signed-up button, or a grey ended
                                    // label that cannot be clicked. Other values leave the button
                                    // as the layout defines it.
                                    switch (dataBean.getRunStatus()) {
                                        case 1:
                                            tvSubmit.setVisibility(View.VISIBLE);
                                            tvSubmit.setText("立即报名");
                                            tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                            tvSubmit.setClickable(false);
                                            break;
                                        case 2:
                                            if ("0".equals(status)) {
                                                tvSubmit.setVisibility(View.VISIBLE);
                                                tvSubmit.setText("已报名");
                                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                                // Only the signed-up cases copy the server's
                                                // recordId, which the "0" submit path then sends as
                                                // "id".
                                                recordId = dataBean.getRecordId();
                                                tvSubmit.setClickable(true);
                                            } else {
                                                tvSubmit.setVisibility(View.VISIBLE);
                                                tvSubmit.setText("立即报名");
                                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                                                tvSubmit.setClickable(true);
                                            }
                                            break;
                                        case 3:
                                            if ("0".equals(status)) {
                                                tvSubmit.setVisibility(View.VISIBLE);
                                                tvSubmit.setText("已报名");
                                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                                recordId = dataBean.getRecordId();
                                                tvSubmit.setClickable(true);
                                            } else {
                                                tvSubmit.setVisibility(View.VISIBLE);
                                                tvSubmit.setText("已结束");
                                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                                tvSubmit.setClickable(false);
                                            }
                                            break;

                                    }
                                }
                            } else {
                                // A success code with no data still shows a grey sign-up button
                                // that cannot be clicked, and sets status to "1".
                                if (dialog != null)
                                    dialog.dialogDismiss();
                                status = "1";
                                tvSubmit.setVisibility(View.VISIBLE);
                                tvSubmit.setText("立即报名");
                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                tvSubmit.setClickable(false);
                            }
                        } else if (bean != null && !"P00000".equals(bean.getCode())) {
                            if (dialog != null)
                                dialog.dialogDismiss();
                            ToastUtils.getInstance().toast("" + bean.getMsg());
                        } else {
                            if (dialog != null)
                                dialog.dialogDismiss();
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        // A server-side error replaces the content with an empty-state page and
                        // does not toast msg.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null)
                            dialog.dialogDismiss();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null)
                            dialog.dialogDismiss();
                        // A network failure shows a retry layout. Its click reshows the dialog and
                        // reruns only initData, not the bookmark or like queries.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(RecreationalAtyDetailsActivity.this, "", true, null);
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
                        // For a token error the whole details request is sent again by calling
                        // initData again, with no retry limit in this code.
                        initData();
                    }
                });
    }

    /**
     * Without a base URL, relative links and resource paths in the server HTML have no site to
     * resolve against.
     */
    private void loadData(String content) {
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * One handler for back, like, bookmark and submit clicks, dispatched on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_favor, R.id.iv_collect, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_favor:
                // Like and bookmark clicks check connectivity first and then login. Without login
                // they open LoginActivity and pass "from" = "activity".
                if (NetUtils.isNetworkAvailable(mContext)) {
                    if (UserInfoManager.getLoginState(mContext)) {
                        /**
                         *   点赞
                         */
                        if (!praiseState) {
                            // The icon and praiseState flip before the request is sent, so
                            // doPraise sends the new state: "1" when the item is now liked, "0"
                            // when it is not.
                            ivFavor.setImageResource(R.drawable.icon_favor_checked);
                            praiseState = true;
                        } else {
                            ivFavor.setImageResource(R.drawable.icon_favor_uncheck);
                            praiseState = false;
                        }
                        // Unlike the bookmark click there is no delay here; every tap sends its
                        // own POST.
                        doPraise();
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("from", "activity");
                        startAtyForResult(LoginActivity.class, map);
                    }
                } else {
                    ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                    return;
                }
                break;
            case R.id.iv_collect:
                if (NetUtils.isNetworkAvailable(mContext)) {
                    if (UserInfoManager.getLoginState(mContext)) {
                        /**
                         *   收藏：连续点击时重新计时，停止点击后再提交
                         */
                        if (timer1 == null && timerTask == null && cnt == 0) {
                            // The first path runs only when no timer exists and cnt is 0. It
                            // starts a task that first runs at once and then every 1000 ms.
                            cnt = 0;
                            timer1 = new Timer();
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer thread only posts to the UI thread, so cnt, the
                                    // timer fields and doCollection are used only from the main
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The first run, with no delay, makes cnt 1. The run
                                            // about 1000 ms later makes it 2, cancels and clears
                                            // the timer, and sends the bookmark. So one click
                                            // commits about one second later.
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                timerTask.cancel();
                                                timer1.cancel();
                                                timer1 = null;
                                                timerTask = null;
                                                doCollection();
                                            }
                                        }
                                    });
                                }
                            };
                            timer1.schedule(timerTask, 0, 1000);
                        } else {
                            // A click while a timer is pending cancels it, resets cnt and starts a
                            // fresh timer, so the one-second wait starts again. For example, two
                            // clicks 500 ms apart send a single POST about one second after the
                            // second click.
                            if (timerTask != null) timerTask.cancel();
                            if (timer1 != null) timer1.cancel();
                            timer1 = null;
                            timerTask = null;
                            cnt = 0;
                            timer1 = new Timer();
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                // The null check covers a pass where the fields have
                                                // already been cleared. doCollection still runs once
                                                // cnt reaches 2.
                                                if (timerTask != null) {
                                                    timerTask.cancel();
                                                    timer1.cancel();
                                                    timer1 = null;
                                                    timerTask = null;
                                                }
                                                doCollection();
                                            }
                                        }
                                    });
                                }
                            };
                            timer1.schedule(timerTask, 0, 1000);
                        }
                        // The flip runs right after scheduling and in the same click, before the
                        // posted runnable can run. So doCollection always reads the state left by
                        // the user's last click.
                        if (!collectState) {
                            ivCollect.setImageResource(R.drawable.icon_collected);
                            collectState = true;
                        } else {
                            ivCollect.setImageResource(R.drawable.icon_uncollect);
                            collectState = false;
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("from", "activity");
                        startAtyForResult(LoginActivity.class, map);
                    }
                } else {
                    ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                    return;
                }
                break;
            case R.id.tv_submit:
                // Submitting needs login first, then a work certification value of "1"; each
                // missing step shows a toast and returns.
                if (!UserInfoManager.getLoginState(mContext)) {
                    ToastUtils.getInstance().toast("登录后才可参加活动，请先登录");
                    return;
                }
                if ("1".equals(UserInfoManager.getWorkCertification(mContext))) {
                    Map<String, Object> map = new HashMap<>();
                    // Only "0" and "1" open AtyInputDataActivity. "0" passes the record id and the
                    // title shown on screen; "1" passes the activity id to start a new sign-up.
                    switch (status) {
                        case "0":
                            map.put("status", "0");
                            map.put("id", recordId);
                            map.put("activityName", tvTitleStr.getText() + "");
                            map.put("type", "activity_type");
                            startAtyForResult(AtyInputDataActivity.class, map);
                            break;
                        case "1":
                            map.put("status", "1");
                            map.put("id", activityId);
                            map.put("type", "activity_type");
                            startAtyForResult(AtyInputDataActivity.class, map);
                            break;
                    }
                } else {
                    ToastUtils.getInstance().toast("认证后才可参加活动，请先认证");
                    return;
                }
                break;
        }
    }

    /**
     * Debounce state for bookmark clicks: the pending timer, its task, and the number of ticks
     * seen since the last click.
     */
    private Timer timer1;
    private TimerTask timerTask;
    private int cnt;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For any request code, a child result of 1001 finishes this screen too and passes result
        // 1000 back to its own caller.
        if (resultCode == 1001) {
            setResult(1000);
            finishAty();
        }
    }

    /**
     * 功能描述：初始化收藏状态
     */
    private void initCollectState() {
        // Asks whether the user has bookmarked this activity and sets the icon and collectState.
        // The query shares its tag with initPraiseState and differs only in operationType.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "stylistic");
        map.put("operationType", "collect");
        map.put("itemId", activityId);
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/",
                "GET_FAVOR_COLLECTION_STATE", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBoolBean bean = new Gson().fromJson(result, NormalBoolBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            // The icon is set from the boolean data only on a success code; any
                            // other code shows the empty icon and clears collectState.
                            if (bean.getData()) {
                                ivCollect.setImageResource(R.drawable.icon_collected);
                                collectState = true;
                            } else {
                                ivCollect.setImageResource(R.drawable.icon_uncollect);
                                collectState = false;
                            }
                        } else {
                            ivCollect.setImageResource(R.drawable.icon_uncollect);
                            collectState = false;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    // Error and network-failure results leave the icon and collectState as they
                    // were, so the layout's own icon stays shown.
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // For a token error the query is sent again by calling itself, as initData
                        // does.
                        initCollectState();
                    }
                });
    }

    /**
     * 功能描述：收藏/取消收藏
     */

    private void doCollection() {
        // Posts the current collectState for this activity and reports the outcome. It is called
        // only when the bookmark timer reaches its second tick, or again for a token retry.
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", activityId);
        map.put("itemTitle", itemTitle);
        map.put("bigType", "activity");
        map.put("type", "stylistic");
        map.put("operationType", "collect");
        // The sent status is read at send time, so it is the state after the last click, not the
        // state when the timer started.
        map.put("status", collectState ? "1" : "0");
        OkGoUtils.getInstance().POST(
                "http://203.0.113.10:8001/tyjr-app-api/application/praise/single/",
                "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (collectState) {
                                ToastUtils.getInstance().toast("收藏成功");
                                // A successful bookmark sets result 1000. A successful removal
                                // sets result 1033 and puts activityId in the result Intent.
                                setResult(1000);
                            } else {
                                ToastUtils.getInstance().toast("取消收藏成功");
                                Intent intent = new Intent();
                                intent.putExtra("activityId", activityId);
                                setResult(1033, intent);
                            }
                        } else {
                            // On a failure code the icon and collectState keep the toggled value;
                            // only a toast reports it.
                            ToastUtils.getInstance().toast("收藏失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.getInstance().toast(msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    // A token retry calls doCollection directly, bypassing the timer, and reads
                    // collectState again.
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        doCollection();
                    }
                });
    }

    /**
     * 功能描述：初始化点赞状态
     */
    private void initPraiseState() {
        // Like-state query with the same parameters and tag as initCollectState but operationType
        // "praise"; it sets ivFavor and praiseState.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "stylistic");
        map.put("operationType", "praise");
        map.put("itemId", activityId);
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/",
                "GET_FAVOR_COLLECTION_STATE", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBoolBean bean = new Gson().fromJson(result, NormalBoolBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (bean.getData()) {
                                ivFavor.setImageResource(R.drawable.icon_favor_checked);
                                praiseState = true;
                            } else {
                                ivFavor.setImageResource(R.drawable.icon_favor_uncheck);
                                praiseState = false;
                            }
                        } else {
                            ivFavor.setImageResource(R.drawable.icon_favor_uncheck);
                            praiseState = false;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        initPraiseState();
                    }
                });
    }

    /**
     * Posts the toggled praiseState right after the click, with the same fields as doCollection
     * except operationType.
     */
    private void doPraise() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", activityId);
        map.put("itemTitle", itemTitle);
        map.put("bigType", "activity");
        map.put("type", "stylistic");
        map.put("status", praiseState ? "1" : "0");
        map.put("operationType", "praise");
        OkGoUtils.getInstance().POST(
                "http://203.0.113.10:8001/tyjr-app-api/application/praise/single/",
                "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (praiseState) {
                                ToastUtils.getInstance().toast("点赞成功");
                            } else {
                                ToastUtils.getInstance().toast("取消点赞成功");
                                // Only a successful unlike sets a result, 1033, with no Intent; a
                                // successful like sets no result.
                                setResult(1033);
                            }
                        } else {
                            ToastUtils.getInstance().toast("点赞失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.getInstance().toast(msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        doPraise();
                    }
                });
    }

    /**
     * 调整网页图片的大小
     */
    private void imgReset() {
        // Injects a script through a javascript: URL. It limits every img to the WebView's width
        // and sets its height to auto so the aspect ratio holds.
        String jsStr = "javascript:(function(){var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) "
                + " {var img = objs[i]; "
                + "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " + " }" + "})()";

        webView.loadUrl(jsStr);

    }

    /**
     * 功能描述：添加浏览记录
     */
    private void addBrowsing() {
        // Reports a visit by putting activityId in the request path; the map stays empty. Every
        // outcome is ignored except a token error, which calls it again.
        Map<String, Object> map = new HashMap<>();
        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/information/push/activity/" + activityId,
                "ADD_BROWING", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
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
                        if (isFinishing()) {
                            return;
                        }
                        addBrowsing();
                    }
                });
    }

    /**
     * Cancels each request tag so that responses for this screen are dropped after it is
     * destroyed. The two state queries share one tag, as do the like and bookmark POSTs, so a
     * single cancel covers each pair.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("GET_RECREATION_ACTIVITIES_DETAILS_URL");
        OkGoUtils.getInstance().cancel("GET_FAVOR_COLLECTION_STATE");
        OkGoUtils.getInstance().cancel("SUBMIT_FAVOR_COLLECTION_SINGLE");
        OkGoUtils.getInstance().cancel("GET_FAVOR_COLLECTION_STATE");
        OkGoUtils.getInstance().cancel("SUBMIT_FAVOR_COLLECTION_SINGLE");
        OkGoUtils.getInstance().cancel("ADD_BROWING");
    }
}
