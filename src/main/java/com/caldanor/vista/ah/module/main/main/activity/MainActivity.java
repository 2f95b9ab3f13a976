package com.caldanor.vista.ah.module.main.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.hotline.HotLineFragment;
import com.caldanor.vista.ah.module.main.localservice.LocalServiceFragment;
import com.caldanor.vista.ah.module.main.main.home.MainFragmentNew;
import com.caldanor.vista.ah.module.main.main.message.SystemNoReadBean;
import com.caldanor.vista.ah.module.main.main.my.MyFragment;
import com.caldanor.vista.ah.module.main.manager.ManagerFragment;
import com.caldanor.vista.ah.module.main.my.font.MessageSocket;
import com.caldanor.vista.ah.module.main.service.ServiceFragmentNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部标签 首页 / 服务 / 本地服务（当前地区有本地应用时显示）/ 热线（未读消息角标）/ 管理（管理员显示）/ 我的
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_SERVICE = 1;
    private static final int TAB_LOCAL = 2;
    private static final int TAB_HOTLINE = 3;
    private static final int TAB_MANAGER = 4;
    private static final int TAB_MY = 5;
    private static final int TAB_COUNT = 6;

    private final TextView[] tabViews = new TextView[TAB_COUNT];
    private final Fragment[] fragments = new Fragment[TAB_COUNT];
    private int currentTab = -1;
    private TextView tvMessageDot;
    private MainMenuReceiver mainMenuReceiver;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabViews[TAB_HOME] = (TextView) findViewById(R.id.main_tab_home);
        tabViews[TAB_SERVICE] = (TextView) findViewById(R.id.main_tab_service);
        tabViews[TAB_LOCAL] = (TextView) findViewById(R.id.main_tab_local);
        tabViews[TAB_HOTLINE] = (TextView) findViewById(R.id.main_tab_hotline);
        tabViews[TAB_MANAGER] = (TextView) findViewById(R.id.main_tab_manager);
        tabViews[TAB_MY] = (TextView) findViewById(R.id.main_tab_my);
        tvMessageDot = (TextView) findViewById(R.id.main_tab_hotline_dot);
        for (int i = 0; i < TAB_COUNT; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // 界面重建时由 FragmentManager 恢复的标签页
            fragments[i] = getSupportFragmentManager().findFragmentByTag(tag(i));
        }

        setManagerTab(hasManagerMenu());

        mainMenuReceiver = new MainMenuReceiver();
        registerReceiver(mainMenuReceiver, new IntentFilter("refresh_main_menu"));
        EventBus.getDefault().register(this);

        showTab(TAB_HOME);
        if (UserInfoManager.getLoginState(this)) {
            getSystemCount();
        }
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_SERVICE:
                return new ServiceFragmentNew();
            case TAB_LOCAL:
                return new LocalServiceFragment();
            case TAB_HOTLINE:
                return new HotLineFragment();
            case TAB_MANAGER:
                return new ManagerFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                return new MainFragmentNew();
        }
    }

    /**
     * 切换到第 index 个标签：隐藏当前标签页，显示（第一次时创建）目标标签页
     */
    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i != index && fragments[i] != null && fragments[i].isAdded() && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.main_container, fragments[index], tag(index));
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < TAB_COUNT; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * 显示或隐藏一个可选的标签；隐藏正在显示的标签时回到首页。
     * 标签页已创建时移除，下次显示时按最新的地区 / 身份重新创建。
     */
    private void setOptionalTab(int index, boolean show) {
        tabViews[index].setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && currentTab == index) {
            showTab(TAB_HOME);
        }
        if (currentTab != index && fragments[index] != null) {
            if (fragments[index].isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(fragments[index]).commitAllowingStateLoss();
            }
            fragments[index] = null;
        }
    }

    /**
     * 显示或隐藏“本地服务”标签（当前地区是否有本地应用）
     */
    public void setLocalService(boolean show) {
        setOptionalTab(TAB_LOCAL, show);
    }

    /**
     * 显示或隐藏“管理”标签
     */
    private void setManagerTab(boolean show) {
        if (show == (tabViews[TAB_MANAGER].getVisibility() == View.VISIBLE)) {
            return;
        }
        setOptionalTab(TAB_MANAGER, show);
    }

    /**
     * 已登录且角色为工作人员（12）或管理员（15）时显示“管理”标签
     */
    private boolean hasManagerMenu() {
        return UserInfoManager.getLoginState(this) && (Utils.isMilitaryWorker(this) || Utils.isManager(this));
    }

    /**
     * 热线标签上的未读消息数，0 时不显示
     */
    public void showMessageDot(int count) {
        if (count > 0) {
            tvMessageDot.setText(count > 99 ? "99+" : String.valueOf(count));
            tvMessageDot.setVisibility(View.VISIBLE);
        } else {
            tvMessageDot.setVisibility(View.GONE);
        }
    }

    /**
     * 获取系统未读消息数，显示在热线标签上
     */
    public void getSystemCount() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/message/notReadCount",
                "MAIN_NO_READ_COUNT", null, null, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        try {
                            SystemNoReadBean messageBean = new Gson().fromJson(json, SystemNoReadBean.class);
                            if (messageBean != null && "P00000".equals(messageBean.getCode())) {
                                showMessageDot(messageBean.getData());
                            }
                        } catch (Exception e) {
                            // 未读数取不到时角标保持原状
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                    }
                });
    }

    /**
     * 首页 / 我的 取得用户角色后发出 refresh_main_menu：hasMainMenu 指明是否显示“管理”，未指明时按保存的角色判断
     */
    private class MainMenuReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_main_menu".equals(intent.getAction())) {
                boolean show = intent.hasExtra("hasMainMenu")
                        ? intent.getBooleanExtra("hasMainMenu", false)
                        : hasManagerMenu();
                setManagerTab(show);
            }
        }
    }

    /**
     * 搜索城市选定后（SearchCityActivity）：101 该地区有本地应用，102 没有
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalAppEvent(MessageSocket message) {
        if (message.id == 101) {
            setLocalService(true);
        } else if (message.id == 102) {
            setLocalService(false);
        }
    }

    /**
     * 再按一次退出程序
     */
    @Override
    public void onBackPressed() {
        Utils.clickToExit();
    }

    @Override
    protected void onDestroy() {
        if (mainMenuReceiver != null) {
            unregisterReceiver(mainMenuReceiver);
        }
        EventBus.getDefault().unregister(this);
        OkGoUtils.getInstance().cancel("MAIN_NO_READ_COUNT");
        super.onDestroy();
    }
}
