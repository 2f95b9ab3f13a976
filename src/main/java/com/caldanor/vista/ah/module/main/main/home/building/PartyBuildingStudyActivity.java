/*
 * Shows a paged news list for the category named by the intent's "type" extra, titled with its
 * "name" extra. initView binds showData to MainNewsAdapter and calls initData, which requests the
 * current page and hands a successful body to showData(String), which replaces the list. Pulling
 * down resets page to 1 and repeats that. Load-more increments page and calls LoadMore, which
 * appends the next page and rolls page back on failure. Tapping an item opens WebLinkActivity for
 * a result, and the remembered row and position let onActivityResult raise that item's visitation
 * count in place.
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
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 党建学习
 */
public class PartyBuildingStudyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    /**
     * Built over showData, so every change to that list must be followed by notifyDataSetChanged
     * before the rows reflect it.
     */
    private MainNewsAdapter mainNewsAdapter;
    /**
     * Last parsed response; initData's showData(String) and LoadMore both overwrite it.
     */
    private MainInformationListBean newsInformationBean;
    /**
     * Shared with mainNewsAdapter by reference, so it is cleared and refilled in place rather than
     * reassigned; item-click positions index straight into it.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    /**
     * 1-based page sent with every request; the load-more listener raises it before LoadMore runs,
     * and each LoadMore failure lowers it again so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Page size sent as the "limit" parameter of both requests.
     */
    private int limit = 5;
    private RequestManager glide;
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_thematic_education;
    }

    /**
     * Row view and list index of the last tapped item, kept so onActivityResult can update that
     * one row without rebinding the list.
     */
    private View clickView;
    private int clickPosition;

    /**
     * Default category, replaced in initView by the intent extra, which is null when the extra is
     * absent.
     */
    private String type = "party_djxxjz";
    private String name = "";

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        // Concatenating with an empty string shows the text "null" instead of throwing when the
        // name extra is missing.
        tvTitle.setText("" + name);
        glide = Glide.with(this);
        dialog = new ProgressDialog(mContext);
        // Shown until the first response; every initData callback except the token one dismisses
        // it.
        dialog.show(mContext, "", true, null);
        // Kept off until showData(String) learns that further pages exist.
        smartRefresh.setEnableLoadMore(false);
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mainNewsAdapter = new MainNewsAdapter(mContext, showData, type, glide);
        recyclerView.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                String url = showData.get(position).getUrl();
                map.put("link", url);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                String coverPictures = showData.get(position).getCoverPictures();
                // Only the first comma-separated cover picture is passed, so "a.jpg,b.jpg" gives
                // picUrl "a.jpg"; a value TextUtil.isEmpty rejects adds no picUrl at all.
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0)
                        map.put("picUrl", split[0]);
                }
                startAtyForResult(WebLinkActivity.class, map, REQUEST_CODE);
                // Recorded for onActivityResult, which skips its update while clickView is still
                // null.
                clickView = view;
                clickPosition = position;
            }
        });
        // Retry from the adapter's error row: reopens the progress dialog, recreating it if
        // needed, and reloads using the current page value.
        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                }
                dialog.show(mContext, "", true, null);
                initData();
            }
        });
        //下拉刷新，上拉加载
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefresh.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh();
            }
        });
        // Advances the page before requesting it; LoadMore undoes this on any failure.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                LoadMore();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the response replaces the list instead of extending it.
                page = 1;
                initData();
            }
        });
        initData();
    }

    /**
     * Each callback returns early once the activity is finishing, so no view is touched after it
     * closes. A server error shows the empty page layout; a network failure puts the adapter into
     * its error state, whose row retries through the listener set in initView.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        // The "PARTY_INFO_LIST" tag is shared with LoadMore, so onDestroy cancels both kinds of
        // request with one call.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "PARTY_INFO_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        if (null != dialog) {
                            dialog.dialogDismiss();
                        }
                        showData(result);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        if (null != dialog) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据", false);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (null != dialog) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        mainNewsAdapter.setNetError(true);
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }


                    }
                });
    }


    /**
     * Applies the list only when the parsed code equals "P00000" and the list is non-empty.
     * Load-more is switched on only when currPage differs from totalPage: with totalPage 3 and
     * currPage 1 it is enabled and its no-more-data state cleared; with both at 1 it is disabled.
     * Missing data or an empty list clears the rows and sets the adapter's empty state. Any other
     * code toasts the server message, and a null parse toasts a generic failure.
     */
    private void showData(String result) {
        // Stops the refresh indicator and hides the page layout before parsing, so both happen
        // whatever the outcome.
        smartRefresh.finishRefresh();
        hidePageLayout();
        Gson gson = new Gson();
        newsInformationBean = gson.fromJson(result, MainInformationListBean.class);
        if (null != newsInformationBean && "P00000".equals(newsInformationBean.getCode())) {
            if (null != newsInformationBean.getData() && (newsInformationBean.getData().getList().size() > 0)) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                if (newsInformationBean.getData().getTotalPage() ==
                        newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                // Clears both adapter flags so the normal rows show again after an earlier empty
                // or network-error state.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }
        } else {
            if (null != newsInformationBean && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    /**
     * Appends the already-incremented page to showData. The footer switches to no-more-data when
     * currPage equals totalPage or the page comes back empty; otherwise it only stops the spinner.
     * Every failure path lowers page by one: if page 3 fails, page returns to 2 and the next pull
     * asks for 3 again.
     */
    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/party/getInfo", "PARTY_INFO_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        newsInformationBean = gson.fromJson(result, MainInformationListBean.class);
                        if (null != newsInformationBean && "P00000".equals(newsInformationBean.getCode())) {
                            if (null != newsInformationBean.getData() && (newsInformationBean.getData().getList().size() > 0)) {
                                showData.addAll(newsInformationBean.getData().getList());
                                mainNewsAdapter.notifyDataSetChanged();
                                if (newsInformationBean.getData().getTotalPage() ==
                                        newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }

                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Any code other than "P00000" turns load-more off and returns page to
                            // the last page that loaded.
                            smartRefresh.setEnableLoadMore(false);
                            page--;
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        // Shows the error text passed to the callback, prefixed with an empty
                        // string so null still prints.
                        ToastUtils.getInstance().toast("" + result);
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
                        page--;
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow is the only view this handler is bound to.
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the shared tag.
        OkGoUtils.getInstance().cancel("PARTY_INFO_LIST");
    }

    /**
     * Must match the code passed to startAtyForResult in the item-click listener, or
     * onActivityResult ignores the return.
     */
    private int REQUEST_CODE = 1001;

    /**
     * Runs for any result code, so every return from the detail page counts as one more visit.
     * Both the visible read count and the stored visitation are raised, for example 7 to 8, so a
     * later rebind of the row shows the same number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回判断
        if (requestCode == REQUEST_CODE && clickView != null) {
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }
}
