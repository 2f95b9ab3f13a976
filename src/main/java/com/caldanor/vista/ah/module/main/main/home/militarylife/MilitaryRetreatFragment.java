/*
 * Shows a paged list of information items fetched from the server for the category in type, with
 * per-row audio playback through one shared player. Loading starts on the first lazyLoad, which
 * enables pull-to-refresh and auto-refreshes; initData then replaces the list with page 1, and
 * LoadMore appends later pages. showData (the list), post, thisPosition and applicationId are
 * shared between the adapter callbacks, the network callbacks and the lifecycle hooks, so a new
 * list resets the audio indexes. Opening a row launches WebLinkActivity for a result, and the
 * return bumps that row's read count.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：从军退伍列表fragment
 */
public class MilitaryRetreatFragment extends LazyBaseFragment {
    /**
     * Page size sent with every request. Each response is 10 rows at most, if the server honors
     * it.
     */
    private final int limit = 10;
    /**
     * One-based page number. Load-more raises it before sending, and every load-more failure
     * lowers it again. For example, 1 becomes 2, a failed request makes it 1, and the next pull
     * retries page 2. A refresh resets it to 1.
     */
    private int page = 1;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    private Activity activity;
    private MainInformationListBean newsInformationBean;
    private MainNewsAdapter mainNewsAdapter;
    private ProgressDialog dialog;
    /**
     * Request code for WebLinkActivity. onActivityResult acts only when this code comes back and
     * ignores resultCode.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Index of the row last opened for detail, read back in onActivityResult.
     */
    private int clickPosition;
    /**
     * Row view last opened. Its tv_read_count is updated directly on return.
     */
    private View clickView;
    /**
     * Category appended to the request URL. An argument bundle overrides it, and a bundle without
     * a "type" key leaves it null, which shows the empty page instead of the list.
     */
    private String type = "xjdx";
    /**
     * Makes lazyLoad's setup run once per fragment instance.
     */
    private boolean isFirst = true;

