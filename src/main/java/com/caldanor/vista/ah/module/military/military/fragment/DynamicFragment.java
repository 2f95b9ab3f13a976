/*
 * Shows a paged list of news items for one organisation in a RecyclerView, with audio playback
 * inside rows and a detail screen for each item. initView reads organId, builds the adapter and
 * wires its listeners; lazyLoad calls initActivity once to fetch a page and replace the list, and
 * each load-more gesture bumps page and calls loadMore to append the next one. One
 * MediaPlayerUtils serves every row: applicationId and thisPosition record which item it holds,
 * and each item's statusPlay (0 stopped, 1 playing, 2 paused) drives the row's display. Returning
 * from the detail screen raises that row's read count by one.
 */
package com.caldanor.vista.ah.module.military.military.fragment;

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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveNewsBean;
import com.caldanor.vista.ah.module.military.military.adapter.MilitaryDetailsDynamicAdapter;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends LazyBaseFragment {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MilitaryDetailsDynamicAdapter militaryDetailsActivityAdapter;
    /**
     * Page number sent with the next request, starting at 1; load-more increments it before
     * asking, and a failed load-more decrements it so the next attempt asks for the same page
     * again.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Read from the "organId" argument in initView and sent with every request; it stays null when
     * the fragment has no arguments.
     */
    private String organId;
    /**
     * Kept from onAttach so every network callback can check isFinishing and drop a result that
     * arrives while the host is closing.
     */
    private Activity activity;
    /**
     * The same list instance is handed to the adapter, so every update mutates it in place and
     * then calls notifyDataSetChanged rather than assigning a new list.
     */
    private List<ExclusiveNewsBean.DataBean.ListBean> dataAll = new ArrayList<>();
    /**
     * Lets lazyLoad fetch data only on its first call.
     */
    private boolean isFirst = true;
    private RequestManager glide;

    /**
     * Passed when opening WebLinkActivity and matched in onActivityResult to know that a detail
     * screen has returned.
     */
    private int REQUEST_CODE = 1001;

    /**
     * Row position and row view of the last opened item, kept so onActivityResult can update that
     * row's read count.
     */
    private int clickPosition;
    private View clickView;//Adapter子部件

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because the request callbacks need it after the fragment may have lost its
        // view.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic_layout;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            organId = bundle.getString("organId");
        }
        // Tied to the fragment so image loads in rows follow its lifecycle.
        glide = Glide.with(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created before the adapter because the audio listener below calls it on every tap.
        mMediaPlayerUtils = new MediaPlayerUtils();
        militaryDetailsActivityAdapter = new MilitaryDetailsDynamicAdapter(getContext(), dataAll, "",glide, new MilitaryDetailsDynamicAdapter.OnAudioListener() {
            @Override
            public void onAudio(final int pos) {
                // Remembers the last tapped row; the item click handler marks this row paused
                // before leaving the screen.
                post = pos;
                // The listener is replaced on every tap; onCompletion captures this tap's pos, so
                // when playback ends that row goes back to 0.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        dataAll.get(pos).setStatusPlay(0);
                        militaryDetailsActivityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSeekBarProgress(int i) {

                    }

                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }
                });

                // Same item as the one the player holds, so the tap toggles it. Example: first tap
                // on a row starts it (1), a second pauses it (2), a third resumes it (1); once it
                // finishes (0), a tap reloads its URI and starts over.
                if (dataAll.get(pos).getId().equals(applicationId)) {
                    if (mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.pause();
                        dataAll.get(pos).setStatusPlay(2);
                        militaryDetailsActivityAdapter.notifyDataSetChanged();
                    } else {
                        // Status 0 means playback ended, so the player needs the source path
                        // again; a paused player can simply resume.
                        if (dataAll.get(pos).getStatusPlay() == 0) {
                            //如果已停止，从头开始播放
                            applicationId = dataAll.get(pos).getId();
                            thisPosition = pos;
                            mMediaPlayerUtils.setNetPath(dataAll.get(pos).getVoiceUri());
                            mMediaPlayerUtils.start();
                            dataAll.get(pos).setStatusPlay(1);
                            militaryDetailsActivityAdapter.notifyDataSetChanged();
                        } else {
                            //如果当前暂停，继续播放
                            mMediaPlayerUtils.resume();
                            dataAll.get(pos).setStatusPlay(1);
                            militaryDetailsActivityAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // applicationId is null until the first playback, so nothing is stopped on the
                    // first tap. Otherwise the old row at thisPosition, if a refresh left it in
                    // the list, is reset to 0 before the player is pointed at the new URI.
                    if (applicationId != null) {
                        mMediaPlayerUtils.stop();
                        if (thisPosition < dataAll.size())
                            dataAll.get(thisPosition).setStatusPlay(0);
                        militaryDetailsActivityAdapter.notifyDataSetChanged();
                    }

                    // A new item takes over the shared player: its id and position become the
                    // tracked ones and its URI is loaded fresh.
                    applicationId = dataAll.get(pos).getId();
                    thisPosition = pos;
                    mMediaPlayerUtils.setNetPath(dataAll.get(pos).getVoiceUri());
                    mMediaPlayerUtils.start();
                    dataAll.get(pos).setStatusPlay(1);
                    militaryDetailsActivityAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(militaryDetailsActivityAdapter);

        //加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadMore sends the next page number.
                page++;
                loadMore();
            }
        });

        //条目点击事件
        militaryDetailsActivityAdapter.setOnItemClickListener(new MilitaryDetailsDynamicAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /***参数*/
                Map<String, Object> map = new HashMap<>();
                // Playback is paused and the last tapped row shown as paused before the detail
                // screen opens.
                mMediaPlayerUtils.pause();
                dataAll.get(post).setStatusPlay(2);
                militaryDetailsActivityAdapter.notifyDataSetChanged();
                // Extras handed to WebLinkActivity describing the item to show, share and collect.
                String url = dataAll.get(position).getUrl();
                map.put("link", url);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", dataAll.get(position).getId());
                map.put("itemTitle", dataAll.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                // coverPictures is a comma-separated list whose first entry is used as picUrl; for
                // "a.jpg,b.jpg" that is "a.jpg". The length check matters because "," splits into
                // an empty array.
                String coverPictures = dataAll.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                // Stored after the launch; they are only read when the result comes back in
                // onActivityResult.
                clickView = view;
                clickPosition = position;
            }
        });
        //重新加载
        militaryDetailsActivityAdapter.setOnErrorItemClickListener(new MilitaryDetailsDynamicAdapter.OnErrorItemClickListener() {
            @Override
            public void onItemClick(View v) {
                String listRefreshText = "加载数据";
                ToastUtils.getInstance().toast(listRefreshText);
                // Reruns the first-load request, which replaces the whole list when it succeeds.
                initActivity();
            }
        });
    }

    /**
     * Shared by all rows; set to null in onDestroyView only when it was still running there.
     */
    MediaPlayerUtils mMediaPlayerUtils;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //回收资源
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {//停止播放
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }

    /**
     * Pull-to-refresh is switched off on every visit, so only load-more can fetch more items after
     * the first load.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            smartRefresh.setEnableRefresh(false);
            initActivity();
        } else {
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * post is the last tapped audio row, applicationId the id of the item loaded in the player
     * (null before the first playback), and thisPosition that item's row.
     */
    private int post;
    private String applicationId;
    private int thisPosition = 0;

    /**
     * Fetches a page and replaces dataAll with it; the "GET_MILITARY_NEWS" tag lets onDestroy
     * cancel this request and the load-more ones together.
     */
    private void initActivity() {
        /***参数*/
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("organId", organId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/getMilitaryNews",
                "GET_MILITARY_NEWS", null,params
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        hidePageLayout();
                        ExclusiveNewsBean exclusiveNewsBean = new Gson().fromJson(result, ExclusiveNewsBean.class);
                        // "P00000" is the success code; a success with a null or empty list shows
                        // the adapter's empty state and turns load-more off.
                        if (exclusiveNewsBean != null && "P00000".equals(exclusiveNewsBean.getCode())) {
                            if (exclusiveNewsBean.getData() != null && exclusiveNewsBean.getData().getList() != null && exclusiveNewsBean.getData().getList().size() > 0) {
                                dataAll.clear();
                                dataAll.addAll(exclusiveNewsBean.getData().getList());
                                // Matching page counters mean the last page is in view; for
                                // totalPage 1 and currPage 1 load-more is disabled.
                                if (exclusiveNewsBean.getData().getTotalPage() == exclusiveNewsBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                                militaryDetailsActivityAdapter.setEmpty(false);
                                militaryDetailsActivityAdapter.notifyDataSetChanged();
                            } else {
                                smartRefresh.setEnableLoadMore(false);
                                militaryDetailsActivityAdapter.setEmpty(true);
                                militaryDetailsActivityAdapter.notifyDataSetChanged();
                            }
                        } else if (exclusiveNewsBean != null && !"P00000".equals(exclusiveNewsBean.getCode())) {
                            ToastUtils.getInstance().toast("" + exclusiveNewsBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }

                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        // A server error shows the empty state, while a network failure below sets
                        // the adapter's network-error state instead.
                        militaryDetailsActivityAdapter.setEmpty(true);
                        militaryDetailsActivityAdapter.notifyDataSetChanged();
                    }

                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        militaryDetailsActivityAdapter.setNetError(true);
                        militaryDetailsActivityAdapter.notifyDataSetChanged();
                    }

                },new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error repeats the same request, and each further token error
                        // repeats it again.
                        initActivity();
                    }
                });
    }

    /**
     * Appends the page in page to dataAll, using the same endpoint and parameters as initActivity.
     */
    private void loadMore() {
        /***参数*/
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("organId", organId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/getMilitaryNews",
                "GET_MILITARY_NEWS", null,params
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        ExclusiveNewsBean recreationalActivitiesBean = new Gson().fromJson(result, ExclusiveNewsBean.class);
                        // Items are appended only when the code is the success code and the list
                        // is non-empty; anything else ends loading and turns load-more off.
                        if (recreationalActivitiesBean != null && "P00000".equals(recreationalActivitiesBean.getCode()) && recreationalActivitiesBean.getData() != null && recreationalActivitiesBean.getData().getList() != null && recreationalActivitiesBean.getData().getList().size() > 0) {
                            dataAll.addAll(recreationalActivitiesBean.getData().getList());
                            militaryDetailsActivityAdapter.notifyDataSetChanged();
                            if (recreationalActivitiesBean.getData().getTotalPage() == recreationalActivitiesBean.getData().getCurrPage()) {
                                // On the last page the footer is told there is no more data, which
                                // stops further load-more gestures.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }

                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Undoes the increment from onLoadMore; if page 3 fails, page returns to 2
                        // and the next gesture asks for 3 again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + error);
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

                },new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Repeats the append request with the same page after a token error.
                        loadMore();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so returning from the detail screen by any path adds one view.
        if (requestCode == REQUEST_CODE) {
            //更新浏览量
            int visitation = dataAll.get(clickPosition).getVisitation();
            // clickView is the row view passed to the click listener, so its text is set directly
            // instead of rebinding through the adapter.
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(visitation + 1 + "");
            dataAll.get(clickPosition).setVisitation(visitation + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending first-load or load-more request by their shared tag so no callback
        // runs after the fragment is destroyed.
        OkGoUtils.getInstance().cancel("GET_MILITARY_NEWS");
    }
}
