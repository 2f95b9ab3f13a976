// Stand-in for the AMap location SDK (not served by any registry here): asks android.location.LocationManager (last known fix, then updates from every enabled provider) and reports each fix, or an error, as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    /**
     * The fix wait uses the option's HTTP timeout, which in the AMap SDK bounds its network
     * requests instead.
     */
    private static final long UPDATE_INTERVAL = 2000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final List<LocationListener> registered = new ArrayList<>();
    private boolean started;
    private boolean gotFix;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started && !gotFix) {
                deliver(AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_TIMEOUT, "定位超时"));
                if (option.isOnceLocation()) {
                    stopLocation();
                }
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        stopLocation();
        started = true;
        gotFix = false;
        List<String> providers;
        Location last = null;
        try {
            // Every enabled provider is asked, whatever the option's location mode. The AMap SDK
            // picks its sources by that mode.
            providers = locationManager != null ? locationManager.getProviders(true) : new ArrayList<String>();
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
        } catch (SecurityException e) {
            failAndStop(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        if (last != null) {
            onFix(last);
            if (option.isOnceLocation()) {
                return;
            }
        }
        if (providers.isEmpty()) {
            if (last == null) {
                failAndStop(AMapLocation.ERROR_CODE_FAILURE_NO_PROVIDER, "定位服务未开启");
            }
            return;
        }
        try {
            for (String provider : providers) {
                LocationListener l = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onFix(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, l, Looper.getMainLooper());
                registered.add(l);
            }
        } catch (SecurityException e) {
            failAndStop(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        if (last == null) {
            // When the HTTP timeout passes with no fix, a timeout error is delivered, and a
            // once-only request stops.
            handler.postDelayed(timeout, option.getHttpTimeOut());
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            for (LocationListener l : registered) {
                locationManager.removeUpdates(l);
            }
        }
        registered.clear();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location location) {
        if (!started) {
            return;
        }
        gotFix = true;
        handler.removeCallbacks(timeout);
        AMapLocation fix = new AMapLocation(location);
        if (option.isNeedAddress()) {
            fillAddress(fix);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        deliver(fix);
    }

    /** Address and city come from android.location.Geocoder where the device has one; else they stay empty. */
    private void fillAddress(AMapLocation fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    sb.append(a.getAddressLine(i));
                }
                fix.setAddress(sb.toString());
                fix.setCity(a.getLocality() != null ? a.getLocality() : "");
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix
        }
    }

    private void failAndStop(int code, String info) {
        stopLocation();
        deliver(AMapLocation.error(code, info));
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
