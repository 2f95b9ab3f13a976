/*
 * Shows search results in a pull-to-refresh list that loads one page at a time. initView reads
 * "param" and "code" from the arguments, requests the first page, and wires up the adapter, item
 * clicks and refresh listeners. getSearchAppList replaces the list contents, and LoadMore appends
 * the next page. Both share the page counter: the load-more listener advances it before LoadMore
 * runs, and LoadMore steps it back when a request fails. Tapping an item opens one of two web
 * pages, chosen by the item's code.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.os.Bundle;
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
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.bean.MainMenuBeanNew;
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

public class MainSearchFragment extends LazyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    private RequestManager glide;
    /**
     * The list given to the adapter. getSearchAppList clears and refills it, LoadMore extends it,
     * and each then calls notifyDataSetChanged.
     */
    private List<MainFragmentSearchBean.DataBean.ListBean> dataBeanList;


    private String param;

    private String code;
    /**
     * The page number starts at 1. The load-more listener increments it and a refresh resets it to
     * 1. LoadMore decrements it on failure, so the next pull asks for the same page again.
     */
    private int page = 1; //页码
    private final int limit = 10; // 每页显示最大记录数

    /**
     * Stored in onAttach. Every response callback checks isFinishing on it and returns early, so
     * no views are touched once the host is closing.
     */
    private Activity activity;

    @Override
    public int initLayout() {
        return R.layout.fragment_mainsearch;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);

        dataBeanList = new ArrayList<>();
        // The arguments are optional. Without them, param and code stay null and are sent as null
        // values in the request map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            param = bundle.getString("param");
            code = bundle.getString("code");

        }

        // The success callback calls adapter.notifyDataSetChanged. It therefore needs the adapter
        // assigned below by the time a response is delivered.
        getSearchAppList();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MainFragmentSearchAdapter(R.layout.fragment_main_fragment_search_item, dataBeanList, glide);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // Items whose code is "msg" open LocalServiceWebLinkActivity and also pass the
                // news id. Any other item opens WebLinkActivity with sharing hidden, the collect
                // flag "1", and both title and close shown.
                if ("msg".equals(dataBeanList.get(position).getCode())) {
                    Map<String, Object> mapMsg = new HashMap<>();
                    mapMsg.put("link", dataBeanList.get(position).getUrl());
                    mapMsg.put("titleName", dataBeanList.get(position).getName());
                    mapMsg.put("newsId", dataBeanList.get(position).getId());
                    startAty(LocalServiceWebLinkActivity.class, mapMsg);
                } else {
                    map.put("link", dataBeanList.get(position).getUrl());
                    map.put("titleName", dataBeanList.get(position).getName());
                    map.put("hasShare", false);//是否隐藏分享
                    map.put("isCollect", "1");//是否显示收藏
                    map.put("hasTitle", true);
                    map.put("hasClose", true);
                    startAty(WebLinkActivity.class, map);
                }
            }
        });

        // A result shorter than one page cannot trigger load-more.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        smartRefresh.setEnableOverScrollBounce(false);//取消果冻回弹

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));//设置MaterialHeader颜色
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. LoadMore undoes this on any
                // failure, so a failed pull does not skip a page.
                page++;
                LoadMore();

            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1. finishRefresh runs as soon as the request is
                // issued, not when the response arrives.
                page = 1;
                getSearchAppList();

                smartRefresh.finishRefresh();

            }
        });

    }

    MainFragmentSearchAdapter adapter;

    /**
     * Builds a fixed list of four MainMenuBeanNew titles without any network call.
     */
    public List<MainMenuBeanNew> getSearchData() {
        List<MainMenuBeanNew> mainMenuBeanList = new ArrayList<>();
        mainMenuBeanList.add(new MainMenuBeanNew("民政部财政部关于调整部分优抚对象等人员抚恤"));
        mainMenuBeanList.add(new MainMenuBeanNew("军休抚恤优待条例"));
        mainMenuBeanList.add(new MainMenuBeanNew("军休部下达部分通知"));
        mainMenuBeanList.add(new MainMenuBeanNew("财政部下达春节放假通知"));
        return mainMenuBeanList;
    }


    /**
     * Left empty because loading starts in initView and in the refresh and load-more listeners.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Requests the current page with a fixed "obode" of "340100", the param and code arguments,
     * and limit 10. A successful response replaces everything shown, which is why this call serves
     * both the first load and pull-to-refresh.
     */
    private void getSearchAppList() {
        Map<String, Object> map = new HashMap<>();
        map.put("obode", "340100");
        map.put("param", param);
        map.put("code", code);
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-app-api/application/home/search", "GETSEARCHAPPLIST", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String content) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        Log.e("gao", "测试搜素数据内容-==---" + content);
                        MainFragmentSearchBean bannerBean = new Gson().fromJson(content, MainFragmentSearchBean.class);
                        // "P00000" is treated as success. Any other code from a parsed response
                        // shows the server's msg, and a null parse shows a generic failure toast.
                        if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                            if (bannerBean.getData() != null && bannerBean.getData().getList().size() > 0) {
                                // Clearing before addAll replaces the list instead of appending to
                                // it, unlike LoadMore.
                                if (dataBeanList != null) dataBeanList.clear();
                                dataBeanList.addAll(bannerBean.getData().getList());

                                adapter.notifyDataSetChanged();

                                // For example, totalPage 3 and currPage 1 enable load-more and
                                // clear the no-more-data flag. totalPage 3 and currPage 3 disable
                                // load-more.
                                if (bannerBean.getData().getTotalPage() == bannerBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                    smartRefresh.setNoMoreData(false);
                                }
                            } else {
                                // An empty or missing list only disables load-more. Items already
                                // shown stay on screen.
                                smartRefresh.setEnableLoadMore(false);

                            }

                        } else if (bannerBean != null && !"P00000".equals(bannerBean.getCode())) {
                            // Appending "" turns a null msg into the text "null" instead of
                            // passing null to the toast.
                            ToastUtils.getInstance().toast(bannerBean.getMsg() + "");
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }


                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // The error paths call finishRefresh again; on success, only the refresh
                        // listener's call ends the refresh.
                        smartRefresh.finishRefresh();

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();

                    }
                });
    }

    /**
     * Sends the same request as getSearchAppList, but page has already been advanced by the
     * listener. A successful result is appended to the items already shown.
     */
    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("obode", "340100");
        map.put("param", param);
        map.put("code", code);
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-app-api/application/home/search", "GETSEARCHAPPLIST", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, result -> {
                    // Like every other callback, this one skips all view updates when the host
                    // activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }

                    MainFragmentSearchBean bannerBean = new Gson().fromJson(result, MainFragmentSearchBean.class);

                    if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                        // An empty page is treated as the end of the results and shows the
                        // no-more-data footer.
                        if (bannerBean.getData() != null && bannerBean.getData().getList().size() > 0) {
                            // the next page is appended to the items already shown
                            dataBeanList.addAll(bannerBean.getData().getList());

                            adapter.notifyDataSetChanged();

                            // For example, after appending page 3 of 3, the footer switches to no
                            // more data. After page 2 of 3, the footer just finishes so another
                            // pull can follow.
                            if (bannerBean.getData().getTotalPage() == bannerBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }

                    } else {
                        // For a parsed response that is not "P00000", load-more is disabled and
                        // the page increment is undone. The footer is not finished on this path.
                        smartRefresh.setEnableLoadMore(false);

                        page--;
                    }

                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Undoes the listener's increment. If loading page 2 fails, page returns
                        // to 1 and the next pull requests page 2 again.
                        --page;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(errorMsg + "");

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        --page;
                        smartRefresh.finishLoadMore();
                        // A network failure rolls the page back like the other failures and shows
                        // the check-network-settings string.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The page number is rolled back and the footer is finished.
                        --page;
                        smartRefresh.finishLoadMore();
                    }
                });
    }
}
