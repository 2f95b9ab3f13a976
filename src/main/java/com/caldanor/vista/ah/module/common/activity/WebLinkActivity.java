/*
 * Shows a web page in a WebView with an optional title bar that offers back, close, share and
 * collect actions, all set by intent extras read in initView. initWebView sets up the view, sends
 * schemes other than http and https to other apps, and passes the page's progress and title to the
 * bar. Back navigation goes through the page history before it closes the page. A collect click
 * flips collectState at once; doCollection then sends the new value, and collectFailed flips it
 * back if sending fails. initCollectState loads the stored state once the user is logged in.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ShareUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.NormalBoolBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页界面：加载 link 并显示标题。
 * <p>
 * 参数：link 网址；titleName 标题（为空时用网页自己的标题）；hasTitle 是否显示标题栏；hasClose 是否显示“关闭”
 * （返回键先在网页内后退）；hasShare 分享到微信；hasCollect 收藏，与收藏相关的 itemId / itemTitle / type / bigType，
 * isCollect 为 "1" 表示已收藏；picUrl 分享时的缩略图。
 * 收藏成功返回 1000，取消收藏返回 1033（带 itemId），与原生详情页相同。
 */
public class WebLinkActivity extends BaseActivity {

    protected WebView webView;
    protected TextView tvTitle;
    private ProgressBar progressBar;
    private ImageView ivCollect;

    protected String link;
    protected String titleName;
    private String itemId;
    private String itemTitle;
    private String type;
    private String bigType;
    private String picUrl;
    private boolean hasShare;
    private boolean hasCollect;
    private boolean hasTitle;
    private boolean hasClose;

    /** 当前是否已收藏 */
    private boolean collectState = false;

