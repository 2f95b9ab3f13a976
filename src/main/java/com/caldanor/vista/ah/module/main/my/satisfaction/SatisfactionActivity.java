/*
 * Shows a paged list of satisfaction questionnaires, requested from the activity info endpoint
 * with module "myd" and type "quse" and drawn by RecreationalActivitiesListAdapter inside a
 * SmartRefreshLayout. initData replaces the list, either on first load behind a progress dialog or
 * on pull-to-refresh. loadMore appends the next page. Both share page, dataAll and one request
 * tag, which onDestroy cancels. Tapping an item opens its link in WebLinkActivity for a result,
 * and on return the item's visit count is raised by one locally without a refetch. The rl_send
 * button opens SatisfactionSubmitActivity.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.adapter.RecreationalActivitiesListAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SatisfactionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RequestManager glide;

    /**
     * A 1-based page number sent with every request. A refresh resets it to 1, load-more raises it
     * before calling loadMore, and loadMore lowers it again on most failures so the next attempt
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Page size: each request asks for at most 10 items.
     */
    private int limit = 10;
    private ProgressDialog dialog;
    private RecreationalActivitiesListAdapter activitiesListAdapter;
    /**
     * The same list object is given to the adapter, so it is changed in place (clear/addAll) and
     * then notifyDataSetChanged redraws it; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * The tapped row's position and view, saved so onActivityResult can update that row's read
     * count.
     */
    private int clickPosition;
    private View clickView;
    private boolean isFirst = true;

    @Override
    public int initLayout() {
        return R.layout.activity_satisfaction;
    }

    @Override
    public void initView() {
        tvTitle.setText("满意度");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        glide = Glide.with(mContext);
        dialog = new ProgressDialog(mContext);
        // The dialog is shown before initData(true) because the true flag tells the callbacks to
        // dismiss this dialog rather than finish a refresh.
        dialog.show(mContext, "", true, null);

        initData(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        // fragment_activity_item is the row layout, and it holds the tv_read_count view that
        // onActivityResult looks up.
        activitiesListAdapter = new RecreationalActivitiesListAdapter(R.layout.fragment_activity_item, dataAll, glide);
        recyclerView.setAdapter(activitiesListAdapter);

        activitiesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Map<String, Object> map = new HashMap<>();
                map.put("link", String.valueOf(dataAll.get(position).getLink()));
                map.put("titleName", "调查问卷");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("type", "tour");
                // Request code 1001 is the one onActivityResult checks before updating the read
                // count.
                startAtyForResult(WebLinkActivity.class, map, 1001);
                clickPosition = position;
                clickView = view;

            }
        });


        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1; initData(false) then ends the
                // pull-refresh animation instead of a dialog.
                page = 1;
                initData(false);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so a failure inside loadMore must undo
                // it.
                page += 1;
                loadMore();
            }
        });
    }

    /**
     * isLoading is true when the progress dialog is up (first load or a no-network retry) and
     * false for pull-to-refresh; every callback uses it to decide which indicator to close.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("module", "myd");
        map.put("type", "quse");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Removes any empty or no-network overlay left by an earlier attempt before new
                // rows are shown.
                hidePageLayout();
                RecreationalActivitiesBean recreationalActivitiesBean = new Gson().fromJson(json, RecreationalActivitiesBean.class);
                if (recreationalActivitiesBean != null && "P00000".equals(recreationalActivitiesBean.getCode())) {
                    if (recreationalActivitiesBean.getData() != null && recreationalActivitiesBean.getData().getList() != null && recreationalActivitiesBean.getData().getList().size() > 0) {

                        // The list is cleared before the first page is added, so a refresh
                        // replaces the rows instead of duplicating them.
                        dataAll.clear();
                        dataAll.addAll(recreationalActivitiesBean.getData().getList());

                        activitiesListAdapter.notifyDataSetChanged();

                        // When currPage equals totalPage (for example 1 of 1), load-more is turned
                        // off. Otherwise the no-more-data flag is reset so the footer accepts
                        // loads again after an earlier run had reached the end.
                        if (recreationalActivitiesBean.getData().getTotalPage() == recreationalActivitiesBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                        }

                    } else {

                        // An empty page shows the empty placeholder and leaves dataAll as it was.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);

                    }
                } else {
                    // The bean is present here only when its code was not "P00000", so the
                    // server's msg is shown. A null parse result gets the generic "load failed"
                    // text instead.
                    if (recreationalActivitiesBean != null && !"P00000".equals(recreationalActivitiesBean.getCode())) {
                        ToastUtils.getInstance().toast("" + recreationalActivitiesBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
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
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // A server error shows the same empty placeholder as an empty list.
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
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // With no network an overlay is shown. Its retry shows the dialog again and calls
                // initData(true), so the dialog is dismissed when that call finishes.
                showNetLayout(false, new OnErrorNetListener() {
                    /**
                     * 无网络时重新加载
                     */
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.show(mContext, "", true, null);
                        }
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
                // A token error repeats the same request in the same mode, so the same indicator
                // is closed when the repeat finishes.
                initData(isLoading);
            }
        });
    }

    /**
     * Fetches the page already raised by onLoadMore and appends it to dataAll. Every outcome
     * except the token retry ends the load-more animation.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("module", "myd");
        map.put("type", "quse");


        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                RecreationalActivitiesBean recreationalActivitiesBean = new Gson().fromJson(json, RecreationalActivitiesBean.class);
                if (recreationalActivitiesBean != null && "P00000".equals(recreationalActivitiesBean.getCode())) {
                    if (recreationalActivitiesBean.getData() != null && recreationalActivitiesBean.getData().getList() != null && recreationalActivitiesBean.getData().getList().size() > 0) {
                        dataAll.addAll(recreationalActivitiesBean.getData().getList());

                        activitiesListAdapter.notifyDataSetChanged();

                        // On the last page, for example currPage 3 of 3, the footer switches to
                        // its no-more-data state so it stops asking.
                        if (recreationalActivitiesBean.getData().getTotalPage() == recreationalActivitiesBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }

                    } else {
                        // An empty page turns load-more off entirely; page is not lowered here.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else {
                    if (recreationalActivitiesBean != null && !"P00000".equals(recreationalActivitiesBean.getCode())) {
                        smartRefresh.finishLoadMore();
                        // Lowers page again so the page that failed is asked for on the next
                        // load-more.
                        page -= 1;
                        ToastUtils.getInstance().toast("" + recreationalActivitiesBean.getMsg());
                    } else {
                        smartRefresh.finishLoadMore();
                        page -= 1;
                        ToastUtils.getInstance().toast("数据加载失败");
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Same undo as the server-code failure: page goes back by one and the toast shows
                // the raw error message.
                page -= 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                page -= 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // The token retry asks for the same page, since page was not changed on this path.
                loadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before touching the saved row, this checks that the result is for request 1001, that a
        // row was tapped, and that the position still lies inside dataAll, which a refresh may
        // have made shorter. resultCode is not checked, so any return counts as a visit.
        if (requestCode == 1001 && clickView != null && clickPosition < dataAll.size()) {
            int visitation = dataAll.get(clickPosition).getVisitation();

            //阅读次数
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            // Both the visible text and the bean are raised, for example 5 becomes 6, so a later
            // rebinding of the row shows the same count.
            tv_read_count.setText(String.valueOf(visitation + 1));
            dataAll.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both initData and loadMore use this tag, so whichever of them is still running is
        // cancelled.
        OkGoUtils.getInstance().cancel("GET_RECREATION_ACTIVITIES_LIST_URL");
    }

    @OnClick({R.id.iv_back, R.id.rl_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_send:
                startAty(SatisfactionSubmitActivity.class);
                break;
        }
    }
}
