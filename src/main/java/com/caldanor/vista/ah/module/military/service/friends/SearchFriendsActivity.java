package com.caldanor.vista.ah.module.military.service.friends;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.service.friends.adapter.SearchFriendsAdapter;
import com.caldanor.vista.ah.module.military.service.friends.bean.FriendBean;
import com.caldanor.vista.ah.module.military.service.friends.bean.FriendListBean;
import com.caldanor.vista.ah.module.military.service.friends.bean.UnReadBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//搜索战友
public class SearchFriendsActivity extends BaseActivity {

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
    @BindView(R.id.iv_star)
    ImageView iv_star;

    private SearchFriendsAdapter adapter;
    private ProgressDialog dialog;
    private ArrayList<FriendBean> friendList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.layout_search_friends;
    }

    @Override
    public void initView() {
        tvTitle.setText("寻找战友");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        getDurationBase("wd_lzy");
        dialog = new ProgressDialog(this);
        dialog.show(mContext, "", true, null);

        adapter = new SearchFriendsAdapter(mContext, R.layout.adapter_search_friends_item, friendList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        smartRefresh.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_message:   //发消息
                        FriendBean bean = friendList.get(position);
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", "" + bean.getUserId());
                        map.put("userName", "" + bean.getName());
                        map.put("headAvatar", "" + bean.getHeadAvatar());
                        map.put("friendCard", "" + bean.getIdCard());
                        startAty(ChartDetailActivity.class, map);
                        break;
                }
            }
        });

        initData(true);
        getUnReadNum();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(false);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 寻找战友列表
    private void initData(final boolean isLoading) {
        String action = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoList";
        String tag = "COMRADE_INFO_LIST";
        OkGoUtils.getInstance().Get(action, tag, null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                hidePageLayout();
                Gson gson = new Gson();
                FriendListBean friendListBean = gson.fromJson(data, FriendListBean.class);
                if (friendListBean != null && "P00000".equals(friendListBean.getCode())) {
                    if (friendListBean.getData() != null && friendListBean.getData() != null && friendListBean.getData().size() > 0) {
                        friendList.clear();
                        friendList.addAll(friendListBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {//数据为空
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else if (friendListBean != null && !"P00000".equals(friendListBean.getCode())) {
                    ToastUtils.getInstance().toast("" + friendListBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String err) {
                if (isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(SearchFriendsActivity.this, "", true, null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    // 获取未读消息的条数
    private void getUnReadNum() {
        String action = "http://203.0.113.10:8001/tyjr-military-api/military/comrade/getInfoByState";
        String tag = "COMRADE_STATE";
        OkGoUtils.getInstance().Get(action, tag, null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                UnReadBean detailBean = gson.fromJson(data, UnReadBean.class);
                if (detailBean != null && "P00000".equals(detailBean.getCode())) {
                    if ("无".equals("" + detailBean.getData())) {
                        iv_star.setVisibility(View.GONE);
                    } else {
                        iv_star.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String err) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        dialog.show(SearchFriendsActivity.this, "", true, null);
                        getUnReadNum();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_books, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:   // 返回
                finishAty();
                break;
            case R.id.iv_message: //聊天列表
                startAty(ChartListActivity.class);
                break;
            case R.id.tv_books:   // 战友通讯录
                startAty(FriendsBooksActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("COMRADE_INFO_LIST");
        OkGoUtils.getInstance().cancel("COMRADE_STATE");
    }
}
