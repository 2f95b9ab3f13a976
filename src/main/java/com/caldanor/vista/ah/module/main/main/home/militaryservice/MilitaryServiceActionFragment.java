/*
 * Shows a horizontal strip of app shortcuts above a paged news list that can be pulled to refresh
 * and scrolled to load more. The first time the fragment becomes visible, lazyLoad shows a
 * progress dialog and starts both requests. Pull-to-refresh resets the page to 1 and reloads both.
 * Load-more bumps the page first and steps it back if the request fails. Tapping a news item opens
 * WebLinkActivity for a result and remembers the tapped row, so that onActivityResult can raise
 * that row's read count. Each network callback returns early once the host activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryServiceActionFragment extends LazyBaseFragment {
    /**
     * Set in onAttach and used as the context for the app adapter and the first progress dialog,
     * and for the isFinishing checks in every callback.
     */
    private Activity activity;
    private RequestManager glide;

    @BindView(R.id.app_view)
    RecyclerView appView;
    private MilitaryServiceAppAdapter appAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The same list object is handed to appAdapter, so getAPP refills it in place and then
     * notifies the adapter.
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
    /**
     * One-based page number sent to the list endpoint. It stays equal to the last page actually
     * loaded, because load-more increments it before the request and every failure path decrements
     * it again.
     */
    private int page = 1;
    private int limit = 10;

    private ProgressDialog dialog;
    /**
     * Guards lazyLoad so the first-visible load runs only once per fragment instance.
     */
    private boolean isFirst = true;

    private String type = "wei";
    private MainNewsAdapter mainNewsAdapter;
    private MainInformationListBean newsInformationBean;
    /**
     * Shared by reference with mainNewsAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    private int REQUEST_CODE = 1001;
    /**
     * clickPosition and clickView are recorded on each news tap and read back in onActivityResult.
     */
    private int clickPosition;
    private View clickView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        // Load-more stays off until showData sees a first page that is not also the last page.
        smartRefresh.setEnableLoadMore(false);

        tvTitle.setText("军休榜样");
        appAdapter = new MilitaryServiceAppAdapter(activity, appList, glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Drops taps that come too soon after the previous one, so one tap cannot open a
                // shortcut twice.
                if (LazyBaseFragment.isFastClick()) {
                    return;
                }
                MoreItemBean itemBean = appList.get(pos);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(layoutManager);
        appView.setAdapter(appAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type,glide);
        recyclerView.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Extras for the detail screen. The row's id and title travel with the link, and
                // the two flags are passed as they stand.
                Map<String, Object> map = new HashMap<>();
                String url = showData.get(position).getUrl();
                map.put("link", url);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                String coverPictures = showData.get(position).getCoverPictures();
                // coverPictures is a comma-separated list and only its first entry is sent as
                // picUrl. For example, "a.jpg,b.jpg" gives "a.jpg". When the value is empty the
                // picUrl key is left out entirely.
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }

                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                // Recorded after the launch call. They are read only when the result comes back,
                // and that happens later on the main thread.
                clickView = view;
                clickPosition = position;
            }
        });
        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is made here only if lazyLoad has not made one yet, so the retry path
                // can show it too.
                if (dialog == null) {
                    dialog = new ProgressDialog(getContext());
                }
                dialog.show(getContext(), "", true, null);
                // Retries the list request with the current page value, which is 1 unless more
                // pages were loaded earlier.
                initData();
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page must be reset before initData runs, because initData reads this field
                // to build its query.
                page = 1;
                getAPP();

                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before LoadMore because LoadMore reads this field. Every failure
                // branch undoes it, so a page that failed is requested again next time.
                page = page + 1;
                LoadMore();
            }
        });
    }

    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "wei");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String success) {
                // Once the activity is finishing, the view and dialog updates below are skipped.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The list is cleared before the response is parsed. A reply whose code is not
                // "P00000", or whose data is null, therefore leaves the strip empty instead of
                // showing stale apps.
                appList.clear();
                smartRefresh.finishRefresh();
                HomeAppBean appBean = new Gson().fromJson(success, HomeAppBean.class);
                if (appBean.getCode().equals("P00000") && appBean.getData() != null) {
                    appList.addAll(appBean.getData());
                }
                appAdapter.notifyDataSetChanged();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取应用数据失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // The retry offered by this network-error layout calls getAPP only, not initData.
                showNetLayout(new LazyBaseFragment.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        getAPP();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // A token error re-issues the same app request straight away.
                getAPP();

            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // A single dialog covers both requests. The first callback to arrive from either
            // request dismisses it.
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getAPP();
            initData();
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        // Uses the same endpoint and tag as LoadMore. The two differ only in how the response is
        // applied: initData replaces the list, while LoadMore appends to it.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + "jxby", "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String success) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showData(success);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The refresh spinner is stopped on every outcome. On a successful reply showData
                // stops it instead.
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_news, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // Puts the adapter into its network-error state, whose error item calls back into
                // initData through the listener set in initView.
                mainNewsAdapter.setNetError(true);

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                initData();

            }
        });
    }

    private void showData(String success) {
        smartRefresh.finishRefresh();
        // Removes any empty-state page left by an earlier onError before new data is shown.
        hidePageLayout();

        newsInformationBean = new Gson().fromJson(success, MainInformationListBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            // Only a non-empty list replaces showData. A successful reply with no items clears the
            // list and switches the adapter to its empty state.
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                // Load-more is enabled only while more pages remain. For example, totalPage 3 with
                // currPage 1 enables it, while totalPage 1 with currPage 1 disables it.
                if(newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()){
                    smartRefresh.setEnableLoadMore(false);
                }else{
                    smartRefresh.setEnableLoadMore(true);
                    // Clears any "no more data" mark left by an earlier load-more that reached the
                    // end.
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }
        } else {
            // If the server answered with another code, its own msg is shown. A null parse result
            // falls back to the generic text.
            if(newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())){
                ToastUtils.getInstance().toast(newsInformationBean.getMsg()+"");
            }else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + "jxby", "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String success) {
                if (activity.isFinishing()) {
                    return;
                }
                newsInformationBean = new Gson().fromJson(success, MainInformationListBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                        // New items are appended after the current ones, not put in their place.
                        showData.addAll(newsInformationBean.getData().getList());
                        mainNewsAdapter.notifyDataSetChanged();
                        if(newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()){
                            // Reaching the last page ends the footer with the no-more-data state,
                            // so the user cannot trigger further loads.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page is treated as the end of the list, the same as reaching
                        // the last page.
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A reply with another code turns load-more off and steps the page back.
                    smartRefresh.setEnableLoadMore(false);
                    page = page - 1;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                // Stepping back keeps page equal to the last page that loaded. For example, page 3
                // that fails returns to 2, and the next scroll asks for 3 again.
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(msg + "");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // LoadMore() reads the current page, so the retry asks for the same page again.
                LoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is raised by one both in the list data and in the visible row, without asking
        // the server again. For example, a count of 41 becomes 42. Because the list data is
        // updated too, a later rebind shows the same value.
        if (requestCode == REQUEST_CODE) {
            int readCount = showData.get(clickPosition).getVisitation();
            // The label is looked up inside the row view that was tapped, which was saved in the
            // news click handler.
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(readCount + 1));

            showData.get(clickPosition).setVisitation(readCount + 1);
        }
    }
}
