/*
 * Shows a paged list of the user's service records and opens a detail screen chosen by each
 * record's type when a row is tapped. initView binds the adapter to the shared listRecordAll,
 * shows a progress dialog and loads page 1. Pull-to-refresh resets page to 1 and reloads it.
 * Load-more increments page first and then appends the result. Both loaders send the same request
 * tag, which onDestroy cancels, and every callback returns early once the activity is finishing. A
 * load-more that fails moves page back by one, so the next attempt asks for the same page again.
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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.service.lettersvisits.LettersVisitsActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.protection.activity.PayBackActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 办事进度
 */
public class MessageRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initView over listRecordAll, so any change to that list appears once
     * notifyDataSetChanged is called.
     */
    private MessageRecordAdapter messageRecordAdapter;
    private ProgressDialog dialog;
    /**
     * limit and page are sent as the query parameters of every list request; page is 1-based.
     */
    private int limit = 10;  //每页多少条
    private int page = 1;   //第几页
    /**
     * Shared backing list. The first-page loader replaces its contents, load-more appends to it,
     * and both the adapter and the click handler index into it by position.
     */
    private List<MessageRecordBean.DataBean.ListBean> listRecordAll = new ArrayList<>();




    @Override
    public int initLayout() {
        return R.layout.activity_message_record;
    }

    @Override
    public void initView() {
        tvTitle.setText("办事进度");
        //关闭上拉加载更多尾部
        Utils.hideSmartFreshFooter(classicsFooter);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given listRecordAll itself, which is why the loaders only mutate that
        // list and then notify.
        messageRecordAdapter = new MessageRecordAdapter(R.layout.adapter_message_record, listRecordAll);
        recyclerView.setAdapter(messageRecordAdapter);
        // Chooses the destination by the record's type string: "insure" opens PayBackActivity,
        // "activity" opens RecreationalAtyDetailsActivity with activityId and deleted, and
        // "letter" opens LettersVisitsActivity. Any other type, including null, opens
        // AtyDetailsActivity. The constant-first equals calls keep a null type from throwing.
        messageRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //根据类型跳转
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
                    // For letter records a status of 1 takes this branch with state false; every
                    // other status value takes the else branch.
                    if (listRecordAll.get(position).getStatus() == 1) {
                        map.put("state", false);
                        startAty(LettersVisitsActivity.class, map);
                    } else {
                        map.put("state", true);
                        startAty(LettersVisitsActivity.class);
                    }
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(listRecordAll.get(position).getActivityId()));
                    startAty(AtyDetailsActivity.class, map);
                }
            }
        });
        // The dialog is shown only for the first load. Passing true to initRecordData tells its
        // callbacks to dismiss this dialog instead of finishing a pull-refresh header.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initRecordData(true); //加载第一页数据
        // Load-more advances page before requesting it. Refresh resets page to 1 and passes false,
        // so its callbacks stop the refresh header and leave the dialog alone.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 1 shown, page becomes 2 and page 2 is requested. If that
                // request fails, the error paths in loadMoreRecordData set page back to 1.
                page++;
                loadMoreRecordData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initRecordData(false);
            }
        });
    }

       /*
     * 获取报名记录
     * */

    private void initRecordData(final boolean isLoading) {
        //数据刷新，需要重置状态
        smartRefresh.setNoMoreData(false);
        // Load-more is switched back on here because an earlier last-page or empty result may have
        // disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        // The tag "RECUPERATION_ENROLL_LIST" is also used by loadMoreRecordData and is cancelled
        // in onDestroy.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getList", "RECUPERATION_ENROLL_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Callbacks can arrive after the user has left the screen; returning here keeps
                // them from touching views of a closing activity.
                if (isFinishing()) {
                    return;
                }
                // isLoading separates the first load, which has the dialog, from a pull refresh,
                // which has the header animation.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    //停止加载转圈
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                hidePageLayout();
                MessageRecordBean messageRecordBean = new Gson().fromJson(result, MessageRecordBean.class);
                // Only the code "P00000" counts as success. Any other code shows the server's msg,
                // and a null parse result shows a generic failure toast.
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode())) {
                    //成功获取到数据,更新UI
                    if (messageRecordBean.getData() != null && messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                        // Clearing before adding makes a refresh replace the earlier pages instead
                        // of stacking page 1 on top of them.
                        listRecordAll.clear();
                        listRecordAll.addAll(messageRecordBean.getData().getList());
                        messageRecordAdapter.notifyDataSetChanged();
                        //判断是否还有分页
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {
                        // An empty or missing list disables load-more and shows the empty
                        // placeholder.
                        smartRefresh.setEnableLoadMore(false);
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else if (messageRecordBean != null && !"P00000".equals(messageRecordBean.getCode())) {
                    ToastUtils.getInstance().toast("" + messageRecordBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                hidePageLayout(); //隐藏加载页
                // A failed refresh only stops the header, so rows already on screen remain. A
                // failed first load has no rows yet, so it also shows the empty placeholder.
                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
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
                    //停止加载转圈
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // The retry tap on the network-error layout shows the dialog again, but only for a
                // first load. It then repeats the request with the same isLoading value, so the
                // retry finishes the same indicator the original request started.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(MessageRecordActivity.this, "", true, null);
                        }
                        initRecordData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error repeats the request in the same mode; page is left unchanged.
                initRecordData(isLoading);
            }
        });
    }

        /*
     * 加载更多
     * */

    private void loadMoreRecordData() {
        // page was already incremented by onLoadMore, so this asks for the next page using the
        // same parameters and tag as the first-page request.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getList", "RECUPERATION_ENROLL_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                MessageRecordBean messageRecordBean = new Gson().fromJson(result, MessageRecordBean.class);
                if (messageRecordBean != null && "P00000".equals(messageRecordBean.getCode())) {
                    //成功获取到数据,更新UI
                    if (messageRecordBean.getData() != null && messageRecordBean.getData().getList() != null && messageRecordBean.getData().getList().size() > 0) {
                        // Appends instead of replacing, so earlier pages stay in the list.
                        listRecordAll.addAll(messageRecordBean.getData().getList());
                        messageRecordAdapter.notifyDataSetChanged();
                        //判断是否还有分页
                        if (messageRecordBean.getData().getTotalPage() == messageRecordBean.getData().getCurrPage()) { //最后一页
                            // On the last page the footer is shown in its no-more-data state and
                            // load-more is turned off until a refresh turns it back on.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                            //没有上拉加载更多
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.finishLoadMore();
                            //允许加载加载更多
                            smartRefresh.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page stops loading and disables further load-more, and page is
                        // not rolled back in this case.
                        smartRefresh.finishLoadMore();
                        //没有上拉加载更多
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (messageRecordBean != null && !"P00000".equals(messageRecordBean.getCode())) {
                    smartRefresh.finishLoadMore();
                    // Rolls page back so the next pull asks for the same page again. For example,
                    // a failed request for page 3 sets page to 2, and the next onLoadMore asks for
                    // 3 again.
                    page = page - 1;
                    ToastUtils.getInstance().toast("" + messageRecordBean.getMsg());
                } else {
                    smartRefresh.finishLoadMore();
                    page = page - 1;
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Same rollback as a failed response code, so a server error does not skip a page.
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // page was never decremented on this path, so the retry requests the same page
                // number.
                loadMoreRecordData();
            }
        });
    }


    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request from either loader by their shared tag once the screen is
        // destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "RECUPERATION_ENROLL_LIST");
    }
}
