/*
 * Shows a paged list of recreational activities for the user's current region. Data is fetched
 * over HTTP and parsed with Gson into a list that backs the RecyclerView adapter. initView builds
 * the list, shows a progress dialog and calls initData for page 1. Pull-to-refresh resets page to
 * 1 and calls initData, which replaces the list; pull-up raises page and calls loadMore, which
 * appends. Tapping a row opens a detail screen or a web page and records the row, so
 * onActivityResult can update its visit count in place. All requests share one tag, which
 * onDestroy cancels.
 */
package com.caldanor.vista.ah.module.military.service.recreational.activity;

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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.adapter.RecreationalActivitiesListAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文体活动
 */
public class RecreationalActivitiesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * 1-based page number sent with each request. onLoadMore raises it before the request, and the
     * loadMore failure paths lower it again so the same page is requested on the next pull.
     */
    private int page = 1;
    /**
     * Rows per page, sent with every list request.
     */
    private int limit = 10;
    private RecreationalActivitiesListAdapter activitiesListAdapter;
    private ProgressDialog dialog;
    private RequestManager mGlide;
    /**
     * The adapter is given this list, so each change made here has to be followed by an adapter
     * notify call before it shows on screen.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();

    //刷新列表项
    private int clickPosition;
    /**
     * Set together with clickPosition on each row tap. onActivityResult writes the new visit count
     * straight into this view, so both must still point at the same row when the detail screen
     * returns.
     */
    private View clickView;

    @Override
    public int initLayout() {
        return R.layout.activity_recreational_activities;
    }

    @Override
    public void initView() {
        this.tvTitle.setText("文体活动");
        this.tvTitleText.setVisibility(View.GONE);
        this.mGlide = Glide.with(mContext);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);
        this.activitiesListAdapter = new RecreationalActivitiesListAdapter(R.layout.fragment_activity_item, dataAll, mGlide);
        this.recyclerView.setAdapter(activitiesListAdapter);
        activitiesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row whose converted type equals "join" opens the detail screen for its
                // activity id. Every other type opens the row's link in a web page titled as a
                // questionnaire.
                if (TextUtil.isEmptyConvert(dataAll.get(position).getType()).equals("join")) {
                    Map<String, Object> intentParams = new HashMap<>();
                    intentParams.put("activityId", TextUtil.isEmptyConvert(String.valueOf(dataAll.get(position).getId())));
                    // Request code 1001 is the value onActivityResult checks before it raises the
                    // visit count.
                    startAtyForResult(RecreationalAtyDetailsActivity.class, intentParams, 1001);
                } else {
                    Map<String, Object> intentParams = new HashMap<>();
                    // String.valueOf turns a null link into the text "null" instead of throwing.
                    intentParams.put("link", String.valueOf(dataAll.get(position).getLink()));
                    intentParams.put("titleName", "调查问卷");
                    intentParams.put("hasShare", false);
                    intentParams.put("hasCollect", false);
                    intentParams.put("hasTitle", true);
                    intentParams.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, intentParams);
                }

                // The listener only stores these values. They are read later by the result
                // callback, after the opened screen returns.
                clickPosition = position;
                clickView = view;

            }
        });

        // The progress dialog is used only for this first load. That is why initData gets true
        // here, while pull-to-refresh passes false and relies on the refresh header.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        initData(true);
        initListener();
    }

    /**
     * Loads the page number held in page and replaces the whole list with it. isDialog chooses
     * which indicator to close when the request ends: the progress dialog when true, the refresh
     * header when false.
     */
    private void initData(boolean isDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", this.page);
        params.put("limit", this.limit);
        // Each request sends the current region code along with the paging values.
        params.put("cityCode",UserInfoManager.getCurrentRegionCode(this));
        // The tag string is shared by every list request, and it is the key onDestroy cancels.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // A callback can arrive after the activity has started closing. Returning early
                // keeps it from touching views that are being torn down.
                if(isFinishing()){
                    return;
                }
                if(!isDialog){
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null){
                        dialog.dialogDismiss();
                    }
                }

                hidePageLayout();
                RecreationalActivitiesBean activitiesBean = new Gson().fromJson(result, RecreationalActivitiesBean.class);
                if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                    if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                        // The list is cleared rather than appended to, so a pull-to-refresh drops
                        // rows loaded from later pages.
                        dataAll.clear();
                        dataAll.addAll(activitiesBean.getData().getList());
                        activitiesListAdapter.notifyDataSetChanged();
                        // When the server reports the current page as the last one, pull-up is
                        // switched off; for example, totalPage 1 and currPage 1 leave nothing to
                        // fetch. Otherwise the no-more-data mark set by an earlier loadMore is
                        // cleared.
                        if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {
                        // A missing or empty list shows the empty-state layout and leaves dataAll
                        // unchanged.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                    ToastUtils.getInstance().toast("" + activitiesBean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if(isFinishing()){
                    return;
                }
                if(!isDialog){
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null){
                        dialog.dialogDismiss();
                    }
                }
                // A server error reuses the empty-state layout instead of showing the error text.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if(isFinishing()){
                    return;
                }
                if(!isDialog){
                    smartRefresh.finishRefresh();
                }else{
                    if(dialog!=null){
                        dialog.dialogDismiss();
                    }
                }
                // On a network failure a retry layout is shown. Its click repeats the same kind of
                // load, reopening the progress dialog first when this load used one.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if(isDialog){
                            dialog.show(RecreationalActivitiesActivity.this,"",true,null);
                        }
                        initData(isDialog);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if(isFinishing()){
                    return;
                }
            }
        });
    }

    /**
     * Fetches the page onLoadMore has already advanced to and appends it to dataAll. Failure paths
     * step page back by one; for example, if page 2 fails, page returns to 1, and the next pull-up
     * asks for 2 again.
     */
    private void loadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", this.page);
        params.put("limit", this.limit);
        params.put("cityCode",UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if(isFinishing()){
                    return;
                }
                RecreationalActivitiesBean activitiesBean = new Gson().fromJson(result, RecreationalActivitiesBean.class);
                if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                    if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0) {
                        // Appending keeps the rows of earlier pages; the adapter is then refreshed
                        // as a whole.
                        dataAll.addAll(activitiesBean.getData().getList());
                        activitiesListAdapter.notifyDataSetChanged();
                        if (activitiesBean.getData().getTotalPage() == activitiesBean.getData().getCurrPage()) {
                            // On the last page the footer finishes in its no-more-data state;
                            // otherwise it just stops, so another pull can follow.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page ends loading and turns pull-up off. page keeps its raised
                        // value here.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (activitiesBean != null && !"P00000".equals(activitiesBean.getCode())) {
                    smartRefresh.finishLoadMore();
                    page--;
                    ToastUtils.getInstance().toast("" + activitiesBean.getMsg());
                } else {
                    smartRefresh.finishLoadMore();
                    page--;
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if(isFinishing()){
                    return;
                }
                page--;
                smartRefresh.finishLoadMore();
                // The error text passed in by OkGoUtils is shown as it is.
                ToastUtils.getInstance().toast("" + result);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if(isFinishing()){
                    return;
                }
                page--;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if(isFinishing()){
                    return;
                }
                page--;
            }
        });
    }

    private void initListener() {
        this.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before loadMore reads it, so the request asks for the next page.
                page++;
                loadMore();
            }

            //下拉刷新数据
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page resets to 1 because initData replaces the whole list rather than
                // merging with it.
                page = 1;
                initData(false);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Both the back button and the title are bound to this handler, but only the back button
        // closes the screen.
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so any return from the detail screen
        // adds one view. For example, a count of 5 becomes 6 in both the stored bean and the row's
        // tv_read_count view, with no adapter notify.
        if (requestCode == 1001) {
            int visitationCount = dataAll.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitationCount + 1));
            dataAll.get(clickPosition).setVisitation(visitationCount + 1);
        }
    }


    /**
     * 刷新数据
     */
    private void refreshDataItem() {
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode",UserInfoManager.getCurrentRegionCode(this));
        params.put("page", this.page);
        params.put("limit", this.limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfo", "GET_RECREATION_ACTIVITIES_LIST_URL", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                RecreationalActivitiesBean activitiesBean = new Gson().fromJson(result, RecreationalActivitiesBean.class);
                if (activitiesBean != null && "P00000".equals(activitiesBean.getCode())) {
                    if (activitiesBean.getData() != null && activitiesBean.getData().getList() != null && activitiesBean.getData().getList().size() > 0 && activitiesBean.getData().getList().size() > clickPosition % 10) {
                        RecreationalActivitiesBean.DataBean.ListBean dataBean = activitiesBean.getData().getList().get(clickPosition % 10);
                        dataAll.remove(clickPosition);
                        dataAll.add(clickPosition, dataBean);
                        activitiesListAdapter.notifyItemChanged(clickPosition);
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

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, by the shared tag, any list request that is still running.
        OkGoUtils.getInstance().cancel("GET_RECREATION_ACTIVITIES_LIST_URL");
    }
}
