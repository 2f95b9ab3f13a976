/*
 * Shows the logged-in user's chat conversations in a pull-to-refresh list and opens a conversation
 * when a row is tapped. initView builds the adapter over the shared charList and starts the first
 * load. initData fetches the whole list, refills charList on a success code, and uses the outcome
 * to close the progress dialog and refresh header and to show the empty or network-error pages.
 * Tapping an unread row first reports it read through readMessage and flips its state locally,
 * then passes the other party's id, name and avatar to ChartDetailActivity. Both requests carry
 * tags that onDestroy cancels.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.service.friends.adapter.ChartListAdapter;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartListBean;
import com.caldanor.vista.ah.module.military.service.friends.bean.ChartMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天列表
 */
public class ChartListActivity extends BaseActivity {

    private ProgressDialog dialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ChartListAdapter adapter;
    /**
     * The adapter receives this same list object; initData updates rows by clearing and refilling
     * it in place and then notifying the adapter.
     */
    private ArrayList<ChartMessageBean> charList = new ArrayList<>();
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.layout_chart_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("寻找战友");
        glide = Glide.with(mContext);
        dialog = new ProgressDialog(this);
        // Shown only for the first load; every initData callback except the token-error one
        // dismisses it.
        dialog.show(mContext, "", true, null);
        initData();
        adapter = new ChartListAdapter(mContext, R.layout.adapter_chart_item, charList, glide);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled, because the list request sends no paging parameters and
        // each refresh reloads the whole list.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChartMessageBean friendBean = charList.get(position);
                // State "0" marks an unread conversation. The row is set to "1" locally at once,
                // without waiting for readMessage's reply, so it shows as read even if that
                // request fails.
                if (friendBean.getState().equals("0")) {
                    readMessage(friendBean.getId());
                    friendBean.setState("1");
                    charList.set(position, friendBean);
                    adapter.notifyDataSetChanged();
                }
                Map<String, Object> map = new HashMap<>();
                String userId = UserInfoManager.getUserId(mContext);
                // Each conversation has a sender side (set fields) and a receiver side (get
                // fields), and the chat partner is the side that is not the current user. For
                // example, if the current user id equals getSetUser(), the partner's id, name and
                // avatar come from the get fields.
                if (userId.equals(friendBean.getSetUser())) {
                    // Prefixing with "" turns every value into a String before it goes into the
                    // extras map.
                    map.put("userId", "" + friendBean.getGetUser());
                    map.put("userName", "" + friendBean.getGetName());
                    map.put("headAvatar", "" + friendBean.getGetImg());
                } else {
                    map.put("userId", "" + friendBean.getSetUser());
                    map.put("userName", "" + friendBean.getSetName());
                    map.put("headAvatar", "" + friendBean.getSetImg());
                }
                startAty(ChartDetailActivity.class, map);
            }
        });
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/comrade/getListByUser", "COMRADE_GETLIST_USER", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Callbacks can arrive after the user has left the screen; this check stops them
                // from touching the views of a finishing activity.
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                hidePageLayout();
                ChartListBean detailBean = new Gson().fromJson(json, ChartListBean.class);
                // P00000 is the success code. Any other code shows the server's msg as a toast,
                // and a null bean shows a generic failure toast.
                if (detailBean != null && "P00000".equals(detailBean.getCode())) {
                    // Clearing before the size check drops stale rows even when the new list is
                    // empty.
                    charList.clear();
                    if (detailBean.getData() != null && detailBean.getData().size() > 0) {
                        charList.addAll(detailBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无私信", false);
                    }
                } else if (detailBean != null && !"P00000".equals(detailBean.getCode())) {
                    ToastUtils.getInstance().toast("" + detailBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                // The retry action shows the dialog again and reruns initData from scratch.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(ChartListActivity.this, "", true, null);
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // A token error reissues the same request without dismissing the dialog or
                // finishing the refresh, leaving both to the retried call's callbacks.
                initData();
            }
        });
    }

    /**
     * The second header button opens the friend list screen in FriendsBooksActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_books})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_books://好友通讯录
                startAty(FriendsBooksActivity.class);
                break;
        }
    }

    /**
     * 更改状态未读为1
     */
    private void readMessage(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The reply is ignored in every case except a token error, which retries with the same id.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-military-api/military/comrade/upadteState", "COMRADE_UPDATE_STATE", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                readMessage(id);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones passed to Get and POST, so any list or read-state request
        // still in flight is dropped along with the activity.
        OkGoUtils.getInstance().cancel("COMRADE_GETLIST_USER");
        OkGoUtils.getInstance().cancel("COMRADE_UPDATE_STATE");
    }
}
