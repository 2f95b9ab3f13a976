/*
 * Shows one cadre's visit records as a paged list, using the cadre id, name and ID card passed in
 * by the launching intent. initView wires the views, shows a progress dialog and fetches page 1
 * through getData, which replaces the list; a pull-up calls getMoreData, which appends the next
 * page. Both requests share the page and limit fields and one cancel tag, so onDestroy cancels
 * whichever is in flight. Load-more stays off until a response reports the current page is below
 * the total page count, and returning from the add screen with result 1003 refreshes from page 1.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 个人走访
 */
public class PersonalVisitingListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    /**
     * Backing list shared with the adapter; getData clears and refills it, getMoreData appends to
     * it, and item clicks index into it by adapter position, so every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<VisitngBean.DataBean.ListBean> visitingList;
    private VisitingListAdapter adapter;
    private ProgressDialog dialog;
    private RequestManager glide;
    /**
     * Extras from the launching intent, null if absent; cadreId filters the list request and all
     * three are passed on to the add screen.
     */
    private String idCard, cadreName, cadreId;
    /**
     * 1-based page sent with each request; pull-to-refresh resets it to 1, a pull-up increments it
     * before requesting, and a failed load-more decrements it again, so after a failure it still
     * names the last page that loaded.
     */
    private int page = 1;
    /**
     * Page size, so page 2 asks for records 16 to 30.
     */
    private int limit = 15;

    @Override
    public int initLayout() {
        return R.layout.activity_personal_visiting;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        tvTitle.setText("走访记录");
        tvRight.setText("");
        glide = Glide.with(this);
        idCard = getIntent().getStringExtra("idCard");
        cadreName = getIntent().getStringExtra("cadreName");
        cadreId = getIntent().getStringExtra("cadreId");
        dialog = new ProgressDialog(mContext);
        // Shown before the first request; the success, error and network-error paths of getData
        // dismiss it.
        dialog.show(mContext, "", true, null);
        tvRight.setTextColor(getResources().getColor(R.color.blue_0E3A8F));
        // Kept off until a response shows more pages exist, so an empty or single-page list never
        // triggers getMoreData.
        smartRefresh.setEnableLoadMore(false);
        visitingList = new ArrayList<>();
        getData();
        adapter = new VisitingListAdapter(mContext, visitingList, glide, new VisitingListAdapter.OnItemClick() {
            @Override
            public void onClick(int pos) {
                // The clicked record is read straight from visitingList by position and handed to
                // VisitingDetailActivity under the key "data".
                VisitngBean.DataBean.ListBean visitingBean = visitingList.get(pos);
                Intent intent = new Intent(PersonalVisitingListActivity.this, VisitingDetailActivity.class);
                intent.putExtra("data", visitingBean);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset so the refresh replaces the list with page 1 instead of reloading the last
                // appended page.
                page = 1;
                getData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; the error and network-error callbacks of
                // getMoreData undo it.
                page++;
                getMoreData();
            }
        });
    }

    /**
     * @param view 1.跳转新增走访
     */
    @OnClick({R.id.tv_right, R.id.iv_back, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No action; its text is set empty in initView.
            case R.id.tv_right:
                break;
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_add:
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("idCard", idCard);
                map.put("cadreName", cadreName);
                map.put("cadreId", cadreId);
                // Opens the add screen with the cadre's extras; onActivityResult refreshes the
                // list when that screen returns result code 1003.
                startAtyForResult(VisitingAddActivity.class, map, 1003);
                break;
            default:
                break;
        }
    }

    /**
     * 1、进入界面自动调接口获取走访记录列表
     */
    private void getData() {
        // Same parameters as getMoreData; only the handling of the reply differs.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("cadreId", cadreId);
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getInfoList", "MANAGER_VISIT_INFO_LIST",
                        null, hashMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Callbacks can arrive after the user has left; returning early avoids
                        // touching views of a finishing activity.
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        VisitngBean personalVisitingBean = new Gson().fromJson(result, VisitngBean.class);
                        // Only a reply with code "P00000" and non-null data is used; anything
                        // else, including a parse that yields null, shows the empty layout.
                        if (personalVisitingBean != null && "P00000".equals(personalVisitingBean.getCode()) && personalVisitingBean.getData() != null) {
                            // An empty first page also shows the empty layout, and the list and
                            // adapter are left as they were.
                            if (personalVisitingBean.getData() != null && personalVisitingBean.getData().getList().size() != 0) {
                                // Clear before adding so a refresh replaces the rows rather than
                                // appending duplicates.
                                visitingList.clear();
                                visitingList.addAll(personalVisitingBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                //加载更多处理

                                if (personalVisitingBean.getData().getCurrPage() == personalVisitingBean.getData().getTotalPage())
                                    smartRefresh.setEnableLoadMore(false);
                                else
                                    smartRefresh.setEnableLoadMore(true);

                            } else {
                                // Empty data for this cadre.
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            }
                        } else {
                            // Reply not accepted as a success.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }

                        // Stops the pull-to-refresh animation on every success outcome, including
                        // the initial load.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        hidePageLayout();
                        // Server-side failure: shows the error layout in place of the list.
                        showPageLayout(R.drawable.icon_error_loading, "暂无通知", false);
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // Shows the network-error layout; its retry re-shows the dialog and
                        // repeats getData with the current page.
                        showNetLayout(false, new OnErrorNetListener() {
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
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        // Token error repeats the same request with unchanged parameters; the
                        // dialog and refresh state are left for that retry to settle.
                        getData();
                    }
                });
    }

    /**
     * 1、获取更多走访记录列表
     */
    private void getMoreData() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("cadreId", cadreId);
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-manager-api/manager/visit/getInfoList", "MANAGER_VISIT_INFO_LIST",
                        null, hashMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        // Unlike getData, nothing is cleared and no page layout is shown here; a
                        // reply that is not accepted only ends the load-more.
                        VisitngBean visitngBean = new Gson().fromJson(result, VisitngBean.class);
                        if (visitngBean != null && "P00000".equals(visitngBean.getCode()) && visitngBean.getData() != null) {
                            // Appends the new page after the rows already shown; with limit 15,
                            // page 3 adds rows 31 to 45.
                            visitingList.addAll(visitngBean.getData().getList());
                            adapter.notifyDataSetChanged();
                            //加载更多处理

                            if (visitngBean.getData().getCurrPage() == visitngBean.getData().getTotalPage())
                                smartRefresh.setEnableLoadMore(false);
                            else
                                smartRefresh.setEnableLoadMore(true);
                        }
                        // Always ends the load-more animation, whether or not the reply was used.
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        // Rolls page back so the next pull-up asks for the same page again instead
                        // of skipping it.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        // Same rollback as a server error; no error layout is shown, so the rows
                        // already loaded stay visible.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (PersonalVisitingListActivity.this.isFinishing()) {
                            return;
                        }
                        // Repeats the load-more with the page already incremented.
                        getMoreData();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新增走访返回
        if (resultCode == 1003) {
            // autoRefresh runs the refresh listener set in initView, which resets page to 1 and
            // calls getData.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both getData and getMoreData use this tag, so any pending list request is cancelled once
        // the screen is destroyed.
        OkGoUtils.getInstance().cancel("MANAGER_VISIT_INFO_LIST");
    }
}
