/*
 * Shows the online-class videos of the user's current region in a two-column grid, under a strip
 * of up to three topics, with pull-to-refresh and paging. Nothing loads until lazyLoad first runs:
 * it turns on refresh and calls autoRefresh, whose listener sets page to 1 and starts initData
 * (replaces artList) and topicData (fills the topic adapter) side by side. Load-more raises page
 * and calls loadMore, which appends to the list and lowers page again when it gets nothing or
 * fails. Both list requests build their query from listParams, which reads the shared page field.
 * They also share the ONLINE_CLASS tag, which onDestroy cancels along with ONLINE_CLASS_TOPIC.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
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
 * 线上课堂: the first tab of MilitaryUniversityActivity. The online-class videos (lifeArt list,
 * type onlineClass) of the current region, two per row, with the three newest online-class topics
 * above them; a video opens its detail page, a topic its video list. The host relays the back key
 * here (onKeyDown) and is told through FragmentInteraction to show its tabs in normal (not full
 * screen) mode.
 */
public class NewArtBroadcastFragment extends LazyBaseFragment {

    /**
     * What the host does for this fragment: process("1") shows its tab strip and leaves full
     * screen, any other flag hides the strip and goes full screen.
     */
    public interface FragmentInteraction {
        /**
         * The host's implementation is picked up in onAttach. A host that does not implement this
         * interface simply gets no calls.
         */
        void process(String flag);
    }

    /**
     * The section id the shared screens (search, topics) use for online classes.
     */
    private static final String ONLINE_CLASS_ID = "2";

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
    @BindView(R.id.rv_broadcast_list)
    RecyclerView mRvBroadcastList;
    @BindView(R.id.ll_broadcast_topic)
    LinearLayout mLlBroadcastTopic;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private ArtBroadcastTopicAdapte mAdapte;
    /**
     * The 1-based number of the list page last asked for. It is raised before loadMore and lowered
     * again when that load fails or comes back empty, so after a failure the next load-more asks
     * for the same page again.
     */
    private int page = 1;
    /**
     * The page size sent with every list request: with limit 10, page 3 asks for the third set of
     * ten videos.
     */
    private int limit = 10;
    /**
     * The same list object is shared with showAdapter, so every change here must be followed by a
     * notify call on that adapter. Item clicks also index into this list by position.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * Built once in lazyLoad, before any request can fail. The net-error retry calls show on it
     * directly.
     */
    private ProgressDialog dialog;
    /**
     * Lets lazyLoad's first load run only once; later visits keep whatever is already on screen.
     */
    private boolean isFirst = true;
    /**
     * The host activity, saved in onAttach. Every response callback checks isFinishing on it
     * before touching views.
     */
    private Activity activity;
    private RequestManager glide;
    /**
     * Null when the host does not implement FragmentInteraction, and again after onDetach; hence
     * the null checks before each call.
     */
    private FragmentInteraction mInteraction;

    public static NewArtBroadcastFragment getInstance() {
        return new NewArtBroadcastFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
        if (context instanceof FragmentInteraction) {
            mInteraction = (FragmentInteraction) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops a later onResume or onKeyDown from calling into a detached
        // host.
        mInteraction = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInteraction != null) {
            // Runs on every resume, so coming back from a detail or search screen puts the host
            // back into normal mode with its tabs shown.
            mInteraction.process("1");
        }
    }

    /**
     * The back key of the host: the screen shows no full-screen content, so it leaves normal mode
     * in place and closes the screen, as its back arrow does.
     */
    public void onKeyDown() {
        if (mInteraction != null) {
            mInteraction.process("1");
        }
        // The isFinishing check keeps a repeated back key from finishing the activity twice. The
        // zero transition closes the screen without animation.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_new_art_broadcast;
    }

