/*
 * Shows one column's articles as a paged list with pull-to-refresh and load-more, fetched by
 * posting a JSON query over HTTP. On the fragment's first lazy load, an automatic refresh starts
 * and a refresh listener is installed that resets the page counter and calls initData. The
 * load-more listener advances the page and calls LoadMore. initData's response replaces the list
 * through showData, while LoadMore's response appends to it. The page counter and the showData
 * list, which the adapter also holds, are shared across these paths. Each network callback first
 * returns early if the host activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ACacheUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.lzy.okgo.model.HttpHeaders;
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

public class MainPolicyNewsFragmentDT extends LazyBaseFragment {

    /**
     * Captured in onAttach so the request callbacks can check isFinishing before touching views.
     */
    private Activity activity;

    /**
     * Read from the arguments in initView and sent unchanged as the columnIds query value; stays
     * null when no arguments were given.
     */
    private String columnId;
    private String name;

    /**
     * Only ever dismissed, always behind a null check, by the initData callbacks.
     */
    private ProgressDialog dialog;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    private ServiceFragmentBean serviceFragmentBean;
    private ServiceFragmentTabAdapter adapter;
    private int clickPosition;
    private int post;
    private int position;
    /**
     * Compared with "hotNews" in initView to decide whether load-more starts enabled.
     */
    String type;
    private final int limit = 10;
    /**
     * Zero-based page index sent as pageIndex. A refresh sets it to 0, a load-more raises it
     * before requesting, and a failed load-more lowers it again so the next attempt asks for the
     * same page.
     */
    private int page = 0;
    /**
     * This same list instance is given to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ServiceFragmentBean.DataBean> showData = new ArrayList<>();
    private int REQUEST_CODE = 1001;
    private String applicationId;
    /**
     * Makes lazyLoad's first-visit work, the auto refresh and the refresh listener, happen once
     * per fragment instance.
     */
    private boolean isFirst = true;
    private View clickView;
    private int thisPosition = 0;


    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {

        // Arguments are optional; without them columnId and name stay null.
        if (getArguments() != null) {
            columnId = getArguments().getString("columnId");
            name = getArguments().getString("name");
        }
        glide = Glide.with(this);
        // Keeps the footer from triggering a load-more when a short first page does not fill the
        // screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));


        // Only the initial state; showData re-enables or disables load-more after each refreshed
        // page based on the page counts.
        if ("hotNews".equals(type)) {
            smartRefresh.setEnableLoadMore(false);
        } else {
            smartRefresh.setEnableLoadMore(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceFragmentTabAdapter(R.layout.service_fragment_item, showData, glide);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes showData directly, which works because the adapter
                // renders that same list; the article id is passed on as searchId.
                Map<String, Object> map = new HashMap<>();
                map.put("searchId", showData.get(position).getId());
                startAty(ServiceDetailsActivity.class, map);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so after a refresh at page 0 the first load-more
                // asks for page 1.
                page++;
                LoadMore();
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // Later visits do nothing, so returning to the tab does not reload data.
        if (isFirst) {
            isFirst = false;
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull-to-refresh always restarts from the first page, and showData then
                    // replaces the whole list.
                    page = 0;
                    initData();
                }
            });
        }
    }


    /****
     * 检测网络状态，网络不可用时回调 onErrorNet
     *
     * @param mContext
     * @param onErrorNet 网络不可用时的回调，可为 null
     * @return 网络是否可用
     */

    private static boolean checkNetWorkState(final Context mContext, final OkGoUtils.onErrorNetResult onErrorNet) {
        boolean netState;
        netState = NetUtils.isNetworkAvailable(mContext);

        if (!netState) {
            if (onErrorNet != null) {
                onErrorNet.onErrorNet();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests the page given by page with a bearer token from UserInfoManager and a JSON body.
     * Success goes to showData; failures stop the refresh indicator.
     */
    private void initData() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + UserInfoManager.getServiceToken(getContext()));
        httpHeaders.put("Content-Type", "application/json");

        Map<String, Object> map = new HashMap<>();
        // Literal 10, the same value as the limit field.
        map.put("pageSize", 10);
        map.put("pageIndex", page);
        map.put("isTitle", null);
        map.put("websiteCollectionCode", "anhui_szbm_1");
        map.put("columnIds", columnId);
        map.put("siteId", "6784291");

        Log.e("gao", "测试接口参数" + Utils.mapToJson(map));

        // The query is sent only as the JSON body here; the params argument is null.
        OkGoUtils.getInstance().UserPostJson(
                "http://www.ah.gov.cn:50003/open/api/cms/articleNews/getArticlePageList", "GETARTICLEPAGELIST",
                httpHeaders, null, Utils.mapToJson(map),
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // The response can arrive after the activity starts closing; returning
                        // keeps the callbacks from touching views that are going away.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(json);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // On a server error the list is left as it was, the spinner is stopped and
                        // an empty-state page is shown over it.
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据");
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }
        );
    }

    /**
     * Handles a refresh response by replacing the list's contents, caching the raw JSON when
     * position is 0, and setting load-more from the returned page counts.
     */
    private void showData(String json) {
        smartRefresh.finishRefresh();
        // Removes any empty-state page left by an earlier failed refresh.
        hidePageLayout();

        serviceFragmentBean = new Gson().fromJson(json, ServiceFragmentBean.class);
        if (serviceFragmentBean != null) {
            if (position == 0) {
                ACacheUtils.getInstance().putForKey(
                        getContext(), "mainFirstFragmentJson", json);
            }

            // Cleared before adding, so a refresh never keeps rows from earlier pages; a null data
            // list leaves the list empty.
            showData.clear();
            if (serviceFragmentBean.getData() != null) {
                showData.addAll(serviceFragmentBean.getData());
            }
            adapter.notifyDataSetChanged();
            // Treats the server's pageIndex as zero-based: with pageCount 3, pageIndex 2 gives 3
            // == 3, so this is the last page and load-more is turned off.
            if (serviceFragmentBean.getPageCount() == serviceFragmentBean.getPageIndex() + 1) {
                smartRefresh.setEnableLoadMore(false);
            } else {
                smartRefresh.setEnableLoadMore(true);
                // Clears a no-more-data state that an earlier load-more may have set, so the
                // footer can load again after a refresh.
                smartRefresh.setNoMoreData(false);
            }
        } else {
            ToastUtils.getInstance().toast("暂无与数据");
        }
    }

    /**
     * Appends the next page for the load-more gesture, using the same query as initData with the
     * already incremented page.
     */
    public void LoadMore() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Authorization", "bearer " + UserInfoManager.getServiceToken(getContext()));
        httpHeaders.put("Content-Type", "application/json");

        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageIndex", page);
        map.put("isTitle", null);
        map.put("websiteCollectionCode", "anhui_szbm_1");
        map.put("columnIds", columnId);
        map.put("siteId", "6784291");
        Log.e("gao", "测试ssss接口参数" + Utils.mapToJson(map));

        OkGoUtils.getInstance().UserPostJson(
                "http://www.ah.gov.cn:50003/open/api/cms/articleNews/getArticlePageList", "GETARTICLEPAGELIST",
                httpHeaders, map, Utils.mapToJson(map),
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                json -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A parse that yields null falls through to the final else, which disables
                    // load-more and resets page.
                    serviceFragmentBean = new Gson().fromJson(json, ServiceFragmentBean.class);
                    if (serviceFragmentBean != null) {
                        if (serviceFragmentBean.getData() != null) {
                            showData.addAll(serviceFragmentBean.getData());
                            adapter.notifyDataSetChanged();
                            // Same last-page test as showData: with pageCount 2 and pageIndex 1, 2
                            // == 2, so the footer shows no more data.
                            if (serviceFragmentBean.getPageCount() == serviceFragmentBean.getPageIndex() + 1) {

                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // A response without a data list is treated as the end of the list.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        smartRefresh.setEnableLoadMore(false);
                        page = 0;
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Undoes the increment made in the load-more listener so a retry requests
                        // the same page.
                        page--;
                        final String msg = errorMsg;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(msg + "");
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                        // A network failure shows the check-network-settings message instead of
                        // the server text.
                        final String msg = getString(R.string.check_net_setting);
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(msg);
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Resets paging to the start after a token error without changing the list
                        // or the footer.
                        page = 0;
                    }
                }
        );
    }


    /**
     * Forwards the result to the base class; the 1001 case (REQUEST_CODE) and the 1002 case take
     * no further action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:


                break;

            case 1002:

                break;

            default:
                break;
        }
    }
}
