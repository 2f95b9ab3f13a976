/*
 * Shows a paged, pull-to-refresh list of information items and plays each item's audio through one
 * shared MediaPlayerUtils. lazyLoad starts the first refresh and installs the refresh listener,
 * which resets page to 1 and calls initData, whose success goes to showData to replace the list;
 * scrolling to the end increments page and calls LoadMore, which appends rows or rolls page back
 * on failure. The audio callback, item click and stop() share showData, post, applicationId and
 * thisPosition to keep each row's statusPlay (0 stopped, 1 playing, 2 paused) in step with the
 * player. Tapping an item opens WebLinkActivity for a result, and onActivityResult then raises
 * that row's visit count in place. In the 动态 tab the adapter shows a header row, so adapter
 * positions are reduced by one before indexing showData.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ACacheUtils;
import com.caldanor.vista.ah.core.util.NetUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LazyBaseFragment drives the lifecycle here: initLayout supplies the layout, initView wires the
 * adapter and listeners, and lazyLoad starts loading once.
 */
public class MainPolicyNewsFragmentGG extends LazyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Kept from onAttach so every network callback can drop its result once the hosting activity
     * isFinishing.
     */
    private Activity activity;
    private MainNewsAdapter mainNewsAdapter;
    private String type;
    private String name;
    /**
     * Index in showData of the row whose audio was last tapped; stop() and item clicks mark this
     * row paused, and it starts at 0 before any tap.
     */
    private int post;
    private ProgressDialog dialog;
    /**
     * Last parsed list response; showData and LoadMore both overwrite it.
     */
    private MainInformationListBean newsInformationBean;
    /**
     * Fragment index from the arguments; only index 0 caches its first-page JSON under
     * mainFirstFragmentJson and clears it on retry.
     */
    private int position;
    /**
     * Page size sent as limit with every list request; page is 1-based, reset to 1 on refresh and
     * raised before each LoadMore.
     */
    private final int limit = 10;
    private int page = 1;
    private RequestManager glide;
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();

    /**
     * Set on item click and read in onActivityResult to find the row and view whose read count to
     * update.
     */
    private int clickPosition;
    private View clickView;


    /**
     * Matched in onActivityResult to recognise the return from the detail page.
     */
    private int REQUEST_CODE = 1001;//打开动态详情返回的requestCode

    public MainPolicyNewsFragmentGG() {
    }

    /**
     * One player shared by all rows, created in initView; starting another row first stops the
     * current one.
     */
    MediaPlayerUtils mMediaPlayerUtils;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.stop();
                mMediaPlayerUtils = null;
            }
        }
    }

    /**
     * Pauses rather than stops and marks row post as 2, so a later tap on that row takes the
     * resume branch instead of restarting.
     */
    public void stop() {
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.pause();
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {

        // type is appended to the list request path and decides paging, name decides the header
        // row, and position decides caching.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
            position = getArguments().getInt("position");
            name = getArguments().getString("name");
        }
        glide = Glide.with(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMediaPlayerUtils = new MediaPlayerUtils();

        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide, new MainNewsAdapter.OnAudioListener() {
            @Override
            public void onAudio(int adapterPosition) {
                // For example, in the 动态 tab adapter position 3 maps to showData index 2.
                final int pos = "动态".equals(name) ? adapterPosition - 1 : adapterPosition; // the 动态 list has a header row
                post = pos;
                // The listener is replaced on every tap and captures this tap's pos, so completion
                // resets the row most recently tapped to stopped.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完毕  将状态改成0
                        showData.get(pos).setStatusPlay(0);
                        mainNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }

                    @Override
                    public void onSeekBarProgress(int position) {

                    }
                });

                // Tapping the row that was last started toggles it: playing goes to paused (2),
                // paused resumes (1), and a finished row (0) restarts from its voice URI.
                if (showData.get(pos).getId().equals(applicationId)) {//如果点击的是上一次点击的item

                    if (mMediaPlayerUtils.isPlaying()) {//如果正在播放 则暂停
                        mMediaPlayerUtils.pause();
                        showData.get(pos).setStatusPlay(2);
                        mainNewsAdapter.notifyDataSetChanged();

                    } else {
                        if (showData.get(pos).getStatusPlay() == 0) {//如果是停止状态 则重新开启
                            applicationId = showData.get(pos).getId();
                            thisPosition = pos;
                            mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                            mMediaPlayerUtils.start();
                            showData.get(pos).setStatusPlay(1);
                            mainNewsAdapter.notifyDataSetChanged();
                        } else {//否则暂停后在播放
                            mMediaPlayerUtils.resume();
                            showData.get(pos).setStatusPlay(1);
                            mainNewsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A different row was tapped: stop the previous track and reset its row,
                    // guarded by size because a refresh may have shortened the list since
                    // thisPosition was set.
                    if (applicationId != null) {
                        mMediaPlayerUtils.stop();
                        if (thisPosition < showData.size())
                            showData.get(thisPosition).setStatusPlay(0);
                        mainNewsAdapter.notifyDataSetChanged();
                    }
                    // Record the new row as current so the next tap on it toggles instead of
                    // restarting.
                    applicationId = showData.get(pos).getId();
                    thisPosition = pos;
                    mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                    mMediaPlayerUtils.start();
                    showData.get(pos).setStatusPlay(1);
                    mainNewsAdapter.notifyDataSetChanged();
                }
            }
        });
        // For the 动态 tab, setTwoViewHeader(true) adds the header row that the position shifts
        // elsewhere in this class account for.
        if ("动态".equals(name)) {
            ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas = new ArrayList<>();
            MainBannerBean.DataBean.RegionBannnerListBean bannnerListBean = new MainBannerBean.DataBean.RegionBannnerListBean();
            bannnerListBean.setBannerLink("");
            bannerDatas.add(bannnerListBean);
            mainNewsAdapter.setTwoViewHeader(true);
        }
        mainNewsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mainNewsAdapter);

        // Paging only triggers once the list overflows the screen, and overscroll is turned off so
        // drags only refresh or load more.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // hotNews starts without load-more; for other types showData later turns it on or off from
        // the page counts.
        if ("hotNews".equals(type)) {
            smartRefresh.setEnableLoadMore(false);
        } else {
            smartRefresh.setEnableLoadMore(true);
        }

        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Map<String, Object> map = new HashMap<>();

                // Any audio is paused before leaving for the detail page, and row post is shown as
                // paused.
                mMediaPlayerUtils.pause();
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
                MainInformationListBean.DataPageBean.ListBean itemBean;
                String linkUrl;
                // Shift for the header row, as in the audio callback; clickPosition keeps the
                // shifted index for onActivityResult.
                if ("动态".equals(name)) {
                    itemBean = showData.get(position - 1);
                    clickPosition = position - 1;
                } else {
                    itemBean = showData.get(position);
                    clickPosition = position;
                }
                linkUrl = itemBean.getUrl();
                map.put("link", linkUrl);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", itemBean.getId());
                map.put("itemTitle", itemBean.getTitle());//传资讯标题
                map.put("type", "home");
                map.put("bigType", "news");
                // coverPictures is a comma-separated list and only its first entry is passed on;
                // for "a.jpg,b.jpg" picUrl becomes "a.jpg".
                String coverPictures = itemBean.getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                // Started for a result so onActivityResult can update the read count when the
                // detail page closes.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);

                // The tapped row view is kept so onActivityResult can set its text directly
                // without a rebind.
                clickView = view;
            }
        });

        // Retry from the error row: fragment 0 overwrites its cached first-page JSON, then a
        // progress dialog is shown that initData's callbacks dismiss.
        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (MainPolicyNewsFragmentGG.this.position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", "");
                }
                if (dialog == null)
                    dialog = new ProgressDialog(getContext());
                dialog.show(getContext(), "", true, null);
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; LoadMore lowers it again on failure so
                // the next attempt asks for the same page.
                page++;
                LoadMore();
            }
        });
    }

    /**
     * Guards lazyLoad so the automatic refresh and the refresh listener are set up only on the
     * first call.
     */
    private boolean isFirst = true;

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // A pull always asks for page 1, and showData replaces the list rather than
                    // appending.
                    page = 1;
                    initData();
                }
            });
        }


    }

    /**
     * 检查当前网络状态
     *
     * @param mContext 上下文
     * @return boolean
     */
    private static boolean checkNetWorkState(Context mContext, OkGoUtils.onErrorNetResult onErrorNet) {
        // When offline, the optional callback is told and false is returned so the caller sends no
        // request.
        boolean isNetworkAvailable = NetUtils.isNetworkAvailable(mContext);
        if (!isNetworkAvailable) {
            if (onErrorNet != null) {
                onErrorNet.onErrorNet();
            }
            return false;
        }

        return true;
    }

    /**
     * Get 请求
     *
     * @param url        请求地址
     * @param tag        请求tag   ---必传
     * @param mapOrJSONS 请求携带的数据  可以为json可以为map
     * @param onError    错误回调
     */
    public void GetFile(final String url, String tag, String jsonTag, Map<String, Object> mapOrJSONS,
                        final OkGoUtils.onErrorNetResult onError, int position) {

        // Without a network the request is skipped and only onError's onErrorNet is called.
        if (!checkNetWorkState(getContext(), onError)) {
            return;
        }
        GetRequest<File> get = OkGo.get(url);
        get.tag(tag);
        HttpHeaders headers = new HttpHeaders();
        // A logged-in user sends the user token and identity headers; otherwise the visit token is
        // sent and the identity headers are empty.
        if (UserInfoManager.getLoginState(getContext())) {
            headers.put("Authorization", UserInfoManager.getUserToken(getContext()));
            headers.put("userId", UserInfoManager.getUserId(getContext()));//用户id
            headers.put("organId", UserInfoManager.getOrginId(getContext()));//集团id
            headers.put("role", UserInfoManager.getRoles(getContext()));//角色
            headers.put("cantCode", UserInfoManager.getCantCode(getContext()));
            get.headers(headers);
        } else {
            headers.put("Authorization", UserInfoManager.getVisitToken(getContext()));
            headers.put("userId", "");//用户id
            headers.put("organId", "");//集团id
            headers.put("role", "");//角色
            headers.put("cantCode", "");
            get.headers(headers);
        }
        // With a jsonTag the whole map is sent as JSON in one parameter named jsonTag; without one
        // each entry becomes its own parameter as a string.
        if (mapOrJSONS != null) {
            //通过判断JsonTag的值判断是否传递json
            if (jsonTag != null) {
                //将Map转换为String Json
                String mapToJson = Utils.mapToJson(mapOrJSONS);
                get.params(jsonTag, mapToJson);
            } else {

                for (Map.Entry<String, Object> entry : mapOrJSONS.entrySet()) {
                    get.params(entry.getKey(), String.valueOf(entry.getValue()));//Add到 Parmams
                }
            }
        }

        // On download the file is played at once and the row at position, which indexes showData
        // directly, is marked playing and made current.
        get.execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                try {
                    thisPosition = position;
                    mMediaPlayerUtils.setFilePlay(response.body());
                    mMediaPlayerUtils.start();
                    showData.get(position).setStatusPlay(1);
                    new FileInputStream(response.body());

                    mainNewsAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Id of the item whose audio was last started, null until the first play; thisPosition is its
     * index in showData.
     */
    private String applicationId;
    private int thisPosition = 0;

    /**
     * Loads banners for the adapter; moduleCode is sent only when name is not 政策, and the region
     * code is always sent.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        if (!"政策".equals(name)) {
            map.put("moduleCode", type);
        }
        map.put("laborId", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList", "GET_MAIN_LABLES_LIST"
                , null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        // A response counts as successful only when code is P00000; a missing
                        // banner list becomes an empty one so the adapter always gets a list.
                        MainBannerBean mainBannerBean = new Gson().fromJson(result, MainBannerBean.class);
                        if (mainBannerBean != null && "P00000".equals(mainBannerBean.getCode())) {
                            if (mainBannerBean.getData() != null && mainBannerBean.getData().getRegionBannnerList() != null) {
                                mainNewsAdapter.setBannerData((ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>) mainBannerBean.getData().getRegionBannnerList());
                            } else {
                                mainNewsAdapter.setBannerData(new ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>());
                            }
                        } else {
                            if (mainBannerBean != null && !"P00000".equals(mainBannerBean.getCode())) {
                                ToastUtils.getInstance().toast("" + mainBannerBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        }
                        // After any parsed response, success or not, the list is reloaded from
                        // page 1.
                        page = 1;
                        initData();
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
                        // A server error still loads the list, while a network error below shows
                        // the error row instead.
                        initData();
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
                        mainNewsAdapter.setNetError(true);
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
     * Requests page page of the list for this type and region; callers set page first, the refresh
     * listener to 1.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST"
                , null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The dialog exists only after an error-row retry, hence the null check.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(result);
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
                        // The refresh spinner is stopped and the page layout shows the empty-news
                        // placeholder.
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据");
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
                        // Shows the adapter's network error row, whose click retries through
                        // initData.
                        mainNewsAdapter.setNetError(true);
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


    private void showData(String result) {
        // The refresh is finished and any placeholder hidden before parsing, so both happen even
        // when the response is rejected.
        smartRefresh.finishRefresh();
        hidePageLayout();
        newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            // A non-empty page replaces the list; fragment 0 also caches the raw JSON for later
            // use.
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", result);
                }
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                // Paging ends when the current page equals the total; for totalPage 3 and currPage
                // 1 load-more is enabled and the no-more flag cleared.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty page clears the list; the 動态 tab shows no empty state because its
                // header row stays visible.
                showData.clear();
                if ("动态".equals(name)) {
                    mainNewsAdapter.setEmpty(false);
                } else {
                    mainNewsAdapter.setEmpty(true);
                }
                mainNewsAdapter.notifyDataSetChanged();
                smartRefresh.setEnableLoadMore(false);
            }
        } else {
            // A rejected response keeps the current rows and toasts the server message, or a
            // general failure text when nothing could be parsed.
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    ///加载更多
    public void LoadMore() {
        // Fetches the page already raised by the load-more listener and appends it to showData.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST"
                , null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, (OkGoUtils.onSuccessResult) result -> {
                    if (activity.isFinishing()) {
                        return;
                    }

                    newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
                    if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                        if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                            showData.addAll(newsInformationBean.getData().getList());
                            mainNewsAdapter.notifyDataSetChanged();
                            // The same page check as showData; reaching the last page shows the
                            // no-more-data footer.
                            if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A rejected or unparsed response turns load-more off and rolls the page
                        // back.
                        smartRefresh.setEnableLoadMore(false);
                        page--;
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Rolls back so the next scroll asks for the same page again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + msg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // On a token error only the page is rolled back.
                        page--;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Runs for any result code from the detail page: the clicked row's visitation rises by
            // one in the data and on the kept view, for example 41 becomes 42.
            int readCount = showData.get(clickPosition).getVisitation() + 1;
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(readCount));
            showData.get(clickPosition).setVisitation(readCount);
        }
    }

}
