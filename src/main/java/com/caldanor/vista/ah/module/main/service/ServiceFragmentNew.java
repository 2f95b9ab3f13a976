/*
 * Service tab that shows frequently used services in a horizontal strip above a vertical list of
 * service categories. Both come from one request keyed by the current region. initView registers a
 * broadcast receiver, styles the status bar, sets up both adapters over lists the fragment owns
 * and calls getData. A "refresh_service" broadcast calls getData again. The success callback
 * clears and refills both lists in place and notifies the adapters. The error paths dismiss the
 * progress dialog and then show a toast, a retry page or one token retry. onDestroy unregisters
 * the receiver and cancels the tagged request.
 */
package com.caldanor.vista.ah.module.main.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.home.MainMenuAdapter;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreDataBean;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFragmentNew extends BaseFragment {

    @BindView(R.id.listTop)
    RecyclerView listTop;
    @BindView(R.id.listTopNone)
    TextView listTopNone;
    @BindView(R.id.junxiu_list)
    RecyclerView junxiuList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private MyServiceAdapter adapter;

    private ArrayList<MoreItemBean> myServiceData;
    private RequestManager glide;


    private MainMenuAdapter junXiuAdapter;

    private ServiceMenuNewAdapter menuNewAdapter;
    private List<HashMap<String, ArrayList<MoreItemBean>>> data;

    //刷新广播接收器
    private RefreshReceiver refreshReceiver;

    private ImmersionBar immersionBar;

    /**
     * Host captured in onAttach. It is used for the dialog, the layout managers, the region
     * lookup, the finishing checks and unregistering the receiver, so all of these depend on
     * onAttach having run before initView.
     */
    private Activity activity;

    private ProgressDialog dialog;  //加载框

    /**
     * True only between a first token error and the next success or second token error. Both of
     * those reset it, so each later run of token failures gets one retry again.
     */
    private boolean tokenRetried;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service_new;
    }

    @Override
    public void initView() {
        // The receiver is registered on the host activity only when one is attached, and it is
        // removed again in onDestroy.
        registerBroadCast();//注册广播接收
        smartRefresh.setEnableLoadMore(false);
        dialog = new ProgressDialog(activity);
        dialog.show(activity, "", true, null);

        // Glide.with on the fragment ties icon loads to the fragment's lifecycle; the same manager
        // is passed to the category adapter.
        glide = Glide.with(this);

        //设置状态栏字体颜色
        immersionBar = ImmersionBar.with(activity);
        // The status bar gets dark text on a light background with no system-window fitting;
        // onHiddenChanged repeats the same settings.
        immersionBar.reset()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorPrimary)
                .init();
        //初始化my服务
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // The frequently-used services scroll sideways in a single row above the category list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listTop.setLayoutManager(manager);
        myServiceData = new ArrayList<>();
        // The adapter reads myServiceData by reference, so getData refills that list rather than
        // replacing it.
        adapter = new MyServiceAdapter(R.layout.fragment_my_service_item, myServiceData);
        listTop.setAdapter(adapter);

        //初始化服务分类列表
        data = new ArrayList<>();
        junxiuList.setLayoutManager(new LinearLayoutManager(activity));
        menuNewAdapter = new ServiceMenuNewAdapter(activity, R.layout.fragment_service_news_menu, data, glide);

        junxiuList.setAdapter(menuNewAdapter);
        getData();

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again does not rerun initView, so the bar settings are restored
            // here each time it becomes visible.
            immersionBar.reset()
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true, 0.2f)
                    .navigationBarColor(R.color.colorPrimary)
                    .init();
        }
    }

    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilterCard = new IntentFilter();
        // Only intents with this exact action string reach the receiver, and onReceive checks it
        // again before reloading.
        iFilterCard.addAction("refresh_service");
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilterCard);
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A matching broadcast repeats the full load, refreshing both the strip and the
            // category list.
            if ("refresh_service".equals(intent.getAction())) {
                //刷新服务
                getData();
            }
        }
    }

    //加载服务数据
    private void getData() {

        OkGoUtils.getInstance().Get("http://203.0.113.174:8001/tyjr-app-api/application/index/more"
                        + UserInfoManager.getCurrentRegionCode(activity), "GET_MORE_DATA",
                null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Late responses for a finishing host are dropped before any view is
                        // touched.
                        if (activity.isFinishing()) {
                            return;
                        }

                        // A successful response ends any retry cycle, so the next token error may
                        // re-send once more.
                        tokenRetried = false;
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        MoreDataBean moreDataBean = new Gson().fromJson(result, MoreDataBean.class);
                        if (moreDataBean.getCode().equals("P00000") &&
                                moreDataBean.getData() != null) {
                            MoreDataBean.DataBean dataBean = moreDataBean.getData();
                            //常用服务数据
                            myServiceData.clear();
                            //更多服务数据
                            data.clear();
                            // myServiceData has already been cleared, so when often is empty the
                            // strip is hidden and the placeholder text shown. The adapter is only
                            // notified in the non-empty branch, where the strip is made visible
                            // again.
                            if (dataBean.getOften() == null || dataBean.getOften().size() == 0) {
                                listTopNone.setVisibility(View.VISIBLE);
                                listTop.setVisibility(View.GONE);
                            } else {
                                listTopNone.setVisibility(View.GONE);
                                listTop.setVisibility(View.VISIBLE);
                                myServiceData.addAll(dataBean.getOften());
                                adapter.notifyDataSetChanged();
                            }
                            // Each non-empty group gets its own map with one key, and groups are
                            // added in the order bg, sh, jt. For example, if only jt has items,
                            // data holds one entry keyed by the third title.
                            HashMap<String, ArrayList<MoreItemBean>> hashMap = new HashMap<>();
                            if (dataBean.getType().getBg() == null || dataBean.getType().getBg().size() == 0) {
                                //集合为空 应该不显示
                            } else {
                                // The cast to ArrayList relies on Gson building List fields as
                                // ArrayList by default.
                                hashMap.put("军休服务", (ArrayList<MoreItemBean>) dataBean.getType().getBg());
                                data.add(hashMap);
                            }
                            hashMap = new HashMap<>();
                            if (dataBean.getType().getSh() == null || dataBean.getType().getSh().size() == 0) {
                                //集合为空 应该不显示
                            } else {
                                hashMap.put("生活服务", (ArrayList<MoreItemBean>) dataBean.getType().getSh());
                                data.add(hashMap);
                            }
                            hashMap = new HashMap<>();
                            if (dataBean.getType().getJt() == null || dataBean.getType().getJt().size() == 0) {
                                //集合为空 应该不显示
                            } else {
                                hashMap.put("办事服务", (ArrayList<MoreItemBean>) dataBean.getType().getJt());
                                data.add(hashMap);
                            }
                            menuNewAdapter.notifyDataSetChanged();
                        } else {
                            // Any response without the expected code or data shows the empty-state
                            // page.
                            showPageLayout(R.drawable.icon_empty_other, "暂无服务");
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(error);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // The retry click re-creates the dialog if needed, shows it and repeats
                        // getData, so the same callbacks handle the next attempt.
                        showNetLayout(new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                if (dialog == null) {
                                    dialog = new ProgressDialog(activity);
                                }
                                dialog.show(activity, "", true, null);
                                getData();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error re-sends the request once; a repeated token error
                        // closes the dialog instead.
                        if (!tokenRetried) {
                            tokenRetried = true;
                            getData();
                            return;
                        }
                        // Cleared after the second failure so a later, separate token error starts
                        // again with one retry.
                        tokenRetried = false;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                });

    }


    @OnClick({R.id.ll_service_add
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_service_add:
                //跳转全部服务
                Map<String, Object> mapArea = new HashMap<>();
                // The current region code is passed to MoreActivity under the key "code".
                mapArea.put("code", UserInfoManager.getCurrentRegionCode(getContext()));
                startAty(MoreActivity.class, mapArea);
                break;

            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on the same host the receiver was registered with stops broadcasts from
        // reaching this destroyed fragment.
        if (refreshReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
        // Cancelling by tag keeps a pending response from calling back into the destroyed
        // fragment.
        OkGoUtils.getInstance().cancel("GET_MORE_DATA");
    }
}
