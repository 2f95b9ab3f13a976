/*
 * Shows a paged list of the user's job applications in a pull-to-refresh list, fetched from an
 * HTTP endpoint ten rows at a time. initView binds the RecyclerView to dataAll, loads page 1
 * through initData, and routes pull-down to initData (page reset to 1) and pull-up to loadMore
 * (page advanced). initData replaces the rows while loadMore appends to them, and both tag their
 * request so onDestroy can cancel it. A receiver registered in initView reloads page 1 when the
 * refresh action is broadcast, and tapping a row opens the detail screen with that row's fields.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.EmploymentPostListAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentPostListBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//应聘进度列表
public class EmploymentPostListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private EmploymentPostListAdapter employmentPostListAdapter;
    /**
     * Backing list handed to the adapter by reference; every request changes it in place and then
     * calls notifyDataSetChanged, so it must never be reassigned.
     */
    private List<EmploymentPostListBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private int limit = 10;
    /**
     * One-based page index sent with each request; onLoadMore increments it before fetching and
     * the loadMore error callbacks step it back, so a failed load of page 3 asks for page 3 again
     * on the next pull-up.
     */
    private int page = 1;
    private RefreshReceiver refreshReceiver;

    @Override
    public int initLayout() {
        return R.layout.activity_emloyment_post_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("应聘进度");
        Utils.hideSmartFreshFooter(classicsFooter);
        // The receiver is registered before any data loads, and onDestroy unregisters it only when
        // this field has been set.
        registerBroadCast();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        employmentPostListAdapter = new EmploymentPostListAdapter(R.layout.adapter_employment_post_list, dataAll);
        recyclerView.setAdapter(employmentPostListAdapter);

        // The first load always asks for page 1 because page starts at 1.
        initData();
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so loadMore sends the next page number.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;

                initData();
            }
        });
        employmentPostListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, EmploymentPostListJobDetails.class);
                // The row is cast to Serializable for the extra, so the list item type must
                // implement it or the cast throws ClassCastException; id, applyStatus and
                // deliveryId are also passed as separate extras.
                intent.putExtra("data", (Serializable) dataAll.get(position));
                intent.putExtra("id", dataAll.get(position).getId());
                intent.putExtra("applyStatus", dataAll.get(position).getApplyStatus());
                intent.putExtra("deliveryId", dataAll.get(position).getDeliveryId());
                startActivity(intent);
            }
        });
    }

    private void registerBroadCast() {
        //注册广播：接收简历变更广播
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("refresh_my_resume_apply");
        registerReceiver(refreshReceiver, iFilter);
    }

    /**
     * Reacts to the action string added in registerBroadCast; the action check keeps other intents
     * from triggering a reload.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_my_resume_apply".equals(intent.getAction())) {
                page = 1;
                initData();
            }
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);

        // Both requests use this tag, which onDestroy passes to OkGo.cancelTag to stop any call
        // still in flight.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/applySchedule", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Callbacks can arrive after the user leaves, so view updates on a finishing
                // activity are skipped.
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();

                EmploymentPostListBean postListBean = new Gson().fromJson(json, EmploymentPostListBean.class);
                // Only a non-null response with the success code and a non-empty list replaces the
                // rows; anything else, including an empty first page, shows the empty-state layout
                // and leaves dataAll as it was.
                if (postListBean != null && "P00000".equals(postListBean.getCode()) && postListBean.getData() != null && postListBean.getData().getList() != null && postListBean.getData().getList().size() > 0) {

                    dataAll.clear();
                    dataAll.addAll(postListBean.getData().getList());
                    employmentPostListAdapter.notifyDataSetChanged();

                    // When the current page equals the total page count, for example currPage 1 of
                    // totalPage 1, pull-up is disabled; otherwise it is re-enabled and the
                    // no-more-data flag cleared, undoing what loadMore may have set.
                    if (postListBean.getData().getTotalPage() == postListBean.getData().getCurrPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
                // Ends the pull-down animation on both the data and the empty branch.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // On a token failure the same request is sent again with page unchanged.
                initData();
            }
        });
    }

    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/applySchedule", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }

                EmploymentPostListBean postListBean = new Gson().fromJson(json, EmploymentPostListBean.class);
                // Same acceptance check as initData, but here matching rows are appended instead
                // of replacing the list.
                if (postListBean != null && "P00000".equals(postListBean.getCode()) && postListBean.getData() != null && postListBean.getData().getList() != null && postListBean.getData().getList().size() > 0) {

                    dataAll.addAll(postListBean.getData().getList());
                    employmentPostListAdapter.notifyDataSetChanged();

                    if (postListBean.getData().getTotalPage() == postListBean.getData().getCurrPage()) {
                        // Reaching the last page marks the footer as having no more data, so
                        // pull-ups stop until a refresh re-enables loading.
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or unsuccessful page ends the spinner and turns off pull-up, while
                    // page keeps its advanced value until a refresh resets it to 1.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Rolls back the increment made in onLoadMore before the failed request.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back icon is bound, so this check always matches for clicks routed here.
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    /**
     * 解绑
     */
    @Override
    protected void onDestroy() {
        // After the base teardown, the receiver is unregistered and any pending requests under
        // this screen's tag are cancelled.
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EMPLOYMENT_JOB");
    }
}
