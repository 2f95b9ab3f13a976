/*
 * Shows the user's browsing history as a paged list with pull-to-refresh and pull-up loading, and
 * opens a tapped record in a web page screen. Refresh and load-more both call the same list
 * endpoint with the shared page counter and page size. A refresh resets the counter to 1 and
 * replaces the list. A load-more increments it first and appends the results. The load-more
 * failure paths step the counter back so the same page is asked for again.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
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

/**
 * @ClassName BrowseRecordsActivity
 * @Description 浏览记录页
 */
public class BrowseRecordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size sent as "limit" with every request. The last-page check relies on the server's
     * totalPage and currPage rather than on this value.
     */
    private final int limit = 10;
    /**
     * One-based number of the page most recently requested, shared by the refresh and load-more
     * paths.
     */
    private int page = 1;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BrowseRecordsAdapter adapter;
    /**
     * The adapter is built with this same list instance, so the code changes it in place and then
     * calls notifyDataSetChanged instead of handing over a new list.
     */
    List<BrowseRecordsBean.DataBean.ListBean> browseList = new ArrayList<>();
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_browserecords;
    }

    @Override
    public void initView() {
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true).init();
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The Glide manager is tied to this activity and passed to the adapter, so image loads
        // follow the activity's lifecycle.
        adapter = new BrowseRecordsAdapter(R.layout.adapter_browse_records, browseList, glide);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the record's URL and display title to the web screen, along with four
                // boolean flags that turn off sharing and collecting and show the title bar and
                // close button.
                Map<String, Object> map = new HashMap<>();
                map.put("link", browseList.get(position).getUrl());
                map.put("titleName", browseList.get(position).getShowTitle());
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                startAty(WebLinkActivity.class, map);
            }
        });
        //禁用在内容不满一页时开启上拉加载功能
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        //禁用越界拖动
        smartRefresh.setEnableOverScrollDrag(false);
        //禁用越界回弹
        smartRefresh.setEnableOverScrollBounce(false);

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        smartRefresh.autoRefresh();
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request. Failures undo the step, so with page
                // at 1 a failed load-more returns it to 1 and the next pull-up asks for page 2
                // again.
                page = page + 1;
                LoadMore();
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1, whatever page load-more had reached.
                page = 1;
                getListDate();
            }
        });

        iv_back.setOnClickListener(this);
        tv_title.setText("浏览记录");
    }

    /**
     * Fetches the next page for pull-up loading. Every outcome ends the footer's loading state,
     * except the token-error path, which only rolls the counter back.
     */
    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/useraction/list", "GETBROWSERECORDLIST", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, json -> {
                    // A response can arrive after the activity has started finishing. Each
                    // callback returns early then, so it never touches views that are being torn
                    // down.
                    if (isFinishing()) {
                        return;
                    }
                    BrowseRecordsBean recordsBean = new Gson().fromJson(json, BrowseRecordsBean.class);
                    if (recordsBean != null && "P00000".equals(recordsBean.getCode())) {
                        // A non-empty page is appended after the items already shown.
                        if (recordsBean.getData() != null && recordsBean.getData().getList().size() > 0) {
                            browseList.addAll(recordsBean.getData().getList());
                            adapter.notifyDataSetChanged();
                            // If the server reports totalPage 3 and currPage 3, the footer
                            // switches to its no-more-data state. If currPage is 2, it just stops
                            // loading so the user can pull up again.
                            if (recordsBean.getData().getTotalPage() == recordsBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty page is treated as the end of the data.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A response whose code does not equal the expected string turns pull-up
                        // loading off completely and rolls the counter back.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                        page--;
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error the counter is rolled back, but the footer is not told
                        // to finish.
                        page--;
                    }
                });
    }


    /**
     * Loads the first page for pull-to-refresh, with page already reset to 1, and replaces the
     * list contents with it.
     */
    private void getListDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/useraction/list", "GETBROWSERECORDLIST", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        // The refresh spinner is stopped before the response is parsed, so it
                        // stops for both good and bad payloads.
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        BrowseRecordsBean recordsBean = new Gson().fromJson(json, BrowseRecordsBean.class);
                        if (recordsBean != null && "P00000".equals(recordsBean.getCode())) {
                            if (recordsBean.getData() != null && recordsBean.getData().getList().size() > 0) {
                                // Clearing before adding makes the new first page replace the old
                                // contents instead of being appended to them.
                                browseList.clear();
                                browseList.addAll(recordsBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                // A single-page result turns pull-up loading off. Otherwise
                                // loading is turned back on.
                                if (recordsBean.getData().getTotalPage() == recordsBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                    // A refresh may follow an earlier load-more that ended in the
                                    // no-more-data state. This clears that state so the footer can
                                    // load again.
                                    smartRefresh.setNoMoreData(false);
                                }
                            } else {
                                // With an empty first page, loading is turned off and the adapter
                                // is refreshed, but browseList is not cleared.
                                adapter.notifyDataSetChanged();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else {
                            // The server's own message is shown when a response parsed but has a
                            // different code. The fixed text is shown only when parsing yielded
                            // null.
                            if (recordsBean != null && !"P00000".equals(recordsBean.getCode())) {
                                ToastUtils.getInstance().toast("" + recordsBean.getMsg());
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
                        // On a server error the page layout is hidden and the spinner stopped. The
                        // network and token paths only stop the spinner.
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view that registers this listener, so iv_back is the only
        // case handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
