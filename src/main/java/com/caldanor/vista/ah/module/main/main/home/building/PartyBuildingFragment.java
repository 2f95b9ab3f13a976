/*
 * Shows a paged list of party news items fetched from a remote endpoint, with pull-to-refresh and
 * pull-up loading, and first loads only when the fragment first becomes visible. initView sets up
 * the adapter and listeners. lazyLoad starts the first refresh, which calls initData for page 1,
 * and each pull-up increments page and calls LoadMore to append the next page. Both requests share
 * the page counter, the showData list backing the adapter, and one request tag that onDestroy
 * cancels. Tapping an item opens a web detail screen for result, and on return that row's read
 * count is raised locally.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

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
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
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

public class PartyBuildingFragment extends LazyBaseFragment {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * Page size sent with every request; page is 1-based, set back to 1 by refresh, incremented
     * before each load-more and decremented again when that load-more fails.
     */
    private final int limit = 10;
    private int page = 1;


    /**
     * Kept from onAttach so every network callback can check isFinishing before touching views.
     */
    private Activity activity;

    private RequestManager glide;
    private MainInformationListBean newsInformationBean;
    private MainNewsAdapter mainNewsAdapter;
    private ProgressDialog dialog;
    /**
     * Default info type, replaced in initView by the "type" argument; if arguments exist but lack
     * that key, Bundle.getString returns null and that value is used.
     */
    private String type = "party_djsh_hdzx";//资讯类型
    /**
     * Tab index from the arguments; only index 0 writes the response JSON to the cache.
     */
    private int position;

    /**
     * Matched in onActivityResult to recognise the return from the detail screen started on item
     * click.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Set by the item click so onActivityResult knows which row and bean to update.
     */
    private View clickView;
    private int clickPosition;
    /**
     * Makes the auto refresh and refresh-listener setup in lazyLoad happen only once.
     */
    private boolean isFirst = true;
    private List<MainInformationListBean.DataPageBean.ListBean> showData;

    {
        // Created in an instance initializer so the list exists before initView hands it to the
        // adapter; it is only mutated in place (clear, addAll), so the adapter keeps seeing the
        // same list.
        showData = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            position = getArguments().getInt("position");
        }
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide);
        recyclerView.setAdapter(mainNewsAdapter);

        // Pull-to-refresh stays off until lazyLoad enables it, and load-more is off while the
        // items do not fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableRefresh(false);//先关闭刷新
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the extras for the detail screen: an empty type name falls back to a
                // string resource, and picUrl is the first entry of the comma-separated cover
                // list, e.g. "a.jpg,b.jpg" gives "a.jpg".
                Map<String, Object> map = new HashMap<>();
                String url = showData.get(position).getUrl();
                map.put("link", url);
                String typeName = showData.get(position).getTypeName();
                if (TextUtil.isEmpty(typeName)) {
                    typeName = getString(R.string.information_details);
                }
                map.put("titleName", typeName);
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "party");
                map.put("bigType", "news");
                String coverPictures = showData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                clickView = view;
                clickPosition = position;
            }
        });

        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The progress dialog is created on first use and reused; the retry calls initData
                // with whatever page currently holds.
                if (dialog == null) {
                    dialog = new ProgressDialog(getContext());
                }
                dialog.show(getContext(), "", true, null);
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; LoadMore's failure paths step it back so the same
                // page is asked for again.
                page++;
                LoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // First call enables refresh, starts an automatic refresh and registers the listener that
        // resets page to 1 and reloads; later calls turn pull-to-refresh off.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initData();
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);//不可刷新
        }
    }

    /**
     * Requests the current page. Success goes to showData, a server error shows the empty-page
     * layout, and a network error switches the adapter to its error row, whose click retries here.
     * Each error path also stops the refresh animation and dismisses any retry dialog.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "GET_PARTY_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Skips all view work when the host activity is closing, since the response can
                // arrive after it.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) dialog.dialogDismiss();
                showData(result);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_news, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                mainNewsAdapter.setNetError(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    private void showData(String result) {
        // Stops the refresh animation and hides any empty or error page before parsing, so a later
        // success clears an earlier failure display.
        smartRefresh.finishRefresh();
        hidePageLayout();//隐藏 无数据 或者 加载失败

        newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
        // "P00000" is the only code treated as success; any other parsed code shows the server's
        // msg, and an unparsable or null result shows a generic failure toast, leaving the list
        // unchanged.
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", result);//仅缓存第一个timeline的数据
                }
                // Replaces the list rather than appending, since this path always loads the first
                // page after a refresh or retry.
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();

                // Load-more stays off when the current page is the last one; e.g. totalPage 3 and
                // currPage 1 enables it, and setNoMoreData(false) clears a no-more-data state left
                // by an earlier load-more.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);//开启上拉加载
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty first page clears any old items and lets the adapter show its empty
                // row.
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);//数据为空 上拉加载不可用
            }
        } else {
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    /**
     * 上拉加载
     */
    public void LoadMore() {
        // Appends the next page to showData. An empty list or the last page finishes with the
        // no-more-data footer. A non-success code turns load-more off and steps page back. Errors
        // and network failures step page back, finish loading and toast. For example, if page 2
        // fails, page returns to 1, so the next pull asks for page 2 again.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "GET_PARTY_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                        showData.addAll(newsInformationBean.getData().getList());
                        mainNewsAdapter.notifyDataSetChanged();

                        // Equal total and current page means nothing follows, so the footer
                        // switches to no-more-data instead of a plain finish.
                        if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefresh.setEnableLoadMore(false);
                    page--;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (activity.isFinishing()) {
                    return;
                }
                --page;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + s);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                --page;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // A token error only rolls the page back, leaving the footer state as it is.
                --page;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code: the visitation count is raised by one both on the stored row
        // view and on the bean, so a later rebind shows the same value, e.g. 41 becomes 42.
        if (requestCode == REQUEST_CODE) {//如果是 跳转到详情页 返回的 页面
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag shared by initData and LoadMore.
        OkGoUtils.getInstance().cancel("GET_PARTY_INFORMATION_LIST");
    }
}
