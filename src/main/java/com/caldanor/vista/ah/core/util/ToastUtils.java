/*
 * Shows centred toasts with a custom layout through one lazily created, process-wide instance,
 * plus two variants that use the platform's standard toast. init must be called with a Context
 * before any display method, because every toast is inflated or created from that stored context.
 * The custom-layout methods share one Toast object and only swap its text after the first call.
 * The quick-close method reuses its own static Toast on the main thread, so rapid messages replace
 * each other.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.vista.ah.R;

public class ToastUtils {
    /**
     * Bound to the main looper so that displayToastWithQuickClose can touch the toast from its
     * background thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static ToastUtils toastUtils;
    private static Toast quickCloseToast = null;
    private static Object synObj = new Object();
    private Context context;
    private Toast toast;

    /**
     * Double-checked locking builds the single instance on first use; the class lock is taken only
     * while the instance is still null.
     */
    public static ToastUtils getInstance() {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                if (toastUtils == null) {
                    toastUtils = new ToastUtils();
                }
            }
        }
        return toastUtils;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Toast toast(String str) {
        return displayToastShort(str);
    }

    public Toast toastLong(String str) {
        return displayToastShortLong(str);
    }

    public Toast  displayToastShortLong(String str) {
        // The first call inflates layout_toast and sets gravity and duration. Later calls skip
        // this branch and change only the text of the existing view, so the same Toast object is
        // shown again.
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            toast = new Toast(context);
            toast.setView(view);
            TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
            tv_toast.setText(str);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            TextView tv_toast = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv_toast.setText(str);
        }
        toast.show();
        return toast;
    }

    public Toast displayToastShort(String str) {
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            toast = new Toast(context);
            toast.setView(view);
            TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
            tv_toast.setText(str);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            TextView tv_toast = (TextView) toast.getView().findViewById(R.id.tv_toast);
            tv_toast.setText(str);
        }
        toast.show();
        return toast;
    }


    /**
     * Builds a fresh standard toast on each call instead of reusing the shared one.
     */
    public void displayToastLong(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * The new thread only posts to the main handler; quickCloseToast is reused and updated in place, so a
     * newer message replaces the one on screen instead of queuing behind it.
     */
    public void displayToastWithQuickClose(final String str) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (quickCloseToast != null) {
                                quickCloseToast.setText(str);
                                quickCloseToast.setDuration(Toast.LENGTH_SHORT);
                            } else {
                                quickCloseToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
                            }
                            quickCloseToast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
