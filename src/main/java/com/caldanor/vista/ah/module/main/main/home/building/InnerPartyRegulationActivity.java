/*
 * Shows a horizontally paged carousel of learning-point items, either a single item passed in
 * through the launching intent or a list fetched page by page from a remote service. initView sets
 * up the refresh layout and a horizontal RecyclerView, then picks one of the two modes depending
 * on whether the "itemId" extra is empty. In list mode, initData loads page one and replaces the
 * shared dataList. loadMore appends the next page and runs when the user stops on the last item
 * after swiping right. Both requests share the page counter and the isCanLoad flag, which together
 * decide whether another page is requested.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.bean.UlDataBean;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InnerPartyRegulationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    /**
     * This is the backing list shared with the adapter: initData replaces its contents and
     * loadMore appends to it, and each is followed by notifyDataSetChanged so the carousel
     * redraws.
     */
    private ArrayList<LearningPointsBean.DataBean.ListBean> dataList;
    private ProgressDialog dialog;
    private String title;
    private String itemId;
    private InnerPartyRegulationAdapter1 adapter;
    /**
     * Entries read from the local database under the "jxdj_xxjd" key, which are only written to
     * the log here.
     */
    private List<UlDataBean> xxjdList;

    /**
     * Page size sent to the server; a response holding exactly this many items is taken to mean
     * more may follow.
     */
    private final int limit = 10;
    /**
     * One-based page number: it is reset to 1 for a refresh, incremented before each loadMore, and
     * decremented again when that request fails.
     */
    private int page = 1;
    /**
     * Gates loadMore and is set from the size of the last page received, so a short or empty page
     * stops further requests until a later full page sets it back to true.
     */
    private boolean isCanLoad = true;

    @Override
    public int initLayout() {
        return R.layout.activity_inner_party_regulation;
    }

    @Override
    public void initView() {
        getDurationBase("jxdj_xxjd");
        // When present, this extra holds a JSON-encoded list item rather than an id, and it
        // switches the screen into single-item mode below.
        itemId = getIntent().getStringExtra("itemId");
        immersionBar = ImmersionBar.with(this);
        immersionBar.reset().fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorPrimary).init();

        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        xxjdList = DataBaseCURD.getInstance().getContext(this).chaXun("jxdj_xxjd");
        for (int i = 0; i < xxjdList.size(); i++) {
            Log.e("debug", "学习精典时间" + xxjdList.get(i));
        }

        dataList = new ArrayList<>();
        dialog = new ProgressDialog(this);
        // The progress dialog stays up until the first response or error arrives, or it is
        // dismissed at once in single-item mode.
        dialog.show(mContext, "", true, null);
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        //刷新样式
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        // Load-more is driven by the scroll listener below rather than by the refresh layout,
        // which handles only pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置为水平布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // Single-item mode installs no network request, scroll listener or refresh listener, so
        // the carousel holds exactly the one parsed item.
        if (!TextUtil.isEmpty(itemId)) {
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            //详情
            LearningPointsBean.DataBean.ListBean listBean = JSON.parseObject(itemId, LearningPointsBean.DataBean.ListBean.class);
            dataList.clear();
            dataList.add(listBean);
            adapter = new InnerPartyRegulationAdapter1(this, dataList);
            recyclerView.setAdapter(adapter);
        } else {
            // List mode attaches the adapter to the still-empty list, which fills when initData's
            // response arrives.
            adapter = new InnerPartyRegulationAdapter1(this, dataList);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Records whether the latest scroll moved toward later items (dx > 0), so the
                // end-of-list check fires only after a rightward swipe and not when the list
                // merely rests on its last item.
                boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 当不滚动时
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The check runs only when scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        // 判断是否滚动到底部，并且是向右滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            // Example: with 10 items loaded, settling with index 9 fully visible
                            // after a rightward swipe moves page from 1 to 2 and requests that
                            // page. When isCanLoad is false, nothing is sent.
                            if (isCanLoad) {
                                page++;
                                loadMore();
                            }

                            // Cleared so that resting on the last item does not request again
                            // until a new rightward scroll happens.
                            isSlidingToLast = false;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                    if (dx > 0) {
                        //大于0表示，正在向右滚动
                        isSlidingToLast = true;
                    } else {
                        //小于等于0 表示停止或向左滚动
                        isSlidingToLast = false;
                    }
                }
            });
            // Snaps each swipe to a single item, so the horizontal list behaves like a pager.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            initData();
            //刷新
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh restarts from the first page, and initData then replaces the whole
                    // list instead of appending to it.
                    page = 1;
                    initData();
                }
            });
        }

    }

    /**
     * Fetches the current page and replaces dataList with it; this is used for the first load and
     * for pull-to-refresh.
     */
    private void initData() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("limit", limit);
        parm.put("page", page);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/learningPoints/queryList",
                "LEARNING_POINTS", null,
                parm,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Callbacks may arrive after the screen starts closing, and returning
                        // early avoids touching its views.
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Ends the refresh animation whether or not the response parses.
                        smartRefresh.finishRefresh();
                        LearningPointsBean learningPointsBean;
                        try {
                            // Unparseable JSON becomes null and falls through to the generic
                            // failure toast below.
                            learningPointsBean = new Gson().fromJson(result, LearningPointsBean.class);
                        } catch (JsonParseException e) {
                            learningPointsBean = null;
                        }
                        // A parsed response counts as successful only when its code equals
                        // "P00000"; any other code shows the server's message instead.
                        if (learningPointsBean != null && "P00000".equals(learningPointsBean.getCode())) {

                            if (learningPointsBean.getData() != null && learningPointsBean.getData().getList().size() > 0) {
                                dataList.clear();
                                dataList.addAll(learningPointsBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                // Example: a full page of 10 items keeps isCanLoad true, while 7
                                // items mean the last page has been reached.
                                if (learningPointsBean.getData().getList().size() == limit) {
                                    isCanLoad = true;
                                } else {
                                    isCanLoad = false;
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                rlNoData.setVisibility(View.GONE);
                            } else {
                                // An empty page clears earlier results and swaps the list for the
                                // no-data view.
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                isCanLoad = false;
                                smartRefresh.setEnableLoadMore(false);
                                recyclerView.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                            }
                        } else if (learningPointsBean != null && (!"P00000".equals(learningPointsBean.getCode()))) {
                            ToastUtils.getInstance().toast("" + learningPointsBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // A server-side error hides the list in favour of the no-data view, while
                        // a network failure below only stops the loading indicators.
                        recyclerView.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                    }
                });
    }


    /**
     * Requests the page number already advanced by the scroll listener and appends its items to
     * dataList, leaving earlier pages in place.
     */
    private void loadMore() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("limit", limit);
        parm.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/learningPoints/queryList", "LEARNING_POINTS",
                null, parm, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) return;
                        try {
                            LearningPointsBean learningPointsBean = new Gson().fromJson(result, LearningPointsBean.class);
                            if (learningPointsBean != null && "P00000".equals(learningPointsBean.getCode())) {

                                if (learningPointsBean.getData() != null && learningPointsBean.getData().getList().size() > 0) {
                                    // Items are appended here rather than replacing the list as
                                    // initData does.
                                    dataList.addAll(learningPointsBean.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    if (learningPointsBean.getData().getList().size() == limit) {
                                        isCanLoad = true;
                                    } else {
                                        isCanLoad = false;
                                    }
                                } else {
                                    // An empty page stops further loading, and so does a
                                    // non-success code below.
                                    isCanLoad = false;
                                }
                            } else {
                                isCanLoad = false;
                            }
                        } catch (Exception e) {

                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) return;
                        // Rolls back the increment made by the scroll listener, so the next swipe
                        // to the end requests the same page again.
                        --page;
                        ToastUtils.getInstance().toast("" + result);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        // The same rollback applies to a network failure, along with a prompt to
                        // check the connection.
                        --page;
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // The page is also rolled back when the token is rejected, without showing
                        // any message.
                        --page;
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finishAty();
                break;
        }
    }
}
