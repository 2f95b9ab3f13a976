/*
 * Process-wide setup and shared state: onCreate publishes the instance, prepares toasts, builds
 * the OkHttp client that OkGo uses for every request, registers the WeChat API object and starts
 * counting started activities. The public video-call fields are plain mutable state that other
 * screens read and write through getInstance(), and nothing here synchronises them. isForeground()
 * depends on the lifecycle callbacks registered in onCreate, so it only reflects activities
 * started after that point.
 */
package com.caldanor.vista.ah.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application：初始化网络（OkGo）、Toast、微信分享，记录前后台状态，并保存视频通话（华为 WLink）的账号信息
 */
public class MyApplication extends Application {

    /**
     * 微信开放平台的 AppID（代码中未给出，注册到微信时使用）
     */
    public static final String WX_APP_ID = "";

    /**
     * Set in onCreate; getInstance() returns null until the application object has been created.
     */
    private static MyApplication instance;

    /** 微信分享接口 */
    public IWXAPI wxapi;

    /** 视频通话：当前用户的华为账号标识，为空时先获取账号 */
    public String uuid;
    /** 视频通话：当前用户对应的管理员账号与号码 */
    public String adminAccount;
    public String adminNum;
    /** 视频通话：华为账号是否正在登录 */
    public boolean isWlinkLogining = false;
    /** 视频通话：华为账号的登录名与密码 */
    public String loginAccount;
    public String loginPassword;
    /** 视频通话：是否为视频点名（false 为视频家访） */
    public boolean mIsRollCall = false;

    /** 处于 started 状态的 Activity 个数，大于 0 即在前台 */
    private int startedActivityCount = 0;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ToastUtils.getInstance().init(this);

        // OkGoUtils reads its Context from OkGo.getInstance().getContext(), which init(this)
        // supplies here, so this must run before any request is made.
        initOkGo();

        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero or above if a stop ever arrives without its
                // matching start. Switching screens stays in the foreground: A started (1), B
                // started (2), A stopped (1).
                if (startedActivityCount > 0) {
                    startedActivityCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 网络请求：OkGoUtils → OkGo → OkHttp；服务器地址设置（系统属性 vista.server）由拦截器处理
     */
    private void initOkGo() {
        // Every call through OkGo's client passes the server interceptor and gets 30-second
        // connect, read and write limits, including token refreshes and image downloads.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(OkGoUtils.serverInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    /**
     * App 是否在前台（有可见的 Activity）
     */
    public boolean isForeground() {
        return startedActivityCount > 0;
    }

    /**
     * 当前的字体缩放比例（系统设置中的字体大小）
     */
    public float getFontScale() {
        return getResources().getConfiguration().fontScale;
    }
}
