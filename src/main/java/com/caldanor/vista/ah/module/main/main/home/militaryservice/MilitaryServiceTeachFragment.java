/*
 * Shows a two-part screen: a horizontal strip of app shortcuts and a vertical news list with
 * paging. On the first lazy load, one shared progress dialog is shown, and getAPP and initData are
 * started in parallel. Whichever callback finishes first dismisses the dialog. initData loads page
 * one and replaces the list, while LoadMore appends the next page and undoes its page increment on
 * failure. Pull-to-refresh resets page to 1 and reloads both parts. Opening a news item starts
 * WebLinkActivity for a result; when it returns, onActivityResult adds one to that row's read
 * count, both on screen and in the backing list.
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

public class MilitaryServiceTeachFragment extends LazyBaseFragment {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.app_view)
    RecyclerView appView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in onAttach and used as the context for the adapter and dialogs, and for every
     * isFinishing check in the network callbacks.
     */
    private Activity activity;
    private MilitaryServiceAppAdapter appAdapter;
    /**
     * Backs the app strip; getAPP clears it and refills it in place, so appAdapter keeps pointing
     * at the same list.
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
    private MainNewsAdapter mainNewsAdapter;
    private RequestManager glide;
    /**
     * Current 1-based page of news. LoadMore increments it before requesting, and every LoadMore
     * failure path decrements it again, so a retry asks for the same page.
     */
    private int page = 1;
    private int limit = 10;
    private boolean isFirst = true;
    /**
     * Sent as the request's type parameter and also handed to MainNewsAdapter, so both always use
     * the same value.
     */
    private String type = "party_djzx";
    private MainInformationListBean newsInformationBean;
    /**
     * Backs the news list and is shared by reference with mainNewsAdapter; it is cleared and
     * refilled in place, never reassigned.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    /**
     * Shared by lazyLoad and the error-item retry; each callback dismisses it only when it is
     * non-null.
     */
    private ProgressDialog dialog;
    private int REQUEST_CODE = 1001;
    /**
     * Row view and index of the most recently opened news item; onActivityResult reads both, so
     * they must be set before a result can arrive.
     */
    private View clickView;
    private int clickPosition;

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
        // Load-more stays off until showData finds that the server reports more pages than the
        // current one.
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("党建要闻");
        appAdapter = new MilitaryServiceAppAdapter(activity, appList, glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Repeated taps in quick succession are dropped, so only one launch happens per
                // burst.
                if (isFastClick()) {
                    return;
                }
                MoreItemBean itemBean = appList.get(pos);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });
        // The app shortcuts scroll sideways, while the news list below uses the default vertical
        // orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(layoutManager);
        appView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide);
        recyclerView.setAdapter(mainNewsAdapter);

        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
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
                // Only the first entry of a comma-separated cover list is passed on; for example,
                // "a.jpg,b.jpg" sends "a.jpg" as picUrl. An empty value sends no picUrl at all.
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                // The activity is started with REQUEST_CODE so that its return reaches
                // onActivityResult, where the read count for this row is incremented.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                clickView = view;
                clickPosition = position;
            }
        });

        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is created lazily here because this path can run when lazyLoad never
                // created one.
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                }
                dialog.show(activity, "", true, null);
                // Re-requests news using whatever value page currently holds, without resetting
                // it.
                initData();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes initData fetch the first page, and showData then
                // replaces the list rather than appending to it.
                page = 1;
                getAPP();
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多业务逻辑
                page = page + 1;
                LoadMore();
            }
        });
    }

    /**
     * Fetches the app shortcut list and refills appList on success. Each failure path stops the
     * refresh spinner and dismisses the dialog, except the token callback, which simply retries.
     */
    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "jiao");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA",
                null, hashMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Returning early while the activity is finishing keeps the callback from
                        // touching views or showing dialogs on a screen that is going away.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The list is cleared before the response is parsed. A response with
                        // another code, or with null data, therefore leaves the strip empty, and
                        // the adapter is not notified in that case.
                        appList.clear();
                        smartRefresh.finishRefresh();
                        HomeAppBean moreBean = new Gson().fromJson(result, HomeAppBean.class);
                        if (moreBean.getCode().equals("P00000") && moreBean.getData() != null) {
                            appList.addAll(moreBean.getData());
                            appAdapter.notifyDataSetChanged();
                        }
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
                        smartRefresh.finishRefresh();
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
                        // The retry on the network-error layout repeats only the app request, not
                        // the news request.
                        showNetLayout(new OnErrorNetListener() {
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
                        // A token error retries the identical request with no limit on how many
                        // times.
                        getAPP();
                    }
                });
    }

    private void initNewsData() {
        showData.clear();
        MainInformationListBean.DataPageBean.ListBean data = new MainInformationListBean.DataPageBean.ListBean();
        data.setTitle("中央“不忘初心、牢记使命”主题教育领导小组印发通知");
        data.setVisitation(128);
        data.setPublishTime("2019-12-03");
        data.setContentType("unImg");
        data.setSource("政策");
        data.setStatus(R.drawable.news_single_default);
        showData.add(data);

        data = new MainInformationListBean.DataPageBean.ListBean();
        data.setTitle("中共中央政治局召开会议 中共中央总书记习近平主持会议");
        data.setVisitation(180);
        data.setPublishTime("2019-12-02");
        data.setContentType("unImg");
        data.setSource("政策");
        data.setStatus(R.drawable.news_single_default);
        showData.add(data);

        data = new MainInformationListBean.DataPageBean.ListBean();
        data.setTitle("坚持和完善党和国家监督体系");
        data.setVisitation(58);
        data.setPublishTime("2019-11-29");
        data.setContentType("unImg");
        data.setSource("政策");
        data.setStatus(R.drawable.news_single_default);
        showData.add(data);

        data = new MainInformationListBean.DataPageBean.ListBean();
        data.setTitle("依托智慧党建平台实现精准式为民服务");
        data.setVisitation(98);
        data.setPublishTime("2019-11-29");
        data.setContentType("unImg");
        data.setSource("政策");
        data.setStatus(R.drawable.news_single_default);
        showData.add(data);

        mainNewsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
        // isFirst keeps the initial load to a single run, no matter how many times the fragment
        // becomes visible.
        if (isFirst) {
            isFirst = false;
            // This same dialog is dismissed by whichever of the two requests answers first.
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getAPP();
            initData();
        }
    }

    /**
     * Requests page number page with limit items and passes a successful body to showData. Errors
     * from the server replace the page with an empty-state layout. A network error instead flags
     * the adapter, whose error row triggers the retry listener set in initView.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "PARTY_INFO_LIST",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(result);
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
                        // The spinner is stopped here because showData, which normally stops it,
                        // is not reached on this path.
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
                        // This switches the adapter to its error row; tapping that row runs
                        // initData again through the listener set in initView.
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

    /**
     * Parses a first-page response and replaces the list with it. If the code is not P00000,
     * showData leaves the list as it is and shows a toast instead.
     */
    private void showData(String result) {
        smartRefresh.finishRefresh();
        // Any full-page empty layout left by an earlier onError is removed before new content is
        // drawn.
        hidePageLayout();
        newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                // Load-more is enabled only when the current page is not the last. For example,
                // totalPage 3 with currPage 1 enables it, while totalPage 1 with currPage 1
                // disables it.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    // Clears any no-more-data state left by an earlier paging run, so paging can
                    // resume after a refresh.
                    smartRefresh.setNoMoreData(false);
                }
                // Resets both flags so the adapter shows the data rows instead of an empty or
                // error row.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                // A successful reply with no items shows the adapter's empty row and turns paging
                // off.
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }

        } else {
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                // The server's msg is shown when it sends a non-P00000 code; a null parse result
                // falls through to the generic message.
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    /**
     * 加载更多
     */
    public void LoadMore() {
        // Uses the page already incremented by the load-more listener; limit and type are the same
        // as in initData, so only the page number differs.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "PARTY_INFO_LIST",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
                        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                                // Results are appended rather than replacing the list, so the rows
                                // already on screen keep their positions.
                                showData.addAll(newsInformationBean.getData().getList());
                                mainNewsAdapter.notifyDataSetChanged();
                                // On the last page, the footer switches to no-more-data, which
                                // stops further load-more triggers.
                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty page is treated as the end of the data, but page is not
                                // rolled back in this case.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A code other than P00000 disables paging entirely and undoes the
                            // increment, so a later refresh starts from a consistent page.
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
                        // Rolling back here means that the next pull asks for the same page again
                        // instead of skipping it.
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + msg);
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
        // Every return with this request code counts as a read, whatever the result code is. For
        // example, a stored count of 128 becomes 129 both in the visible TextView and in the list
        // item.
        if (requestCode == REQUEST_CODE) {
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            // The model is updated as well as the view, so the new count survives when the row is
            // recycled and bound again.
            showData.get(clickPosition).setVisitation((visitation + 1));
        }
    }
}
