/*
 * Runs a news search screen: typed text, minus emoji, is sent as a paged GET query, and the
 * matching items are shown in a list whose entries can also play an audio clip. The first page
 * comes from initData, which replaces the list. Later pages come from onLoadMoreData, which
 * appends to it. Both share the page, searchStr and appNewsData fields with the adapter and the
 * pull-to-refresh layout. One player instance serves every item: applicationId and thisPosition
 * record which item owns it, and each item's statusPlay flag drives its icon. Opening an item
 * starts a detail screen for a result, and on return that item's read count goes up by one
 * locally.
 */
package com.caldanor.vista.ah.module.main.main.search;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.search.adapter.SearchNewsAdapter;
import com.caldanor.vista.ah.module.main.main.search.bean.SearchBean;
import com.lzy.okgo.OkGo;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    private RequestManager glide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ed_search_input)
    EditText edSearchInput;
    private SearchNewsAdapter searchNewsAdapter;
    /**
     * Id of the item whose clip was last loaded into the player. It stays null until the first
     * playback, which is how the audio callback knows there is nothing to stop.
     */
    private String applicationId;
    /**
     * One player shared by all items. It is created in initView and released in onDestroy only if
     * it is still running.
     */
    MediaPlayerUtils mMediaPlayerUtils;
    /**
     * Position of the most recently tapped audio button, read by the item click handler to pause
     * that item's icon.
     */
    private int post;
    private int model = 0;//0 隐藏 1 搜索
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged. A new search clears and refills it; load-more appends to it.
     */
    private List<SearchBean.DataBean.ListBean> appNewsData = new ArrayList<>();
    private SearchBean.DataBean data;
    private int REQUEST_CODE = 1001;
    /**
     * One-based page number. It is reset to 1 for every new search, retry or refresh, and
     * incremented before a load-more request.
     */
    private int page = 1;
    private int limit = 10;
    private String searchStr;
    private ProgressDialog dialog;
    /**
     * The view, position and id captured when an item is opened, checked in onActivityResult to
     * update the right row.
     */
    private View clickView;
    private int clickPosition;
    private String clickId;
    /**
     * Position of the item that currently owns the player, used to reset its icon when a different
     * item starts playing.
     */
    private int thisPosition = 0;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        btnListener();
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        mMediaPlayerUtils = new MediaPlayerUtils();
        // Audio taps use statusPlay as a small state: 0 means stopped or finished, 1 means
        // playing, and 2 means paused.
        searchNewsAdapter = new SearchNewsAdapter(mContext, appNewsData, glide, new SearchNewsAdapter.OnAudioListener() {
            @Override
            public void onAudio(int pos) {
                post = pos;
                // The listener is replaced on every tap, so onCompletion always resets the
                // position captured by the latest tap.
                mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // The list may have been cleared or replaced by a new search before
                        // playback finishes, so the position is bounds-checked.
                        if (pos < appNewsData.size()) {
                            appNewsData.get(pos).setStatusPlay(0);
                        }
                        searchNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }

                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onSeekBarProgress(final int progress) {

                    }
                });
                // Same item as the loaded clip: a tap toggles pause and resume instead of
                // reloading.
                if (appNewsData.get(pos).getId().equals(applicationId)) {
                    if (mMediaPlayerUtils.isPlaying()) {
                        mMediaPlayerUtils.pause();
                        appNewsData.get(pos).setStatusPlay(2);
                        searchNewsAdapter.notifyDataSetChanged();
                    } else if (appNewsData.get(pos).getStatusPlay() == 0) {
                        applicationId = appNewsData.get(pos).getId();
                        thisPosition = pos;
                        mMediaPlayerUtils.setNetPath(appNewsData.get(pos).getVoiceUri());
                        mMediaPlayerUtils.start();
                        appNewsData.get(pos).setStatusPlay(1);
                        searchNewsAdapter.notifyDataSetChanged();
                    } else {
                        mMediaPlayerUtils.resume();
                        appNewsData.get(pos).setStatusPlay(1);
                        searchNewsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A different item was tapped. The old clip is stopped and its row reset to 0
                    // before the new one starts. For example, if item 1 is playing and item 3 is
                    // tapped, item 1 becomes 0 and item 3 becomes 1.
                    if (applicationId != null) {
                        mMediaPlayerUtils.stop();
                        if (thisPosition < appNewsData.size()) {
                            appNewsData.get(thisPosition).setStatusPlay(0);
                        }
                        searchNewsAdapter.notifyDataSetChanged();
                    }
                    applicationId = appNewsData.get(pos).getId();
                    thisPosition = pos;
                    mMediaPlayerUtils.setNetPath(appNewsData.get(pos).getVoiceUri());
                    mMediaPlayerUtils.start();
                    appNewsData.get(pos).setStatusPlay(1);
                    searchNewsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Stable ids let the list keep row views across the frequent notifyDataSetChanged calls
        // made for icon updates.
        searchNewsAdapter.setHasStableIds(true);
        recyclerView.setAdapter(searchNewsAdapter);
        searchNewsAdapter.setOnItemClickLitener(new SearchNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // Playback is paused before the detail screen opens. The playing row is marked 2
                // only if it still matches the loaded id and was marked playing.
                mMediaPlayerUtils.pause();
                if (post < appNewsData.size() && appNewsData.get(post).getId().equals(applicationId)
                        && appNewsData.get(post).getStatusPlay() == 1) {
                    appNewsData.get(post).setStatusPlay(2);
                }
                searchNewsAdapter.notifyDataSetChanged();

                String link =appNewsData.get(position).getUrl();
                map.put("link", link);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", appNewsData.get(position).getId());
                map.put("itemTitle", appNewsData.get(position).getTitle());
                map.put("type", "home");
                map.put("bigType", "news");
                // Cover pictures arrive as one comma-separated string, and only the first entry is
                // passed on as the share picture.
                String urlArr = appNewsData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(urlArr)) {
                    String[] split = urlArr.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                // The click fields are stored so onActivityResult can find the row again when this
                // request code returns.
                startAtyForResult(WebLinkActivity.class, map, REQUEST_CODE);
                clickView = view;
                clickPosition = position;
                clickId = appNewsData.get(position).getId();
            }
        });

        // Load-more stays off until a first page reports that more pages exist.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and every failure path in
                // onLoadMoreData steps it back. For example, a failed load of page 2 leaves page
                // at 1.
                page++;
                onLoadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the current searchStr from page 1, not the text now in
                // the box.
                page = 1;
                initData();
            }
        });
    }


    @OnClick({R.id.iv_clean, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSearchInput.setText("");
                hidePageLayout();
                break;
            case R.id.tv_btn:
                // When model is 0 the box is empty and the button acts as cancel and closes the
                // screen. When model is 1 it runs the search.
                if (model == 0) {
                    finishAty();
                } else if (model == 1) {
                    // Emoji are removed from the query before it is stored and sent.
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;
                    // A single progress dialog is created lazily and reused by every search and
                    // retry.
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initData();
                }
                break;
        }
    }

    private void btnListener() {
        // The soft keyboard is opened after a delay, giving the input field time to be laid out.
        KeyBoardUtils.showSoftKeyBoardDelay(edSearchInput, 800);

        edSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box switches to cancel mode and also clears the results and the
                // list.
                if (TextUtil.isEmpty(charSequence.toString())) {
                    tvBtn.setText(R.string.cancel);
                    ivClean.setVisibility(View.GONE);
                    model = 0;
                    appNewsData.clear();
                    searchNewsAdapter.notifyDataSetChanged();
                    hidePageLayout();
                } else {
                    tvBtn.setText(R.string.search);
                    model = 1;
                    if (ivClean.getVisibility() == View.GONE) {
                        ivClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action does the same as the search button, and also hides
                // the keyboard. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStr = EmojiFilterUtils.filterEmoji(edSearchInput.getText().toString());
                    page = 1;
                    KeyBoardUtils.hideSoftKeyBoard(mContext, edSearchInput);
                    if (dialog == null) {
                        dialog = new ProgressDialog(mContext);
                    }
                    dialog.show(mContext, null, true, null);
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads a page and replaces the whole list with it, so it is used for new searches, refreshes
     * and retries.
     */
    private void initData() {
        // With no stored query nothing is requested, and the refresh spinner is simply stopped.
        if (TextUtil.isEmpty(searchStr)) {
            smartRefresh.finishRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));

        // The tag links this request to the cancellation in onDestroy, and onLoadMoreData uses the
        // same tag.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/title",
                "GET_MAIN_SEARCH",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String jsonData) {
                        // Callbacks can arrive after the screen starts closing, so UI updates are
                        // skipped in that case.
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        SearchBean resultBean = new Gson().fromJson(jsonData, SearchBean.class);

                        // Only a response with the expected code string and a data object changes
                        // the list. Any other response only stops the refresh spinner.
                        if (resultBean != null && "P00000".equals(resultBean.getCode()) && resultBean.getData() != null) {
                            data = resultBean.getData();
                            List<SearchBean.DataBean.ListBean> appNews = data.getList();
                            if (appNews != null && appNews.size() > 0) {
                                hidePageLayout();
                                // The list is cleared before adding, so results from an earlier
                                // search or page never stay behind.
                                appNewsData.clear();
                                appNewsData.addAll(appNews);
                                searchNewsAdapter.notifyDataSetChanged();
                                // If currPage equals totalPage, load-more is turned off; otherwise
                                // it is turned on and the no-more-data flag is reset. For example,
                                // with totalPage 3 and currPage 1, scrolling can fetch page 2.
                                if (data.getTotalPage() == data.getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setNoMoreData(false);
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            } else {
                                // A response that succeeds but holds an empty list shows the
                                // empty-data layout instead of the list.
                                showPageLayout(R.drawable.icon_empty_news, "暂无相关数据", false);
                            }
                        }
                        smartRefresh.finishRefresh();

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        showPageLayout(R.drawable.icon_empty_news, "暂无相关数据", false);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // The network-error layout offers a retry that restarts from page 1 with
                        // the progress dialog shown.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog == null) {
                                    dialog = new ProgressDialog(mContext);
                                }
                                dialog.show(mContext, null, true, null);
                                page = 1;
                                initData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error sends the same request again with the unchanged query and
                        // page.
                        initData();
                    }
                });
    }

    /**
     * Fetches the current page and appends it. It is triggered only from the load-more gesture,
     * which is enabled only after initData finds more pages.
     */
    private void onLoadMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchStr);
        map.put("limit", limit);
        map.put("page", page);
        map.put("regionCode", UserInfoManager.getCurrentRegionCode(this));

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/information/title",
                "GET_MAIN_SEARCH",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String jsonData) {
                        if (isFinishing()) {
                            return;
                        }
                        SearchBean resultBean = new Gson().fromJson(jsonData, SearchBean.class);

                        if (resultBean != null && "P00000".equals(resultBean.getCode()) && resultBean.getData() != null) {
                            hidePageLayout();
                            data = resultBean.getData();
                            List<SearchBean.DataBean.ListBean> appNews = data.getList();
                            if (appNews != null && appNews.size() > 0) {
                                appNewsData.addAll(appNews);
                                searchNewsAdapter.notifyDataSetChanged();
                                if (data.getTotalPage() == data.getCurrPage()) {
                                    // On the last page the footer is switched to its no-more-data
                                    // state, which stops further load-more attempts.
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty page also ends loading and turns load-more off.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // The page number is rolled back so the next load-more requests the same
                        // page again.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The id check makes sure the stored position still holds the opened item, since a new
        // search may have replaced the list in the meantime.
        if (requestCode == REQUEST_CODE && clickView != null && clickPosition < appNewsData.size()
                && appNewsData.get(clickPosition).getId().equals(clickId)) {
            // The visitation value goes through Double.valueOf and is truncated to int. For
            // example, 12.0 becomes 12, the row shows 13, and the item stores 13.
            int count = Double.valueOf(appNewsData.get(clickPosition).getVisitation()).intValue();
            TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(count + 1));
            appNewsData.get(clickPosition).setVisitation((count + 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending search requests are cancelled by tag so their callbacks do not touch a destroyed
        // screen.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
        if (mMediaPlayerUtils != null && mMediaPlayerUtils.isRunning()) {
            mMediaPlayerUtils.stop();
            mMediaPlayerUtils = null;
        }
    }
}
