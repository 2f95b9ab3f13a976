/*
 * Shows a map around the user's own position, with an institution's name and address taken from
 * the intent extras. The activity is its own location source: enabling my-location makes the map
 * call activate. Activate starts a single high-accuracy fix, and the result comes back through
 * onLocationChanged to the map's listener. Each lifecycle callback is forwarded to the MapView,
 * and deactivate releases the location client on teardown.
 */
package com.caldanor.vista.ah.module.military.military.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

/**
 * 军休所地图: the map around the user (my location shown) with the institution's name and address,
 * opened from the address of an institution's details. Extras: name, address.
 */
public class MilitaryRetreatActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private AMap aMap;
    /**
     * Created lazily in activate and set back to null in deactivate, so at most one client exists
     * at a time.
     */
    private AMapLocationClient locationClient;
    /**
     * Handed in by the map in activate and cleared in deactivate; results arriving while it is
     * null are dropped.
     */
    private OnLocationChangedListener onLocationChangedListener;

    @Override
    public int initLayout() {
        return R.layout.activity_military_retreat;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        String address = getIntent().getStringExtra("address");
        tvTitle.setText("军休所地图");
        tvName.setText(TextUtil.isEmptyConvert(name));
        tvAddress.setText(TextUtil.isEmptyConvert(address));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map calls below use mapView, so it must already be bound when the base class's
        // onCreate returns.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // The source must be registered before my-location is switched on, because switching it on
        // is what makes the map call activate on this source.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once-only: the client reports one result and stops, so a failed first attempt leaves
            // no position on the map until the source is activated again.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        onLocationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Nulling it lets a later activate build a fresh client and makes a second deactivate,
            // such as the one in onDestroy, do nothing.
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only successful fixes reach the map; a null result or any non-success error code is
        // ignored.
        if (onLocationChangedListener != null && aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            onLocationChangedListener.onLocationChanged(aMapLocation);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each of these lifecycle calls forwarded from the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the location client even if the map has not called deactivate; the null check
        // makes a repeated call harmless.
        deactivate();
    }
}
