/*
 * Builds a route-planning URI for AMap, Baidu Map or Tencent Map from one position map. start then
 * sends it as a VIEW intent pinned to that app's package. checkInstalledPackage lets a caller
 * offer only the apps that are present, with MAP_PACKAGES as the usual list. If the chosen app
 * cannot take the intent, start shows a toast instead.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 第三方地图导航: finds the installed map apps and starts route planning in one of them through
 * its URI scheme. The position map holds the destination as "gd_lat" / "gd_lng" (GCJ-02, the
 * coordinates AMap gives) and its name as "destination".
 */
public class MapUtils {

    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    /** The supported map apps, in the order they are preferred: AMap, Baidu, Tencent. */
    public static final String[] MAP_PACKAGES = {PACKAGE_AMAP, PACKAGE_BAIDU, PACKAGE_TENCENT};

    /**
     * The packages of the list that are installed, in the list's order.
     */
    public static List<String> checkInstalledPackage(Context context, String[] packages) {
        List<String> installed = new ArrayList<>();
        PackageManager manager = context.getPackageManager();
        for (String packageName : packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, which simply
                // leaves it out of the result.
                manager.getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    /**
     * 高德地图 route planning to the destination (driving).
     */
    public static void invokeAuToNaveMap(Context context, Map<String, String> position) {
        // Only the package name and the destination name are URI-encoded. The coordinates go in as
        // given, so they must already be plain decimal text.
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + position.get("gd_lat")
                + "&dlon=" + position.get("gd_lng")
                + "&dname=" + Uri.encode(TextUtil.isEmptyConvert(position.get("destination")))
                + "&dev=0&t=0";
        start(context, uri, PACKAGE_AMAP);
    }

    /**
     * 百度地图 route planning to the destination (driving; the coordinates are declared GCJ-02).
     */
    public static void invokeBaiDuMap(Context context, Map<String, String> position) {
        // The whole destination value, latlng and name joined by a bar, is encoded as one
        // parameter, and coord_type=gcj02 declares the coordinates as GCJ-02.
        String uri = "baidumap://map/direction?destination="
                + Uri.encode("latlng:" + position.get("gd_lat") + "," + position.get("gd_lng")
                + "|name:" + TextUtil.isEmptyConvert(position.get("destination")))
                + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(context.getPackageName());
        start(context, uri, PACKAGE_BAIDU);
    }

    /**
     * 腾讯地图 route planning to the destination (driving).
     */
    public static void invokeQQMap(Context context, Map<String, String> position) {
        // The route starts at the device's own location (fromcoord=CurrentLocation, labelled
        // 我的位置), and tocoord is written latitude first, the same order the other two apps get.
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(TextUtil.isEmptyConvert(position.get("destination")))
                + "&tocoord=" + position.get("gd_lat") + "," + position.get("gd_lng")
                + "&referer=" + Uri.encode(context.getPackageName());
        start(context, uri, PACKAGE_TENCENT);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage stops the intent from opening any other app that handles the same scheme.
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.getInstance().displayToastLong("导航前请先安装高德、百度或者腾讯地图");
        }
    }
}
