/*
 * Shows a paged list of employment news for the category passed in the arguments as "type",
 * fetched through OkGoUtils. The first time the fragment becomes visible, lazyLoad starts a
 * pull-to-refresh that calls initData for page 1. showData then replaces the list and decides
 * whether load more is enabled, and LoadMore appends the later pages. Both load paths share the
 * page counter, the showData list and newsInformationBean. Tapping a row opens WebLinkActivity for
 * a result, and onActivityResult raises that row's read count; onDestroy cancels both request
 * tags.
 */
package com.caldanor.vista.ah.module.main.main.employment.fragment;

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

public class EmploymentNewsFragment extends LazyBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Category key appended to the request path. It stays null when no arguments were set.
     */
    private String type;
    private NewsInformationBean newsInformationBean;
    private RequestManager glide;
    /**
     * Stored in onAttach. Every request callback checks isFinishing on it before touching any
     * view.
     */
    private Activity activity;
    private EntrepreneurialNewsAdapter mainNewsAdapter;
    /**
     * Only the error-row click handler creates this, and it does so lazily, so the request
     * callbacks check it for null before dismissing.
     */
    private ProgressDialog dialog;
    private final int limit = 10;  // 显示条目
    /**
     * Pages start at 1. initData resets page to 1 and LoadMore moves it forward, rolling it back
     * when a load fails.
     */
    private int page = 1;//初始为1页

    /**
     * Backs the adapter. Every update changes this list in place with clear or addAll followed by
     * notifyDataSetChanged, and the field is never reassigned.
     */
    private List<NewsInformationBean.DataBean.ListBean> showData = new ArrayList<>();
    /**
     * Tab index from the arguments. Only index 0 writes or clears the mainFirstFragmentJson cache
     * entry.
     */
    private int position;
    private int REQUEST_CODE = 1001;
    /**
     * clickPosition and clickView are saved on each row tap and read in onActivityResult to update
     * that row's read count.
     */
    private int clickPosition;
    private View clickView;
    /**
     * Lets lazyLoad start the automatic refresh only on its first call.
     */
    private boolean isFirst = true;//第一次加载

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_employment_news;
    }

    @Override
    public void initView() {
        // Without arguments, type stays null and position stays 0.
        Bundle bundle = getArguments();

        if (bundle != null) {
            type = getArguments().getString("type");
            position = getArguments().getInt("position");
        }


        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new EntrepreneurialNewsAdapter(getContext(), showData, glide);
        recyclerView.setAdapter(mainNewsAdapter);

        // Load more starts off, and only showData turns it on when the server reports further
        // pages. Over-scroll drag and bounce are disabled.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableLoadMore(false);

        mainNewsAdapter.setOnItemClickListener(new EntrepreneurialNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                String url = showData.get(position).getUrl();
                map.put("link", url);
                map.put("titleName", getString(R.string.employservice));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "employservice");//传参
                map.put("bigType", "news");
                // Only the first comma-separated cover picture is sent: "a.jpg,b.jpg" gives picUrl
                // "a.jpg". When TextUtil.isEmpty reports the value as empty, no picUrl is sent.
                String coverPictures = showData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] picArr = coverPictures.split(",");
                    if (picArr.length > 0)
                        map.put("picUrl", picArr[0]);
                }
                // REQUEST_CODE ties this launch to the branch in onActivityResult.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                clickView = view;
                clickPosition = position;
            }
        });


        // Handles a click on the adapter's error row. For tab 0 it first overwrites the cached
        // JSON with an empty string, then shows a progress dialog and reloads page 1.
        mainNewsAdapter.setOnErrorItemClickListener(new EntrepreneurialNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //页面刷新
                if (EmploymentNewsFragment.this.position == 0) {
                    //缓存
                    ACacheUtils.getInstance()
                            .putForKey(getContext(), "mainFirstFragmentJson", "");
                }
                if(dialog==null){
                    dialog=new ProgressDialog(getContext());
                }
                dialog.show(getContext(),"",true,null);
                initData();
            }
        });
        // Fires only while load more is enabled, which showData controls.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {

        // On the first call, refresh is enabled, an automatic refresh is started and the refresh
        // listener is attached. Every later call disables pull-to-refresh instead.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    initData();
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * Loads the first page and resets page to 1. The request tag lets onDestroy
     * cancel it.
     */
    private void initData() {
        // Resetting page here means a refresh after several load-more calls asks for page 1 again,
        // and showData then replaces the rows rather than appending to them.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));

        // Each callback below returns at once when the activity is finishing, so no view is
        // touched after it starts closing.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/employservice/getInfoList/" + type,
                "EMPLOY_NEWS_INFO",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(json);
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
                        // A server error ends the refresh, keeps load more off and replaces the
                        // list area with the empty page.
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
                        // A network failure keeps the current rows and lets the adapter show its
                        // error row, whose click handler reloads.
                        mainNewsAdapter.setNetError(true);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error repeats the page-1 request by calling initData again.
                        initData();
                    }
                });
    }

    /**
     * 加载数据
     *
     * @param json
     */
    private void showData(String json) {
        // The refresh indicator and any empty page are cleared before parsing, so both are reset
        // whatever the response holds.
        smartRefresh.finishRefresh();
        hidePageLayout();
        newsInformationBean = new Gson().fromJson(json, NewsInformationBean.class);
        // Only code P00000 takes the success path.
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData().getList() != null && newsInformationBean.getData().getList().size() > 0) {
                // Tab 0 caches the raw JSON of a non-empty first page under mainFirstFragmentJson.
                if (position == 0) {
                    //缓存json
                    ACacheUtils.getInstance()
                            .putForKey(getContext(), "mainFirstFragmentJson", json);
                }

                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                // Load more stays on while pages remain: totalPage 3 with currPage 1 enables it,
                // and totalPage 1 with currPage 1 disables it. setNoMoreData(false) clears a
                // no-more-data footer left by an earlier LoadMore.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setNoMoreData(false);
                    smartRefresh.setEnableLoadMore(true);
                }
            } else {
                // An empty or null list clears the rows and shows the empty page.
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                smartRefresh.setEnableLoadMore(false);
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        } else if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
            ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());

        } else {
            ToastUtils.getInstance().toast("数据加载失败");

        }
    }

    /**
     * 加载更多
     */
    public void LoadMore() {
        // page moves forward before the request, and every failure path below moves it back. If
        // page 2 fails, page returns to 1, and the next pull asks for page 2 again.
        page++;
        Map<String, Object> map = new HashMap<>();
        //接口页面条目数
        map.put("limit", limit);
        //接口页面索引
        map.put("page", page);
        map.put("regionCode", UserInfoManager
                .getCurrentRegionCode(getActivity()));
        // Uses the same path and regionCode as initData, but its own tag,
        // GET_ENTREPRENEURLAL_NEWS_URL, which onDestroy also cancels.
        OkGoUtils.getInstance().
                Get("http://203.0.113.10:8001/tyjr-employment-api/employment/employservice/getInfoList/" + type,
                        "GET_ENTREPRENEURLAL_NEWS_URL",
                        null, map, new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                            }
                        }, new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // Parses into the shared newsInformationBean, replacing the page-1
                                // result held there.
                                newsInformationBean = new Gson().fromJson(json, NewsInformationBean.class);
                                if (newsInformationBean != null &&
                                        "P00000".equals(newsInformationBean.getCode())) {
                                    if (newsInformationBean.getData().getList() != null &&
                                            newsInformationBean.getData().getList().size() > 0) {
                                        // Rows are appended, not replaced. Reaching the last page,
                                        // where totalPage equals currPage, switches the footer to
                                        // no more data.
                                        showData.addAll(newsInformationBean.getData().getList());
                                        mainNewsAdapter.notifyDataSetChanged();
                                        if (newsInformationBean.getData().getTotalPage() ==
                                                newsInformationBean.getData().getCurrPage()) {
                                            smartRefresh.finishLoadMoreWithNoMoreData();
                                        } else {
                                            smartRefresh.finishLoadMore();
                                        }
                                    } else {
                                        // An empty page also ends paging, and page keeps its
                                        // advanced value.
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // A null parse result or a code other than P00000 ends the
                                    // load without a message and rolls page back.
                                    smartRefresh.finishLoadMore();
                                    page--;
                                }
                            }
                        }, new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                page--;
                                smartRefresh.finishLoadMore();
                                ToastUtils.getInstance().toast("" + errorMsg);
                            }
                        }, new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                page--;
                                smartRefresh.finishLoadMore();
                                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                            }
                        }, new OkGoUtils.onErrorTokenResult() {
                            @Override
                            public void onErrorToken() {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                page--;
                                // After the rollback, LoadMore advances page again, so the retry
                                // asks for the same page.
                                LoadMore();
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Runs for any result code of the detail launch. A visitation of 5 becomes 6 both in
            // the row's text and in the bean, so rebinding shows the same count.
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that carry the page-1 and load-more tags.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "EMPLOY_NEWS_INFO");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_ENTREPRENEURLAL_NEWS_URL");
    }
}
