/*
 * Shows a paged list of items fetched over HTTP with type "ttfd" and the current region code.
 * initData loads the page held in page and replaces the list, and pull-to-refresh first resets
 * page to 1. Load-more increments page and calls loadMore, which appends. Both share page and
 * artList, and artList is the adapter's backing list, so each change is followed by
 * notifyDataSetChanged. Tapping a row packs its fields into a map and opens ArtShowDetailActivity
 * with request code 1001. All requests use the tag "ART_SHOW", and onDestroy cancels them.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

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
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowAdapter;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowBean;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 建设
 * 理论辅导
 */
public class TheoreticalGuidanceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RequestManager glide;
    /**
     * Pages are 1-based; limit is the number of items asked for per request.
     */
    private int page = 1;
    private int limit = 5;
    private ArtShowAdapter showAdapter;
    private ProgressDialog dialog;
    /**
     * The same instance is passed to the adapter, so item positions match indices here.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;

    @Override
    public int initLayout() {
        return R.layout.activity_theoretical_guidance;
    }

    @Override
    public void initView() {
        tvTitle.setText("理论辅导");

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        artList = new ArrayList<>();
        glide = Glide.with(this);

        // The progress dialog is created once and shown before the first request; initData's
        // success, error and network-error paths dismiss it.
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show(mContext, "", true, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);

        showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes artList directly, which holds because the adapter renders this
                // same list.
                ArtShowBean.DataBean.ListBean listBean = artList.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("titleName", "理论辅导");
                // Appending "" turns the id into a String so that every value in the map is a
                // String.
                map.put("itemId", listBean.getId() + "");
                map.put("itemTitle", listBean.getTitle());
                map.put("type", "video");
                map.put("link", "http://www.baidu.com");
                map.put("videoUrl", listBean.getVideoUrl());
                map.put("deleted", listBean.getDeleted() + "");
                // imageUrl may list several URLs separated by commas, and only the first is passed
                // on: "a.jpg,b.jpg" gives "a.jpg". Splitting a non-empty string always yields at
                // least one element.
                String imageUrl = listBean.getImageUrl();
                if (!TextUtil.isEmpty(imageUrl)) {
                    String[] urls = imageUrl.split(",");
                    if (urls.length > 0) {
                        map.put("picUrl", urls[0]);
                    }
                }
                startAtyForResult(ArtShowDetailActivity.class, map  , 1001);
            }
        });

        // A refresh resets page to 1, and initData then replaces the list with that first page.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();

            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request and rolled back on an error response, so
                // the next load-more asks for that page again.
                page++;
                loadMore();
            }
        });

        initData();
    }

    /**
     * Fetches the page currently held in page and, on success, replaces artList with it; it runs
     * on first show, on refresh and on network-error retry.
     */
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("page", page);
        map.put("limit", limit);
        map.put("status", "1");
        map.put("type", "ttfd");

        // The "ART_SHOW" tag is shared with loadMore so that the single cancel in onDestroy stops
        // either request.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                // A response can arrive after the activity starts finishing; returning early keeps
                // views from being touched.
                if (isFinishing()) {
                    return;
                }

                hidePageLayout();
                smartRefresh.finishRefresh();
                // The list is cleared only after a successful response, so on failure the old rows
                // stay visible.
                artList.clear();
                showAdapter.notifyDataSetChanged();

                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                ArtShowBean bean = new Gson().fromJson(data, ArtShowBean.class);
                // "P00000" is the success code; any other code, or missing data, shows the empty
                // placeholder.
                if (bean.getCode().equals("P00000")) {
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        // An empty first page shows the empty placeholder and disables load-more.
                        if (bean.getData().getList().size() == 0) {

                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);

                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            artList.addAll(bean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            // Equal page numbers mean this was the last page: totalPage 3 with
                            // currPage 3 disables load-more, while currPage 2 enables it.
                            if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            }else{
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                // On an error response only the spinner and dialog are stopped, and the message is
                // toasted; the list keeps its old contents.
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(error);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();

                // The network-error layout's retry calls initData again with the same page value.
                hidePageLayout();
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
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

            }
        });
    }


    /**
     * Requests the page already incremented by the load-more listener and appends its items to
     * artList without clearing.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        map.put("page", page);
        map.put("limit", limit);
        map.put("status", "1");
        map.put("type", "ttfd");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }

                hidePageLayout();
                smartRefresh.finishLoadMore();
                ArtShowBean bean = new Gson().fromJson(data, ArtShowBean.class);
                if (bean.getCode().equals("P00000")) {
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        // An empty page turns off load-more and leaves the list unchanged.
                        if (bean.getData().getList().size() == 0) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            artList.addAll(bean.getData().getList());
                            showAdapter.notifyDataSetChanged();
                            if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                smartRefresh.setEnableLoadMore(false);
                            }else{
                                smartRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }

                smartRefresh.finishLoadMore();
                page--;
                ToastUtils.getInstance().toast(error);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }

                smartRefresh.finishLoadMore();

                hidePageLayout();
                // This retry does not touch page, so it asks for the same page again: a failure on
                // page 3 retries page 3.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        loadMore();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {

                if (isFinishing()) {
                    return;
                }

            }
        });
    }

    /**
     * Only the back view is bound here, and clicking it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finishAty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests tagged "ART_SHOW" once the activity is destroyed.
        OkGoUtils.getInstance().cancel("ART_SHOW");
    }
}
