/*
 * Shows a team's meeting history as a paged list. On the first lazy load it reads the team id from
 * the fragment arguments and starts a pull-to-refresh, whose handler fetches one page and replaces
 * the list; pull-to-refresh is then switched off. Load-more gestures advance the shared page
 * counter and append the next page, and step the counter back when the request is rejected or
 * fails. Both fetches share the request tag, the page size, the list bound to the adapter and a
 * progress dialog that only a network-failure retry creates, and onDestroy cancels requests still
 * pending under that tag.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupMettingHistoryFragment extends LazyBaseFragment {

    private Activity activity;
    private GroupMettingPersonAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Page size sent with every request, so the pages both fetches ask for line up with the page
     * counter.
     */
    private final int limit = 10;
    /**
     * One-based page number shared by both fetches; load-more raises it before requesting and its
     * failure paths lower it again.
     */
    private int page = 1;
    /**
     * While true, lazyLoad reads the arguments and starts the refresh; otherwise it only keeps
     * refresh disabled.
     */
    private boolean isFirst = true;
    /**
     * Backing list handed to the adapter; both fetches change it in place and notify, so it must
     * not be replaced after initView.
     */
    private ArrayList<MettingBean.DataBean.ListBean> meetingList;

    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_none)
    LinearLayout llNone;

    /**
     * Read from the arguments in lazyLoad and sent as a query value by both fetches.
     */
    private String teamId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the layout manager, the retry dialog and the isFinishing checks that every
        // network callback makes.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_group_metting_history;
    }

    @Override
    public void initView() {
        // Load-more stays off until a first page reports that more pages remain.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        meetingList = new ArrayList<>();
        // The adapter holds this same list, so clear or addAll followed by notifyDataSetChanged is
        // what redraws the rows.
        adapter = new GroupMettingPersonAdapter(R.layout.item_group_metting_person, meetingList);
        recyclerView.setAdapter(adapter);
        // Item taps are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before requesting, so page 1 becomes 2 and page 2 is fetched; the
                // failure paths step back, so the next attempt asks for the same page.
                page = page + 1;
                getMoreMetting();
            }
        });

    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            Bundle bundle = getArguments();
            // Without arguments there is no team id, so only a toast is shown and nothing is
            // requested.
            if (bundle == null) {
                ToastUtils.getInstance().toast("未获取到小组信息");
                return;
            }
            teamId = bundle.getString("teamId");
            // Starts the refresh gesture; the listener set below performs the actual fetch.
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getMettingList();
                    // Pull-to-refresh is single-use; after this, only load-more can change the
                    // list.
                    smartRefresh.setEnableRefresh(false);
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * Requests the page held in page, replaces the whole list with the result and decides from the
     * returned page numbers whether load-more is offered.
     */
    public void getMettingList() {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "2");
        String path = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHwMeetingList";
        // The tag lets onDestroy cancel this request together with load-more requests.
        OkGoUtils.getInstance().Get(path, "TEAM_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                // Callbacks can arrive while the host is closing, so they stop before touching any
                // views.
                if (activity.isFinishing()) {
                    return;
                }
                // The dialog exists only after a network-failure retry, so dismissing it is
                // conditional.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                MettingBean mettingBean = gson.fromJson(response, MettingBean.class);
                // Only a response carrying the expected code counts as data; a null parse result
                // or any other code shows the empty view.
                if (mettingBean != null && "P00000".equals(mettingBean.getCode())) {
                    if (mettingBean.getData() == null || mettingBean.getData().getList() == null) {
                        llNone.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        meetingList.clear();
                        meetingList.addAll(mettingBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        // Equal numbers mark the last page: totalPage 1 and currPage 1 keep
                        // load-more off, while totalPage 3 and currPage 1 enable it and clear any
                        // earlier no-more-data state.
                        if (mettingBean.getData().getTotalPage() == mettingBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                            smartRefresh.setNoMoreData(false);
                        }
                        // A list that is present but empty still shows the empty view and turns
                        // load-more off.
                        if (mettingBean.getData() != null && mettingBean.getData().getList().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            llNone.setVisibility(View.GONE);
                        } else {
                            llNone.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                } else {
                    llNone.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // Server-side errors keep whatever list is shown and only toast.
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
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
                // Network failure shows the base fragment's network layout; tapping retry shows
                // the dialog and repeats this request with the same page.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog == null) {
                            dialog = new ProgressDialog(activity);
                        }
                        dialog.show(activity, "", true, null);
                        getMettingList();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Requests the page that onLoadMore has just advanced to and appends it to the existing list,
     * so rows from earlier pages stay in place.
     */
    public void getMoreMetting() {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "2");
        String path = "http://203.0.113.10:8001/tyjr-military-api/military/team/getHwMeetingList";
        OkGoUtils.getInstance().Get(path, "TEAM_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishLoadMore();
                Gson gson = new Gson();
                MettingBean mettingBean = gson.fromJson(response, MettingBean.class);
                if (mettingBean != null && "P00000".equals(mettingBean.getCode())) {
                    // Only non-empty pages are appended; a missing or empty list ends load-more
                    // with the no-more-data state.
                    if (mettingBean.getData() != null && mettingBean.getData().getList() != null && mettingBean.getData().getList().size() > 0) {
                        meetingList.addAll(mettingBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        // After page 3 of 3 is appended, for example, the footer switches to
                        // no-more-data.
                        if (mettingBean.getData().getTotalPage() == mettingBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A rejected response turns load-more off and undoes the page increment made
                    // in onLoadMore.
                    smartRefresh.setEnableLoadMore(false);
                    page = page - 1;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishLoadMore();
                // Step back so that the next load-more requests the same page again.
                page = page - 1;
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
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
                smartRefresh.finishLoadMore();
                // Retrying calls getMoreMetting without changing page, so the same page is
                // requested again.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog == null) {
                            dialog = new ProgressDialog(activity);
                        }
                        dialog.show(activity, "", true, null);
                        getMoreMetting();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under the tag that both fetches use.
        OkGoUtils.getInstance().cancel("TEAM_LIST");
    }

}
