package com.caldanor.vista.ah.module.main.main.message.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.main.message.MessageSystemAdapter;
import com.caldanor.vista.ah.module.main.main.message.SystemMessageBean;
import com.caldanor.vista.ah.module.main.main.message.SystemNoReadBean;
import com.caldanor.vista.ah.module.main.main.message.activity.MessageActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息: the first tab of MessageActivity. It lists the user's system messages page by page
 * (msg/list), opens what a message leads to (private letters, interview invitations,
 * certification), marks it read (msg/setRead) and keeps the tab's dot in step with the unread
 * count (msg/notReadCount).
 */
public class MessageFragment extends LazyBaseFragment {
    private Activity activity;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProgressDialog dialog;
    private int limit = 15;
    private int page = 1;

    private MessageSystemAdapter messageSystemAdapter;
    private List<SystemMessageBean.DataBean.ListBean> systemMessage = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageSystemAdapter = new MessageSystemAdapter(R.layout.adapter_message_system, systemMessage);
        recyclerView.setAdapter(messageSystemAdapter);
        messageSystemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserInfoManager.getLoginState(activity)) {
                    startAty(LoginActivity.class);
                    return;
                }
                SystemMessageBean.DataBean.ListBean item = systemMessage.get(position);
                item.setIsRead(1);
                messageSystemAdapter.notifyDataSetChanged();
                if ("mail".equals(item.getSkipType())) {
                    //私信
                    startAtyForResult(ChartListActivity.class);
                } else if ("audition".equals(item.getSkipType())) {
                    //面试邀请
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", item.getItemId());
                    startAty(InterviewDetailsActivity.class, map);
                } else if ("auth".equals(item.getSkipType())) {
                    //认证
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "message");
                    startAtyForResult(WorkerCertificationActivity.class, 1001, map);
                }
                //设置已读
                setMessageRead(item.getId());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // 懒加载 (当用户进入该界面的时候)
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            dialog = new ProgressDialog(getContext());
            dialog.show(getContext(), "", true, null);
            initMessageData(true);
            smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    page++;
                    loadMoreMessageData();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initMessageData(false);
                }
            });
        }
    }

    /**
     * 消息列表 (first page)
     */
    private void initMessageData(final boolean isLoading) {
        smartRefresh.setNoMoreData(false);
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/msg/list", "GET_SYSTEM_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String body) {
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                SystemMessageBean messageBean = new Gson().fromJson(body, SystemMessageBean.class);
                if (messageBean != null && "P00000".equals(messageBean.getCode())) {
                    if (messageBean.getData() != null && messageBean.getData().getList() != null
                            && messageBean.getData().getList().size() > 0) {
                        systemMessage.clear();
                        systemMessage.addAll(messageBean.getData().getList());
                        messageSystemAdapter.notifyDataSetChanged();
                        if (messageBean.getData().getTotalPage() == messageBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        }
                    } else {
                        systemMessage.clear();
                        messageSystemAdapter.notifyDataSetChanged();
                        smartRefresh.setEnableLoadMore(false);
                        showPageLayout(R.drawable.icon_empty_other, "暂无消息");
                    }
                    getNoReadCount();
                } else if (messageBean != null) {
                    ToastUtils.getInstance().toast(messageBean.getMsg() + "");
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errCode) {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    showPageLayout(R.drawable.icon_empty_other, "暂无消息");
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(new OnErrorNetListener() {//网络异常层
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(getContext(), "", true, null);
                        }
                        initMessageData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                initMessageData(isLoading);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreMessageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/msg/list", "GET_SYSTEM_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String body) {
                if (activity.isFinishing()) {
                    return;
                }
                SystemMessageBean messageBean = new Gson().fromJson(body, SystemMessageBean.class);
                if (messageBean != null && "P00000".equals(messageBean.getCode())) {
                    if (messageBean.getData() != null && messageBean.getData().getList() != null
                            && messageBean.getData().getList().size() > 0) {
                        systemMessage.addAll(messageBean.getData().getList());
                        messageSystemAdapter.notifyDataSetChanged();
                        if (messageBean.getData().getTotalPage() == messageBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    page = page - 1;
                    ToastUtils.getInstance().toast(messageBean != null ? messageBean.getMsg() + "" : "数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errCode) {
                if (activity.isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(errCode + "");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                page = page - 1;
                loadMoreMessageData();
            }
        });
    }

    /**
     * 设置已读, then refreshes the unread dot.
     */
    private void setMessageRead(final String messageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", messageId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/msg/setRead", "GET_SYSTEM_READ_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                SystemNoReadBean readBean = new Gson().fromJson(result, SystemNoReadBean.class);
                if (readBean != null && "P00000".equals(readBean.getCode())) {
                    getNoReadCount();
                }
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
                if (activity.isFinishing()) {
                    return;
                }
                setMessageRead(messageId);
            }
        });
    }

    /**
     * 未读消息数: shows the dot on this tab while there are unread messages.
     */
    private void getNoReadCount() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/msg/notReadCount", "GET_SYSTEM_NOREAD_URL", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                SystemNoReadBean noReadBean = new Gson().fromJson(result, SystemNoReadBean.class);
                if (noReadBean != null && "P00000".equals(noReadBean.getCode()) && activity instanceof MessageActivity) {
                    ((MessageActivity) activity).showMessageDot(noReadBean.getData() > 0);
                }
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
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_URL");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_READ_URL");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_NOREAD_URL");
    }
}
