/*
 * Shows a pull-to-refresh, three-column grid of local service entries loaded from the server for
 * the user's region, and sends each tap either to an authorization bottom dialog or to a web link
 * screen. initView sets up the bars, the refresh layout and the adapter, then calls
 * getQueryLoaclApp. The same fetch runs again on pull-to-refresh, when the fragment is shown
 * again, and on a MessageSocket event with id 1. Each successful fetch replaces the contents of
 * dataBeanList, the one list shared by the adapter and the click handler, so adapter positions
 * index straight into it.
 */
package com.caldanor.vista.ah.module.main.localservice;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.dialog.ShowBottomDialog;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.localservice.adapter.LocalServiceAdapter;
import com.caldanor.vista.ah.module.main.localservice.bean.LocalServiceBean;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-本地服务
 */
public class LocalServiceFragment extends LazyBaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * Shared by reference with LocalServiceAdapter. It is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current items.
     */
    private List<LocalServiceBean.DataBean> dataBeanList = new ArrayList<>();

    private LocalServiceAdapter localServiceAdapter;

    private RequestManager glide;

    private ProgressDialog dialog;

    private ImmersionBar immersionBar;

    /**
     * 添加底部dialog
     */
    private ShowBottomDialog bottomDialog;

    /**
     * Set in onAttach by a cast, so attaching to any other activity type throws
     * ClassCastException. Every later call uses it as the context.
     */
    private MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_local_service;
    }

    @Override
    protected void lazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        if (message.id == 1) {
            getQueryLoaclApp();
        }
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy. EventBus throws if the same object registers
        // twice, so this relies on initView running once before each onDestroy.
        EventBus.getDefault().register(this);

        glide=Glide.with(this);
        dialog = new ProgressDialog(activity);
        LogUtils.e("flag", activity.isDestroyed()+"-----"+activity.isFinishing());

        // Whichever fetch callback runs first dismisses this dialog.
        dialog.show(activity, "", true, null);

        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset()
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .navigationBarColor(R.color.white)
                .barAlpha(0.0f)
                .statusBarColor(R.color.white)  //状态栏颜色
                .statusBarDarkFont(true, 0.2f) //状态栏颜色是否是深色
                .init();

        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // The header closes after 1.5 s even if the request is still running. The fetch
            // callbacks also call finishRefresh when a response arrives.
            refreshLayout.finishRefresh(1500);
            getQueryLoaclApp();
        });


        // Keeps a repeated initView on the same instance from adding a second adapter, item
        // decoration and click listener.
        if (localServiceAdapter == null) {
            recycler.setLayoutManager(new GridLayoutManager(activity, 3));
            localServiceAdapter = new LocalServiceAdapter(R.layout.fragment_local_service_item, dataBeanList, glide);
            recycler.setAdapter(localServiceAdapter);

            //添加分割线
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item gets 10dp of left and bottom spacing. Items in the first column
                    // have position % 3 == 0, which matches the 3-span grid, so their left spacing
                    // is 0. For example, positions 0, 3 and 6 sit flush left, while 1 and 2 get
                    // the gap.
                    outRect.left = ScreenUtils.dip2px(activity, 10);
                    outRect.bottom = ScreenUtils.dip2px(activity, 10);
                    if (parent.getChildLayoutPosition(view) % 3 == 0)
                        outRect.left = 0;
                }
            });

            localServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The tapped app's name and id are stored before any branch, so they are saved
                // even when its redirect URI is empty.
                UserInfoManager.setServerName(activity,dataBeanList.get(position).getAppName());
                UserInfoManager.setServerIds(activity,dataBeanList.get(position).getAppId());
                if(TextUtil.isEmpty(dataBeanList.get(position).getRedirectUri())){
                    ToastUtils.getInstance().toast("获取应用地址失败");
                }else {
                    //是否已经获取权限(0:未获取过，1:已获取)
                    if ("0".equals(dataBeanList.get(position).getIsAuth())) {
                        bottomDialog = new ShowBottomDialog();
                        bottomDialog.BottomDialog(activity, "1", dataBeanList.get(position).getAppId(),
                                dataBeanList.get(position).getMessage(), "1", dataBeanList.get(position).getAppName(),
                                dataBeanList.get(position).getAppIcon(), "", dataBeanList.get(position).getRedirectUri());
                    } else if ("1".equals(dataBeanList.get(position).getIsAuth())) {
                        // Extras for LocalServiceWebLinkActivity: the redirect URI under "link"
                        // and serverType "1".
                        Map<String, Object> map = new HashMap<>();
                        map.put("link", dataBeanList.get(position).getRedirectUri());
                        map.put("serverType", "1");
                        startAty(LocalServiceWebLinkActivity.class, map);
                    }
                }
            });
        }

        getQueryLoaclApp();
    }

    /**
     * 查询本地服务
     */
    private void getQueryLoaclApp() {
        // Builds the regionCode parameter. The current region code wins when it is not blank.
        // Otherwise the stored region code is used, and if that is blank as well, a fixed default
        // code is sent.
        Map<String, Object> map = new HashMap<>();
        if (!isTrimEmpty(UserInfoManager.getCurrentRegionCode(activity))) {
            map.put("regionCode", UserInfoManager.getCurrentRegionCode(activity));
        } else if (isTrimEmpty(UserInfoManager.getRegionCode(activity))) {
            map.put("regionCode", "110000");
        } else {
            map.put("regionCode", UserInfoManager.getRegionCode(activity));
        }
        // Tagged "QUERY_LOCAL_APP" so that onDestroy can cancel it by the same tag.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/queryLocalApps", "QUERY_LOCAL_APP", null,
                map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Each callback returns early once the activity is finishing, which skips
                        // the dialog and refresh-layout calls. Otherwise it dismisses the dialog
                        // and stops the refresh header.
                        if(activity.isFinishing()){ return;}
                        if (dialog != null)
                            dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                        LocalServiceBean localServiceBean = new Gson().fromJson(json, LocalServiceBean.class);
                        // The list is replaced only when the body parses, the code equals "P00000"
                        // and data is non-null. Any other response leaves the previous items on
                        // screen.
                        if (localServiceBean != null && "P00000".equals(localServiceBean.getCode()) && localServiceBean.getData() != null) {
                            dataBeanList.clear();
                            dataBeanList.addAll(localServiceBean.getData());
                            localServiceAdapter.notifyDataSetChanged();
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if(activity.isFinishing()){ return;}
                        if (dialog != null)
                            dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if(activity.isFinishing()){ return;}
                        if (dialog != null)
                            dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if(activity.isFinishing()){ return;}
                        if (dialog != null)
                            dialog.dialogDismiss();
                        smartRefresh.finishRefresh();
                    }
                }
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It reapplies the same white bar setup
        // as initView, then reloads the list.
        if (!hidden) {
            immersionBar.reset()
                    .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                    .navigationBarColor(R.color.white)
                    .barAlpha(0.0f)
                    .statusBarColor(R.color.white)  //状态栏颜色
                    .statusBarDarkFont(true, 0.2f) //状态栏颜色是否是深色
                    .init();
            getQueryLoaclApp();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request with this tag, so a response is not delivered after the
        // fragment is destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "QUERY_LOCAL_APP");
        EventBus.getDefault().unregister(this);
    }
}
