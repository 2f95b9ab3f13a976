/*
 * Lists the current user's point records ten at a time, with pull-to-refresh and load-more.
 * initData fetches the page held in page and replaces showData, while loadMore appends the next
 * page. Both use the tag GET_MY_SCORE_LIST, which onDestroy cancels. showData is the same list
 * object the adapter was built with, so it is changed in place and then notifyDataSetChanged is
 * called. Load-more is switched on or off by comparing the reply's currPage with its totalPage.
 * The owning activity calls setRefresh to start again at page 1.
 */
package com.caldanor.vista.ah.module.main.my.score.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.my.score.adapter.UserScoreInfoAdapter;
import com.caldanor.vista.ah.module.main.my.score.bean.UserScoreRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细
 */

public class UserScoreInfoFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private UserScoreInfoAdapter userScoreInfoAdapter;
    /**
     * Kept from onAttach so the request callbacks can check isFinishing on the host activity.
     */
    private Activity activity;

    /**
     * Sent as the page size. page counts from 1; onLoadMore raises it before each request, and
     * onRefresh and setRefresh reset it to 1.
     */
    private final int limit = 10;
    private int page = 1;

    /**
     * Handed to the adapter in initView, so it must be refilled rather than replaced, or the
     * adapter would go on showing the old list.
     */
    private List<UserScoreRecordBean.DataBean.ListBean> showData = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_user_score_info;
    }

    @Override
    public void initView() {
        // The first-page request starts before the footer is hidden and the adapter is created.
        initData();
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userScoreInfoAdapter = new UserScoreInfoAdapter(R.layout.item_score_info, showData);
        recyclerView.setAdapter(userScoreInfoAdapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves page ahead before asking, so after the first page this requests page 2.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to page 1, so the reply replaces the list instead of adding to it.
                page = 1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", UserInfoManager.getUserId(getContext()));
        maps.put("page", page);
        maps.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sce/record/list", "GET_MY_SCORE_LIST",
                null, maps, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        UserScoreRecordBean userScoreRecordBean = new Gson().fromJson(response, UserScoreRecordBean.class);
                        if (userScoreRecordBean != null && "P00000".equals(userScoreRecordBean.getCode())) {
                            if (userScoreRecordBean.getData() != null) {
                                // Only a non-empty list replaces showData. A null bean, another
                                // code, null data or an empty list shows the empty layout and
                                // leaves showData as it was.
                                if (userScoreRecordBean.getData().getList() != null && userScoreRecordBean.getData().getList().size() > 0) {
                                    showData.clear();
                                    showData.addAll(userScoreRecordBean.getData().getList());
                                    userScoreInfoAdapter.notifyDataSetChanged();
                                    // With totalPage 3 and currPage 1, load-more stays on and any
                                    // earlier no-more-data state is cleared; with totalPage 1 and
                                    // currPage 1, load-more is switched off.
                                    if (userScoreRecordBean.getData().getTotalPage() == userScoreRecordBean.getData().getCurrPage()) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                        smartRefresh.setNoMoreData(false);
                                    }
                                } else {
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                        // Runs after any parsed reply, whichever branch was taken, so the refresh
                        // header always stops.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorResult) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        // The network layout's click calls initData again with the current page.
                        showNetLayout(new BaseFragment.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error sends the same request again at once.
                        initData();
                    }
                });
    }

    private void loadMore() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", UserInfoManager.getUserId(getContext()));
        maps.put("page", page);
        maps.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sce/record/list", "GET_MY_SCORE_LIST",
                null, maps, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        UserScoreRecordBean userScoreRecordBean = new Gson().fromJson(response, UserScoreRecordBean.class);
                        // All five checks must hold for the page to be appended. Otherwise the
                        // footer is finished and load-more is turned off, and page keeps the
                        // number just requested.
                        if (userScoreRecordBean != null && "P00000".equals(userScoreRecordBean.getCode()) &&
                                userScoreRecordBean.getData() != null &&
                                userScoreRecordBean.getData().getList() != null &&
                                userScoreRecordBean.getData().getList().size() > 0) {
                            showData.addAll(userScoreRecordBean.getData().getList());
                            userScoreInfoAdapter.notifyDataSetChanged();
                            // On the last page, for example currPage 3 of totalPage 3, the footer
                            // shows its no-more-data state; earlier pages just end the load.
                            if (userScoreRecordBean.getData().getTotalPage() == userScoreRecordBean.getData().getCurrPage()) {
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
                    // Error, network and token failures finish the load-more footer and step
                    // page back, so the same page is asked for next time.
                    @Override
                    public void onError(String errorResult) {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Called by UserScoreActivity; it resets page to 1 and reloads, so the reply replaces
     * showData.
     */
    public void setRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the initData and the loadMore requests, since they share this tag.
        OkGoUtils.getInstance().cancel("GET_MY_SCORE_LIST");
    }
}
