/*
 * Loads a region-specific recommendation list into a vertical pull-to-refresh list, above a fixed
 * horizontal row of three service tiles. initView builds both adapters, shows the progress dialog
 * and starts the first load with initData(true); each pull-to-refresh calls initData(false).
 * Results are written in place into excusiveList, which the recommendation adapter also holds, and
 * the adapter is then notified. The tokenRetried flag persists across calls, so a token error gets
 * one automatic retry before the loading indicator is closed.
 */
package com.caldanor.vista.ah.module.main.main.exclusive;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExclusiveFragment extends BaseFragment {
    /**
     * Stored in onAttach and used for the dialog, the layout managers, the region code and the
     * isFinishing checks in callbacks, so initView relies on attachment having happened first.
     */
    private Activity activity;
    @BindView(R.id.recyclerView_service)
    RecyclerView recyclerViewService;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sign)//签到
            LinearLayout ll_sign;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * The same list instance is passed to ExclusiveRecommendAdapter; it is cleared and refilled,
     * never reassigned, so the adapter always sees the current items.
     */
    private ArrayList<ExclusiveBean.DataBean> excusiveList = new ArrayList<>();

    private RequestManager glide;
    private ExclusiveRecommendAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Set by the first token error so the next one stops retrying; cleared on success and after a
     * second token error.
     */
    private boolean tokenRetried;
    private ImmersionBar immersionBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_exclusive;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        dialog = new ProgressDialog(activity);
        // Shown before initData(true) so that whichever first-load callback runs can dismiss it.
        dialog.show(activity, "", true, null);
        immersionBar = ImmersionBar.with(activity);
        // The same bar setup is repeated in onHiddenChanged, so the style is applied again each
        // time this fragment becomes visible.
        immersionBar.reset().fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorPrimary).init();
        adapter = new ExclusiveRecommendAdapter(R.layout.fragment_excusive_item, excusiveList, glide);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        initData(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(false);
            }
        });
        // Only pull-to-refresh is used, because each load replaces the whole list rather than
        // appending a page.
        smartRefresh.setEnableLoadMore(false);

        // Three fixed keys; ExclusiveServiceAdapter maps each to a title, subtitle and background.
        ArrayList<String> serviceList = new ArrayList<>();
        serviceList.add("1");
        serviceList.add("2");
        serviceList.add("3");
        // This local adapter shadows the field of the same name; the field still refers to the
        // recommendation adapter used in initData.
        ExclusiveServiceAdapter adapter = new ExclusiveServiceAdapter(R.layout.fragment_exclusive_service_item, serviceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewService.setLayoutManager(linearLayoutManager);
        recyclerViewService.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            immersionBar.reset().fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorPrimary).init();
        }
    }

    @OnClick({R.id.ll_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sign:
                break;
        }
    }


    /**
     * isLoading is true for the first load, which uses the dialog, and false for pull-to-refresh,
     * which ends the refresh animation. Every outcome except the first token error must close
     * whichever indicator is active.
     */
    private void initData(final boolean isLoading) {
        String url = "http://203.0.113.10:8001/tyjr-military-api/military/service/getList";//获取专属推荐列表url
        Map<String, Object> params = new HashMap<>();
        // The list is fetched for the region code currently stored for the user.
        params.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get(url, "EXCLUSIVE_LIST", null, params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String responseMsg) {
                        // Each callback returns early when the activity is finishing, without
                        // touching views or indicators.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Any success ends the token-retry cycle, so a later token error gets its
                        // own retry.
                        tokenRetried = false;
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Removes any empty or network-error page left by an earlier attempt
                        // before the result is shown.
                        hidePageLayout();
                        ExclusiveBean exclusiveBean;
                        try {
                            // Malformed JSON becomes null and falls through to the generic failure
                            // toast instead of throwing.
                            exclusiveBean = new Gson().fromJson(responseMsg, ExclusiveBean.class);
                        } catch (JsonParseException e) {
                            exclusiveBean = null;
                        }
                        if (exclusiveBean != null && "P00000".equals(exclusiveBean.getCode())) {
                            // A successful response with null or empty data shows the empty page
                            // without clearing excusiveList, so items from an earlier load stay in
                            // the adapter.
                            if (exclusiveBean.getData() != null && exclusiveBean.getData().size() > 0) {
                                excusiveList.clear();
                                excusiveList.addAll(exclusiveBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                            }
                        } else if (exclusiveBean != null && !"P00000".equals(exclusiveBean.getCode())) {
                            // A parsed response whose code differs from the success code shows the
                            // server's message as a toast.
                            ToastUtils.getInstance().toast("" + exclusiveBean.getMsg());
                        } else {
                            ToastUtils.getInstance().toast("数据加载失败");
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // A server-side error shows the empty page.
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");

                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry button repeats the request in the same mode; in first-load
                        // mode it reopens the dialog that was just dismissed, so the next outcome
                        // has an indicator to close.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (isLoading) {
                                    dialog.show(activity, "", true, null);
                                }
                                initData(isLoading);
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Retries once with the same mode and leaves the indicator open; a repeated
                        // token error closes it instead.
                        if (!tokenRetried) {
                            tokenRetried = true;
                            initData(isLoading);
                            return;
                        }
                        // Reset so a token error on a later call can retry once again.
                        tokenRetried = false;
                        if (!isLoading) {
                            smartRefresh.finishRefresh();
                        } else if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                });
    }
}
