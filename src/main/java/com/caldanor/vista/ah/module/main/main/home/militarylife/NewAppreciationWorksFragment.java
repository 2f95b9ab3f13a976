/*
 * Shows a two-column staggered feed of works with a short list of topics above it. Both are
 * fetched as JSON and parsed with Gson, with pull-to-refresh and paged load-more. initView wires
 * the adapters and listeners and starts the first works and topic requests. lazyLoad, on the first
 * visible load only, creates the progress dialog and starts an auto refresh. Refresh resets page
 * to 1 and replaces artList, while load-more advances page and appends to artList, the same list
 * instance the works adapter displays. Taps on works, topics, the search bar and the more button
 * each open another screen with a map of extras.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.ArtBroadcastTopicAdapte;
import com.caldanor.vista.ah.module.main.main.home.militarylife.bean.ArtBroadcastTopicBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorkAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.NewWorksBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewAppreciationWorksFragment extends LazyBaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    /**
     * Static, so every instance reads the id given to the most recent getInstance call; the more
     * button forwards it to the topic subject screen.
     */
    private static String llfdId;
    @BindView(R.id.image_llfd)
    QMUIRadiusImageView imagellfd;

    @BindView(R.id.rv_broadcast_list)
    RecyclerView mRvBroadcastList;

    private ArtBroadcastTopicAdapte mAdapte;

    @BindView(R.id.ll_broadcast_topic)
    LinearLayout mLlBroadcastTopic;
    ProgressDialog dialog;

    /**
     * 1-based page of the works feed; refresh resets it to 1 and load-more increments it before
     * each loadMore, so it always names the page being requested.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Set in onAttach; every request callback checks isFinishing on it before touching views, and
     * lazyLoad builds the progress dialog from it.
     */
    private Activity activity;
    private RequestManager glide;
    /**
     * Backing list passed to showAdapter and changed in place before each notifyDataSetChanged;
     * assigning a new list after initView would detach it from the adapter.
     */
    private ArrayList<NewWorksBean.DataBean.ListBean> artList;
    private NewWorkAdapter showAdapter;

    @BindView(R.id.materal_header)
    MaterialHeader mMateralHeader;

    /**
     * Lets the body of lazyLoad run once per fragment instance.
     */
    private boolean isFirst = true;

    private static Boolean isExit = false;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.txt_search)
    TextView txt_search;
    @BindView(R.id.qb_broadcast_more)
    QMUIRoundButton qb_broadcast_more;
    @BindView(R.id.txt_recom)
    TextView txt_recom;
    @BindView(R.id.txt_select_top)
    TextView txt_select_top;

    /**
     * The id goes into the static field before the fragment is built; no arguments bundle carries
     * it.
     */
    public static NewAppreciationWorksFragment getInstance(String llfdids) {
        llfdId = llfdids;
        NewAppreciationWorksFragment fragment = new NewAppreciationWorksFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_new_art_broadcast;
    }

    @Override
    public void initView() {
        artList = new ArrayList<>();
        // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
        glide = Glide.with(this);
        mMateralHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        initTopicRecy();
        // Two vertical columns; items fill whichever column is shorter, so column placement can
        // drift as items load.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        showAdapter = new NewWorkAdapter(R.layout.adapter_new_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                 // Once scrolling settles (state 0 is idle) and item 1 is the first fully visible
                 // item in either column, so first[0] or first[1] equals 1, the span assignments
                 // are recomputed so the columns realign near the top.
                 int[] first = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == 0) {
                    if (first[0] == 1 || first[1] == 1) {
                        //重新计算各列的item分配
                        manager.invalidateSpanAssignments();
                    }
                }
            }


        });
        imagellfd.setBackgroundResource(R.mipmap.zpjs);
        ll_search.setVisibility(View.VISIBLE);

        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes the keyboard search action without starting a search; returning false
                // leaves every other action to the TextView.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });


        showAdapter.setOnItemClickListener((adapter, view, position) -> {

            // position indexes artList directly; this works because the adapter was built on the
            // same list.
            NewWorksBean.DataBean.ListBean bean = artList.get(position);

            Map<String, Object> map = new HashMap<>();
            // The detail page address ends with the work id. The other keys set title, share,
            // collect and close flags for WebLinkActivity and describe the item it opens.
            map.put("link", "http://203.0.113.10:8001/tyjr/#/momentDetail/" + bean.getId());
            map.put("titleName", "作品鉴赏");
            map.put("hasShare", false);
            map.put("hasCollect", false);
            map.put("hasTitle", true);
            map.put("hasClose", true);

            map.put("itemId", bean.getId());
            map.put("itemTitle", bean.getTitle());
            map.put("isCollect", "1");
            map.put("type", "appworks");
            map.put("bigType", "news");
            startAty(WebLinkActivity.class, map);


        });
        // Pull-to-refresh restarts at page 1 and reloads both the works feed and the topics.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
            topicData();
        });
        // page is advanced before the request; the network-retry handler in loadMore reuses that
        // already advanced page.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadMore();
        });
        // The first load starts here as soon as the views exist, apart from the auto refresh that
        // lazyLoad starts.
        initData();
        topicData();


    }

    @OnClick({R.id.ll_search, R.id.qb_broadcast_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qb_broadcast_more:
                Map<String, Object> map = new HashMap<>();
                map.put("llfdId", llfdId);
                startAty(TipicSubjectActivity.class, map);
                break;
            case R.id.ll_search:
                Map<String, Object> map1 = new HashMap<>();
                map1.put("ssflag", "1");
                map1.put("isOther", "2");
                startAty(SearchWorkActivity.class, map1);
                // Passing 0 and 0 removes the transition animation into the search screen.
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    private void initTopicRecy() {
        mAdapte = new ArtBroadcastTopicAdapte();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvBroadcastList.setLayoutManager(manager);
        mRvBroadcastList.setAdapter(mAdapte);
        mAdapte.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> map = new HashMap<>();
            // The topic id is converted to a String for the extras map.
            map.put("projectId", String.valueOf(mAdapte.getItem(position).getId()));
            startAty(TopicLableApprecActivity.class, map);
        });
    }

    @Override
    protected void lazyLoad() {
        // On the first lazy load only: enable refresh, create the dialog if absent, then
        // autoRefresh starts the refresh indicator. The listener registered next has the same body
        // as the one from initView.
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
     * Loads the current page of 10 works for the current region code and replaces the list
     * contents. The list is cleared before the code check, so a code other than P00000 or a null
     * data or list leaves the feed empty under the empty-state page.
     */
    final void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("limit", 10);
        hashMap.put("page", page);
        hashMap.put("isDisplay", "0");
        hashMap.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/all", "WORKS_URL", null, hashMap, () -> {
        }, json -> {
            if (activity.isFinishing()) {
                return;
            }
            hidePageLayout();
            smartRefresh.finishRefresh();
            artList.clear();
            showAdapter.notifyDataSetChanged();
            if (dialog != null) {

                dialog.dialogDismiss();
            }
            NewWorksBean showBean = new Gson().fromJson(json, NewWorksBean.class);
            if (showBean.getCode().equals("P00000")) {
                if (showBean.getData() != null) {
                    if (showBean.getData().getList() != null) {
                        // An empty first page shows the empty-state page and turns load-more off.
                        if (showBean.getData().getList().size() == 0) {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            smartRefresh.setEnableLoadMore(false);

                        } else {

                            artList.addAll(showBean.getData().getList());

                            showAdapter.notifyDataSetChanged();


                            // Load-more stays on while currPage differs from totalPage: totalPage
                            // 3 with currPage 1 turns it on, and currPage 3 turns it off.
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
            } else {
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, errorMsg -> {
            // On the message callback the refresh ends and the message is shown as a toast; the
            // list keeps whatever it held.
            if (activity.isFinishing()) {
                return;
            }
            if (dialog != null) {

                dialog.dialogDismiss();
            }
            smartRefresh.finishRefresh();
            ToastUtils.getInstance().toast(errorMsg);
        }, () -> {
            // This callback ends the refresh and shows the network layout. Its retry shows the
            // dialog and calls initData again, without topicData.
            if (activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            smartRefresh.finishRefresh();
            hidePageLayout();
            showNetLayout(new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    dialog.show(getContext(), "", true, null);
                    initData();
                }
            });
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
        });
    }

    //专题荟萃
    private void topicData() {
        // Fetches only the first page of at most 3 topics for the current region. A non-empty list
        // shows the topic section and replaces the adapter data, and an empty one hides it. A null
        // data object or a code other than P00000 hides it and sets the empty layout on the topic
        // adapter.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", 1);
        hashMap.put("limit", 3);
        hashMap.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/project/list", "APPRECATION_TOPIC", null, hashMap, () -> {
        }, json -> {
            if (activity.isFinishing()) {
                return;
            }
            hidePageLayout();
            // Both refresh requests finish the same indicator, so whichever answers first ends it.
            smartRefresh.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            ArtBroadcastTopicBean showBean = new Gson().fromJson(json, ArtBroadcastTopicBean.class);
            if (showBean.getCode().equals("P00000")) {
                if (showBean.getData() != null) {
                    if (!showBean.getData().getList().isEmpty()) {
                        mLlBroadcastTopic.setVisibility(View.VISIBLE);
                        mAdapte.setNewData(showBean.getData().getList());
                    } else {
                        mLlBroadcastTopic.setVisibility(View.GONE);
                    }
                } else {
                    mLlBroadcastTopic.setVisibility(View.GONE);
                    mAdapte.setEmptyView(R.layout.empty_art_broadcast, (ViewGroup) mRvBroadcastList.getParent());
                }
            } else {
                mLlBroadcastTopic.setVisibility(View.GONE);
                mAdapte.setEmptyView(R.layout.empty_art_broadcast, (ViewGroup) mRvBroadcastList.getParent());
            }
        }, errorMsg -> {
            if (activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            smartRefresh.finishRefresh();
            ToastUtils.getInstance().toast(errorMsg);
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            smartRefresh.finishRefresh();
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
        });
    }

    /**
     * Sends the same request as initData for the current page, but appends successful items to
     * artList instead of replacing them. An empty page only turns load-more off, while a null data
     * object or list, or a code other than P00000, shows the empty-state page over the feed.
     */
    private void loadMore() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("limit", 10);
        hashMap.put("page", page);
        hashMap.put("isDisplay", "0");
        hashMap.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-workmate-api/workmate/list/all", "WORKS_URL", null, hashMap, () -> {
        }, json -> {
            if (activity.isFinishing()) {
                return;
            }
            hidePageLayout();
            smartRefresh.finishLoadMore();
            NewWorksBean showBean = new Gson().fromJson(json, NewWorksBean.class);
            if (showBean.getCode().equals("P00000")) {
                if (showBean.getData() != null) {
                    if (showBean.getData().getList() != null) {
                        if (showBean.getData().getList().size() == 0) {

                            smartRefresh.setEnableLoadMore(false);

                        } else {

                            artList.addAll(showBean.getData().getList());

                            showAdapter.notifyDataSetChanged();

                            // Same rule as in initData: once currPage equals totalPage no further
                            // pages are requested.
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
            } else {
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, errorMsg -> {
            if (activity.isFinishing()) {
                return;
            }
            smartRefresh.finishLoadMore();
            ToastUtils.getInstance().toast(errorMsg);
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
            smartRefresh.finishLoadMore();
            hidePageLayout();
            // Retry calls loadMore again with page unchanged.
            showNetLayout(() -> loadMore());
        }, () -> {
            if (activity.isFinishing()) {
                return;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks OkGoUtils to cancel requests registered under the ART_SHOW tag.
        OkGoUtils.getInstance().cancel("ART_SHOW");
    }


}
