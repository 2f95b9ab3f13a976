/*
 * Shows a paged list of system notices, where pull-to-refresh reloads the first page and load-more
 * appends the next one. initView wires the refresh layout, the adapter and the item click handler,
 * then shows a progress dialog and calls initSystemData for the first page. Both fetch paths share
 * the page field and the systemMessage list. The adapter holds that same list object, so every
 * change to it is followed by notifyDataSetChanged. Tapping a notice marks it read locally, opens
 * a screen chosen by its skip type and posts the read state to the server, and onDestroy cancels
 * pending requests by tag.
 */
package com.caldanor.vista.ah.module.main.message;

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
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.main.message.MessageSystemAdapter;
import com.caldanor.vista.ah.module.main.main.message.SystemMessageBean;
import com.caldanor.vista.ah.module.main.main.message.SystemNoReadBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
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

public class MessageSystemActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)

    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private MessageSystemAdapter messageSystemAdapter;

    /**
     * Page size, sent as the limit parameter on every list request.
     */
    private int limit = 15;
    /**
     * One-based page index: refresh resets it to 1, and load-more raises it before requesting and
     * lowers it by one when the request fails or returns no rows.
     */
    private int page = 1;
    /**
     * Handed to the adapter by reference, so it is cleared, refilled and appended to but never
     * replaced; a new list object would leave the adapter showing the old one.
     */
    private List<SystemMessageBean.DataBean.ListBean> systemMessage = new ArrayList<>();
    /**
     * Created in initView and reused by the network-error retry, which creates a new one if this
     * is null.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_message_system;
    }

    @Override
    public void initView() {
        tvTitle.setText("系统通知");
        dialog = new ProgressDialog(mContext);
        // The dialog stays up until the first fetch reaches a success or error callback; a token
        // error retries instead of dismissing it.
        dialog.show(mContext, "", true, null);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, and the success handler then clears
                // the old rows.
                page = 1;
                initSystemData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so loadMoreSystemData sends the next
                // index, e.g. 1 becomes 2; the failure paths undo this.
                page += 1;
                loadMoreSystemData();
            }
        });
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        messageSystemAdapter = new MessageSystemAdapter(R.layout.adapter_message_system, systemMessage);
        recyclerView.setAdapter(messageSystemAdapter);
        messageSystemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users go to login without anything being marked read or opened.
                if (UserInfoManager.getLoginState(mContext)) {
                    SystemMessageBean.DataBean.ListBean listBean = systemMessage.get(position);
                    // The item is marked read locally first so the list redraws at once, whatever
                    // the later server call returns.
                    listBean.setIsRead(1);
                    systemMessage.set(position, listBean);
                    messageSystemAdapter.notifyDataSetChanged();
                    // The skip type picks the target: mail opens the chat list, audition opens
                    // interview details with the item id, and auth opens worker certification for
                    // a result with request code 1001. Any other value opens nothing, but the
                    // notice is still marked read.
                    if ("mail".equals(systemMessage.get(position).getSkipType())) {
                        startAtyForResult(ChartListActivity.class);
                    } else if ("audition".equals(systemMessage.get(position).getSkipType())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", systemMessage.get(position).getItemId());
                        startAty(InterviewDetailsActivity.class, map);
                    } else if ("auth".equals(systemMessage.get(position).getSkipType())) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("type", "message");
                        startAtyForResult(WorkerCertificationActivity.class, data, 1001);
                    }
                    // Runs for every logged-in click, whichever branch above was taken.
                    setMessageRead(systemMessage.get(position).getId());
                } else {
                    startAty(LoginActivity.class);
                }
            }
        });
        initSystemData();
    }

    /**
     * Fetches notices for the current page and replaces the list. It is called on start, on
     * pull-to-refresh, from the network-error retry and again after a token error.
     */
    private void initSystemData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "notice");
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/msg/list", "GET_SYSTEM_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the activity has started finishing, and returning
                // early keeps them off views that are going away.
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                SystemMessageBean messageRecordBean = new Gson().fromJson(result, SystemMessageBean.class);
                // Rows are replaced only when the response parses, carries this success code and
                // has a data object. Anything else shows the empty page and keeps the old rows.
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode()) && messageRecordBean.getData() != null) {
                    // Clearing before adding keeps a refresh from duplicating rows, and a null
                    // list leaves the screen empty.
                    systemMessage.clear();
                    if (messageRecordBean.getData().getList() != null) {
                        systemMessage.addAll(messageRecordBean.getData().getList());
                    }
                    messageSystemAdapter.notifyDataSetChanged();
                    if (messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                        // Load-more is turned off when the current page equals the total page
                        // count, e.g. currPage 3 of totalPage 3; with currPage 1 of 3 it stays on.
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无消息", false);
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无消息", false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                // The retry reopens the progress dialog, creating one if needed, and repeats the
                // fetch with the current page value.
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
                if (isFinishing()) return;
                // A token error repeats the same fetch with page unchanged.
                initSystemData();
            }
        });
    }

    /**
     * Fetches the page already raised by onLoadMore and appends its rows. Unlike initSystemData,
     * it never clears the list or shows the empty page.
     */
    private void loadMoreSystemData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", "notice");
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-app-api/application/msg/list", "GET_SYSTEM_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                SystemMessageBean messageRecordBean = new Gson().fromJson(result, SystemMessageBean.class);
                // A failed code, missing data or an empty list all count as no result, which sends
                // control to the branch that undoes the page increment.
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode()) && messageRecordBean.getData() != null && messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                    systemMessage.addAll(messageRecordBean.getData().getList());
                    // When the page just loaded is the last, e.g. currPage 2 of totalPage 2, the
                    // footer switches to its no-more-data state and no further load-more fires.
                    if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                    messageSystemAdapter.notifyDataSetChanged();
                } else {
                    // Stepping back makes the next load-more ask for the same page again.
                    page -= 1;
                    smartRefresh.finishLoadMore();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                // Both error paths restore the page the same way an empty result does.
                page -= 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) return;
                if (dialog != null) dialog.dialogDismiss();
                smartRefresh.finishRefresh();
                page -= 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // The retry reuses the page already raised, so it is not raised twice.
                loadMoreSystemData();
            }
        });
    }

    /**
     * Posts the read state for one notice id. By this point the local list already shows the
     * notice as read.
     */
    private void setMessageRead(String Id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", Id);
        OkGoUtils.getInstance().POST("http://203.0.113.1:8001/tyjr-app-api/application/msg/setRead", "GET_SYSTEM_READ_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) return;
                SystemNoReadBean messageBean = new Gson().fromJson(result, SystemNoReadBean.class);
                if (messageBean != null) {
                    if ("P00000".equals(messageBean.getCode())) {

                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) return;
                // Retries with the same id after a token error.
                setMessageRead(Id);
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

        // These tags match the ones passed to the Get and POST calls above, so both list and read
        // requests still in flight are cancelled.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_URL");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SYSTEM_READ_URL");

    }
}
