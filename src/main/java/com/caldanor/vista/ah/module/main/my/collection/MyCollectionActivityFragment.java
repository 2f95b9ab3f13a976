/*
 * Shows the user's collected activities as a paged list with pull-to-refresh and load-more,
 * fetching each page from a remote collection endpoint. The first load runs once, when the
 * fragment is lazily shown, behind a progress dialog. A refresh goes back to page one and replaces
 * the list, while load-more appends the next page. Both request paths share one request tag and
 * the showDataInfo list, which the adapter reads directly. Tapping an item opens a web page or a
 * details screen, and a matching result from that screen removes the item locally.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivityFragment extends LazyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;


    /**
     * Captured in onAttach; every network callback checks whether it is finishing and returns
     * early, so no view or dialog is touched once the host is going away.
     */
    private Activity activity;
    private int clickPosition;
    private ProgressDialog dialog;

    /**
     * Page size sent as the limit parameter on every request.
     */
    private int limit = 10;
    /**
     * One-based page index. Load-more raises it before the request, and a failed load-more lowers
     * it again, so the next scroll asks for the same page: page 2 fails, page goes back to 1, and
     * the next attempt requests 2 again.
     */
    private int page = 1;

    /**
     * Used for both screens launched from the list; onActivityResult only checks resultCode, not
     * this request code.
     */
    private int  REQUEST_CODE_INFO = 1001;

    private CollectionActivityAdapter myCollectNewsAdapter;

    /**
     * Owned by the fragment and handed to the adapter by reference, so each change to it is
     * followed by an adapter notify call to update the rows.
     */
    private List<MyCollectionActivityBean.ListBean> showDataInfo = new ArrayList<>();

    private View clickView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_my_collection;
    }

    private RequestManager glide;

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        glide = Glide.with(this);
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myCollectNewsAdapter = new CollectionActivityAdapter(R.layout.fragment_activity_item, showDataInfo,glide);
        recyclerView.setAdapter(myCollectNewsAdapter);
        // Refresh and load-more share the page field, so each handler sets page before it calls
        // its own request method.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMoreInfoData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the whole list in initInfoData instead
                // of appending to it.
                page = 1;
                initInfoData(false);
            }
        });
        myCollectNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                clickPosition = position;
                // Items whose activity type equals "quse" open their URL in WebLinkActivity with
                // share and collect turned off. Every other type opens the details screen keyed by
                // the item id.
                if ("quse".equals(showDataInfo.get(position).getActivityType())) {
                    map.put("link", String.valueOf(showDataInfo.get(position).getUrl()));
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class,REQUEST_CODE_INFO, map);
                } else {
                    map.put("activityId", TextUtil.isEmptyConvert(String.valueOf(showDataInfo.get(position).getItemId())));
                    startAtyForResult(RecreationalAtyDetailsActivity.class,REQUEST_CODE_INFO, map);
                }
            }
        });
    }

    private boolean isFirst = true;

    @Override
    protected void lazyLoad() {
        // isFirst makes this dialog-backed load happen only on the first lazy load. Later reloads
        // come only from pull-to-refresh.
        if (isFirst) {
            isFirst = false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            // true selects the dialog path in the callbacks, not the refresh indicator.
            initInfoData(true);
        }
    }

    /**
     * 初始化收藏的活动列表数据
     *
     * @param isLoading 是否显示加载框（首次加载）
     */
    private void initInfoData(boolean isLoading) {
        // Same query as loadMoreInfoData, but the success path clears the list before filling it,
        // so this always yields exactly one page.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("bigType", "activity");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/me/collection/record", "GET_MY_COLLECT_NEWS", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) return;
                        // isLoading chooses which indicator to stop: the pull-to-refresh header
                        // for a refresh, or the progress dialog for the first load.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        hidePageLayout();
                        Gson gson = new Gson();
                        MyCollectionActivityBean newsInformationBean = gson.fromJson(result, MyCollectionActivityBean.class);
                        if (newsInformationBean != null) {
                            // A null or empty list shows the empty-state page instead of rows. A
                            // null bean means the response could not be mapped, and only a toast
                            // is shown.
                            if (newsInformationBean.getList() != null && newsInformationBean.getList().size() > 0) {
                                // 显示数据
                                showDataInfo.clear();
                                showDataInfo.addAll(newsInformationBean.getList());
                                myCollectNewsAdapter.notifyDataSetChanged();
                                // Equal page numbers mean this is the last page, so load-more is
                                // switched off. For example, totalPage 1 and currPage 1 disables
                                // it, while totalPage 3 and currPage 1 enables it and clears any
                                // earlier no-more-data state.
                                if (newsInformationBean.getTotalPage() == newsInformationBean.getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                    smartRefresh.setNoMoreData(false);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无收藏");
                            }
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) return;
                        // A server error shows the empty page only on the first load. A failed
                        // refresh just stops the header and keeps the rows already shown.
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
                        if (activity.isFinishing()) return;
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // The retry button repeats the same kind of load. For the first load it
                        // shows the dialog again, and that dialog already exists because lazyLoad
                        // created it.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading) {
                                    dialog.show(getContext(), "", true, null);
                                }
                                initInfoData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                        // On a token error the identical request is sent again with the same
                        // isLoading flag. The indicator is not stopped here, so the retry's own
                        // callbacks stop it.
                        initInfoData(isLoading);
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreInfoData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("bigType", "activity");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/praise/me/collection/record", "GET_MY_COLLECT_NEWS", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Unlike the refresh path, a successful load-more appends to showDataInfo, so rows
                // from earlier pages stay in place.
                if (activity.isFinishing()) return;
                Gson gson = new Gson();
                MyCollectionActivityBean informationBean = gson.fromJson(result, MyCollectionActivityBean.class);
                // An empty or unmappable page ends the load-more animation and turns load-more
                // off. page keeps its raised value.
                if (informationBean != null && informationBean.getList() != null && informationBean.getList().size() > 0) {
                    // 显示数据
                    showDataInfo.addAll(informationBean.getList());
                    myCollectNewsAdapter.notifyDataSetChanged();
                    // When the server reports the last page, the footer switches to its
                    // no-more-data state rather than the plain finished state.
                    if (informationBean.getTotalPage() == informationBean.getCurrPage()) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) return;
                // Undo the increment made in onLoadMore, so a later scroll asks for the same page.
                --page;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(errorMsg + "");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
                --page;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) return;
                // Sends the same page again, because page was not changed on this path.
                loadMoreInfoData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1033 with a non-empty activityId removes anything. The first item whose
        // itemId equals that id is dropped from the list, and the loop stops there.
        if(resultCode == 1033){
            String activityId = data.getStringExtra("activityId");
            if(!TextUtil.isEmpty(activityId)){
                for (int i = 0; i < showDataInfo.size(); i++) {
                    MyCollectionActivityBean.ListBean bean = showDataInfo.get(i);
                    if(bean.getItemId().equals(activityId)){
                        showDataInfo.remove(bean);
                        myCollectNewsAdapter.notifyItemRemoved(i);
                        myCollectNewsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both request methods use this tag, so cancelling it drops any first-load, refresh or
        // load-more call still in flight.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MY_COLLECT_NEWS");
    }
}
