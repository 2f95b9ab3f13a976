/*
 * Shows a paged, searchable list of notices fetched from a remote endpoint and opens the tapped
 * item in a web page. Pull-to-refresh, the search key and the clear button all reset page to 1 and
 * call initData, which replaces the list. Load-more increments page first and calls
 * onLoadMoreData, which appends. Both requests read the shared page, limit and searchStr fields.
 * Both fill the same marqueeDataList instance that the adapter was built with, so every change
 * must be followed by notifyDataSetChanged.
 */
package com.caldanor.vista.ah.module.main.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优待清单
 */
public class MarqueeDataListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned after initView, so the adapter keeps seeing the current data.
     */
    private List<NewsInformationBean.DataBean.ListBean> marqueeDataList;
    private MarqueeDataListAdapter adapter;
    /**
     * One-based page number sent with every request. Load-more increments it before calling and
     * decrements it on any failure, so it always names the last page actually loaded.
     */
    private int page = 1;
    private int limit = 10;


    /**
     * Created lazily on first search or retry and reused afterwards; callbacks null-check it
     * because a plain refresh may run before it exists.
     */
    private ProgressDialog dialog;
    /**
     * Current search filter sent as the title parameter; an empty string means no filter.
     */
    private String searchStr = "";

    @Override
    public int initLayout() {
        return R.layout.activity_marqueedatalist;
    }

    @Override
    public void initView() {
        tv_title.setText("优待清单");

        immersionBar.reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();

        // The list must exist before the adapter is built, because the adapter keeps this same
        // instance.
        marqueeDataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MarqueeDataListAdapter(R.layout.fragment_main_marqueedata_item, marqueeDataList);
        recyclerView.setAdapter(adapter);

        smartRefresh.autoRefresh();
        initData();

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                onLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Emoji are stripped before the text is used as the filter; the new filter
                    // always starts from page 1.
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;

                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    // The lazily created dialog is shown before the request; the initData
                    // callbacks dismiss it on success, error or network failure.
                    dialog.show(mContext, null, true, null);
                    initData();
                    // Returning true consumes only the search action; other IME actions fall
                    // through with false.
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("titleName", "重点通知");
                // Position indexes marqueeDataList directly, which is valid because the adapter
                // renders that same list.
                map.put("link", marqueeDataList.get(position).getUrl());
                map.put("isLikeCount", "1");

                startAty(WebLinkActivity.class, map);
            }
        });
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }

    /**
     * 通知
     */
    private void initData() {
        // Refresh request: fetches page page (1 on every caller here) with limit items, filtered
        // by searchStr and the current region code.
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList",
                "GET_MAIN_NOTICE_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String message) {
                        // The response can arrive after the activity starts finishing; returning
                        // early avoids touching its views.
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        NewsInformationBean searchBean = new Gson().fromJson(message, NewsInformationBean.class);
                        // Only a non-null body whose code equals "P00000" and which carries data
                        // is treated as a result; otherwise only the refresh spinner is stopped.
                        if (searchBean != null && "P00000".equals(searchBean.getCode()) && searchBean.getData() != null) {
                            List<NewsInformationBean.DataBean.ListBean> appNews = searchBean.getData().getList();
                            if (appNews != null && appNews.size() > 0) {
                                hidePageLayout();

                                if (marqueeDataList != null) {
                                    // A refresh replaces rather than appends, so stale rows from
                                    // earlier pages or another search are dropped.
                                    marqueeDataList.clear();
                                }
                                marqueeDataList.addAll(appNews);
                                adapter.notifyDataSetChanged();

                                // When the server's current page equals its total page count, the
                                // first page is the last, so load-more is turned off. Otherwise
                                // the earlier no-more-data state is cleared so paging can resume,
                                // for example after a new search.
                                if (searchBean.getData().getTotalPage() == searchBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setNoMoreData(false);
                                    smartRefresh.setEnableLoadMore(true);
                                }

                            } else {
                                // An empty first page shows the empty placeholder instead of the
                                // list.
                                showPageLayout(R.drawable.icon_empty_news, "暂无相关数据", false);
                            }

                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String message) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无相关数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // The retry button restarts from page 1 and shows the progress dialog
                        // again.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog == null) {
                                    dialog = new ProgressDialog(mContext);
                                }
                                dialog.show(mContext, null, true, null);
                                page = 1;
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // A token error on refresh simply repeats the same request.
                        initData();
                    }
                });
    }

    /**
     * Load-more request: same parameters as initData, but page has already been advanced by the
     * load-more listener.
     */
    private void onLoadMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList",
                "GET_MAIN_NOTICE_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String message) {
                        if (isFinishing()) return;
                        NewsInformationBean searchBean = new Gson().fromJson(message, NewsInformationBean.class);
                        if (searchBean != null && "P00000".equals(searchBean.getCode()) && searchBean.getData() != null) {
                            hidePageLayout();
                            List<NewsInformationBean.DataBean.ListBean> appNews = searchBean.getData().getList();
                            if (appNews != null && appNews.size() > 0) {
                                // Results are appended after the rows already loaded.
                                marqueeDataList.addAll(appNews);
                                adapter.notifyDataSetChanged();

                                // Example: with totalPage 3, loading page 3 gives currPage 3, so
                                // the footer switches to no-more-data and stops asking for a page
                                // 4.
                                if (searchBean.getData().getTotalPage() == searchBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                smartRefresh.finishLoadMore();
                                // An empty page stops further load-more attempts.
                                smartRefresh.setEnableLoadMore(false);
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String message) {
                        if (isFinishing()) return;
                        // Undoes the increment made in onLoadMore so the next attempt requests the
                        // same page again.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_btn:
                // Clears the filter and reloads page 1 without showing the progress dialog.
                edSearchInput.setText("");
                searchStr = "";
                page = 1;
                initData();
                break;
        }
    }
}
