/*
 * Shows a paged list of recuperation entries for the user's current region and opens an entry's
 * link in a web page screen when it is tapped. Three GET requests share one endpoint and one
 * cancel tag. initData loads the current page and replaces the list, loadMore appends the next
 * page, and refreshDataItem refetches the current page to swap in one row after a result code of
 * 1000. All three write into dataAll, the adapter's own backing list, and each change is followed
 * by an adapter notify. The page counter is shared state: refresh resets it to 1, and load-more
 * raises it first and lowers it again on failure.
 */
package com.caldanor.vista.ah.module.military.service.recuperation.activity;

import android.content.Intent;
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
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.adapter.RecuperationActivityListAdapter;
import com.caldanor.vista.ah.module.military.service.recuperation.bean.RecuperationListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecuperationListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    /**
     * Page number sent to the server, starting at 1. Only the refresh and load-more listeners and
     * loadMore's failure paths change it.
     */
    private int page = 1;
    /**
     * Page size. The modulo by 10 in refreshDataItem relies on this staying 10.
     */
    private int limit = 10;
    private RecuperationActivityListAdapter activityListAdapter;
    /**
     * Handed to the adapter as its data, so it is changed in place and never reassigned. Replacing
     * the reference would detach it from the adapter.
     */
    private List<RecuperationListBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Created once in initView and reused for the first load and for every network retry.
     */
    private ProgressDialog dialog;
    private RequestManager glide;
    private String title;
    /**
     * Adapter position of the row that refreshDataItem replaces. It is read only there.
     */
    private int clickPosition;
    private View clickView;

    @Override
    public int initLayout() {
        return R.layout.activity_recuperation_list;
    }

    @Override
    public void initView() {
        // The title from the launching intent is shown in the header and reused as the web page's
        // title.
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        getDurationBase("jxsh_ydly");
        tvTitleText.setText("报名记录");
        tvTitleText.setTextColor(getResources().getColor(R.color.black_283342));
        // The 报名记录 header action is given its text and colour but stays hidden.
        tvTitleText.setVisibility(View.GONE);

        glide = Glide.with(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        // The adapter receives dataAll itself, so later clear and addAll calls on dataAll change
        // what the adapter shows.
        activityListAdapter = new RecuperationActivityListAdapter(R.layout.recuperation_item, dataAll, this.glide);
        recyclerView.setAdapter(activityListAdapter);
        activityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // position indexes dataAll directly, which lines up with the adapter because both
                // use the same list.
                map.put("link", dataAll.get(position).getUrl());
                map.put("titleName", title);
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                startAty(WebLinkActivity.class, map);
            }
        });
        dialog = new ProgressDialog(mContext);
        // The dialog is shown before the first load, and initData(true) dismisses it in each of
        // its response callbacks.
        dialog.show(mContext, "", true, null);
        initData(true);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request. loadMore's failure callbacks subtract one
                // again, so a retry asks for the same page.
                page += 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and replaces the list. Passing false makes the
                // callbacks end the pull-to-refresh animation instead of dismissing the dialog.
                page = 1;
                initData(false);
            }
        });
    }

    /*
     * 加载数据
     * */
    private void initData(final boolean isLoading) {
        // isLoading true means the first load or a retry under the progress dialog, and false
        // means pull-to-refresh. Each callback closes whichever indicator started the request.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        map.put("page", page);
        map.put("limit", limit);

        // The tag lets onDestroy cancel this request. The other two requests use the same tag.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList",
                "RECUPERATION_ACTIVITY_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Skips all UI work once the activity is finishing, because the response
                        // can arrive after the user has left the screen.
                        if (isFinishing()) return;

                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (null != dialog) {
                                dialog.dialogDismiss();
                            }
                        }
                        hidePageLayout();
                        RecuperationListBean recuperationListBean = new Gson().fromJson(json, RecuperationListBean.class);
                        // P00000 is the success code. Any other code shows the server's message,
                        // and a null parse result shows a generic failure toast.
                        if (null != recuperationListBean && "P00000".equals(recuperationListBean.getCode())) {
                            if (null != recuperationListBean.getData() && null != recuperationListBean.getData().getList()
                                    && recuperationListBean.getData().getList().size() > 0) {
                                // A non-empty page replaces the whole list, which drops any rows
                                // added by earlier load-more calls.
                                dataAll.clear();
                                dataAll.addAll(recuperationListBean.getData().getList());
                                activityListAdapter.notifyDataSetChanged();
                                // When the server reports the last page (totalPage equals
                                // currPage, for example 1 of 1), load-more is turned off.
                                // Otherwise the footer's no-more-data state is cleared.
                                if (recuperationListBean.getData().getTotalPage() == recuperationListBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setNoMoreData(false);
                                }
                            } else {
                                // An empty or missing list shows the empty placeholder and turns
                                // load-more off.
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else if (null != recuperationListBean && !"P00000".equals(recuperationListBean.getCode())) {
                            ToastUtils.getInstance().toast(recuperationListBean.getMsg() + "");
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;

                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (null != dialog) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Server errors show the same empty placeholder as an empty list.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;

                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (null != dialog) {
                                dialog.dialogDismiss();
                            }
                        }
                        // A connection failure shows the network error layout, and its retry
                        // button reloads the list.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                // Retry reuses the stored dialog and loads with isLoading true,
                                // so the retried request closes that dialog.
                                dialog.show(RecuperationListActivity.this, "", true, null);
                                initData(true);
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                        // A token failure only closes the indicator; nothing else is shown.
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (null != dialog) {
                                dialog.dialogDismiss();
                            }
                        }
                    }
                });
    }

    /*
     * 加载更多数据
     * */
    private void loadMore() {
        // Uses the already raised page and the same filters as initData. There is no dialog here,
        // only the load-more footer.
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        map.put("page", page);
        map.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList",
                "RECUPERATION_ACTIVITY_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;

                        RecuperationListBean recuperationListBean = new Gson().fromJson(json, RecuperationListBean.class);
                        if (null != recuperationListBean && "P00000".equals(recuperationListBean.getCode())) {
                            if (null != recuperationListBean.getData() && null != recuperationListBean.getData().getList()
                                    && recuperationListBean.getData().getList().size() > 0) {
                                // Appends to the existing rows. For example, page 2 adds rows 10
                                // to 19 after the first ten.
                                dataAll.addAll(recuperationListBean.getData().getList());

                                activityListAdapter.notifyDataSetChanged();

                                // Reaching the last page ends loading and shows the no-more-data
                                // footer. Otherwise the footer just stops loading.
                                if (recuperationListBean.getData().getTotalPage() == recuperationListBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty page ends loading and disables load-more without
                                // rolling page back.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else if (null != recuperationListBean && !"P00000".equals(recuperationListBean.getCode())) {
                            smartRefresh.finishLoadMore();
                            // Rolling back keeps page pointing at the last page that actually
                            // loaded.
                            page = page - 1;
                            ToastUtils.getInstance().toast(recuperationListBean.getMsg() + "");
                        } else {
                            smartRefresh.finishLoadMore();
                            page = page - 1;
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;

                        smartRefresh.finishLoadMore();
                        page = page - 1;
                        ToastUtils.getInstance().toast(errorMsg + "");
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;

                        smartRefresh.finishLoadMore();
                        page = page - 1;
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;

                        // A token failure rolls page back as well.
                        page = page - 1;
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        // Only the back button has a case, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1000 triggers a single-row refresh. Any other result leaves the list as
        // it is.
        if (resultCode == 1000) {
            refreshDataItem();
        }
    }

    //刷新某一条数据
    private void refreshDataItem() {
        // Turns load-more back on, since initData or loadMore may have disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        // Asks for the current value of page with the usual filters.
        map.put("page", page);
        map.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList",
                "RECUPERATION_ACTIVITY_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;

                        RecuperationListBean recuperationListBean = new Gson().fromJson(json, RecuperationListBean.class);
                        if (null != recuperationListBean && "P00000".equals(recuperationListBean.getCode())) {
                            if (null != recuperationListBean.getData() && null != recuperationListBean.getData().getList()
                                    && recuperationListBean.getData().getList().size() > 0) {
                                // clickPosition % 10 turns a list position into an index within
                                // one page of 10, so position 13 maps to index 3. The row is
                                // replaced only if the response has enough items to reach that
                                // index.
                                if (recuperationListBean.getData().getList().size() > (clickPosition % 10)) {
                                    RecuperationListBean.DataBean.ListBean item =
                                            recuperationListBean.getData().getList().get(clickPosition % 10);
                                    // Removing and then adding at the same index swaps the item in
                                    // place, and notifyItemChanged redraws only that row.
                                    dataAll.remove(clickPosition);
                                    dataAll.add(clickPosition, item);
                                    activityListAdapter.notifyItemChanged(clickPosition);
                                }
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    // Failures are ignored and the row keeps its old data.
                    @Override
                    public void onError(String errorMsg) {

                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all pending requests with the shared tag, so no callback arrives for a destroyed
        // screen.
        OkGoUtils.getInstance().cancel("RECUPERATION_ACTIVITY_LIST");
    }
}
