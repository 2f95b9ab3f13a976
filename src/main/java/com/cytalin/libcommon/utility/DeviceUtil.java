/*
 * Reports network facts about the device and app: the IPv4 address when the active network is
 * Ethernet or Wi-Fi, MAC addresses read from the kernel's sysfs files for eth0 and wlan0, and
 * version strings from the package manager; it can also send a shutdown request. The methods share
 * no state beyond the log tag and can be called in any order. The getters return null when their
 * network condition is not met or when they catch an exception, which they log. The IP getters
 * need a Context for the connectivity service; the MAC getters need none.
 */
package com.cytalin.libcommon.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Enumeration;

public class DeviceUtil {

    private static String TAG = DeviceUtil.class.getSimpleName();

    /**
     * 取得网络接口 IP
     *
     * @param context
     * @return
     */
    public static String GetDeviceIP(Context context) {
        // Null is returned unless the service exists and the active network is both connected and
        // of Ethernet type; a connected Wi-Fi network gives null here and is handled by GetWlanIp.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                int networkType = networkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                    try {
                        // The scan covers every interface, not only the Ethernet one, and returns
                        // the first non-loopback IPv4 address in enumeration order, so the result
                        // may belong to another interface that is also up. IPv6 addresses are
                        // skipped.
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                             en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                                 enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() &&
                                        (inetAddress instanceof Inet4Address)) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException ex) {
                        LogUtil.e(TAG, String.format("GetDeviceIP NetworkInterface.getNetworkInterfaces失败： %s",
                                ex.getLocalizedMessage()));
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 取得网络接口 Mac 地址
     *
     * @return
     */
    public static String GetDeviceMac() {
        String macSerial = null;
        // Sysfs holds the address as one line of lowercase hex pairs with a trailing newline; trim
        // and toUpperCase turn it into uppercase colon-separated pairs with no newline.
        File eth0DeviceAdd = new File("/sys/class/net/eth0/address");
        if (eth0DeviceAdd.exists()) {
            try {
                String contents = FileUtil.readFileToString(eth0DeviceAdd, Charset.forName("UTF-8"));
                macSerial = contents.trim().toUpperCase();
            } catch (IOException ex) {
                LogUtil.e(TAG, String.format("IOException 从/sys/class/net/eth0/address读取内容失败: %s",
                        ex.getLocalizedMessage()));
            }
        }
        // Null when the file is absent, meaning there is no eth0 interface, or when the read
        // failed.
        return macSerial;
    }


    /**
     * 取得网络接口 IP
     *
     * @param context
     * @return
     */
    public static String GetWlanIp(Context context) {

        Context mContext = context;
        // Same flow as GetDeviceIP, but only a connected network of Wi-Fi type gets past the
        // checks.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                try {
                    // As in GetDeviceIP, the first non-loopback IPv4 address across all interfaces
                    // is returned, whichever interface holds it.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    LogUtil.e(TAG, String.format("GetWlanIp " +
                            "NetworkInterface.getNetworkInterfaces() " +
                            "调用失败，SocketException：%s", ex.getLocalizedMessage()));
                }
            }
        }
        return null;
    }


    /**
     * 取得网络接口 Mac 地址
     *
     * @return
     **/
    public static String GetWlanMac() {
        String macSerial = null;
        // Same parsing as GetDeviceMac, for the wlan0 interface; null when the file is missing or
        // unreadable.
        File wlan0DeviceAdd = new File("/sys/class/net/wlan0/address");
        if (wlan0DeviceAdd.exists()) {
            try {
                String contents = FileUtil.readFileToString(wlan0DeviceAdd, Charset.forName("UTF-8"));
                macSerial = contents.trim().toUpperCase();
            } catch (IOException ex) {
                LogUtil.e(TAG, String.format("IOException 从/sys/class/net/wlan0/address读取内容失败: %s",
                        ex.getLocalizedMessage()));
            }
        }
        return macSerial;
    }


    /**
     * 关机
     *
     * @param context
     **/
    public static void Shutdown(Context context) {
        // The request action is sent with the confirm extra set to false, asking for shutdown
        // without a confirmation prompt; what happens is decided by the activity that handles the
        // action.
        Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
        intent.putExtra("android.intent.extra.KEY_CONFIRM", false);
        context.startActivity(intent);
    }

    /**
     * 获取产品版本
     *
     * @param context
     * @return
     */
    public static String GetProductVersion(Context context) {
        try {
            // Returns the app's own versionName as declared in its manifest, or null if the
            // package lookup fails.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.e(TAG, ex.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 获取软件版本
     *
     * @param context
     * @return
     */
    public static String GetSoftwareVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the "releaseTime" meta-data entry; when the manifest has no meta-data or the
            // key is missing, "null" is appended.
            String releaseTime = pInfo.applicationInfo.metaData != null
                    ? pInfo.applicationInfo.metaData.getString("releaseTime") : null;
            // Example: versionName "2.1" and releaseTime "_b7" give "2.1_b7". Bundle.getString
            // also yields null when the meta-data value is not a String, for example a purely
            // numeric value stored as a number.
            String versionName = pInfo.versionName; //版本名
            return versionName + releaseTime;
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.e(TAG, ex.getLocalizedMessage());
            return null;
        }
    }
}
