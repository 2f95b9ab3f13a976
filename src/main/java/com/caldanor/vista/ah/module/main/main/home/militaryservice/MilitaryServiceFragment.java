/*
 * Shows a region-specific list of recommended items in a RecyclerView and opens a detail or web
 * screen when one is tapped. On the first lazy load a progress dialog is shown and getData
 * requests the list. Each response callback stops the pull-to-refresh and the dialog, then either
 * fills excusiveList, which recommendAdapter shares, or shows an empty or network-error page. The
 * callbacks rely on recommendAdapter from initView and on the bound views. A token error triggers
 * one automatic resend before giving up. A private handler maps service names to a phone call,
 * list screens or a web page.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveBean;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveRecommendAdapter;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MilitaryServiceFragment extends LazyBaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.app_view)
    RecyclerView appView;
    Unbinder unbinder;

    private Activity activity;

    /**
     * Backs recommendAdapter. getData replaces the contents of this list in place, so the adapter,
     * which was given this same list, sees the new items.
     */
    private ArrayList<ExclusiveBean.DataBean> excusiveList = new ArrayList<>();

    private ArrayList<MilitaryAppBean> appList = new ArrayList<>();

    private ProgressDialog dialog;
    /**
     * Marks that the single token-error resend of getData has been used.
     */
    private boolean tokenRetried;

    private ExclusiveRecommendAdapter recommendAdapter;

    private MilitaryServiceAppAdapter appAdapter;

    private String type;

    private RequestManager glide;

    //当前点击第几个item
    private int clickPosition;
    //点击的view
    private View clickView;

    /**
     * Keeps the host activity. The network callbacks use it for isFinishing checks and dialogs, so
     * they assume attachment has already happened.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Guards lazyLoad so the request and the progress dialog happen only on the first lazy load.
     */
    private boolean isFirst = true;

    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        // Requires arguments to be set; if getArguments() returns null, this line throws.
        type = getArguments().getString("type");
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares excusiveList and the fragment-scoped RequestManager, so its image
        // loads follow the fragment's lifecycle.
        recommendAdapter = new ExclusiveRecommendAdapter(R.layout.fragment_excusive_item, excusiveList, glide);
        recyclerView.setAdapter(recommendAdapter);

        //Item点击事件
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                clickView = view;
                Map<String, Object> map = new HashMap<>();
                // Items are dispatched by type. "activity" opens the detail screen with the item's
                // id and delete flag. "tour" and "question" open WebLinkActivity, tour with the
                // item's url and question with a fixed base plus the item's link. Any other type
                // does nothing. Every branch uses request code 1001.
                if ("activity".equals(excusiveList.get(position).getItemType())) {
                    String deleted = excusiveList.get(position).getIsDelete();
                    map.put("activityId", TextUtil.isEmptyConvert(excusiveList.get(position).getId()));
                    map.put("deleted", deleted);
                    startAtyForResult(RecreationalAtyDetailsActivity.class, 1001, map);
                } else if ("tour".equals(excusiveList.get(position).getItemType())) {
                    // String.valueOf turns a null url into the text "null" rather than failing.
                    map.put("link", String.valueOf(excusiveList.get(position).getUrl()));
                    map.put("titleName", "旅游推荐");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, 1001, map);
                } else if ("question".equals(excusiveList.get(position).getItemType())) {
                    String link = "http://203.0.113.10:8001/tyjr/"+excusiveList.get(position).getLink();
                    map.put("link", link);
                    map.put("titleName", "调查问卷");
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("type", "tour");
                    startAtyForResult(WebLinkActivity.class, 1001, map);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            // The dialog is created only here, so getData's callbacks null-check it; the
            // network-retry click reuses it.
            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);
            getData();
        }
    }

    private void initData() {
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        // Requests the list for the user's current region code; the success, error, network-error
        // and token-error callbacks below each handle one outcome.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/service/getList", "EXCLUSIVE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Each callback stops early once the host activity is finishing, so no view or
                // dialog is touched after it goes away.
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The error page is hidden before parsing, so an earlier empty or network page
                // does not stay over new data.
                hidePageLayout();
                ExclusiveBean bean = new Gson().fromJson(result, ExclusiveBean.class);
                // A success code with items replaces the list. A success code with null or empty
                // data shows the empty page and leaves the old items in place. Any other code
                // toasts the server's msg. A null parse, as Gson returns for an empty body, toasts
                // the generic failure text.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        excusiveList.clear();
                        excusiveList.addAll(bean.getData());
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                } else if (bean != null && !"P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("" + bean.getMsg());
                }else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // Server errors show the empty-data page without clearing excusiveList.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The retry button re-shows the progress dialog and repeats the same request.
                showNetLayout(new LazyBaseFragment.OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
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
                // After a token refresh the request is sent again once; a second token error in a
                // row ends the loading state and shows the empty-data page.
                if (!tokenRetried) {
                    tokenRetried = true;
                    getData();
                    return;
                }
                // Clearing the flag lets a later getData call resend once on its own token error.
                tokenRetried = false;
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        });
    }

    /**
     * Maps a service name to an action: a phone call, the recuperation list, a health web page,
     * the recreational activities list or step counting.
     */
    private void onClick(String name) {
        Map<String, Object> map = new HashMap<>();
        switch (name) {
            case "一键呼叫":
                Utils.callPhone(getContext(), "0000-00000000");
                break;
            case "视频家访":
                break;
            case "异地疗养":
                startAty(RecuperationListActivity.class);
                break;
            case "养生知识":
                // Unlike the item pages, this web page also passes hasClose and is started without
                // a request code.
                map.put("link", "http://203.0.113.20:88/tyjr/#/healthcare");
                map.put("titleName", "养生知识");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("hasClose", true);
                startAty(WebLinkActivity.class, map);
                break;
            case "健康评估":
                break;
            case "党建活动":
                break;
            case "视频教学":
                break;
            case "在线读书":
                break;
            case "志愿者":
                break;
            case "政策宣传":
                break;
            case "扶贫捐赠":
                break;
            case "怀旧剧场":
                break;
            case "文体活动":
                startAty(RecreationalActivitiesActivity.class);
                break;
            case "运动计步":
                startAty(TodayStepActivity.class);
            default:
                break;
        }
    }
}
