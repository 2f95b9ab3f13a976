/*
 * Shows a paged, scrolling list of art items for the user's current region, fetched from a remote
 * list endpoint five at a time. initView builds the list over the shared artList, shows a progress
 * dialog and starts the first request through initData. Pull-to-refresh resets page to 1 and calls
 * initData, which clears and refills artList; pull-up increments page and calls loadMore, which
 * appends to it. Both requests carry the tag STUDY_LIFE, so onDestroy can cancel them together.
 * Tapping a row opens ArtShowDetailActivity with that row's fields as string parameters.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.study;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MilitaryServiceStudyArtActivity extends BaseActivity {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One-based page number shared by both request methods; refresh resets it and load-more
     * increments it before the call, so with limit 5 the third page asks for items 11 to 15.
     */
    private int page = 1;
    /**
     * Page size sent with every request; it never changes, so page alone decides which slice comes
     * back.
     */
    private int limit = 5;
    /**
     * Created and shown once in initView, then dismissed by the success or network-failure
     * handlers; later refreshes do not show it again.
     */
    private ProgressDialog dialog;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The single backing list given to the adapter; rows change only by mutating this list and
     * then calling notifyDataSetChanged, and the click handler indexes it by adapter position.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * Glide request manager bound to this activity, passed to the adapter for loading row images.
     */
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_art_show;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.study_art));
        dialog = new ProgressDialog(mContext);
        artList = new ArrayList<>();
        glide = Glide.with(this);

        dialog.show(mContext, "", true, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the same artList reference before any data arrives, so the first
        // response can fill it in place.
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        recyclerView.setAdapter(showAdapter);
        // The first request starts before the click and refresh listeners are attached; its
        // results come back later through the callbacks.
        initData();

        showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexing artList by adapter position works because the adapter was built on this
                // same list.
                ArtShowBean.DataBean.ListBean data = artList.get(position);

                Map<String, Object> params = new HashMap<>();
                params.put("titleName", getString(R.string.art_show));
                // Numeric and flag fields are joined with an empty string, so the detail screen
                // gets every value as text, e.g. id 42 becomes "42".
                params.put("itemId", data.getId() + "");
                params.put("itemTitle", data.getTitle());
                params.put("type", "video");
                params.put("link", "http://www.baidu.com");
                params.put("videoUrl", data.getVideoUrl());
                params.put("deleted", data.getDeleted() + "");
                // The image field may hold several comma-separated URLs and only the first is
                // passed, e.g. "a.jpg,b.jpg" gives picUrl "a.jpg"; when it is empty, picUrl is
                // left out of the map.
                String pic = data.getImageUrl();
                if (!TextUtil.isEmpty(pic)) {
                    String[] pics = pic.split(",");
                    if (pics.length > 0) {
                        params.put("picUrl", pics[0]);
                    }
                }
                // Opened for a result with request code 1001.
                startAtyForResult(ArtShowDetailActivity.class, params, 1001);
            }
        });

        //下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page first makes the refresh fetch page 1 again, and initData then
                // replaces the whole list with it.
                page = 1;
                initData();
            }
        });

        //加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before loadMore reads it, so the first load-more after the
                // initial load asks for page 2.
                page++;
                loadMore();
            }
        });

    }

    /**
     * Requests the page held in page for the current region with type art, then on success
     * replaces artList with the returned items.
     */
    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // The region code is read on every call, so a changed region takes effect on the next
        // refresh.
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", "art");
        // The STUDY_LIFE tag is what onDestroy cancels.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "STUDY_LIFE", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        //请求成功
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                        // The list is cleared before parsing, so a non-empty page replaces the old
                        // rows instead of adding to them.
                        artList.clear();

                        Gson gson = new Gson();
                        ArtShowBean bean = gson.fromJson(result, ArtShowBean.class);
                        // Only a response code equal to this fixed value is read as data; any
                        // other code shows the empty-page layout.
                        if (bean.getCode().equals("P00000")) {
                            if (bean.getData() == null || bean.getData().getList() == null) {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            } else {
                                // An empty first page also turns off load-more, since there is
                                // nothing further to fetch.
                                if (bean.getData().getList().size() == 0) {
                                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    artList.addAll(bean.getData().getList());
                                    showAdapter.notifyDataSetChanged();
                                    //totalPage是后台返回的总页数，currPage是后台返回的当前页数
                                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                    }
                                }
                            }
                        } else {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String data) {
                        //请求失败
                        if (isFinishing()) {
                            return;
                        }
                        // On a server-reported error, only the pull indicator stops and the
                        // message is shown as a toast; artList and page keep their values.
                        smartRefresh.finishRefresh();
                        //数据请求异常
                        ToastUtils.getInstance().toast(data);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        //网络异常，显示网络异常布局
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishRefresh();
                        hidePageLayout();
                        if (dialog != null) dialog.dialogDismiss();
                        // A network failure shows a retry layout, and clicking it reruns initData
                        // with the current page.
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
                        //token 失效
                        if (isFinishing()) {
                            return;
                        }

                    }
                });

    }

    /**
     * Sends the same request as initData, but appends the returned items and stops the load-more
     * indicator instead of the refresh one.
     */
    private void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        params.put("page", page);
        params.put("limit", limit);
        params.put("type", "art");

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list", "STUDY_LIFE", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        //请求成功
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) dialog.dialogDismiss();
                        // artList is not cleared here, so the new page goes after the rows already
                        // shown.
                        smartRefresh.finishLoadMore();
                        Gson gson = new Gson();
                        ArtShowBean bean = gson.fromJson(result, ArtShowBean.class);

                        if (bean.getCode().equals("P00000")) {
                            if (bean.getData() == null || bean.getData().getList() == null) {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                            } else {
                                // An empty page here only turns off load-more and keeps the
                                // existing rows, unlike initData, which also shows the empty
                                // layout.
                                if (bean.getData().getList().size() == 0) {
                                    smartRefresh.setEnableLoadMore(false);
                                } else {
                                    artList.addAll(bean.getData().getList());
                                    showAdapter.notifyDataSetChanged();
                                    //totalPage是后台返回的总页数，currPage是后台返回的当前页数
                                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                    }
                                }
                            }
                        } else {
                            // A non-matching code shows the empty-page layout even though earlier
                            // rows are still held in artList.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String data) {
                        //请求失败
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishLoadMore();
                        //数据请求异常
                        ToastUtils.getInstance().toast(data);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        //网络异常，显示网络异常布局
                        if (isFinishing()) {
                            return;
                        }
                        smartRefresh.finishLoadMore();
                        hidePageLayout();
                        if (dialog != null) dialog.dialogDismiss();
                        // The retry calls loadMore with page already incremented, so it asks for
                        // the same page again.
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
                        //token 失效
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the screen through the base activity's finish helper.
                finishAty();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //请求取消
        OkGoUtils.getInstance().cancel("STUDY_LIFE");
    }
}
