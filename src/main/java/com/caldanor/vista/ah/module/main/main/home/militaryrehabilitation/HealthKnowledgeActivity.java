/*
 * Shows a paged, pull-to-refresh list of items fetched from the server for the category in `type`,
 * plays each item's voice clip through one shared MediaPlayerUtils, and opens an item in
 * WebLinkActivity. initView builds the adapter and listeners, then calls initData for page 1.
 * Refresh resets page to 1 and reloads, while load-more raises page and appends through LoadMore.
 * showData is the list the adapter renders, so every change to it is followed by
 * notifyDataSetChanged. Playback state lives in applicationId, thisPosition and each item's
 * statusPlay, and returning from the detail screen bumps the read count in place.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthKnowledgeActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Page number sent with each request: it starts at 1, is reset to 1 on refresh, is raised
     * before LoadMore and is lowered again when that load fails. For example, with page 2 shown,
     * load-more sets 3, a network error restores 2, and the next pull asks for 3 again.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Category key appended to the request path and also handed to the adapter.
     */
    private String type = "yszs";
    private MainNewsAdapter mainNewsAdapter;
    /**
     * Backing list shared with the adapter. Page-1 loads clear and refill it and load-more appends
     * to it, so the positions the adapter reports index into it.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    private MainInformationListBean newsInformationBean;
    MediaPlayerUtils mMediaPlayerUtils;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    private ProgressDialog dialog;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_health_knowledage;
    }

    /**
     * Row view and position of the item last opened for detail, kept so onActivityResult can
     * update that row's read count.
     */
    private View clickView;
    private int clickPosition;

    @Override
    public void initView() {
        tvTitle.setText("养生知识");
        getDurationBase("jxsh_yszs");
        // The progress dialog is shown before the first load and is dismissed by initData's
        // success, error and network-error callbacks.
        dialog = new ProgressDialog(mContext);
        dialog.show(mContext, "", true, null);
        glide = Glide.with(this);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMediaPlayerUtils = new MediaPlayerUtils();

        mainNewsAdapter = new MainNewsAdapter(mContext, showData, type, glide, new MainNewsAdapter.OnAudioListener() {
            // Handles a tap on a row's audio control, going by how statusPlay is set here: 0 means
            // not started or finished, 1 playing, 2 paused. For the item already in the player it
            // pauses if playing, otherwise starts from the voice URI when the status is 0 or
            // resumes. A different item stops the current one, resets that row to 0 and starts the
            // new one. For example, with row 1 playing, tapping row 3 stops row 1 and starts row
            // 3; tapping it again pauses it (2), and tapping a third time resumes it (1).
            @Override
            public void onAudio(final int pos) {
                // post records the last row whose audio control was tapped, and the item-click
                // handler later marks that row as paused.
                post = pos;
                // The listener is replaced on every tap, so completion resets the row of the most
                // recent tap to 0.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }

                    @Override
                    public void onSeekBarProgress(int progress) {

                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        showData.get(pos).setStatusPlay(0);


                        mainNewsAdapter.notifyDataSetChanged();
                    }
                });
                // A matching id means the tap is on the item already loaded in the player;
                // applicationId is null before the first playback.
                if (showData.get(pos).getId().equals(applicationId)) {
                    if (mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.pause();
                        showData.get(pos).setStatusPlay(2);

                        mainNewsAdapter.notifyDataSetChanged();
                    } else {
                        // Status 0 here means the clip finished or never started, so it is loaded
                        // again from its URI rather than resumed.
                        if (showData.get(pos).getStatusPlay() == 0) {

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

                    }


                } else {
                    // Playback is stopped only once a clip has been loaded. thisPosition is
                    // checked against the size because a refresh can shrink showData below the old
                    // position.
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
        mainNewsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks that isFastClick reports are dropped. Otherwise playback is paused before
                // the detail screen opens.
                if (isFastClick()) {

                } else {
                    Map<String, Object> map = new HashMap<>();
                    // Pauses the player and marks the row last passed to onAudio (0 before any
                    // tap) as paused, so its control matches the player.
                    mMediaPlayerUtils.pause();
                    showData.get(    post).setStatusPlay(2);
                    mainNewsAdapter.notifyDataSetChanged();
                    String url = showData.get(position).getUrl();
                    map.put("link", url);
                    String typeName = showData.get(position).getTypeName();
                    // The title falls back to the screen's own heading when the item has no type
                    // name.
                    if (TextUtil.isEmpty(typeName)) {
                        typeName = "养生知识";
                    }
                    map.put("titleName", typeName);
                    map.put("hasShare", true);
                    map.put("hasCollect", true);
                    map.put("itemId", showData.get(position).getId());
                    map.put("itemTitle", showData.get(position).getTitle());
                    map.put("type", "home");
                    map.put("bigType", "news");
                    String  coverPictures= showData.get(position).getCoverPictures();
                    // Only the first comma-separated cover image is passed on, so "a.jpg,b.jpg"
                    // gives picUrl "a.jpg".
                    if(!(TextUtil.isEmpty(coverPictures))){
                        String[] split = coverPictures.split(",");
                        if(split.length>0){
                            map.put("picUrl", split[0]);
                        }
                    }
                    // onActivityResult checks request code 1001 to bump this row's read count,
                    // which is why clickView and clickPosition are stored right after.
                    startAtyForResult(WebLinkActivity.class, map, 1001);
                    clickView = view;
                    clickPosition = position;

                }


            }
        });
        initData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and initData's result replaces the whole list.
                page = 1;
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and LoadMore's failure callbacks lower it
                // back.
                page += 1;
                LoadMore();
            }
        });

    }

    /**
     * Playback bookkeeping: post is the last audio-tapped row, applicationId is the id of the item
     * loaded in the player (null until the first play), and thisPosition is that item's row.
     */
    private int post;
    private String applicationId;
    private int thisPosition = 0;

    /**
     * Loads the current page (1 on the first load and on refresh) and passes a successful body to
     * showData, which replaces the list.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String success) {
                        // Callbacks can arrive after the screen starts closing, and returning
                        // early keeps them from touching views and dialogs that are being torn
                        // down.
                        if (isFinishing()){
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }

                        showData(success);
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()){
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // A server error on the first page shows the empty-page layout, while a
                        // network failure only flags the adapter.
                        showPageLayout(R.drawable.icon_empty_news, "暂无数据", false);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()){
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        mainNewsAdapter.setNetError(true);

                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()){
                            return;
                        }
                    }
                });
    }

    private void showData(String success) {
        // Ends the refresh spinner and hides any empty-page layout left by an earlier error before
        // the response is judged.
        smartRefresh.finishRefresh();
        hidePageLayout();
        Gson gson = new Gson();
        newsInformationBean = gson.fromJson(success, MainInformationListBean.class);
        // Only a parsed body whose code equals "P00000" is used. Otherwise the server's msg is
        // toasted, or a generic message if parsing produced null.
        if (newsInformationBean == null || !"P00000".equals(newsInformationBean.getCode())) {
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast("" + newsInformationBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        } else {


            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                // Page-1 results replace the list rather than append to it, so a refresh does not
                // duplicate rows.
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());


                mainNewsAdapter.notifyDataSetChanged();

                // Load-more is turned off on the last page. For example, totalPage 3 with currPage
                // 3 disables it, while currPage 1 enables it and clears any no-more-data state.
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty result clears the old rows and lets the adapter show its empty state.
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }

        }
    }


    /**
     * 加载更多
     */
    public void LoadMore() {
        // Sends the same request as initData, but for the page just raised by the load-more
        // listener, and successful rows are appended to showData.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(mContext));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String success) {
                        if (isFinishing()){
                            return;
                        }
                        Gson gson1 = new Gson();
                        newsInformationBean = gson1.fromJson(success, MainInformationListBean.class);
                        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                                showData.addAll(newsInformationBean.getData().getList());

                                mainNewsAdapter.notifyDataSetChanged();

                                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                                    // Reaching the last page, or getting an empty page in the else
                                    // branch, tells the footer there is no more data.
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A non-success code disables load-more entirely and rolls page back
                            // to the last page shown.
                            smartRefresh.setEnableLoadMore(false);
                            page = page - 1;
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()){
                            return;
                        }
                        // Every failure path rolls page back, so the next load-more asks for the
                        // same page again.
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + error);
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()){
                            return;
                        }
                        page = page - 1;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()){
                            return;
                        }
                        page = page - 1;
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code from the detail screen. The read count is raised by one locally
        // and written straight into the stored row view instead of rebinding the list.
        if (requestCode == 1001 && clickView != null) {
            int visitation = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(visitation + 1));
            showData.get(clickPosition).setVisitation(visitation + 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("HEALTH_URL");
        // The player is stopped and dropped only if it is still running.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }
}
