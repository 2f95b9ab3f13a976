package com.caldanor.vista.ah.module.main.splash;

import android.os.Handler;
import android.os.Looper;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.common.activity.BaseNoBarActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

/**
 * 启动页：显示片刻后进入主界面
 */
public class SplashActivity extends BaseNoBarActivity {

    /** 启动页显示时长（毫秒） */
    private static final long SPLASH_DELAY = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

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
        handler.postDelayed(openMain, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
