/*
 * Shows a three-column grid of entries fetched as a JSON array and opens the chosen entry's value
 * as a web link. initView opens a progress dialog, styles the system bars, builds the adapter over
 * dataBeanList and starts the first fetch. getQueryLoaclApp is the only loader. Pull-to-refresh, a
 * MessageSocket with id 1 and the fragment becoming visible again all call it, and every result
 * path closes the dialog and ends the refresh. onDestroy cancels pending requests by their tag and
 * unregisters the EventBus subscription made in initView.
 */
package com.caldanor.vista.ah.module.main.main.activity.ceshi;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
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

public class CeShiFragment extends LazyBaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.materal_header)
    MaterialHeader materalHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private ImmersionBar immersionBar;
    /**
     * Cast in onAttach, so attaching this fragment to any host other than MainActivity throws
     * ClassCastException there.
     */
    private MainActivity activity;
    private ProgressDialog dialog;
    private CeShiAdapter ceShiAdapter;
    private RequestManager glide;
    /**
     * The one list the adapter reads from. Loads change its contents in place and never replace
     * the reference, so the adapter keeps seeing the current data.
     */
    private List<CeShiBean> dataBeanList = new ArrayList<>();

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public int initLayout() {
        return R.layout.fragment_local_service;
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly. Messages with any
     * other id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageSocket message) {
        if (message.id == 1) {
            getQueryLoaclApp();
        }
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Tied to this fragment, so image requests made by the adapter stop with it.
        glide = Glide.with(this);
        dialog = new ProgressDialog(activity);
        LogUtils.e("flag", activity.isDestroyed() + "-----" + activity.isFinishing());
        // Shown before the first fetch and closed only by one of the load callbacks.
        dialog.show(activity, "", true, null);
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset()
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .barAlpha(0f)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        materalHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableRefresh(true);
        // The spinner is told to stop after 1500 ms whatever happens, so it cannot hang if no
        // callback arrives. The load callbacks may end it sooner.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(1500);
            getQueryLoaclApp();
        });
        // Layout manager, adapter, decoration and click listener are set up only the first time.
        // RecyclerView adds up the offsets of every decoration, so a second decoration would
        // double the gaps.
        if (ceShiAdapter == null) {
            recycler.setLayoutManager(new GridLayoutManager(activity, 3));
            ceShiAdapter = new CeShiAdapter(R.layout.fragment_local_service_item, dataBeanList, glide);
            recycler.setAdapter(ceShiAdapter);
            recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every cell gets 10dp below it and 10dp to its left, except cells in the
                    // first column. For example, position 4 gives 4 % 3 = 1 and keeps its 10dp
                    // gap, while position 6 gives 0 and sits flush left. The 3 must match the
                    // GridLayoutManager span count.
                    outRect.left = ScreenUtils.dip2px(activity, 10);
                    outRect.bottom = ScreenUtils.dip2px(activity, 10);
                    if (parent.getChildLayoutPosition(view) % 3 == 0) {//如果是第一个则将左边的矩形的宽度置为0
                        outRect.left = 0;
                    }
                }
            });
            ceShiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The code is stored as the server name before the link check, so it is saved
                    // even when the toast path runs.
                    UserInfoManager.setServerName(activity,dataBeanList.get(position).getCode());
                    if(TextUtil.isEmpty(dataBeanList.get(position).getValue())){
                        ToastUtils.getInstance().toast("获取应用地址失败");
                    }else{
                        Map<String, Object> map = new HashMap<>();
                        map.put("link", dataBeanList.get(position).getValue());
                        // The entry's value reaches LocalServiceWebLinkActivity under the key
                        // link.
                        startAty(LocalServiceWebLinkActivity.class, map);
                    }
                }
            });
        }

        getQueryLoaclApp();


    }

    private void getQueryLoaclApp() {
        // Tagged GETCESHI so that onDestroy can cancel whatever is still in flight.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/sysdict/queryByType?type=appTestServer", "GETCESHI", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Every callback leaves the views alone once the activity is finishing. Otherwise
                // it closes the dialog and stops the refresh spinner, whatever the outcome.
                if (activity.isFinishing()) {
                    return;
                }
                //关闭提示框，
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // The body must be a top-level JSON array of CeShiBean objects.
                List<CeShiBean> ceShiBean = new Gson().fromJson(json, new TypeToken<List<CeShiBean>>() {
                }.getType());

                // An empty result shows the empty page but leaves dataBeanList as it was, so items
                // from an earlier load stay in the grid.
                if (ceShiBean.size() == 0) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                } else {
                    // Clearing and refilling the same list keeps the adapter's reference valid
                    // before the full redraw.
                    dataBeanList.clear();
                    dataBeanList.addAll(ceShiBean);
                    ceShiAdapter.notifyDataSetChanged();
                }


            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Only the loading state ends here. The grid keeps its last data and no message is
                // shown.
                if (activity.isFinishing()) {
                    return;
                }
                //关闭提示框，
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                // Handled the same way as onError, and the grid keeps its last data.
                if (activity.isFinishing()) {
                    return;
                }
                //关闭提示框，
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();


            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                //关闭提示框，
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();


            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        //hidden为false时，代表当前页面正在被展示
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The ImmersionBar settings apply to the whole activity, so they are set again each
            // time this fragment becomes visible, and then the list is reloaded.
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.white)
                    .barAlpha(0f)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f).init();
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
        // Cancels any GETCESHI request still running, so its callbacks stop after the fragment is
        // destroyed.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GETCESHI");
        EventBus.getDefault().unregister(this);
    }
}
