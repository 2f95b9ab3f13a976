/*
 * Shows one page-at-a-time list of work notices and lets the user open a notice's web page. The
 * "type" argument decides which request tag and "status" value every fetch uses: status 1 for
 * RECEIVE and 2 for anything else. lazyLoad runs the first fetch once, behind a progress dialog.
 * After that, pull-to-refresh resets to page 1 and getData replaces the list, while load-more
 * moves to the next page and getMoreData appends to it. Both fetches turn load-more on only while
 * the current page differs from the total page count. onDestroy cancels whichever tag the fetches
 * used.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InformationNoticeFragment extends LazyBaseFragment {
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private InformationNoticeListAdapter adapter;
    /**
     * Same list instance the adapter renders, so it is changed in place and then announced with
     * notifyDataSetChanged. getData clears and refills it, getMoreData appends to it, and
     * onActivityResult indexes it by clickPos.
     */
    private ArrayList<InformationNoticeBean.DataBean.ListBean> noticeList;
    Activity activity;
    private RequestManager glide;
    /**
     * One-based page number sent as "page". Refresh sets it back to 1, and load-more raises it
     * before the request. A load-more network or token failure lowers it again, so the next
     * attempt asks for the same page.
     */
    private int page = 1;
    private int limit = 15;
    /**
     * Not kept between calls in any meaningful way: each fetch recomputes it from type before
     * building its parameters.
     */
    private int status;
    /**
     * Set on every tap, even when the item has no H5 URL and nothing is opened. onActivityResult
     * reads it later.
     */
    private int clickPos;
    private String type = "";
    /**
     * Ensures the progress dialog and first fetch happen only on the first lazyLoad call.
     */
    private boolean isFirst = true;
    /**
     * Only RECEIVE is compared in this code. SEND, or any other value, takes the else branch,
     * which uses the "MANAGER_NOTICE_LIST" tag and status 2.
     */
    public static final String RECEIVE = "Receive";
    public static final String SEND = "Send";
    /**
     * Stays null until lazyLoad creates it, which is why the callbacks check for null before
     * dismissing it.
     */
    ProgressDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for building the adapter, layout manager and dialog, and for the isFinishing checks
        // in the network callbacks.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        glide = Glide.with(this);
        // Load-more stays off until a successful page shows that more pages remain.
        smartRefresh.setEnableLoadMore(false);

        // Requires arguments to be set. A missing "type" key leaves type null, which behaves like
        // SEND.
        type = getArguments().getString("type");
        noticeList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new InformationNoticeListAdapter(activity, type, glide, noticeList, new InformationNoticeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Map<String, Object> map = new HashMap<>();
                // Only notices with an H5 URL open anything. The request code 1004 is matched
                // again in onActivityResult.
                if (noticeList.get(position).getH5Url() != null) {
                    map.put("link", noticeList.get(position).getH5Url());
                    map.put("titleName", "通知详情");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", false);
                    startAtyForResult(WebLinkActivity.class, 1004, map);
                }
                clickPos = position;
            }
        });
        recyclerView.setAdapter(adapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 is what lets getData replace the list rather than append to
                // it.
                page = 1;
                getData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, so getMoreData sends the new value.
                // Its network and token error handlers undo the increment.
                page++;
                getMoreData();
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can run more than once, so the flag keeps the dialog from reopening and the
        // first load from repeating.
        if (isFirst) {
            isFirst = false;
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the web page, fires the refresh listener, which
        // resets page to 1 and calls getData.
        smartRefresh.autoRefresh();
    }

    final void getData() {
        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/list";
        String tab = "";
        // The tab is the request tag that onDestroy later cancels. The status is sent as the
        // "status" parameter.
        if (RECEIVE.equals(type)) {
            tab = "MANAGER_NOTICE_FOR_MANAGE";
            status = 1;
        } else {
            tab = "MANAGER_NOTICE_LIST";
            status = 2;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        hashMap.put("status", status);

        OkGoUtils.getInstance().Get(url, tab, null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {


            }
        }, new OkGoUtils.onSuccessResult() {

            @Override
            public void onSuccess(String json) {
                // Once the activity is finishing, the callback stops before touching the dialog or
                // any views.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                InformationNoticeBean informationNoticeBean = new Gson().fromJson(json, InformationNoticeBean.class);
                // Success needs code "P00000", non-null data and a non-empty list. An empty first
                // page therefore falls through to the empty-page layout, just like a bad code
                // does.
                if (informationNoticeBean != null && "P00000".equals(informationNoticeBean.getCode())
                        && informationNoticeBean.getData() != null && (informationNoticeBean.getData().getList() != null
                ) && (informationNoticeBean.getData().getList().size() != 0)) {
                    noticeList.clear();
                    noticeList.addAll(informationNoticeBean.getData().getList());
                    adapter.notifyDataSetChanged();
                    // For example, currPage 3 of totalPage 3 disables load-more, while currPage 1
                    // of 3 enables it.
                    if (informationNoticeBean.getData().getCurrPage() == informationNoticeBean.getData().getTotalPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }

                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无通知");

                }
                // Called on both branches, so the refresh header always stops after a response
                // arrives.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_error_loading, "暂无通知");
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // On a network failure a retry layout is shown, and tapping it reopens the dialog
                // and reruns getData with the current page.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        dialog.show(activity, "", true, null);
                        getData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
            }
        });
    }

    private void getMoreData() {
        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/workNotice/list";
        String tab = "";
        if (RECEIVE.equals(type)) {
            tab = "MANAGER_NOTICE_FOR_MANAGE";
            status = 1;
        } else {
            tab = "MANAGER_NOTICE_LIST";
            status = 2;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        hashMap.put("status", status);

        OkGoUtils.getInstance().Get(url, tab, null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                LogUtils.e(json);
                InformationNoticeBean informationNoticeBean = new Gson().fromJson(json, InformationNoticeBean.class);
                // Unlike getData, an empty list is accepted here: it appends nothing but still
                // updates the load-more state.
                if (informationNoticeBean != null && "P00000".equals(informationNoticeBean.getCode())
                        && informationNoticeBean.getData() != null && informationNoticeBean.getData().getList() != null) {
                    noticeList.addAll(informationNoticeBean.getData().getList());
                    adapter.notifyDataSetChanged();
                    if (informationNoticeBean.getData().getCurrPage() == informationNoticeBean.getData().getTotalPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                    }
                }
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                // Undoes the increment from onLoadMore, so the next pull requests the same page
                // again.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                page--;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only for returns from the web page (request 1004) when type is "more". It adds one to
        // the tapped notice's visitation count locally and redraws the list.
        if (requestCode == 1004 && "more".equals(type)) {
            InformationNoticeBean.DataBean.ListBean bean = noticeList.get(clickPos);
            bean.setVisitation(bean.getVisitation() + 1);
            noticeList.set(clickPos, bean);
            adapter.notifyDataSetChanged();
        }
        // Result code 1003 from the launched activity forces a full reload from page 1.
        if (resultCode == 1003) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the same tag that getData and getMoreData chose from type.
        if (RECEIVE.equals(type)) {
            OkGoUtils.getInstance().cancel("MANAGER_NOTICE_FOR_MANAGE");
        } else {
            OkGoUtils.getInstance().cancel("MANAGER_NOTICE_LIST");
        }

    }
}
