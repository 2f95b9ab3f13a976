/*
 * Keeps the app's activities in the order they were added, so code without a Context can find the
 * screen most recently added and not yet removed.
 */
package com.caldanor.vista.ah.core.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity 创建时入栈、销毁时出栈，栈顶即当前界面
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        // Removal matches by equals anywhere in the stack; an activity that is not in it is
        // ignored.
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（栈中最后一个压入的），栈为空时返回null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // The order follows the add calls only, not which activity is visible.
        return activityStack.lastElement();
    }
}
