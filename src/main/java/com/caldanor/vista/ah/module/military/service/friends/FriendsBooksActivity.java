/*
 * Shows the user's friend list one page at a time and opens a chat with a tapped friend. The page
 * counter and the dataAll list, which the adapter displays, are shared state. getFriends replaces
 * dataAll and serves the first load, pull-to-refresh and network retry. loadMore appends the page
 * that onLoadMore has just advanced to, and rolls page back by one when that page cannot be added.
 * Each response's totalPage and currPage decide whether the load-more footer stays enabled.
 * Tapping a row passes the friend's id, name, avatar and card to ChartDetailActivity.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.service.friends.adapter.FriendsBooksAdapter;
import com.caldanor.vista.ah.module.military.service.friends.bean.FriendsBookBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsBooksActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    /**
     * Holds the 1-based number of the last page requested. Refresh and network retry reset it to
     * 1, onLoadMore increments it before loadMore runs, and loadMore's failure paths decrement it
     * again.
     */
    private int page = 1;
    /**
     * Fixed page size, sent with every request from both getFriends and loadMore.
     */
    private int limit = 15;
    private ProgressDialog dialog;
    private FriendsBooksAdapter adapter;
    /**
     * Shared with the adapter: getFriends clears and refills it, loadMore appends to it, and the
     * click handler indexes it by adapter position.
     */
    private List<FriendsBookBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_friends_books;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        tvTitle.setText("通讯录");
        dialog = new ProgressDialog(this);
        // The dialog covers the initial load; getFriends' callbacks dismiss it.
        dialog.show(mContext, "", true, null);
        glide = Glide.with(this);
        getFriends();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendsBooksAdapter(R.layout.item_friends_books, dataAll, glide);
        recyclerView.setAdapter(adapter);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh must start again at page 1, because getFriends replaces dataAll rather
                // than appending to it.
                page = 1;
                getFriends();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request so that loadMore sends the next page.
                // On failure loadMore undoes this, so the next swipe asks for the same page again.
                page = page + 1;
                loadMore();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsBookBean.DataBean.ListBean friendBean = dataAll.get(position);
                Log.e("flag", "position" + position);
                Map<String, Object> map = new HashMap<>();
                map.put("userId", "" + friendBean.getFriendId());
                map.put("userName", "" + friendBean.getFriendName());
                map.put("headAvatar", "" + friendBean.getFriendImg());
                // Unlike the chat list, these rows also carry friendCard, which is passed along as
                // an extra.
                map.put("friendCard", "" + friendBean.getFriendCard());
                startAty(ChartDetailActivity.class, map);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    /**
     * 获取好友列表
     */
    private void getFriends() {
        // Both request methods send the same page and limit parameters and share the FRIENDS_BOOK
        // tag.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/friend/getInfoList", "FRIENDS_BOOK", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Skips all view work if the response arrives while the activity is finishing.
                if (isFinishing()) return;
                smartRefresh.finishRefresh();
                if (dialog != null) dialog.dialogDismiss();
                hidePageLayout();
                // A malformed body only prints a stack trace here, since the header and dialog
                // have already been finished above.
                try {
                    FriendsBookBean friendsBookBean = new Gson().fromJson(json, FriendsBookBean.class);
                    if (friendsBookBean != null && "P00000".equals(friendsBookBean.getCode()) && friendsBookBean.getData() != null) {
                        // An empty first page shows the empty-state page and leaves dataAll
                        // unchanged.
                        if (friendsBookBean.getData().getList() == null || friendsBookBean.getData().getList().size() <= 0) {
                            //好友数据为空
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        } else {
                            //根据page判断加载更多是否有数据
                            if (friendsBookBean.getData().getTotalPage() == friendsBookBean.getData().getCurrPage()) {
                                // Load more is turned off once the reported current page equals
                                // the total. For example, totalPage 3 with currPage 1 keeps it
                                // enabled; when page 3 returns with currPage 3, it is disabled.
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                                // Clearing the no-more-data flag undoes an earlier
                                // finishLoadMoreWithNoMoreData from loadMore, so the footer
                                // accepts swipes again.
                                smartRefresh.setNoMoreData(false);
                            }
                            //好友数据有
                            dataAll.clear();
                            // dataAll was cleared just before this, so a refresh replaces the list
                            // rather than extending it.
                            dataAll.addAll(friendsBookBean.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success code or a missing data object is treated the same as an
                        // empty list.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                smartRefresh.finishRefresh();
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                smartRefresh.finishRefresh();
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                // getFriends is only ever reached with page at 1, so this retry reloads the first
                // page.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(FriendsBooksActivity.this, "", true, null);
                        getFriends();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // A token error reissues the same request and leaves the dialog and header to the
                // retried call.
                getFriends();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/friend/getInfoList", "FRIENDS_BOOK", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) return;
                // The footer is finished before any branch below, so every successful reply ends
                // the loading animation.
                smartRefresh.finishLoadMore();
                if (dialog != null) dialog.dialogDismiss();
                hidePageLayout();
                FriendsBookBean friendsBookBean = new Gson().fromJson(json, FriendsBookBean.class);
                if (friendsBookBean != null && "P00000".equals(friendsBookBean.getCode()) && friendsBookBean.getData() != null) {
                    if (friendsBookBean.getData().getList() == null || friendsBookBean.getData().getList().size() <= 0) {
                        // An empty page ends loading with the no-more-data footer. page is not
                        // rolled back here, so it keeps that page's number until a refresh resets
                        // it.
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        //根据page判断加载更多是否有数据
                        if (friendsBookBean.getData().getTotalPage() == friendsBookBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                            smartRefresh.setNoMoreData(false);
                        }
                        //好友数据有
                        dataAll.addAll(friendsBookBean.getData().getList());
                        // New rows are appended after the existing ones, so positions already in
                        // dataAll still match the click handler.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success reply disables load more and rolls page back, so the counter
                    // again names the last page that was actually added.
                    smartRefresh.setEnableLoadMore(false);
                    page = page - 1;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                smartRefresh.finishLoadMore();
                // A server error rolls page back so that the next swipe requests the same page
                // again.
                page = page - 1;
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                page = page - 1;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // This retry does not resume paging: it resets page to 1 and reloads the first
                // page through getFriends, which replaces dataAll.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(FriendsBooksActivity.this, "", true, null);
                        page = 1;
                        getFriends();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Retrying through loadMore keeps the page value onLoadMore already advanced, so
                // the same page is requested again.
                loadMore();
            }
        });
    }
}
