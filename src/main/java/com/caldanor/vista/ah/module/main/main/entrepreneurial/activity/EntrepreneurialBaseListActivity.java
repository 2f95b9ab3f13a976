/*
 * Shows a paged, pull-to-refresh list of entrepreneurial base entries, fetched by GET with the
 * current region code, the latitude and longitude passed in the launching intent, and a page size
 * of 10. initView binds the list and adapter, opens a progress dialog and calls initData(true). A
 * pull-down resets page to 1 and reloads through initData(false), while a pull-up increments page
 * before loadMore appends the next page. Both requests share the page counter and dataAll, and a
 * failed load-more steps page back so the same page is asked for again. Every request carries one
 * tag, which onDestroy cancels.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter.EntrepreneurialBaseListAdapter;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.bean.EntrepreneurialBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrepreneurialBaseListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Created at most once in initView and reused both for the first load and for the retry
     * offered on the network error page.
     */
    private ProgressDialog dialog;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Page size, sent as "limit" with every list request.
     */
    private int limit = 10;
    /**
     * One-based page number. onLoadMore raises it before calling loadMore, a failed load-more
     * lowers it again, and a pull-down resets it to 1. For example, page 1 is shown and a pull-up
     * sets 2; if that request errors, page goes back to 1, so the next pull-up asks for page 2
     * again.
     */
    private int page = 1;
    /**
     * Given to the adapter at construction and afterwards only cleared or appended to, with
     * notifyDataSetChanged called after each change.
     */
    private List<EntrepreneurialBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private EntrepreneurialBaseListAdapter adapter;
    /**
     * Replaced in initView by the "lat" and "lon" intent extras, so the "0.0" defaults last only
     * until then; an absent extra leaves null.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";//经纬度
    /**
     * Holds the id of the most recently tapped entry.
     */
    private String organId;

    @Override
    public int initLayout() {
        return R.layout.activity_entrepreneurial_base_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("创业基地");
        //拿到定位
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lon");
        // Recycler setup must happen before initData, because the success callbacks notify this
        // adapter.
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same dataAll list that initData and loadMore later clear or append
        // to.
        adapter = new EntrepreneurialBaseListAdapter(R.layout.adapter_military_list, dataAll);
        recyclerView.setAdapter(adapter);

        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        // The dialog opens before the first request; with isLoading true, initData closes it in
        // its success, error and network error callbacks.
        dialog.show(mContext, "", true, null);


        initData(true);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is built, so loadMore sends the new
                // number.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; initData then replaces dataAll instead of appending.
                page = 1;
                initData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataAll directly, and the detail screen receives this id
                // together with both coordinates as strings.
                organId = dataAll.get(position).getId();
                Map<String, Object> mapDetails = new HashMap<>();
                mapDetails.put("organId", organId);
                mapDetails.put("longitude", String.valueOf(longitude));
                mapDetails.put("latitude", String.valueOf(latitude));
                startAty(EntrepreneurialBaseDetailActivity.class, mapDetails);
            }
        });
        //子控件点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_call child is handled here; the entry's phone passes through
                // TextUtil.isEmptyConvert before it is dialed.
                if (view.getId() == R.id.iv_call) {
                    Utils.callPhone(mContext, TextUtil.isEmptyConvert(dataAll.get(position).getPhone()));
                }
            }
        });

    }

    /**
     * 列表
     */
    private void initData(boolean isLoading) {
        // These query parameters match the ones loadMore builds; only the page value differs
        // between the two calls.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("limit", limit);
        map.put("page", page);

        // The tag "GET_ENTREPRENEURIAL_URL" is shared with loadMore so that onDestroy can cancel
        // both kinds of request.
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/pioneerworkList",
                        "GET_ENTREPRENEURIAL_URL", null, map, new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                            }
                        }, new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                // Each callback returns early once the activity is finishing, so
                                // views and the dialog are left untouched after the user leaves.
                                if (isFinishing()) {
                                    return;
                                }
                                // isLoading is true for the first load from initView and for a
                                // retry from the error page, which opened the progress dialog;
                                // refreshes started by the pull gesture close the refresh header
                                // instead.
                                if (!isLoading) {
                                    smartRefresh.finishRefresh();
                                } else if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // Any empty or error page shown by an earlier attempt is hidden
                                // before the new result is applied.
                                hidePageLayout();
                                EntrepreneurialBean entrepreneurialBean = new Gson().fromJson(json, EntrepreneurialBean.class);
                                // "P00000" counts as success. A parsed bean with any other code
                                // shows the server's message, and a null bean, as Gson returns for
                                // an empty body, shows the generic failure toast.
                                if (entrepreneurialBean != null && "P00000".equals(entrepreneurialBean.getCode())) {
                                    if (entrepreneurialBean.getData() != null && entrepreneurialBean.getData().getList() != null && entrepreneurialBean.getData().getList().size() > 0) {
                                        // A first-page result replaces the whole list rather than
                                        // adding to it.
                                        dataAll.clear();
                                        dataAll.addAll(entrepreneurialBean.getData().getList());
                                        adapter.notifyDataSetChanged();
                                        // 如果当前页等于总页数，就listview禁止上拉
                                        if (entrepreneurialBean.getData().getTotalPage() == entrepreneurialBean.getData().getCurrPage()) {
                                            smartRefresh.setEnableLoadMore(false);
                                        } else {
                                            smartRefresh.setNoMoreData(false);
                                        }
                                    } else {
                                        // A successful response with no entries shows the
                                        // empty-data page.
                                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                    }
                                } else if (entrepreneurialBean != null && !"P00000".equals(entrepreneurialBean.getCode())) {
                                    ToastUtils.getInstance().toast(entrepreneurialBean.getMsg() + "");
                                } else {
                                    ToastUtils.getInstance().toast("数据加载失败");
                                }
                            }
                        }, new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                if (isFinishing()) {
                                    return;
                                }
                                if (!isLoading) {
                                    smartRefresh.finishRefresh();
                                } else if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // Server errors show the same empty-data page as an empty result
                                // rather than a toast.
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        }, new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                if (isFinishing()) {
                                    return;
                                }
                                if (!isLoading) {
                                    smartRefresh.finishRefresh();
                                } else if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // The retry reopens the dialog and calls initData(true), so the
                                // matching success or error callback will close it again.
                                showNetLayout(false, new OnErrorNetListener() {
                                    @Override
                                    public void onErrorNetClick() {
                                        dialog.show(EntrepreneurialBaseListActivity.this, "", true, null);
                                        initData(true);
                                    }
                                });
                            }
                        }, new OkGoUtils.onErrorTokenResult() {
                            @Override
                            public void onErrorToken() {
                                if (isFinishing()) {
                                    return;
                                }
                                // After a token error the same request is sent again with the same
                                // isLoading flag, and the dialog or refresh header stays open
                                // until that request ends.
                                initData(isLoading);
                            }
                        }
                );
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // By now page has already been raised by onLoadMore, so this request asks for the next
        // page.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("limit", limit);
        map.put("page", page);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/businessbase/pioneerworkList",
                "GET_ENTREPRENEURIAL_URL", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        EntrepreneurialBean entrepreneurialBean = new Gson().fromJson(json, EntrepreneurialBean.class);
                        if (entrepreneurialBean != null && "P00000".equals(entrepreneurialBean.getCode())) {

                            if (entrepreneurialBean.getData() != null && entrepreneurialBean.getData().getList() != null && entrepreneurialBean.getData().getList().size() > 0) {
                                // New entries are appended after those already shown.
                                dataAll.addAll(entrepreneurialBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                // 如果当前页等于总页数，就不再加载更多
                                if (entrepreneurialBean.getData().getTotalPage() == entrepreneurialBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // A successful but empty page ends paging, and page is not lowered
                                // in this case.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else if (entrepreneurialBean != null && !"P00000".equals(entrepreneurialBean.getCode())) {
                            // Lowering page keeps the counter on the last page that loaded, so the
                            // next pull-up asks for the failed page again.
                            page--;
                            smartRefresh.finishLoadMore();
                            ToastUtils.getInstance().toast(entrepreneurialBean.getMsg() + "");
                        } else {
                            page--;
                            smartRefresh.finishLoadMore();
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // Every failure path ends the footer animation and lowers page before
                        // telling the user.
                        smartRefresh.finishLoadMore();
                        page--;
                        ToastUtils.getInstance().toast(errorMsg + "");

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishLoadMore();
                        page--;
                        // Network failures show the connection hint string instead of a server
                        // message.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // The same page is requested again after a token error.
                        loadMore();
                    }
                }
        );
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        // The back icon closes the screen; onDestroy then cancels any list request still running.
        finishAty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //根据 tag 取消请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURIAL_URL");
    }

}
