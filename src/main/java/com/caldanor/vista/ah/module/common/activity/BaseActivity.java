/*
 * Supplies the shared setup and helpers for the app's activities. onCreate wraps the subclass
 * layout in a PageLayoutHelper root, binds views and styles the status bar, and then calls
 * initView. Lifecycle callbacks drive an optional study-time timer whose mode is chosen by one of
 * the getDurationBase overloads. setClickDetails routes a service-catalogue tap to a web page or a
 * native screen. Many of these routes run asynchronous OkGoUtils requests whose callbacks check
 * isFinishing before opening the next screen or showing a toast. One lazily created ProgressDialog
 * is shared by every request path, and video calls pass through checkPermission,
 * onRequestPermissionsResult and startCall in that order.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.AppManager;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.PageLayoutHelper;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
import com.caldanor.vista.ah.module.common.bean.NormalBoolBean;
import com.caldanor.vista.ah.module.main.dialog.ShowBottomDialog;
import com.caldanor.vista.ah.module.main.localservice.activity.LocalServiceWebLinkActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.home.WLinkAccountBean;
import com.caldanor.vista.ah.module.main.main.home.WLinkAdminAccountBean;
import com.caldanor.vista.ah.module.main.main.home.building.InnerPartyRegulationActivity;
import com.caldanor.vista.ah.module.main.main.home.building.OnLinePartyBuildingActivity;
import com.caldanor.vista.ah.module.main.main.home.building.OrganizationalLifeActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingStudyActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingTopicActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyFeeActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PovertyAlleviationActivity;
import com.caldanor.vista.ah.module.main.main.home.building.TheoreticalGuidanceActivity;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.HasTeamBean;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeArtActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeRetreatActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryUniversityActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.NostalgiaTheatreActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.HealthKnowledgeActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.HealthMonitoringActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.MedicalExaminationReportActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.MilitaryRehabilitationActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.EducationHelpActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.HealthRecordsActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.study.MilitaryServiceStudyArtActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.study.MilitaryServiceStudyLifeActivity;
import com.caldanor.vista.ah.module.main.my.font.DataBaseCURD;
import com.caldanor.vista.ah.module.main.my.font.RxTimer;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivityNew;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.sdu.didi.openapi.DIOpenSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity基类 重写initLayout()  initView()
 * <p>
 * 提供：界面跳转（startAty / startAtyForResult，Map 中的值作为 Intent 参数）、提示页面（暂无数据 / 网络错误）、
 * 学习时长计时（getDurationBase / getStartTime）、服务目录的跳转（setClickDetails）与第三方服务地址（getAppUrl / getOtherAppUrl）。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Values for videoType. onRequestPermissionsResult places a call only when videoType equals
     * HOME_VISITS.
     */
    private static final String GROUP_METTING = "group_metting";
    private static final String HOME_VISITS = "home_visits";

    /** startAtyForResult 未指定请求码时使用的请求码 */
    public static final int DEFAULT_REQUEST_CODE = 1001;

    /** 权限申请的请求码 */
    public static final int REQ_PERMISSION_CODE = 0x1000;

    /**
     * Static, so every activity shares it. It starts at class-load time, so a call to isFastClick
     * within 300 ms of that moment also returns true.
     */
    private static long lastClickTime = System.currentTimeMillis();

    /**
     * Set to this in onCreate before anything else runs.
     */
    public Activity mContext;

    /** 状态栏，默认白底深色字，子类可 reset() 后重设 */
    public ImmersionBar immersionBar;

    /** 学习时长计时器，strTime 为已计的秒数 */
    public RxTimer rxTimer = new RxTimer();
    /**
     * Text of the last tick value reported by the study timer. getStartTime resets it to "0", and
     * onStop writes it to the local store when durationKey is set.
     */
    public String strTime = "0";

    /** 显示提示页面的父容器与提示页面 */
    public ViewGroup viewGroup;
    /**
     * Copies of the container and placeholder from the last showPageLayout. showPageLayout
     * overwrites them and hidePageLayout clears them.
     */
    public View addView;

    /** 视频通话类型：视频家访 / 小组会议 */
    public String videoType = HOME_VISITS;

    /** 提示页面（盖在页面内容上或放进 main_page 等容器） */
    private PageLayoutHelper pageLayout;

    /** getDurationBase(String)：按此标识自动记录本页的学习时长 */
    private String durationKey;
    /** getDurationBase()：由子类的 onResume1 / onStop1 / onDestroy1 自己记录 */
    private boolean durationBySubclass = false;

    /**
     * Created on first use and shared by startCall, hasTeam, the app-address requests and
     * onDestroy. dismissDialog does nothing until it exists.
     */
    private ProgressDialog dialog;
    /** 开始拨号的点击时间 */
    private long clickTime;
    /** 最近一次视频家访对应的应用 */
    private String callAppId = "";

    /**
     * The order matters. The wrapped layout must be set before ButterKnife.bind can find views,
     * immersionBar must exist before initImmersionBar uses it, and initView runs last so
     * subclasses see bound views and a styled status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setPageContent(initLayout());
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        initImmersionBar();
        initView();
    }

    /**
     * Returns the layout resource id that the base class inflates and wraps; it is called once,
     * from onCreate.
     */
    public abstract int initLayout();

    public abstract void initView();

    /**
     * 默认状态栏：白底深色字
     */
    protected void initImmersionBar() {
        // Subclasses may override this to style the bar differently. It runs after immersionBar is
        // created and before initView.
        immersionBar.statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * The wrapper, not the inflated layout, becomes the content view, so overlay placeholders can
     * be stacked above the whole layout.
     */
    private void setPageContent(int layoutId) {
        FrameLayout pageRoot = PageLayoutHelper.wrap(this, LayoutInflater.from(this), layoutId);
        pageLayout = new PageLayoutHelper(pageRoot);
        setContentView(pageRoot);
    }

    @Override
    protected void onResume() {
        // Only one timing mode is active. A key from getDurationBase(String) restarts the built-in
        // timer on every resume; otherwise the subclass hook runs if getDurationBase() was chosen.
        super.onResume();
        if (durationKey != null) {
            getStartTime();
        } else if (durationBySubclass) {
            onResume1();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (durationKey != null) {
            // Each stop cancels the timer and stores the count reached since the last resume under
            // durationKey. A visit interrupted by another screen is therefore saved as two
            // records.
            rxTimer.cancel();
            DataBaseCURD.getInstance().getContext(this).insert(strTime, durationKey);
        } else if (durationBySubclass) {
            onStop1();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclass hook runs only in subclass mode, but the base timer is cancelled in every
        // mode. The shared dialog is dismissed before the activity is removed from AppManager.
        if (durationBySubclass) {
            onDestroy1();
        }
        rxTimer.cancel();
        if (dialog != null) {
            dialog.dialogDismiss();
        }
        AppManager.getInstance().removeActivity(this);
    }

    // ------------------------------------------------------------------ 界面跳转

    /**
     * 把 Map 中的值作为 Intent 参数
     */
    public static void putExtras(Intent intent, Map<String, Object> map) {
        // A null map adds nothing, and the intent keeps only what it already had.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // String and the boxed numbers are tested before Serializable, so they arrive as typed
            // extras that can be read with getStringExtra, getIntExtra and similar getters. Any
            // other Serializable value, such as a Double or a HashMap, goes in as a Serializable
            // extra. Null and non-serializable values are dropped without notice.
            if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                intent.putExtra(entry.getKey(), ((Float) value).floatValue());
            } else if (value instanceof Long) {
                intent.putExtra(entry.getKey(), ((Long) value).longValue());
            } else if (value instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
    }

    public void startAty(Class<?> tClass) {
        startActivity(new Intent(this, tClass));
    }

    public void startAty(Class<?> tClass, Map<String, Object> map) {
        Intent intent = new Intent(this, tClass);
        putExtras(intent, map);
        startActivity(intent);
    }

    /**
     * 打开界面，并关闭任务栈中它上面的界面（已在栈中则回到它）
     */
    public void startAtyForTop(Class<?> tClass) {
        Intent intent = new Intent(this, tClass);
        // With both flags, an instance already in the task is brought forward and the activities
        // above it are finished. If that instance is on top, it receives the intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 通过Class打开界面并等待返回结果
     */
    public void startAtyForResult(Class<?> cls) {
        // Results from the overloads without a code arrive in onActivityResult under
        // DEFAULT_REQUEST_CODE.
        startActivityForResult(new Intent(this, cls), DEFAULT_REQUEST_CODE);
    }

    public void startAtyForResult(Class<?> cls, int reqcode) {
        startActivityForResult(new Intent(this, cls), reqcode);
    }

    public void startAtyForResult(Class<?> cls, Map<String, Object> map) {
        startAtyForResult(cls, map, DEFAULT_REQUEST_CODE);
    }

    public void startAtyForResult(Class<?> cls, Map<String, Object> map, int reqcode) {
        Intent intent = new Intent(this, cls);
        putExtras(intent, map);
        startActivityForResult(intent, reqcode);
    }

    /**
     * 关闭当前界面
     */
    public void finishAty() {
        finish();
    }

    // ------------------------------------------------------------------ 提示页面

    public interface OnErrorNetListener {
        void onErrorNetClick();
    }

    /**
     * 暂无数据
     *
     * @param isFull false：提示页面在标题栏下方，标题栏（返回键）仍可用；true：盖住整个页面
     */
    public void showPageLayout(int emptyDrawable, String emptyText, boolean isFull) {
        // viewId 0 and errorCode 0 select the empty-data page. It goes into main_page when the
        // layout has one, and over the content otherwise.
        showPageLayout(0, 0, emptyDrawable, emptyText, isFull, null);
    }

    /**
     * 网络错误，点击“重新加载”回调 onErrorNetListener
     */
    public void showNetLayout(boolean isFull, OnErrorNetListener onErrorNetListener) {
        // Error code 1; the empty-page icon and text arguments play no part for this page.
        showPageLayout(0, 1, 0, "", isFull, onErrorNetListener);
    }

    /**
     * 显示提示页面
     *
     * @param viewId             父容器Id，0 或找不到时用布局中的 main_page，再没有则盖在页面内容上
     * @param errorCode          0空数据   1网络不给力  2功能异常
     * @param emptyDrawable      空数据页面的图标
     * @param emptyText          空数据页面的提示文案
     * @param isFull             盖在页面内容上时是否连标题栏一起盖住
     * @param onErrorNetListener 网络错误回调监听
     */
    public void showPageLayout(int viewId, int errorCode, int emptyDrawable, String emptyText, boolean isFull,
                               final OnErrorNetListener onErrorNetListener) {
        // The listener is wrapped in a Runnable that checks for null, so passing no listener makes
        // the retry click do nothing.
        View page = PageLayoutHelper.inflatePage(this, errorCode, emptyDrawable, emptyText, new Runnable() {
            @Override
            public void run() {
                if (onErrorNetListener != null) {
                    onErrorNetListener.onErrorNetClick();
                }
            }
        });
        // Container lookup order is the given id, then main_page, then none. A missing view or a
        // view that is not a ViewGroup makes the helper overlay the content and apply isFull.
        View container = viewId != 0 ? findViewById(viewId) : null;
        if (container == null) {
            container = findViewById(R.id.main_page);
        }
        // The helper removes any placeholder already shown, so repeated calls replace the page
        // instead of stacking pages.
        viewGroup = pageLayout.show(page, container, isFull);
        addView = page;
    }

    /**
     * 隐藏提示页面
     */
    public boolean hidePageLayout() {
        // The fields are cleared even when nothing was shown; the return value comes from the
        // helper.
        viewGroup = null;
        addView = null;
        return pageLayout.hide();
    }

    public boolean isTrimEmpty(String string) {
        // Whitespace is not trimmed, so "  " returns false. Only null or a zero-length string
        // counts.
        return string == null || string.length() == 0;
    }

    /**
     * 防止双击冲突
     *
     * @return 两次点击间隔小于300毫秒时返回true
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Every call moves lastClickTime, even when it reports a fast click. Example, after a long
        // pause: clicks at 1000, 1200 and 1600 ms return false, true, false.
        if ((currentClickTime - lastClickTime) >= 300) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    // ------------------------------------------------------------------ 学习时长

    /**
     * 开始计时（从 0 秒起），strTime 每秒更新
     */
    public void getStartTime() {
        // Resetting to "0" first means a value stored before the first tick is 0, not the previous
        // visit's count.
        strTime = "0";
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                strTime = String.valueOf(number);
            }
        });
    }

    /**
     * 记录本页的学习时长：页面可见时计时，离开时按 key 存入本地
     */
    public void getDurationBase(String key) {
        // Selects the built-in mode. The other overload switches back, so whichever overload was
        // called last wins.
        durationKey = key;
        durationBySubclass = false;
    }

    /**
     * 页面内有多个栏目分别计时：由子类在 onResume1 / onStop1 / onDestroy1 中自己计时和保存
     */
    public void getDurationBase() {
        durationKey = null;
        durationBySubclass = true;
    }

    /**
     * Empty hooks, called from onResume, onStop and onDestroy only after getDurationBase() has
     * been called.
     */
    public void onResume1() {
    }

    public void onStop1() {
    }

    public void onDestroy1() {
    }

    // ------------------------------------------------------------------ 服务目录跳转

    /**
     * 服务目录中的应用被点击：记录最近使用，再按应用类型和名称打开对应的 H5 页面或原生界面
     */
    public void setClickDetails(String appId, String appType, String appName, String redirectUri) {
        /** 调用增加最近使用接口*/
        addLatelApp(appId);

        // The recent-use record is sent before this check, so taps with no type or an unsupported
        // type are still recorded. A null or empty appType ends here without any message.
        if (TextUtil.isEmpty(appType)) {
            return;
        }
        switch (appType) {
            case "H5":
                // An H5 entry with no name opens nothing. The shared map gives every web page a
                // title bar without share or collect buttons; only some cases add a close button.
                if (!TextUtil.isEmpty(appName)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("titleName", appName);
                    map.put("hasShare", false);
                    map.put("hasCollect", false);
                    map.put("hasTitle", true);
                    switch (appName) {
                        case "折扣购物":
                            map.put("hasClose", true);
                            // For this entry, redirectUri is sent as the type to the app-address
                            // service instead of being opened. The page opens only after that
                            // request returns a link.
                            getAppUrl(map, redirectUri);
                            break;
                        case "旅游推荐":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                            map.put("hasClose", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                        case "就业信息":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                            startAty(WebLinkActivity.class, map);
                            break;
                        case "军人书屋":
                        case "军人e家":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                            startAty(WebLinkActivity.class, map);
                            break;
                        case "医疗服务":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                            map.put("hasClose", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                        default:
                            // 火车查询、气象服务、健康体检、快递查询等打开应用自己的地址
                            map.put("link", redirectUri);
                            map.put("hasClose", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                    }
                }
                break;
            case "Native":
                if (!TextUtil.isEmpty(appName)) {
                    // Native entries need a name because openNativeApp switches on it. appId is
                    // used only by the call paths and the recent-use record.
                    openNativeApp(appId, appName);
                }
                break;
            default:
                ToastUtils.getInstance().displayToastShort("正在接入中...");
                break;
        }
    }

    /**
     * Maps a catalogue name to a screen. Several names share one case, and a name with no case
     * gets the in-progress toast.
     */
    private void openNativeApp(String appId, String appName) {
        switch (appName) {
            case "定点医院":
                Map<String, Object> hospitalMap = new HashMap<>();
                hospitalMap.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                hospitalMap.put("titleName", "定点医院");
                hospitalMap.put("hasShare", false);
                hospitalMap.put("hasCollect", false);
                hospitalMap.put("hasTitle", true);
                hospitalMap.put("hasClose", true);
                startAty(WebLinkActivity.class, hospitalMap);
                break;
            case "视频家访":
                // videoType is set before the checks, so that onRequestPermissionsResult knows to
                // place the call after a grant.
                videoType = HOME_VISITS;
                if (Utils.isMilitary(this)) {
                    // Saved so startCall() can dial with the same appId after the permission
                    // dialog. When checkPermission returns false, the call continues only from
                    // onRequestPermissionsResult.
                    callAppId = appId;
                    if (checkPermission()) {
                        startCall(false, appId);
                    }
                } else {
                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                }
                break;
            case "小组会议":
            case "视频连线":
                videoType = GROUP_METTING;
                break;
            case "电话呼叫":
            case "一键呼叫":
                // Passes false because setClickDetails has already sent the recent-use record.
                startTelCall(false, appId);
                break;
            case "滴滴打车":
                HashMap<String, String> hashMap = new HashMap<>();
                DIOpenSDK.showDDPage(this, hashMap);
                break;
            case "就业服务":
                startAty(EmploymentServiceActivity.class);
                break;
            case "创业服务":
                startAty(EntrepreneurialActivity.class);
                break;
            case "运动计步":
                startAty(TodayStepActivity.class);
                break;
            case "信息公示":
                startAty(InformationPublicityActivityNew.class);
                break;
            case "调查问卷":
                startAty(QuestionnaireListActivity.class);
                break;
            case "寻找战友":
                startAty(SearchFriendsActivity.class);
                break;
            case "扶贫解困":
                startAty(PovertyAlleviationActivity.class);
                break;
            case "捐资助学":
                startAty(EducationHelpActivity.class);
                break;
            case "健康档案":
                startAty(HealthRecordsActivity.class);
                break;
            case "养生知识":
                startAty(HealthKnowledgeActivity.class);
                break;
            case "党建学习":
                Map<String, Object> studyMap = new HashMap<>();
                studyMap.put("type", "party_djxxjz");
                studyMap.put("name", "党建学习");
                startAty(PartyBuildingStudyActivity.class, studyMap);
                break;
            case "学习精点":
            case "党内法规":
                Map<String, Object> regulationMap = new HashMap<>();
                // The tapped name itself becomes the title, so one screen serves both entries.
                regulationMap.put("title", appName);
                startAty(InnerPartyRegulationActivity.class, regulationMap);
                break;
            case "文艺汇演":
            case "文艺展播":
                Map<String, Object> artMap = new HashMap<>();
                artMap.put("title", appName);
                startAty(ArtShowActivity.class, artMap);
                break;
            case "文体活动":
                startAty(RecreationalActivitiesActivity.class);
                break;
            case "异地疗养":
            case "异地休养":
                Map<String, Object> recuperationMap = new HashMap<>();
                // Both names open the same list with one fixed title, whichever name was tapped.
                recuperationMap.put("title", "异地休养");
                startAty(RecuperationListActivity.class, recuperationMap);
                break;
            case "附近军休所":
                startAty(MilitaryListActivity.class);
                break;
            case "线上支部":
            case "线上党支部":
                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                }
                // The dialog is shown here and hasTeam gets false, so the dialog is not shown a
                // second time.
                dialog.show(this, "", true, null);
                hasTeam(false);
                break;
            case "组织生活":
                startAty(OrganizationalLifeActivity.class);
                break;
            case "理论辅导":
                startAty(TheoreticalGuidanceActivity.class);
                break;
            case "党费缴纳":
                startAty(PartyFeeActivity.class);
                break;
            case "党建专题":
                startAty(PartyBuildingTopicActivity.class);
                break;
            case "生活":
                startAty(MilitaryServiceStudyLifeActivity.class);
                break;
            case "艺术":
                startAty(MilitaryServiceStudyArtActivity.class);
                break;
            case "军休大学":
                startAty(MilitaryUniversityActivity.class);
                break;
            case "军休康养":
                startAty(MilitaryRehabilitationActivity.class);
                break;
            case "怀旧剧场":
                startAty(NostalgiaTheatreActivity.class);
                break;
            case "健康监测":
                startAty(HealthMonitoringActivity.class);
                break;
            case "体检报告":
                startAty(MedicalExaminationReportActivity.class);
                break;
            case "军休风采":
                startAty(MilitaryLifeRetreatActivity.class);
                break;
            case "军休文化":
                startAty(MilitaryLifeArtActivity.class);
                break;
            default:
                ToastUtils.getInstance().displayToastShort("正在接入中...");
                break;
        }
    }

    /**
     * 是否有线上支部：有则打开线上支部，否则提示无权限
     */
    public void hasTeam(boolean hasDialog) {
        // Callers that already show the dialog pass false; true creates and shows it here.
        if (hasDialog) {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
            }
            dialog.show(this, "", true, null);
        }
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getTeam", "TEAM_HAS_TEAM", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // Every callback returns early if the activity is finishing, so a closing activity
                // starts no screen and shows no toast. Otherwise the dialog is dismissed before
                // the reply is handled.
                if (isFinishing())
                    return;
                dismissDialog();
                try {
                    HasTeamBean normalBean = new Gson().fromJson(result, HasTeamBean.class);
                    // The screen opens only for code "P00000" with data whose isHasTeam is true. A
                    // reply with that code but no team gives the no-permission toast; any other
                    // reply, or a parse exception, gives the failure toast.
                    if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                        if (normalBean.getData() != null && normalBean.getData().isHasTeam()) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("title", "线上支部");
                            startAty(OnLinePartyBuildingActivity.class, hashMap);
                        } else {
                            ToastUtils.getInstance().toast("您暂无权限使用");
                        }
                    } else {
                        ToastUtils.getInstance().toast("获取小组信息失败");
                    }
                } catch (Exception e) {
                    ToastUtils.getInstance().toast("获取小组信息失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                if (isFinishing())
                    return;
                dismissDialog();
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing())
                    return;
                dismissDialog();
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing())
                    return;
                dismissDialog();
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        });
    }

    /**
     * 拨打电话：军休干部拨打所关联军休所的电话
     */
    public void startTelCall(boolean addLatel, String appId) {
        // True only for callers that have not already recorded the use.
        if (addLatel) {
            addLatelApp(appId);
        }
        if (Utils.isMilitary(this)) {
            // Dials only when getIsOrgin returns exactly "0" and a phone number is stored. Any
            // other value, null included, gives the no-linked-unit toast.
            if ("0".equals(UserInfoManager.getIsOrgin(this)) && !TextUtil.isEmpty(UserInfoManager.getOrginPhone(this))) {
                Utils.callPhone(this, UserInfoManager.getOrginPhone(this));
            } else {
                ToastUtils.getInstance().toast("您没有相关联的军休所");
            }
        } else {
            ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
        }
    }

    /**
     * 权限申请通过后开始视频通话
     */
    public void startCall() {
        // Used after permissions are granted. It reuses callAppId saved by the tap and does not
        // record the use again.
        startCall(false, callAppId);
    }

    /**
     * 视频家访：先取得当前用户的视频账号和对应管理员的账号，再拨号
     */
    public void startCall(boolean addLatel, String appId) {
        if (addLatel) {
            addLatelApp(appId);
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // A one-second guard. clickTime also updates when a tap is rejected, so taps less than a
        // second apart keep extending the lockout. Example: with taps at 5000, 5800 and 6700 ms,
        // only the first proceeds, because each later tap is within 1000 ms of the one before it.
        if (System.currentTimeMillis() - clickTime > 1000) {
            clickTime = System.currentTimeMillis();
            // With no video account, the account request runs first and chains to the
            // admin-account request. Cancelling the dialog cancels the account request by its tag.
            if (TextUtil.isEmpty(MyApplication.getInstance().uuid)) {
                //如果获取不到用户账号则获取用户账号
                dialog.show(this, "拨号中...", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
                    }
                });
                // Drops a pending admin request, so the one chained from getWLinkAccount is the
                // only one that delivers a result.
                OkGoUtils.getInstance().cancel("WLINK_ADMIN_ACCOUNT");
                getWLinkAccount();
            } else if (TextUtil.isEmpty(MyApplication.getInstance().adminAccount)
                    || TextUtil.isEmpty(MyApplication.getInstance().adminNum)) {
                //如果获取不到管理员账号则获取管理员信息
                dialog.show(this, "拨号中...", true, null);
                // The account is known but the admin name or number is missing, so only the admin
                // request is needed. Any pending one is cancelled first so the two do not overlap.
                OkGoUtils.getInstance().cancel("WLINK_ADMIN_ACCOUNT");
                getWLinkAdminAccount();
            } else {
                OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
            }
        } else {
            clickTime = System.currentTimeMillis();
        }
    }

    /**
     * 获取当前用户的华为视频账号
     */
    private void getWLinkAccount() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHWUserInfo", "WLINK_USERRINFO", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing())
                    return;
                try {
                    WLinkAccountBean accountBean = new Gson().fromJson(json, WLinkAccountBean.class);
                    if (accountBean != null && "P00000".equals(accountBean.getCode()) && accountBean.getData() != null) {
                        WLinkAccountBean.DataBean data = accountBean.getData();
                        // Stores the returned name and password in MyApplication, then requests
                        // the admin account. The dialog stays open, so one dialog covers both
                        // requests.
                        MyApplication.getInstance().isWlinkLogining = true;
                        MyApplication.getInstance().loginAccount = data.getUserName();
                        MyApplication.getInstance().loginPassword = data.getPassword();
                        getWLinkAdminAccount();
                    } else {
                        dismissDialog();
                        ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                    }
                } catch (Exception e) {
                    dismissDialog();
                    ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                // Request failures on this step only dismiss the dialog, with no toast.
                dismissDialog();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                dismissDialog();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                dismissDialog();
            }
        });
    }

    /**
     * 获取当前登录用户对应的管理员账号
     */
    private void getWLinkAdminAccount() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getAdminUserInfo", "WLINK_ADMIN_ACCOUNT", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing())
                    return;
                // The dialog is dismissed before parsing, which ends the chain started by
                // startCall.
                dismissDialog();
                try {
                    WLinkAdminAccountBean dataBean = new Gson().fromJson(json, WLinkAdminAccountBean.class);
                    // A valid reply fills adminAccount and adminNum, the two values startCall
                    // checks. A reply with another code shows its msg; a null or unparsable reply
                    // shows the generic failure text.
                    if (dataBean != null && "P00000".equals(dataBean.getCode()) && dataBean.getData() != null) {
                        MyApplication.getInstance().adminAccount = dataBean.getData().getName();
                        MyApplication.getInstance().adminNum = dataBean.getData().getNumber();
                    } else if (dataBean != null) {
                        ToastUtils.getInstance().toast("" + dataBean.getMsg());
                    } else {
                        ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                    }
                } catch (Exception e) {
                    ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                dismissDialog();
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                dismissDialog();
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                dismissDialog();
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
            }
        });
    }

    // ------------------------------------------------------------------ 第三方服务地址

    /**
     * 折扣购物：取得应用地址后打开购物页面
     *
     * @param appId 应用标识（服务目录中的 redirectUri）
     */
    public void getAppUrl(final Map<String, Object> map, String appId) {
        requestAppUrl(appId, new OnAppUrlListener() {
            @Override
            public void onAppUrl(String link) {
                // The caller's map is changed in place: link is added to it before it becomes the
                // intent extras.
                map.put("link", link);
                startAty(JingDongWebLinkActivity.class, map);
            }
        });
    }

    /**
     * 社会服务中的购物服务：取得应用地址，已授权则打开购物页面，未授权先请求授权
     */
    public void getAppUrl(final Map<String, Object> map, final String urlName, final String serverId,
                          final String serverName, final String iconUrl) {
        requestAppUrl(urlName, new OnAppUrlListener() {
            @Override
            public void onAppUrl(String link) {
                // Only the link is fetched here. openAuthorizedService decides whether the page
                // opens directly or after the authorisation dialog, and JingDongWebLinkActivity is
                // always the target.
                openAuthorizedService(map, urlName, serverId, serverName, iconUrl, link, JingDongWebLinkActivity.class);
            }
        });
    }

    /**
     * 社会服务中的其他服务：取得该服务的地址，已授权则打开服务页面，未授权先请求授权
     */
    public void getOtherAppUrl(final Map<String, Object> map, final String urlName, final String serverId,
                               final String serverName, final String iconUrl) {
        Map<String, Object> params = new HashMap<>();
        // This path asks for the address by serverId, while getAppUrl asks by urlName; both
        // replies go through parseAppUrl.
        params.put("id", serverId);
        showDialog();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/social/getOneServe", "GET_APP_OTHERURL", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing())
                    return;
                // The dialog is dismissed before the authorisation query, which runs without a
                // dialog.
                dismissDialog();
                String link = parseAppUrl(result);
                if (link != null) {
                    // Null means parseAppUrl has already shown the reason in a toast.
                    openAuthorizedService(map, urlName, serverId, serverName, iconUrl, link, LocalServiceWebLinkActivity.class);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                appUrlFailed();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                appUrlFailed();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                appUrlFailed();
            }
        });
    }

    private interface OnAppUrlListener {
        void onAppUrl(String link);
    }

    /**
     * 调用获取应用地址接口
     */
    private void requestAppUrl(String type, final OnAppUrlListener listener) {
        // The type key carries urlName or redirectUri from the callers. listener runs only with a
        // non-empty, trimmed link, and every failure path ends in a toast from parseAppUrl or
        // appUrlFailed.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("type", type);
        showDialog();
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/api/v1/appInfo/getAppUrl", "GET_APP_URL", null, mapData, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing())
                    return;
                dismissDialog();
                String link = parseAppUrl(result);
                if (link != null) {
                    listener.onAppUrl(link);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                appUrlFailed();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                appUrlFailed();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                appUrlFailed();
            }
        });
    }

    /**
     * 从回复中取出地址；取不到时提示并返回 null
     */
    private String parseAppUrl(String result) {
        try {
            NormalBean urlBean = new Gson().fromJson(result, NormalBean.class);
            if (urlBean != null && "P00000".equals(urlBean.getCode())) {
                // Data that is null, empty or only spaces counts as missing. A present link is
                // returned trimmed, so " x " becomes "x".
                if (urlBean.getData() == null || TextUtils.isEmpty(urlBean.getData().trim())) {
                    ToastUtils.getInstance().toast("获取应用地址失败");
                    return null;
                }
                return urlBean.getData().trim();
            } else if (urlBean != null && !TextUtil.isEmpty(urlBean.getMsg())) {
                ToastUtils.getInstance().toast("" + urlBean.getMsg());
            } else {
                ToastUtils.getInstance().toast("获取应用地址失败");
            }
        } catch (Exception e) {
            ToastUtils.getInstance().toast("获取应用地址失败");
        }
        return null;
    }

    /**
     * Shared by the three error callbacks of both address requests. It returns early once the
     * activity is finishing.
     */
    private void appUrlFailed() {
        if (isFinishing())
            return;
        dismissDialog();
        ToastUtils.getInstance().toast("获取应用地址失败");
    }

    /**
     * 查询该服务是否已授权：已授权直接打开，未授权弹出授权对话框（允许后由对话框打开）
     */
    private void openAuthorizedService(final Map<String, Object> map, final String urlName, final String serverId,
                                       final String serverName, final String iconUrl, final String link,
                                       final Class<?> target) {
        Map<String, Object> params = new HashMap<>();
        // The same "2" is added to the extras when the page opens directly, and it is passed to
        // ShowBottomDialog.
        params.put("serverType", "2");
        params.put("serverId", serverId);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/thirdPartyAuth/getAuthInfo", "GET_AUTH_INFO", null, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing())
                    return;
                boolean authorized = false;
                try {
                    NormalBoolBean authBean = new Gson().fromJson(result, NormalBoolBean.class);
                    // The service counts as authorised only for code "P00000" with data true. Any
                    // other reply, or a parse exception, counts as not authorised and leads to the
                    // dialog.
                    authorized = authBean != null && "P00000".equals(authBean.getCode()) && authBean.getData();
                } catch (Exception e) {
                    authorized = false;
                }
                if (authorized) {
                    map.put("link", link);
                    map.put("serverType", "2");
                    startAty(target, map);
                } else {
                    showAuthDialog(urlName, serverId, serverName, iconUrl, link);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // Server and token errors also fall back to the authorisation dialog, while a network
            // failure only shows the check-network toast and opens nothing.
            @Override
            public void onError(String errStr) {
                if (isFinishing())
                    return;
                showAuthDialog(urlName, serverId, serverName, iconUrl, link);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing())
                    return;
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing())
                    return;
                showAuthDialog(urlName, serverId, serverName, iconUrl, link);
            }
        });
    }

    private void showAuthDialog(String urlName, String serverId, String serverName, String iconUrl, String link) {
        new ShowBottomDialog().BottomDialog(this, "2", serverId, "获取你的公开信息（昵称、头像）及手机号",
                "0", serverName, iconUrl, urlName, link);
    }

    /**
     * 调用添加最近使用的应用
     */
    private void addLatelApp(String appId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        // Fire-and-forget: every callback is empty, so a failed request is neither retried nor
        // reported, and navigation never waits for it.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed", "SAVE_LATELY_USED", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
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
     * Creates the shared dialog on first use and reuses it afterwards. Callers pair it with
     * dismissDialog in their callbacks.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show(this, "", true, null);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dialogDismiss();
        }
    }

    // ------------------------------------------------------------------ 权限

    /**
     * 权限申请（视频通话所需的存储、相机、录音权限）
     *
     * @return 已全部授权时返回true，否则发起申请并返回false
     */
    public boolean checkPermission() {
        // Below Android M, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String permission : permissions) {
                // Only the missing permissions are requested. For example, if CAMERA is already
                // granted, the request lists the other three.
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() != 0) {
                // The answer arrives in onRequestPermissionsResult under REQ_PERMISSION_CODE.
                ActivityCompat.requestPermissions(this, list.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            boolean granted = true;
            // A single denial makes granted false; an empty result array leaves it true.
            for (int ret : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != ret) {
                    granted = false;
                }
            }
            if (!granted) {
                Toast.makeText(this, "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();
            } else if (HOME_VISITS.equals(videoType)) {
                startCall();
            }
        }
    }
}
