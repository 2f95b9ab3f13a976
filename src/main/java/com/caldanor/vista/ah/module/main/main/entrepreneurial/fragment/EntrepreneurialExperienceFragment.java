/*
 * Shows a paged, pull-to-refresh list of shared posts, fetched from one list endpoint using the
 * "type" argument and the user's current region code. initView wires the RecyclerView, adapter and
 * SmartRefreshLayout, then loads page 1 through initData. Pull-down resets the page and replaces
 * the list via showData(), while pull-up raises the page and appends through loadMore. The
 * showData list backs the adapter; onActivityResult removes or reloads the row at clickPosition,
 * which is recorded whenever a detail screen is opened. Favorite clicks update the row at once and
 * are debounced by a Timer before doCollect, and all three requests share one tag so onDestroy
 * cancels them together.
 */
package com.caldanor.vista.ah.module.main.main.entrepreneurial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.ShareUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.ShowFullImageActivity;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.employment.activity.ExperienceDetailsActivity;
import com.caldanor.vista.ah.module.main.main.employment.adapter.ExperienceNewsAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.ExperienceListBean;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页-创业-分享内容
 */
public class EntrepreneurialExperienceFragment extends BaseFragment {
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * One-based page number sent with each list request. onLoadMore raises it before loadMore
     * runs, loadMore's error callbacks lower it again, and pull-to-refresh and loadMore's token
     * error set it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent as "limit". refreshDataItem also divides clickPosition by it to find which
     * server page holds a row.
     */
    private int limit = 10;

    private ExperienceNewsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call for the RecyclerView to redraw.
     */
    private List<ExperienceListBean.DataBean.ListBean> showData = new ArrayList<>();
    private RequestManager glide;
    /**
     * Written by the favorite debounce just before doCollect runs, holding the row index whose
     * state is being submitted.
     */
    private int pos;
    /**
     * Index of the row whose detail screen was last opened. onActivityResult and refreshDataItem
     * act on this index when that screen returns.
     */
    private int clickPosition;
    private String type;
    private int position;
    /**
     * Kept from onAttach so the network callbacks can check isFinishing() and drop responses that
     * arrive after the host activity starts closing.
     */
    private Activity activity;
    /**
     * Shared instance returned by getInstance. initView also overwrites it with whichever instance
     * last built its views.
     */
    private static EntrepreneurialExperienceFragment experienceNewsFragment = null;

    /**
     * Creates the shared instance on first call, checking it again inside the class lock so two
     * threads racing past the outer null check still create only one.
     */
    public static EntrepreneurialExperienceFragment getInstance() {
        if (experienceNewsFragment == null) {
            synchronized (EntrepreneurialExperienceFragment.class) {
                if (experienceNewsFragment == null) {
                    experienceNewsFragment = new EntrepreneurialExperienceFragment();
                }
            }
        }
        return experienceNewsFragment;
    }

