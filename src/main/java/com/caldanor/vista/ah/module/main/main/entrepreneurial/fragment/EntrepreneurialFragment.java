/*
 * Shows one category of news as a paged list in a refreshable RecyclerView and opens a web detail
 * screen when a row is tapped. The first lazyLoad starts a refresh, and initData then requests
 * page 1 and passes the raw JSON to showData, which replaces the rows. A pull-up calls LoadMore,
 * which requests the next page and appends it. The fields page, showData and tokenRetried are
 * shared by both loaders. Both requests use one tag, which onDestroy cancels.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ACacheUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.adapter.EntrepreneurialNewsAdapter;
import com.caldanor.vista.ah.module.main.main.home.NewsInformationBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 创业
 */
public class EntrepreneurialFragment extends LazyBaseFragment {

    /**
     * Set in onAttach. Every network callback checks activity.isFinishing() before touching views,
     * so onAttach must run before any request is sent.
     */
    private Activity activity;
    /**
     * Read from the arguments and appended as the last path segment of both request URLs.
     */
    private String type;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private EntrepreneurialNewsAdapter mainNewsAdapter;
    /**
     * Read from the arguments. Only position 0 writes its successful JSON to the
     * "mainFirstFragmentJson" cache, and only position 0 blanks that cache before an error-row
     * retry.
     */
    private int position;
    private RequestManager glide;
    private final int limit = 10;
    /**
     * The 1-based page last requested. initData resets it to 1, and LoadMore raises it before
     * sending. A failed or rejected load-more lowers it again, so after page 1 a failed pull-up
     * for page 2 leaves it at 1, and the next pull-up asks for 2 again.
     */
    private int page = 1;
    private NewsInformationBean newsInformationBean;
    /**
     * The rows on screen, handed to the adapter in initView. showData clears and refills it,
     * LoadMore appends to it, and each change is followed by notifyDataSetChanged.
     */
    private List<NewsInformationBean.DataBean.ListBean> showData = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Allows one automatic resend after a token rejection. The refresh, load-more and error-row
     * listeners reset it to false before starting a load.
     */
    private boolean tokenRetried;
    private int REQUEST_CODE = 1001;
    /**
     * clickPosition and clickView record the last tapped row so onActivityResult can raise that
     * row's read count.
     */
    private int clickPosition;
    /**
     * Lets lazyLoad start the automatic refresh only on its first call.
     */
    private boolean isFirst = true;
    private View clickView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    /**
     * Load-more starts disabled here and is enabled only by showData, once a page arrives that is
     * not the last one.
     */
    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            position = getArguments().getInt("position");
        }
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new EntrepreneurialNewsAdapter(getContext(), showData, glide);
        recyclerView.setAdapter(mainNewsAdapter);
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹

        smartRefresh.setEnableLoadMore(false);
        mainNewsAdapter.setOnItemClickListener(new EntrepreneurialNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Extras for WebLinkActivity: the row's URL, id and title, fixed type strings, and
                // flags that turn on sharing and collecting.
                Map<String, Object> parameter = new HashMap<>();
                String url = showData.get(position).getUrl();
                parameter.put("link", url);
                parameter.put("titleName", getString(R.string.information_details));
                parameter.put("hasShare", true);
                parameter.put("hasCollect", true);
                parameter.put("itemId", showData.get(position).getId());
                parameter.put("itemTitle", showData.get(position).getTitle());
                parameter.put("type", "entrepreneurship");
                parameter.put("bigType", "news");
                // coverPictures holds comma-separated URLs, and only the first is passed. For
                // example, "a.jpg,b.jpg" gives picUrl "a.jpg". If the string is empty, no picUrl
                // is put.
                String coverPictures = showData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        parameter.put("picUrl", split[0]);
                    }
                }
                // The view and position are stored after the screen is started. onActivityResult
                // reads them when it returns with REQUEST_CODE.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, parameter);
                clickView = itemView;
                clickPosition = position;
            }
        });
        mainNewsAdapter.setOnErrorItemClickListener(new EntrepreneurialNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // For the fragment at position 0, the cached JSON is overwritten with an empty
                // string before the reload.
                if (EntrepreneurialFragment.this.position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", "");
                }
                // The dialog is created once and reused. The initData callbacks dismiss it.
                if (dialog == null) {
                    dialog = new ProgressDialog(getContext());
                }
                dialog.show(getContext(), "", true, null);
                tokenRetried = false;
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                tokenRetried = false;
                LoadMore();
            }
        });

    }

    /**
     * The first call enables pull-to-refresh, starts an automatic refresh and registers the
     * refresh listener that runs initData. Every later call disables pull-to-refresh instead.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    tokenRetried = false;
                    initData();
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * Requests page 1. On success the JSON goes to showData. On a server error, an empty-state
     * page is shown and load-more is turned off. On a network failure, the adapter is flagged with
     * a network error, and its error-row listener above retries. A token rejection is resent once.
     */
    private void initData() {
        page = 1;
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("limit", limit);
        parameter.put("page", page);
        // The region code is read again on every request, so a region change applies to the next
        // load.
        parameter.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        // The tag "GET_ENTREPRENEURLAL_NEWS_URL" is also used by LoadMore and is cancelled in
        // onDestroy.
        OkGoUtils.getInstance().
                Get("http://203.0.113.10:8001/tyjr-employment-api/employment/entrepreneurship/getInfoList/" + type, "GET_ENTREPRENEURLAL_NEWS_URL", null, parameter, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(result);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The refresh spinner is stopped on this path too. Otherwise the header
                        // would keep spinning after the failure.
                        smartRefresh.finishRefresh();
                        smartRefresh.setEnableLoadMore(false);
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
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
                        // Marks the list as failed so the adapter can offer the retry row.
                        mainNewsAdapter.setNetError(true);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // When the token is rejected, the same request is sent again once; a
                        // second rejection ends the refresh.
                        if (!tokenRetried) {
                            tokenRetried = true;
                            initData();
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Parses the page-1 response. With code "P00000" and a non-empty list, the rows are replaced
     * and load-more is chosen by comparing totalPage with currPage. With code "P00000" and an
     * empty or null list, the rows are cleared and the adapter shows its empty state. Any other
     * code shows the server message as a toast. An unparsed result shows a generic failure toast,
     * and the current rows are kept.
     */
    private void showData(String o) {
        // The spinner is stopped and any earlier empty-state page is hidden before parsing, so
        // both happen even when the response is rejected.
        smartRefresh.finishRefresh();
        hidePageLayout();
        newsInformationBean = new Gson().fromJson(o, NewsInformationBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", o);
                }
                // initData always fetches page 1, so its rows replace the rows already shown.
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();

                // For example, totalPage 3 and currPage 1 turn load-more on, while totalPage 1 and
                // currPage 1 leave it off.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    // An earlier LoadMore may have put the footer into its no-more-data state.
                    // This resets it, so pulling up works again after a refresh.
                    smartRefresh.setNoMoreData(false);
                    smartRefresh.setEnableLoadMore(true);
                }
                // Clears any empty or network-error state left by an earlier failed load.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);

                smartRefresh.setEnableLoadMore(false);

            }

        } else {
            // A parsed response with another code shows its own message. A null parse falls to the
            // generic text.
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    /**
     * Raises page and requests it. On success, the rows are appended. The footer is finished as
     * having no more data when currPage equals totalPage or the list is empty. For example, with
     * currPage 3 and totalPage 3 the footer stops offering more. A non-"P00000" code, an error or
     * a network failure lowers page again so the same page is asked for next time.
     */
    public void LoadMore() {
        page++;
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("limit", limit);
        parameter.put("page", page);
        parameter.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().
                Get("http://203.0.113.10:8001/tyjr-employment-api/employment/entrepreneurship/getInfoList/" + type, "GET_ENTREPRENEURLAL_NEWS_URL", null, parameter, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        newsInformationBean = new Gson().fromJson(result, NewsInformationBean.class);
                        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                            if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {
                                showData.addAll(newsInformationBean.getData().getList());
                                mainNewsAdapter.notifyDataSetChanged();

                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();

                                }
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartRefresh.finishLoadMore();
                            // Puts page back because the requested page was not added.
                            page = page - 1;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                        // The server's message is shown as the failure reason.
                        ToastUtils.getInstance().toast("" + msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                        // Network failures show the check-network string instead of a server
                        // message.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // When the token is rejected, the page is put back before LoadMore raises
                        // it again, so the one retry asks for the same page; a second rejection
                        // ends load-more.
                        page = page - 1;
                        if (!tokenRetried) {
                            tokenRetried = true;
                            LoadMore();
                            return;
                        }
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Runs for any result with REQUEST_CODE, whatever the result code or intent. It adds 1 to the
     * tapped row's visitation both in the view and in the data, so a count of 5 shows "6" and
     * stores 6. The size check skips the update when a refresh has shrunk the list below the
     * stored position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && clickView != null && clickPosition < showData.size()) {
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    /**
     * Cancels all requests that carry the shared tag, from both initData and LoadMore.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURLAL_NEWS_URL");

    }
}
