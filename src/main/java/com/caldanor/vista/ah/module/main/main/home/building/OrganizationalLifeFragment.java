/*
 * Shows a paged, pull-to-refresh list of information items of one fixed type, fetched over HTTP,
 * and plays each item's audio inside the list. Nothing loads until lazyLoad first runs. It enables
 * refresh and triggers autoRefresh, whose listener resets page to 1 and calls initData, which
 * replaces the rows; reaching the end increments page and calls LoadMore, which appends rows. A
 * single MediaPlayerUtils instance serves every row: applicationId, thisPosition and post track
 * the active row, and each row's statusPlay value is what the adapter redraws after
 * notifyDataSetChanged. An EventBus message can pause playback from outside the list.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

public class OrganizationalLifeFragment extends LazyBaseFragment {
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    /**
     * One-based page number sent with every request; onLoadMore raises it before LoadMore, and
     * LoadMore's failure paths lower it again, so the next scroll asks for the same page.
     */
    private int page = 1;
    /**
     * Page size sent as the limit parameter by both initData and LoadMore.
     */
    private int limit = 10;
    private Activity activity;
    private MainNewsAdapter mainNewsAdapter;
    /**
     * Backing list handed to the adapter; initData clears and refills it, LoadMore appends to it,
     * and the row indexes from adapter callbacks index straight into it.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    private MainInformationListBean newsInformationBean;
    private ProgressDialog dialog;

    /**
     * Guards lazyLoad so the first fetch and the refresh listener are set up only once per
     * fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Appended to the request path and passed to the adapter, so both requests and rows use this
     * one category.
     */
    private String type = "zyzj";

    /**
     * Row view and index of the last item opened in the detail page, stored after the activity is
     * started.
     */
    private View clickView;
    private int clickPosition;
    /**
     * Read from the "position" argument; stays 0 when the fragment has no arguments.
     */
    private int position;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for Glide, the progress dialog and the isFinishing checks that guard every network
        // callback.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.include_rv_has_refresh;
    }

    /**
     * Index of the row whose audio was last started with setNetPath; used to reset that row to
     * status 0 when a different row starts.
     */
    private int thisPosition = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is stopped and dropped only when it is still running; the unregister balances
        // the register in initView.
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pauses rather than stops, so the row gets status 2 and a later tap on it resumes instead of
     * restarting; the row marked is the last one tapped.
     */
    public void stop() {
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.pause();
            showData.get(post).setStatusPlay(2);
            mainNewsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        // Only messages with id 112 pause playback; all other ids are ignored.
        if (message.id == 112) {
            stop();
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        glide = Glide.with(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = getArguments().getInt("position");
        }
        dialog = new ProgressDialog(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created before the adapter because the audio callback uses it on every tap.
        mMediaPlayerUtils = new MediaPlayerUtils();
        mainNewsAdapter = new MainNewsAdapter(getContext(),
                showData,
                type,
                glide,
                new MainNewsAdapter.OnAudioListener() {
                    @Override
                    public void onAudio(final int pos) {
                        // Remembers the tapped row so stop() can mark that row paused.
                        post = pos;
                        // The listener is replaced on every tap; onCompletion captures this tap's
                        // pos and resets that row to status 0.
                        mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                            @Override
                            public void onSeekBarProgress(int progress) {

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
                            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                            }

                            @Override
                            public void onSeekComplete(MediaPlayer mediaPlayer) {
                            }
                        });
                        // Tapping the item already stored in applicationId toggles it: playing
                        // goes to pause (status 2); finished (status 0) restarts from the URL;
                        // paused resumes (status 1). Example: first tap on row 3 starts it through
                        // the else branch, the second pauses it, the third resumes it, and after
                        // completion a tap starts it again.
                        if (showData.get(pos).getId().equals(applicationId)) {
                            if (mMediaPlayerUtils.isPlaying()) {
                                mMediaPlayerUtils.pause();
                                showData.get(pos).setStatusPlay(2);
                                mainNewsAdapter.notifyDataSetChanged();
                            } else {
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
                            // A different item stops the previous one and resets its row; the size
                            // check skips that reset when a refresh has left fewer rows than
                            // thisPosition.
                            if (applicationId != null) {
                                mMediaPlayerUtils.stop();
                                if (thisPosition < showData.size()) {
                                    showData.get(thisPosition).setStatusPlay(0);
                                }
                                mainNewsAdapter.notifyDataSetChanged();
                            }
                            // The new row becomes the active one and starts from its own URL with
                            // status 1.
                            applicationId = showData.get(pos).getId();
                            thisPosition = pos;
                            mMediaPlayerUtils.setNetPath(showData.get(pos).getVoiceUri());
                            mMediaPlayerUtils.start();
                            showData.get(pos).setStatusPlay(1);
                            mainNewsAdapter.notifyDataSetChanged();
                        }
                    }
                });
        recyclerView.setAdapter(mainNewsAdapter);
        // No load-more while the rows don't fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableOverScrollDrag(false);//是否启用越界拖回
        smartRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹
        // Refresh stays off until lazyLoad turns it on, so the user can't pull to refresh before
        // the first load.
        smartRefresh.setEnableRefresh(false);
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Extras for WebLinkActivity; an empty type name falls back to the generic details
                // title.
                Map<String, Object> map = new HashMap<>();
                String url = showData.get(position).getUrl();
                map.put("link", url);
                String titleName = showData.get(position).getTypeName();
                if (TextUtil.isEmpty(titleName)) {
                    titleName = getString(R.string.information_details);
                }
                map.put("titleName", titleName);
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                String pic = showData.get(position).getCoverPictures();
                // Only the first cover is sent, e.g. "a.jpg,b.jpg" gives picUrl "a.jpg"; with no
                // cover the key is left out.
                if (!TextUtil.isEmpty(pic)) {
                    String[] picList = pic.split(",");
                    if (picList.length > 0) {
                        map.put("picUrl", picList[0]);
                    }
                }
                startAtyForResult(WebLinkActivity.class, 1001, map);

                clickView = view;
                clickPosition = position;
            }
        });

        mainNewsAdapter.setOnErrorItemClickListener(new MainNewsAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The error row retries: a progress dialog is shown and initData requests again
                // with the current page value; its callbacks dismiss the dialog.
                if (dialog == null) {
                    dialog = new ProgressDialog(getContext());
                }
                dialog.show(getContext(), "", true, null);
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so LoadMore fetches the next page.
                page++;
                LoadMore();
            }
        });
    }

    MediaPlayerUtils mMediaPlayerUtils;
    //刷新存储播放的内容id 与 刷新后内容id相比
    private String applicationId;
    private int post;

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // Refresh is enabled and started only on the first visible load; the listener then
            // serves every later pull.
            smartRefresh.setEnableRefresh(true);
            smartRefresh.autoRefresh();
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Reset so a refresh always reloads from the first page and replaces the rows.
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
        // Every request also carries the current region code, so results follow the user's
        // selected region.
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));

        // The tag is shared with LoadMore so onDestroy can cancel both requests with one call.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Results that arrive while the activity is finishing are dropped before any view
                // is touched; every callback here and in LoadMore repeats this check.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showData(result);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // A server error ends the refresh and swaps in the empty-page layout.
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
                // A network failure makes the adapter show its error row, whose click retries
                // through the listener set in initView.
                mainNewsAdapter.setNetError(true);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // On a token error the same request is sent again with unchanged parameters.
                initData();
            }
        });
    }

    private void showData(String result) {
        smartRefresh.finishRefresh();
        hidePageLayout();

        // The response counts as a listing only when parsing succeeds and its code equals
        // "P00000".
        newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
        if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
            // A non-empty page replaces all rows. Load-more turns off when totalPage equals
            // currPage, e.g. 3 and 3; with 3 and 1 it turns on and the no-more flag is cleared.
            if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                showData.clear();
                showData.addAll(newsInformationBean.getData().getList());

                mainNewsAdapter.notifyDataSetChanged();

                if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }
                mainNewsAdapter.setEmpty(false);
                mainNewsAdapter.setNetError(false);
            } else {
                // An empty list clears the rows, shows the adapter's empty state and turns
                // load-more off.
                showData.clear();
                mainNewsAdapter.notifyDataSetChanged();
                mainNewsAdapter.setEmpty(true);
                smartRefresh.setEnableLoadMore(false);
            }

        } else {
            // A non-success code shows the server's message; a null parse shows a generic failure
            // toast. Either way the existing rows stay.
            if (newsInformationBean != null && !"P00000".equals(newsInformationBean.getCode())) {
                ToastUtils.getInstance().toast(newsInformationBean.getMsg() + "");
            } else {
                ToastUtils.getInstance().toast("数据加载失败");
            }
        }
    }

    public void LoadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(getActivity()));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/" + type, "GET_MAIN_INFORMATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                // Same success test as showData, but rows are appended rather than replaced.
                newsInformationBean = new Gson().fromJson(result, MainInformationListBean.class);
                if (newsInformationBean != null && "P00000".equals(newsInformationBean.getCode())) {
                    if (newsInformationBean.getData() != null && newsInformationBean.getData().getList().size() > 0) {
                        showData.addAll(newsInformationBean.getData().getList());
                        mainNewsAdapter.notifyDataSetChanged();

                        // Reaching the last page, or getting an empty page, ends load-more in
                        // no-more-data state so the footer stops asking.
                        if (newsInformationBean.getData().getTotalPage() == newsInformationBean.getData().getCurrPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-success code turns load-more off and undoes the page increment.
                    smartRefresh.setEnableLoadMore(false);
                    page--;
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String result) {
                if (activity.isFinishing()) {
                    return;
                }
                // Undoes the increment from onLoadMore so the next attempt asks for the same page.
                page--;
                smartRefresh.finishLoadMore();
                ToastUtils.getInstance().toast(result + "");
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
                // The page is kept as incremented by onLoadMore, so the retry asks for the same
                // page.
                LoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight from initData or LoadMore, since both use this tag.
        OkGoUtils.getInstance().cancel("GET_MAIN_INFORMATION_LIST");
    }
}
