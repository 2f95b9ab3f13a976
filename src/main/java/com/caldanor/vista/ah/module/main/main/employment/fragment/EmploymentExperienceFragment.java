/*
 * Shows a paged, pull-to-refresh list of employment experience posts for one type and the current
 * region, fetched as JSON and parsed with Gson into ExperienceListBean. initView sets up the
 * RecyclerView, the adapter, the click handlers and the refresh listener, then calls initData for
 * page 1. initData and showData replace the list, loadMore appends the next page, and
 * refreshDataItem re-reads one row after the details screen returns. All three requests use the
 * GET_EXPERIENCE_LIST tag, so onDestroy can cancel whichever is pending. clickPosition records
 * which row opened the details screen, so onActivityResult can update or remove that row.
 */
package com.caldanor.vista.ah.module.main.main.employment.fragment;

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

public class EmploymentExperienceFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * Lazily created shared instance returned by getInstance; initView also overwrites it with
     * whichever instance last built its view.
     */
    private static EmploymentExperienceFragment experienceNewsFragment;
    private Activity activity;
    /**
     * 1-based page number of the most recent list request; onRefresh resets it to 1 and onLoadMore
     * moves it forward by one.
     */
    private int page=1;
    /**
     * Page size sent with every request; refreshDataItem also uses it to work out which page holds
     * a given row.
     */
    private int limit = 10;
    private ExperienceNewsAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so every change is made in place and
     * followed by a notify call for the adapter to redraw.
     */
    private List<ExperienceListBean.DataBean.ListBean> showData = new ArrayList<>();
    private String type;
    private RequestManager glide;
    /**
     * Index in showData of the row that last opened the details screen; onActivityResult and
     * refreshDataItem depend on it still pointing at that row.
     */
    private int clickPosition;
    /**
     * Read from the fragment arguments in initView together with type.
     */
    private int position;
    /**
     * 点赞部分
     */
    private int cnt;
    /**
     * timer1 and timerTask, with cnt above, hold the debounce state used by collectClick; all
     * three are null or zero whenever no like change is pending.
     */
    private Timer timer1;
    private TimerTask timerTask;
    /**
     * Row index last passed on to doCollect from the debounce timer.
     */
    private int pos;

    /**
     * Double-checked lazy creation: the outer null check skips the lock once an instance exists,
     * and the inner check stops two threads from both creating one.
     */
    public static EmploymentExperienceFragment getInstance() {
        if (experienceNewsFragment == null) {
            synchronized (EmploymentExperienceFragment.class) {
                if (experienceNewsFragment == null) {
                    experienceNewsFragment = new EmploymentExperienceFragment();
                }
            }
        }
        return experienceNewsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the network callbacks can check isFinishing and skip UI work once the host
        // activity is closing.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_experience_news;
    }

    @Override
    public void initView() {
        // Makes getInstance return this instance from now on, even when the fragment was created
        // some other way.
        experienceNewsFragment = this;
        // type selects the list on the server (it ends the request path and is also sent as a
        // parameter); with no arguments, type stays null.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            position = getArguments().getInt("position");
        }
        // Glide tied to this fragment's lifecycle, shared with the adapter for loading row images.
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Utils.hideSmartFreshFooter(classicsFooter);
        adapter =  new ExperienceNewsAdapter(R.layout.fragment_experience_news_item, showData,glide);
        recyclerView.setAdapter(adapter);
        // A tap on a row opens the details screen with the row's link, id, title, author id and,
        // when present, the first cover picture for sharing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("link", TextUtil.isEmptyConvert(showData.get(position).getUrl()));
                map.put("id", showData.get(position).getId());
                map.put("title", TextUtil.isEmptyConvert(showData.get(position).getContent()));
                map.put("postUserId", showData.get(position).getUserId());
                // Cover pictures are one comma-separated string; only the first entry is used, so
                // "a.jpg,b.jpg" gives "a.jpg".
                if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                    String string = showData.get(position).getCoverPictures();
                    // The length check matters for strings made only of commas: ",".split(",")
                    // returns an empty array, and indexing [0] would throw.
                    if (string.split(",").length > 0) {
                        String sharePicUrl = string.split(",")[0];
                        map.put("sharePicUrl", sharePicUrl);
                    }
                }
                // Saved before starting the screen so the result handler knows which row to
                // refresh or remove.
                clickPosition = position;
                // 1001 is the request code; onActivityResult also checks for 1001 as a result code
                // meaning the post should be dropped.
                startAtyForResult(ExperienceDetailsActivity.class, 1001, map);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadMore moves it back on failure so
                // the next pull asks for the same page again.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and replaces the whole list through
                // initData.
                page = 1;
                initData();
                // Also broadcasts refresh_experience_tag so any receiver registered for that
                // action can reload alongside the list; it is sent only while the fragment is
                // attached.
                Intent intentRefresh = new Intent();
                intentRefresh.setAction("refresh_experience_tag");
                if(getActivity()!=null){
                    getActivity().sendBroadcast(intentRefresh);
                }
            }
        });

        /**
         * 图片点击，预览图片
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Filled per click with every cover picture of the tapped row, so the viewer can
                // page through all of them.
                List<String> list = new ArrayList<>();
                switch (view.getId()) {
                    case R.id.iv_pic_1:
                        String coverPictures = showData.get(position).getCoverPictures();
                        if(!TextUtil.isEmpty(coverPictures)){
                            String[] split = coverPictures.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        // The viewer gets the full picture list plus a start index; the first,
                        // second and third thumbnails open at 0, 1 and 2.
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class)
                                .putExtra("imgs", (Serializable) list)
                                .putExtra("position", 0));
                        break;
                    case R.id.iv_pic_2:
                        coverPictures = showData.get(position).getCoverPictures();
                        if(!TextUtil.isEmpty(coverPictures)){
                            String[] split = coverPictures.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class)
                                .putExtra("imgs", (Serializable) list)
                                .putExtra("position", 1));
                        break;
                    case R.id.iv_pic_3:
                        coverPictures = showData.get(position).getCoverPictures();
                        if(!TextUtil.isEmpty(coverPictures)){
                            String[] split = coverPictures.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class)
                                .putExtra("imgs", (Serializable) list)
                                .putExtra("position", 2));
                        break;
                    // The message icon also opens the image viewer, always starting at the first
                    // picture.
                    case R.id.iv_message:
                        coverPictures = showData.get(position).getCoverPictures();
                        if(!TextUtil.isEmpty(coverPictures)){
                            String[] split = coverPictures.split(",");
                            for (int i = 0; i < split.length; i++) {
                                list.add(split[i]);
                            }
                        }
                        startActivity(new Intent(getContext(), ShowFullImageActivity.class)
                                .putExtra("imgs", (Serializable) list)
                                .putExtra("position", 0));
                        break;
                    // Liking needs both a network connection and a logged-in user; without login
                    // the login screen opens, and without network a toast is shown instead.
                    case R.id.ll_collect:
                        if (NetUtils.isNetworkAvailable(getContext())) {
                            if (UserInfoManager.getLoginState(getContext())) {
                                collectClick(view, position);
                            } else {
                                startAty(LoginActivity.class);
                            }

                        } else {
                            ToastUtils.getInstance().toast("网络连接不可用，请稍后重试");
                        }
                        break;
                    // Behaves like a tap on the row itself: the same map is built and the same
                    // request code is used, so the result is handled the same way.
                    case R.id.ll_discuss:
                        Map<String, Object> map = new HashMap<>();
                        map.put("link", TextUtil.isEmptyConvert(showData.get(position).getUrl()));
                        map.put("id", showData.get(position).getId());
                        map.put("postUserId", showData.get(position).getUserId());
                        map.put("title", TextUtil.isEmptyConvert(showData.get(position).getContent()));
                        if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                            String string = showData.get(position).getCoverPictures();
                            if (string.split(",").length > 0) {
                                String sharePicUrl = string.split(",")[0];
                                map.put("sharePicUrl", sharePicUrl);
                            }
                        }
                        clickPosition = position;
                        startAtyForResult(ExperienceDetailsActivity.class, 1001, map);
                        break;
                    // Sharing needs a login; the dialog takes one listener per target, and only
                    // the two WeChat listeners issue a share.
                    case R.id.rl_share:
                        if (UserInfoManager.getLoginState(getContext())) {
                            ShareUtils.showShareDialog(getContext(),
                                    new ShareUtils.onShareQQListener() {
                                        @Override
                                        public void onQQ() {

                                        }
                                    }, new ShareUtils.onShareWeChatFriendListener() {
                                        @Override
                                        public void onWeChatFriend() {
                                            // Shares to a WeChat friend, using the first cover
                                            // picture as the thumbnail when one exists and the
                                            // app's share logo otherwise.
                                            if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                                                String string = showData.get(position).getCoverPictures();
                                                if (string.split(",").length > 0) {
                                                    String sharePicUrl = string.split(",")[0];
                                                    // The description is cut to the first 50 characters,
                                                    // so an 80-character post sends characters 0 to 49;
                                                    // shorter content is passed as it is.
                                                    ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", sharePicUrl, 0);
                                                } else {
                                                    ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", R.mipmap.ic_share_logo, 0);
                                                }
                                            } else {
                                                ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                        TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", R.mipmap.ic_share_logo, 0);
                                            }
                                        }
                                    }, new ShareUtils.onShareWeChatSpaceListener() {
                                        @Override
                                        public void onWeChatSpace() {
                                            // Same as the friend share above; the only difference
                                            // is the final argument to sharePageToWx, 1 here
                                            // instead of 0.
                                            if (!TextUtil.isEmpty(showData.get(position).getCoverPictures())) {
                                                String string = showData.get(position).getCoverPictures();
                                                if (string.split(",").length > 0) {
                                                    String sharePicUrl = string.split(",")[0];
                                                    ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", sharePicUrl, 1);
                                                } else {
                                                    ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                            TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", R.mipmap.ic_share_logo, 1);
                                                }
                                            } else {
                                                ShareUtils.sharePageToWx(getContext(), TextUtil.isEmptyConvert(showData.get(position).getUrl()),
                                                        TextUtil.isEmptyConvert(showData.get(position).getContent()).length() > 50 ? TextUtil.isEmptyConvert(showData.get(position).getContent()).substring(0, 50) : showData.get(position).getContent(), "工友圈", R.mipmap.ic_share_logo, 1);
                                            }
                                        }
                                    }, new ShareUtils.onShareWeiboListener() {
                                        @Override
                                        public void onWeibo() {

                                        }
                                    }
                            );
                        } else {
                            startAty(LoginActivity.class);
                        }
                        break;
                }
            }
        });
        // Loads page 1 once the adapter and listeners exist, because showData and the callbacks
        // use both.
        initData();
    }

    /**
     * Requests the current page and, on success, hands the raw JSON to showData, which replaces
     * the list.
     */
    private void initData() {
        // Load-more is switched back on first, because an earlier empty or last-page result may
        // have disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("limit",limit);
        map.put("page",page);
        map.put("type",type);
        map.put("moduleType","employ");
        // cityCode comes from the stored current region, so changing region and refreshing changes
        // which posts are returned.
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        // The tag is shared with loadMore and refreshDataItem so onDestroy can cancel all of them
        // with one call.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/employ/" + type, "GET_EXPERIENCE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Skips all UI updates if the activity is closing; the refresh indicator is then
                // left as it is.
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                showData(result);
            }
        }, new OkGoUtils.onErrorResult() {
            // On a server error or a network failure only the spinner is stopped, and the list
            // shown before stays in place.
            @Override
            public void onError(String message) {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // After a token error the same request is sent again from scratch.
                initData();
            }
        });
    }

    /**
     * Fetches the page already advanced by onLoadMore and appends its rows to the end of showData.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit",limit);
        map.put("page",page);
        map.put("type",type);
        map.put("moduleType","employ");
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/employ/" + type, "GET_EXPERIENCE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                ExperienceListBean workerSpaceListBean = new Gson().fromJson(result, ExperienceListBean.class);
                // Only a response whose code equals P00000 is used; any other code, or a null
                // parse, ends paging.
                if (workerSpaceListBean != null && "P00000".equals(workerSpaceListBean.getCode())) {
                    if (workerSpaceListBean != null && workerSpaceListBean.getData().getList() != null && workerSpaceListBean.getData().getList().size() > 0) {
                        showData.addAll(workerSpaceListBean.getData().getList());
                        adapter.notifyDataSetChanged();
                        // When the page just loaded is the last one reported by the server, the
                        // footer switches to its no-more-data state; for example, currPage 3 of
                        // totalPage 3.
                        if(workerSpaceListBean.getData().getTotalPage()==workerSpaceListBean.getData().getCurrPage()){
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page also ends paging, by stopping the footer animation and
                        // disabling further load-more.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                // Steps page back so a later pull requests the page that failed instead of
                // skipping it.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // After a token error the list is reloaded from page 1, which replaces everything
                // appended so far.
                page = 1;
                initData();
            }
        });
    }


        /**
         * Replaces the list with the parsed first page and sets the load-more state to match; it
         * is called only from initData's success path.
         */
        private void showData(String result) {
            // Cleared before parsing, so an error response still leaves the list empty rather than
            // showing old rows.
            showData.clear();
            ExperienceListBean workerSpaceListBean = new Gson().fromJson(result, ExperienceListBean.class);
            if (workerSpaceListBean != null && "P00000".equals(workerSpaceListBean.getCode())) {
                if (workerSpaceListBean != null && workerSpaceListBean.getData().getList() != null && workerSpaceListBean.getData().getList().size() > 0) {
                    showData.addAll(workerSpaceListBean.getData().getList());
                    adapter.notifyDataSetChanged();
                    // A single page of results (for example totalPage 1 and currPage 1) turns
                    // load-more off completely rather than showing a no-more footer.
                    if (workerSpaceListBean.getData().getTotalPage() == workerSpaceListBean.getData().getCurrPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    }else {
                        // Otherwise the footer's no-more flag is reset, in case a previous
                        // load-more had set it.
                        smartRefresh.setNoMoreData(false);
                    }
                }else {
                    // An empty list shows the empty-state layout in the main page area and stops
                    // further paging.
                    showPageLayout(R.id.main_page, 0, R.drawable.icon_empty_tips, "暂无帖子", null);
                    smartRefresh.setEnableLoadMore(false);
                }
            }else {
                showPageLayout(R.id.main_page, 0, R.drawable.icon_empty_tips, "暂无帖子", null);
                smartRefresh.setEnableLoadMore(false);
            }
            // Ends the refresh animation on every path, including error codes and empty lists.
            smartRefresh.finishRefresh();
        }

        private void doCollect () {
        }

        /**
         * Switches the row's like state and icon at once, then waits about a second of quiet
         * before calling doCollect, and only if the final state differs from the row's default.
         * Taps in that window restart the wait, so tapping twice quickly returns to the default
         * state and triggers nothing.
         */
        private void collectClick (View view,int position){
            // The praise status is 0 or 1; the tapped view's collect icon and the stored status
            // are flipped together so the row redraws in the same state.
            if (showData.get(position).getPraiseStatus() == 0) {
                ((ImageView) view.findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_list_collected);
                showData.get(position).setPraiseStatus(1);
            } else {
                ((ImageView) view.findViewById(R.id.iv_collect)).setImageResource(R.drawable.icon_collect);
                showData.get(position).setPraiseStatus(0);
            }
            // Starts a fresh timer only when none is pending; its first tick runs at once and each
            // later tick runs 1000 ms after the previous one.
            if (timer1 == null && timerTask == null && cnt == 0) {
                cnt = 0;
                timer1 = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick is moved onto the main thread, so cnt and the timer fields are
                        // read and written on that thread.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cnt++;
                                // The first tick, at 0 ms, sets cnt to 1; the second, at about
                                // 1000 ms, reaches 2, stops the timer and clears the fields so the
                                // next tap starts a new one.
                                if (cnt >= 2) {
                                    cnt = 0;
                                    timerTask.cancel();
                                    timer1.cancel();
                                    timer1 = null;
                                    timerTask = null;
                                    // Compares the final state against the row's default, so a
                                    // like followed by an unlike within the window is not sent.
                                    if (showData.get(position).getDefaultFavor() != showData.get(position).getPraiseStatus()) {
                                        pos = position;
                                        doCollect();
                                    }
                                }
                            }
                        });
                    }
                };
                timer1.schedule(timerTask, 0L, 1000L);
            } else {
                // A tap while a timer is pending cancels it and schedules a new one, which
                // restarts the one-second wait from this tap.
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
                                if (cnt >= 2) {
                                    cnt = 0;
                                    timerTask.cancel();
                                    timer1.cancel();
                                    timer1 = null;
                                    timerTask = null;
                                    // Uses the position captured for this tap, so only the row
                                    // tapped last is checked once the wait ends.
                                    if (showData.get(position).getDefaultFavor() != showData.get(position).getPraiseStatus()) {
                                        pos = position;
                                        doCollect();
                                    }
                                }
                            }
                        });
                    }
                };
                timer1.schedule(timerTask, 0L, 1000L);
            }
        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // A changed post re-reads just that row from the server instead of reloading the whole
            // list.
            if (resultCode == ExperienceDetailsActivity.RESULT_POST_CHANGED) {
                refreshDataItem();
            }else if(resultCode==1001){
                // A result code of 1001 removes the row locally without asking the server again.
                showData.remove(clickPosition);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Re-reads one item after the details screen reports a change. The list is fetched with
         * the page holding the clicked row and the limit, and only that row is replaced in place.
         */
        private void refreshDataItem () {
            // Load-more is enabled again here before the single-row request is sent.
            smartRefresh.setEnableLoadMore(true);
            Map<String, Object> map = new HashMap<>();
            map.put("limit", limit);
            // The page holding the row is found by integer division: with limit 10, row 23 is on
            // page 23 / 10 + 1 = 3.
            map.put("page", clickPosition / limit + 1);
            map.put("type", type);
            map.put("moduleType","employ");
            map.put("cityCode", UserInfoManager.getCurrentRegionCode(getContext()));
            OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/share/list/employ/" + type, "GET_EXPERIENCE_LIST", null, map, new OkGoUtils.onLoadingPage() {
                @Override
                public void onLoading() {

                }
            }, new OkGoUtils.onSuccessResult() {
                @Override
                public void onSuccess(String result) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    ExperienceListBean workerSpaceListBean = new Gson().fromJson(result, ExperienceListBean.class);
                    if (workerSpaceListBean != null && "P00000".equals(workerSpaceListBean.getCode())) {
                        // The row's offset within that page is clickPosition % 10, so row 23
                        // becomes index 3; the size check stops an out-of-range read when the page
                        // came back shorter.
                        if (workerSpaceListBean != null && workerSpaceListBean.getData().getList() != null && workerSpaceListBean.getData().getList().size() > 0 && workerSpaceListBean.getData().getList().size()>(clickPosition%10)) {
                            ExperienceListBean.DataBean.ListBean listBean = workerSpaceListBean.getData().getList().get(clickPosition%10);
                            // The old item is removed and the new one inserted at the same index,
                            // so only that row is redrawn and the scroll position stays where it
                            // was.
                            showData.remove(clickPosition);
                            showData.add(clickPosition, listBean);
                            adapter.notifyItemChanged(clickPosition);
                        }
                    }
                }
            }, new OkGoUtils.onErrorResult() {
                @Override
                public void onError(String message) {

                }
            }, new OkGoUtils.onErrorNetResult() {
                @Override
                public void onErrorNet() {

                }
            }, new OkGoUtils.onErrorTokenResult() {
                @Override
                public void onErrorToken() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // After a token error the same single-row refresh is requested again.
                    refreshDataItem();
                }
            });
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list, load-more or single-row request by their shared tag, so no
        // callback runs after the fragment is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EXPERIENCE_LIST");
    }
}
