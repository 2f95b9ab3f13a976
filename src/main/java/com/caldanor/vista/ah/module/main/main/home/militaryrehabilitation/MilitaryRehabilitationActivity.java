/*
 * Shows a screen with a four-column grid of app entries above a paged, pull-to-refresh news list
 * whose items can play audio. initView wires both lists and their click handlers, then fires the
 * first news request (initData) and the grid request (getAPP). Pull-to-refresh repeats both from
 * page 1, and load-more asks for the next page through LoadMore. The list showData is shared by
 * the adapter, both parsers and the audio code, which sets each item's play status and redraws the
 * list. Opening an item starts WebLinkActivity for a result, and that result raises the item's
 * read count on screen.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.main.home.socialservice.SocialServiceItemAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, the page-layout helpers, isFastClick, startAtyForResult and finishAty are not declared
 * here and come from BaseActivity or above.
 */
public class MilitaryRehabilitationActivity extends BaseActivity {

    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerViewHealth)
    RecyclerView recyclerViewHealth;
    /**
     * Shown once in initView before any request goes out; the news callbacks and the grid's
     * network-error callback dismiss it, each behind a null check.
     */
    private ProgressDialog dialog;
    private RequestManager glide;
    /**
     * Grid adapter backed by appList, so getAPP only has to refill appList and notify it.
     */
    private SocialServiceItemAdapter sociologyServiceItemAdapter;

    /**
     * One-based page number of the news list: refresh resets it to 1, load-more raises it before
     * the request and lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with every news request.
     */
    private int limit = 10;
    /**
     * Appended to the information endpoint path and also handed to MainNewsAdapter.
     */
    private String type = "yszs";
    private MainNewsAdapter mainNewsAdapter;
    /**
     * Holds the last parsed news response; initData and LoadMore both overwrite it.
     */
    private MainInformationListBean newsInformationBean;
    /**
     * Backing list of MainNewsAdapter. Refresh replaces its contents and load-more appends to it,
     * so every position used by the audio and click handlers indexes into this list.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    /**
     * Row view and position of the item last opened, kept until onActivityResult updates its read
     * count.
     */
    private View clickView;
    private int clickPosition;

    @Override
    public int initLayout() {
        return R.layout.activity_military_rehabilitation;
    }

    @Override
    public void initView() {
        tvTitle.setText("军休康养");
        glide = Glide.with(this);
        getDurationBase("jxsh_kytj");
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        dialog = new ProgressDialog(mContext);
        // The dialog is up before initData and getAPP run, so the first response to reach a
        // dismiss call takes it down.
        dialog.show(mContext, "", true, null);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        sociologyServiceItemAdapter = new SocialServiceItemAdapter(R.layout.adapter_social_service_item, appList, glide);
        recyclerView.setAdapter(sociologyServiceItemAdapter);

        sociologyServiceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on appList itself, so the clicked position indexes appList
                // directly.
                MoreItemBean moreItemBean = appList.get(position);
                MilitaryRehabilitationActivity.this.setClickDetails(moreItemBean.getAppId(), moreItemBean.getAppType(), moreItemBean.getAppName(), moreItemBean.getRedirectUri());
            }
        });

        recyclerViewHealth.setLayoutManager(new LinearLayoutManager(mContext));
        mMediaPlayerUtils = new MediaPlayerUtils();
        // The audio callback tracks play status per item: 0 when stopped or finished, 1 while
        // playing, 2 while paused. The adapter is redrawn after each change so the rows show it.
        mainNewsAdapter = new MainNewsAdapter(mContext, showData, type, glide, new MainNewsAdapter.OnAudioListener() {
            @Override
            public void onAudio(int pos) {
                // Records the last tapped position; the item click handler and onPause use it to
                // mark that item paused.
                post = pos;
                // The listener is replaced on every tap, and its completion handler resets the
                // tapped item to status 0.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // A refresh may have shrunk showData since playback started, so the index
                        // is checked before use.
                        if (pos < showData.size()) {
                            showData.get(pos).setStatusPlay(0);
                        }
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
                // The tapped item is the one whose audio is already loaded, so the tap toggles
                // pause and resume instead of loading new audio.
                if (showData.get(pos).getId().equals(applicationId)) {
                    if (mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.pause();
                        showData.get(pos).setStatusPlay(2);
                        mainNewsAdapter.notifyDataSetChanged();

                    } else {
                        // Status 0 means the clip finished or was never started, so the source is
                        // set again and playback begins from the start.
                        if (showData.get(pos).getStatusPlay() == 0) {
                            applicationId = showData.get(pos).getId();
                            thisPosition = pos;
                            mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                            mMediaPlayerUtils.start();
                            showData.get(pos).setStatusPlay(1);
                            mainNewsAdapter.notifyDataSetChanged();

                        } else {
                            // Any other status here means the clip was paused, so playback resumes
                            // where it stopped.
                            mMediaPlayerUtils.resume();
                            showData.get(pos).setStatusPlay(1);
                            mainNewsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A different item was tapped. Example: item 1 is playing and item 3 is
                    // tapped, so the player stops, item 1 goes back to 0, then applicationId and
                    // thisPosition take item 3 and its voice URI starts with status 1.
                    if (applicationId != null) {
                        mMediaPlayerUtils.stop();
                        if (thisPosition < showData.size()) {
                            showData.get(thisPosition).setStatusPlay(0);
                        }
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
        mainNewsAdapter.setHasStableIds(true);
        recyclerViewHealth.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that isFastClick reports as too quick is dropped, so no second detail
                // screen opens.
                if (isFastClick()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Audio is paused before the detail screen opens, and item post is marked 2 so its
                // row shows the paused state when the user returns.
                mMediaPlayerUtils.pause();
                if (post < showData.size()) {
                    showData.get(post).setStatusPlay(2);
                }
                mainNewsAdapter.notifyDataSetChanged();

                // The map is passed as extras to WebLinkActivity; "link" carries the article URL,
                // and the title falls back to a string resource when the item has no type name.
                String url = showData.get(position).getUrl();
                map.put("link", url);

                String typeName = showData.get(position).getTypeName();
                if (TextUtil.isEmpty(typeName)) {
                    typeName = getString(R.string.information_details);
                }
                map.put("titleName", typeName);
                //是否有分享和收藏
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                // Only the first comma-separated picture is sent: "a.jpg,b.jpg" gives "a.jpg". A
                // null or empty value leaves "picUrl" unset.
                String coverPictures = showData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }

                // Request code 1001 is the one onActivityResult matches to raise the read count of
                // the row stored just below.
                startAtyForResult(WebLinkActivity.class, map, 1001);
                clickView = view;
                clickPosition = position;
            }
        });
        initData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and reloads both the grid and the first news page.
                page = 1;
                getAPP();
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so LoadMore sends the new value and its
                // failure callbacks undo it.
                page++;
                LoadMore();
            }
        });
        getAPP();
    }

    /**
     * Loads the first or refreshed news page. On success showData replaces the list; on a server
     * error the empty page layout is shown; on a network error the adapter is flagged so it can
     * show a network-error state.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        // "GET_MAIN_INFORMATION_LIST" is the request tag handed to OkGoUtils.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Each callback returns at once when the activity is finishing, so no
                        // views of a closing screen are touched.
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(json);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        mainNewsAdapter.setNetError(true);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }


    /**
     * Parses a first-page response into showData and sets the load-more state from the paging
     * fields.
     */
    private void showData(String json) {
        smartRefresh.finishRefresh();
        hidePageLayout();
        Gson gson = new Gson();
        newsInformationBean = gson.fromJson(json, MainInformationListBean.class);
        // Only the code "P00000" counts as success; any other code shows the server's message as a
        // toast.
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                // Load-more stays off when the current page is the last one; for example,
                // totalPage 3 and currPage 1 turn it on and clear the no-more-data flag.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // A successful response with an empty list clears the list, switches the adapter
                // to its empty state and turns load-more off.
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }
        } else {
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }

        }
    }

    /**
     * Fetches page number page and appends it to showData. It relies on the load-more listener
     * having already raised page.
     */
    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        Gson gson = new Gson();
                        newsInformationBean = gson.fromJson(json, MainInformationListBean.class);
                        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                                showData.addAll(newsInformationBean.getData().getList());
                                mainNewsAdapter.notifyDataSetChanged();
                                // Reaching the last page ends load-more with no-more-data so the
                                // footer stops asking; otherwise it just finishes so another page
                                // can be requested.
                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A non-success code turns load-more off and lowers page, so a later
                            // refresh or load starts from the last page that did load.
                            smartRefresh.setEnableLoadMore(false);
                            page--;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        // Lowering page means the next load-more asks for the same page again: a
                        // failed page 2 sets page back to 1, and the next pull raises it to 2 once
                        // more.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // A token error only lowers page; nothing else on screen changes here.
                        page--;
                    }
                });
    }

    /**
     * Fills the grid from the "more" endpoint with type "yi" and tag "GET_MORE_DATA". A network
     * error shows the network layout, whose retry calls getAPP again.
     */
    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "yi");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null,
                hashMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {

                        if (isFinishing()) return;
                        hidePageLayout();
                        smartRefresh.finishRefresh();
                        // The grid list is cleared before parsing. A response that fails the code
                        // check leaves the grid empty, and the grid is redrawn either way.
                        appList.clear();
                        HomeAppBean appBean = new Gson().fromJson(json, HomeAppBean.class);
                        if (appBean.getCode().equals("P00000") && appBean.getData() != null) {
                            // When Utils.isMilitary reports false, every entry except the one with
                            // the fixed app name checked below is copied; otherwise all entries
                            // are kept.
                            if (Utils.isMilitary(mContext)) {
                                appList.addAll(appBean.getData());
                            } else {
                                List<MoreItemBean> appDatas = appBean.getData();
                                for (int i = 0; i < appDatas.size(); i++) {
                                    if (!"体检报告".equals(appDatas.get(i).getAppName())) {
                                        appList.add(appDatas.get(i));
                                    }
                                }
                            }
                        }
                        sociologyServiceItemAdapter.notifyDataSetChanged();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                getAPP();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * Only the back button is bound; it closes the screen through finishAty.
     */
    @OnClick({R.id.iv_back,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Whatever the result code, returning from the detail screen adds one to the stored
            // count and writes it into the clicked row: 41 becomes 42. The model is updated as
            // well, so a rebind shows the same value.
            case 1001:
                int visitation = showData.get(clickPosition).getVisitation();
                TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText(String.valueOf(visitation + 1));
                showData.get(clickPosition).setVisitation(visitation + 1);
                break;
        }
    }

    /**
     * post is the last tapped audio position, applicationId is the id of the item whose audio is
     * loaded, and thisPosition is where that item sat when it started.
     */
    private int post;
    private String applicationId;
    MediaPlayerUtils mMediaPlayerUtils;
    private int thisPosition = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by their tags so their callbacks do not run after the
        // screen is gone.
        OkGoUtils.getInstance().cancel("HEALTH_URL");
        OkGoUtils.getInstance().cancel("GET_MORE_DATA");
        // The player is stopped and the reference cleared only when it reports it is running.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses running audio and marks item post as 2, so coming back and
        // tapping it resumes instead of restarting.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.pause();
            if (post < showData.size()) {
                showData.get(post).setStatusPlay(2);
            }
            mainNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid data shared with sociologyServiceItemAdapter and refilled by getAPP on each load or
     * refresh.
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
}
