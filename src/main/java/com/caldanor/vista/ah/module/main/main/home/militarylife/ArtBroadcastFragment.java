/*
 * Shows one media section picked by the llfdId argument: a banner, a block of up to three topics,
 * and a paged two-column grid of items, with search and "more" entries. Section "1" and section
 * "2" each get their own banner, titles, type codes and list address. Any other value, including
 * null, falls to a default. initView builds both lists and starts initData for the grid and
 * topicData for the topics together. Pull-to-refresh sets page to 1 and repeats both, while
 * load-more raises page and calls loadMore, which only appends. Every network callback returns
 * early when the host activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.ArtBroadcastTopicAdapte;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.ArtBroadcastTopicBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 艺术展播
 */

public class ArtBroadcastFragment extends LazyBaseFragment {


    @BindView(R.id.image_llfd)
    QMUIRadiusImageView imagellfd;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.qb_broadcast_more)
    QMUIRoundButton qb_broadcast_more;
    @BindView(R.id.materal_header)
    MaterialHeader mMateralHeader;
    @BindView(R.id.txt_search)
    TextView txt_search;
    /**
     * Topic list, filled by topicData and shown inside mLlBroadcastTopic.
     */
    @BindView(R.id.rv_broadcast_list)
    RecyclerView mRvBroadcastList;
    /**
     * Container for the topic block; it is made visible only when topicData receives a non-empty
     * list.
     */
    @BindView(R.id.ll_broadcast_topic)
    LinearLayout mLlBroadcastTopic;
    /**
     * Paged grid backed by artList.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_recom)
    TextView txt_recom;
    @BindView(R.id.txt_select_top)
    TextView txt_select_top;
    /**
     * Section id passed to getInstance; each instance keeps its own.
     */
    private String llfdId;
    private static Boolean isExit = false;
    private ArtBroadcastTopicAdapte mAdapte;
    /**
     * One-based page of the grid that was last requested. Refresh sets it to 1, and load-more
     * raises it before loadMore runs.
     */
    private int page = 1;
    /**
     * Grid page size sent by initData and loadMore; topicData uses its own fixed size of 3.
     */
    private int limit = 10;
    /**
     * Data list shared with showAdapter. Item taps index straight into it, so it must hold exactly
     * what the adapter shows.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * Created only in lazyLoad, so the callbacks check it for null before dismissing.
     */
    ProgressDialog dialog;

    /**
     * Lets the lazyLoad setup run once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Set in onAttach. Callbacks check isFinishing on it, and it supplies the context for the
     * region code lookup.
     */
    private Activity activity;
    /**
     * Glide request manager tied to this fragment, handed to ArtShowAdapter for image loading.
     */
    private RequestManager glide;

    /**
     * Stores the id in the fragment arguments, so it is restored with the fragment.
     */
    public static ArtBroadcastFragment getInstance(String id) {
        ArtBroadcastFragment fragment = new ArtBroadcastFragment();
        Bundle bundle = new Bundle();
        bundle.putString("llfdId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_art_broadcast;
    }

    @Override
    public void initView() {
        // Without arguments llfdId stays null, and every section check then falls to the default
        // branch.
        llfdId = getArguments() != null ? getArguments().getString("llfdId") : null;
        artList = new ArrayList<>();
        glide = Glide.with(this);

        // Tints the pull-to-refresh header with the app's red.
        mMateralHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

//        初始化选题
        initTopicRecy();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter is given artList itself, so adding to or clearing artList and then calling
        // notifyDataSetChanged is what updates the grid.
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);

        recyclerView.setAdapter(showAdapter);
        // The banner image depends on the section: "1", "2" or any other value.
        if ("1".equals(llfdId)) {
            imagellfd.setBackgroundResource(R.mipmap.llfdbanner);
        } else if ("2".equals(llfdId)) {
            imagellfd.setBackgroundResource(R.mipmap.xskt);
        } else {
            imagellfd.setBackgroundResource(R.mipmap.topic);
        }

        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }
                return false;
            }
        });

        // Opens the detail screen for a result with request code 1001, passing the section title,
        // the item's id, title, video address and deleted flag as strings.
        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArtShowBean.DataBean.ListBean arg = artList.get(position);
            Map<String, Object> params = new HashMap<>();
            if ("1".equals(llfdId)) {
                params.put("titleName", "理论辅导");
            } else if ("2".equals(llfdId)) {
                params.put("titleName", "线上课堂");
            } else {
                params.put("titleName", "文艺展播");
            }

            params.put("itemId", arg.getId() + "");
            params.put("itemTitle", arg.getTitle());
            params.put("type", "video");
            params.put("link", "http://www.baidu.com");
            params.put("videoUrl", arg.getVideoUrl());
            params.put("deleted", arg.getDeleted() + "");
            // imageUrl can hold several comma-separated addresses, and only the first becomes
            // picUrl. For example, "a.jpg,b.jpg" gives "a.jpg".
            String coverPictures = arg.getImageUrl();
            if (!TextUtil.isEmpty(coverPictures)) {
                String[] split = coverPictures.split(",");
                // The length check is needed because Java's split drops trailing empty strings: a
                // value of only commas such as ",," splits into an empty array.
                if (split.length > 0) {
                    params.put("picUrl", split[0]);
                }
            }
            startAtyForResult(ArtShowDetailActivity.class, 1001, params);
        });

        // Refresh sets the grid back to page 1 and reloads the topics as well.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
            topicData();
        });

        // page is raised before the request, so loadMore asks for the next page. For example, it
        // moves from 1 to 2 after the first screen.
        smartRefresh.setOnLoadMoreListener(refreshlayout -> {
            page++;
            loadMore();
        });
        // The first load starts straight from initView, without waiting for lazyLoad.
        initData();
        topicData();
    }

    @OnClick({R.id.ll_search, R.id.qb_broadcast_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Map<String, Object> params = new HashMap<>();
                params.put("ssflag", "0");
                params.put("isOther", llfdId);
                startAty(SearchWorkActivity.class, params);
                // Passing 0 for both animations opens the search screen without a transition.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.qb_broadcast_more:
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("llfdId", llfdId);
                // The "more" screen receives the section id so it can list that section's topics.
                startAty(TipicSubjectActivity.class, mMap);
                break;
        }
    }

    /**
     * Sets up the vertical topic list; tapping a topic opens TopicLableActivity with that topic's
     * id as a string and the section id.
     */
    private void initTopicRecy() {
        mAdapte = new ArtBroadcastTopicAdapte();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvBroadcastList.setLayoutManager(layoutManager);
        mRvBroadcastList.setAdapter(mAdapte);
        mAdapte.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("projectId", String.valueOf(mAdapte.getItem(position).getId()));
            map.put("llfdId", llfdId);
            startAty(TopicLableActivity.class, map);
        });
    }

    /**
     * Runs its body only on the first call: it enables refresh, creates the progress dialog, and
     * calls autoRefresh. autoRefresh shows the header and fires the refresh listener, which
     * reloads the grid and the topics.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {

            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
            }
            smartRefresh.autoRefresh();

            smartRefresh.setOnRefreshListener(refreshLayout -> {
                page = 1;
                initData();
                topicData();
            });
        }


    }

    /**
     * Loads the grid's current page, normally page 1, and replaces the whole grid with the result.
     * loadMore uses the same query but appends instead.
     */
    final void initData() {

        HashMap<String, Object> params = new HashMap<>();

        // Each section sends its own type code, and section "2" also sends an empty projectId. All
        // three send the current region as cantCode.
        if ("1".equals(llfdId)) {
            params.put("type", "ttfd");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        } else if ("2".equals(llfdId)) {
            params.put("type", "onlineClass");
            params.put("projectId", "");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        } else {
            params.put("type", "wyzb");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        }

        params.put("page", page);
        params.put("limit", limit);
        params.put("status", "1");
        String url;
        // Section "1" and the default share one list address and differ only by type code; section
        // "2" has its own.
        if ("1".equals(llfdId)) {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        } else if ("2".equals(llfdId)) {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";
        } else {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        }
        // The "ART_SHOW" tag is shared with loadMore, so onDestroy can cancel both kinds of grid
        // request by that one tag.
        OkGoUtils.getInstance().Get(url, "ART_SHOW", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onLoadSuccess() {
                    @Override
                    public void onLoadSuccess(String json) {
                        // Once the activity is finishing the response is dropped, so no views are
                        // touched.
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        // The grid is cleared before the response is parsed, so a response with a
                        // failure code leaves the grid empty with the empty page shown.
                        artList.clear();
                        showAdapter.notifyDataSetChanged();

                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                        if (showBean.getCode().equals("P00000")) {
                            if (showBean.getData() != null && showBean.getData().getList() != null) {
                                // An empty first page shows the empty layout and turns load-more
                                // off.
                                if (showBean.getData().getList().size() == 0) {
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    artList.addAll(showBean.getData().getList());
                                    showAdapter.notifyDataSetChanged();
                                    // Equal page numbers mean this is the last page. For example,
                                    // totalPage 3 with currPage 3 turns load-more off, while
                                    // currPage 1 leaves it on.
                                    if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                    }
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        ToastUtils.getInstance().toast(errorMsg);

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        hidePageLayout();
                        // The retry view repeats only initData, with the current page value, and
                        // leaves the topics as they are.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(getContext(),
                                        "", true, null);
                                initData();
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

    /**
     * Fetches a fixed first page of at most three topics for the section's projectType. This list
     * is never paged, and it is requested again on each refresh.
     */
    private void topicData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("limit", 3);
        if ("1".equals(llfdId)) {
            params.put("projectType", "ttfd");
        } else if ("2".equals(llfdId)) {
            params.put("projectType", "onlineClass");
        } else {
            params.put("projectType", "wyzb");
        }
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artProjectManagement/list", "ART_SHOW_TOPIC", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onLoadSuccess() {
                    @Override
                    public void onLoadSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // Both initData and topicData finish the refresh, so the refresh header
                        // stops as soon as either response arrives.
                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        ArtBroadcastTopicBean showBean = new Gson().fromJson(json, ArtBroadcastTopicBean.class);
                        if (showBean.getCode().equals("P00000")) {
                            if (showBean.getData() != null) {
                                // A non-empty list replaces the adapter data and shows the topic
                                // block; an empty one hides the block.
                                if (!showBean.getData().getList().isEmpty()) {
                                    mLlBroadcastTopic.setVisibility(View.VISIBLE);
                                    mAdapte.setNewData(showBean.getData().getList());
                                } else {
                                    mLlBroadcastTopic.setVisibility(View.GONE);
                                }
                            } else {
                                mLlBroadcastTopic.setVisibility(View.GONE);
                                // The empty view is attached to the topic list's parent view
                                // group.
                                mAdapte.setEmptyView(R.layout.empty_art_broadcast,
                                        (ViewGroup) mRvBroadcastList.getParent());
                            }
                        } else {
                            mLlBroadcastTopic.setVisibility(View.GONE);
                            mAdapte.setEmptyView(R.layout.empty_art_broadcast,
                                    (ViewGroup) mRvBroadcastList.getParent());
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();

                        ToastUtils.getInstance().toast(errorMsg);

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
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

    /**
     * Requests the grid page held in page, using the same section rules as initData. It appends
     * the results to artList without clearing, and finishes load-more rather than refresh.
     */
    private void loadMore() {

        HashMap<String, Object> params = new HashMap<>();
        if ("1".equals(llfdId)) {
            params.put("type", "ttfd");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        } else if ("2".equals(llfdId)) {
            params.put("type", "onlineClass");
            params.put("projectId", "");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        } else {
            params.put("type", "wyzb");
            params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        }

        params.put("page", page);
        params.put("limit", limit);
        params.put("status", "1");

        String url;
        if ("1".equals(llfdId)) {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        } else if ("2".equals(llfdId)) {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";
        } else {
            url = "http://203.0.113.10:8001/tyjr-app-api/application/artshow/list";
        }
        OkGoUtils.getInstance().Get(url, "ART_SHOW", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onLoadSuccess() {
                    @Override
                    public void onLoadSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        smartRefresh.finishLoadMore();
                        ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);

                        if (showBean.getCode().equals("P00000")) {
                            if (showBean.getData() != null && showBean.getData().getList() != null) {
                                // An empty page stops further load-more but keeps the items
                                // already shown and does not show the empty layout.
                                if (showBean.getData().getList().size() == 0) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    artList.addAll(showBean.getData().getList());
                                    showAdapter.notifyDataSetChanged();
                                    // Same last-page rule as in initData: equal totalPage and
                                    // currPage turn load-more off.
                                    if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                    }
                                }
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishLoadMore();
                        hidePageLayout();
                        // Retrying calls loadMore again with the same page value.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                loadMore();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the grid requests tagged "ART_SHOW", both first-page loads and load-more.
        OkGoUtils.getInstance().cancel("ART_SHOW");
    }


}
