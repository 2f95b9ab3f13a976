/*
 * Shows a paged list of staff records fetched for the current user's ID card number, with
 * pull-to-refresh and load-more handled by a SmartRefreshLayout. lazyLoad runs the first fetch
 * once, behind a progress dialog, through initData(true); pull-to-refresh resets page to 1 and
 * calls initData(false), which replaces the list, while load-more advances page and calls
 * loadMore(false), which appends to it. Both requests share the page and limit fields and the
 * "GET_INFORMATION_REAL_DATA" cancel tag, and their callbacks follow the same shape: the isLoading
 * flag chooses whether the dialog or the refresh indicator is closed. The adapter is built on
 * dataList, so rows reach the screen by changing that list in place and then calling
 * notifyDataSetChanged.
 */
package com.caldanor.vista.ah.module.military.openinfo.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.military.openinfo.adapter.MilitaryPersonAdapter;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationPersonRealDataBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe : 信息查询
 */

public class InformationPersonFragment extends LazyBaseFragment {


    @BindView(R.id.people_name_1)
    TextView peopleName1;
    @BindView(R.id.people_dec_1)
    TextView peopleDec1;
    @BindView(R.id.people_list_1)
    RecyclerView peopleList1;
    @BindView(R.id.people_name_2)
    TextView peopleName2;
    @BindView(R.id.people_dec_2)
    TextView peopleDec2;
    @BindView(R.id.people_list_2)
    RecyclerView peopleList2;
    @BindView(R.id.people1_ln)
    LinearLayout people1_ln;
    @BindView(R.id.people2_ln)
    LinearLayout people2_ln;
    @BindView(R.id.person_rl)
    RecyclerView personRl;

    /**
     * Created on the first lazyLoad call; the network-retry click handlers show it again, but only
     * when isLoading is true.
     */
    private ProgressDialog dialog;
    /**
     * Kept from onAttach so every response callback can check isFinishing() before it touches any
     * view.
     */
    private Activity activity;
    private String personTypeId = "";

    private String organId;
    private String organName;
    private List<Map<String, Object>> mapPerson1 = new ArrayList<>();
    private List<Map<String, Object>> mapPerson2 = new ArrayList<>();
    private MilitaryPersonAdapter personAdapter;

