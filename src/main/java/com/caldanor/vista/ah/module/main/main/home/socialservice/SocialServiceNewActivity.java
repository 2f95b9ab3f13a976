/*
 * Shows a two-column grid of social services fetched without a region parameter. A tap records the
 * chosen service's name and id in UserInfoManager before looking up its web address. The list
 * loads in initView, on pull-to-refresh, and whenever an EventBus MessageSocket with id 1 arrives
 * on the main thread. The activity registers with EventBus in initView and unregisters in
 * onDestroy, where the tagged request is also cancelled.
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
import com.caldanor.vista.ah.module.main.dialog.ShowBottomDialog;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialServiceNewActivity extends BaseActivity {

    @BindView(R.id.rv_social_list)
    RecyclerView mRvSocialList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_socal_refresh)
    SmartRefreshLayout mSrlSocalRefresh;
    private ShowBottomDialog showDialog;

    private SocialServiceNewAdapter mAdapter;
    private ProgressDialog mDialog;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Holds the adcode from initLocation's callback.
     */
    private String mRegionCode = "";

    @Override
    public int initLayout() {
        return R.layout.activity_social_service_new;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; without registration onGetMessage never receives
        // events.
        EventBus.getDefault().register(this);
        tvTitle.setText("社会服务");
        // The adapter must exist before getSocialData's callbacks use it.
        initRecy();
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // Shown before the request, so the callbacks' dialogDismiss has a dialog to close.
        mDialog.show(this, "", true, null);
        getSocialData();
    }

    /**
     * Delivered on the main thread, so getSocialData can touch the dialog and adapter directly;
     * any id other than 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        if (message.id == 1) {
            getSocialData();
        }
    }

    private void initRecy() {
        RecyclerUtils.getInstance().initRefresh(this.mSrlSocalRefresh, this::getSocialData);
        this.mAdapter = new SocialServiceNewAdapter(this);
        // Two columns; SocialServiceNewAdapter sets no per-column margins.
        RecyclerUtils.getInstance().initGridRecycler(this, this.mRvSocialList, 2, this.mAdapter, true, false);
        this.mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = new HashMap<>();
            SocialServiceNewBean.DataBean item = this.mAdapter.getItem(position);
            // Name and id are stored before the URL lookup, so whatever opens next can read the
            // chosen service from UserInfoManager.
            UserInfoManager.setServerName(this, item.getRemake());
            UserInfoManager.setServerIds(this, item.getId());
            map.put("titleName", item.getRemake());
            map.put("hasShare", false);
            map.put("hasCollect", false);
            map.put("hasTitle", true);
            map.put("hasClose", true);
            // Only urlName "shop" goes to getAppUrl, and every other value, null included, goes to
            // getOtherAppUrl; both get the same options map with titleName set to remake.
            if ("shop".equals(item.getUrlName())) {
                this.getAppUrl(map, item.getUrlName(), item.getId(), item.getRemake(), item.getIconImgUri());
            } else {
                this.getOtherAppUrl(map, item.getUrlName(), item.getId(), item.getRemake(), item.getIconImgUri());
            }
        });
    }

    private void getSocialData() {
        if (this.mDialog.isShowing()) {
            this.mDialog.show(this, "", true, null);
        }
        // No query map is passed, so the list does not depend on any region code; the tag matches
        // the cancel in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/social/", "SOCIAL_SERVICE_NEW", null, null, () -> {
        }, result -> {
            // Nothing is updated, not even the dialog, once the activity is finishing.
            if (!isFinishing()) {
                this.mDialog.dialogDismiss();
                try {
                    SocialServiceNewBean serviceBean = new Gson().fromJson(result, SocialServiceNewBean.class);
                    // Success needs a non-null parse and code "P00000"; anything else, or a parse
                    // exception, shows the empty view.
                    if (serviceBean != null && "P00000".equals(serviceBean.getCode())) {
                        RecyclerUtils.getInstance().setLoadData(this.mAdapter, this.mRvSocialList, serviceBean.getData(), R.layout.layout_empty_view);
                    } else {
                        this.mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) this.mRvSocialList.getParent());
                    }
                } catch (Exception e) {
                    this.mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) this.mRvSocialList.getParent());
                }

            }
        }, errorStr -> {
            this.mDialog.dialogDismiss();
            this.mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) this.mRvSocialList.getParent());
        }, () -> {
            this.mDialog.dialogDismiss();
            this.mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) this.mRvSocialList.getParent());
        }, () -> {
            this.mDialog.dialogDismiss();
            this.mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) this.mRvSocialList.getParent());
        });
    }

    private void initLocation() {
        this.mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // One-shot listener: it stores the adcode, stops the client and reloads. getSocialData
        // sends no regionCode, so the stored adcode only reaches the log.
        this.mLocationClient.setLocationListener(aMapLocation -> {
            this.mRegionCode = aMapLocation.getAdCode();
            LogUtils.e("定位城市code : " + this.mRegionCode);
            this.mLocationClient.stopLocation();
            this.getSocialData();
        });
        this.mLocationOption = new AMapLocationClientOption();
        this.mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != this.mLocationClient) {
            this.mLocationClient.setLocationOption(this.mLocationOption);
            // Stopping before starting restarts the client with the option just set.
            this.mLocationClient.stopLocation();
            this.mLocationClient.startLocation();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled and the EventBus subscription removed, so neither a late
        // response nor an event reaches the destroyed screen.
        OkGoUtils.getInstance().cancel("SOCIAL_SERVICE_NEW");
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        this.finishAty();
    }


}