    @Override
    public void initView() {
        artList = new ArrayList<>();
        // One Glide request manager, tied to this fragment's lifecycle, is handed to the grid
        // adapter for loading cover images.
        glide = Glide.with(this);
        mMateralHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        imagellfd.setBackgroundResource(R.mipmap.xskt);
        initTopicRecy();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);

        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search itself opens from the ll_search click.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });

        showAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position is an index into artList, because the adapter shows that list one
            // row per item.
            ArtShowBean.DataBean.ListBean arg = artList.get(position);
            Map<String, Object> params = new HashMap<>();
            params.put("titleName", "线上课堂");
            params.put("itemId", arg.getId() + "");
            params.put("itemTitle", arg.getTitle());
            params.put("type", "video");
            params.put("link", "http://www.baidu.com");
            params.put("videoUrl", arg.getVideoUrl());
            // id and deleted are joined with "", so a null value is sent as the text "null".
            params.put("deleted", arg.getDeleted() + "");
            // The cover is the first part of a comma-separated imageUrl: "a.jpg,b.jpg" sends
            // picUrl "a.jpg". An empty imageUrl sends no picUrl at all.
            String coverPictures = arg.getImageUrl();
            if (!TextUtil.isEmpty(coverPictures)) {
                String[] split = coverPictures.split(",");
                if (split.length > 0) {
                    params.put("picUrl", split[0]);
                }
            }
            startAtyForResult(ArtShowDetailActivity.class, 1001, params);
        });

        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A refresh always starts over from page 1 and reloads the topics too. The two
            // requests run in parallel and finish independently.
            page = 1;
            initData();
            topicData();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the request is sent; loadMore's failure paths lower it back.
            page++;
            loadMore();
        });
        // Refresh stays off until the tab is first shown (lazyLoad).
        smartRefresh.setEnableRefresh(false);
    }

    @OnClick({R.id.ll_search, R.id.qb_broadcast_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Map<String, Object> params = new HashMap<>();
                params.put("ssflag", "0");
                params.put("isOther", ONLINE_CLASS_ID);
                startAty(SearchWorkActivity.class, params);
                // The zero transition opens the search screen without animation.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.qb_broadcast_more:
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("llfdId", ONLINE_CLASS_ID);
                startAty(TipicSubjectActivity.class, mMap);
                break;
        }
    }

    /**
     * Sets up the vertical topic list, which topicData fills later through setNewData. A click
     * opens that topic's video list, passing the topic id as projectId along with the online-class
     * section id.
     */
    private void initTopicRecy() {
        mAdapte = new ArtBroadcastTopicAdapte();
        mRvBroadcastList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvBroadcastList.setAdapter(mAdapte);
        mAdapte.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("projectId", String.valueOf(mAdapte.getItem(position).getId()));
            map.put("llfdId", ONLINE_CLASS_ID);
            startAty(TopicLableActivity.class, map);
        });
    }

    @Override
    protected void lazyLoad() {
        // isFirst is cleared right away, so later calls to lazyLoad skip the load.
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(true);
            if (dialog == null) {
                // Built on the host activity that onAttach saved.
                dialog = new ProgressDialog(activity);
            }
            // Runs the refresh listener: page 1 of the videos and the topics.
            smartRefresh.autoRefresh();
        }
    }

    /**
     * Builds the query shared by initData and loadMore. It reads page at the moment it is called,
     * so the caller must set page first. cantCode is looked up on each call, so a change of region
     * shows on the next request.
     */
    private HashMap<String, Object> listParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "onlineClass");
        // An empty projectId lists the videos of every topic.
        params.put("projectId", "");
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        params.put("page", page);
        params.put("limit", limit);
        params.put("status", "1");
        return params;
    }

    /**
     * Loads page `page` and replaces artList with it (first load and refresh).
     */
    private void initData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "ONLINE_CLASS", null,
                listParams(), new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // The response can arrive while the host is closing; in that case no view
                        // is touched.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Removes any empty or net-error page left by an earlier load before the
                        // new result is shown.
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The list is cleared before parsing, so an unsuccessful answer leaves an
                        // empty grid under the empty page rather than stale items.
                        artList.clear();
                        ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                        // Success needs code "P00000" and a non-empty list. Anything else,
                        // including a null parse, goes to the empty page.
                        if (showBean != null && "P00000".equals(showBean.getCode())
                                && showBean.getData() != null && showBean.getData().getList() != null
                                && showBean.getData().getList().size() > 0) {
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // Load-more stays on while currPage differs from totalPage: currPage 1
                            // of totalPage 3 turns it on, 3 of 3 turns it off.
                            smartRefresh.setEnableLoadMore(showBean.getData().getTotalPage() != showBean.getData().getCurrPage());
                        } else {
                            showAdapter.notifyDataSetChanged();
                            smartRefresh.setEnableLoadMore(false);
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // On a server error the grid keeps its earlier items. Only the refresh and
                        // dialog stop, and the server's message is shown as a toast.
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
                        // The net-error page offers a retry that shows the dialog and reloads page
                        // 1 of the videos only; the topics are not fetched again.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                dialog.show(getContext(), "", true, null);
                                page = 1;
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                    }
                });
    }

    /**
     * Fetches the three newest online-class topics for the strip above the list.
     */
    private void topicData() {
        HashMap<String, Object> params = new HashMap<>();
        // Always asks for the first three topics, whatever the video page counter is.
        params.put("page", 1);
        params.put("limit", 3);
        params.put("projectType", "onlineClass");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artProjectManagement/list", "ONLINE_CLASS_TOPIC", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        ArtBroadcastTopicBean topicBean = new Gson().fromJson(json, ArtBroadcastTopicBean.class);
                        if (topicBean != null && "P00000".equals(topicBean.getCode()) && topicBean.getData() != null
                                && topicBean.getData().getList() != null && !topicBean.getData().getList().isEmpty()) {
                            // The strip is shown only when at least one topic arrives.
                            mLlBroadcastTopic.setVisibility(View.VISIBLE);
                            mAdapte.setNewData(topicBean.getData().getList());
                        } else {
                            // Otherwise the strip is hidden, and the topic adapter gets the empty
                            // layout, inflated against the topic list's parent.
                            mLlBroadcastTopic.setVisibility(View.GONE);
                            mAdapte.setEmptyView(R.layout.empty_art_broadcast, (ViewGroup) mRvBroadcastList.getParent());
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Any failure hides the strip and leaves the video grid as it is.
                        mLlBroadcastTopic.setVisibility(View.GONE);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        mLlBroadcastTopic.setVisibility(View.GONE);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                    }
                });
    }

    /**
     * Appends page `page` to artList.
     */
    private void loadMore() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "ONLINE_CLASS", null,
                listParams(), new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // No clear here: new items are added after those already in artList.
                        ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                        if (showBean != null && "P00000".equals(showBean.getCode())
                                && showBean.getData() != null && showBean.getData().getList() != null
                                && showBean.getData().getList().size() > 0) {
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // When currPage reaches totalPage, e.g. page 3 of 3, the footer
                            // switches to its no-more-data state.
                            if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty or unsuccessful page lowers page again and turns load-more
                            // off until the next successful refresh sets it once more.
                            page--;
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // page goes back so the next load-more asks for the same page again;
                        // artList is not changed.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A network failure only shows a toast, with no net-error page, so the
                        // items already loaded stay visible.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending list and topic requests. initData and loadMore both use
        // the ONLINE_CLASS tag.
        OkGoUtils.getInstance().cancel("ONLINE_CLASS");
        OkGoUtils.getInstance().cancel("ONLINE_CLASS_TOPIC");
    }
}
