/*
 * Shows a four-column grid of preferential service apps for the user's region, each with an icon
 * and a name. initView sets the title and status bar, starts the GET request, then builds the
 * adapter over preferentialBeanList. The success callback refills that same list and notifies the
 * adapter. Tapping a tile opens LocalServiceWebLinkActivity with the app's redirect URI and name,
 * and the back icon finishes the screen.
 */
package com.caldanor.vista.ah.module.main.main.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 优待直通车
 */
public class MainPreferentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RequestManager glide;
    /**
     * Shared with preferentAdapter: the request callback refills it and notifies the adapter, and
     * item clicks read from it by position.
     */
    private List<MainPreferentBean.DataBean> preferentialBeanList;

    private MainPreferentTabAdapter preferentAdapter;

    private ImmersionBar immersionBar;

    @Override
    public int initLayout() {
        return R.layout.activity_main_preferent;
    }

    @Override
    public void initView() {
        tv_title.setText("优待直通车");
        glide = Glide.with(this);
        preferentialBeanList = new ArrayList<>();
        immersionBar = ImmersionBar.with(this);
        // reset drops any bar settings the ImmersionBar instance already holds before the red
        // status bar is applied; fitsSystemWindows keeps the content clear of the status bar.
        immersionBar.reset()
                .statusBarColor(R.color.red_eb0f0f)
                .fitsSystemWindows(true)
                .init();

        // The request starts before the adapter exists, and the success callback uses
        // preferentAdapter, so the callback must run after the adapter is set up below.
        getData();
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        preferentAdapter = new MainPreferentTabAdapter(R.layout.adapter_main_preferent_item, preferentialBeanList, glide);
        recyclerView.setAdapter(preferentAdapter);

        preferentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 优待直通车内部跳转
                Map<String, Object> map = new HashMap<>();
                // The tapped app's redirect URI and name are passed as link and titleName, read
                // from the list at the clicked position.
                map.put("link", preferentialBeanList.get(position).getRedirectUri());
                map.put("titleName", preferentialBeanList.get(position).getAppName());
                startAty(LocalServiceWebLinkActivity.class,map);
            }
        });
        iv_back.setOnClickListener(this);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The region code stored for the user is the only query parameter, so the list differs by
        // region.
        map.put("regionCode", UserInfoManager.getRegionCode(this));

        OkGoUtils.getInstance().Get(
                "http://203.0.113.10:8001/tyjr-app-api/application/index/queryPreferentialApps",
                "GETPREFERENT", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) {
                            return;
                        }
                        hidePageLayout();
                        Log.e("gao", "测试优惠json数据--=----" + json);
                        MainPreferentBean preferentBean = new Gson().fromJson(json, MainPreferentBean.class);
                        // The list is replaced only when the response parses, carries the expected
                        // success code and has data; any other response leaves the current grid
                        // unchanged.
                        if (preferentBean != null && "P00000".equals(preferentBean.getCode())) {
                            if (preferentBean.getData() != null) {
                                if(preferentialBeanList != null){
                                    preferentialBeanList.clear();
                                }
                                preferentialBeanList.addAll(preferentBean.getData());
                                preferentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                },
                new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // A server error only hides the page layout; the grid keeps whatever it
                        // showed and no message is given.
                        hidePageLayout();
                    }
                },
                new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Network failures, like token errors below, change nothing on screen.
                        if (isFinishing()) {
                            return;
                        }
                    }
                },
                new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so every other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;

            default:
                break;
        }
    }
}
