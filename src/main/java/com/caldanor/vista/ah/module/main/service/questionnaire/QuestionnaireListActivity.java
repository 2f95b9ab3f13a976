/*
 * Shows a paged list of questionnaires from a list endpoint, with pull-to-refresh and load-more.
 * initView binds the adapter to dataAll, shows a progress dialog and calls initData for page 1. A
 * refresh resets page to 1 and calls initData again, which replaces the list. Load-more raises
 * page and calls loadMore, which appends to the list and rolls page back on failure. Tapping a row
 * opens WebLinkActivity for a result and remembers the row, which onActivityResult then updates
 * locally or re-fetches through refreshDataItem; all requests share one tag that onDestroy
 * cancels.
 */
package com.caldanor.vista.ah.module.main.service.questionnaire;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created once in initView from mContext and handed to the adapter for loading cover images.
     */
    private RequestManager glide;
    private ProgressDialog dialog;
    /**
     * page is the 1-based page last requested: loadMore raises it before the call and lowers it on
     * failure, so it names the last page actually appended. limit is the page size sent with every
     * request.
     */
    private int page = 1, limit = 10;
    /**
     * Shared with the adapter by reference and changed in place before each notify call, so it
     * must not be reassigned or the adapter would keep showing the old list.
     */
    private List<QuestionnaireBean.DataBean.ListBean> dataAll = new ArrayList<>();
    private QuestionnaireListAdapter questionnaireListAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public void initView() {
        tvTitle.setText("调查问卷");
        glide = Glide.with(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Utils.hideSmartFreshFooter(classicsFooter);

        questionnaireListAdapter = new QuestionnaireListAdapter(R.layout.fragment_activity_item, dataAll, glide);
        recyclerView.setAdapter(questionnaireListAdapter);

        // Opens the tapped entry's url in WebLinkActivity with share and collect turned off; the
        // result comes back to onActivityResult.
        questionnaireListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("link", String.valueOf(dataAll.get(position).getUrl()));
                map.put("titleName", "调查问卷");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("type", "tour");
                startAtyForResult(WebLinkActivity.class, map);
                // Saved for onActivityResult and refreshDataItem, which update this row and this
                // entry of dataAll.
                clickView = view;
                clickPosition = position;
            }
        });

        dialog = new ProgressDialog(mContext);
        // The dialog covers only the first load; passing true makes the callbacks dismiss it
        // instead of finishing the refresh animation.
        dialog.show(mContext,"",true,null);
        initData(true);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadMore asks for the next page; loadMore's failure
                // paths lower it again.
                page = page + 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and initData then replaces the whole list
                // rather than appending.
                page = 1;
                initData(false);
            }
        });
    }

    /**
     * Loads the current page and replaces dataAll with it. isLoading tells the callbacks which
     * indicator to stop: true for the first load or its retry (dismiss the dialog), false for a
     * pull-to-refresh (finish the refresh).
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/questionnaire/list", "QUESTIONNAIRE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The response can arrive after the activity has started closing; touching its
                // views is then skipped.
                if (isFinishing()) {
                    return;
                }

                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Clears any empty or no-network page left from an earlier call before the new
                // result is shown.
                hidePageLayout();
                QuestionnaireBean questionnaireBean = new Gson().fromJson(json, QuestionnaireBean.class);
                // Only the P00000 code counts as success. An empty or missing list then shows the
                // empty page and leaves dataAll unchanged.
                if (questionnaireBean != null && "P00000".equals(questionnaireBean.getCode())) {
                    if (questionnaireBean.getData() == null || questionnaireBean.getData().getList() == null || questionnaireBean.getData().getList().size() <= 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    } else {
                        dataAll.clear();
                        dataAll.addAll(questionnaireBean.getData().getList());
                        questionnaireListAdapter.notifyDataSetChanged();

                        // Load-more stays on only while the current page is not the last: currPage
                        // 1 of totalPage 3 enables it, currPage 3 of 3 disables it.
                        if (questionnaireBean.getData().getTotalPage() == questionnaireBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (questionnaireBean == null || "P00000".equals(questionnaireBean.getCode())) {
                        ToastUtils.getInstance().toast("数据加载失败");
                    } else {
                        ToastUtils.getInstance().toast("" + questionnaireBean.getMsg());
                    }
                }
            }

        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                if (!isLoading) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Any request error shows the same empty page as an empty list.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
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
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }

                // The retry re-shows the dialog only on the first-load path and repeats the call
                // with the same isLoading, so the same callbacks close it again.
                showNetLayout(false, new OnErrorNetListener() {

                    @Override
                    public void onErrorNetClick() {
                        if (isLoading) {
                            dialog.show(QuestionnaireListActivity.this, "", true, null);
                        }
                        initData(isLoading);
                    }
                });

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }


            }

        });
    }

    /**
     * Fetches the already raised page and appends it to dataAll. Each failure path finishes the
     * footer and subtracts one from page, so the next load-more asks for the same page again: if
     * page 3 fails, page drops back to 2 and the next pull sends 3.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/questionnaire/list", "QUESTIONNAIRE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                QuestionnaireBean questionnaireBean = new Gson().fromJson(json, QuestionnaireBean.class);
                if (questionnaireBean != null && "P00000".equals(questionnaireBean.getCode())) {
                    // An empty page is treated as the end of the data: the footer stops and
                    // load-more is turned off.
                    if (questionnaireBean.getData() == null || questionnaireBean.getData().getList() == null || questionnaireBean.getData().getList().size() <= 0) {
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        dataAll.addAll(questionnaireBean.getData().getList());
                        questionnaireListAdapter.notifyDataSetChanged();

                        // On the last page the footer shows its no-more-data state and load-more
                        // stays off until refreshDataItem turns it back on.
                        if (questionnaireBean.getData().getTotalPage() == questionnaireBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    }
                } else {
                    if (questionnaireBean == null || "P00000".equals(questionnaireBean.getCode())) {
                        smartRefresh.finishLoadMore();
                        page = page - 1;
                        ToastUtils.getInstance().toast("数据加载失败");
                    } else {
                        smartRefresh.finishLoadMore();
                        page = page - 1;
                        ToastUtils.getInstance().toast("" + questionnaireBean.getMsg());
                    }
                }
            }

        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }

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
                page = page - 1;


            }

        });
    }

    /**
     * Only the back button has a case; a tap on tv_right is bound but does nothing here.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    /**
     * Set by the item click listener and read when WebLinkActivity returns; both refer to the most
     * recently tapped row.
     */
    private View clickView;
    private int clickPosition;


    /**
     * Two separate checks, and both can apply to one result. A result code of 1000 re-fetches the
     * tapped entry from the server. A request code of 1001 adds one to its read count locally,
     * with no request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            refreshDataItem();
        }
        //获取阅读数进行加一
        if (requestCode == 1001) {
            // The model is changed as well as the TextView so that a later rebind of the row shows
            // the new count instead of the old one.
            int visitation = dataAll.get(clickPosition).getVisitation();
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            dataAll.get(clickPosition).setVisitation(visitation + 1);

        }
    }

    /**
     * Re-requests only the page that holds clickPosition and swaps that one entry into dataAll.
     * Load-more is turned back on first. Errors are ignored, which leaves the old entry in place.
     */
    private void refreshDataItem() {
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(this));
        // request the page that holds the clicked item
        map.put("page", clickPosition / limit + 1);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/questionnaire/list", "QUESTIONNAIRE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                QuestionnaireBean questionnaireBean = new Gson().fromJson(json, QuestionnaireBean.class);
                if (questionnaireBean != null && "P00000".equals(questionnaireBean.getCode())) {
                    // The index within the page is clickPosition % 10: clickPosition 23 asks for
                    // page 23 / 10 + 1 = 3 and takes entry 3 of it. If the page comes back shorter
                    // than that, nothing is replaced.
                    if (questionnaireBean.getData() == null || questionnaireBean.getData().getList() == null || questionnaireBean.getData().getList().size() <= 0 || questionnaireBean.getData().getList().size() <= clickPosition % 10) {
                    } else {
                        QuestionnaireBean.DataBean.ListBean listBean = questionnaireBean.getData().getList().get(clickPosition % 10);
                        // Removing and then adding at the same index replaces the entry without
                        // shifting the others, and notifyItemChanged rebinds only that row.
                        dataAll.remove(clickPosition);
                        dataAll.add(clickPosition, listBean);
                        questionnaireListAdapter.notifyItemChanged(clickPosition);
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any initData, loadMore or refreshDataItem request still in flight, since all
        // three use this tag.
        OkGoUtils.getInstance().cancel("QUESTIONNAIRE_LIST");
    }


}
