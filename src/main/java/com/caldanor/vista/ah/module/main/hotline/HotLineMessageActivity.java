/*
 * Shows a paged list of hotline messages of one category, which arrives as the intent's "type"
 * extra and is sent to the server as skipType. initView wires pull-to-refresh to initSystemData,
 * which fetches page 1 and replaces the rows. It wires load-more to loadMoreSystemData, which
 * fetches the next page and appends it. Both change systemMessage, the list the adapter was built
 * over, and then notify the adapter. Tapping a row marks it read on screen and then on the server
 * through setMessageRead, and opens a detail screen chosen by the row's skipType; the delete
 * button removes the row at once and then calls setMessageDelete. The shared page counter is
 * advanced before a load-more request and rolled back when that request fails.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.message.SystemNoReadBean;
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

public class HotLineMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private ProgressDialog dialog;
    /**
     * Page size sent as limit with every list request; whether more pages exist is decided by the
     * server's totalPage and currPage, not by this number.
     */
    private int limit = 15;
    /**
     * Page number of the last list request, counting from 1: refresh resets it to 1, load-more
     * increments it before sending, and a failed load-more decrements it again, so the same page
     * is asked for on the next pull.
     */
    private int page = 1;
    private HotLineMessageListAdapter noticeListAdapter;
    /**
     * Rows behind the adapter: initSystemData clears and refills this list, loadMoreSystemData
     * appends to it, and the click handler changes entries in place before notifying the adapter.
     */
    private List<HotLineMessageBean.DataBean.ListBean> systemMessage = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Category filter taken from the intent; a value other than the five known ones leaves the
     * title blank but is still sent to the server as skipType.
     */
    private String type = "";

    @Override
    public int initLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        String title = "";
        if ("works".equals(type)) {//作品鉴赏
            title = "作品鉴赏";
        } else if ("meeting".equals(type)) {//会议通知
            title = "会议通知";
        } else if ("activity".equals(type)) {//调查问卷
            title = "调查问卷";
        } else if ("feedback".equals(type)) {//意见反馈
            title = "意见反馈";
        } else if ("information".equals(type)) {//信息核查
            title = "信息核查";
        }


        tvTitle.setText(title);

        // The dialog opened here stays up until the first list response of any kind dismisses it.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, because its result replaces the
                // whole list instead of being appended.
                page = 1;
                initSystemData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is bumped before the request because loadMoreSystemData sends the
                // current value; its failure handlers undo the bump.
                page++;
                loadMoreSystemData();
            }
        });
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        noticeListAdapter = new HotLineMessageListAdapter(R.layout.adapter_notice_item, systemMessage);
        recyclerView.setAdapter(noticeListAdapter);

        noticeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_notice_delete:
                    // The id is read before the removal, since afterwards the same position holds
                    // the next row.
                    String messageId = noticeListAdapter.getItem(position).getId();
                    noticeListAdapter.remove(position);
                    // The row leaves the list before the server request is sent, and the request's
                    // outcome is never reported back to this list.
                    setMessageDelete(messageId);
                    break;
                case R.id.item_notice:
                    HotLineMessageBean.DataBean.ListBean ms = systemMessage.get(position);
                    // Only unread rows send a read request. The flag is set locally first so the
                    // adapter redraws the row in its read colours straight away, and repeat taps
                    // on the same row send nothing.
                    if (ms.getIsRead() == 0) {
                        ms.setIsRead(1);
                        systemMessage.set(position, ms);
                        noticeListAdapter.notifyDataSetChanged();
                        setMessageRead(ms.getId());
                    }
                    // The destination depends on the row's own skipType, not on the screen's type.
                    // Three kinds open a web page built from itemId, the survey kind opens the
                    // activity detail screen, and any other kind opens nothing.
                    if ("works".equals(ms.getSkipType())) {
                        //作品鉴赏
                        HashMap<String, Object> params = new HashMap<>();
                        // The web screen gets the link and a title, plus flags that hide share and
                        // collect and show its title bar and close button.
                        params.put("link", "http://203.0.113.10:8001/tyjr/#/momentDetail/" + ms.getItemId());
                        params.put("titleName", "作品鉴赏");
                        params.put("hasShare", false);
                        params.put("hasCollect", false);
                        params.put("hasTitle", true);
                        params.put("hasClose", true);
                        startAty(WebLinkActivity.class, params);


                    } else if ("meeting".equals(ms.getSkipType())) {
                        //会议通知
                    } else if ("activity".equals(ms.getSkipType())) {
                        //调查问卷
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("activityId", TextUtil.isEmptyConvert(String.valueOf(systemMessage.get(position).getItemId())));
                        // The detail screen is started for a result with request code 1001.
                        startAtyForResult(RecreationalAtyDetailsActivity.class, params, 1001);
                    } else if ("feedback".equals(ms.getSkipType())) {
                        //意见反馈
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("link", "http://203.0.113.10:8001/tyjr/#/suggestedDetail?id=" + ms.getItemId());
                        params.put("titleName", "建议反馈");
                        params.put("hasShare", false);
                        params.put("hasCollect", false);
                        params.put("hasTitle", true);
                        params.put("hasClose", true);
                        startAty(WebLinkActivity.class, params);
                    } else if ("information".equals(ms.getSkipType())) {
                        //信息核查
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("link", "http://203.0.113.10:8001/tyjr/#/checkDetail?id=" + ms.getItemId());
                        params.put("titleName", "信息核查");
                        params.put("hasShare", false);
                        params.put("hasCollect", false);
                        params.put("hasTitle", true);
                        params.put("hasClose", true);
                        startAty(WebLinkActivity.class, params);
                    }
                    break;
            }
        });


        // The first page is requested only after the listeners and the adapter are in place, so
        // the response always finds them ready.
        initSystemData();

    }


    //设置删除
    private void setMessageDelete(final String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", messageId);
        String serverUrl = "http://203.0.113.10:8001/tyjr-app-api/application/message/setDelete";
        OkGoUtils.getInstance().POST(serverUrl, "DELETE_HOT_LINE_MESSAGE", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Callbacks that arrive after the screen has begun finishing are dropped;
                        // the same guard opens every handler below that touches the screen.
                        if (isFinishing()) return;
                        SystemNoReadBean messageBean = new Gson().fromJson(result, SystemNoReadBean.class);

                        if (messageBean != null) {
                            if ("P00000".equals(messageBean.getCode())) {
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String response) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // A token error sends the same delete again with the same id.
                        setMessageDelete(messageId);
                    }
                });

    }

    /**
     * Loads the page held in page (1 at start and after a refresh) and replaces the list with it.
     * Every outcome dismisses the dialog and ends the refresh animation. A failed request, a token
     * error or an empty result shows the empty-data page.
     */
    private void initSystemData() {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        params.put("skipType", type);
        String serverUrl = "http://203.0.113.10:8001/tyjr-app-api/application/message/selectMessList";
        OkGoUtils.getInstance().Get(serverUrl, "HOTLINE_MESSAGE_LIST", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        HotLineMessageBean messageRecordBean = new Gson().fromJson(result, HotLineMessageBean.class);

                        if (messageRecordBean != null) {
                            if ("P00000".equals(messageRecordBean.getCode())) {
                                if (messageRecordBean.getData() != null) {
                                    // The list is cleared only after the response has passed every
                                    // check, so a failed refresh leaves the old rows in
                                    // systemMessage.
                                    systemMessage.clear();
                                    if (messageRecordBean.getData().getList() != null) {
                                        systemMessage.addAll(messageRecordBean.getData().getList());
                                    }
                                    noticeListAdapter.notifyDataSetChanged();
                                    //分页
                                    if (messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                                        // Load-more stays on while pages remain: with totalPage 3
                                        // and currPage 1 it is enabled, and once currPage reaches
                                        // 3 it is switched off.
                                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                                            smartRefresh.setEnableLoadMore(false);
                                        } else {
                                            smartRefresh.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // A good response with no rows is treated like a failure
                                        // and shows the empty-data page.
                                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                    }
                                } else {
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String response) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // A network failure shows the retry page instead. Retrying shows the
                        // dialog again, creating it if it is missing, and repeats this request
                        // with the current page.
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
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                });

    }

    /**
     * Fetches the page that onLoadMore has already incremented and appends it. It uses the same
     * endpoint and tag as initSystemData, so onDestroy cancels either request.
     */
    private void loadMoreSystemData() {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        params.put("skipType", type);
        String serverUrl = "http://203.0.113.10:8001/tyjr-app-api/application/message/selectMessList";
        OkGoUtils.getInstance().Get(serverUrl, "HOTLINE_MESSAGE_LIST", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        HotLineMessageBean messageRecordBean = new Gson().fromJson(result, HotLineMessageBean.class);

                        if (messageRecordBean != null) {
                            if ("P00000".equals(messageRecordBean.getCode())) {
                                if (messageRecordBean.getData() != null) {
                                    if (messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                                        // Rows are appended, never replaced, so earlier pages stay
                                        // in place; an empty page adds nothing.
                                        systemMessage.addAll(messageRecordBean.getData().getList());
                                        //分页
                                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                                            smartRefresh.finishLoadMoreWithNoMoreData();
                                        } else {
                                            smartRefresh.finishLoadMore();
                                        }

                                        noticeListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String response) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishLoadMore();
                        // Undoes the increment made by onLoadMore. For example, a failed request
                        // for page 3 puts page back to 2, so the next pull asks for page 3 again.
                        page--;
                        ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishLoadMore();
                        page--;
                        ToastUtils.getInstance().toast(getResources().getString(R.string.net_error));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // A token error also rolls the page back, so the failed page is fetched
                        // again on the next pull.
                        page--;
                    }
                });

    }


    //设置消息已读
    private void setMessageRead(final String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", messageId);
        String serverUrl = "http://203.0.113.10:8001/tyjr-app-api/application/message/setRead";
        OkGoUtils.getInstance().POST(serverUrl, "GET_MESSAGE_READ_URL", null, params,
                new OkGoUtils.onLoadingPage() {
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
                    public void onError(String response) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        setMessageRead(messageId);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时取消未完成的请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "HOTLINE_MESSAGE_LIST");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MESSAGE_READ_URL");
    }
}
