/*
 * Shows nearby sites on a map around the user's position. A single location fix starts a request
 * for the first ten sites in the current region, and each site returned gets a marker. The first
 * site fills a bottom card, and tapping a marker switches the card to that site. The fields carry
 * state between steps: the fix sets latitude and longitude, the response fills dataAll, and the
 * response or a marker click sets organId, contactType and the select fields that the click
 * handler reads. The MapView receives every lifecycle callback from the activity.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.MapUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.bean.EntrepreneurialBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrepreneurialBaseActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.tv_distance)
    TextView tv_distance;


    private AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * These stay 0 until a location fix succeeds, so the detail and list screens receive "0.0" if
     * they are opened before then.
     */
    private double latitude = 0;
    private double longitude = 0;
    private ProgressDialog dialog;

    /**
     * Holds the sites from the last non-empty response; a marker's z-index is an index into this
     * list.
     */
    private List<EntrepreneurialBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * These describe the site shown in the card. organId and contactType start as empty strings
     * and the select fields start as null, so navigating before any data arrives puts nulls into
     * the navigation map.
     */
    private String organId = "";
    private String contactType = "";
    private String selectLng;
    private String selectLat;
    private String selectName;


    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial_base;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);
        tvTitle.setText("创业基地");
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // the marker's z-index holds its position in dataAll
                int numPosition = (int) marker.getZIndex();
                // Fills the card with the same fields the response handler sets for the first
                // site, so the detail and navigate actions then use the tapped site.
                tv_name.setText(TextUtil.isEmptyConvert(dataAll.get(numPosition).getBaseName()));
                tv_address.setText(TextUtil.isEmptyConvert(dataAll.get(numPosition).getAddress()));
                tv_distance.setText(TextUtil.isEmptyConvert(dataAll.get(numPosition).getDistance()) + "km");
                organId = dataAll.get(numPosition).getId();
                contactType = dataAll.get(numPosition).getStationType();
                selectLng = dataAll.get(numPosition).getCoordinateX();
                selectLat = dataAll.get(numPosition).getCoordinateY();
                selectName = dataAll.get(numPosition).getBaseName();
                rl_bottom.setVisibility(View.VISIBLE);
                // Returning false leaves the click unconsumed, so the map's own marker handling
                // still runs after the card is updated.
                return false;
            }
        });
        // The marker listener is registered first, so markers added later by the response handler
        // already respond to taps.
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stops right away so only one fix is used; later location updates cannot start
                // another load.
                mLocationClient.stopLocation();
                // On a failed fix no request is sent and no dialog is shown; the user only sees a
                // toast.
                if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                    ToastUtils.getInstance().toast("定位失败");
                    return;
                }
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // The progress dialog opens only after a successful fix. Every response callback
                // below dismisses it, except the token-error callback, which sends the request
                // again instead.
                dialog = new ProgressDialog(mContext);
                dialog.show(mContext, "", true, null);
                initData();
            }
        });
        mLocationOption = new AMapLocationClientOption();
        // Uses the SignIn location purpose preset of the location client.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting restarts any request already in progress rather than adding
            // a second one.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // Asks for page 1 with a limit of 10, together with the region code and the fix just
        // obtained.
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("limit", 10);
        map.put("page", 1);

        // The tag string ties this request to the cancelTag call in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/pioneerworkList", "GET_ENTREPRENEURIAL_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Once the activity is finishing the result is ignored, so views and the dialog
                // are not touched.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                EntrepreneurialBean entrepreneurialBean = new Gson().fromJson(result, EntrepreneurialBean.class);
                // There are three outcomes: the expected code with data, another code whose
                // message is shown in a toast, and an unparseable result, which shows a generic
                // failure toast.
                if (entrepreneurialBean != null && "P00000".equals(entrepreneurialBean.getCode())) {
                    if (entrepreneurialBean.getData() != null && entrepreneurialBean.getData().getList() != null && entrepreneurialBean.getData().getList().size() > 0) {
                        // The old contents are cleared first, so marker z-indexes 0..n-1 match
                        // this response's list positions.
                        dataAll.clear();
                        dataAll.addAll(entrepreneurialBean.getData().getList());
                        for (int i = 0; i < dataAll.size(); i++) {
                            String lng = dataAll.get(i).getCoordinateX();
                            String lat = dataAll.get(i).getCoordinateY();
                            // CoordinateY is used as latitude and CoordinateX as longitude.
                            // Double.valueOf throws on a null or non-numeric string, which ends
                            // this handler before the card is filled.
                            LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
                            // zIndex(i) stores the list position; for example, the third site gets
                            // z-index 2, and clicking its marker reads dataAll.get(2).
                            aMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory
                                            .fromBitmap(BitmapFactory.decodeResource(
                                                    getResources(), R.drawable.icon_dingwei_pos)))
                                    .setFlat(true).position(latLng).zIndex(i));
                        }

                        String lng = dataAll.get(0).getCoordinateX();
                        String lat = dataAll.get(0).getCoordinateY();
                        // Centers the camera on the first site at zoom 14 with no tilt or bearing.
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(lat), Double.valueOf(lng)), 14, 0, 0));
                        aMap.moveCamera(mCameraUpdate);
                        tv_name.setText(TextUtil.isEmptyConvert(dataAll.get(0).getBaseName()));
                        tv_address.setText(TextUtil.isEmptyConvert(dataAll.get(0).getAddress()));
                        tv_distance.setText(TextUtil.isEmptyConvert(dataAll.get(0).getDistance()) + "km");
                        organId = dataAll.get(0).getId();
                        contactType = dataAll.get(0).getStationType();
                        selectLng = dataAll.get(0).getCoordinateX();
                        selectLat = dataAll.get(0).getCoordinateY();
                        selectName = dataAll.get(0).getBaseName();
                        rl_bottom.setVisibility(View.VISIBLE);
                        iv_call.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or missing list hides the card and the navigate icon.
                        rl_bottom.setVisibility(View.GONE);
                        iv_call.setVisibility(View.GONE);
                    }
                } else if (entrepreneurialBean != null && !"P00000".equals(entrepreneurialBean.getCode())) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    ToastUtils.getInstance().toast("" + entrepreneurialBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // Sends the same request again; the dialog stays open until that request ends in
                // another callback.
                initData();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_bottom, R.id.tv_list_model, R.id.iv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_bottom:
                // The detail screen gets the selected site's id and the user's own position, both
                // as strings.
                Map<String, Object> mapDetails = new HashMap<>();
                mapDetails.put("organId", organId);
                mapDetails.put("longitude", String.valueOf(longitude));
                mapDetails.put("latitude", String.valueOf(latitude));
                startAty(EntrepreneurialBaseDetailActivity.class, mapDetails);
                break;
            case R.id.tv_list_model:
                Map<String, Object> map = new HashMap<>();
                // The list screen uses the keys lat and lon, unlike the longitude and latitude
                // keys used for the detail screen.
                map.put("lat", String.valueOf(latitude));
                map.put("lon", String.valueOf(longitude));
                startAty(EntrepreneurialBaseListActivity.class, map);
                break;
            case R.id.iv_call:
                // The destination is the site from the most recently filled card, under the keys
                // that MapUtils reads.
                Map<String, String> positionMap = new HashMap<>();
                positionMap.put("gd_lat", selectLat);
                positionMap.put("gd_lng", selectLng);
                positionMap.put("destination", selectName);
                List<String> list = MapUtils.checkInstalledPackage(this, MapUtils.MAP_PACKAGES);
                if (list.size() == 0) {
                    ToastUtils.getInstance().displayToastLong("导航前请先安装高德、百度或者腾讯地图");
                } else {
                    // navigate with the first installed map app that is supported
                    for (String item : list) {
                        // The flag is reset for each package. Only the three package names below
                        // match; other entries are skipped and the loop moves on. For example,
                        // with the installed list ["x", "com.baidu.BaiduMap", "com.tencent.map"],
                        // "x" is skipped, the second entry matches and is launched, and the loop
                        // stops, so the third is never tried.
                        boolean flag = false;
                        switch (item) {
                            case "com.tencent.map":
                                MapUtils.invokeQQMap(this, positionMap);
                                flag = true;
                                break;
                            case "com.baidu.BaiduMap":
                                MapUtils.invokeBaiDuMap(this, positionMap);
                                flag = true;
                                break;
                            case "com.autonavi.minimap":
                                MapUtils.invokeAuToNaveMap(this, positionMap);
                                flag = true;
                                break;
                        }
                        // Stops after the first match, so only one navigation app is launched even
                        // if several are installed.
                        if (flag) {
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources along with the activity.
        mapView.onDestroy();
        // Cancels a request still in flight under this tag, so its callbacks should not run once
        // the activity is gone.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURIAL_URL");
    }

    @Override
    protected void onResume() {
        super.onResume();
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
}
