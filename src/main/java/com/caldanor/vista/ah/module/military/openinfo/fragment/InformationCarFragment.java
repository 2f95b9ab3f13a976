/*
 * Shows a paged list of vehicle information records for the current user's ID card number, with
 * pull-to-refresh and load-more. The first visible load shows a progress dialog; later refreshes
 * use the refresh header instead. Both loads send the same page and limit query to one endpoint
 * under one shared cancel tag. Refresh replaces the list from page 1, and load-more appends the
 * next page. Every callback first checks that the host activity is not finishing before it touches
 * views.
 */
package com.caldanor.vista.ah.module.military.openinfo.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryCarInfoAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationCarRealDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data requests are deferred to lazyLoad, which the base class triggers. The views bound below
 * exist only once initView has run.
 */
public class InformationCarFragment extends LazyBaseFragment {

    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * Wraps the same list object as dataAll, so mutating dataAll and calling notifyDataSetChanged
     * is how the adapter is updated.
     */
    private MilitaryCarInfoAdapter militaryCarInfoAdapter;
    /**
     * Captured in onAttach so callbacks can check isFinishing and skip view updates after the
     * activity is closing.
     */
    private Activity activity;
    private ProgressDialog dialog;
    /**
     * The 1-based page number that is sent with each request. onLoadMore increments it before
     * requesting, and failed load-more callbacks decrement it again.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Backing list shared with the adapter. A refresh clears it and a load-more appends to it.
     */
    private List<InformationCarRealDataBean.DataBean.RowsBean> dataAll = new ArrayList<>();
    /**
     * Ensures the dialog-backed first load runs only once, however many times lazyLoad is called.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_information_car;
    }

    @Override
    public void initView() {
        // Tints the refresh header's spinner with the red_e60012 colour resource.
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Utils.hideSmartFreshFooter(classicsFooter);
        // The adapter is given dataAll itself, which is why later code only needs
        // notifyDataSetChanged after editing the list.
        militaryCarInfoAdapter = new MilitaryCarInfoAdapter(R.layout.adapter_military_car_item, dataAll);
        recyclerView.setAdapter(militaryCarInfoAdapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so LoadMore asks for the next page. The
                // failure callbacks undo this step.
                page++;
                LoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and passes false, so the refresh header is
                // finished instead of the dialog.
                page = 1;
                initData(false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The dialog is created lazily and reused, and the retry in the network-error handler
        // shows it again.
        if (isFirst) {
            isFirst = false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            initData(true);
        }
    }

    /**
     * isLoading is true for the first dialog-backed load and false for pull-to-refresh. It decides
     * which progress indicator each callback closes.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        // Query parameters: the stored card number, the fixed type "vehicle", and the current page
        // and limit.
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "vehicle");
        map.put("limit", limit);
        map.put("page", page);

        // The tag GET_INFORMATION_REAL_DATA is shared with LoadMore and is the same tag cancelled
        // in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // The callback can arrive after the activity starts finishing. Returning
                        // early avoids touching views that are being torn down.
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Any empty or error page from an earlier attempt is removed before the
                        // new result is shown.
                        hidePageLayout();
                        try {
                            InformationCarRealDataBean informationCarBean = new Gson().fromJson(json, InformationCarRealDataBean.class);

                            // Only the code P00000 is treated as success. Any other code shows the
                            // server's msg as a toast, and a null parse result shows a generic
                            // failure toast.
                            if (informationCarBean != null && "P00000".equals(informationCarBean.getCode())) {
                                if (informationCarBean.getData() != null && informationCarBean.getData().getRows() != null && informationCarBean.getData().getRows().size() > 0) {

                                    // A refresh replaces the list instead of appending, so after a
                                    // pull-to-refresh only page 1 is shown.
                                    dataAll.clear();
                                    dataAll.addAll(informationCarBean.getData().getRows());
                                    militaryCarInfoAdapter.notifyDataSetChanged();
                                    // For example, with totalCount 25 and limit 10, page 1 gives
                                    // 25 <= 10, which is false, so load-more stays on. A total of
                                    // 8 gives 8 <= 10, so it is turned off.
                                    if (informationCarBean.getData().getTotalCount() <= page * limit) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                        // Resets a no-more-data state that an earlier load-more
                                        // may have set.
                                        smartRefresh.setNoMoreData(false);
                                    }

                                } else {
                                    // A success response with no rows shows the empty-page layout.
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                                }

                            } else if (informationCarBean != null && !"P00000".equals(informationCarBean.getCode())) {
                                ToastUtils.getInstance().toast("" + informationCarBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }

                        } catch (Exception e) {
                            // Parse or access failures show the same empty layout as a result with
                            // no rows.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // On refresh the current list stays visible. Only the first dialog-backed
                        // load falls back to the empty layout on error.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // The retry button repeats the same kind of load. It shows the dialog
                        // again when the original request was the first load.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading) {
                                    dialog.show(getContext(), "", true, null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error reissues the same request with the same isLoading flag.
                        initData(isLoading);
                    }
                });
    }


    /**
     * Appends the next page. It keeps page consistent with the number of pages actually loaded by
     * decrementing it when a request fails.
     */
    private void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "vehicle");
        map.put("limit", limit);
        map.put("page", page);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        InformationCarRealDataBean informationCarBean = new Gson().fromJson(json, InformationCarRealDataBean.class);

                        if (informationCarBean != null && "P00000".equals(informationCarBean.getCode())) {
                            if (informationCarBean.getData() != null && informationCarBean.getData().getRows() != null && informationCarBean.getData().getRows().size() > 0) {

                                // Rows are appended, so the list grows by one page per successful
                                // load-more.
                                dataAll.addAll(informationCarBean.getData().getRows());
                                militaryCarInfoAdapter.notifyDataSetChanged();
                                // For example, with totalCount 25, page 3 gives 25 <= 30, so the
                                // footer switches to its no-more-data state.
                                if (informationCarBean.getData().getTotalCount() <= page * limit) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }

                            } else {
                                // A success with no rows, or any other code, ends paging by
                                // disabling load-more until a refresh enables it again.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }

                        } else {
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Rolls back the earlier increment so the next pull asks for the same page
                        // again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // On a token error the same page is requested again without changing page.
                        LoadMore();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load still pending under the shared tag, which covers both refresh and
        // load-more requests.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }
}
