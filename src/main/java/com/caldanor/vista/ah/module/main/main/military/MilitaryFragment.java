/*
 * Shows two lists fed by separate GET requests: apply entries in a horizontal list from
 * initMilitary, and recommended items in a vertical list from initData, with pull-to-refresh
 * reissuing both. Tapping an apply entry opens a native screen or a web page. Tapping a
 * recommended item starts a detail or web screen for result with request code 1001 and records the
 * row, so onActivityResult can raise that row's visitation count in place. A "military_refresh"
 * broadcast either updates the greeting or reloads both lists, and while the fragment is hidden
 * the reload is held in needRefresh until onHiddenChanged shows it again. Requests carry tags that
 * onDestroy cancels, and every callback returns early once the host activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.military;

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
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveBean;
import com.caldanor.vista.ah.module.main.main.exclusive.ExclusiveRecommendAdapter;
import com.caldanor.vista.ah.module.main.main.home.ApplyInfoListBean;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MilitaryFragment extends BaseFragment {
    @BindView(R.id.recycler_exclusive)
    RecyclerView recyclerExclusive;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Backs recommendAdapter and is indexed by clickPosition in onActivityResult. A successful
     * non-empty load clears and refills it, so its order must match what the adapter shows.
     */
    private ArrayList<ExclusiveBean.DataBean> excusiveList = new ArrayList<>();
    private BaseActivity activity;
    private ExclusiveRecommendAdapter recommendAdapter;
    private RequestManager glide;
    private MilitaryMilitaryAdapter adapter;
    /**
     * Created in initView and given to the adapter; later loads clear and refill this same list
     * object and then notify the adapter, rather than assigning a new list.
     */
    private ArrayList<ApplyInfoListBean.DataBean> militaryList;
    /**
     * Shown in initView, and again on a network retry during the first load. Only initData
     * callbacks running with isLoading true dismiss it; initMilitary never touches it.
     */
    private ProgressDialog dialog;
    private ImmersionBar immersionBar;
    @BindView(R.id.tv_name)
    TextView tvName;

    private int clickPosition;
    private View clickView;
    private RefreshReceiver refreshReceiver;
    /**
     * Set by RefreshReceiver when a refresh broadcast arrives while the fragment is hidden.
     * onHiddenChanged clears it on the next show.
     */
    private boolean needRefresh = false;
    /**
     * Starts true and follows the last onHiddenChanged value, so until onHiddenChanged(false) is
     * called, a broadcast only sets needRefresh.
     */
    private boolean hidden = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Later code calls BaseActivity methods such as startAtyForResult through this field, so
        // the host must be a BaseActivity or this cast throws ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_military;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        dialog = new ProgressDialog(activity);
        // Shown before the first load. initData(true) below dismisses it in its success, error and
        // network-error callbacks; the token path retries the request instead.
        dialog.show(activity, "", true, null);
        // When logged out the greeting is left as the layout sets it.
        if (UserInfoManager.getLoginState(activity)) {
            tvName.setText(UserInfoManager.getNickName(activity) + ",您好！");
        }
        immersionBar = ImmersionBar.with(activity);
        // The same chain runs again in onHiddenChanged, so the bar settings are reapplied each
        // time this fragment becomes visible.
        immersionBar.reset().fitsSystemWindows(true).navigationBarColor(R.color.white).barAlpha(0.0f).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerExclusive.setLayoutManager(manager);
        militaryList = new ArrayList<>();
        adapter = new MilitaryMilitaryAdapter(glide, R.layout.fragment_military_military_item, militaryList);

        // The horizontal recyclerExclusive shows the apply entries from initMilitary, while the
        // vertical recyclerView below shows the recommended items from initData.
        recyclerExclusive.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // An entry whose apply name equals this fixed name opens RecuperationListActivity
            // whatever its URL is. Any other entry needs a non-empty URL to open in
            // WebLinkActivity, and otherwise only a toast appears.
            if ("异地疗养".equals(militaryList.get(position).getApplyName())) {
                startAty(RecuperationListActivity.class);
            } else {
                if (TextUtil.isEmpty(militaryList.get(position).getUrl())) {
                    ToastUtils.getInstance().toast("该功能暂未开放敬请期待！");
                } else {
                    // Unlike the recommended-item paths, this one sets hasClose, sets no type and
                    // starts the page without a request code.
                    Map<String, Object> map = new HashMap<>();
                    map.put("link", militaryList.get(position).getUrl());
                    map.put("titleName", militaryList.get(position).getApplyName());
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    map.put("hasClose", true);
                    startAty(WebLinkActivity.class, map);
                }
            }
        });
        recommendAdapter = new ExclusiveRecommendAdapter(R.layout.fragment_excusive_item, excusiveList, glide);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // remembered so the read count can be updated when the detail page returns
            clickPosition = position;
            clickView = view;
            Map<String, Object> map = new HashMap<>();
            // Any other item type opens nothing, but clickPosition and clickView have already been
            // updated above.
            if ("activity".equals(excusiveList.get(position).getItemType())) {
                String deleted = excusiveList.get(position).getIsDelete();
                map.put("activityId", TextUtil.isEmptyConvert(excusiveList.get(position).getId()));
                map.put("deleted", deleted);
                // All three branches start through the host activity with request code 1001, which
                // onActivityResult below matches.
                activity.startAtyForResult(RecreationalAtyDetailsActivity.class, map, 1001);
            } else if ("tour".equals(excusiveList.get(position).getItemType())) {
                // String.valueOf turns a null URL into the text "null" instead of passing null.
                map.put("link", String.valueOf(excusiveList.get(position).getUrl()));
                map.put("titleName", "旅游推荐");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("type", "tour");
                activity.startAtyForResult(WebLinkActivity.class, map, 1001);
            } else if ("question".equals(excusiveList.get(position).getItemType())) {
                // The item's link is appended to a fixed base. Both tour and question items pass
                // type "tour".
                String link = "http://203.0.113.1:8001/tyjr/" + excusiveList.get(position).getLink();
                map.put("link", link);
                map.put("titleName", "调查问卷");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                map.put("type", "tour");
                activity.startAtyForResult(WebLinkActivity.class, map, 1001);
            }
        });
        // The first load passes true so its callbacks dismiss the progress dialog; pull refreshes
        // pass false so their callbacks finish the refresh animation instead.
        initData(true);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists reload, but only initData calls finishRefresh, so the end of the
                // animation follows that request alone.
                initData(false);
                initMilitary();
            }
        });
        // Only pull-down refresh is used; neither request sends a paging parameter.
        smartRefresh.setEnableLoadMore(false);

        initMilitary();
        // Runs after the views and adapters that RefreshReceiver touches have been set up.
        registerBroadCast();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that RefreshReceiver can decide between reloading now and deferring.
        this.hidden = hidden;
        if (!hidden) {
            immersionBar.reset().fitsSystemWindows(true).navigationBarColor(R.color.white).barAlpha(0.0f).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
            // A broadcast deferred while hidden is handled here once. If the user is logged out,
            // the flag is still cleared and nothing reloads.
            if (needRefresh) {
                needRefresh = false;
                if (UserInfoManager.getLoginState(activity)) {
                    tvName.setText(UserInfoManager.getNickName(activity) + ",您好！");
                    initData(false);
                    initMilitary();
                }
            }
        }

    }

    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("military_refresh");
        // Without a host activity the receiver object is created but not registered.
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilter);
        }
    }

    /**
     * Requests the recommended items for the current region under the tag EXCLUSIVE_LIST.
     * isLoading decides whether each callback dismisses the dialog (true) or finishes the pull
     * refresh (false), and retries keep the same value.
     */
    private void initData(final boolean isLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/service/getList", "EXCLUSIVE_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Returning here leaves the dialog or refresh state untouched once the host is
                // closing.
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
                // Hidden first, then shown again only when the list comes back empty. This is the
                // same page layout that initMilitary shows and hides, so whichever request
                // finishes last decides what stays visible.
                hidePageLayout();
                ExclusiveBean exclusiveBean = new Gson().fromJson(json, ExclusiveBean.class);
                // With code P00000 a non-empty list replaces the old items, while an empty or
                // missing list keeps the old items and shows the empty page. Any other code toasts
                // the server message, and a null parse result toasts a fixed failure text.
                if (exclusiveBean != null && "P00000".equals(exclusiveBean.getCode())) {
                    if (exclusiveBean.getData() != null && exclusiveBean.getData().size() > 0) {
                        excusiveList.clear();
                        excusiveList.addAll(exclusiveBean.getData());
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                    }
                } else if (exclusiveBean != null && !"P00000".equals(exclusiveBean.getCode())) {
                    ToastUtils.getInstance().toast(exclusiveBean.getMsg() + "");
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
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Any server error shows the empty page; errorMsg is not displayed.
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
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // Only the first-load path shows the dialog again, because only that
                        // path's callbacks dismiss it.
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
                // Retries with the same flag, so the retried call's callbacks handle the dialog or
                // the refresh animation.
                initData(isLoading);
            }
        });

    }

    /**
     * Requests the apply entries under the tag MILITARY_APPLY with no parameters. Unlike initData
     * it never touches the dialog or finishRefresh, and a server error shows a toast rather than
     * the empty page.
     */
    private void initMilitary() {
        OkGoUtils.getInstance().Get("http://203.0.113.1:8001/tyjr-military-api/military/military/getApplyList", "MILITARY_APPLY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                ApplyInfoListBean applyInfoListBean = new Gson().fromJson(json, ApplyInfoListBean.class);
                if (applyInfoListBean != null && "P00000".equals(applyInfoListBean.getCode())) {
                    if (applyInfoListBean.getData() != null && applyInfoListBean.getData().size() > 0) {
                        militaryList.clear();
                        militaryList.addAll(applyInfoListBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty result keeps the previous entries in the horizontal list.
                        showPageLayout(R.drawable.icon_empty_other, "暂无推荐");
                    }

                } else if (applyInfoListBean != null && !"P00000".equals(applyInfoListBean.getCode())) {
                    ToastUtils.getInstance().toast(applyInfoListBean.getMsg() + "");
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
                ToastUtils.getInstance().toast(errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                hidePageLayout();
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        initMilitary();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                initMilitary();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any resultCode with this request code. Example: a visitation of "5" shows 6 on
        // the tapped row's tv_read_count and stores "6", and an empty visitation becomes "1". The
        // row view is edited directly and the adapter is not notified.
        if (requestCode == 1001) {
            if (TextUtil.isEmpty(excusiveList.get(clickPosition).getVisitation())) {
                TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText("1");
                excusiveList.get(clickPosition).setVisitation("1");
            } else {
                int visitation = Integer.parseInt(excusiveList.get(clickPosition).getVisitation());
                TextView tv_read_count = clickView.findViewById(R.id.tv_read_count);
                tv_read_count.setText(String.valueOf(visitation + 1));
                excusiveList.get(clickPosition).setVisitation("" + (visitation + 1));
            }
        }
    }

    @OnClick(R.id.ll_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_search) {
            startAty(MilitarySearchActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight requests by the tags that initData and initMilitary pass to Get.
        OkGoUtils.getInstance().cancel("EXCLUSIVE_LIST");
        OkGoUtils.getInstance().cancel("MILITARY_APPLY");
        if (refreshReceiver != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
    }

    // Updates the greeting or reloads the lists; while hidden the reload is deferred until shown again.
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type "nickName" only refreshes the greeting and returns, leaving needRefresh as it
            // was. Any other refresh reloads at once if the fragment is visible and the user is
            // logged in, or is deferred through needRefresh while hidden.
            if ("military_refresh".equals(intent.getAction())) {
                if ("nickName".equals(intent.getStringExtra("type"))) {
                    tvName.setText(UserInfoManager.getNickName(activity) + ",您好！");
                    return;
                }
                if (!hidden) {
                    needRefresh = false;
                    if (UserInfoManager.getLoginState(activity)) {
                        tvName.setText(UserInfoManager.getNickName(activity) + ",您好！");
                        initData(false);
                        initMilitary();
                    }
                } else {
                    needRefresh = true;
                }
            }
        }
    }

}
