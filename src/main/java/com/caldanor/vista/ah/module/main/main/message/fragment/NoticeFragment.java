/*
 * Shows a paged list of message records in a pull-to-refresh list and opens a different screen for
 * each record type when a row is tapped. The first lazy load shows a progress dialog and fetches
 * page 1. Pull-to-refresh fetches page 1 again and replaces the list, and load-more increments the
 * page counter and appends. Both fetches share page, limit and listRecordAll, and the adapter
 * holds that same list, so it is changed in place and then notified. Tapping a tax record
 * remembers its position so that a matching activity result removes the row, and every request
 * carries one tag that onDestroy cancels.
 */
package com.caldanor.vista.ah.module.main.main.message.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.message.MessageRecordAdapter;
import com.caldanor.vista.ah.module.main.main.message.MessageRecordBean;
import com.caldanor.vista.ah.module.main.main.message.activity.TaxRecognitionActivity;
import com.caldanor.vista.ah.module.main.service.lettersvisits.LettersVisitsActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.protection.activity.PayBackActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeFragment extends LazyBaseFragment {
    /**
     * Host activity saved in onAttach. Every network callback checks isFinishing on it first, so a
     * response that arrives after the screen is closing touches no views.
     */
    private Activity activity;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ProgressDialog dialog;
    /**
     * Page size sent with every list request.
     */
    private int limit = 15;
    /**
     * One-based page number sent to the server. Refresh resets it to 1, and load-more increments
     * it before the request and takes one back when that request fails, so the same page is asked
     * for again on the next pull.
     */
    private int page = 1;

    private MessageRecordAdapter messageRecordAdapter;
    /**
     * The adapter receives this list by reference in initView, so refreshes clear and refill it
     * rather than assigning a new list.
     */
    private List<MessageRecordBean.DataBean.ListBean> listRecordAll = new ArrayList<>();
    /**
     * Cleared by the first lazyLoad, so the dialog, the initial fetch and the listener
     * registration happen only once.
     */
    private boolean isFirst = true;
    /**
     * Position of the most recently tapped tax record, -1 until one is tapped. onActivityResult
     * reads it to know which row to drop.
     */
    private int clickPos = -1;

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
        messageRecordAdapter = new MessageRecordAdapter(R.layout.adapter_message_record, listRecordAll);
        recyclerView.setAdapter(messageRecordAdapter);
        messageRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Routes on the record's type string. Any other type, including null, falls
                // through to AtyDetailsActivity.
                if ("insure".equals(listRecordAll.get(position).getType())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(listRecordAll.get(position).getActivityId()));
                    startAty(PayBackActivity.class, map);
                } else if ("activity".equals(listRecordAll.get(position).getType())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(listRecordAll.get(position).getActivityId()));
                    map.put("deleted", TextUtil.isEmptyConvert(listRecordAll.get(position).getDeleted()));
                    startAty(RecreationalAtyDetailsActivity.class, map);
                } else if ("letter".equals(listRecordAll.get(position).getType())) {
                    Map<String, Object> map = new HashMap<>();
                    // A status of 1 opens the letters screen with state false, and any other
                    // status passes true.
                    if (listRecordAll.get(position).getStatus() == 1) {
                        map.put("state", false);
                        startAty(LettersVisitsActivity.class, map);
                    } else {
                        map.put("state", true);
                        startAty(LettersVisitsActivity.class, map);
                    }

                } else if ("tax".equals(listRecordAll.get(position).getType())) {
                    // Stored before launching for a result with request code 1001, which
                    // onActivityResult matches. Unlike the other branches, the id is passed
                    // without TextUtil.isEmptyConvert.
                    clickPos = position;
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", listRecordAll.get(position).getActivityId());
                    startAtyForResult(TaxRecognitionActivity.class, 1001, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(listRecordAll.get(position).getActivityId()));
                    startAty(AtyDetailsActivity.class, map);
                }

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // 懒加载 (当用户进入该界面的时候)isVisibleToUser
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            dialog = new ProgressDialog(getContext());
            dialog.show(getContext(), "", true, null);
            initRecordData(true);
            // Registered once, inside the first-visit branch, so listeners are not stacked on
            // repeated visits.
            smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The counter moves before the request, so loadMoreRecordData sends the next
                    // page number. For example, page 1 becomes 2.
                    page++;
                    loadMoreRecordData();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initRecordData(false);
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * When isLoading is true, this is the initial fetch behind the progress dialog. When it is
     * false, it is a pull-to-refresh, and each callback ends whichever indicator is showing.
     * Callers set page beforehand, and both set it to 1.
     */
    private void initRecordData(boolean isLoading) {
        // Clears any no-more-data footer state left by an earlier load-more and turns load-more
        // back on before the fresh first page arrives.
        smartRefresh.setNoMoreData(false);
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        // The tag is shared with loadMoreRecordData and with the cancel call in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getList", "RECUPERATION_ENROLL_LIST", null, map, new OkGoUtils.onLoadingPage() {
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
                } else {
                    if (dialog != null)
                        dialog.dialogDismiss();
                }
                hidePageLayout();
                MessageRecordBean messageRecordBean = new Gson().fromJson(body, MessageRecordBean.class);
                // A response counts as successful only when its code equals "P00000". Any other
                // code shows the server's msg, and a body that parses to null shows a generic
                // failure toast.
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode())) {
                    if (messageRecordBean.getData() != null && messageRecordBean.getData().getList() != null
                            && messageRecordBean.getData().getList().size() > 0) {
                        // Replaces the contents instead of appending, because a refresh always
                        // starts again from page 1.
                        listRecordAll.clear();
                        listRecordAll.addAll(messageRecordBean.getData().getList());
                        messageRecordAdapter.notifyDataSetChanged();
                        // If the current page equals the total, there is nothing left to append.
                        // For example, totalPage 1 and currPage 1 turn load-more off.
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {
                        // An empty first page shows the empty placeholder and turns load-more off.
                        smartRefresh.setEnableLoadMore(false);
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");//暂无数据
                    }
                } else if (messageRecordBean != null && !"P00000".equals(messageRecordBean.getCode())) {
                    ToastUtils.getInstance().toast(messageRecordBean.getMsg() + "");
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
                    if (dialog != null)
                        dialog.dialogDismiss();
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");//暂无数据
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
                } else {
                    if (dialog != null)
                        dialog.dialogDismiss();
                }
                // The network-error layout retries with the same isLoading mode, reopening the
                // progress dialog when this was the initial fetch.
                showNetLayout(new OnErrorNetListener() {//网络异常层
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading)
                            dialog.show(getContext(), "", true, null);
                        initRecordData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // A token error repeats the same request in the same mode.
                initRecordData(isLoading);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreRecordData() {
        // Requests the page already advanced by onLoadMore and appends the result to
        // listRecordAll. On any failure it rolls page back and ends the load-more animation.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getList", "RECUPERATION_ENROLL_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String body) {
                if (activity.isFinishing()) {
                    return;
                }
                MessageRecordBean messageRecordBean = new Gson().fromJson(body, MessageRecordBean.class);
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode())) {
                    if (messageRecordBean.getData() != null && messageRecordBean.getData().getList() != null
                            && messageRecordBean.getData().getList().size() > 0) {
                        // Appends to what earlier pages loaded, so the rows accumulate across
                        // pages.
                        listRecordAll.addAll(messageRecordBean.getData().getList());
                        messageRecordAdapter.notifyDataSetChanged();
                        // On the last page, the footer switches to its no-more-data state, while
                        // other pages only stop the loading animation.
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page stops the animation and turns load-more off. Here page is
                        // not rolled back.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (messageRecordBean != null && !"P00000".equals(messageRecordBean.getCode())) {
                    smartRefresh.finishLoadMore();
                    // Rolls back the early increment so the next pull asks for the same page. For
                    // example, a failed request for page 3 leaves page at 2, and the next
                    // load-more asks for 3 again.
                    page = page - 1;
                    ToastUtils.getInstance().toast(messageRecordBean.getMsg() + "");
                } else {
                    smartRefresh.finishLoadMore();
                    page = page - 1;
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errCode) {
                if (activity.isFinishing()) {
                    return;
                }
                // Same rollback as above, for a request error, followed by a toast of the error
                // code.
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
                // page was not changed on this path, so the retry asks for the same page.
                loadMoreRecordData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used for tax records. The row is removed only for result code
        // 10001 and only when a tax row was tapped.
        if (requestCode == 1001 && resultCode == 10001) {
            if (clickPos != -1) {
                listRecordAll.remove(clickPos);
                messageRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still pending under the tag that both list fetches use.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "RECUPERATION_ENROLL_LIST");
    }

}