    /**
     * Backing list owned by this fragment and passed to the adapter. It is mutated in place, then
     * notifyDataSetChanged is called. statusPlay per row: 0 stopped, 1 playing, 2 paused.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    /**
     * Index of the row whose audio is loaded in the player, so a switch to another row can reset
     * it to 0.
     */
    private int thisPosition = 0;
    /**
     * 暂停音频播放的item的下标
     */
    private int post;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the isFinishing checks in the network callbacks.
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and drops the player only if it is running; an idle player stays referenced.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }

        // Pairs with the registration in initView, which runs whatever type is.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 暂停正在播放的音频
     */
    public void stop() {
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.pause();
                // Status 2 marks the row paused, so a later tap on it resumes instead of
                // restarting.
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 收到id为111的消息时暂停音频
     *
     * @param messageSocket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket messageSocket) {
        // Only id 111 pauses audio; other messages are ignored.
        if (messageSocket.id == 111) {
            stop();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Registered before the type check, so the fragment receives messages even when only the
        // empty page is shown.
        EventBus.getDefault().register(this);
        if (!TextUtil.isEmpty(type)) {
            glide = Glide.with(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // One player serves all rows. applicationId tells which row's audio is loaded in it.
            mMediaPlayerUtils = new MediaPlayerUtils();
            //音频播放的回调
            mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide, new MainNewsAdapter.OnAudioListener() {
                @Override
                public void onAudio(final int pos) {
                    // Records the tapped row for stop, onPause and item clicks, which mark
                    // showData.get(post) paused.
                    post = pos;
                    // The listener is replaced on every tap. The completion callback captures this
                    // tap's pos and sets that row back to 0.
                    mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {

                        }

                        @Override
                        public void onError(MediaPlayer mp, int what, int extra) {

                        }

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            showData.get(pos).setStatusPlay(0);
                            mainNewsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSeekComplete(MediaPlayer mp) {

                        }

                        @Override
                        public void onSeekBarProgress(int progress) {

                        }
                    });
                    // Same row as the loaded audio: toggle pause or resume. Otherwise a different
                    // row: stop the old audio and start the new one.
                    if (showData.get(pos).getId().equals(applicationId)) {
                        if (mMediaPlayerUtils.isPlaying()) {
                            mMediaPlayerUtils.pause();
                            showData.get(pos).setStatusPlay(2);
                            mainNewsAdapter.notifyDataSetChanged();
                        } else {
                            // Status 0 on the loaded row means playback completed or was stopped,
                            // so the stream is reloaded from its voice URI rather than resumed.
                            if (showData.get(pos).getStatusPlay() == 0) {
                                applicationId = showData.get(pos).getId();
                                thisPosition = pos;
                                mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                                mMediaPlayerUtils.start();
                                showData.get(pos).setStatusPlay(1);
                                mainNewsAdapter.notifyDataSetChanged();
                            } else {
                                // Status 1 or 2 while not playing resumes from the paused
                                // position.
                                mMediaPlayerUtils.resume();
                                showData.get(pos).setStatusPlay(1);
                                mainNewsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Null means nothing has played yet, or the list was just replaced, so
                        // there is no previous row to reset.
                        if (applicationId != null) {
                            mMediaPlayerUtils.stop();
                            showData.get(thisPosition).setStatusPlay(0);
                            mainNewsAdapter.notifyDataSetChanged();
                        }
                        // Records the new row as loaded, so its next tap takes the toggle branch
                        // above.
                        applicationId = showData.get(pos).getId();
                        thisPosition = pos;
                        mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                        mMediaPlayerUtils.start();
                        showData.get(pos).setStatusPlay(1);
                        mainNewsAdapter.notifyDataSetChanged();
                    }


                }
            });
            // Stable ids depend on the adapter's getItemId, which must return distinct values per
            // row.
            mainNewsAdapter.setHasStableIds(true);
            recyclerView.setAdapter(mainNewsAdapter);
            smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
            smartRefresh.setEnableOverScrollDrag(false);
            smartRefresh.setEnableOverScrollBounce(false);
            // Refresh stays off until lazyLoad turns it on, so pulling does nothing before the
            // fragment is first shown.
            smartRefresh.setEnableRefresh(false);
            materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
            mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Map<String, Object> map = new HashMap<>();
                    // Opening a detail pauses audio and marks row post paused. A later tap on that
                    // row then resumes.
                    mMediaPlayerUtils.pause();
                    showData.get(post).setStatusPlay(2);
                    mainNewsAdapter.notifyDataSetChanged();
                    String itemUrl = showData.get(position).getUrl();
                    //传跳转详情的链接
                    map.put("link", itemUrl);
                    String titleName = showData.get(position).getTypeName();
                    // Rows without a type name get a fixed default title for the web page.
                    if (TextUtil.isEmpty(titleName)) {
                        titleName = "先进典型";
                    }
                    map.put("titleName", titleName);
                    map.put("hasShare", true);
                    map.put("hasCollect", true);
                    map.put("itemId", showData.get(position).getId());
                    map.put("itemTitle", showData.get(position).getTitle());
                    map.put("type", "home");
                    map.put("bigType", "news");
                    String url = showData.get(position).getCoverPictures();
                    if (!TextUtil.isEmpty(url)) {
                        // coverPictures is a comma-separated list. Only the first entry is passed
                        // as the share picture; for example "a.jpg,b.jpg" gives "a.jpg".
                        String[] pics = url.split(",");
                        if (pics.length > 0) {
                            map.put("picUrl", pics[0]);
                        }
                    }
                    startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                    // Recorded for onActivityResult, which reads the count from this view and this
                    // index.
                    clickView = view;
                    clickPosition = position;
                }
            });

            mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // The dialog is created once and reused. initData's success and error
                    // callbacks dismiss it.
                    if (dialog == null) {
                        dialog = new ProgressDialog(getContext());
                    }
                    dialog.show(getContext(), "", true, null);
                    // Reloads using the page number currently held, replacing the whole list on
                    // success.
                    initData();
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Page is raised before the request. LoadMore's failure paths lower it again.
                    page += 1;
                    LoadMore();
                }
            });
        } else {
            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
        }
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // Turns refresh on, then triggers it. The listener set below resets page to 1 and
            // calls initData.
            smartRefresh.setEnableRefresh(true);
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

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        //传tabType的时候传区域code
        if (getArguments() != null) {
            String tabType = getArguments().getString("tabType");
            // Only a null tabType can take the current-region branch. A non-null tabType is always
            // sent with the regionCode from the arguments.
            if (tabType == null && TextUtil.isEmpty(tabType)) {
                String regionCode = UserInfoManager.getCurrentRegionCode(getActivity());
                map.put("regionCode", regionCode);
            } else {
                String regionCode = getArguments().getString("regionCode");
                map.put("tabType", tabType);
                map.put("regionCode", regionCode);
            }
        } else {
            String regionCode = UserInfoManager.getCurrentRegionCode(getActivity());
            map.put("regionCode", regionCode);
        }
        // type selects the endpoint path. The response is JSON parsed in showData.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                // Once the activity is finishing, results are dropped without touching views.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showData(response);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // A server error ends the refresh and replaces the list area with the empty page
                // layout.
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
                // A network failure makes the adapter show its error row instead. Clicking that
                // row shows the dialog and calls initData again.
                mainNewsAdapter.setNetError(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // On a token error the same request is sent again with page unchanged.
                initData();
            }
        });
    }

    private void showData(String response) {
        smartRefresh.finishRefresh();
        hidePageLayout();
        // A null bean (for example an empty response) falls to the generic failure toast below.
        newsInformationBean = new Gson().fromJson(response, MainInformationListBean.class);
        // "P00000" is the success code. Any other code shows the server's msg.
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            // The list is replaced below, so audio bound to old rows is stopped and its indexes
            // reset.
            if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.stop();
            }
            // Clearing applicationId makes the next audio tap take the start-new branch without
            // touching an old index.
            applicationId = null;
            post = 0;
            thisPosition = 0;
            // The data list must be present and non-empty to fill the list. Otherwise the adapter
            // shows its empty state and load-more is disabled.
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());
                mainNewsAdapter.notifyDataSetChanged();
                //开关主要控制上拉加载功能
                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    // For example, totalPage 3 and currPage 3 means the last page is loaded, so
                    // pulling up stops loading.
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    // Clears a no-more-data state left by an earlier load-more.
                    smartRefresh.setNoMoreData(false);
                }
                // Both flags are cleared so the rows render instead of the empty or error view.
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty success response still clears the previous rows.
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

    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        //传tabType的时候传区域code
        if (getArguments() != null) {
            String tabType = getArguments().getString("tabType");
            if (tabType == null && TextUtil.isEmpty(tabType)) {
                String regionCode = UserInfoManager.getCurrentRegionCode(getActivity());
                map.put("regionCode", regionCode);
            } else {
                String regionCode = getArguments().getString("regionCode");
                map.put("tabType", tabType);
                map.put("regionCode", regionCode);
            }
        } else {
            String regionCode = UserInfoManager.getCurrentRegionCode(getActivity());
            map.put("regionCode", regionCode);
        }
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String response) {
                if (activity.isFinishing()) {
                    return;
                }
                // Unlike showData, load-more leaves the audio state alone, because appended rows
                // keep the existing indexes valid.
                newsInformationBean = new Gson().fromJson(response, MainInformationListBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                        // Appends rather than replaces, so earlier pages stay and positions
                        // already held stay the same.
                        showData.addAll(newsInformationBean.getData().getList());
                        mainNewsAdapter.notifyDataSetChanged();
                        // Reaching the last page ends paging with the no-more-data footer.
                        // Otherwise the footer resets for the next pull.
                        if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty page also ends paging.
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-success code turns load-more off and rolls page back, so a later
                    // refresh or re-enable asks for the same page.
                    smartRefresh.setEnableLoadMore(false);
                    page = page - 1;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing()) {
                    return;
                }
                // Rolls back the raise from onLoadMore, so the next pull asks for the same page
                // again.
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast("" + error);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                page = page - 1;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // On a token error the same request is sent again;
                // LoadMore raises nothing itself, so page is unchanged by the retry.
                LoadMore();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (showData != null && showData.size() > 0) {
                // Increments locally instead of refetching. For example, visitation 5 shows 6 and
                // stores 6 in the row.
                int visitation = showData.get(clickPosition).getVisitation();
                TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText(String.valueOf(visitation + 1));
                showData.get(clickPosition).setVisitation(visitation + 1);
            }
        }
    }

    /**
     * Shared player, created in initView and read by the lifecycle hooks and stop(). It stays null
     * when type is empty.
     */
    MediaPlayerUtils mMediaPlayerUtils;
    /**
     * Id of the row whose audio is loaded in the player. It is null before the first play and
     * after a list replacement.
     */
    private String applicationId;

    @Override
    public void onPause() {
        super.onPause();
        // Pausing on leave marks row post with status 2, so returning and tapping it resumes
        // playback.
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isRunning()) {
                mMediaPlayerUtils.pause();
                showData.get(post).setStatusPlay(2);
                mainNewsAdapter.notifyDataSetChanged();
            }
        }

    }

}
