/*
 * Shows the details of one activity or recuperation item fetched from the server, lets a logged-in
 * user toggle a favourite, and opens the sign-up form. initView reads the id and type from the
 * Intent, then starts two requests that run independently: initData fills the header, HTML body,
 * counters and submit button, and initCollectState sets the favourite icon. The status, recordId,
 * itemTitle and collectState fields written by those callbacks are read later by the click handler
 * and doCollection. Favourite clicks flip collectState at once and send it after a short timer.
 * onDestroy cancels all three requests by tag.
 */
package com.caldanor.vista.ah.module.main.my.aty.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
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
import com.caldanor.vista.ah.module.main.my.aty.bean.MyActivityDetailsBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyInputDataActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Detail screen started for result; it reports its own result codes back to the caller through
 * setResult in onActivityResult and doCollection.
 */
public class MyAtyDetaislActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_favor_count)
    TextView tvFavorCount;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title_str)
    TextView tvTitleStr;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_read)
    RelativeLayout rlRead;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Shown in initView before any request starts; only the initData callbacks dismiss it, and the
     * network retry shows it again.
     */
    private ProgressDialog dialog;

    private String activityId = "";  //活动Id
    /**
     * Filled only when the loaded status is "0", and sent as the form id in that case.
     */
    private String recordId = "";    //报名记录Id
    /**
     * Stays "" until the details load, so a submit click before then reaches the default branch
     * and opens nothing; after a successful load it is always "0" or "1".
     */
    private String status = "";      //报名状态

    /**
     * Raw Intent extra, sent unchanged with all three requests; only "activity" and "recuperation"
     * are mapped to other values below.
     */
    private String type = "";
    /**
     * Set from the server by initCollectState, flipped locally on each favourite click, and sent
     * by doCollection as status "1" or "0".
     */
    private boolean collectState = false;
    /**
     * Becomes "activity" or "recup" for the two known types and stays "" for any other type.
     */
    private String collType = "";
    /**
     * Null until the details load; doCollection sends it as the favourite's title.
     */
    private String itemTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_aty_detail;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        // The dialog stays up until initData gets a success, error or no-network callback.
        dialog.show(mContext, null, true, null);
        tvTitle.setText("活动详情");
        ivShare.setVisibility(View.GONE);
        ivCollect.setVisibility(View.VISIBLE);
        // Time and read rows stay hidden until a successful details response makes them visible.
        rlTime.setVisibility(View.GONE);
        rlRead.setVisibility(View.GONE);

        // May be null when the extra is missing; initData then sends no request.
        activityId = getIntent().getStringExtra("activityId");
        type = getIntent().getStringExtra("type");
        if ("activity".equals(type)) {
            collType = "activity";
        } else if ("recuperation".equals(type)) {
            collType = "recup";
        }

        // WebView settings are applied before initData, so any HTML loaded from its response uses
        // them.
        WebViewUtils.webSetting(mContext, webView,true);
        // Both requests start back to back with no ordering; either response may arrive first.
        initData();
        initCollectState();
    }

    private void initData() {
        // Without an id nothing is fetched; the toast is the only feedback.
        if (TextUtil.isEmpty(activityId)) {
            ToastUtils.getInstance().toast("暂无数据");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", activityId);
        params.put("type", type);

        // The tag string lets onDestroy cancel this request.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getActivityInfo",
                "GET_MY_ATY_DETAILS",
                null,
                params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Responses can arrive after the user has left; views are not touched once
                        // the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Clears an empty or network-error page left by an earlier failed attempt.
                        hidePageLayout();
                        MyActivityDetailsBean mMyAtyDetailsBean = new Gson().fromJson(result, MyActivityDetailsBean.class);
                        // Treated as success only when the body parses and its code equals
                        // "P00000".
                        if (mMyAtyDetailsBean != null && "P00000".equals(mMyAtyDetailsBean.getCode())) {
                            if (mMyAtyDetailsBean.getData() != null) {

                                MyActivityDetailsBean.DataBean data = mMyAtyDetailsBean.getData();
                                // Kept for doCollection, which sends the title along with the
                                // favourite.
                                itemTitle = TextUtil.isEmptyConvert(data.getTitle());
                                tvTitleStr.setText(TextUtil.isEmptyConvert(data.getTitle()));
                                tvCreateTime.setText("发布于 " + TextUtil.isEmptyConvert(data.getCreateTime()));
                                tvTime.setText(TextUtil.isEmptyConvert(data.getStartTime()) + " - " + TextUtil.isEmptyConvert(data.getEndTime()));
                                // Empty content hides the WebView instead of loading a blank page.
                                if (!TextUtil.isEmpty(data.getContent())) {
                                    webView.setVisibility(View.VISIBLE);
                                    loadData(data.getContent());
                                } else {
                                    webView.setVisibility(View.GONE);
                                }

                                // Empty counts show "0"; otherwise the value is appended to "" to
                                // get its text.
                                if (TextUtil.isEmpty(data.getVisitation())) {
                                    tvReadCount.setText("0");
                                } else {
                                    tvReadCount.setText(data.getVisitation() + "");
                                }
                                if (TextUtil.isEmpty(data.getPraisePoints())) {
                                    tvFavorCount.setText("0");
                                } else {
                                    tvFavorCount.setText(data.getPraisePoints() + "");
                                }
                                rlTime.setVisibility(View.VISIBLE);
                                rlRead.setVisibility(View.VISIBLE);

                                // Example: status 0 becomes "0" and shows the grey registered
                                // button; 1 becomes "1" and shows the red sign-up button; 2 falls
                                // to the default branch and is forced to "1".
                                if (data.getStatus() == null) {
                                    status = "1";
                                } else {
                                    status = String.valueOf(data.getStatus());
                                }
                                // After the null check above, this branch runs only if the status
                                // value prints as an empty string.
                                if (TextUtil.isEmpty(status)){
                                    status = "1";
                                    tvSubmit.setVisibility(View.VISIBLE);
                                    tvSubmit.setText("立即报名");
                                    tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                                }else {
                                    switch (status) {
                                        case "0":       //已报名
                                            tvSubmit.setVisibility(View.VISIBLE);
                                            tvSubmit.setText("已报名");
                                            tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                            // The record id is kept only in the registered case,
                                            // where the submit click needs it.
                                            recordId = data.getRecordId();
                                            break;
                                        case "1":   //未报名 立即报名
                                            tvSubmit.setVisibility(View.VISIBLE);
                                            tvSubmit.setText("立即报名");
                                            tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                                            break;
                                        default:
                                            // Unknown values are normalised to "1" so the submit
                                            // click opens the sign-up form.
                                            status = "1";
                                            tvSubmit.setVisibility(View.VISIBLE);
                                            tvSubmit.setText("立即报名");
                                            tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                                            break;
                                    }
                                }

                            } else {
                                // A success code without data still shows the sign-up button, with
                                // status "1".
                                status = "1";
                                tvSubmit.setVisibility(View.VISIBLE);
                                tvSubmit.setText("立即报名");
                                tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                            }
                        }else {
                            // A parsed body with another code shows the server message; a body
                            // that parsed to null shows a generic failure.
                            if (mMyAtyDetailsBean != null && !"P00000".equals(mMyAtyDetailsBean.getCode())) {
                                ToastUtils.getInstance().toast("" + mMyAtyDetailsBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Shows an empty page without retry; the time and read rows remain hidden.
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
                        // The network-error page offers a retry that shows the dialog again and
                        // repeats the whole request.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(MyAtyDetaislActivity.this, "", true, null);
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
                        // A token error repeats the request with the same parameters, leaving the
                        // dialog shown.
                        initData();
                    }
                });
    }

    private void loadData(String htmlStr) {
        // A null base URL makes relative links in the HTML resolve against about:blank, and the
        // body is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
    }

    @OnClick({2131296751, 2131298049})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_collect:
                // Offline clicks only show a toast; the icon and collectState are left unchanged.
                if (NetUtils.isNetworkAvailable(mContext)) {
                    // A logged-out user is sent to LoginActivity for a result instead, and the
                    // icon does not change.
                    if (UserInfoManager.getLoginState(mContext)) {
                        // 延迟提交收藏请求，连续点击时重新计时
                        if (timer1 == null && timerTask == null && cnt == 0) {
                            cnt = 0;
                            // Ticks at delay 0 and then every 1000 ms on the Timer thread: the
                            // first tick sets cnt to 1 at once, the second sets it to 2 about a
                            // second later and sends the request.
                            timer1 = new Timer();
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Moves the tick to the UI thread, so cnt and the timer fields
                                    // are changed on the same thread as the click handler.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                // Cancelling and clearing both fields lets the next
                                                // click take the first branch again.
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
                            // A click while a timer is pending cancels it and restarts the count,
                            // so the request goes out about one second after the last click.
                            // Example: clicks at 0 s and 0.5 s send once at about 1.5 s, with
                            // collectState flipped twice.
                            if (timerTask != null) {
                                timerTask.cancel();
                            }
                            if (timer1 != null) {
                                timer1.cancel();
                            }
                            timer1 = null;
                            timerTask = null;
                            cnt = 0;
                            timer1 = new Timer();
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                // The fields are cleared before doCollection runs,
                                                // so a click that arrives afterwards starts a new
                                                // timer.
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
                        // The icon and state flip immediately on each click; doCollection reads
                        // collectState only when the timer fires, so it sends the latest value.
                        if (!collectState) {
                            ivCollect.setImageResource(R.drawable.icon_collected);
                            collectState = true;
                        } else {
                            ivCollect.setImageResource(R.drawable.icon_uncollect);
                            collectState = false;
                        }
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        // Tells LoginActivity which screen asked for the login.
                        params.put("from", "activity");
                        startAtyForResult(LoginActivity.class, params);
                    }
                } else {
                    ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                }
                break;
            case R.id.tv_submit:  //立即报名 已报名
                // The form type is mapped from this screen's type; any other type sends no type
                // key.
                Map<String, Object> params = new HashMap<>();
                if ("activity".equals(type)) {
                    params.put("type", "activity_type");
                } else if ("recuperation".equals(type)) {
                    params.put("type", "recreation_type");
                }

                // Example: status "0" opens the form on the existing record with the shown title,
                // and "1" opens it on the activity id; "" opens nothing.
                switch (status) {
                    case "0":       //已报名
                        params.put("status", "0");
                        params.put("id", recordId);
                        // The title comes from the text view, so it is empty until the details
                        // have loaded.
                        params.put("activityName", String.valueOf(tvTitleStr.getText()));
                        startAtyForResult(AtyInputDataActivity.class, params);
                        break;
                    case "1":   //未报名 立即报名
                        params.put("status", "1");
                        params.put("id", activityId);
                        startAtyForResult(AtyInputDataActivity.class, params);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the form returns 1001, this screen passes 1000 to its caller and closes.
        if (resultCode == 1001) {
            setResult(1000);
            finishAty();
        }
    }

    /**
     * Timer state for the favourite delay; null while no request is pending.
     */
    private Timer timer1;
    private TimerTask timerTask;
    /**
     * Counts ticks of the current timer; it is reset to 0 whenever a timer is started or fires the
     * request.
     */
    private int cnt;

    /**
     * Asks the server whether the current user has this item collected, keyed by type, item id and
     * the "collect" operation type.
     */
    private void initCollectState() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("operationType", "collect");
        params.put("itemId", activityId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/",
                "GET_FAVOR_COLLECTION_STATE",
                null, params,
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
                        // Parsed as a boolean response; a success code sets the icon from the data
                        // flag.
                        NormalBoolBean mNormalBoolBean = new Gson().fromJson(result, NormalBoolBean.class);
                        if (mNormalBoolBean != null && "P00000".equals(mNormalBoolBean.getCode())) {
                            if (mNormalBoolBean.getData()) {
                                ivCollect.setImageResource(R.drawable.icon_collected);
                                collectState = true;
                            } else {
                                ivCollect.setImageResource(R.drawable.icon_uncollect);
                                collectState = false;
                            }
                        } else {
                            // Any other code shows the item as not collected.
                            ivCollect.setImageResource(R.drawable.icon_uncollect);
                            collectState = false;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    // Errors and missing network leave the icon and collectState as they were.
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
                        // A token error repeats the state query.
                        initCollectState();
                    }
                });
    }

    /**
     * Sends the current favourite state as one POST; called only from the timer or its own token
     * retry, after the local toggle.
     */
    private void doCollection() {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", activityId);
        params.put("itemTitle", itemTitle);
        // Both labour fields are always sent as empty strings.
        params.put("laborCode", "");
        params.put("laborName", "");
        // Example: after a click from uncollected, collectState is true and "1" is sent; another
        // click before sending makes it "0".
        params.put("status", collectState ? "1" : "0");
        params.put("type", type);
        // User id and nickname come from the stored login, which the click handler checked before
        // starting the timer.
        params.put("userId", UserInfoManager.getUserId(mContext));
        params.put("userName", UserInfoManager.getNickName(mContext));
        params.put("operationType", "collect");
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/praise/single/",
                "SUBMIT_FAVOR_COLLECTION_SINGLE",
                null, params,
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
                        NormalBean normalBean = new Gson().fromJson(result, NormalBean.class);
                        if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                            // The message is chosen from collectState at response time.
                            if (collectState) {
                                ToastUtils.getInstance().toast("收藏成功");
                            } else {
                                ToastUtils.getInstance().toast("取消收藏成功");
                                // Removing a favourite sets result 1033, which the caller receives
                                // when this screen finishes.
                                setResult(1033);
                            }
                        } else {
                            ToastUtils.getInstance().toast("收藏失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Shows the error message from OkGoUtils as given.
                        ToastUtils.getInstance().toast(msg);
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
                        // A token error resends using the field values current at retry time.
                        doCollection();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the three tagged requests so their callbacks do not run after the screen is
        // gone.
        super.onDestroy();
        //网络请求取消请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_ATY_DETAILS");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_FAVOR_COLLECTION_STATE");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "SUBMIT_FAVOR_COLLECTION_SINGLE");
    }
}