    /**
     * Uses the Activity overload of onAttach to store the host for the finishing checks in the
     * request callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_experience_news;
    }

    @Override
    public void initView() {
        // Makes getInstance return this instance even when it was created some other way, for
        // example by the system restoring it.
        experienceNewsFragment = this;

        // Without arguments, type and position keep their defaults (null and 0), and type is still
        // sent as a query value and appended to the request path.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            position = getArguments().getInt("position");
        }

        // The Glide request manager is bound to this fragment and passed to the adapter, so image
        // loads follow the fragment's lifecycle.
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Utils.hideSmartFreshFooter(classicsFooter);
        adapter = new ExperienceNewsAdapter(R.layout.fragment_experience_news_item, showData, glide);
        recyclerView.setAdapter(adapter);

        // Opens the detail screen for a result with request code 1001, passing the post's link,
        // id, content as title, author id and, when present, the first cover picture as the share
        // picture.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("link", TextUtil.isEmptyConvert(showData.get(position).getUrl()));
                map.put("id", showData.get(position).getId());
                map.put("title", TextUtil.isEmptyConvert(showData.get(position).getContent()));
                map.put("postUserId", showData.get(position).getUserId());
                // Cover pictures are one comma-separated string. For "a.jpg,b.jpg" the share
                // picture is "a.jpg". A string made only of commas, such as ",", splits to an
                // empty array, so no share picture is added.
                if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                    String coverPictures = showData.get(position).getCoverPictures();
                    if (coverPictures.split(",").length > 0) {
                        String sharePicUrl = coverPictures.split(",")[0];
                        map.put("sharePicUrl", sharePicUrl);
                    }
                }
                // Recorded before the screen opens, so onActivityResult knows which row the
                // returned result belongs to.
                clickPosition = position;
                startAtyForResult(ExperienceDetailsActivity.class, 1001, map);

            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. If the request fails, page is
                // rolled back.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset first because initData sends the current page value and
                // showData() replaces the whole list with that page's results.
                page = 1;
                initData();

                // Also sends a "refresh_experience_tag" broadcast so other receivers can refresh
                // along with this list. It is skipped when the fragment is no longer attached to
                // an activity.
                Intent intentRefresh = new Intent();
                intentRefresh.setAction("refresh_experience_tag");
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intentRefresh);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Filled with the row's cover picture URLs for the image viewer. It stays empty
                // when the row has no cover pictures, and the viewer is still opened.
                List<String> list = new ArrayList<>();
                switch (view.getId()) {
                    // iv_message and iv_pic_1 open the viewer at index 0, iv_pic_2 at index 1 and
                    // iv_pic_3 at index 2. All of them pass the same full list of pictures.
                    case R.id.iv_message:
                        String coverPictures = showData.get(position).getCoverPictures();
                        if (!TextUtil.isEmpty(coverPictures)) {
                            String[] split = coverPictures.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        // The cast compiles because ArrayList implements Serializable, which lets
                        // the list travel as a single intent extra.
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class).putExtra("imgs", (Serializable) list).putExtra("position", 0));
                        break;
                    case R.id.iv_pic_1:
                        String coverPictures1 = showData.get(position).getCoverPictures();
                        if (!TextUtil.isEmpty(coverPictures1)) {
                            String[] split = coverPictures1.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class).putExtra("imgs", (Serializable) list).putExtra("position", 0));
                        break;
                    case R.id.iv_pic_2:
                        String coverPictures2 = showData.get(position).getCoverPictures();
                        if (!TextUtil.isEmpty(coverPictures2)) {
                            String[] split = coverPictures2.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class).putExtra("imgs", (Serializable) list).putExtra("position", 1));
                        break;
                    case R.id.iv_pic_3:

                        String coverPictures3 = showData.get(position).getCoverPictures();
                        if (!TextUtil.isEmpty(coverPictures3)) {
                            String[] split = coverPictures3.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class).putExtra("imgs", (Serializable) list).putExtra("position", 2));
                        break;
                    // Toggling a favorite first checks for a network connection, which shows a
                    // toast if it is missing, and then for login, which opens the login screen if
                    // the user is signed out.
                    case R.id.ll_collect:
                        if (NetUtils.isNetworkAvailable(getContext())){
                            if (UserInfoManager.getLoginState(getContext())) {
                                collectClick(view, position);
                            } else {
                                startAty(LoginActivity.class);
                            }
                        }else {
                            ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                        }
                        break;
                    // The comment button opens the same detail screen, with the same extras and
                    // request code, as tapping the row itself.
                    case R.id.ll_discuss:
                        Map<String, Object> map = new HashMap<>();
                        map.put("link", TextUtil.isEmptyConvert(showData.get(position).getUrl()));
                        map.put("id", showData.get(position).getId());
                        map.put("postUserId", showData.get(position).getUserId());
                        map.put("title", TextUtil.isEmptyConvert(showData.get(position).getContent()));
                        if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                            String coverPictures5 = showData.get(position).getCoverPictures();
                            if (coverPictures5.split(",").length > 0) {
                                String sharePicUrl = coverPictures5.split(",")[0];
                                map.put("sharePicUrl", sharePicUrl);
                            }
                        }
                        clickPosition = position;
                        startAtyForResult(ExperienceDetailsActivity.class, 1001, map);
                        break;
                    // Sharing needs a logged-in user. Only the two page-share callbacks do
                    // anything; the other two callbacks are empty.
                    case R.id.rl_share:
                        if (UserInfoManager.getLoginState(getContext())) {
                            ShareUtils.showShareDialog(getContext(), new ShareUtils.onShareQQListener() {
                                @Override
                                public void onQQ() {

                                }
                            }, new ShareUtils.onShareWeChatFriendListener() {
                                // Shares the post link with the content cut to at most 50
                                // characters. An 80-character post sends only its first 50. The
                                // first cover picture is used when there is one, and the bundled
                                // share logo otherwise.
                                @Override
                                public void onWeChatFriend() {
                                    if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                                        String coverPictures4 = showData.get(position).getCoverPictures();
                                        if (coverPictures4.split(",").length > 0) {
                                            String sharePicUrl = coverPictures4.split(",")[0];
                                            ShareUtils.sharePageToWx(getContext(),
                                                    TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                    TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", sharePicUrl, 0);
                                        } else {
                                            ShareUtils.sharePageToWx(getContext(),
                                                    TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                    TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", R.mipmap.ic_share_logo, 0);
                                        }
                                    } else {
                                        ShareUtils.sharePageToWx(getContext(),
                                                TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                        TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", R.mipmap.ic_share_logo, 0);
                                    }
                                }
                            }, new ShareUtils.onShareWeChatSpaceListener() {
                                // Same as the callback above, except that every call passes 1 as
                                // the last argument instead of 0.
                                @Override
                                public void onWeChatSpace() {
                                    if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                                        String coverPictures4 = showData.get(position).getCoverPictures();
                                        if (coverPictures4.split(",").length > 0) {
                                            String sharePicUrl = coverPictures4.split(",")[0];
                                            ShareUtils.sharePageToWx(getContext(),
                                                    TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                    TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", sharePicUrl, 1);
                                        } else {
                                            ShareUtils.sharePageToWx(getContext(),
                                                    TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                    TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", R.mipmap.ic_share_logo, 1);
                                        }
                                    } else {
                                        ShareUtils.sharePageToWx(getContext(),
                                                TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) :
                                                        TextUtil.isEmptyConvert(showData.get(position).getContent()), "工友圈", R.mipmap.ic_share_logo, 1);
                                    }
                                }
                            }, new ShareUtils.onShareWeiboListener() {
                                @Override
                                public void onWeibo() {

                                }
                            });
                        } else {
                            startAty(LoginActivity.class);
                        }

                        break;
                }
            }
        });

        initData();
    }

    /**
     * 获取分享列表数据
     */
    private void initData() {
        // Load-more is turned back on here because an earlier response (last page or empty result)
        // may have turned it off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));

        // Every request in this class uses the "GET_EXPERIENCE_LIST" tag, which onDestroy cancels
        // in a single call.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/entre/" + type,
                "GET_EXPERIENCE_LIST",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Stops list updates once the host activity is finishing, because its
                        // views may already be going away.
                        if (activity.isFinishing()){
                            return;
                        }
                        showData(json);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // On failure only the refresh animation is stopped; the rows already shown
                        // and the page value stay as they were.
                        smartRefresh.finishRefresh();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        smartRefresh.finishRefresh();
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // After a token error, the same request is sent again with the current
                        // page value.
                        if (activity.isFinishing()){
                            return;
                        }
                        initData();
                    }
                }
        );
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Unlike initData, this does not re-enable load-more. It sends the page value that
        // onLoadMore has already raised.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("type", type);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/entre/" + type,
                "GET_EXPERIENCE_LIST",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()){
                            return;
                        }
                        ExperienceListBean experienceListBean = new Gson().fromJson(json, ExperienceListBean.class);
                        // Rows are appended only when the response parsed, the code matches the
                        // expected success value, and the list is non-empty. Any other outcome
                        // goes to the else branch.
                        if (experienceListBean != null && "P00000".equals(experienceListBean.getCode()) && experienceListBean.getData().getList() != null && experienceListBean.getData().getList().size() > 0) {
                            showData.addAll(experienceListBean.getData().getList());
                            adapter.notifyDataSetChanged();
                            // A page counts as the last one when totalPage equals currPage. With
                            // totalPage 3 and currPage 3, the footer shows no-more-data. With
                            // currPage 2, it just finishes and stays able to load more.
                            if (experienceListBean.getData().getTotalPage() == experienceListBean.getData().getCurrPage()) {//已是最后一页
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty or unsuccessful page stops the footer and disables
                            // load-more. The raised page value is kept here, unlike on the error
                            // callbacks.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()){
                            return;
                        }
                        // After a token error the list restarts from page 1 through initData,
                        // which clears and replaces the rows on success.
                        page = 1;
                        initData();
                    }
                }
        );
    }

    /**
     * 显示数据
     */
    private void showData(String json) {
        // The list is cleared before the response is checked, so any reply replaces everything the
        // list held before.
        showData.clear();
        ExperienceListBean workerSpaceListBean = new Gson().fromJson(json, ExperienceListBean.class);
        if (workerSpaceListBean != null && "P00000".equals(workerSpaceListBean.getCode()) && workerSpaceListBean.getData().getList() != null && workerSpaceListBean.getData().getList().size() > 0) {
            showData.addAll(workerSpaceListBean.getData().getList());
            adapter.notifyDataSetChanged();
            // If the first page is also the last, load-more is disabled. Otherwise
            // setNoMoreData(false) clears any no-more-data state left by an earlier load-more.
            if (workerSpaceListBean.getData().getTotalPage() == workerSpaceListBean.getData().getCurrPage()) {//已是最后一页
                smartRefresh.setEnableLoadMore(false);
            } else {
                smartRefresh.setNoMoreData(false);
            }
        } else {
            // The empty-state page is shown through BaseFragment's showPageLayout, and further
            // paging is disabled.
            showPageLayout(R.id.main_page, 0, R.drawable.icon_empty_tips, "暂无帖子", null);
            smartRefresh.setEnableLoadMore(false);
        }
        // Runs for both outcomes so the pull-to-refresh header always closes once a response has
        // been handled.
        smartRefresh.finishRefresh();
    }

    /**
     * Tick counter for the favorite debounce. timerTask and timer1 hold the running debounce, and
     * all three are null or 0 when no debounce is pending.
     */
    private int cnt;
    private TimerTask timerTask;
    private Timer timer1;

    /**
     * Flips the row's praiseStatus between 0 and 1 and swaps the icon at once. Any value other
     * than 0 counts as set and becomes 0.
     */
    private void collectClick(View view, int position) {
        if (showData.get(position).getPraiseStatus() == 0) {//如果是0
            ImageView iv_collect = view.findViewById(R.id.iv_collect);
            iv_collect.setImageResource(R.drawable.icon_list_collected);
            showData.get(position).setPraiseStatus(1);
        } else {
            ImageView iv_collect = view.findViewById(R.id.iv_collect);
            iv_collect.setImageResource(R.drawable.icon_collect);
            showData.get(position).setPraiseStatus(0);
        }

        // Both branches start a timer that fires immediately and then every 1000 ms. The first
        // tick brings cnt to 1, and the next one, about a second later, reaches 2 and ends the
        // debounce. The else branch cancels the running timer first, so each new click restarts
        // the one-second wait.
        if (timer1 == null && timerTask == null && cnt == 0) {//第一次点击
            cnt = 0;
            timer1 = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on a Timer thread. Each tick is moved to the UI thread, so cnt,
                    // the list and the timer fields are only changed there.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cnt++;
                            if (cnt >= 2) {//停止点击约一秒后再提交
                                cnt = 0;
                                timerTask.cancel();
                                timer1.cancel();
                                timer1 = null;
                                timerTask = null;
                                // A change is submitted only if the final state differs from
                                // getDefaultFavor. With a default of 0, two quick clicks go 0→1→0,
                                // and nothing is sent.
                                if (showData.get(position).getDefaultFavor() != showData.get(position).getPraiseStatus()) {//不相同时
                                    pos = position;
                                    doCollect();
                                }
                            }
                        }
                    });
                }
            };
            timer1.schedule(timerTask, 0, 1000);
        } else {//多次点击
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer1 != null) {
                timer1.cancel();
            }
            timer1 = null;
            timerTask = null;
            cnt = 0;
            timer1 = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cnt++;
                            if (cnt >= 2) {//停止点击约一秒后再提交
                                cnt = 0;
                                timerTask.cancel();
                                timer1.cancel();
                                timer1 = null;
                                timerTask = null;
                                if (showData.get(position).getDefaultFavor() != showData.get(position).getPraiseStatus()) {//不相同时
                                    pos = position;
                                    doCollect();
                                }
                            }
                        }
                    });
                }
            };
            timer1.schedule(timerTask, 0, 1000);
        }
    }

    private void doCollect() {
    }

    /**
     * RESULT_POST_CHANGED reloads the clicked row from the server, while result code 1001 removes
     * that row from the list. Other result codes leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ExperienceDetailsActivity.RESULT_POST_CHANGED) {
            refreshDataItem();
        } else if (resultCode == 1001) {
            showData.remove(clickPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshDataItem() {
        // Reloads the page that contains the clicked row and replaces just that row.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        // 重新请求被点击条目所在的那一页
        map.put("page", clickPosition / limit + 1);
        map.put("type", type);
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/entre/" + type,
                "GET_EXPERIENCE_LIST",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing()){
                            return;
                        }
                        ExperienceListBean experienceListBean = new Gson().fromJson(json, ExperienceListBean.class);
                        // The row's offset within that page is clickPosition % 10. For
                        // clickPosition 23 that is 3, so the page must hold at least 4 items
                        // before the row is replaced.
                        if (experienceListBean != null && "P00000".equals(experienceListBean.getCode()) && experienceListBean.getData().getList() != null && experienceListBean.getData().getList().size() > 0 && experienceListBean.getData().getList().size() > clickPosition % 10) {
                            ExperienceListBean.DataBean.ListBean listBean = experienceListBean.getData().getList().get(clickPosition % 10);
                            // Removing and then inserting at the same index replaces the row in
                            // place, so notifyItemChanged redraws only that one row.
                            showData.remove(clickPosition);
                            showData.add(clickPosition, listBean);
                            adapter.notifyItemChanged(clickPosition);
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    // If the reload fails, the row keeps the data it had before the detail screen
                    // opened.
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
                        if (activity.isFinishing()){
                            return;
                        }
                        // After a token error, the same row reload is sent again.
                        refreshDataItem();
                    }
                }
        );
    }

    /**
     * Because initData, loadMore and refreshDataItem all use the same tag, the single cancel call
     * below covers every request this screen has in flight.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消该界面请求的网络
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EXPERIENCE_LIST");
    }

}
