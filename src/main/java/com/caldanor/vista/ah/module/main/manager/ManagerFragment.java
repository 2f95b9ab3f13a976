/*
 * A tab page of the main screen that offers four entry tiles, each opening its own activity
 * through startAty. onAttach keeps the host cast to MainActivity, and initView uses it to build
 * one ImmersionBar. onHiddenChanged applies the same bar styling again whenever the tab is shown.
 * A hide/show switch does not recreate the view, so initView does not run again. On destroy,
 * requests tagged "TOKEN" and "MANAGER_USER_URL" are cancelled.
 */
package com.caldanor.vista.ah.module.main.manager;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.manager.evaluation.EvaluationSuperviseActivity;
import com.caldanor.vista.ah.module.main.manager.information.InformationManagerActivity;
import com.caldanor.vista.ah.module.main.manager.netpower.NetPowerActivity;
import com.caldanor.vista.ah.module.main.manager.video.VideoSystemActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerFragment extends LazyBaseFragment {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private MainActivity activity;
    private ImmersionBar immersionBar;
    private ProgressDialog dialog;

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        activity = (MainActivity) mActivity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_manager;
    }

    @Override
    public void initView() {
        // The bar object is kept in a field so onHiddenChanged can reset and re-init it later.
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset()
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .barAlpha(0f)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Pull-to-refresh and load-more are both switched off, so the page stays static.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only on becoming visible and relies on initView having already set
        // immersionBar. Otherwise the field is still null here.
        if (!hidden) {
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.white)
                    .barAlpha(0f)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }


    @OnClick({R.id.ll_video, R.id.ll_information, R.id.ll_net_power, R.id.ll_evaluation})
    public void onViewClicked(View view) {
        // Clicks from ids other than the four bound tiles fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_video:
                startAty(VideoSystemActivity.class);
                break;
            case R.id.ll_information:
                startAty(InformationManagerActivity.class);
                break;
            case R.id.ll_net_power:
                startAty(NetPowerActivity.class);
                break;
            case R.id.ll_evaluation:
                startAty(EvaluationSuperviseActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops callbacks for those requests after the fragment is gone.
        OkGoUtils.getInstance().cancel("TOKEN");
        OkGoUtils.getInstance().cancel("MANAGER_USER_URL");
    }
}
