/*
 * Shows a list of people fetched page by page from a remote list endpoint. A search box can
 * replace that list with people matched by name. initView wires the RecyclerView, the sticky
 * header decoration, the index bar, pull-to-refresh and the text watcher, then calls getData for
 * page 1. getData, getMoreData and getPersonByName all write into the shared dataList, which the
 * adapter, the decoration and the index bar read, while manageList keeps the unfiltered pages. The
 * page field is shared by refresh, load-more and search, and every request carries the tag that
 * onDestroy cancels.
 */
package com.caldanor.vista.ah.module.main.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.manager.visiting.VisitingListActivity;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频通讯录
 */

public class VideoBooksActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Typed as TextView, but only getText, setText and a text watcher are used on it, so an
     * EditText in the layout fits this field.
     */
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    private LinearLayoutManager mManager;
    //标题栏
    private MSuspensionDecoration mDecoration;

    /**
     * Glide request manager bound to this activity, handed to the adapter for loading row images.
     */
    private RequestManager glide;

    /**
     * Page number sent to the list endpoint, starting at 1. Refresh and search reset it to 1, the
     * load-more listener increments it before requesting, and getMoreData steps it back on parse,
     * network or token failures.
     */
    private int page = 1;
    /**
     * Page size. A response holding exactly this many items enables load-more, and any other count
     * disables it.
     */
    private int limit = 15;

    private VideoBookAdapter adapter;

    /**
     * Every person loaded by getData and getMoreData, kept so the full list can be restored
     * without a request when the search box is emptied.
     */
    private List<ManagePersonBean.DataBean.ListBean> manageList = new ArrayList<>();
    /**
     * Holds only the results of the most recent name search.
     */
    private List<ManagePersonBean.DataBean.ListBean> searchList = new ArrayList<>();
    /**
     * The list on screen. The adapter, the decoration and the index bar all hold this same
     * instance, so it is always cleared and refilled in place and never reassigned.
     */
    private List<ManagePersonBean.DataBean.ListBean> dataList = new ArrayList<>();
    ProgressDialog dialog;

    /**
     * Intent extra that picks the title bar. Only NET_POWER shows the visit-records text button;
     * any other value, including a missing extra, gets the other title with the button hidden.
     */
    private String type;
    public static final String NET_POWER = "net_power";
    public static final String VIDEO = "video";

    @Override
    public int initLayout() {
        return R.layout.activity_video_book;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        type = getIntent().getStringExtra("type");
        //判断显示服务对象视频通讯录还是军休干部
        if (NET_POWER.equals(type)) {
            tvTitle.setText("服务对象");
            tvTitleText.setVisibility(View.VISIBLE);
            tvTitleText.setText("走访记录");
            tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));
        } else {
            tvTitle.setText("军休干部通讯录");
            tvTitleText.setVisibility(View.GONE);
        }
        // Shown before the first load; the getData callbacks dismiss it.
        dialog = new ProgressDialog(this);
        dialog.show(mContext, "", true, null);

        glide = Glide.with(this);

        //默认加载recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoBookAdapter(R.layout.item_friends_books, dataList, glide);
        recyclerView.setAdapter(adapter);
        // Reads the tapped row from dataList, which is exactly what the adapter shows, so
        // positions match in both full and search mode. puserId is sent under both the puserId and
        // userId keys, and concatenation with "" turns the ids into Strings.
        adapter.setOnItemClickListener((adapte, view, position) -> {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "books");
            hashMap.put("puserId", "" + dataList.get(position).getPuserId());
            hashMap.put("personName", dataList.get(position).getPersonName());
            hashMap.put("idCard", "" + dataList.get(position).getIdentityCode());
            hashMap.put("userId", "" + dataList.get(position).getPuserId());
            startAty(MyRegistryActivity.class, hashMap);
        });

        //使用indexBar
        mDecoration = new MSuspensionDecoration(this, dataList).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics())).setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7)).setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())).setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666)).setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15.0F));

        //如果add两个，那么按照先后顺序，依次渲染。
        recyclerView.addItemDecoration(mDecoration);

        //如需分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // The index bar shows its pressed letter in mTvSideBarHint. Every data load below sets
        // both of them GONE, so the bar is configured but hidden.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        //初始化数据
        getData();

        // Refresh always returns to page 1, and getData replaces the list rather than appending.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getData();
        });
        // The page is incremented before the request, so getMoreData asks for the next page.
        smartRefresh.setOnLoadMoreListener(refreshlayout -> {
            page++;
            getMoreData();
        });

        //输入框开始
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing only reveals the clear icon; the search itself waits for the search
                // button.
                if (charSequence.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    // An emptied box, whether typed away or cleared by iv_clean, copies manageList
                    // back into dataList with no network call. It then refreshes every view that
                    // reads dataList and drops the old search results.
                    ivClean.setVisibility(View.GONE);
                    hidePageLayout();
                    dataList.clear();
                    searchList.clear();
                    dataList.addAll(manageList);
                    adapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(dataList).invalidate();
                    mDecoration.setmDatas(dataList);
                    mTvSideBarHint.setVisibility(View.GONE);
                    mIndexBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 查询数据
     */
    final void getData() {
        // Requests page `page` with type all and the page size. It serves the first load,
        // pull-to-refresh and network retry, and always replaces dataList instead of appending.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("type", "all");
        hashMap.put("limit", limit);
        // After the cancel tag come a loading callback and then handlers for success, server
        // error, network failure and token failure, in the order getPersonByName spells out with
        // named types.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList", "MANAGER_CADRE_LIST", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, json -> {
            // Callbacks can arrive while the activity is finishing; touching its views is then
            // skipped.
            if (isFinishing()) {
                return;
            }
            smartRefresh.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            hidePageLayout();
            // The list is emptied before parsing, so an empty or failed response leaves no stale
            // rows under the empty-state page.
            dataList.clear();
            adapter.notifyDataSetChanged();
            try {
                ManagePersonBean manageBean = new Gson().fromJson(json, ManagePersonBean.class);
                // A response is accepted only if the body parses to non-null, its code equals the
                // expected string and data is present; anything else shows the empty-state page.
                if (null == manageBean || !"P00000".equals(manageBean.getCode()) || null == manageBean.getData()) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                } else {
                    if (manageBean.getData().getList().size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                    } else {
                        // manageList is reset as well because this is always page 1; getMoreData
                        // appends the later pages.
                        manageList.clear();
                        manageList.addAll(manageBean.getData().getList());
                        dataList.addAll(manageList);
                        adapter.notifyDataSetChanged();
                        mIndexBar.setmSourceDatas(dataList).invalidate();
                        mDecoration.setmDatas(dataList);
                        mTvSideBarHint.setVisibility(View.GONE);
                        mIndexBar.setVisibility(View.GONE);
                        // Example with limit 15: a page of 15 enables load-more, while a page of 9
                        // marks the last page and disables it.
                        if (manageBean.getData().getList().size() == limit) {
                            smartRefresh.setEnableLoadMore(true);
                        } else {
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure, or a null list inside data, throws into this catch and falls
                // back to the empty-state page.
                showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
            }
            smartRefresh.finishRefresh();
        }, errorMsg -> {
            if (isFinishing()) {
                return;
            }

            if (dialog != null) {
                dialog.dialogDismiss();
            }
            hidePageLayout();
            showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
            smartRefresh.finishRefresh();
        }, () -> {
            smartRefresh.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            // Retry dismisses and re-shows the progress dialog, then repeats getData with the
            // current page value.
            showNetLayout(false, new OnErrorNetListener() {
                @Override
                public void onErrorNetClick() {
                    //重新加载数据
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                    dialog.show(mContext, "", true, null);
                    getData();
                }
            });
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        // Requests the page the load-more listener already incremented and appends the result to
        // both manageList and dataList, leaving earlier rows in place.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "all");
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList", "MANAGER_CADRE_LIST", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, json -> {
            if (isFinishing()) {
                return;
            }

            // If parsing fails, page is stepped back so the next load-more asks for the same page
            // again. manageBean stays null, so nothing is appended.
            ManagePersonBean manageBean = null;
            try {
                manageBean = new Gson().fromJson(json, ManagePersonBean.class);
            } catch (Exception e) {
                page--;
            }
            if (null != manageBean && "P00000".equals(manageBean.getCode()) && null != manageBean.getData()) {
                // Both lists grow together so that clearing a later search still restores every
                // loaded page.
                manageList.addAll(manageBean.getData().getList());
                dataList.addAll(manageBean.getData().getList());
                adapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(dataList).invalidate();
                mDecoration.setmDatas(dataList);
                mTvSideBarHint.setVisibility(View.GONE);
                mIndexBar.setVisibility(View.GONE);
                // Uses the same full-page rule as getData: a short page ends load-more.
                if (manageBean.getData().getList().size() == limit) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                }
            }
            // Runs whether or not the body was accepted, so the load-more footer always stops.
            smartRefresh.finishLoadMore();
        }, errorMsg -> {
            if (isFinishing()) {
                return;
            }

            // A server error keeps the incremented page, unlike the network and token branches
            // below.
            smartRefresh.finishLoadMore();
        }, () -> {
            if (isFinishing()) {
                return;
            }

            // Network failure steps page back so the failed page is requested again next time.
            page--;
            smartRefresh.finishLoadMore();
        }, () -> {
            if (isFinishing()) {
                return;
            }

            // Token failure also steps page back before ending the load-more.
            page--;
            smartRefresh.finishLoadMore();
        });
    }

    /**
     * 查询指定人员
     */
    private void getPersonByName(String cadreName) {
        // Searches by name with a limit of 10000, so matches arrive in one response up to that
        // count. It replaces dataList with them and leaves manageList untouched, so clearing the
        // box brings back the full list. The page sent is 1, because the search click resets it.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("type", "all");
        hashMap.put("limit", 10000);
        hashMap.put("cadreName", cadreName);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList", "MANAGER_CADRE_LIST", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                // Re-enables the search button that the click handler disabled, which blocks
                // repeated searches while one is in flight.
                tvSearch.setClickable(true);
                dataList.clear();
                adapter.notifyDataSetChanged();
                try {
                    ManagePersonBean manageBean = new Gson().fromJson(json, ManagePersonBean.class);
                    if (null == manageBean || !"P00000".equals(manageBean.getCode()) || null == manageBean.getData()) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                    } else if (manageBean.getData().getList().size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                    } else {
                        searchList.clear();
                        searchList.addAll(manageBean.getData().getList());
                        dataList.addAll(searchList);
                        adapter.notifyDataSetChanged();
                        mIndexBar.setmSourceDatas(dataList).invalidate();
                        mDecoration.setmDatas(dataList);
                        mTvSideBarHint.setVisibility(View.GONE);
                        mIndexBar.setVisibility(View.GONE);
                        if (manageBean.getData().getList().size() == limit) {
                            smartRefresh.setEnableLoadMore(true);
                        } else {
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                }
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                tvSearch.setClickable(true);
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_empty_other, "暂无人员", false);
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // The button is re-enabled here too, and retry repeats the search with the same
                // cadreName captured from this call.
                tvSearch.setClickable(true);
                smartRefresh.finishRefresh();
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        //重新加载数据
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        dialog.show(mContext, "", true, null);
                        getPersonByName(cadreName);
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

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.tv_title_text, R.id.iv_clean})
    public void onViewClicked(View view) {
        // Single handler for all four bound views, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text://走访记录
                startAty(VisitingListActivity.class);
                break;
            case R.id.tv_search:
                // An empty box shows a toast instead of sending a request.
                if (etSearch.getText().length() > 0) {
                    tvSearch.setClickable(false);
                    dialog.show(mContext, "", true, null);
                    // Resetting page makes the search send page 1, and a later refresh starts
                    // there as well.
                    page = 1;
                    getPersonByName(etSearch.getText().toString());
                } else {
                    ToastUtils.getInstance().toast("请输入内容");
                }
                break;
            case R.id.iv_clean:
                // Setting empty text fires onTextChanged with length 0, and that branch restores
                // the full list.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still using the shared tag, so no callback from this screen arrives
        // after it is destroyed.
        OkGoUtils.getInstance().cancel("MANAGER_CADRE_LIST");
    }


}
