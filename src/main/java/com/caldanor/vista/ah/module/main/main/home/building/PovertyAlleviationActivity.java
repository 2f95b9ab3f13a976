/*
 * Shows a paged list of activities of type "poverty" for the user's current region. The list is
 * fetched from a server and parsed with Gson into RecreationalActivitiesBean. initView binds the
 * adapter to dataAll, shows a progress dialog and loads page 1 through initData. Pull-to-refresh
 * resets page to 1 and calls initData, which replaces the list; load-more increments page and
 * calls loadMore, which appends and undoes the increment on failure. A tap opens a detail screen
 * or a web page, and returning from the detail screen bumps that row's visit count locally.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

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
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.adapter.RecreationalActivitiesListAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扶贫解困
 */
public class PovertyAlleviationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built over dataAll itself, so every change to dataAll must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private RecreationalActivitiesListAdapter activitiesListAdapter;
    private RequestManager glide;
    private ProgressDialog dialog;
    /**
     * page is the 1-based page number sent with each request; limit fixes the page size at 10
     * items.
     */
    private int page = 1, limit = 10;
    /**
     * The single list behind the adapter: initData clears and refills it, loadMore appends to it,
     * and the click handler and onActivityResult index into it by adapter position.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Saved on each tap so onActivityResult knows which row and item view to update after the
     * detail screen closes; clickView stays null until the first tap.
     */
    private int clickPosition;
    private View clickView;

    @Override
    public int initLayout() {
        return R.layout.activity_thematic_education;
    }

    @Override
    public void initView() {
        tvTitle.setText("扶贫解困");
        glide = Glide.with(this);
        // Load-more starts off and is switched on only by initData, once a response shows more
        // pages remain.
        smartRefresh.setEnableLoadMore(false);
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the Glide RequestManager tied to this activity for loading item images.
        activitiesListAdapter = new RecreationalActivitiesListAdapter(R.layout.fragment_activity_item, dataAll, glide);
        recyclerView.setAdapter(activitiesListAdapter);
        activitiesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types "join" and "poverty" open the detail screen with request code 1001, the
                // only code onActivityResult reacts to; other types open the item's link in
                // WebLinkActivity.
                if (TextUtil.isEmptyConvert(dataAll.get(position).getType()).equals("join") || TextUtil.isEmptyConvert(dataAll.get(position).getType()).equals("poverty")) {
                    Map<String, Object> map = new HashMap<>();
                    // The numeric id is turned into a String before being passed as activityId.
                    map.put("activityId", TextUtil.isEmptyConvert(String.valueOf(dataAll.get(position).getId())));
                    startAtyForResult(RecreationalAtyDetailsActivity.class, map, 1001);
                } else if (TextUtil.isEmptyConvert(dataAll.get(position).getType()).equals("poverty")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", "http://203.0.113.10:8001" + dataAll.get(position).getLink());
                    map.put("titleName", "扶贫解困");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    // Concatenating with "" yields a String; a null link becomes the text "null".
                    map.put("link", dataAll.get(position).getLink() + "");
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, map);
                }
                // Recorded after the screen is launched; the result only arrives later, so the
                // values are in place by then.
                clickPosition = position;
                clickView = view;
            }
        });

        // The first load blocks with a progress dialog; passing true to initData makes its
        // callbacks dismiss this dialog rather than end a pull-to-refresh.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initData(true);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page moves forward before the request; each loadMore failure path decrements it
                // so the next attempt asks for the same page again.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, and false tells initData to close the
                // refresh animation instead of the dialog.
                page = 1;
                initData(false);
            }
        });
    }

    /**
     * Loads the current page and replaces the whole list with it. showDialog picks which indicator
     * each callback closes: true dismisses the dialog, false calls finishRefresh.
     */
    private void initData(boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        // The type filter is fixed, and cityCode comes from the user's stored region, so the list
        // changes with the selected region.
        map.put("type", "poverty");
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo",
                "GET_RECREATION_ACTIVITIES_LIST_URL",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // The response can arrive after the user has left this screen; the guard
                        // skips every view update in that case.
                        if (isFinishing())
                            return;
                        if (!showDialog)
                            smartRefresh.finishRefresh();
                        else if (dialog != null)
                            dialog.dialogDismiss();

                        hidePageLayout();

                        Gson gson = new Gson();
                        RecreationalActivitiesBean activitiesBean = gson.fromJson(result, RecreationalActivitiesBean.class);
                        // Only a parsed body whose code is exactly "P00000" counts as success; any
                        // other code, or a null bean, goes to the toast branch.
                        if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                            if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                                // Cleared first because this is always the first page of a fresh
                                // load, so old rows must not remain.
                                dataAll.clear();
                                dataAll.addAll(activitiesBean.getData().getList());
                                activitiesListAdapter.notifyDataSetChanged();
                                // Equal totalPage and currPage mean this is the last page.
                                // Example: totalPage 3 and currPage 1 enable load-more; totalPage
                                // 1 and currPage 1 keep it off.
                                if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        } else {
                            // A body with a different code shows the server's msg; a null bean, as
                            // Gson returns for an empty body, shows the generic failure text.
                            if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                                ToastUtils.getInstance().toast(activitiesBean.getMsg() + "");
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing())
                            return;
                        if (!showDialog)
                            smartRefresh.finishRefresh();
                        else if (dialog != null)
                            dialog.dialogDismiss();
                        // A request error shows the empty-data page; msg is not shown to the user
                        // here.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing())
                            return;
                        if (!showDialog)
                            smartRefresh.finishRefresh();
                        else if (dialog != null)
                            dialog.dialogDismiss();
                        // On a network failure a retry page is shown. A tap reopens the dialog
                        // only when the first attempt used it, then reruns initData in the same
                        // mode and for the same page.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (showDialog)
                                    dialog.show(mContext, "", true, null);
                                initData(showDialog);
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing())
                            return;
                    }
                });
    }


    /**
     * Fetches the page that onLoadMore has just advanced to and appends it. It never touches the
     * dialog or the placeholder pages, only the load-more footer state.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("type", "poverty");
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo",
                "GET_RECREATION_ACTIVITIES_LIST_URL",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing())
                            return;
                        Gson gson = new Gson();
                        RecreationalActivitiesBean activitiesBean = gson.fromJson(result, RecreationalActivitiesBean.class);
                        if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                            if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                                // Appended, not cleared, so earlier pages stay above the new rows.
                                dataAll.addAll(activitiesBean.getData().getList());
                                activitiesListAdapter.notifyDataSetChanged();

                                // On the last page the footer switches to its no-more-data state;
                                // otherwise finishLoadMore just ends this load so another can
                                // start.
                                if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // A successful but empty page ends loading and turns load-more off
                                // entirely.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                                smartRefresh.finishLoadMore();
                                // Rolls page back so the same page is requested next time.
                                // Example: page 3 fails, page returns to 2, and the next swipe
                                // asks for 3 again.
                                page--;

                                ToastUtils.getInstance().toast(activitiesBean.getMsg() + "");
                            } else {
                                smartRefresh.finishLoadMore();
                                page--;

                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing())
                            return;
                        // Same rollback as for a bad response code, here for a request error; the
                        // error text itself is toasted.
                        page--;
                        smartRefresh.finishLoadMore();

                        ToastUtils.getInstance().toast(msg + "");
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing())
                            return;
                        page--;
                        smartRefresh.finishLoadMore();

                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing())
                            return;
                        page--;
                    }
                });

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen through finishAty.
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's request code 1001 counts, and the result code is not checked,
        // so closing it in any way bumps the count.
        if (requestCode == 1001 && clickView != null) {
            // Both the visible row and the stored item get the new value, so a later rebind shows
            // it too. Example: visitation 5 is shown as 6 and stored as 6.
            int visitation = dataAll.get(clickPosition).getVisitation();
            TextView textView = clickView.findViewById(R.id.tv_read_count);
            textView.setText(String.valueOf(visitation + 1));
            dataAll.get(clickPosition).setVisitation(visitation + 1);
        }
    }
}
