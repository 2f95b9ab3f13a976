/*
 * Configures WebViews and handles their back navigation and loading progress for the app's
 * activities. webSetting turns on scripts, storage and location and picks a cache mode from the
 * network state. webShowProgressBar drives a progress bar from the page-start and progress
 * callbacks. webCanGoBack either steps back in the WebView history or finishes the activity. The
 * progress bar is held in one static field, so it belongs to whichever WebView set it up last.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.caldanor.vista.ah.core.view.WebViewSlowlyProgressBar;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;

public class WebViewUtils {

    /**
     * Because this field is static, it is shared by every WebView that called webShowProgressBar,
     * and the latest call replaces it.
     */
    public static WebViewSlowlyProgressBar slowlyProgressBar;

    public static void webSetting(Context mContext, WebView mWebView, boolean isCache) {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);// 设置支持javascript脚本
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);// 开启DOM storage API功能
        ws.setDatabaseEnabled(true);// 开启database storage API功能
        ws.setGeolocationEnabled(true);// 开启定位功能
        ws.setTextZoom(100);//设置文本的缩放倍数
        ws.setAllowContentAccess(true);
        // 缓存目录建议设置应用私有目录
        String dir = mContext.getFilesDir().getAbsolutePath()+"jx_cache";
        ws.setAppCachePath(dir);// 设置缓存位置
        ws.setAppCacheEnabled(true); //开启 HTML5 App Cache 功能
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        //若手机有网
        if(checkNetWorkState(mContext)){
            //允许使用缓存
            if(isCache){
                // Online with caching allowed, the normal cache rules apply; online with isCache
                // false, content is always fetched from the network. Offline, isCache is ignored
                // and cached content is preferred.
                ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            }else{
                //不加载缓存内容
                ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }else{
            //无网时优先读取本机缓存
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // setMixedContentMode exists only from Lollipop onward, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public static boolean webCanGoBack(final BaseActivity baseActivity, WebView mWebView){
        // Setting a new WebViewClient here drops any client set earlier, including the one from
        // webShowProgressBar, so its onPageStarted hook stops firing for this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        if(mWebView.canGoBack()){
            mWebView.goBack(); //goBack()表示返回webView的上一页面
        }else{
            baseActivity.finishAty();
        }
        // Always returns true, whether the WebView went back or the activity was finished.
        return true;
    }

    public static boolean webCanGoBack(final BaseNoBarActivity baseNoBarActivity, WebView mWebView){
        if(mWebView.canGoBack()){
            mWebView.goBack(); //goBack()表示返回webView的上一页面
        }else{
            baseNoBarActivity.finishAty();
        }
        return true;
    }

    public static void webShowProgressBar(ProgressBar pbProgressBar, WebView mWebView){
        slowlyProgressBar = new WebViewSlowlyProgressBar(pbProgressBar);
        mWebView.setWebViewClient(new WebViewClient(){           //覆写WebViewClient类的shouldOverrideUrlLoading
            ///中，对待一般的http请求，由WebView自身来处理。
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (slowlyProgressBar != null)
                    slowlyProgressBar.onProgressStart();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //覆写此方法使用webView为浏览器容器
                view.loadUrl(url);
                // Returning true after loading the URL in the same view keeps links inside this
                // WebView.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressChange(newProgress);
                    // At 100 the bar is destroyed and released; the null checks above and in
                    // onPageStarted then make both callbacks do nothing.
                    if (newProgress == 100) {
                        slowlyProgressBar.destroy();
                        slowlyProgressBar = null;
                    }
                }
            }
        });
    }

    /**
     * 检查网络  没网为false
     * @return 有网为true
     */
    private static boolean checkNetWorkState(Context mContext){
        // Returns the result of NetUtils.isNetworkAvailable unchanged.
        boolean result = NetUtils.isNetworkAvailable(mContext);
        if (!result) {
            return false;
        } else {
            return true;
        }
    }
}
