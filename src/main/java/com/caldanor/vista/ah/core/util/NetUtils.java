/*
 * Tells whether a network can be used now, by asking ConnectivityManager for the active network
 * and checking whether it is connected.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtils {

    /**
     * True when the device has a connected network (Wi-Fi, mobile data, ...).
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and so false. A network that is still connecting is also
        // reported as unavailable.
        return info != null && info.isConnected();
    }
}
