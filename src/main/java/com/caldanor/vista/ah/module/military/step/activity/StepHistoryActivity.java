/*
 * Shows a paged history of step records fetched by GET from the step-number endpoint, with
 * pull-to-refresh and load-more. `initView` wires the refresh listener, opens a progress dialog
 * and calls `initData(true)` for page 1. `initData` replaces `dataAll` with the first page, and
 * `loadMore` appends later pages. Both requests read the shared `curPage`, which the listener sets
 * before each call and the load-more error paths roll back. The adapter holds `dataAll` itself, so
 * each change is followed by `notifyDataSetChanged`.
 */
package com.caldanor.vista.ah.module.military.step.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.military.step.adapter.StepHistoryAdapter;
import com.caldanor.vista.ah.module.military.step.bean.StepHistoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepHistoryActivity extends BaseActivity {

    private StepHistoryAdapter stepHistoryAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private ProgressDialog dialog;
    /**
     * One-based page index sent as `curPage`. Refresh resets it to 1, load-more increments it
     * before the request, and a failed load-more decrements it again.
     */
    private int curPage = 1;
    private int pageSize = 20;
    /**
     * The same list instance is given to the adapter, so it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<StepHistoryBean.DataBean.RecordsBean> dataAll = new ArrayList<>();
    /**
     * Today's count from the intent extra "step" (default 0). It is written into the first record
     * of every first-page load.
     */
    private int step = 0;
    @Override
    public int initLayout() {
        return R.layout.activity_step_history;
    }

    @Override
    public void initView() {
        tvTitle.setText("历史记录");
        Utils.hideSmartFreshFooter(classicsFooter);
        step = getIntent().getIntExtra("step",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        stepHistoryAdapter = new StepHistoryAdapter(R.layout.adapter_step_history,dataAll);
        recyclerView.setAdapter(stepHistoryAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request so `loadMore` sends the next
                // page. Its error callbacks undo this step.
                curPage++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and passes false, so the callbacks finish the
                // refresh animation rather than dismissing the dialog.
                curPage = 1;
                initData(false);
            }
        });

        // The dialog is shown only for the initial load. `initData(true)` tells every callback to
        // dismiss it.
        if(dialog == null)dialog = new ProgressDialog(mContext);
        dialog.show(mContext,"",true,null);
        initData(true);
    }
    /**
     * `isLoading` picks which indicator a callback closes: true means the progress dialog from
     * `initView`, false means the pull-to-refresh header.
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("curPage", curPage);
        objectMap.put("pageSize", pageSize);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getHistoryStepnum", "WALK_STEP_HISTORY", null, objectMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        if(!isLoading){
                            smartRefresh.finishRefresh();
                        }else{
                            if(dialog != null){
                                dialog.dialogDismiss();
                            }
                        }

                        // Any empty-state page from an earlier attempt is cleared before the
                        // response is judged, so it comes back only if this response fails the
                        // check below.
                        hidePageLayout();
                        StepHistoryBean stepHistoryBean = new Gson().fromJson(data, StepHistoryBean.class);
                        // A page counts only when it parses, the code is "P00000" and the record
                        // list is non-empty. Anything else shows the empty state.
                        if(stepHistoryBean != null && "P00000".equals(stepHistoryBean.getCode()) && stepHistoryBean.getData() != null && stepHistoryBean.getData().getRecords() != null && stepHistoryBean.getData().getRecords().size() > 0){
                            dataAll.clear();
                            dataAll.addAll(stepHistoryBean.getData().getRecords());
                            // the first record is today's; show the step count passed in by the caller
                            if(dataAll.size() > 0) {
                                dataAll.get(0).setStepNum(step);
                            }
                            stepHistoryAdapter.notifyDataSetChanged();
                            // When `getTotal()` equals `getCurrent()`, for example both 1, there
                            // is no further page, so load-more is switched off. Otherwise the
                            // no-more-data flag is reset, so an end-of-list state left by an
                            // earlier `loadMore` does not outlast a refresh.
                            if (stepHistoryBean.getData().getTotal() == stepHistoryBean.getData().getCurrent()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setNoMoreData(false);
                            }
                        }else{
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if(!isLoading){
                            smartRefresh.finishRefresh();
                        }else{
                            if(dialog != null){
                                dialog.dialogDismiss();
                            }
                        }
                        // A server-reported error shows the empty state regardless of `msg`. The
                        // message itself is not displayed here.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(!isLoading){
                            smartRefresh.finishRefresh();
                        }else{
                            if(dialog != null){
                                dialog.dialogDismiss();
                            }
                        }
                        // A network failure only toasts, leaving the current list or empty page as
                        // it was.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // On a token error the same request is issued again with the same
                        // `isLoading` flag, so the matching indicator is still closed when it
                        // completes.
                        initData(isLoading);
                    }
                });
    }


    /**
     * Fetches the page already set by the load-more listener and appends it. Unlike `initData`, it
     * never touches the dialog or the refresh header.
     */
    private void loadMore() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("curPage", curPage);
        objectMap.put("pageSize", pageSize);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-sportsmotion-api/sportsmotion/stepnumber/getHistoryStepnum", "WALK_STEP_HISTORY", null, objectMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String data) {
                        StepHistoryBean stepHistoryBean = new Gson().fromJson(data, StepHistoryBean.class);
                        if (stepHistoryBean != null && "P00000".equals(stepHistoryBean.getCode()) && stepHistoryBean.getData() != null && stepHistoryBean.getData().getRecords() != null && stepHistoryBean.getData().getRecords().size() > 0) {
                            // Appended pages keep their server step numbers. Only the first record
                            // of page 1 is overridden with `step`.
                            dataAll.addAll(stepHistoryBean.getData().getRecords());
                            stepHistoryAdapter.notifyDataSetChanged();
                            // The last page, and below it any empty or non-"P00000" page, end
                            // loading with the no-more-data footer, which stops further load-more
                            // triggers.
                            if (stepHistoryBean.getData().getTotal() == stepHistoryBean.getData().getCurrent()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        smartRefresh.finishLoadMore();
                        // The page is rolled back so the next pull asks for it again. For example,
                        // if page 3 fails, `curPage` goes back to 2, and the next load-more raises
                        // it to 3.
                        curPage = curPage - 1;
                        ToastUtils.getInstance().toast("" + msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        smartRefresh.finishLoadMore();
                        curPage = curPage - 1;
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error retries the same `curPage` without changing it.
                        loadMore();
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
}
