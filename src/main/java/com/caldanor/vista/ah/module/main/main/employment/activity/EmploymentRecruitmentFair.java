/*
 * Shows a paged list of recruitment fairs for the user's current region inside a pull-to-refresh
 * layout. initView wires the list, adapter and refresh listener, then calls initData for the first
 * page. A refresh resets page to 1 and calls initData, which replaces the rows in dataAll;
 * load-more raises page and calls loadMore, which appends to them. Both requests send limit, page
 * and the region code under one shared tag, and onDestroy cancels that tag. Tapping a row opens
 * the detail screen with that row's id.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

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
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.EmploymentFairAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.RecruitmentFairListBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmploymentRecruitmentFair extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * Page number sent with the next request: 1 after a refresh, raised before each load-more and
     * lowered again by loadMore's failure callbacks.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Rows shown in the list. Both requests change this same instance, which the adapter was given
     * when it was built, and then call notifyDataSetChanged.
     */
    private List<RecruitmentFairListBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private EmploymentFairAdapter employmentFairAdapter;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_emloyment_recruitment_fair;
    }

    @Override
    public void initView() {
        tvTitle.setText("招聘会");
        glide = Glide.with(this);
        // Load-more starts switched off, and only initData's success handler turns it on, once a
        // response shows further pages exist.
        smartRefresh.setEnableLoadMore(false);
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        employmentFairAdapter = new EmploymentFairAdapter(R.layout.adapter_employment_fair, dataAll, glide);
        recyclerView.setAdapter(employmentFairAdapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A failed request steps the page back, so the next load-more asks for it again.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        employmentFairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // position is used directly as an index into dataAll, the list the adapter was
                // created with.
                map.put("id", dataAll.get(position).getId());
                startAty(RecruitmentFairDetailsActivity.class, map);
            }
        });
        // The first load runs only after the adapter and listeners exist, so the success handler
        // has an adapter to notify.
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/specialRecruit/getList", "GET_RECRUITMENT_FAIR_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Once the activity is finishing, the response is dropped without touching its
                // views.
                if (isFinishing()) {
                    return;
                }
                hidePageLayout();
                // The list is cleared before the body is checked, so a refresh that returns no
                // rows leaves dataAll empty and shows the empty-state layout.
                dataAll.clear();
                RecruitmentFairListBean bean = new Gson().fromJson(result, RecruitmentFairListBean.class);
                // Rows are taken only when the body parses, the code equals "P00000", and data and
                // a non-empty list are present. Any other outcome falls to the empty-state branch,
                // including a null result from Gson for an empty body.
                if (bean != null && "P00000".equals(bean.getCode()) && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    dataAll.addAll(bean.getData().getList());
                    employmentFairAdapter.notifyDataSetChanged();

                    // When the current page equals the total page count, no further page exists
                    // and load-more is switched off. Otherwise load-more is switched on and the
                    // footer's no-more-data state is reset.
                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    //没有数据
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
                // Both the data branch and the empty branch stop the refresh header after a parsed
                // response.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(result);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast("网络连接失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // While the screen is open, a token error sends the same request again with the
                // same page.
                if (isFinishing()) {
                    return;
                }
                initData();
            }
        });
    }


    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/specialRecruit/getList", "GET_RECRUITMENT_FAIR_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                // Unlike initData, existing rows are kept, the new page is appended, and page is
                // not reset.
                RecruitmentFairListBean bean = new Gson().fromJson(result, RecruitmentFairListBean.class);
                if (bean != null && "P00000".equals(bean.getCode()) && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    dataAll.addAll(bean.getData().getList());
                    employmentFairAdapter.notifyDataSetChanged();
                    // Example: with totalPage 3, the first response enables load-more. Two
                    // load-mores bring page to 3, and when currPage comes back as 3, loading ends
                    // with the footer in its no-more-data state.
                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // An empty or unparsed page ends loading and turns load-more off. page keeps
                    // its raised value until the next refresh sets it back to 1.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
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
                // A token error is not retried here; it is handled like the other failures.
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request from either method that is still pending under the shared tag.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_RECRUITMENT_FAIR_LIST");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

}