    @Override
    public int initLayout() {
        return R.layout.activity_web_link;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        titleName = intent.getStringExtra("titleName");
        // These four values may arrive as numbers, so stringExtra turns any stored value into
        // text; link, titleName and picUrl must be passed as strings.
        itemId = stringExtra("itemId");
        itemTitle = stringExtra("itemTitle");
        type = stringExtra("type");
        bigType = stringExtra("bigType");
        picUrl = intent.getStringExtra("picUrl");
        hasShare = intent.getBooleanExtra("hasShare", false);
        hasCollect = intent.getBooleanExtra("hasCollect", false);
        hasTitle = intent.getBooleanExtra("hasTitle", true);
        // Subclasses choose the fallback through defaultHasClose, but an explicit hasClose extra
        // still takes precedence.
        hasClose = intent.getBooleanExtra("hasClose", defaultHasClose());
        // Only the text "1", or the number 1 turned into text, marks the item as already
        // collected.
        collectState = "1".equals(stringExtra("isCollect"));

        View titleBar = findViewById(R.id.rl_web_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvClose = (TextView) findViewById(R.id.tv_web_close);
        TextView tvShare = (TextView) findViewById(R.id.tv_web_share);
        ivCollect = (ImageView) findViewById(R.id.iv_web_collect);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
        webView = (WebView) findViewById(R.id.web_link_view);

        titleBar.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // Starts with the passed title or blank; onReceivedTitle fills it in later only when no
        // title was passed.
        tvTitle.setText(titleName == null ? "" : titleName);
        ivBack.setImageResource(R.drawable.icon_arrow_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tvClose.setVisibility(hasClose ? View.VISIBLE : View.GONE);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAty();
            }
        });
        tvShare.setVisibility(hasShare ? View.VISIBLE : View.GONE);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Collecting needs both the flag and an item id, because every collect request is keyed by
        // itemId.
        boolean canCollect = hasCollect && !TextUtils.isEmpty(itemId);
        ivCollect.setVisibility(canCollect ? View.VISIBLE : View.GONE);
        showCollectState();
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });

        // The WebView is set up before the first load, so its settings and clients already apply
        // to that load.
        initWebView();
        // With no link, the page shows an empty-state layout and loads nothing.
        if (TextUtils.isEmpty(link)) {
            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
        } else {
            webView.loadUrl(link);
        }
        // A user who is not logged in keeps the isCollect value; onActivityResult fetches the
        // stored state after login.
        if (canCollect && UserInfoManager.getLoginState(mContext)) {
            initCollectState();
        }
    }

    /**
     * 未传 hasClose 时是否显示“关闭”
     */
    protected boolean defaultHasClose() {
        return false;
    }

    /**
     * 字符串参数；调用方也可能传入数字（如 itemId），统一转为字符串
     */
    private String stringExtra(String key) {
        // Returns null both when there are no extras and when the key is missing; a stored Integer
        // 42 comes back as "42".
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.get(key) == null) {
            return null;
        }
        return String.valueOf(extras.get(key));
    }

    private void initWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Follows the system font size setting: a fontScale of 1.15 gives a text zoom of 115.
        ws.setTextZoom((int) (100 * getResources().getConfiguration().fontScale));
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps http and https pages, and a null url, inside this WebView.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    // 网页链接在本页面中打开
                    return false;
                }
                // tel:、mailto: 等交给系统处理
                try {
                    // Other schemes go to any app that handles them. If none does, a toast is
                    // shown instead. Returning true in both cases stops the WebView from loading
                    // the url itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.getInstance().toast("无法打开该链接");
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again when a new page
                // starts loading.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A passed titleName always takes precedence, and a page title that starts with
                // http is not shown, so a title that is only an address never replaces the blank
                // text.
                if (TextUtils.isEmpty(titleName) && title != null && !title.startsWith("http")) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    /**
     * 网页能后退则后退，否则关闭界面
     */
    private void goBack() {
        // Both the back arrow and the back key come here, so both go through the page history
        // first and close the page only from its first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishAty();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // ------------------------------------------------------------------ 分享

    private void share() {
        ShareUtils.showShareDialog(mContext, new ShareUtils.onShareQQListener() {
            @Override
            public void onQQ() {
                ShareUtils.sharePageToQQ(link, shareTitle(), picUrl, titleName);
            }
        }, new ShareUtils.onShareWeChatFriendListener() {
            @Override
            public void onWeChatFriend() {
                shareToWx(ShareUtils.SHARE_TO_WX_FRIEND);
            }
        }, new ShareUtils.onShareWeChatSpaceListener() {
            @Override
            public void onWeChatSpace() {
                shareToWx(ShareUtils.SHARE_TO_WX_SPACE);
            }
        }, new ShareUtils.onShareWeiboListener() {
            @Override
            public void onWeibo() {
            }
        });
    }

    private String shareTitle() {
        // Uses itemTitle first, then titleName, then blank.
        return TextUtils.isEmpty(itemTitle) ? (titleName == null ? "" : titleName) : itemTitle;
    }

    private void shareToWx(int scene) {
        String description = titleName == null ? "" : titleName;
        // With no picture address, the app's share logo is used as the thumbnail.
        if (TextUtils.isEmpty(picUrl)) {
            ShareUtils.sharePageToWx(mContext, link, shareTitle(), description, R.mipmap.ic_share_logo, scene);
        } else {
            ShareUtils.sharePageToWx(mContext, link, shareTitle(), description, picUrl, scene);
        }
    }

    // ------------------------------------------------------------------ 收藏

    private void showCollectState() {
        ivCollect.setImageResource(collectState ? R.drawable.icon_collected : R.drawable.icon_uncollect);
    }

    private void onCollectClick() {
        // The network check comes before the toggle, so a click while offline changes nothing.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
            return;
        }
        if (!UserInfoManager.getLoginState(mContext)) {
            Map<String, Object> map = new HashMap<>();
            map.put("from", "activity");
            // A click while logged out opens login without toggling; the stored state is fetched
            // in onActivityResult after the user returns.
            startAtyForResult(LoginActivity.class, map);
            return;
        }
        // The icon changes at once, before the server confirms, and doCollection sends this new
        // value.
        collectState = !collectState;
        showCollectState();
        doCollection();
    }

    /**
     * 功能描述：初始化收藏状态
     */
    private void initCollectState() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("operationType", "collect");
        map.put("itemId", itemId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/records/user/isPraiseCollect/",
                "GET_FAVOR_COLLECTION_STATE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Does not update the views of a page that is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            NormalBoolBean bean = new Gson().fromJson(result, NormalBoolBean.class);
                            if (bean != null && "P00000".equals(bean.getCode())) {
                                // Only a response with code P00000 replaces the state; any other
                                // response, a parse error or a failed request leaves it as it was.
                                collectState = bean.getData();
                                showCollectState();
                            }
                        } catch (Exception e) {
                            // 收藏状态取不到时保持原状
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
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error, the same query is sent again.
                        initCollectState();
                    }
                });
    }

    /**
     * 功能描述：收藏/取消收藏
     */
    private void doCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("itemTitle", itemTitle);
        map.put("bigType", bigType);
        map.put("type", type);
        map.put("operationType", "collect");
        // status carries the state already flipped by the click: 1 to collect, 0 to remove.
        map.put("status", collectState ? "1" : "0");
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/praise/single/",
                "SUBMIT_FAVOR_COLLECTION_SINGLE", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        NormalBean bean = null;
                        try {
                            bean = new Gson().fromJson(result, NormalBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            if (collectState) {
                                ToastUtils.getInstance().toast("收藏成功");
                                // setResult only records the code; the caller receives it when
                                // this page finishes, and a later toggle overwrites it.
                                setResult(1000);
                            } else {
                                ToastUtils.getInstance().toast("取消收藏成功");
                                Intent intent = new Intent();
                                intent.putExtra("itemId", itemId);
                                setResult(1033, intent);
                            }
                        } else {
                            // Any other response, or a body that fails to parse, undoes the toggle
                            // made by the click.
                            collectFailed("收藏失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        collectFailed(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        collectFailed("网络连接不可用，请稍后重试");
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error, the submit is repeated with the current collectState.
                        doCollection();
                    }
                });
    }

    /**
     * 提交失败：恢复原来的收藏状态
     */
    private void collectFailed(String msg) {
        // Inverts the state again to restore its value from before the click, because the click
        // already flipped it once.
        collectState = !collectState;
        showCollectState();
        ToastUtils.getInstance().toast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从登录界面返回且已登录：取得本文的收藏状态
        if (ivCollect.getVisibility() == View.VISIBLE && UserInfoManager.getLoginState(mContext)) {
            initCollectState();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both tagged requests so their callbacks do not arrive after the page is gone;
        // the isFinishing checks handle callbacks that are already on their way.
        OkGoUtils.getInstance().cancel("GET_FAVOR_COLLECTION_STATE");
        OkGoUtils.getInstance().cancel("SUBMIT_FAVOR_COLLECTION_SINGLE");
        if (webView != null) {
            webView.stopLoading();
            // The WebView is stopped and destroyed before super.onDestroy runs.
            webView.destroy();
        }
        super.onDestroy();
    }
}
