/*
 * Shows one fixed web page in a WebView as the second tab of SearchWorkActivity, loading only when
 * a network is available and offering a retry layout otherwise. initView first sends a GET
 * request, whose reply is only logged, then configures the WebView and progress bar and loads the
 * page. It then sets a chrome client that moves full-screen video into the activity's mFrameLayout
 * in landscape, and applies the app font scale as text zoom. The request tag RECORD_SHOW links
 * initView to onDestroyView, which cancels it.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.WebViewUtils;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;

import java.util.HashMap;

public class SearchNostalgiaTheatreFragment extends LazyBaseFragment {
    /**
     * Assigned in onAttach by cast; a host that is not a SearchWorkActivity makes that cast throw,
     * and later code needs its mFrameLayout.
     */
    private SearchWorkActivity activity;
    private String link = "https://t.youku.com/yep/page/m/f4cj2l3rc6?wh_weex=true&isNeedBaseImage=1";
    /**
     * True only between a successful onShowCustomView and the next onHideCustomView of the client
     * set in initView.
     */
    public boolean isVideoFullScreen = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SearchWorkActivity) activity;
    }

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;



    public static final SearchNostalgiaTheatreFragment newInstance() {
        SearchNostalgiaTheatreFragment fragment = new SearchNostalgiaTheatreFragment();
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_nostalgia_theatre;
    }

    @Override
    public void initView() {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Fired before the page loads; neither its reply nor its failure affects the WebView.
        recordShow();

        //初始化设置
        WebViewUtils.webSetting(activity, webView, true);
        //设置进度条
        WebViewUtils.webShowProgressBar(progressBar, webView);
        loadUrl();

        webView.setWebChromeClient(new WebChromeClient() {

            // Per-client state: non-null exactly while a full-screen view is attached to the
            // activity container.
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // While one full-screen view is active, a new request is dismissed through its own
                // callback and the current view is kept.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                isVideoFullScreen = true;
                // The video is placed in the activity container and the WebView hidden behind it,
                // then the screen locks to landscape.
                activity.mFrameLayout.addView(mCustomView);
                mCustomViewCallback = callback;
                webView.setVisibility(View.GONE);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // Visibility is restored before the null check, so the page reappears even if no
                // custom view was shown.
                webView.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                isVideoFullScreen = false;
                mCustomView.setVisibility(View.GONE);
                activity.mFrameLayout.removeView(mCustomView);
                // The callback must run while the reference is still held; the screen then locks
                // to portrait whatever its orientation was before.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        });

        //字体缩放大小
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // The app font scale is stored into the resources Configuration and converted to a
        // percentage, e.g. 1.25 becomes a text zoom of 125.
        config.fontScale = MyApplication.getInstance().getFontScale();
        WebSettings settings = webView.getSettings();
        settings.setTextZoom((int) (config.fontScale * 100));

    }

    //ViewPager切换时 控制webview方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the page whenever the tab stops being visible; the null check covers calls
        // before views are bound and after onDestroy.
        super.setUserVisibleHint(isVisibleToUser);
        //不可见时重新加载
        if (!isVisibleToUser) {
            if (webView != null) {
                webView.reload();
            }

        }
    }

    /**
     * Intentionally empty; nothing is deferred to first visibility.
     */
    @Override
    protected void lazyLoad() {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment pause and resume to the WebView, and skips this once onDestroy has
        // cleared the field.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    /**
     * Hides the error and loading layouts, then loads link or shows the offline layout. Its click
     * handler reloads when the network is back, or shows a check-settings toast while still
     * offline.
     */
    private void loadUrl() {
        //隐藏错误页面
        hidePageLayout();
        //隐藏加载页面
        hideLoadingLayout();

        if (checkNetWorkState(activity)) {
            webView.loadUrl(link);

        } else {
            showNetLayout(new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    if (NetUtils.isNetworkAvailable(activity)) {
                        hidePageLayout();
                        loadUrl();
                    } else {
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }
            });
        }
    }


    private static boolean checkNetWorkState(Context mContext) {

        // Simply mirrors NetUtils.isNetworkAvailable for the context passed in.
        boolean isNetConnect = NetUtils.isNetworkAvailable(mContext);

        if (!isNetConnect) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading a blank page halts the current page before the field is nulled; no destroy
            // call is made on the WebView.
            webView.loadUrl("about:blank");
            webView = null;
        }

        // The progress bar lives in a static WebViewUtils field, so destroying it here affects
        // every screen that uses that field.
        if (WebViewUtils.slowlyProgressBar != null) {
            WebViewUtils.slowlyProgressBar.destroy();
            WebViewUtils.slowlyProgressBar = null;
        }
        super.onDestroy();
    }

    /**
     * 监听返回键, 按下返回键视为返回网页上一页, 而不是退出浏览器 (点击返回按钮监听)
     */
    public boolean onBackPress() {
        // A true result tells the caller to handle back itself; false means the press went back
        // one page. This needs a non-null webView, so it is valid only after initView and before
        // onDestroy.
        if (webView.canGoBack()) {//返回键退回
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    private void recordShow(){
        // GET with empty parameters under tag RECORD_SHOW; only success does anything, logging the
        // body at error level.
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/getNostalgicTheatre";
        HashMap<String, Object> params = new HashMap<>();
        OkGoUtils.getInstance().Get(url, "RECORD_SHOW", null, params, new OkGoUtils.OkGoPreCallBack() {
            @Override
            public void onBefore() {

            }
        }, new OkGoUtils.OkGoCallBack() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("埋点统计 "+json);
            }
        }, new OkGoUtils.OkGoErrorCallBack() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.OkGoNetCallBack() {
            @Override
            public void onFinish() {

            }
        }, new OkGoUtils.OkGoNoPermission() {
            @Override
            public void onNoPermission() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling by tag stops late callbacks from the tracking request once the view is
        // destroyed.
        OkGoUtils.getInstance().cancel("RECORD_SHOW");
    }

}
