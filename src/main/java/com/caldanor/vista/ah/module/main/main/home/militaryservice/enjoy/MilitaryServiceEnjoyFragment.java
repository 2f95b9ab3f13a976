/*
 * Shows a lazily loaded screen with a horizontal strip of apps above a paged vertical list of
 * art-show items, each tap opening a detail or app action. The first lazyLoad shows a progress
 * dialog and sends two GET requests: getAPP fills appList, and initData loads page 1 of the art
 * list. Pull-to-refresh resets page to 1 and repeats both requests, while load-more increments
 * page and calls loadMore to append items. page and limit are shared fields read when a request is
 * built, so page must be set before the call. Every callback returns early once the host activity
 * is finishing.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.MilitaryServiceAppAdapter;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MilitaryServiceEnjoyFragment extends LazyBaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_view)
    RecyclerView appView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Set in onAttach and used as the context for the adapter, the dialog, the region code and
     * every isFinishing check, so onAttach must run before initView and lazyLoad.
     */
    private Activity activity;
    private MilitaryServiceAppAdapter appAdapter;
    /**
     * The adapter keeps this same list, so it is only cleared or appended to in place and then
     * followed by notifyDataSetChanged.
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
    /**
     * Created in initView and shared with showAdapter in the same way; initData replaces its
     * contents and loadMore appends to them.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    private ProgressDialog dialog;
    private RequestManager glide;
    private View clickView;
    private int clickPosition;

    /**
     * A 1-based page index: refresh sets it to 1, and load-more raises it before the request, so
     * after the first page the next request asks for page 2 with limit 3.
     */
    private int page = 1;
    private int limit = 3;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }
    /**
     * Guards lazyLoad so the initial load and the progress dialog happen once; later reloads come
     * only from refresh and load-more.
     */
    private boolean isFirst = true;
    private String type="enjoy";
    @Override
    public void initView() {
        glide = Glide.with(this);
        // Load-more stays off until a successful response reports that the current page is not the
        // last one.
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("热门推荐");
        appAdapter = new MilitaryServiceAppAdapter(activity, appList, glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Taps that isFastClick reports are ignored, so repeated taps do not start the
                // action twice.
                if (isFastClick()) {
                    return;
                }
                MoreItemBean itemBean = appList.get(pos);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The app strip scrolls sideways, while the art list below uses the default vertical
        // orientation.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(layoutManager);
        appView.setAdapter(appAdapter);

        artList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    return;
                }
                // Builds the extras for the detail screen; id and deleted are turned into strings
                // with + "".
                ArtShowBean.DataBean.ListBean bean = artList.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("titleName", MilitaryServiceEnjoyFragment.this.getString(R.string.art_show));
                map.put("itemId", bean.getId() + "");
                map.put("itemTitle", bean.getTitle());
                map.put("type", "video");
                map.put("link", "http://www.baidu.com");
                map.put("videoUrl", bean.getVideoUrl());
                map.put("deleted", bean.getDeleted() + "");
                // Only the first entry of a comma-separated image list is passed, so "a.jpg,b.jpg"
                // gives picUrl "a.jpg"; an empty value leaves picUrl out.
                String coverPictures = bean.getImageUrl();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    // split can return an empty array, for example "," split on commas gives
                    // length 0, so index 0 is read only after this check.
                    if (split.length > 0) {
                        String url = split[0];
                        map.put("picUrl", url);
                    }
                }
                // Opens the detail screen with request code 1001.
                startAtyForResult(ArtShowDetailActivity.class, 1001, map);
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page must be reset before initData reads it, otherwise a refresh after scrolling
                // would reload a later page into an empty list.
                page = 1;
                getAPP();
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before loadMore reads it; the retry path from a network error calls
                // loadMore again without incrementing, so it asks for the same page.
                page = page + 1;
                loadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // The dialog exists only after this point, which is why every callback checks it for
            // null before dismissing it.
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getAPP();
            initData();
        }
    }

    /**
     * Requests the app strip with type "le". On success the strip is replaced by the returned
     * data, a server error changes nothing, a network error offers a retry of this request alone,
     * and a token error sends the request again at once.
     */
    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "le");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String obj) {
                if (activity.isFinishing()) {
                    return;
                }
                // The list is cleared before the response code is checked, so a non-success code
                // leaves the strip empty.
                appList.clear();
                appAdapter.notifyDataSetChanged();
                // Only the code "P00000" counts as success; any other code, or null data, leaves
                // the strip empty because it was cleared above.
                HomeAppBean appBean = new Gson().fromJson(obj, HomeAppBean.class);
                if (appBean.getCode().equals("P00000")) {
                    if (appBean.getData() != null) {
                        appList.addAll(appBean.getData());
                        appAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                 if (activity.isFinishing()) {
                    return;
                }
                // A network failure here also dismisses the shared dialog, because initData may
                // not have closed it yet.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        getAPP();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                getAPP();
            }
        });
    }

    /**
     * Loads the page held in page and replaces the art list with it; used for the first load, for
     * refresh and for its own retries.
     */
    private void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String obj) {
                if (activity.isFinishing()) {
                    return;
                }
                // Hides any empty or error layout, dismisses the dialog and ends the refresh
                // animation before parsing, so the UI is settled on every success path.
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // The list is cleared before the code is checked, so a failed or empty response
                // leaves no stale items behind the empty layout.
                artList.clear();
                showAdapter.notifyDataSetChanged();
                ArtShowBean showBean = new Gson().fromJson(obj, ArtShowBean.class);
                if (showBean.getCode().equals("P00000")) {
                    // A null data or list shows the empty layout but leaves the load-more setting
                    // as it was; an empty list also turns load-more off.
                    if (showBean.getData() == null || showBean.getData().getList() == null) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        return;
                    } else {
                        if (showBean.getData().getList().size() == 0) {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            smartRefresh.setEnableLoadMore(false);
                            return;
                        } else {
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // Load-more is enabled only when more pages remain: currPage 1 of
                            // totalPage 4 enables it, and currPage 4 of 4 disables it.
                            if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                // A server error ends the refresh, dismisses the dialog and shows the empty
                // layout, but the list keeps whatever items it had.
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The retry calls initData with the current page value.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        initData();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                initData();
            }
        });
    }

    /**
     * Appends the page held in page to the art list without clearing it, so items that are already
     * loaded stay on screen.
     */
    private void loadMore() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String obj) {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Ends the load-more footer animation before the response is parsed.
                smartRefresh.finishLoadMore();
                ArtShowBean showBean = new Gson().fromJson(obj, ArtShowBean.class);
                if (showBean.getCode().equals("P00000")) {
                    if (showBean.getData() == null || showBean.getData().getList() == null) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        return;
                    } else {
                        // An empty page is treated as the end of the list: load-more turns off and
                        // no empty layout is shown, so the loaded items stay visible.
                        if (showBean.getData().getList().size() == 0) {
                            smartRefresh.setEnableLoadMore(false);
                            return;
                        } else {
                            // New items are appended after the existing ones, and the currPage
                            // against totalPage check below decides whether load-more stays on.
                            artList.addAll(showBean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishLoadMore();
                // A server error during load-more only ends the footer and shows a toast with the
                // message, leaving the list as it was.
                ToastUtils.getInstance().toast(msg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishLoadMore();
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        loadMore();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // A token error sends the same page request again.
                if (activity.isFinishing()) {
                    return;
                }
                loadMore();
            }
        });
    }
}
