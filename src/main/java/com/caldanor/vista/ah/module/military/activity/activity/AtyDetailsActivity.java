/*
 * Shows the details screen for one activity whose id arrives in the Intent. It fetches the
 * activity and fills in the title, time span, read and like counters, an HTML body in a WebView,
 * and a sign-up button set from the run status and the user's sign-up status. At start it sends
 * three requests without waiting on one another: details, collect state and praise state. A detail
 * success also reports a view. Collect and praise flip their icon at once and then post the new
 * state, and outcomes go back to the caller as result codes.
 */
package com.caldanor.vista.ah.module.military.activity.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.military.activity.bean.ActivityDetailsBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AtyDetailsActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife to ids in the layout returned by initLayout; the click handler
     * below is bound the same way.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title_str)
    TextView tvTitleStr;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_favor_count)
    TextView tvFavorCount;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    private String activityId = "";
    /**
     * Sign-up record id; only set when the details show the user already signed up, and then sent
     * so the input screen opens that record.
     */
    private String recordId = "";
    private String type = "recup";//活动

    /**
     * Sign-up status as a string: "0" means signed up and "1" means not. It picks both the button
     * look and the tv_submit click branch; any other value makes that click do nothing.
     */
    private String status = "";
    /**
     * Local collect and praise flags. The state requests set them first, each tap flips them, and
     * doCollection and doPraise read them to build the status they send.
     */
    private boolean collectState = false;
    private boolean praiseState = false;
    /**
     * Overwritten in initView by the Intent extra; only the exact string "1" hides the content, so
     * a missing extra (null) counts as not deleted.
     */
    private String deleted = "0";

    /**
     * Loading dialog shown in initView. Every branch that ends without loading a page dismisses it
     * itself; otherwise onPageFinished does.
     */
    private ProgressDialog dialog;

    /**
     * Debounce state for the collect icon: cnt counts timer ticks, and timer1/task are the pending
     * timer. All three are reset together after each fire or restart.
     */
    private int cnt;
    private Timer timer1;
    private TimerTask task;

    /**
     * Title sent along with collect and praise posts; filled from the details, where a null title
     * becomes the text "null" through string concatenation.
     */
    private String itemTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_aty_details;
    }

    @Override
    public void initView() {
        // The dialog is shown before the deleted check, so the removed-activity branch must
        // dismiss it too.
        dialog = new ProgressDialog(mContext);
        dialog.show(this, "", true, null);
        tvTitle.setText("活动详情");
        activityId = getIntent().getStringExtra("activityId");
        deleted = getIntent().getStringExtra("deleted");
        // A deleted activity shows the empty page and sends no requests at all, so the state icons
        // keep their layout defaults.
        if ("1".equals(deleted)) {
            showPageLayout(R.drawable.icon_empty_other, "该活动已下架", false);
            if (dialog != null) {
                dialog.dialogDismiss();
            }
        } else {
            // Requests start before the WebView client is set. The page only loads from loadData
            // inside the detail success callback.
            WebViewUtils.webSetting(mContext, webView, true);
            initData();
            initCollectState();
            initPraiseState();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links inside the body open in this same WebView; returning true stops the
                    // system from passing the URL to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    // Image sizing runs after each page finish, because the script needs the img
                    // elements to exist in the loaded DOM.
                    imgReset();
                    super.onPageFinished(view, url);
                }
            });
        }
    }

    /**
     * Loads the details with the activity id as query parameter id, tagged
     * RECUPERATION_ACTIVITY_DETAILS so onDestroy can cancel it. Each callback first checks
     * isFinishing so a late response does not touch a closing screen.
     */
    private void initData() {
        // With no id, only a toast appears and no request is made.
        if (TextUtil.isEmpty(activityId)) {
            ToastUtils.getInstance().toast("暂无数据");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", activityId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getActivtyInfo", "RECUPERATION_ACTIVITY_DETAILS", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                // The view is reported on any successful response, before the body is parsed or
                // its code is checked.
                addBrowsing();
                hidePageLayout();
                ActivityDetailsBean bean = new Gson().fromJson(result, ActivityDetailsBean.class);
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        ActivityDetailsBean.DataBean data = bean.getData();
                        // Prefixing "" turns status of any type into text, so a numeric 0 and a
                        // string "0" both match; a null status becomes "null" and falls to the
                        // display branch.
                        if ("0".equals("" + data.getStatus())) {
                            showPageLayout(R.drawable.icon_empty_other, "该活动已下架", false);
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            // An unlisted activity also hides the collect icon, but the praise
                            // icon stays.
                            ivCollect.setVisibility(View.GONE);
                        } else {
                            tvTitleStr.setText(TextUtil.isEmptyConvert(data.getTitle()));
                            tvCreateTime.setText("发布于 " + TextUtil.isEmptyConvert(data.getCreateTime()));
                            tvTime.setText(TextUtil.isEmptyConvert(data.getStartTime()) + " - " + TextUtil.isEmptyConvert(data.getEndTime()));
                            // Only a non-empty body is loaded; otherwise the WebView is hidden and
                            // the dialog closed here, since onPageFinished will never run.
                            if (!TextUtil.isEmpty(data.getContent())) {
                                webView.setVisibility(View.VISIBLE);
                                loadData(data.getContent());
                            }else{
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                webView.setVisibility(View.GONE);
                            }
                            if (TextUtil.isEmpty(data.getVisitation())) {
                                tvReadCount.setText("1");
                            } else {
                                // The shown read count is the server count plus one, which counts
                                // this view: "41" shows as "42". The value must be a decimal
                                // integer string for Integer.parseInt.
                                tvReadCount.setText((Integer.parseInt(data.getVisitation()) + 1) + "");
                            }
                            // An empty like count is shown as "1" rather than being parsed.
                            if (TextUtil.isEmpty(data.getPraisePoints())) {
                                tvFavorCount.setText("1");
                            } else {
                                tvFavorCount.setText(data.getPraisePoints());
                            }
                            itemTitle = data.getTitle()+"";
                            //获取当前报名状态
                            if (data.getRecordStatus() == null) {
                                status = "1";//未报名
                            } else {
                                status = String.valueOf(data.getRecordStatus());
                            }
                            //获取当前活动运行状态
                            int runStatus = data.getRunStatus();
                            // Button rules by run status. When not started, it is grey and not
                            // clickable. In progress, a user who signed up gets grey "signed up",
                            // clickable to view the record; others get red "sign up". When
                            // finished, a user who signed up can still view the record, while
                            // others see a grey, unclickable "ended". Other run values leave the
                            // button as laid out.
                            switch (runStatus) {
                                case 1://未开始
                                    tvSubmit.setVisibility(View.VISIBLE);
                                    tvSubmit.setText("立即报名");
                                    tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                    tvSubmit.setClickable(false);
                                    break;
                                case 2://进行中
                                    if ("0".equals(status)) {
                                        tvSubmit.setVisibility(View.VISIBLE);
                                        tvSubmit.setText("已报名");
                                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                        // recordId is captured only in the signed-up branches,
                                        // which are the only ones where the tv_submit click uses
                                        // it.
                                        recordId = data.getRecordId();
                                        tvSubmit.setClickable(true);
                                    } else {
                                        tvSubmit.setVisibility(View.VISIBLE);
                                        tvSubmit.setText("立即报名");
                                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.red_e60012));
                                        tvSubmit.setClickable(true);
                                    }
                                    break;
                                case 3://已完成
                                    if ("0".equals(status)) {
                                        tvSubmit.setVisibility(View.VISIBLE);
                                        tvSubmit.setText("已报名");
                                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                                        recordId = data.getRecordId();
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
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        status = "1";//未报名
                        tvSubmit.setVisibility(View.VISIBLE);
                        tvSubmit.setText("立即报名");
                        tvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_cccccc));
                        tvSubmit.setClickable(false);
                    }

                }else if (bean!=null && !"P00000".equals(bean.getCode())){
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    ToastUtils.getInstance().toast(bean.getMsg()+"");
                }else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // On network failure a retry view appears; tapping it reopens the dialog and calls
                // initData again from the start.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(AtyDetailsActivity.this, "", true, null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // On a token error the same detail request is issued again.
                initData();
            }
        });
    }

    private void loadData(String content) {
        // The HTML fragment is rendered as is, with a null base URL and history. Its declared
        // UTF-8 encoding keeps the Chinese text intact.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.tv_submit, R.id.iv_favor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.iv_collect:
            	// Collect needs both a network and a login; without a login it opens LoginActivity
            	// for a result, with from=activity.
            	if(NetUtils.isNetworkAvailable(mContext)) {
                    if (UserInfoManager.getLoginState(mContext)) {
                        //约1秒后提交收藏状态，连续点击时重新计时
                        if (timer1 == null && task == null && cnt == 0) {
                            cnt = 0;
                            timer1 = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the timer's own thread; posting to the UI
                                    // thread keeps cnt, the timer fields and the views on the main
                                    // thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                task.cancel();
                                                timer1.cancel();
                                                timer1 = null;
                                                task = null;
                                                // doCollection runs after the timer fields are
                                                // cleared, so the next tap starts a new timer in the
                                                // first branch.
                                                doCollection();
                                            }
                                        }
                                    });
                                }
                            };
                            timer1.schedule(task, 0, 1000);
                        } else {
                            if (task != null) task.cancel();
                            if (timer1 != null) timer1.cancel();
                            timer1 = null;
                            task = null;
                            cnt = 0;
                            timer1 = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cnt++;
                                            if (cnt >= 2) {
                                                cnt = 0;
                                                if (task != null) {
                                                    task.cancel();
                                                    timer1.cancel();
                                                    timer1 = null;
                                                    task = null;
                                                }
                                                doCollection();
                                            }
                                        }
                                    });
                                }
                            };
                            timer1.schedule(task, 0, 1000);
                        }
                        // The icon and collectState flip right away, after scheduling. The delayed
                        // post reads collectState when it fires, so it sends the final state: two
                        // taps within a second send the original state back.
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
                }
                break;
            case R.id.tv_submit:
                Map<String, Object> map = new HashMap<>();
                // Signed up opens the input screen in view mode with the record id and activity
                // name. Not signed up opens it in sign-up mode with the activity id. Both use the
                // same type and wait for a result.
                switch (status) {
                    case "0"://已报名
                        map.put("status", "0");//查看报名资料
                        map.put("id", recordId);
                        map.put("activityName", tvTitleStr.getText() + "");
                        map.put("type", "recreation_type");
                        startAtyForResult(AtyInputDataActivity.class, map);
                        break;
                    case "1"://未报名
                        map.put("status", "1");
                        map.put("id", activityId);
                        map.put("type", "recreation_type");
                        startAtyForResult(AtyInputDataActivity.class, map);
                        break;
                }
                break;
            case R.id.iv_favor:
                if(NetUtils.isNetworkAvailable(mContext)) {
                    if (UserInfoManager.getLoginState(mContext)) {
                        // Unlike collect, praise is not debounced; each tap flips the icon and
                        // posts at once.
                        if (!praiseState) {
                            ivFavor.setImageResource(R.drawable.icon_favor_checked);
                            praiseState = true;
                        } else {
                            ivFavor.setImageResource(R.drawable.icon_favor_uncheck);
                            praiseState = false;
                        }
                        doPraise();
                    } else {
                        Map<String, Object> praiseStateRequest = new HashMap<>();
                        praiseStateRequest.put("from", "activity");
                        startAtyForResult(LoginActivity.class, praiseStateRequest);
                    }
                } else {
                    ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from a child screen, such as sign-up, is passed up as 1000 and this screen
        // closes. Android keeps only the last setResult, so this overrides any collect or praise
        // result set before.
        if (resultCode == 1001) {
            setResult(1000);
            finishAty();
        }
    }


    /**
     * Asks whether the user has collected this item. Failures leave the icon and flag as they are,
     * and a non-success response counts as not collected.
     */
    private void initCollectState() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "recuperation");
        map.put("operationType", "collect");
        map.put("itemId", activityId);
        // Shares the tag GET_FAVOR_COLLECTION_STATE with initPraiseState, so one cancel in
        // onDestroy covers both queries.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/", "GET_FAVOR_COLLECTION_STATE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                NormalBoolBean bean = new Gson().fromJson(result, NormalBoolBean.class);
                if (bean != null && "P00000".equals(bean.getCode())) {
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
                if (isFinishing()) return;
                // A token error repeats the same state query.
                initCollectState();
            }
        });
    }

    /**
     * Posts the collect state as status "1" for collected and "0" for not, along with the item id
     * and title. Success sets result 1000, or 1033 with the activity id on un-collect.
     */
    private void doCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", activityId);
        map.put("itemTitle", itemTitle);
        map.put("bigType", "activity");
        map.put("type", "recuperation");
        map.put("operationType", "collect");
        // collectState has already been flipped by the taps, so this sends the state the user
        // ended on.
        map.put("status", collectState ? "1" : "0");
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/praise/single/", "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (collectState) {
                        ToastUtils.getInstance().toast("收藏成功");
                        setResult(1000);
                    } else {
                        ToastUtils.getInstance().toast("取消收藏成功");
                        Intent intent = new Intent();
                        intent.putExtra("activityId", activityId);
                        setResult(1033, intent);
                    }
                } else {
                    ToastUtils.getInstance().toast("收藏失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                // Server errors show the message given by the error callback; network errors here
                // are silent, and the icon keeps its flipped state.
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                doCollection();
            }
        });
    }


    /**
     * Same query as initCollectState with operationType praise; it drives ivFavor and praiseState
     * the same way.
     */
    private void initPraiseState() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "recuperation");
        map.put("operationType", "praise");
        map.put("itemId", activityId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/", "GET_FAVOR_COLLECTION_STATE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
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

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                initPraiseState();
            }
        });
    }

    /**
     * Posts the praise state under the same tag as doCollection. Success on un-praise sets result
     * 1033 with no Intent data, unlike un-collect.
     */
    private void doPraise() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", activityId);
        map.put("itemTitle", itemTitle);
        map.put("bigType", "activity");
        map.put("type", "recuperation");
        // doPraise is called after praiseState flips, so this sends the state the user wants
        // now.
        map.put("status", praiseState ? "1" : "0");
        map.put("operationType", "praise");
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/praise/single/", "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (praiseState) {
                        ToastUtils.getInstance().toast("点赞成功");
                    } else {
                        ToastUtils.getInstance().toast("取消点赞成功");
                        // This result replaces any result set earlier by a collect post, since
                        // only the last call is kept.
                        setResult(1033);
                    }
                } else {
                    ToastUtils.getInstance().toast("点赞失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) return;
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                doPraise();
            }
        });
    }

    /**
     * Injected script that sets every img to max-width 100% and height auto, so wide images scale
     * down to the WebView width and keep their aspect ratio.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Reports one view of this item by putting the type and activity id into the request path with
     * no parameters. All outcomes are ignored except a token error, which retries.
     */
    private void addBrowsing() {
        Map<String, Object> map = new HashMap<>();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/push/" + "recuperation/" + activityId, "ADD_BROWING", null, map, new OkGoUtils.onLoadingPage() {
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
                if (isFinishing()) return;
                addBrowsing();
            }
        });
    }

    /**
     * Cancels by tag every request this screen can start; the two state queries and the two posts
     * each share one tag, so four cancels cover all six request kinds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("RECUPERATION_ACTIVITY_DETAILS");
        OkGoUtils.getInstance().cancel("GET_FAVOR_COLLECTION_STATE");
        OkGoUtils.getInstance().cancel("SUBMIT_FAVOR_COLLECTION_SINGLE");
        OkGoUtils.getInstance().cancel("ADD_BROWING");
    }
}
