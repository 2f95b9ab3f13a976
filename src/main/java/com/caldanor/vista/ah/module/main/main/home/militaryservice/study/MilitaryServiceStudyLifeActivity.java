/*
 * Shows a paged list of items of type "life", fetched over HTTP into a RecyclerView, with
 * pull-to-refresh and load-more. initView wires the adapter to the shared artList and requests
 * page 1 through initData. A refresh resets page to 1 and calls initData, which clears the list on
 * success. A load-more first increments page, then calls loadMore, which appends to the list. Both
 * requests carry the tag "STUDY_LIFE", which onDestroy cancels, and each success callback turns
 * load-more on or off by comparing totalPage with currPage.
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

/**
 * ButterKnife fills the annotated view fields from the layout; the page counter, the list and the
 * refresh layout are state shared by initData, loadMore and the listeners.
 */
public class MilitaryServiceStudyLifeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 1-based page number sent as "page"; set back to 1 on refresh and incremented before each
     * load-more, so the n-th load-more after a refresh requests page n+1.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with every request; nothing here changes it.
     */
    private int limit = 5;
    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * Shown once in initView and dismissed by whichever callback comes first, except the load-more
     * onError, which leaves it alone.
     */
    private ProgressDialog dialog;
    /**
     * Glide request manager bound to this activity, handed to the adapter for image loading.
     */
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_art_show;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.study_lift));
        dialog = new ProgressDialog(mContext);
        // Must exist before the adapter is built below, since the adapter keeps this reference.
        artList = new ArrayList<>();
        //图片加载器
        glide = Glide.with(this);
        //开启进度条Dialog
        dialog.show(mContext, "", true, null);
        //设置LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, artList, glide);
        //把适配器添加到RecyclerView
        recyclerView.setAdapter(showAdapter);
        //获取数据
        initData();
        //设置子条目监听
        showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes artList directly, which works because the adapter displays
                // this same list.
                ArtShowBean.DataBean.ListBean bean = artList.get(position);
                // Extras for the detail screen; the numeric id and deleted flag are turned into
                // strings with "" +.
                Map<String,Object> map=new HashMap<>();
                map.put("titleName",getString(R.string.art_show));
                map.put("itemId",""+bean.getId());
                map.put("itemTitle",bean.getTitle());
                map.put("type","video");
                map.put("link","http://www.baidu.com");
                map.put("videoUrl",bean.getVideoUrl());
                map.put("deleted",""+bean.getDeleted());
                // imageUrl may hold several comma-separated URLs, and only the first becomes
                // picUrl: "a.jpg,b.jpg" gives "a.jpg"; when empty, picUrl is left out.
                String coverPictures = bean.getImageUrl();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] split = coverPictures.split(",");
                    // The length check matters: ",".split(",") returns an empty array because
                    // trailing empty strings are dropped, so split[0] would throw.
                    if (split.length>0){
                        map.put("picUrl",split[0]);
                    }
                }
                startAtyForResult(ArtShowDetailActivity.class,map,1001);
            }
        });
        //刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; initData then replaces the list instead of appending to
                // it.
                page = 1;
                initData();
            }
        });
        //加载
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so loadMore sends the next page number.
                page++;
                loadMore();
            }
        });
    }
    private void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The current region code from UserInfoManager goes in as cantCode; the query is otherwise
        // built the same way as in loadMore.
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        hashMap.put("type", "life");
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";
        // The "STUDY_LIFE" tag lets onDestroy cancel this request.
        OkGoUtils.getInstance().Get(url, "STUDY_LIFE", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Callbacks may arrive after the activity has begun finishing; in that case no
                // view is touched.
                if (isFinishing()) return;
                hidePageLayout();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // Cleared before the response is parsed, so on a non-matching code the list stays
                // empty behind the placeholder.
                artList.clear();
                showAdapter.notifyDataSetChanged();
                ArtShowBean showBean = new Gson().fromJson(json, ArtShowBean.class);
                String state = showBean.getCode();
                if (state.equals("P00000") && showBean.getData() != null && showBean.getData().getList() != null) {
                    // A successful but empty first page shows the empty placeholder and turns off
                    // load-more.
                    if (showBean.getData().getList().size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        artList.addAll(showBean.getData().getList());
                        showAdapter.notifyDataSetChanged();
                        // The last page is reached when totalPage equals currPage: with totalPage
                        // 3 and currPage 3 load-more is turned off, and with currPage 2 it stays
                        // on.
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
                // The retry button runs initData again with the current page value.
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
                // A token error only gets the finishing check; no other action is taken here.
                if (isFinishing()) return;
            }
        });
    }
    /**
     * The same query as initData, but results are appended, the load-more animation is ended
     * instead of the refresh one, and existing items are never cleared.
     */
    private void loadMore() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantCode", UserInfoManager.getCurrentRegionCode(mContext));
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        hashMap.put("type", "life");
        String url = "http://203.0.113.10:8001/tyjr-app-api/application/lifeArt/list";
        OkGoUtils.getInstance().Get(url, "STUDY_LIFE", null, hashMap, new OkGoUtils.onLoadingPage() {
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
                String state = showBean.getCode();
                if (state.equals("P00000") && showBean.getData() != null && showBean.getData().getList() != null) {
                    // An empty later page only turns off load-more and keeps the items already
                    // shown, with no placeholder.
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
                // Only the load-more animation is ended and the message shown; the dialog is not
                // touched here.
                if (isFinishing()) return;
                smartRefresh.finishLoadMore();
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
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Retrying reuses the already incremented page, so the same page is
                        // requested again.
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

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen through finishAty.
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests carrying the "STUDY_LIFE" tag, which initData and loadMore both use.
        OkGoUtils.getInstance().cancel("STUDY_LIFE");
    }
}
