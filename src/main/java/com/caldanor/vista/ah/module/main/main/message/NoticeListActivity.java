/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more, and opens a screen
 * chosen by a tapped notice's skip type. initView wires the refresh layout and adapter, then loads
 * page 1. initSystemData replaces the contents of the shared systemMessage list, while
 * loadMoreSystemData appends to it; both then redraw the adapter, which reads that same list
 * instance. The page field is advanced before a load-more request and stepped back when that
 * request fails, so a failed page is asked for again on the next attempt. Tapping an item marks it
 * read locally at once and then reports it to the server through setMessageRead, and onDestroy
 * cancels pending requests by their tags.
 */
package com.caldanor.vista.ah.module.main.main.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.main.message.activity.TaxRecognitionActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireDetailActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.main.my.score.activity.UserScoreActivity;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * Progress dialog for the first load; every result callback of initSystemData dismisses it,
     * and the network-retry click recreates it if it is null before showing it again.
     */
    private ProgressDialog dialog;
    private NoticeListAdapter noticeListAdapter;
    /**
     * Page size sent with every list request; whether more pages exist is decided from the
     * server's totalPage and currPage, not from this number.
     */
    private int limit = 15;
    /**
     * One-based page index shared by both loaders: refresh resets it to 1, and load-more
     * increments it before sending and decrements it on an error or network failure.
     */
    private int page = 1;
    /**
     * Handed to NoticeListAdapter by reference, so the loaders must change this same instance and
     * then call notifyDataSetChanged; assigning a new list here would leave the adapter drawing
     * the old one.
     */
    private List<SystemMessageBean.DataBean.ListBean> systemMessage = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("通知提醒");

        // Shown before the first initSystemData call at the end of initView; the success, error
        // and network-failure callbacks of that request dismiss it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 1 and reuses the initial loader, which
                // clears the list before refilling it.
                page = 1;
                initSystemData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so loadMoreSystemData sends the next
                // one; the error callbacks of that request undo this step.
                page += 1;
                loadMoreSystemData();
            }
        });

        Utils.hideSmartFreshFooter(classicsFooter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over systemMessage itself, which is why the loaders only clear, add
        // to and notify that list.
        noticeListAdapter = new NoticeListAdapter(R.layout.adapter_notice_item, systemMessage);
        recyclerView.setAdapter(noticeListAdapter);

        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is marked read and the list redrawn before any navigation, so the
                // adapter switches it to the read colours without waiting for the server.
                SystemMessageBean.DataBean.ListBean item = systemMessage.get(position);
                item.setIsRead(1);
                systemMessage.set(position, item);
                noticeListAdapter.notifyDataSetChanged();
                // Only skipType selects the target. Each comparison puts the literal first, so a
                // null skipType matches no branch and the tap only marks the item read.
                if ("mail".equals(systemMessage.get(position).getSkipType())) {
                    //私信
                    startAtyForResult(ChartListActivity.class);
                } else if ("audition".equals(systemMessage.get(position).getSkipType())) {
                    //面试邀请
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", systemMessage.get(position).getItemId());
                    startAty(InterviewDetailsActivity.class, map);
                } else if ("auth".equals(systemMessage.get(position).getSkipType())) {
                    //认证
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "message");
                    // Request code 1001 is shared by the auth, activity and feedback screens, so
                    // their results cannot be told apart by the code alone.
                    startAtyForResult(WorkerCertificationActivity.class, map, 1001);
                } else if ("upgrade".equals(systemMessage.get(position).getSkipType())) {
                    //版本更新
                    ToastUtils.getInstance().toast("跳转到应用市场");
                } else if ("activity".equals(systemMessage.get(position).getSkipType())) {
                    //活动提醒
                    Map<String, Object> map = new HashMap<>();
                    // The activity id is sent as a string built by String.valueOf and passed
                    // through TextUtil.isEmptyConvert, while the other branches pass getItemId
                    // unchanged.
                    map.put("activityId", TextUtil.isEmptyConvert(String.valueOf(systemMessage.get(position).getItemId())));
                    startAtyForResult(RecreationalAtyDetailsActivity.class, map, 1001);
                } else if ("tax".equals(systemMessage.get(position).getSkipType())) {
                    //信息确认单
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", systemMessage.get(position).getItemId());
                    startAty(TaxRecognitionActivity.class, map);
                } else if ("dismiss".equals(systemMessage.get(position).getSkipType())) {
                    //解聘通知

                } else if ("hire".equals(systemMessage.get(position).getSkipType())) {
                    //录取通知

                } else if ("feedback".equals(systemMessage.get(position).getSkipType())) {
                    //问题反馈
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", systemMessage.get(position).getItemId());
                    startAtyForResult(QuestionnaireDetailActivity.class, map, 1001);
                } else if ("sign".equals(systemMessage.get(position).getSkipType() + "")) {
                    //签到
                    if (!UserInfoManager.getLoginState(mContext)) {
                        startAty(LoginActivity.class);
                    } else {
                        startAty(UserScoreActivity.class);
                    }
                }

                //设置已读
                setMessageRead(systemMessage.get(position).getId());
            }
        });

        // Runs after the adapter and listeners are set, so the callbacks can update both.
        initSystemData();
    }

    /**
     * 通知列表
     */
    private void initSystemData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);

        // Tagged GET_NOTICE_URL so onDestroy can cancel it; the loading callback stays empty
        // because the dialog is already shown by initView or by the retry click.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/msg/getNotice", "GET_NOTICE_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // A response can arrive after the user leaves the screen; returning early keeps it
                // away from the views of a finishing activity.
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Ends any pull-to-refresh animation whether this call came from the gesture or
                // from the first load.
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                SystemMessageBean messageRecordBean = gson.fromJson(result, SystemMessageBean.class);
                // A response counts only when it parses, its code equals P00000 and data is
                // present; anything else shows the empty-state layout.
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode()) && messageRecordBean.getData() != null) {
                    // Clearing before addAll turns this into a replace, so a refresh does not
                    // duplicate rows already on screen.
                    systemMessage.clear();
                    if (messageRecordBean.getData().getList() != null) {
                        systemMessage.addAll(messageRecordBean.getData().getList());
                    }
                    noticeListAdapter.notifyDataSetChanged();

                    if (messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                        // Load-more stays on only while currPage differs from totalPage; for
                        // example currPage 3 of totalPage 3 disables it, and currPage 1 of 3
                        // enables it.
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                        }
                    } else {
                        // A first page with no rows shows the empty-state layout instead of the
                        // list.
                        showPageLayout(R.drawable.icon_empty_other, "暂无通知", false);
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无通知", false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                showPageLayout(R.drawable.icon_empty_other, "暂无通知", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // The retry layout's click shows the dialog again and reloads with the current
                // page value.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog == null) {
                            dialog = new ProgressDialog(mContext);
                        }
                        dialog.show(mContext, "", true, null);
                        initSystemData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }
                // On a token error the same request is simply sent again with page unchanged.
                initSystemData();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreSystemData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);

        // Uses the same endpoint and tag as the first load, so onDestroy also cancels a pending
        // load-more.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/msg/getNotice", "GET_NOTICE_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                SystemMessageBean messageRecordBean = gson.fromJson(result, SystemMessageBean.class);
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode()) && messageRecordBean.getData() != null) {
                    // Rows are appended, not replaced. An empty page, or a response that fails the
                    // code check, only ends the footer animation and leaves page advanced.
                    if (messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                        systemMessage.addAll(messageRecordBean.getData().getList());
                        // When currPage equals totalPage the footer switches to its no-more-data
                        // state; otherwise it ends normally and further pages can be asked for.
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                        noticeListAdapter.notifyDataSetChanged();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    smartRefresh.finishLoadMore();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // Stepping back lets the next load-more ask for the page that failed: page 3
                // fails, page returns to 2, and the next pull sends 3 again.
                page -= 1;
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // Same rollback as the error path, so a network failure also retries the failed
                // page on the next pull.
                page -= 1;
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }
                // The retry reuses the current page, which this path does not roll back.
                loadMoreSystemData();
            }
        });
    }

    /**
     * 设置已读
     */
    private void setMessageRead(final String messageId) {

        Map<String, Object> map = new HashMap<>();
        // The server is told which message was read. The list was already updated locally at tap
        // time, so the reply does not change it.
        map.put("id", messageId);

        // Tagged GET_SYSTEM_READ_URL so onDestroy can cancel it; the error and network callbacks
        // are empty, so a failed report leaves the local read mark in place without telling the
        // user.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/msg/setRead", "GET_SYSTEM_READ_URL", null, map, () -> {

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }

                Gson gson = new Gson();
                SystemNoReadBean messageBean = gson.fromJson(result, SystemNoReadBean.class);
                if (messageBean != null && "P00000".equals(messageBean.getCode())) {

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
                if (NoticeListActivity.this.isFinishing()) {
                    return;
                }
                // The id is captured as a final parameter, so the retry after a token error
                // resends the same message.
                setMessageRead(messageId);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled when the screen is torn down, so no response from this screen's
        // requests arrives after it is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_NOTICE_URL");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_READ_URL");
    }
}
