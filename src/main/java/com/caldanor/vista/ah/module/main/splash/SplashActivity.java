/*
 * Fires two client-credentials token requests and, at the same moment, schedules the switch to
 * MainActivity on the main looper. The switch does not wait for either reply. A token that arrives
 * after the splash has closed is still stored; one that never arrives is simply missing. onDestroy
 * removes the pending switch, so a splash that closes early never opens the main screen.
 */
package com.caldanor.vista.ah.module.main.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.UserDataBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：显示时取游客 token 和服务 token，片刻后进入主界面
 */
public class SplashActivity extends BaseNoBarActivity {

    /** 启动页显示时长（毫秒） */
    private static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens the main screen and finishes the splash, so back does not return here.
     */
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startAty(MainActivity.class);
            finishAty();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        getClientToken(ApiManager.GET_USER_TOKEN, "GET_USER_TOKEN");
        getClientToken(ApiManager.GETSERVICETOKEN, "GETSERVICETOKEN");
        handler.postDelayed(openMain, SPLASH_DELAY);
    }

    /**
     * 取不带用户的客户端 token（GET_USER_TOKEN 存为游客 token，GETSERVICETOKEN 存为服务 token）；取不到也照常进入主界面
     */
    private void getClientToken(final String url, String tag) {
        // The application context outlives this activity, so tokens can still be stored after the
        // splash has finished.
        final Context context = getApplicationContext();
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        OkGoUtils.getInstance().UserPost(url, tag, null, params, null, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                UserDataBean bean = null;
                try {
                    // A reply that does not parse as UserDataBean leaves bean null and is treated
                    // like a reply with no token.
                    bean = new Gson().fromJson(json, UserDataBean.class);
                } catch (Exception e) {
                }
                if (bean == null || TextUtil.isEmpty(bean.getAccess_token())) {
                    return;
                }
                // The url decides where the token goes; any url other than GET_USER_TOKEN is
                // stored as the service token.
                if (ApiManager.GET_USER_TOKEN.equals(url)) {
                    UserInfoManager.setVisitUserToken(context, bean.getAccess_token());
                } else {
                    UserInfoManager.setServiceToken(context, bean.getAccess_token());
                }
            }
        }, null, null, null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
