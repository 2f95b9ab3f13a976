// Stand-in for the AMap location SDK (not served by any registry here): receives each fix or error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
