/*
 * Shows a paged list of art-show items fetched from a remote list endpoint for the user's current
 * region code, with pull-to-refresh and load-more. initData fetches the page held in `page` and
 * replaces the list, and loadMore appends the next page to the same artList that the adapter was
 * built with, so the requests, the adapter and the item clicks all share that list and the page
 * counter. Both requests carry the "ART_SHOW" tag, which onDestroy cancels. Tapping an item opens
 * ArtShowDetailActivity with the item's fields passed as a map and request code 1001.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArtShowActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private ArtShowAdapter showAdapter;
    /**
     * Backing list handed to showAdapter; every change made here is followed by
     * notifyDataSetChanged so the RecyclerView shows it, and item clicks index into it by adapter
     * position.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ProgressDialog dialog;                        //进度圈
    private RequestManager glide;//Glide请求管理器
    /**
     * 1-based page sent to the server; refresh sets it back to 1 and load-more raises it before
     * each request.
     */
    private int page = 1;//第几页
    private int limit = 5;//一页最大条数
    private String title;
    //设置Activity的父布局
    @Override
    public int initLayout() {
        return R.layout.activity_art_show;
    }

    @Override
    public void initView() {
        title=getIntent().getStringExtra("title");
        tvTitle.setText(title);
        dialog = new ProgressDialog(mContext);
        artList = new ArrayList<>();
        // A single Glide RequestManager tied to this activity, shared by every row the adapter
        // binds.
        glide =Glide.with(this);
        // Shown before the first request and dismissed by its success, server-error or
        // network-error callback.
        dialog.show(mContext, "", true, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets artList itself, so the callbacks below only need to change artList and
        // notify.
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        // Called after the adapter is attached so that the first response has a list to fill.
        initData();

        showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArtShowBean.DataBean.ListBean bean = artList.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("titleName",getString(R.string.art_show));
                // Id and deleted flag are turned into strings here because the detail screen reads
                // them back with getStringExtra; deleted becomes "1" or any other number's text.
                map.put("itemId", "" + bean.getId());
                map.put("itemTitle", bean.getTitle());
                map.put("type", "video");
                map.put("link", "http://www.baidu.com");
                map.put("videoUrl", bean.getVideoUrl());
                map.put("deleted", "" + bean.getDeleted());
                String coverPictures =bean.getImageUrl();
                if (!TextUtil.isEmpty(coverPictures)){
                    // imageUrl can hold several comma-separated URLs and only the first becomes
                    // picUrl, e.g. "a.jpg,b.jpg" gives "a.jpg". A value of just "," splits into an
                    // empty array, which is why the length check is needed; in that case and on an
                    // empty imageUrl no picUrl is put.
                    String[] split = coverPictures.split(",");
                    if (split.length > 0) {
                        map.put("picUrl", split[0]);
                    }
                }
                startAtyForResult(ArtShowDetailActivity.class, map, 1001);
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes initData's success path clear the list and start over
                // from the first page.
                page = 1;
                initData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request and back down on an error response, so a
                // failed load-more is fetched again on the next pull.
                page = page + 1;
                loadMore();
            }
        });
    }

    /**
     * Fetches page `page` with `limit` items for the current region and replaces the whole list on
     * success. The response counts only if its code equals "P00000" and data and list are both
     * present; anything else, or an empty list, shows the empty-data page layout.
     */
    private void initData() {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, hashMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Each callback stops once the activity is finishing, so no views or
                        // dialogs are touched while it is being torn down.
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // The list is cleared before the body is parsed, so a response that fails
                        // the checks below leaves the screen empty under the empty-data layout
                        // rather than showing old items.
                        artList.clear();
                        showAdapter.notifyDataSetChanged();
                          ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                        if (showBean.getCode().equals("P00000") && showBean.getData() != null && showBean.getData().getList() != null) {
                            if (showBean.getData().getList().size() == 0) {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                // Nothing more can follow an empty first page, so load-more is
                                // switched off.
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                artList.addAll(showBean.getData().getList());
                                showAdapter.notifyDataSetChanged();
                                // Load-more stays on only while the server's current page is not
                                // the last, e.g. totalPage 3 and currPage 1 keeps it on, while
                                // totalPage 3 and currPage 3 turns it off.
                                if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        // On a server error the refresh spinner and progress dialog are stopped;
                        // the list is left as it is.
                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        smartRefresh.finishRefresh();
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The network-error layout's retry calls initData again with the same page
                        // value.
                        showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {

                                initData();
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
     * Appends page `page` (already raised by the load-more listener) to artList without clearing
     * it. An empty page just turns load-more off, keeping the items already shown; the same
     * totalPage/currPage rule as initData decides whether load-more stays on.
     */
    private void loadMore() {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, hashMap,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        smartRefresh.finishLoadMore();
                        ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                        if (showBean.getCode().equals("P00000") && showBean.getData() != null && showBean.getData().getList() != null) {
                            if (showBean.getData().getList().size() == 0) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                artList.addAll(showBean.getData().getList());
                                showAdapter.notifyDataSetChanged();
                                if (showBean.getData().getTotalPage() == showBean.getData().getCurrPage()) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    smartRefresh.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) return;
                        smartRefresh.finishLoadMore();
                        page = page - 1;
                        ToastUtils.getInstance().toast(errorMsg);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) return;
                        smartRefresh.finishLoadMore();
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {

                                // Retrying here requests the same raised page again, since page
                                // was not lowered on a network error.
                                loadMore();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list request still running under the "ART_SHOW" tag once the screen is
        // destroyed.
        OkGoUtils.getInstance().cancel("ART_SHOW");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }
}
