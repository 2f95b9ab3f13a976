/*
 * Shows a paged, pull-to-refresh list of one organization's activities and opens a web page or a
 * detail screen for a tapped item. The organId comes from the fragment arguments, and initView
 * wires the adapter, the load-more listener and item clicks. On its first lazy load the fragment
 * starts an automatic refresh, and the refresh listener resets page to 1 and calls initActivity,
 * which replaces the list. Scrolling to the end bumps page and calls loadMore, which appends to
 * the same list. All of these share page, limit and dataAll, which the adapter renders, and
 * returning from a tapped item raises that row's view count locally.
 */
package com.caldanor.vista.ah.module.military.military.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.military.military.adapter.MilitaryDetailsActivityAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.bean.RecreationalActivitiesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitysFragment extends LazyBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RequestManager glide;
    /**
     * One-based page sent with each request: it is set to 1 on refresh, incremented before
     * loadMore and decremented when a load-more fails, so after a failed page 2 the next scroll
     * asks for page 2 again.
     */
    private int page = 1;
    private int limit = 10;
    private MilitaryDetailsActivityAdapter militaryDetailsActivityAdapter;
    /**
     * The adapter holds this exact list instance, so it is always changed in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    private List<RecreationalActivitiesBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Makes the refresh setup in lazyLoad run only on the first visible load.
     */
    private boolean isFirst = true;
    /**
     * Both tap destinations are started with this one code, so onActivityResult handles a return
     * from either the same way.
     */
    private int REQUEST_CODE = 1001;

    /**
     * Recorded on each tap so onActivityResult knows which model entry and which row view to
     * update.
     */
    private int clickPosition;
    private View clickView;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the request callbacks can check isFinishing before touching views once a
        // response arrives.
        this.activity = activity;
    }

    private String organId;

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic_layout;
    }

    @Override
    public void initView() {
        // Without arguments organId stays null and is still put into every request map.
        Bundle bundle = getArguments();
        if (bundle != null) {
            organId = bundle.getString("organId");
        }
        glide = Glide.with(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the shared dataAll list and a Glide manager bound to this fragment's
        // lifecycle.
        militaryDetailsActivityAdapter = new MilitaryDetailsActivityAdapter(R.layout.adapter_military_details_aty_item, dataAll, glide);
        recyclerView.setAdapter(militaryDetailsActivityAdapter);

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the error callbacks in loadMore
                // undo it.
                page++;
                loadMore();
            }
        });

        militaryDetailsActivityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item type picks the destination: "quse" opens the item's link in
                // WebLinkActivity with sharing and collecting off, and any other type opens the
                // detail screen with the item id.
                if ("quse".equals(dataAll.get(position).getType())) {
                    // Questionnaire items open their link in a web page
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", String.valueOf(dataAll.get(position).getLink()));
                    map.put("titleName", "\u8c03\u67e5\u95ee\u5377");

                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", TextUtil.isEmptyConvert(String.valueOf(dataAll.get(position).getId())));
                    startAtyForResult(RecreationalAtyDetailsActivity.class, REQUEST_CODE, map);
                }
                // These are stored after the launch call, which is fine because the result only
                // arrives later, on the main thread.
                clickView = view;
                clickPosition = position;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The first visible load enables pull-to-refresh, starts a refresh and registers the
        // listener that reloads page 1; every later call only disables pull-to-refresh.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Resetting to 1 means a load-more after a refresh continues from page 2.
                    page = 1;
                    initActivity();
                }
            });
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * Loads the first page of activities, replacing the current list.
     */
    private void initActivity() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("organId", organId);
        // Both requests send the same fixed type filter along with page, limit and organId.
        map.put("type", "poverty");

        // The tag string groups this request with loadMore's so onDestroy can cancel both.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoByOrganId", "GET_RECREATION_ACTIVITIES_URL", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Skips all view work when the host activity is finishing.
                        if (activity.isFinishing()) return;
                        smartRefresh.finishRefresh();
                        hidePageLayout();
                        RecreationalActivitiesBean recreationalActivitiesBean = new Gson().fromJson(result, RecreationalActivitiesBean.class);
                        // Only the code "P00000" with a non-empty list replaces the items. A
                        // matching code with a null or empty list shows the empty placeholder and
                        // leaves dataAll as it was.
                        if (recreationalActivitiesBean != null && "P00000".equals(recreationalActivitiesBean.getCode())) {
                            if (recreationalActivitiesBean.getData() != null && recreationalActivitiesBean.getData().getList() != null && recreationalActivitiesBean.getData().getList().size() > 0) {
                                dataAll.clear();
                                dataAll.addAll(recreationalActivitiesBean.getData().getList());
                                militaryDetailsActivityAdapter.notifyDataSetChanged();

                                // When the current page is the last, load-more is turned off; for
                                // example, totalPage 1 and currPage 1 disables it, while totalPage
                                // 3 and currPage 1 enables it.
                                if (recreationalActivitiesBean.getData().getTotalPage() == recreationalActivitiesBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "\u6682\u65e0\u6570\u636e");
                                smartRefresh.setEnableLoadMore(false);
                            }
                        } else if (recreationalActivitiesBean != null && !"P00000".equals(recreationalActivitiesBean.getCode())) {
                            ToastUtils.getInstance().toast("" + recreationalActivitiesBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) return;
                        smartRefresh.finishRefresh();
                        // A server error ends the refresh and shows the empty placeholder without
                        // clearing the list.
                        showPageLayout(R.drawable.icon_empty_other, "\u6682\u65e0\u6570\u636e");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) return;
                        // A network failure only stops the refresh animation, with no placeholder
                        // and no toast.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                        // A token error resends the same first-page request, with page still 1.
                        initActivity();
                    }
                });
    }

    /**
     * Loads the next page of activities and appends it to the list.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("organId", organId);
        map.put("type", "poverty");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/activity/getInfoByOrganId", "GET_RECREATION_ACTIVITIES_URL", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Unlike initActivity, this success path does not hide the page layout; it
                        // only appends.
                        if (activity.isFinishing()) return;
                        RecreationalActivitiesBean recreationalActivitiesBean = new Gson().fromJson(result, RecreationalActivitiesBean.class);
                        // Appending happens only when the code matches and the list is non-empty,
                        // so an empty page never changes dataAll.
                        if (recreationalActivitiesBean != null && "P00000".equals(recreationalActivitiesBean.getCode())
                                && recreationalActivitiesBean.getData() != null && recreationalActivitiesBean.getData().getList() != null && recreationalActivitiesBean.getData().getList().size() > 0) {
                            dataAll.addAll(recreationalActivitiesBean.getData().getList());
                            militaryDetailsActivityAdapter.notifyDataSetChanged();
                            // Reaching the last page, for example currPage 3 of totalPage 3, ends
                            // loading with the no-more-data footer, and any other page just ends
                            // the loading indicator.
                            if (recreationalActivitiesBean.getData().getTotalPage() == recreationalActivitiesBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty page or a mismatched code stops loading and disables
                            // further load-more, and page is left at the value just requested.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) return;
                        // The increment from onLoadMore is undone, so a retry requests the same
                        // page.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) return;
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                        // A token error resends the same page, because page was not decremented.
                        loadMore();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any resultCode, since both destinations share REQUEST_CODE. It reads the stored
        // visitation, writes the count plus one into the saved row view, and saves it back to the
        // model so rebinding shows the same value; for example, 5 becomes 6.
        if (requestCode == REQUEST_CODE) {// Count the view of the clicked item
            int visitation = dataAll.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(visitation + 1 + "\u6d4f\u89c8");
            dataAll.get(clickPosition).setVisitation(visitation + 1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the shared tag so no callback runs after the
        // fragment is destroyed.
        OkGoUtils.getInstance().cancel("GET_RECREATION_ACTIVITIES_URL");
    }


}
