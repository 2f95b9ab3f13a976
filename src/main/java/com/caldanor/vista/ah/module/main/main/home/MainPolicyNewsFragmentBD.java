/*
 * Shows one paginated news list with pull-to-refresh and load-more, where rows can carry voice
 * clips that play inline. The first lazy load starts a refresh. Refresh and the error-row retry
 * call initData, which replaces showData with the current page. Load-more raises page and calls
 * LoadMore, which appends. Audio taps drive one shared MediaPlayerUtils, tracked through
 * applicationId, thisPosition and post, and mark each row's statusPlay as 1 while playing, 2 when
 * paused and 0 after completion. Tapping a row opens WebLinkActivity for a result, and on return
 * the row's visit count is raised by one locally.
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
 * lazyLoad triggers initData, whose callbacks write to mainNewsAdapter and smartRefresh, so
 * initView must already have built the adapter and wired the refresh layout before lazyLoad runs.
 */
public class MainPolicyNewsFragmentBD extends LazyBaseFragment {
    /**
     * ButterKnife fills these view fields from the layout returned by initLayout, so they are only
     * usable once the view is inflated and bound.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Kept from onAttach so every network callback can drop its result when the host is finishing,
     * instead of touching views that are going away.
     */
    private Activity activity;
    private MainNewsAdapter mainNewsAdapter;
    private RequestManager glide;
    /**
     * Created lazily, and only by the error-row retry. Every callback dismisses it behind a null
     * check because most loads never create it.
     */
    private ProgressDialog dialog;
    //列表类型
    private String type;
    /**
     * Fragment argument compared with literal titles: "动态" enables the header row and the index
     * offset, and "政策" drops moduleCode from the banner request.
     */
    private String name;
    //位置
    private int position;
    //当前页数
    private int page = 1;
    //每页数据限制
    private final int limit = 10;
    /**
     * Holds the last parsed list response and is overwritten by both refresh and load-more, so it
     * reflects only the most recent page.
     */
    private MainInformationListBean newsInformationBean;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned. Indexes here are data indexes, which in the 动态 list sit one below
     * adapter positions.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Stops playback only when the player reports it is running, and then drops the reference so
     * no clip outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }

    /**
     * One player serves every row, so at most one clip is active at a time, and starting a new one
     * has to stop the old one first.
     */
    MediaPlayerUtils mMediaPlayerUtils;

    /**
     * Names the layout that supplies the RecyclerView, the refresh layout and its header and
     * footer bound above.
     */
    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    /**
     * 通知音或语音为暂停状态
     */
    public void stop() {
        // post is the data index of the row last tapped in the audio callback. Pausing marks that
        // row 2 so the adapter redraws it with a paused icon.
        if(mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.pause();
            showData.get(post).setStatusPlay(2);
            mainNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // Without arguments, type and name stay null and position stays 0, so no title-specific
        // branch applies and the list path ends in "null".
        if (null != getArguments()) {
            type = getArguments().getString("type");
            position = getArguments().getInt("position");
            name = getArguments().getString("name");
        }
        // Glide is tied to this fragment so image loads follow its lifecycle. The manager is
        // passed to the adapter for row images.
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMediaPlayerUtils = new MediaPlayerUtils();
        // The audio callback gets an adapter position and turns it into a showData index before
        // any lookup. Every branch ends with notifyDataSetChanged so the play icons match
        // statusPlay.
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide, new MainNewsAdapter.OnAudioListener() {
            @Override
            public void onAudio(int adapterPosition) {
                final int pos = "动态".equals(name) ? adapterPosition - 1 : adapterPosition; // the 动态 list has a header row
                // Remembers the tapped row so stop() and a row click can later mark it paused.
                post = pos;
                // 播放回调
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // 歌曲播放完，修改会话记录状态为没有播放
                        showData.get(pos).setStatusPlay(0);
                        // 更新列表中的播放状态图标
                        mainNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onSeekBarProgress(int i) {

                    }
                });
                // 如果点击的View是当前播放中的View
                if (showData.get(pos).getId().equals(applicationId)) {
                    if (mMediaPlayerUtils.isPlaying()) {
                        // 暂停播放
                        mMediaPlayerUtils.pause();
                        showData.get(pos).setStatusPlay(2);
                        mainNewsAdapter.notifyDataSetChanged();
                    } else if (showData.get(pos).getStatusPlay() == 0) {
                        // 说明当前的语音已经被播放完毕
                        applicationId = showData.get(pos).getId();
                        // thisPosition tracks the row owning the loaded clip, so a later tap on
                        // another row can reset it to 0.
                        thisPosition = pos;
                        mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                        mMediaPlayerUtils.start();
                        showData.get(pos).setStatusPlay(1);
                        mainNewsAdapter.notifyDataSetChanged();

                    } else {
                        mMediaPlayerUtils.resume();
                        showData.get(pos).setStatusPlay(1);
                        mainNewsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 播放当前语音消息
                    if (applicationId != null) {
                        // 停止播放 播放新的语音消息
                        mMediaPlayerUtils.stop();
                        // 重新在播放新的语音消息前 设置之前播放的Item 播放状态为 未播放
                        if (thisPosition < showData.size())
                            showData.get(thisPosition).setStatusPlay(0);
                        // The old row is only reset when thisPosition is still inside the list,
                        // because a refresh may have shortened showData since the clip started.
                        mainNewsAdapter.notifyDataSetChanged();
                    }
                    // Starting a different clip: for example, row 2 plays and row 5 is tapped. The
                    // player stops, row 2 goes to 0, applicationId becomes row 5's id,
                    // thisPosition becomes 5, row 5's URI starts, and row 5 is set to 1.
                    applicationId = showData.get(pos).getId();
                    thisPosition = pos;
                    mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                    mMediaPlayerUtils.start();
                    // 改变当前语音消息的状态
                    showData.get(pos).setStatusPlay(1);
                    mainNewsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Only the 动态 list turns on the extra header row, which is why its adapter positions are
        // one above showData indexes throughout this fragment.
        if ("动态".equals(name)) {
            //动态模块 多试图
            ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas = new ArrayList<>();
            MainBannerBean.DataBean.RegionBannnerListBean bannnerListBean = new MainBannerBean.DataBean.RegionBannnerListBean();
            bannnerListBean.setBannerLink("");
            bannerDatas.add(bannnerListBean);
            //设置第一个Item布局
            mainNewsAdapter.setTwoViewHeader(true);
        }
        // Stable ids rely on the adapter's getItemId returning a distinct, unchanging id per row,
        // as RecyclerView requires.
        mainNewsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mainNewsAdapter);

        // Load-more will not fire while the list is shorter than the screen, so a short first page
        // does not trigger an immediate second request.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        // 惯性滚动时禁止回弹
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);

        // Colours the pull-to-refresh spinner with the app's red.
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // hotNews starts with load-more disabled. showData can still switch it on later when the
        // server reports more pages.
        if ("hotNews".equals(type)) {
            //热点新闻无加载更多
            smartRefresh.setEnableLoadMore(false);
        } else {
            //启用加载更多
            smartRefresh.setEnableLoadMore(true);
        }

        //列表点击
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            // Pauses audio, marks the last tapped audio row paused, maps the adapter position to a
            // data index, packs the detail-page extras and opens the page for a result. The
            // clicked view and index are kept for onActivityResult.
            @Override
            public void onItemClick(View view, int position) {
                MainInformationListBean.DataPageBean.ListBean listBean;
                Map<String, Object> map = new HashMap<>();
                // Pause is called whether or not anything is playing, and post is marked paused
                // even if that clip already finished.
                mMediaPlayerUtils.pause();
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
                //动态模块 多试图
                if ("动态".equals(name)) {
                    // In 动态 the header occupies adapter position 0, so tapping position 1 opens
                    // showData[0].
                    listBean = showData.get(position - 1);
                    clickPosition = position - 1;

                } else {
                    listBean = showData.get(position);
                    clickPosition = position;
                }
                String webViewUrl = listBean.getUrl();
                // The extras tell the detail page to allow sharing and collecting and describe the
                // item under the home and news types.
                map.put("link", webViewUrl);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", listBean.getId());
                map.put("itemTitle", listBean.getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                // coverPictures is a comma-separated list, and the first entry becomes the share
                // image. For example, "a.jpg,b.jpg" gives picUrl "a.jpg". An empty string adds no
                // picUrl.
                String coverPictures = listBean.getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        //设置分享图片为列表第一张图
                        map.put("picUrl", split[0]);
                    }
                }
                // REQUEST_CODE is the value onActivityResult matches to update the visit count.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                // Stored only after launching, and read back when the detail page returns.
                clickView = view;

            }

        });

        //点击重新加载
        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only the fragment at position 0 caches its JSON, so only it clears the cache
                // before retrying.
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", "");
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(getContext());
                }
                // Shows a progress dialog that the initData callbacks dismiss. The retry reloads
                // whatever page is current rather than resetting it to 1.
                dialog.show(getContext(),"",true,null);
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request. Each failure path in LoadMore lowers it
                // again, so page keeps pointing at the last page actually loaded. Example: 2 → 3,
                // a network error → back to 2.
                page += 1;
                LoadMore();

            }
        });
    }

    /**
     * Returns false and fires the no-network callback when NetUtils reports no connection.
     * Otherwise it returns true and leaves the callback untouched.
     */
    private static boolean checkNetWorkState(Context mContext,
                                             OkGoUtils.onErrorNetResult onErrorNet) {
        boolean isNetConnect = NetUtils.isNetworkAvailable(mContext);
        if (!isNetConnect) {

            if (onErrorNet != null) {
                onErrorNet.onErrorNet();
            }
            return false;
        }
        return true;
    }

    /**
     * 下载音频文件并播放
     */
    public void GetFile(String url, String tag,
                        String postKey, Map<String, Object> map,
                        OkGoUtils.onErrorNetResult onErrorNet, int position) {

        // Downloads a clip to a file and plays it from disk. position is a showData index. Nothing
        // is requested when the network check fails.
        boolean isNet = checkNetWorkState(getContext(), onErrorNet);
        if (isNet) {
            GetRequest<File> request = OkGo.get(url);
            request.tag(tag);
            HttpHeaders headers = new HttpHeaders();
            // Both branches send the same header keys. A logged-in user sends their token and
            // profile ids, and a visitor sends the visit token with empty values.
            if (UserInfoManager.getLoginState(getContext())) {
                headers.put("Authorization", UserInfoManager.getUserToken(getContext()));
                headers.put("userId", UserInfoManager.getUserId(getContext()));
                headers.put("organId", UserInfoManager.getOrginId(getContext()));
                headers.put("role", UserInfoManager.getRoles(getContext()));
                headers.put("cantCode", UserInfoManager.getCantCode(getContext()));
                request.headers(headers);
            } else {
                headers.put("Authorization", UserInfoManager.getVisitToken(getContext()));
                headers.put("userId", "");
                headers.put("organId", "");
                headers.put("role", "");
                headers.put("cantCode", "");
                request.headers(headers);
            }
            // With a postKey, the whole map is sent as one JSON-encoded parameter. Without one,
            // each entry becomes its own string parameter.
            if (map != null) {
                if (postKey != null) {
                    request.params(postKey, Utils.mapToJson(map));
                } else {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        request.params(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            request.execute(new FileCallback() {
                @Override
                public void onSuccess(Response<File> response) {
                    try {
                        // Records the downloaded clip's row as the active one and marks it
                        // playing. applicationId is not changed here, unlike the audio-tap path.
                        thisPosition = position;
                        mMediaPlayerUtils.setFilePlay(response.body());
                        mMediaPlayerUtils.start();
                        showData.get(position).setStatusPlay(1);
                        FileInputStream fis = new FileInputStream(response.body());
                        mainNewsAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // isFirst makes this run once per fragment instance, so later visibility changes do not
        // reload. Each later pull resets page to 1 and fetches the list again.
        if (isFirst) {
            isFirst = false;
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    page = 1;
                    initData();
                }
            });
        }
    }

    /**
     * 获取Banner
     */
    private void getBanner() {
        // Builds the banner query from the region code, and also from moduleCode except for the 政策
        // list.
        Map<String, Object> map = new HashMap<>();
        if (!"政策".equals(name)) {
            map.put("moduleCode", type);
        }
        map.put("laborId", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList",
                        "GET_MAIN_LABLES_LIST",
                        null,
                        map,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                                //请求开始

                            }
                        },
                        new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                // Skipped when the host is finishing, so no adapter or view work
                                // happens on a closing screen.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                //请求成功
                                MainBannerBean bannerBean = new Gson().fromJson(json, MainBannerBean.class);
                                //状态正确
                                if (bannerBean != null && "P00000".equals(bannerBean.getCode())) {
                                    // A missing banner list becomes an empty list, so the adapter
                                    // always gets a non-null list. The cast relies on Gson filling
                                    // List fields with ArrayList.
                                    if (bannerBean.getData() != null && bannerBean.getData().getRegionBannnerList() != null) {
                                        mainNewsAdapter.setBannerData((ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>) bannerBean.getData().getRegionBannnerList());
                                    } else {
                                        mainNewsAdapter.setBannerData(new ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>());
                                    }
                                } else if (bannerBean != null && !"P00000".equals(bannerBean.getCode())) {
                                    // A non-success code shows the server message, and an
                                    // unparseable body shows a generic failure toast. Neither path
                                    // returns early.
                                    ToastUtils.getInstance().toast(bannerBean.getMsg() + "");
                                } else {
                                    ToastUtils.getInstance().toast("数据加载失败");
                                }
                                // Every success path, including the error-code ones, resets to
                                // page 1 and loads the list, so a banner load is always followed
                                // by a fresh list.
                                page = 1;
                                initData();
                            }
                        },
                        new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                //请求错误
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // A banner failure still loads the list, so the page does not stay
                                // empty because of the banner.
                                initData();
                            }
                        },
                        new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                //无网络连接
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // With no network the list is not requested. The refresh spinner
                                // stops and the adapter shows its network-error row, whose tap
                                // goes back through initData.
                                smartRefresh.finishRefresh();
                                mainNewsAdapter.setNetError(true);
                            }
                        },
                        new OkGoUtils.onErrorTokenResult() {
                            @Override
                            public void onErrorToken() {
                                //token过期
                                if (activity.isFinishing()) {
                                    return;
                                }

                            }
                        });
    }

    /**
     * Fetches the current page of this list, with the list type as the last path segment, and
     * replaces the list. It shares the request tag with LoadMore.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type,
                        "GET_MAIN_INFORMATION_LIST",
                        null,
                        map,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                                //请求开始
                            }
                        },
                        new OkGoUtils.onSuccessResult() {
                            @Override
                            public void onSuccess(String json) {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // Closes the retry dialog if one exists before parsing, so it also
                                // closes when the body turns out to be bad.
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                //请求成功
                                showData(json);
                            }
                        },
                        new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                //请求错误
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // A request error stops the spinner and shows the empty-news
                                // placeholder. showData is left as it was.
                                smartRefresh.finishRefresh();
                                showPageLayout(R.drawable.icon_empty_news, "暂无数据");
                            }
                        },
                        new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                //无网络连接
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                // Same no-network handling as the banner request: stop refreshing
                                // and show the adapter's network-error row.
                                smartRefresh.finishRefresh();
                                mainNewsAdapter.setNetError(true);
                            }
                        },
                        new OkGoUtils.onErrorTokenResult() {
                            @Override
                            public void onErrorToken() {
                                //token过期
                                if (activity.isFinishing()) {
                                    return;
                                }
                            }
                        });
    }

    /**
     * Always stops the refresh spinner and hides the placeholder before parsing, then replaces the
     * list rather than appending to it.
     */
    private void showData(String json) {
        smartRefresh.finishRefresh();
        hidePageLayout();
        newsInformationBean = new Gson().fromJson(json, MainInformationListBean.class);
        //状态正确
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                // Only the position-0 fragment stores its raw response under
                // "mainFirstFragmentJson", the key the retry handler clears.
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", json);
                }
                //填充数据
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                //已是最后一页时禁用加载更多
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                // Clears the empty and network-error flags so the adapter draws the loaded rows
                // instead of a status row.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                //空展示
                showData.clear();
                //动态模块 多试图 空试图
                if ("动态".equals(name)) {
                    // With no items, the 动态 list keeps the empty flag off, while other lists
                    // switch on the adapter's empty view. Load-more is disabled either way.
                    mainNewsAdapter.setEmpty(false);
                } else {
                    mainNewsAdapter.setEmpty(true);
                }
                mainNewsAdapter.notifyDataSetChanged();
                smartRefresh.setEnableLoadMore(false);
            }
        } else if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
            // On a non-success code only the server message is shown. The existing rows and
            // load-more setting stay unchanged.
            ToastUtils.getInstance().toast(newsInformationBean.getMsg() + "");
        } else {
            ToastUtils.getInstance().toast("数据加载失败");
        }
    }


    /**
     * Same request as initData, but it appends the page to showData. It assumes the caller has
     * already raised page.
     */
    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type,
                        "GET_MAIN_INFORMATION_LIST",
                        null,
                        map,
                        new OkGoUtils.onLoadingPage() {
                            @Override
                            public void onLoading() {
                                //请求开始
                            }
                        },
                        json -> {
                            if (activity.isFinishing()) {
                                return;
                            }
                            //请求成功
                            newsInformationBean = new Gson().fromJson(json, MainInformationListBean.class);
                            //状态正确
                            if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                                if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                                    //填充数据
                                    showData.addAll(newsInformationBean.getData().getList());
                                    // The appended rows keep their indexes after the existing
                                    // ones, so thisPosition and post stay valid across a
                                    // load-more.
                                    mainNewsAdapter.notifyDataSetChanged();
                                    // Reaching the last page locks the footer into its
                                    // no-more-data state. Otherwise the footer only finishes and
                                    // stays available.
                                    if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    } else {
                                        smartRefresh.finishLoadMore();
                                    }
                                } else {
                                    // An empty page also ends paging, and page is not rolled back
                                    // here.
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A non-success code or an unparseable body disables load-more and
                                // undoes the earlier page increment.
                                smartRefresh.setEnableLoadMore(false);
                                page = page - 1;
                            }
                        },
                        new OkGoUtils.onErrorResult() {
                            @Override
                            public void onError(String errorMsg) {
                                //请求错误
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // Undoes the increment so the next pull asks for the same page
                                // again, then finishes the footer and shows the error text.
                                page = page - 1;
                                smartRefresh.finishLoadMore();
                                ToastUtils.getInstance().toast(errorMsg + "");
                            }
                        },
                        new OkGoUtils.onErrorNetResult() {
                            @Override
                            public void onErrorNet() {
                                //无网络连接
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // Same rollback as a request error, with a toast asking the user
                                // to check the network settings.
                                page = page - 1;
                                smartRefresh.finishLoadMore();
                                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                            }
                        },
                        new OkGoUtils.onErrorTokenResult() {
                            @Override
                            public void onErrorToken() {
                                //token过期
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // An expired token only rolls back page. The footer is not
                                // finished here.
                                page = page - 1;
                            }
                        });
    }


    /**
     * 接收原生页OnActivityResult结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code under REQUEST_CODE. It adds one to the clicked row's visitation
        // both in the stored item and in the visible TextView. Example: 12 becomes 13.
        if (requestCode == REQUEST_CODE) {
            //详情
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    /**
     * Request code for the detail page, matched in onActivityResult.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Id of the clip last started. It stays null until the first play, which is how the audio
     * callback knows there is nothing to stop.
     */
    private String applicationId;
    // 点击的View
    private View clickView;
    // 点击的条目位置
    private int clickPosition;
    /**
     * Guards lazyLoad so the first-load setup runs once.
     */
    private boolean isFirst = true;
    /**
     * Data index of the row whose clip is loaded in the player. It is reset to 0 status when a
     * different clip starts.
     */
    private int thisPosition = 0;
    /**
     * Data index of the row last tapped for audio. stop() and row clicks mark it paused.
     */
    private int post;

}
