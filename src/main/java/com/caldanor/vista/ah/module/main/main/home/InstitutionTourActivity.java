/*
 * Shows a paged list of institution-tour entries for a region, fetched from the artshow list
 * endpoint and drawn by ArtShowAdapter. initView sets up the header, shows a progress dialog and
 * issues the first request through initData; pull-to-refresh resets to page 1 and replaces the
 * list, while load-more advances the page and loadMore appends to it. artList is the one list
 * shared with the adapter, so both request paths change it and then call notifyDataSetChanged. A
 * result for request code 1001 carrying cityName and cityCode switches the region and reloads, and
 * onDestroy cancels requests tagged ART_SHOW.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.caldanor.vista.ah.module.main.main.city.activity.ChooseCityActivity;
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
import java.util.List;
import java.util.Map;

public class InstitutionTourActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Region code sent as the cantCode query parameter; it starts as the user's current region and
     * is replaced by the cityCode from a 1001 result.
     */
    private String cantCode;
    private ProgressDialog dialog;
    /**
     * This is the same list handed to the adapter, so a click position indexes straight into it.
     */
    private ArrayList<ArtShowBean.DataBean.ListBean> artList;
    private ArtShowAdapter showAdapter;
    /**
     * One-based page number sent with each request; limit fixes five entries per page.
     */
    private int page = 1;
    private int limit = 5;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.activity_institution_tour;
    }

    @Override
    public void initView() {
        this.tvTitle.setText("机构巡礼");
        getDurationBase("jxzx_jgxl");
        this.tvTitleText.setText(UserInfoManager.getCurrentRegionName(this.mContext));
        this.materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        this.tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));
        Drawable dr = getResources().getDrawable(R.drawable.icon_arrow_down2);
        this.tvTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
        this.tvTitleText.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_5));
        this.cantCode = UserInfoManager.getCurrentRegionCode(this.mContext);
        this.dialog = new ProgressDialog(this.mContext);
        this.artList = new ArrayList<>();
        // Glide is bound to this activity, so image loads started by the adapter follow the
        // activity's lifecycle.
        this.glide = Glide.with(this);
        // The progress dialog is shown before the first request and dismissed by the success,
        // error or network-error callbacks.
        this.dialog.show(this.mContext, "", true, null);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.showAdapter = new ArtShowAdapter(R.layout.adapter_thematic_education, this.artList, this.glide);
        this.recyclerView.setAdapter(this.showAdapter);
        initData();
        this.showAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArtShowBean.DataBean.ListBean bean = InstitutionTourActivity.this.artList.get(position);
                // Builds extras for the detail screen: every entry is opened as type "video" with
                // a fixed link, and the id and deleted flag are passed as strings.
                Map<String, Object> map = new HashMap<>();
                map.put("titleName", "机构巡礼");
                map.put("itemId", bean.getId() + "");
                map.put("itemTitle", bean.getTitle());
                map.put("type", "video");
                map.put("link", "http://www.baidu.com");
                map.put("videoUrl", bean.getVideoUrl());
                map.put("deleted", bean.getDeleted() + "");
                // The image field may hold several comma-separated URLs and only the first becomes
                // picUrl, e.g. "a.jpg,b.jpg" gives "a.jpg"; with an empty value picUrl is left
                // out.
                String coverPictures = bean.getImageUrl();
                if (!TextUtil.isEmpty(coverPictures)) {
                    String[] imgArray = coverPictures.split(",");
                    if (imgArray.length > 0) {
                        map.put("picUrl", imgArray[0]);
                    }
                }
                // Uses request code 1001, which onActivityResult handles by reading cityName and
                // cityCode from any returned data.
                InstitutionTourActivity.this.startAtyForResult(ArtShowDetailActivity.class, map, 1001);
            }
        });
        this.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1; initData clears artList on success, so the new
                // first page replaces everything loaded before.
                InstitutionTourActivity.this.page = 1;
                InstitutionTourActivity.this.initData();
            }
        });
        this.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; an error response steps it back, so the
                // next load-more repeats that page.
                InstitutionTourActivity.this.page = InstitutionTourActivity.this.page + 1;
                InstitutionTourActivity.this.loadMore();
            }
        });
    }

    /**
     * Requests the current page for cantCode with status "1" and type "jgxl" and, on success,
     * replaces artList with the result; the "ART_SHOW" tag ties the request to the cancel in
     * onDestroy.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cantCode", this.cantCode);
        params.put("page", this.page);
        params.put("limit", this.limit);
        params.put("status", "1");
        params.put("type", "jgxl");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                // Callbacks are dropped once the activity is finishing, so views are not touched
                // while it closes.
                if (!InstitutionTourActivity.this.isFinishing()) {
                    InstitutionTourActivity.this.hidePageLayout();
                    if (InstitutionTourActivity.this.dialog != null) {
                        InstitutionTourActivity.this.dialog.dialogDismiss();
                    }
                    InstitutionTourActivity.this.smartRefresh.finishRefresh();
                    // The list is cleared before parsing, so a refresh never mixes old entries
                    // with the new first page.
                    InstitutionTourActivity.this.artList.clear();
                    ArtShowBean bean = new Gson().fromJson(msg, ArtShowBean.class);
                    // Anything other than code "P00000" with a non-null data list is treated as no
                    // data and shows the empty-state layout.
                    if (!bean.getCode().equals("P00000") || bean.getData() == null || bean.getData().getList() == null) {
                        InstitutionTourActivity.this.showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        return;
                    }
                    List<ArtShowBean.DataBean.ListBean> lists = bean.getData().getList();
                    // An empty first page shows the empty state and disables load-more, since
                    // there is nothing to page through.
                    if (lists.size() == 0) {
                        InstitutionTourActivity.this.showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(false);
                        return;
                    }
                    InstitutionTourActivity.this.artList.addAll(lists);
                    InstitutionTourActivity.this.showAdapter.notifyDataSetChanged();
                    // Load-more stays on only while the server's current page differs from its
                    // total, e.g. currPage 2 of totalPage 3 enables it, while 3 of 3 turns it off.
                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(false);
                    } else {
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(true);
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    // Ends the refresh spinner and dismisses the dialog, keeps the list as it was,
                    // and shows the server message as a toast.
                    InstitutionTourActivity.this.smartRefresh.finishRefresh();
                    if (InstitutionTourActivity.this.dialog != null) {
                        InstitutionTourActivity.this.dialog.dialogDismiss();
                    }
                    ToastUtils.getInstance().toast(msg);
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    InstitutionTourActivity.this.smartRefresh.finishRefresh();
                    InstitutionTourActivity.this.hidePageLayout();
                    if (InstitutionTourActivity.this.dialog != null) {
                        InstitutionTourActivity.this.dialog.dialogDismiss();
                    }
                    // The network-error layout's retry repeats initData with the same page and
                    // region.
                    InstitutionTourActivity.this.showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            InstitutionTourActivity.this.initData();
                        }
                    });
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    // A token error re-issues the same request, as long as the activity is still
                    // open.
                    InstitutionTourActivity.this.initData();
                }
            }
        });
    }

    /**
     * Same query as initData but for the page already advanced by onLoadMore; on success it
     * appends to artList without clearing, so earlier pages stay on screen.
     */
    private void loadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("cantCode", this.cantCode);
        params.put("page", this.page);
        params.put("limit", this.limit);
        params.put("status", "1");
        params.put("type", "jgxl");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/artshow/list", "ART_SHOW", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String msg) {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    InstitutionTourActivity.this.hidePageLayout();
                    if (InstitutionTourActivity.this.dialog != null) {
                        InstitutionTourActivity.this.dialog.dialogDismiss();
                    }
                    InstitutionTourActivity.this.smartRefresh.finishLoadMore();
                    ArtShowBean bean = new Gson().fromJson(msg, ArtShowBean.class);
                    // An unsuccessful reply shows the empty-state layout, as in initData.
                    if (!bean.getCode().equals("P00000") || bean.getData() == null || bean.getData().getList() == null) {
                        InstitutionTourActivity.this.showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        return;
                    }
                    List<ArtShowBean.DataBean.ListBean> lists = bean.getData().getList();
                    // An empty page just ends paging; unlike initData, no empty-state layout is
                    // shown here.
                    if (lists.size() == 0) {
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(false);
                        return;
                    }
                    InstitutionTourActivity.this.artList.addAll(lists);
                    InstitutionTourActivity.this.showAdapter.notifyDataSetChanged();
                    if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(false);
                    } else {
                        InstitutionTourActivity.this.smartRefresh.setEnableLoadMore(true);
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    InstitutionTourActivity.this.smartRefresh.finishLoadMore();
                    // Undoes the increment from onLoadMore so the failed page is requested again,
                    // e.g. a failure on page 3 leaves page at 2 and the next load-more asks for 3.
                    InstitutionTourActivity.this.page = InstitutionTourActivity.this.page - 1;
                    ToastUtils.getInstance().toast(msg);
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    InstitutionTourActivity.this.smartRefresh.finishLoadMore();
                    InstitutionTourActivity.this.hidePageLayout();
                    if (InstitutionTourActivity.this.dialog != null) {
                        InstitutionTourActivity.this.dialog.dialogDismiss();
                    }
                    // Retry here calls loadMore with the page still advanced, since this path does
                    // not step it back.
                    InstitutionTourActivity.this.showNetLayout(false, new BaseActivity.OnErrorNetListener() {
                        @Override
                        public void onErrorNetClick() {
                            InstitutionTourActivity.this.loadMore();
                        }
                    });
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (!InstitutionTourActivity.this.isFinishing()) {
                    // A token error repeats the request for the same page.
                    InstitutionTourActivity.this.loadMore();
                }
            }
        });
    }

    /**
     * The back icon closes the screen; the title text opens ChooseCityActivity with the shown city
     * name and type "tour".
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                return;
            case R.id.tv_title_text:
                HashMap<String, Object> params = new HashMap<>();
                params.put("cityName", this.tvTitleText.getText().toString());
                params.put("type", "tour");
                startAtyForResult(ChooseCityActivity.class, params);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 result with data is handled: the picked name goes to the title, the code
        // becomes cantCode, and autoRefresh fires the refresh listener so page 1 is fetched for
        // the new region.
        if (requestCode == 1001 && data != null) {
            String cityName = data.getStringExtra("cityName");
            String cityCode = data.getStringExtra("cityCode");
            this.tvTitleText.setText(cityName);
            this.cantCode = cityCode;
            this.smartRefresh.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight list request tagged "ART_SHOW" so it does not complete after the
        // activity is gone.
        OkGoUtils.getInstance().cancel("ART_SHOW");
    }
}
