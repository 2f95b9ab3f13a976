/*
 * Shows a paged list of activities fetched from a remote endpoint inside a lazily loaded fragment,
 * with pull-to-refresh and load-more. The first lazy load starts an automatic refresh. The refresh
 * listener resets page to 1 and calls initData, which replaces dataAll. Load-more increments page
 * and calls loadMore, which appends to dataAll and rolls page back when a request fails. Both
 * paths share page, dataAll and the adapter built over dataAll. Tapping a row opens a screen for
 * request code 1001, and on return the tapped row's visit count is raised by one locally.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.caldanor.vista.ah.module.military.service.recreational.adapter.RecreationalActivitiesListAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryVoluntaryConveningFragment extends LazyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * One-based page index sent with every request. Refresh resets it to 1, the load-more listener
     * raises it before calling loadMore, and failed load-more callbacks lower it again so the same
     * page is asked for next time.
     */
    private int page = 1;
    /**
     * Page size, sent as the limit parameter by both initData and loadMore.
     */
    private int limit = 10;

    /**
     * Set in onAttach and used by initView for Glide, the dialog and the layout manager, so
     * initView relies on onAttach having run first; callbacks also check it with isFinishing.
     */
    private Activity activity;
    private RequestManager glide;
    private ProgressDialog dialog;
    /**
     * 娱乐活动列表
     */
    private RecreationalActivitiesListAdapter activitiesListAdapter;
    /**
     * The adapter is built over this exact list instance, so it must only be changed in place
     * (clear, addAll, setVisitation) and then followed by notifyDataSetChanged; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Position and row view of the most recent tap, read back in onActivityResult; only the last
     * tap is kept.
     */
    private int clickPosition;
    private View clickView;

    /**
     * 是否刚进页面，如果是刚进页面才需要调用自动刷新
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return com.caldanor.vista.ah.R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {
        glide = Glide.with(activity);
        dialog = new ProgressDialog(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Utils.hideSmartFreshFooter(classicsFooter);

        // Receives dataAll itself, which starts empty, so rows appear once a request fills the
        // list.
        activitiesListAdapter = new RecreationalActivitiesListAdapter(R.layout.fragment_activity_item, dataAll, glide);

        recyclerView.setAdapter(activitiesListAdapter);

        activitiesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose type is join open the detail screen with their id; every other row
                // opens its link in the web screen with sharing and collecting turned off. Both
                // use request code 1001, so onActivityResult treats them the same way.
                if (TextUtil.isEmptyConvert(dataAll.get(position).getType()).equals("join")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(String.valueOf(dataAll.get(position).getId())));

                    startAtyForResult(RecreationalAtyDetailsActivity.class, 1001, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", String.valueOf(dataAll.get(position).getLink()));
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, 1001, map);
                }


                // Saved so that onActivityResult can update this row when the opened screen
                // returns.
                clickPosition = position;
                clickView = view;

            }

        });

        // The page is raised before loadMore builds its query, e.g. after the first page loads,
        // page becomes 2 and loadMore requests page 2.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Only the first lazy load starts the automatic refresh and registers the refresh
        // listener; the first load of data therefore happens through that listener's call to
        // initData(false). Later calls turn pull-to-refresh off.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initData(false);
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * isLoading says which indicator to close when a response arrives: false closes the
     * pull-to-refresh header, true dismisses the progress dialog shown by the retry on the network
     * error layout.
     */
    private void initData(final boolean isLoading) {


        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("module", "jxfc");
        map.put("type", "join");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                // Every callback returns early once the host activity is finishing, so no view is
                // touched after that.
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
                // Removes any empty or network error layout left from an earlier attempt before
                // the result is shown.
                hidePageLayout();
                Gson gson = new Gson();
                RecreationalActivitiesBean activitiesBean = gson.fromJson(response, RecreationalActivitiesBean.class);
                if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                    if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                        // The list is replaced only when the response has items; an empty or
                        // missing list leaves dataAll as it was and shows the empty layout.
                        dataAll.clear();
                        dataAll.addAll(activitiesBean.getData().getList());
                        activitiesListAdapter.notifyDataSetChanged();
                        // E.g. totalPage 3 and currPage 1 turn load-more on and clear the no-more
                        // flag; totalPage 1 and currPage 1 turn load-more off.
                        if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {//当前页等于总页数，总该没数据了
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                } else {
                    // Reached with a non-null bean only when its code differs from P00000, so the
                    // server's message is shown; a null bean gets the generic failure toast.
                    if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                        ToastUtils.getInstance().toast("" + activitiesBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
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
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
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
                // The retry on the network error layout shows the dialog and calls initData(true),
                // so the next response dismisses the dialog instead of finishing the refresh
                // header.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.show(activity, "", true, null);
                        }
                        initData(true);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // A token error sends the same request again with the same isLoading flag and
                // page.
                initData(isLoading);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {

        // Same query as initData, but page has already been raised by the load-more listener, and
        // a successful result is appended rather than replacing the list.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("module", "jxfc");
        map.put("type", "join");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (activity.isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                RecreationalActivitiesBean activitiesBean = gson.fromJson(response, RecreationalActivitiesBean.class);
                if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                    if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                        dataAll.addAll(activitiesBean.getData().getList());
                        activitiesListAdapter.notifyDataSetChanged();
                        // On the last page the footer ends in its no-more-data state; otherwise it
                        // simply finishes.
                        if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {//当前页等于总页数，总该没数据了
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page ends loading and turns load-more off; page is not lowered
                        // here.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else {
                    if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                        smartRefresh.finishLoadMore();
                        // Lowering page makes the next attempt ask for the same page, e.g. a
                        // failed request for page 3 sets page back to 2, and the next load-more
                        // requests page 3 again.
                        page--;
                        ToastUtils.getInstance().toast("" + activitiesBean.getMsg());
                    } else {
                        smartRefresh.finishLoadMore();
                        page--;
                        ToastUtils.getInstance().toast("数据加载失败");
                    }

                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                // Same rollback as for a server error code, with the error message shown as a
                // toast.
                page--;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + msg);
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
                // A token error repeats loadMore without changing page.
                loadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail screen and the web screen use 1001, and resultCode and data are not
        // checked, so every return raises the count. The bean and the visible TextView are both
        // updated, e.g. 7 becomes 8, so the row shows the new count without reloading.
        if (requestCode == 1001) {//浏览量
            int readCount = dataAll.get(clickPosition).getVisitation();
            TextView textView = (TextView) clickView.findViewById(R.id.tv_read_count);
            textView.setText(String.valueOf(readCount + 1));
            dataAll.get(clickPosition).setVisitation(readCount + 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both initData and loadMore use this tag, so this cancels any of their requests still
        // pending.
        OkGoUtils.getInstance().cancel("GET_RECREATION_ACTIVITIES_LIST_URL");
    }
}
