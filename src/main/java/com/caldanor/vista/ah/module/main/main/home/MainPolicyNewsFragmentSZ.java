/*
 * Shows a paged, pull-to-refresh list of information items for one category and plays each item's
 * voice clip inline in the list. Fragment arguments set the request path segment (type), a
 * position whose value 0 turns on caching of the first page, and a tab name; the name 动态 adds an
 * extra header row, so every adapter position is one more than its showData index. lazyLoad starts
 * the first refresh. A refresh resets page to 1 and initData replaces showData, while load-more
 * increments page, LoadMore appends, and page is rolled back on failure. The audio callback,
 * stop() and item clicks share one MediaPlayerUtils plus applicationId, thisPosition and post,
 * keeping a single clip's row status (0 after completion or reset, 1 playing, 2 paused) in step
 * with the adapter.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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

public class MainPolicyNewsFragmentSZ extends LazyBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Last path segment of the list URL, passed to the adapter, sent as the banner moduleCode, and
     * the value hotNews turns load-more off.
     */
    private String type;
    /**
     * When 0, a successful non-empty first page is cached under mainFirstFragmentJson, and the
     * error-row retry clears that cache before reloading.
     */
    private int position;
    /**
     * showData index of the most recent audio tap; stop() and item clicks mark this row as paused
     * (2).
     */
    private int post;
    private RequestManager glide;
    /**
     * Kept from onAttach so network callbacks can return early once the activity is finishing.
     */
    private Activity activity;
    private MainNewsAdapter mainNewsAdapter;

    /**
     * Last parsed list response, overwritten by both the refresh path and LoadMore.
     */
    private MainInformationListBean newsInformationBean;

    /**
     * Tab name; 动态 means the adapter shows a second header, so adapter positions are shifted by
     * one against showData.
     */
    private String name;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a running player is stopped and dropped, so leaving the view ends playback of the
        // current clip.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }

    /**
     * Pauses rather than stops, so the same clip can be resumed; relies on post still being a
     * valid showData index.
     */
    public void stop() {
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.pause();
            showData.get(post).setStatusPlay(2);
            mainNewsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * One player shared by every row, created in initView and released in onDestroyView.
     */
    MediaPlayerUtils mMediaPlayerUtils;

    /**
     * Page size sent with every list request.
     */
    private final int limit = 10;
    /**
     * 1-based page number; a refresh sets it to 1, load-more increments it before requesting and
     * decrements it on failure, so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Handed to the adapter's constructor; rows are updated by changing this list and then calling
     * notifyDataSetChanged.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();

    /**
     * Matches the return from WebLinkActivity in onActivityResult.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Id of the item whose clip is loaded in the player; null until the first tap, which sends the
     * first tap through the different-item branch.
     */
    private String applicationId;
    /**
     * showData index of the last opened item, read back in onActivityResult.
     */
    private int clickPosition;
    /**
     * Row view of the last opened item, whose read count is updated on return.
     */
    private View clickView;
    /**
     * Makes lazyLoad trigger the first refresh and register the refresh listener only once.
     */
    private boolean isFirst = true;
    private ProgressDialog dialog;
    /**
     * showData index of the clip loaded in the player, reset to status 0 when a different item is
     * tapped.
     */
    private int thisPosition =0;

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {
        // Without arguments, type and name stay null and position stays 0.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            position = getArguments().getInt("position");
            name = getArguments().getString("name");
        }

        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A fresh player is created each time the view is built.
        mMediaPlayerUtils = new MediaPlayerUtils();

        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide, new MainNewsAdapter.OnAudioListener() {
            @Override
            public void onAudio(int adapterPosition) {
                // Example: in the 动态 tab, a tap at adapter position 3 addresses showData index 2.
                final int pos = "动态".equals(name) ? adapterPosition - 1 : adapterPosition; // the 动态 list has a header row
                post = pos;
                // The listener is replaced on every tap and its completion handler captures this
                // tap's pos, so only the latest tapped row is set back to 0 when playback
                // finishes.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(final MediaPlayer mp, final int what, final int extra) {
                    }

                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {
                        showData.get(pos).setStatusPlay(0);
                        mainNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int i) {

                    }

                    @Override
                    public void onSeekComplete(final MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onSeekBarProgress(final int i) {

                    }
                });


                // Same item as the loaded clip: pause if playing; if its status is 0 (finished),
                // restart it from its voice URI; otherwise resume from the pause point.
                if (showData.get(pos).getId().equals(applicationId)){
                    if (mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.pause();
                        showData.get(pos).setStatusPlay(2);
                        mainNewsAdapter.notifyDataSetChanged();
                    } else if (showData.get(pos).getStatusPlay() == 0) {
                        applicationId = showData.get(pos).getId();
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
                }else {
                    // A different item: stop the old clip and reset its row, but only if
                    // thisPosition is still inside showData. For example, if a clip at index 5 was
                    // playing and a refresh left 3 items, the reset is skipped. The new clip is
                    // then started from its voice URI.
                    if (applicationId != null) {
                        mMediaPlayerUtils.stop();
                        if (thisPosition < showData.size())
                            showData.get(thisPosition).setStatusPlay(0);
                        mainNewsAdapter.notifyDataSetChanged();
                    }
                    applicationId = showData.get(pos).getId();
                    thisPosition = pos;
                    mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                    mMediaPlayerUtils.start();
                    showData.get(pos).setStatusPlay(1);
                    mainNewsAdapter.notifyDataSetChanged();
                }
            }
        });

        // The 动态 tab turns on the adapter's second header, which is the source of the one-row
        // offset used in onAudio, item clicks and showData.
        if ("动态".equals(name)) {

            ArrayList<MainBannerBean.DataBean.RegionBannnerListBean> bannerDatas = new ArrayList<>();

            MainBannerBean.DataBean.RegionBannnerListBean bannnerListBean = new MainBannerBean.DataBean.RegionBannnerListBean();
            bannnerListBean.setBannerLink("");
            bannerDatas.add(bannnerListBean);

            mainNewsAdapter.setTwoViewHeader(true);
        }

        // Tells RecyclerView to match rows across notifyDataSetChanged by the adapter's item ids.
        mainNewsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mainNewsAdapter);

        // Load-more is not triggered while the list is too short to fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // The hotNews type shows only the first page and never pages further.
        if ("hotNews".equals(type)) {
            smartRefresh.setEnableLoadMore(false);
        } else {
            smartRefresh.setEnableLoadMore(true);
        }

        // Pauses audio and marks row post as paused before opening the detail page, even when
        // nothing is playing. It then converts the adapter position to a showData index and builds
        // the WebLinkActivity extras.
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                mMediaPlayerUtils.pause();
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
                MainInformationListBean.DataPageBean.ListBean item;
                if ("动态".equals(name)) {
                    item = showData.get(position - 1);
                    clickPosition = position - 1;
                } else {
                    item = showData.get(position);
                    clickPosition = position;
                }

                String url = item.getUrl();
                map.put("link", url);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", item.getId());
                map.put("itemTitle", item.getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                // Cover pictures are comma separated and only the first one is sent. Example:
                // "a.jpg,b.jpg" gives picUrl a.jpg.
                String coverPictures = item.getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0)
                        map.put("picUrl", split[0]);
                }
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                // Saved so onActivityResult can update the row's read count.
                clickView = view;
            }
        });

        // Retry from the error row shows a progress dialog that initData's callbacks dismiss. It
        // does not reset page, so initData requests the current page value.
        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (position == 0)
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", "");
                if (dialog == null)
                    dialog = new ProgressDialog(getContext());
                dialog.show(getContext(), "", true, null);
                initData();
            }
        });

        // Page moves forward before the request; LoadMore moves it back if the request fails.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                LoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Runs once on first visibility. The listener set after autoRefresh handles every refresh
        // by resetting page to 1 and reloading through initData.
        if (isFirst) {
            isFirst = false;
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initData();
                }
            });

        }
    }

    /**
     * With no network it fires the net-error callback and returns false, so the caller sends no
     * request.
     */
    private static boolean checkNetWorkState(Context mContext, OkGoUtils.onErrorNetResult onErrorNetResult) {
        boolean connected = NetUtils.isNetworkAvailable(mContext);//检查网络可用性
        if (!connected) {
            if (onErrorNetResult != null) {//网络错误回调
                onErrorNetResult.onErrorNet();
            }
            return false;
        }
        return true;
    }

    /**
     * Downloads the file at url and plays it in row position. A logged-in user sends their token
     * and ids as headers, while a visitor sends the visit token and empty strings. With postKey,
     * the whole params map is sent as one JSON value under that key; otherwise each entry is sent
     * as its own string parameter.
     */
    public void GetFile(String url, String tag, String postKey, Map<String, Object> paramsMap, OkGoUtils.onErrorNetResult onErrorNetResult, final int position) {
        boolean connected = checkNetWorkState(getContext(), onErrorNetResult);
        if (connected) {
            GetRequest<File> request = OkGo.get(url);

            request.tag(tag);
            HttpHeaders httpHeaders = new HttpHeaders();
            boolean loginState = UserInfoManager.getLoginState(getContext());

            if (loginState) {
                httpHeaders.put("Authorization", UserInfoManager.getUserToken(getContext()));
                httpHeaders.put("userId", UserInfoManager.getUserId(getContext()));
                httpHeaders.put("organId", UserInfoManager.getOrginId(getContext()));
                httpHeaders.put("role", UserInfoManager.getRoles(getContext()));
                httpHeaders.put("cantCode", UserInfoManager.getCantCode(getContext()));

                request.headers(httpHeaders);
            } else {
                httpHeaders.put("Authorization", UserInfoManager.getVisitToken(getContext()));
                httpHeaders.put("userId", "");
                httpHeaders.put("organId", "");
                httpHeaders.put("role", "");
                httpHeaders.put("cantCode", "");
                request.headers(httpHeaders);
            }

            if (paramsMap != null) {
                if (postKey != null) {
                    request.params(postKey, Utils.mapToJson(paramsMap));
                } else {
                    for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                        request.params(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // Only success is handled. It sets thisPosition but not applicationId, so a later tap
            // on this row goes through onAudio's different-item branch.
            request.execute(new FileCallback() {
                @Override
                public void onSuccess(Response<File> response) {
                    try {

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
     * Loads banners for the current region and sends moduleCode for every tab except 政策. Any
     * parsed reply then resets page to 1 and loads the list, so banners and list load one after
     * the other. A server error also goes on to the list, while no network shows the adapter's
     * net-error row instead.
     */
    private void getBanner() {
        Map<String, Object> params = new HashMap<>();
        if (!"政策".equals(name))
            params.put("moduleCode", type);
        params.put("laborId", UserInfoManager.getCurrentRegionCode(getActivity()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/selBannerList",
                "GET_MAIN_LABLES_LIST", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Callbacks can arrive after the user leaves; touching views of a
                        // finishing activity is skipped.
                        if (activity.isFinishing())
                            return;

                        Gson gson = new Gson();
                        MainBannerBean mainBannerBean = gson.fromJson(json, MainBannerBean.class);
                        if (mainBannerBean != null && "P00000".equals(mainBannerBean.getCode())) {
                            // A reply with code P00000 but no banner list still gives the adapter
                            // an empty list, so the header has data to bind.
                            if (mainBannerBean.getData() != null &&
                                    mainBannerBean.getData().getRegionBannnerList() != null)
                                mainNewsAdapter.setBannerData((ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>) mainBannerBean.getData().getRegionBannnerList());
                            else
                                mainNewsAdapter.setBannerData(new ArrayList<MainBannerBean.DataBean.RegionBannnerListBean>());
                        } else if (mainBannerBean != null && !"P00000".equals(mainBannerBean.getCode())) {
                            // Other codes show the server's msg; an unparsable reply (null bean)
                            // shows a generic toast.
                            ToastUtils.getInstance().toast("" + mainBannerBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                        page = 1;
                        initData();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing())
                            return;
                        if (dialog != null)
                            dialog.dialogDismiss();
                        initData();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing())
                            return;
                        if (dialog != null)
                            dialog.dialogDismiss();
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
     * Requests page `page` and hands the reply to showData, which replaces the whole list. A
     * server error ends the refresh and shows the empty-page layout, no network shows the
     * adapter's net-error row, and a token error does nothing past the finishing check.
     */
    private void initData() {

        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        params.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type,
                "GET_MAIN_INFORMATION_LIST", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (activity.isFinishing())
                            return;
                        if (dialog != null)
                            dialog.dialogDismiss();
                        // The dialog is dismissed here because the error-row retry shows it before
                        // calling initData.
                        showData(json);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing())
                            return;
                        if (dialog != null)
                            dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing())
                            return;
                        if (dialog != null)
                            dialog.dialogDismiss();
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
     * Ends the refresh and hides the empty layout before parsing. A non-empty list with code
     * P00000 replaces showData and turns load-more on unless currPage equals totalPage. For
     * example, totalPage 3 and currPage 1 keep load-more on and clear the no-more-data state left
     * by earlier paging.
     */
    private void showData(String json) {
        smartRefresh.finishRefresh();
        hidePageLayout();
        Gson gson = new Gson();
        newsInformationBean = gson.fromJson(json, MainInformationListBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                if (position == 0) {
                    ACacheUtils.getInstance().putForKey(getContext(), "mainFirstFragmentJson", json);
                }
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }

                // A successful load clears both the empty and the net-error rows in the adapter.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty list clears the rows. The 動态 tab does not show the empty state because
                // its headers still fill the screen.
                showData.clear();
                if ("动态".equals(name)) {
                    mainNewsAdapter.setEmpty(false);
                } else {
                    mainNewsAdapter.setEmpty(true);
                }
                mainNewsAdapter.notifyDataSetChanged();
                smartRefresh.setEnableLoadMore(false);
            }

        } else if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
            ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
        } else {
            ToastUtils.getInstance().toast("数据加载失败");
        }
    }

    /**
     * Appends page `page` to showData. It ends with the no-more-data footer when the reply is
     * empty or currPage equals totalPage.
     */
    public void LoadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        params.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type,
                "GET_MAIN_INFORMATION_LIST", null,
                params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, json -> {
                    // Guard against a reply arriving after the activity is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }

                    Gson gson = new Gson();
                    newsInformationBean = gson.fromJson(json, MainInformationListBean.class);
                    if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                        if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                            showData.addAll(newsInformationBean.getData().getList());
                            mainNewsAdapter.notifyDataSetChanged();
                            if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // Another code, or an unparsed reply, turns load-more off and rolls page
                        // back without finishing the footer animation.
                        smartRefresh.setEnableLoadMore(false);
                        page -= 1;
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing())
                            return;
                        // Rolling back keeps page equal to the last page actually appended.
                        page -= 1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing())
                            return;
                        page -= 1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Token errors only roll back page and leave the footer as it is.
                        page -= 1;
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For any result on REQUEST_CODE, whatever the resultCode, the read count goes up by one
        // both in the saved row view and in the bean, so the new value survives rebinding.
        // Example: 41 becomes 42.
        if (requestCode == REQUEST_CODE) {
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }
}
