/*
 * Shows a paged list of notices with pull-to-refresh and load-more, fetching pages from a remote
 * list endpoint through OkGoUtils. A refresh resets the page counter to 1 and replaces the shared
 * showData list, while a load-more increments the counter and appends to it. Each request uses the
 * same tag, so onDestroy can cancel any that are still running. Tapping a row that has a URL opens
 * WebLinkActivity for a result, and on return the row's visitation count goes up by one.
 */
package com.caldanor.vista.ah.module.main.main.home.headline.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;
import com.caldanor.vista.ah.module.main.main.home.headline.adapter.HeadLineNewsAdapter;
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

public class HeadLineActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page size, sent as "limit" with every list request.
     */
    private final int limit = 10;
    /**
     * One-based page counter. Refresh sets it to 1 and load-more raises it before the request goes
     * out; the load-more error paths roll it back, so going from page 2 to 3 and failing returns
     * it to 2.
     */
    private int page = 1;
    /**
     * Matched in onActivityResult to recognise the return from the detail screen.
     */
    private int REQUEST_CODE = 1001;
    private RequestManager glide;
    private NewsInformationBean newsInformationBean;
    private HeadLineNewsAdapter headLineNewsAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared or appended in place and
     * followed by notifyDataSetChanged; reassigning it would leave the adapter on the old list.
     */
    private List<NewsInformationBean.DataBean.ListBean> showData = new ArrayList<>();
    /**
     * Remembers the tapped row so onActivityResult can update its read count.
     */
    private int clickPosition;
    private View clickView;

    @Override
    public int initLayout() {
        return R.layout.activity_head_line;
    }

    @Override
    public void initView() {
        tv_title.setText("通知公告");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        getDurationBase("tzgg_tzgg");
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        headLineNewsAdapter = new HeadLineNewsAdapter(mContext, showData, glide);
        recyclerView.setAdapter(headLineNewsAdapter);
        // The position indexes straight into showData, which mirrors the adapter's rows.
        headLineNewsAdapter.setOnItemClickLitener(new HeadLineNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String link = showData.get(position).getUrl();
                // Rows without a link ignore the tap and leave the recorded click unchanged.
                if (!TextUtil.isEmpty(link)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", link);
                    map.put("titleName", "公告详情");
                    map.put("hasShare", true);
                    map.put("hasCollect", true);
                    map.put("itemId", String.valueOf(showData.get(position).getId()));
                    map.put("itemTitle", showData.get(position).getTitle());
                    map.put("type", "notice");
                    map.put("bigType", "news");
                    startAtyForResult(WebLinkActivity.class, map, REQUEST_CODE);
                    // Recorded only when a detail screen is really opened; the result arrives
                    // later, so these are set before it is read.
                    clickView = view;
                    clickPosition = position;
                }

            }
        });
        // Load-more stays off until a first page shows that more pages exist.
        smartRefresh.setEnableLoadMore(false);
        // On a fresh screen showData is always empty here, so the refresh header is shown while
        // the first page loads.
        if (showData == null || showData.size() == 0) {
            smartRefresh.autoRefresh();
        }
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                LoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        initData();
    }

    /**
     * Fetches the current page and replaces the whole list with it, which is used for first load,
     * pull-to-refresh and retries.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));
        // The tag must match the one in LoadMore and onDestroy so every list request can be
        // cancelled together.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList", "GET_MAIN_NOTICE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String string) {

                // Responses can arrive after the screen starts finishing; touching views then is
                // skipped.
                if (isFinishing()){
                    return;
                }
                // Clears any empty or network placeholder left by an earlier failed attempt.
                hidePageLayout();
                newsInformationBean = new Gson().fromJson(string, NewsInformationBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {

                        // Clearing first makes a refresh replace the rows instead of duplicating
                        // them.
                        showData.clear();
                        showData.addAll(newsInformationBean.getData().getList());

                        headLineNewsAdapter.notifyDataSetChanged();

                        // Equal pages mean this is the last one. With totalPage 3 and currPage 1,
                        // load-more is enabled and the no-more-data flag left by a previous
                        // load-more is reset.
                        if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                            smartRefresh.setEnableLoadMore(true);
                        }

                    } else {
                        //无数据
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据", false);

                    }
                    // Every success-path branch ends the refresh animation.
                    smartRefresh.finishRefresh();

                } else if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                    smartRefresh.finishRefresh();
                    ToastUtils.getInstance().toast(newsInformationBean.getMsg() + "");

                } else {
                    smartRefresh.finishRefresh();
                    ToastUtils.getInstance().toast("数据加载失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()){
                    return;
                }
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_news, "暂无数据", false);

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()){
                    return;
                }
                smartRefresh.finishRefresh();
                // The retry button re-requests the same page, since page is left unchanged.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        initData();
                    }
                });

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;
                }
                // The same request is sent again with the same page.
                initData();
            }
        });

    }

    /**
     * 加载完第一页后加载更多
     */
    public void LoadMore() {
        // Expects the caller to have already incremented page to the one wanted.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/noticeList", "GET_MAIN_NOTICE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String string) {
                if (isFinishing()){
                    return;
                }
                newsInformationBean = new Gson().fromJson(string, NewsInformationBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {

                        // Appends the new page's rows after the rows already loaded.
                        showData.addAll(newsInformationBean.getData().getList());
                        headLineNewsAdapter.notifyDataSetChanged();

                        if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                            // Marks the footer as having no more data once the last page arrives.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        //无数据
                        smartRefresh.finishLoadMore();
                        // An empty page turns load-more off so it is not requested again.
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else {
                    // A null or unsuccessful response ends the footer animation and disables
                    // further loading.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()){
                    return;
                }
                smartRefresh.finishLoadMore();
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again.
                page -= 1;
                ToastUtils.getInstance().toast(msg + "");

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()){
                    return;
                }
                smartRefresh.finishLoadMore();
                page -= 1;
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()){
                    return;

                }
                // Retries the same page, because page was not rolled back on this path.
                LoadMore();

            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // clickView is null until a detail screen has been opened. Any result code counts,
        // including a cancelled return.
        if(requestCode == REQUEST_CODE && clickView != null){
            // Bumps the count locally without refetching: a stored 7 becomes 8 on both the visible
            // row and the model, so a later rebind shows the same value.
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText((visitation + 1) + "");
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all in-flight list requests sharing the tag, both refresh and load-more.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_NOTICE_LIST");
    }
}
