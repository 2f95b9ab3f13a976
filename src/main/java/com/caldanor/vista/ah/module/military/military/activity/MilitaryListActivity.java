/*
 * One request path is driven by location and paging. initView shows the blocking dialog and starts
 * a single location fix. The fix, or its failure, then loads page 1 with the dialog flag set.
 * Pull-to-refresh and load-more reuse loadData without the dialog. page is shared state: it is
 * raised before a load-more, reset to 1 for refresh and retry, and lowered again by backPage when
 * a load fails, so the next attempt asks for the same page. Every callback checks isFinishing
 * first, and onDestroy cancels the tagged request and frees the location client.
 */
package com.caldanor.vista.ah.module.military.military.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.military.adapter.MilitaryListAdapter;
import com.caldanor.vista.ah.module.military.military.bean.MilitaryListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近军休所: the military rest institutions, nearest first. The device is located first (AMap
 * location); its position goes with the request so the server gives each institution's distance.
 * Without a fix the list is loaded all the same. A row opens the institution's details, its phone
 * icon dials the institution.
 */
public class MilitaryListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows per page. Together with totalCount it decides when load-more ends.
     */
    private final int limit = 10;
    private int page = 1;
    /**
     * All rows loaded so far, in server order; the adapter's positions index this list.
     */
    private final List<MilitaryListBean.DataBean.RowsBean> dataAll = new ArrayList<>();
    private MilitaryListAdapter adapter;
    private ProgressDialog dialog;

    private AMapLocationClient locationClient;
    /**
     * Empty until a fix succeeds. Empty values are left out of the list request but are still
     * passed to the details screen.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    public int initLayout() {
        return R.layout.activity_military_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("附近军休所");
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MilitaryListAdapter(R.layout.adapter_military_list, dataAll);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The row's organCode is sent under the key organId, and isEmptyConvert handles a
                // missing code before it is passed on.
                map.put("organId", TextUtil.isEmptyConvert(dataAll.get(position).getOrganCode()));
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                startAty(MilitaryDetailsActivity.class, map);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the phone icon is handled; other child views of the row do nothing here.
                if (view.getId() == R.id.iv_call) {
                    String tel = dataAll.get(position).getContactNumber();
                    if (TextUtil.isEmpty(tel)) {
                        ToastUtils.getInstance().toast("暂无联系方式");
                    } else {
                        Utils.callPhone(mContext, tel);
                    }
                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; a failure lowers it again through backPage.
                page++;
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // A refresh starts over at page 1, and the success path clears dataAll for page 1.
                loadData(false);
            }
        });

        dialog = new ProgressDialog(mContext);
        // The dialog covers both the location fix and the first page. Only a load with isLoading
        // true dismisses it.
        dialog.show(mContext, "", true, null);
        initLocation();
    }

    /**
     * Locates the device once, then loads the first page.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped on the first callback, so only one fix is ever used,
                // whether it succeeded or not.
                locationClient.stopLocation();
                // The activity may be finishing by the time the fix arrives; then no request is
                // started.
                if (isFinishing()) {
                    return;
                }
                // A failed fix keeps latitude and longitude empty, and the list loads without
                // them.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    latitude = "" + aMapLocation.getLatitude();
                    longitude = "" + aMapLocation.getLongitude();
                }
                page = 1;
                loadData(true);
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * Loads page {@link #page}; page 1 replaces the list, later pages are added to it.
     *
     * @param isLoading true when the blocking dialog is shown for this request
     */
    private void loadData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        // The position is sent only as a pair; if either part is empty, neither is sent.
        if (!TextUtil.isEmpty(latitude) && !TextUtil.isEmpty(longitude)) {
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }
        // onDestroy cancels this request by its tag.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganList",
                "MILITARY_LIST_URL_REAL_DATA", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        // The dialog and refresh indicators end before the reply is parsed, so
                        // they also end on a reply that fails to parse.
                        finishLoading(isLoading);
                        // Removes an empty or network-error page left from an earlier load.
                        hidePageLayout();
                        MilitaryListBean bean = null;
                        try {
                            bean = new Gson().fromJson(result, MilitaryListBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        // Only code P00000 is taken as success. Any other code, or a reply that
                        // does not parse, goes to the failure branch.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            List<MilitaryListBean.DataBean.RowsBean> rows = bean.getData() == null ? null : bean.getData().getRows();
                            // Page 1 replaces the rows, so refresh and retry never duplicate them;
                            // later pages append.
                            if (page == 1) {
                                dataAll.clear();
                            }
                            if (rows != null) {
                                dataAll.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            if (dataAll.isEmpty()) {
                                smartRefresh.setEnableLoadMore(false);
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            } else if (rows == null || rows.isEmpty() || bean.getData().getTotalCount() <= dataAll.size()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                // There is more to load, so load-more is turned back on after an
                                // earlier empty list or end.
                                smartRefresh.setEnableLoadMore(true);
                                smartRefresh.setNoMoreData(false);
                            }
                        } else {
                            // A failed page is asked for again on the next load-more; rows already
                            // shown stay.
                            backPage();
                            ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        finishLoading(isLoading);
                        backPage();
                        ToastUtils.getInstance().toast(TextUtil.isEmpty(errorMsg) ? "数据加载失败" : errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        finishLoading(isLoading);
                        backPage();
                        // With nothing shown, the whole page becomes the network error view, whose
                        // retry reloads page 1 behind the dialog. With rows shown, only a toast
                        // appears.
                        if (dataAll.isEmpty()) {
                            showNetLayout(false, new OnErrorNetListener() {
                                @Override
                                public void onErrorNetClick() {
                                    dialog.show(mContext, "", true, null);
                                    page = 1;
                                    loadData(true);
                                }
                            });
                        } else {
                            ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // Repeats the same request with the same page and dialog flag. The dialog
                        // and refresh indicators stay until that request ends.
                        loadData(isLoading);
                    }
                });
    }

    private void finishLoading(boolean isLoading) {
        // The dialog is dismissed only for loads that showed it; refresh and load-more just stop
        // their indicators.
        if (isLoading && dialog != null) {
            dialog.dialogDismiss();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    /** A failed load-more asks for the same page next time. */
    private void backPage() {
        // Page 1 is never lowered, so page stays at least 1.
        if (page > 1) {
            page--;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and destroyed, so it sends no further fixes once the
        // activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Cancels list requests still running under the tag used in loadData.
        OkGoUtils.getInstance().cancel("MILITARY_LIST_URL_REAL_DATA");
    }
}
