/*
 * Handles a click broadcast from the step library by opening a screen chosen from app state. In
 * the background, a logged-in user goes to the step page when either certification value is "1",
 * and to worker certification otherwise. A logged-out user goes to the splash screen. In the
 * foreground, only a certified user is sent to the step page; otherwise nothing is started.
 */
package com.caldanor.vista.ah.module.military.step.receiver;

import android.content.Context;
import android.content.Intent;

import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.main.splash.SplashActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.today.step.lib.BaseClickBroadcast;

/**
 * Describe:消息接收器
 */

public class StepReceiver extends BaseClickBroadcast {
    private static final String TAG = StepReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the application object to be MyApplication, whose isForeground flag
        // picks between the two branches.
        MyApplication tsApplication = (MyApplication) context.getApplicationContext();
        if (!tsApplication.isForeground()) {
            if (UserInfoManager.getLoginState(context)) {
                if ("1".equals(UserInfoManager.getCertification(context)) || "1".equals(UserInfoManager.getWorkCertification(context))) {
                    //在后台时,已认证则直接进入目标页面
                    Intent mainIntent = new Intent(context, TodayStepActivity.class);
                    // NEW_TASK is needed to start an activity from a receiver's non-activity
                    // context. CLEAR_TOP removes activities above an existing instance of the
                    // target in its task.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(context, WorkerCertificationActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }

            } else {
                //在后台且未登录时,跳转闪屏页
                Intent mainIntent = new Intent(context, SplashActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        } else {
            // Login state is not checked here; only the two certification values decide.
            if ("1".equals(UserInfoManager.getCertification(context)) || "1".equals(UserInfoManager.getWorkCertification(context))) {
                //在前台的时候进入目标页面
                Intent mainIntent = new Intent(context, TodayStepActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
    }
}
