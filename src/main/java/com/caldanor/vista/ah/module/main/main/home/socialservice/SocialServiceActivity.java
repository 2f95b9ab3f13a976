/*
 * Shows a three-column grid of service apps for a region and opens a tapped app's link in an
 * in-app web page. initView sets up the grid and pull-to-refresh and shows a progress dialog. It
 * then either requests the list at once, when a current region code is stored, or first asks the
 * AMap client for a location whose adcode is kept in mRegionCode and feeds the same request.
 * getSocialData picks the region by priority, and every request outcome dismisses the dialog and
 * then fills the adapter or shows the empty view.
 */
package com.caldanor.vista.ah.module.main.main.home.socialservice;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class SocialServiceActivity extends BaseActivity {

    @BindView(R.id.rv_social_list)
    RecyclerView mRvSocialList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_socal_refresh)
    SmartRefreshLayout mSrlSocalRefresh;

    private SocialServiceAdapter mAdapter;
    private ProgressDialog mDialog;

    /**
     * Created only by initLocation, so it stays null when a stored current region code lets the
     * request go out directly.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Adcode from the last location fix; it starts empty, so getSocialData skips it until a fix
     * arrives.
     */
    private String mRegionCode = "";

    @Override
    public int initLayout() {

        return R.layout.activity_social_service;
    }

    @Override
    public void initView() {
        // Runs first so mAdapter exists before any response callback touches it.
        initRecy();
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // The dialog must exist before getSocialData, which reads mDialog.isShowing() and later
        // calls dialogDismiss on it.
        mDialog.show(this, "", true, null);
        // Only the current region code decides whether to locate; the stored fallback region code
        // and a located adcode are weighed inside getSocialData.
        if (!isTrimEmpty(UserInfoManager.getCurrentRegionCode(mContext))) {
            getSocialData();
        } else {
            initLocation();
        }
    }

    private void initRecy() {
        // Pull-to-refresh re-runs the same request, which again picks the region code by priority.
        RecyclerUtils.getInstance().initRefresh(mSrlSocalRefresh, this::getSocialData);
        mAdapter = new SocialServiceAdapter();
        // The three columns here match the position % 3 margin rule in SocialServiceAdapter.
        RecyclerUtils.getInstance().initGridRecycler(this, mRvSocialList, 3, mAdapter, true, false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = new HashMap<>();
            SocialServiceBean.DataBean item = mAdapter.getItem(position);

            // link and titleName come from the tapped item; the remaining flags fix the web page's
            // chrome to no share or collect, with title and close shown.
            map.put("link", item.getRedirectUri());
            map.put("titleName", item.getAppName());
            map.put("hasShare", false);
            map.put("hasCollect", false);
            map.put("hasTitle", true);
            map.put("hasClose", true);
            startAty(WebLinkActivity.class, map);
        });
    }

    private void getSocialData() {
        if (mDialog.isShowing()) {
            mDialog.show(this, "", true, null);
        }
        Map<String, Object> map = new HashMap<>();
        // Region priority is current region code, then stored region code, then the located
        // adcode, then a fixed default, so regionCode is always sent. Example: with neither stored
        // code set and a fix giving an adcode, that adcode is sent.
        if (!isTrimEmpty(UserInfoManager.getCurrentRegionCode(mContext))) {
            map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        } else if (!isTrimEmpty(UserInfoManager.getRegionCode(mContext))) {
            map.put("regionCode", UserInfoManager.getRegionCode(mContext));
        } else if (!isTrimEmpty(mRegionCode)) {
            map.put("regionCode", mRegionCode);
        } else {
            map.put("regionCode", "110000");

        }


        // The tag matches the cancel in onDestroy; the first callback does nothing, and the error
        // and the two later callbacks all end in the empty view.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/queryApps", "SOCIAL_SERVICE", null, map, () -> {

        }, (result) -> {
            // Skips all UI work once the activity is closing, before the dialog or adapter is
            // touched.
            if (isFinishing()) return;
            mDialog.dialogDismiss();
            try {
                Gson gson = new Gson();
                SocialServiceBean serviceBean = gson.fromJson(result, SocialServiceBean.class);
                // Only a non-null parse whose code equals "P00000" counts as success; any other
                // code or a thrown parse exception shows the empty view.
                if (serviceBean != null && "P00000".equals(serviceBean.getCode())) {
                        // setLoadData also receives the empty layout, for a successful response
                        // that carries no items.
                        RecyclerUtils.getInstance().setLoadData(mAdapter, mRvSocialList, serviceBean.getData(), R.layout.layout_empty_view);
                } else {
                    mAdapter.setEmptyView(R.layout.layout_empty_view, ((ViewGroup) mRvSocialList.getParent()));
                }
            } catch (Exception e) {
                mAdapter.setEmptyView(R.layout.layout_empty_view, ((ViewGroup) mRvSocialList.getParent()));
            }
        }, errorStr -> {
            mDialog.dialogDismiss();
            mAdapter.setEmptyView(R.layout.layout_empty_view, ((ViewGroup) mRvSocialList.getParent()));
        }, () -> {
            mDialog.dialogDismiss();
            mAdapter.setEmptyView(R.layout.layout_empty_view, ((ViewGroup) mRvSocialList.getParent()));
        }, () -> {
            mDialog.dialogDismiss();
            mAdapter.setEmptyView(R.layout.layout_empty_view, ((ViewGroup) mRvSocialList.getParent()));
        });
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //声明定位回调监听器
        mLocationClient.setLocationListener(aMapLocation -> {
            // This adcode is sent only when neither stored region code is set, per getSocialData's
            // priority.
            mRegionCode = aMapLocation.getAdCode();
            LogUtils.e("定位城市code : " + mRegionCode);
            // Stopping on the first callback makes this a one-shot fix, so the list reloads once
            // per location start.
            mLocationClient.stopLocation();
            getSocialData();
        });
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting restarts the client with the option just set.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tagged request.
        OkGoUtils.getInstance().cancel("SOCIAL_SERVICE");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {

        finishAty();
    }


}
