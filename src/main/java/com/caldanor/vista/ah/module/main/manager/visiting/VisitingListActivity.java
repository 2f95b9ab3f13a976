/*
 * Lists visit records page by page from a remote list endpoint, with an optional single-day filter
 * picked from a date dialog. getData loads page 1 and replaces the list, while getMoreData appends
 * the next page. Both share page, limit and visitTime, and both tag their request the same way, so
 * onDestroy cancels whichever is pending. Tapping a row opens the detail screen with that record,
 * and returning from the add screen with result code 1003 reloads page 1. Load more stays off
 * until a response reports more pages.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.PickerViewUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class VisitingListActivity extends BaseActivity {

    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private RequestManager glide;
    private ProgressDialog dialog;

    /**
     * 1-based page index. It is set to 1 before every full reload and incremented before
     * getMoreData. It is stepped back when that load fails, so a retry asks for the same page.
     */
    private int page = 1;
    private int limit = 15;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<VisitngBean.DataBean.ListBean> visitingList;//走访列表
    private VisitingListAdapter adapter;
    /**
     * Empty string while no date is chosen; otherwise a year-month-day string from myFormat, sent
     * as the visitTime parameter for every page.
     */
    private String visitTime = "";//走访时间选择的条件
    /**
     * Day-precision pattern, so the time of day of the picked date is discarded.
     */
    private SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public int initLayout() {
        return R.layout.layout_visiting;
    }

    @Override
    public void initView() {
        tvTitle.setText("走访记录");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        ivRight.setImageResource(R.drawable.icon_select);

        glide = Glide.with(this);

        dialog = new ProgressDialog(mContext);
        // The dialog opened here is closed by getData's success or error callback.
        dialog.show(mContext, "", true, null);

        // Both gestures start disabled; getData turns load more on only after a response that
        // reports further pages.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(false);

        visitingList = new ArrayList<>();
        getData();
        adapter = new VisitingListAdapter(mContext, visitingList, glide, new VisitingListAdapter.OnItemClick() {
            @Override
            public void onClick(int pos) {
                // pos indexes visitingList, the same list passed to the adapter, so the record
                // handed over matches the tapped row.
                VisitngBean.DataBean.ListBean visitingBean = visitingList.get(pos);
                Intent intent = new Intent(VisitingListActivity.this, VisitingDetailActivity.class);
                intent.putExtra("data", visitingBean);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getMoreData's failure handlers undo
                // it.
                page++;
                getMoreData();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_add, R.id.iv_right, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_add://工作人员添加
                // The reload on return depends on the add screen setting result code 1003, which
                // onActivityResult checks.
                startAtyForResult(VisitingAddActivity.class, 1003);
                break;
            case R.id.iv_right://时间筛选
                KeyBoardUtils.hideSoftKeyBoard(this);
                PickerViewUtils.showTimePicker(mContext, "选择开始时间", new PickerViewUtils.onTimePickListener() {
                    @Override
                    public void onPick(Date date) {

                        // The first pick reveals tv_all, which serves as the control for clearing
                        // the filter.
                        if (tvAll.getVisibility() == View.GONE){
                            tvAll.setVisibility(View.VISIBLE);
                        }

                        // Any filter change restarts from page 1, so rows from the old and new
                        // filter are not mixed.
                        visitTime = myFormat.format(date);
                        dialog.show(mContext, "", true, null);
                        page = 1;
                        getData();
                    }
                }, Calendar.getInstance());
                break;
            case R.id.tv_all:
                if (tvAll.getVisibility() == View.VISIBLE){
                    tvAll.setVisibility(View.GONE);
                }
                // Resets the filter to the empty string it started with and reloads from page 1.
                visitTime ="";
                dialog.show(mContext, "", true, null);
                page = 1;
                getData();
                break;
        }
    }

    /**
     * 获取走访记录数据
     */
    private void getData() {
        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getSpList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitTime", visitTime);
        params.put("page", page);
        params.put("limit", limit);
        String url_tag = "MANAGER_VISIT_SP_LIST";
        OkGoUtils.getInstance().Get(url, url_tag, null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Each callback returns early once the activity is finishing, so it does not touch
                // the views of a closing screen.
                if (VisitingListActivity.this.isFinishing())
                    return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                // Success needs a parsed body, the expected code and a data object; anything else
                // shows the empty page.
                VisitngBean visitngBean = new Gson().fromJson(result, VisitngBean.class);
                if (visitngBean != null && "P00000".equals(visitngBean.getCode()) && visitngBean.getData() != null) {
                    if (visitngBean.getData().getList() == null || visitngBean.getData().getList().size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    } else {
                        // Clearing before adding makes this a replacement, which is what a page-1
                        // load needs.
                        visitingList.clear();
                        visitingList.addAll(visitngBean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    // Equality decides the end: with currPage 3 and totalPage 3 load more is
                    // turned off, while with 2 and 3 it is turned on.
                    if (visitngBean.getData().getCurrPage() == visitngBean.getData().getTotalPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }

                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
                // Ends the refresh indicator on the success path, and the error handler below does
                // the same.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (VisitingListActivity.this.isFinishing())
                    return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_error_loading, "暂无数据", false);
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // The network-error layout retries through getData with the same page and filter,
                // closing and reopening the progress dialog first.
                showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        dialog.show(mContext, "", true, null);
                        getData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (VisitingListActivity.this.isFinishing())
                    return;
                // A token error re-sends the same request with unchanged parameters.
                getData();
            }
        });
    }

    /**
     * 走访记录加载更多
     */
    private void getMoreData() {
        // Same endpoint, parameters and tag as getData; only the handling differs, appending
        // instead of replacing.
        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getSpList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitTime", visitTime);
        params.put("page", page);
        params.put("limit", limit);
        String url_tag = "MANAGER_VISIT_SP_LIST" ;


        OkGoUtils.getInstance().Get(url, url_tag, null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {


            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (VisitingListActivity.this.isFinishing())
                    return;
                VisitngBean visitngBean = new Gson().fromJson(result, VisitngBean.class);
                if (visitngBean != null && "P00000".equals(visitngBean.getCode()) && visitngBean.getData() != null) {
                    // Appends without clearing, so page N's rows follow the rows already shown.
                    visitingList.addAll(visitngBean.getData().getList());
                    adapter.notifyDataSetChanged();
                    if (visitngBean.getData().getCurrPage() == visitngBean.getData().getTotalPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }
                }
                smartRefresh.finishLoadMore();

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (VisitingListActivity.this.isFinishing())
                    return;
                // Undoes the increment from onLoadMore, so the next attempt requests the same page
                // again.
                page--;
                smartRefresh.finishLoadMore();

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (VisitingListActivity.this.isFinishing())
                    return;
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (VisitingListActivity.this.isFinishing())
                    return;
                // A token error retries with the current page, which is not rolled back on this
                // path.
                getMoreData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning 1003 triggers a reload from page
        // 1.
        if (resultCode == 1003){
            page = 1;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by tag; getData and getMoreData both use this tag, so either pending request is
        // dropped.
        OkGoUtils.getInstance().cancel("MANAGER_VISIT_SP_LIST");
    }
}
