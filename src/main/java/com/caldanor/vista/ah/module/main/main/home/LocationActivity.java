/*
 * Lets the user pick a location on an AMap map and returns its coordinates and address to the
 * caller. Setting this activity as the map's location source makes the map call activate, which
 * starts a single high-accuracy fix; each successful fix is kept as lastLocation and
 * reverse-geocoded within 200 m. Tapping the map replaces the single marker and reverse-geocodes
 * that point instead. strAddress holds whichever reverse-geocode result arrived last, and the
 * confirm button sends the marker's or the fix's coordinates with that address as the result.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.caldanor.vista.ah.R;

public class LocationActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private OnLocationChangedListener onLocationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption;

    private GeocodeSearch geocodeSearch;

    /**
     * Last successful device fix; its coordinates are used only while no marker has been placed.
     */
    private AMapLocation lastLocation;
    /**
     * Formatted address from the latest successful reverse geocode of either the device fix or a
     * tapped point; null until one succeeds.
     */
    private String strAddress;
    private ImageView image_back;
    private TextView txt_sure;

    /**
     * The single tapped-point marker; when set, its position takes precedence over lastLocation in
     * sendLocation.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mapView = (MapView) findViewById(R.id.location_map);
        image_back = (ImageView) findViewById(R.id.image_back);
        txt_sure = (TextView) findViewById(R.id.txt_sure);
        mapView.onCreate(savedInstanceState);//必须要写

        // aMap is null on first creation, so the map and its settings are configured here once,
        // after mapView.onCreate.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setMapAttribute();
        }
        image_back.setOnClickListener(this);
        txt_sure.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy forwarded to it to manage its own
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client exists only if the map has called activate, hence the null check.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * 设置地图属性
     */
    private void setMapAttribute() {
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        uiSettings.setZoomControlsEnabled(false); // 关闭缩放控件
        uiSettings.setMyLocationButtonEnabled(false); // 关闭定位按钮
        aMap.setLocationSource(this); // 如果不设置setLocationSource(this)就无法激活定位
        aMap.setMyLocationEnabled(true);// 显示我的位置、显示定位蓝点
        // 设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置内部圆形颜色(半径范围背景颜色)
        aMap.setMyLocationStyle(myLocationStyle);
        // One geocoder serves both the fix callback and map taps, and both deliver their results
        // to onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClientOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClientOption.setOnceLocation(true);//设置为单次定位
            locationClient.setLocationOption(locationClientOption);
            // 开始定位
            locationClient.startLocation();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate has cleared the listener are ignored.
        if (onLocationChangedListener != null && aMapLocation != null) {
            // Error code 0 is AMap's success code; any other value is logged with its error info
            // and shown as a failure toast.
            if (aMapLocation.getErrorCode() == 0) {
                lastLocation = aMapLocation;
                onLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //通过经纬度找到地址，参数200f是表示获取附近范围200米内，如果未找到，返回空值。

                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            } else {
                Log.e("LocationLog", "定位失败" + aMapLocation.getErrorCode() + ":" + aMapLocation.getErrorInfo());
                Toast.makeText(getApplication(), "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 表示逆地理编码成功
        if (rCode == 1000) {
            // The address is kept without recording which point it belongs to, so a later fix or
            // tap result overwrites it.
            strAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        } else {
            Toast.makeText(getApplication(), "获取当前位置信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void deactivate() {
        // Clears the listener so onLocationChanged stops forwarding fixes, then stops and destroys
        // the client.
        onLocationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void sendLocation() {
        // Requires a successful fix or a tapped point first. Coordinates come from the tapped
        // point if there is one, otherwise from the device fix.
        if (marker == null && lastLocation == null) {
            Toast.makeText(getApplication(), "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both coordinates come from the same source, e.g. after a tap at (30.1, 120.2) those
        // values are sent even if a device fix exists.
        double latitude = marker != null ? marker.getPosition().latitude : lastLocation.getLatitude();
        double longitude = marker != null ? marker.getPosition().longitude : lastLocation.getLongitude();
        Log.e("LocationTest", "测试经纬度-==---==" + latitude + "===="+ longitude + "====" + strAddress);
        // The launching intent is reused as the result, so its original extras travel back
        // alongside latitude, longitude and address.
        Intent intent = getIntent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", strAddress);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Removing the old marker keeps at most one on the map, so only the latest tap counts.
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        // 设置标记图标
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map));
        // 绑定定位的位置 是经纬度
        options.position(latLng);
        // 把标签添加到地图上
        marker = aMap.addMarker(options);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //通过经纬度找到地址，参数200f是表示获取附近范围200米内，如果未找到，返回空值。

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onClick(View v) {
        // The confirm button returns the chosen location to the caller.
        switch (v.getId()) {
            case R.id.image_back:
                break;
            case R.id.txt_sure:
                sendLocation();
                break;
        }
    }
}
