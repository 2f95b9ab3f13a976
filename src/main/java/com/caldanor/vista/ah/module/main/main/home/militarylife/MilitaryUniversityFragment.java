/*
 * Shows a paged list of art items for one category, fetched from a list endpoint filtered by the
 * user's region code and the fragment's type argument. The first lazyLoad call starts an automatic
 * refresh that loads page 1 through initData, and showData replaces the list. Pulling up to load
 * more increments the shared page counter and LoadMore appends the results; failed load-more
 * requests step the counter back so the same page is asked for again. Tapping an item opens
 * ArtShowDetailActivity with a map of that item's fields.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.main.home.militarylife.adapter.MilitaryUniversityAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 军人大学
 */
public class MilitaryUniversityFragment extends LazyBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Stored in onAttach, which runs before the view is set up; it is used for the region lookup,
     * the adapter and the isFinishing checks in every network callback.
     */
    private Activity activity;
    private MilitaryUniversityAdapter adapter;
    private RequestManager glide;
    /**
     * Read once from the arguments and sent as the type request parameter; it also chooses the
     * title branch on item click.
     */
    private String type;
    private ProgressDialog dialog;
    //点击的view
    private View clickView;
    //点击的adapter位置
    private int clickPosition;
    /**
     * Page size sent as limit with every request, for both refresh and load-more.
     */
    private final int limit = 10;// 默认一次请求10条
    /**
     * One-based page number shared by both request paths: refresh resets it to 1, load-more
     * increments it before the request, and load-more failures decrement it again.
     */
    private int page = 1;
    //请求页面的Code
    private int REQUEST_CODE = 1001;
    /**
     * Lets lazyLoad set up and trigger the refresh only on its first call.
     */
    private boolean isFirst = true;

    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged to show up.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList = new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_military_university;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // The fragment expects its arguments Bundle to carry a string under the key type.
        type = arguments.getString("type");
        glide = Glide.with(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MilitaryUniversityAdapter(activity, artList, glide);
        recyclerView.setAdapter(adapter);
        adapter.setmOnDetailItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes artList directly, because the adapter shows this
                // same list.
                ArtShowBean.DataBean.ListBean artBean = artList.get(position);
                Map<String, Object> data = new HashMap<>();
                String titleName="";
                if("onlineClass".equals(type)){
                    titleName="";
                } else if("dance".equals(type)){
                    titleName="";
                } else if("calligraphy".equals(type)){
                    titleName="";
                } else if("music".equals(type)){
                    titleName="";
                } else if("photography".equals(type)){
                    titleName="";
                }
                data.put("titleName", titleName);
                // Concatenating with an empty string turns the id into its text form, so an id of
                // 42 is sent as "42"; deleted is converted the same way.
                data.put("itemId", "" + artBean.getId());
                data.put("itemTitle", artBean.getTitle());
                data.put("type", "video");
                data.put("link", "http://www.baidu.com");
                data.put("videoUrl", artBean.getVideoUrl());
                data.put("deleted", "" + artBean.getDeleted());
                // The image field may hold several comma-separated URLs, and only the first
                // becomes picUrl; for "a.jpg,b.jpg" picUrl is "a.jpg". A value made only of
                // commas, such as ",", splits into an empty array, which the length check skips.
                String coverPictures = artBean.getImageUrl();
                if(!TextUtil.isEmpty(coverPictures)){
                    String[] pictures = coverPictures.split(",");
                    if(pictures.length>0){
                        data.put("picUrl", pictures[0]);
                    }
                }
                startAtyForResult(ArtShowDetailActivity.class, REQUEST_CODE,data);
            }
        });
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false); //当全部数据填充满一个屏幕是否可以加载更多 ,默认启用
        smartRefresh.setEnableOverScrollDrag(false);//设置初次拉伸是否可拖拽 默认false
        smartRefresh.setEnableOverScrollBounce(false);//设置初次拉伸是弹性回弹 默认true
        // Pull-to-refresh stays off until lazyLoad turns it on for the first automatic refresh.
        smartRefresh.setEnableRefresh(false);

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // The page is advanced before the request is sent; LoadMore undoes this on every failure
        // path except a token error.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                LoadMore();
            }
        });

    }

    /**
     * 懒加载，只加载一次
     */
    @Override
    protected void lazyLoad() {
        if(isFirst){
            isFirst = false;
            // Load-more is disabled until showData learns from the first response whether more
            // pages exist.
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(false);
            smartRefresh.autoRefresh();//自动刷新
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    initData();
                }
            });
        } else {
            // On later calls pull-to-refresh is switched off, so the list is refreshed only by the
            // first automatic load.
            smartRefresh.setEnableRefresh(false);
        }
    }

    /**
     * Loads whatever page holds; the refresh listener sets it to 1 first, so this call always
     * fetches the first page.
     */
    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", type);

        // Uses the same endpoint and parameters as LoadMore; the two differ only in how they
        // handle the response.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "STUDY_LIFE", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String success) {
                        // Each callback returns early once the activity is finishing, so it does
                        // not touch views that are being torn down.
                        if(activity.isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showData(success);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if(activity.isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // A server error keeps any items already loaded but switches the adapter
                        // to its empty state.
                        adapter.setEmpty(true);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(activity.isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A network failure only stops the refresh spinner and leaves the list and
                        // empty state as they were.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if(activity.isFinishing()) return;
                        // A token error sends the same first-page request again.
                        initData();
                    }
                });
    }

    private void showData(String success) {
        // The refresh spinner is stopped before parsing, so it ends even when the response cannot
        // be read.
        smartRefresh.finishRefresh();
        hidePageLayout();
        Gson gson = new Gson();
        ArtShowBean artShowBean = null;
        try {
            artShowBean = gson.fromJson(success, ArtShowBean.class);
        } catch (JsonParseException e) {
            // A response that Gson cannot parse leaves the bean null, which leads to the generic
            // failure toast.
            artShowBean = null;
        }
        // The list is replaced only when the response code equals P00000; any other code leaves
        // the current items in place.
        if (artShowBean != null && "P00000".equals(artShowBean.getCode())) {
            if (artShowBean.getData() != null
                    && artShowBean.getData().getList().size() > 0) {
                artList.clear();
                artList.addAll(artShowBean.getData().getList());
                adapter.notifyDataSetChanged();
                // More pages exist while the current page is below the total; with totalPage 3 and
                // currPage 1 load-more stays enabled, and with 3 and 3 it is turned off.
                if (artShowBean.getData().getTotalPage() == artShowBean.getData().getCurrPage()) {
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                }
                if(artList.size()==0){
                    adapter.setEmpty(true);
                } else {
                    adapter.setEmpty(false);
                }
            } else {
                // A successful response with no data or an empty list clears the items, disables
                // load-more and shows the empty state.
                artList.clear();
                adapter.notifyDataSetChanged();
                smartRefresh.setEnableLoadMore(false);
                adapter.setEmpty(true);
            }
        } else if (artShowBean != null && !"P00000".equals(artShowBean.getCode())) {
            // A response with a different code shows the server's message and changes nothing in
            // the list.
            ToastUtils.getInstance().toast("" + artShowBean.getMsg());
        } else {
            ToastUtils.getInstance().toast("数据加载失败");
        }
    }

    /**
     * 加载更多数据
     */
    public void LoadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(activity));
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", type);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "STUDY_LIFE", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String success) {
                        if(activity.isFinishing()) return;
                        Gson gson = new Gson();
                        ArtShowBean artShowBean = gson.fromJson(success, ArtShowBean.class);
                        if (artShowBean != null && "P00000".equals(artShowBean.getCode())) {
                            if (artShowBean.getData() != null
                                    && artShowBean.getData().getList().size() > 0) {
                                // Load-more appends to the existing items instead of replacing
                                // them.
                                artList.addAll(artShowBean.getData().getList());
                                adapter.notifyDataSetChanged();
                                if (artShowBean.getData().getTotalPage() == artShowBean.getData().getCurrPage()) {
                                    // Reaching the last page finishes with the no-more-data state,
                                    // so the footer stops offering further loads.
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefresh.finishLoadMore();
                                }
                            } else {
                                // An empty or missing page is also treated as the end of the data.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // For a response with a different code, load-more is turned off and
                            // the page is stepped back, so that page counts as not loaded.
                            smartRefresh.setEnableLoadMore(false);
                            page--;
                            smartRefresh.finishLoadMore();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if(activity.isFinishing()) return;
                        // Stepping back undoes the increment from the listener: a request for page
                        // 3 that fails returns the counter to 2, so the next pull asks for page 3
                        // again.
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast("" + error);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(activity.isFinishing()) return;
                        page--;
                        smartRefresh.finishLoadMore();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if(activity.isFinishing()) return;
                        // An expired token retries by calling LoadMore again for the same
                        // page.
                        LoadMore();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; the result coming back for REQUEST_CODE is not examined
        // in this fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