    /**
     * The adapter is given this same list object, so it must be changed in place with clear/addAll
     * and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<InformationPersonRealDataBean.DataBean.RowsBean> dataList = new ArrayList<>();
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    /**
     * Lets lazyLoad run the first fetch only once for each fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Page index starting at 1, sent as the "page" query value. Load-more raises it before its
     * request and lowers it again when that request fails, so a later attempt asks for the same
     * page.
     */
    private int page =1;
    /**
     * Page size. page * limit is compared with the server's totalCount to decide whether more
     * pages remain; for example, a totalCount of 25 means page 3 (30) is the last one.
     */
    private int limit =10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_information_person;
    }

    @Override
    public void initView() {
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        personRl.setLayoutManager(new LinearLayoutManager(getContext()));
        personAdapter = new MilitaryPersonAdapter(R.layout.adapter_military_person_item, dataList);
        personRl.setNestedScrollingEnabled(false);
        personRl.setAdapter(personAdapter);

        // Each handler changes page before it starts its request, so the query map built inside
        // initData or loadMore reads the new value.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page =1;
                initData(false);
            }
        });

    }

    /**
     * Passes isLoading = true, so the callbacks close the progress dialog rather than the refresh
     * header, and a failed first load can show an empty page.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            if (dialog == null) {
                dialog = new ProgressDialog(getContext());
            }
            dialog.show(getContext(), "", true, null);
            initData(true);
        }

    }


    /**
     * Sends idCard, type "staff", page and limit to the list endpoint. isLoading is true when
     * called from lazyLoad and false when called from pull-to-refresh; the retry paths pass it on
     * unchanged.
     */
    private void initData(boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "staff");
        map.put("page", page);
        map.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Returns before any UI work if the activity is closing, because the
                        // response can arrive after the screen has gone.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // Clears any earlier empty or network-error page before the response
                        // decides what to show.
                        hidePageLayout();
                        try {
                            Gson gson = new Gson();
                            InformationPersonRealDataBean informationPersonBean = gson.fromJson(result, InformationPersonRealDataBean.class);
                            // Only the code "P00000" is handled as success. A bean with any other
                            // code shows the server's msg in a toast, and a null bean shows a
                            // generic failure toast.
                            if (informationPersonBean != null && "P00000".equals(informationPersonBean.getCode())) {
                                if(informationPersonBean.getData()!= null && informationPersonBean.getData().getRows()!= null && informationPersonBean.getData().getRows().size()>0){
                                    // For example, with limit 10 on page 1, a totalCount of 8
                                    // gives 8 <= 10 and load-more is turned off; a totalCount of
                                    // 25 gives 25 > 10, and setNoMoreData(false) resets the footer
                                    // so more pages can load.
                                    if(informationPersonBean.getData().getTotalCount() <= page * limit){
                                        smartRefresh.setEnableLoadMore(false);
                                    }else {
                                        smartRefresh.setNoMoreData(false);
                                    }
                                    InformationPersonRealDataBean.DataBean data = informationPersonBean.getData();
                                    // Clearing first means a refresh replaces the old rows instead
                                    // of adding to them.
                                    dataList.clear();
                                    dataList.addAll(data.getRows());
                                    personAdapter.notifyDataSetChanged();
                                    // Reading index 0 is safe here because the branch above
                                    // requires size() > 0.
                                    organId = data.getRows().get(0).getOrganCode();
                                    organName = data.getRows().get(0).getOrganName();
                                    personTypeId = "";


                                }else {
                                    showPageLayout(R.drawable.icon_empty_other, "无人员信息");
                                }

                            } else if (informationPersonBean != null && !"P00000".equals(informationPersonBean.getCode())) {
                                ToastUtils.getInstance().toast("" + informationPersonBean.getMsg());
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from reading the bean falls back to
                            // the empty-state page.
                            showPageLayout(R.drawable.icon_empty_other, "无人员信息");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            // The empty page appears only for the first load; after a failed
                            // pull-to-refresh the rows already shown stay on screen.
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        // The retry click shows the dialog again only for a first load, then
                        // repeats the same request with the same flag.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if(isLoading){
                                    dialog.show(getContext(),"",true,null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error re-sends the identical request with the same isLoading
                        // flag.
                        initData(isLoading);
                    }
                });
    }

    /**
     * Sends the same query as initData but appends rows instead of replacing them. The caller must
     * already have raised page; the only caller shown passes isLoading = false.
     */
    private void loadMore(boolean isLoading){
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        map.put("type", "staff");
        map.put("page", page);
        map.put("limit", limit);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getInfoList", "GET_INFORMATION_REAL_DATA", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        hidePageLayout();
                        // A parse exception is swallowed and leaves the bean null, so control
                        // reaches the generic failure branch, which rolls back page.
                        Gson gson = new Gson();
                        InformationPersonRealDataBean informationPersonBean = null;
                        try {
                            informationPersonBean = gson.fromJson(result, InformationPersonRealDataBean.class);
                        } catch (Exception e) {
                        }
                        if (informationPersonBean != null && "P00000".equals(informationPersonBean.getCode())) {
                            if(informationPersonBean.getData()!= null && informationPersonBean.getData().getRows()!= null ){
                                InformationPersonRealDataBean.DataBean data = informationPersonBean.getData();
                                dataList.addAll(data.getRows());
                                personAdapter.notifyDataSetChanged();

                                // With limit 10 and a totalCount of 25, page 2 gives 20 < 25 and
                                // the footer stays open; page 3 gives 30 >= 25 and the footer
                                // shows no more data.
                                if(informationPersonBean.getData().getTotalCount() <= page * limit){
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }else {
                                    smartRefresh.finishLoadMore();
                                }

                            }else {
                                // If the response has no rows list, loading stops and load-more is
                                // turned off; page is not rolled back on this path.
                                smartRefresh.finishLoadMore();
                                smartRefresh.setEnableLoadMore(false);
                            }

                        } else if (informationPersonBean != null && !"P00000".equals(informationPersonBean.getCode())) {
                            // Rolls page back so the next load-more asks for the same page again.
                            page--;
                            smartRefresh.finishLoadMore();
                            ToastUtils.getInstance().toast("" + informationPersonBean.getMsg());
                        } else {
                            page--;
                            smartRefresh.finishLoadMore();
                            ToastUtils.getInstance().toast("数据加载失败");
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        // Rolls page back on a server error, for the same reason as the other
                        // failure branches.
                        page--;
                        if (!isLoading) {
                            smartRefresh.finishLoadMore();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        }
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        page--;
                        if (!isLoading) {
                            smartRefresh.finishLoadMore();
                        } else {
                            if (dialog != null) {
                                dialog.dialogDismiss();
                            }
                        }
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if(isLoading){
                                    dialog.show(getContext(),"",true,null);
                                }
                                // Raises page again to undo the rollback that onErrorNet made, so
                                // the retry asks for the page that failed.
                                page++;
                                loadMore(isLoading);
                            }
                        });
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // No rollback happened on the token path, so retrying with the current
                        // page repeats the same request.
                        loadMore(isLoading);
                    }
                });

    }

    /**
     * Bound to tv_feed_base_info; the body is empty, so a tap has no effect.
     */
    @OnClick(R.id.tv_feed_base_info)
    public void onViewClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both initData and loadMore use this tag, so this one call cancels whichever request is
        // still running.
        OkGoUtils.getInstance().cancel("GET_INFORMATION_REAL_DATA");
    }

}
