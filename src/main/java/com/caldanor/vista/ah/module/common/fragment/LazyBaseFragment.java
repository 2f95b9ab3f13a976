/*
 * A base fragment that inflates a layout chosen by the subclass, binds its views, and calls
 * lazyLoad only once the view exists and the page is visible, calling stopLoad when a loaded page
 * is hidden again. It also covers a container with an empty, error or loading page by hiding the
 * container's children and adding an inflated view, and undoes that on hide; the shared viewGroup
 * field links each show call to its hide call. setClickDetails turns a tapped entry, given as a
 * type and a name, into a web page, a native screen, a phone call or a network lookup, and always
 * first posts the entry id as recently used. The network helpers go through OkGoUtils with string
 * tags, share one progress dialog that is created when first needed, and write account data into
 * the MyApplication singleton for later calls to read.
 */
package com.caldanor.vista.ah.module.common.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.MyApplication;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.JingDongWebLinkActivity;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.bean.NormalBean;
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
import com.caldanor.vista.ah.module.main.main.home.groupmetting.GroupMettingActivity;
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
import com.caldanor.vista.ah.module.main.my.font.RxTimer;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivityNew;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationHouseBean;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Note:fragment懒加载基类 重写initLayout()  initView()  lazyLoad()
 */
public abstract class LazyBaseFragment extends Fragment {

    /**
     * Values stored in videoType to record which video entry was tapped last; setClickDetails
     * assigns them.
     */
    private static final String GROUP_METTING = "group_metting";
    private static final String HOME_VISITS = "home_visits";

    protected boolean isVisible;
    /**
     * isInit becomes true only after onViewCreated has bound the views and run initView, and is
     * cleared in onDestroyView, so lazyLoad never runs while the view hierarchy is missing.
     */
    protected boolean isInit = false;
    /**
     * isLoad records that lazyLoad has run since the view was created. It only decides whether
     * stopLoad is called when the page becomes hidden, not whether lazyLoad may run again.
     */
    protected boolean isLoad = false;
    /**
     * addView holds the empty or error page last added by showPageLayout, and viewGroup holds the
     * container it went into. Both hide methods read and then clear viewGroup, so each show call
     * must be paired with its matching hide call on the same container.
     */
    public View addView;
    public ViewGroup viewGroup;
    /**
     * The loading page added by showLoadingLayout and removed by hideLoadingLayout.
     */
    public View loadingAddView;
    /**
     * Frame animation started by showLoadingLayout on the loading image.
     */
    private AnimationDrawable loadingPage;
    /**
     * One progress dialog, created when first needed and reused by the click, team lookup and
     * calling paths; callbacks in several of those paths dismiss it, so any of them can close a
     * dialog that another path showed.
     */
    private ProgressDialog dialog;

    /**
     * Static, so all fragment subclasses share one last-click timestamp for isFastClick. It starts
     * at class-load time, so a click within 300 ms of the class first loading counts as fast.
     */
    private static long lastClickTime = System.currentTimeMillis();

    /**
     * Starts as HOME_VISITS and is overwritten by the video-related entries in setClickDetails.
     */
    private String videoType = HOME_VISITS;

    /**
     * Inflates initLayout() with attachToRoot false, because the fragment framework adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the subclass's annotated fields to this view before initView runs, so initView can
        // already use them.
        ButterKnife.bind(this, view);
        initView();
        // isInit must be true before isCanLoadData runs; otherwise that check returns at once, and
        // a fragment that is already visible at creation would never load.
        isInit = true;
        /**初始化的时候去加载数据*/
        isCanLoadData();
    }

    /**
     * 视图是否已经对用户可见，系统的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The system may call this before the view exists, in which case isInit is false and
        // nothing happens; it calls it again on each page switch. Once the view exists, a visible
        // hint triggers lazyLoad immediately.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void isCanLoadData() {
        // Before onViewCreated or after onDestroyView there is no view to load into, so visibility
        // changes are ignored here; the pending load then happens from onViewCreated.
        if (!isInit) {
            return;
        }

        // lazyLoad runs every time the page becomes visible while the view exists, not only the
        // first time. For example, showing, hiding and then showing a page again runs lazyLoad
        // twice, with one stopLoad in between.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            // A page hidden before it ever loaded gets no stopLoad call.
            if (isLoad) {
                // isLoad stays true after this, so every later hide calls stopLoad again.
                stopLoad();
            }
        }
    }

    /**
     * Subclasses fetch their data here; it can run many times, once for each change to visible
     * while the view exists.
     */
    protected abstract void lazyLoad();

    /**
     * Empty hook that subclasses override to pause work when a loaded page leaves view.
     */
    protected void stopLoad() {
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags makes the next onViewCreated behave like a first load. cancel() is
        // called on the shared OkGoUtils instance without a tag, unlike the tagged cancels
        // elsewhere in this class.
        super.onDestroyView();
        isInit = false;
        isLoad = false;
        OkGoUtils.getInstance().cancel();
    }

    public abstract int initLayout();

    public abstract void initView();

    /**
     * Opens an activity without extras, using the fragment's context.
     */
    public void startAty(Class<?> tClass) {
        Intent intent = new Intent(getContext(), tClass);
        startActivity(intent);
    }

    /**
     * Copies each entry into the intent as a typed extra. Only String, Integer, Boolean, Float and
     * Long values are copied, so any other type or a null value is silently skipped; for example
     * {"title":"x","hasShare":false,"n":2L} becomes a String, a boolean and a long extra. map must
     * be non-null, since entrySet() is called on it.
     */
    public void startAty(Class<?> tClass, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), tClass);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String){
                intent.putExtra(entry.getKey(), (String) entry.getValue()) ;
            }else if (entry.getValue() instanceof Integer){
                // The Integer is unboxed so that putExtra(String, int) is chosen and the receiver
                // can read it with getIntExtra.
                intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue()) ;
            }else if (entry.getValue() instanceof Boolean){
                intent.putExtra(entry.getKey(), (Boolean) entry.getValue()) ;
            }else if (entry.getValue() instanceof Float){
                intent.putExtra(entry.getKey(), (Float) entry.getValue()) ;
            }else if (entry.getValue() instanceof Long){
                intent.putExtra(entry.getKey(), (Long) entry.getValue()) ;
            }
        }
        startActivity(intent);
    }

    /**
     * 通过Class打开界面并等待返回结果
     */
    public void startAtyForResult(Class<?> cls) {
        // Uses the fixed request code 1001, so onActivityResult has to check for that value.
        Intent intent = new Intent(getContext(), cls);
        startActivityForResult(intent, 1001);
    }

    /**
     * Same as above, but with a request code chosen by the caller.
     */
    public void startAtyForResult(Class<?> cls, int reqcode) {
        Intent intent = new Intent(getContext(), cls);
        startActivityForResult(intent, reqcode);
    }

    /**
     * Same typed-extra copying rules as startAty(Class, Map), with a request code chosen by the
     * caller.
     */
    public void startAtyForResult(Class<?> cls, int reqcode, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), cls);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String){
                intent.putExtra(entry.getKey(), (String) entry.getValue()) ;
            }else if (entry.getValue() instanceof Integer){
                intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue()) ;
            }else if (entry.getValue() instanceof Boolean){
                intent.putExtra(entry.getKey(), (Boolean) entry.getValue()) ;
            }else if (entry.getValue() instanceof Float){
                intent.putExtra(entry.getKey(), (Float) entry.getValue()) ;
            }else if (entry.getValue() instanceof Long){
                intent.putExtra(entry.getKey(), (Long) entry.getValue()) ;
            }
        }
        startActivityForResult(intent, reqcode);
    }


    /**
     * 暂无数据
     */
    public void showPageLayout() {
        // Empty-data page on the container with id main_page, using the default icon and, since
        // the text is "", the empty_data string.
        showPageLayout(R.id.main_page, 0, R.drawable.icon_empty_tips, "", null);
    }

    /**
     * 网络错误
     *
     * @param onErrorNetListener 网络错误回调监听
     */
    public void showNetLayout(OnErrorNetListener onErrorNetListener) {
        // Network-error page; the listener fires when its retry view is tapped.
        showPageLayout(R.id.main_page, 1, 0, "", onErrorNetListener);
    }

    /**
     * 暂无数据
     */
    public void showPageLayout(int emptyDrawable, String emptyText) {
        // Empty-data page with a custom icon and text; 0 for the icon or "" for the text falls
        // back to the defaults.
        showPageLayout(R.id.main_page, 0, emptyDrawable, emptyText, null);
    }

    /**
     * 显示提示页面
     *
     * @param viewId 主界面  父容器Id
     * @param errorCode 0空数据   1网络不给力  2功能异常
     * @param emptyDrawable 显示空数据页面图标的图标
     * @param emptyText 空数据页面提示文案
     * @param onErrorNetListener 网络错误回调监听
     */
    public void showPageLayout(int viewId, int errorCode, int emptyDrawable, String emptyText, final OnErrorNetListener onErrorNetListener) {
        // Does nothing when the fragment has no view yet, or no longer has one.
        if (getView() != null) {
            // The id is looked up inside the fragment's own view only.
            View view = getView().findViewById(viewId);
            // If viewId is missing or is not a ViewGroup, a toast is shown and the page stays
            // unchanged; viewGroup then keeps its earlier value.
            if (view != null && view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            } else {
                ToastUtils.getInstance().toast("未找到控件，请检查");
                return;
            }
            // Every existing child is set GONE whatever its previous visibility, and
            // hidePageLayout later sets every child VISIBLE, so a child that was already GONE
            // before this call ends up visible.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
            // errorCode picks the layout: 0 is empty data with an icon and text, 1 is a network
            // error with a retry listener, and 2 is a feature error with no extra setup.
            switch (errorCode) {
                case 0:
                    // Inflated with a null parent, which is why layout params are set explicitly
                    // before the view is added.
                    addView = LayoutInflater.from(getContext()).inflate(R.layout.page_layout_empty, null);
                    ImageView emptyView = (ImageView) addView.findViewById(R.id.iv_message);
                    // 0 means use the default icon.
                    emptyView.setImageResource(emptyDrawable == 0 ? R.drawable.icon_empty_tips : emptyDrawable);
                    TextView emptyTextView = (TextView) addView.findViewById(R.id.tv_message);
                    // Only an exact "" selects the default text; any other string, including one
                    // of only spaces, is shown as given.
                    emptyTextView.setText("".equals(emptyText) ? getString(R.string.empty_data) : emptyText);
                    break;
                case 1:
                    addView = LayoutInflater.from(getContext()).inflate(R.layout.page_layout_error_net, null);
                    // The listener is captured as final; with a null listener the retry view still
                    // takes taps but does nothing.
                    addView.findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onErrorNetListener != null) {
                                onErrorNetListener.onErrorNetClick();
                            }
                        }
                    });
                    break;
                case 2:
                    addView = LayoutInflater.from(getContext()).inflate(R.layout.page_layout_error_interface, null);
                    break;
            }
            // MATCH_PARENT in both directions makes the page cover the area of the hidden
            // children.
            addView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Added after the hiding loop, so the new page itself stays visible.
            viewGroup.addView(addView);
        }
    }

    /**
     * 显示加载页面
     */
    public void showLoadingLayout(int viewId) {
        // There is no getView() null check here, unlike showPageLayout, so this must only be
        // called while the view exists.
        View view = getView().findViewById(viewId);
        if (view != null && view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        } else {
            ToastUtils.getInstance().toast("未找到控件，请检查");
            return;
        }
        //隐藏已有的view
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.GONE);
        }
        //加载loading的view
        loadingAddView = LayoutInflater.from(getContext()).inflate(R.layout.page_layout_loading, null);
        // Full size, so it covers the hidden content.
        loadingAddView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(loadingAddView);

        // loading_view_page must be a frame animation because it is cast to AnimationDrawable; it
        // is set on the image view and then started.
        loadingPage = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_view_page);
        ImageView imageView = (ImageView) loadingAddView.findViewById(R.id.loadingImageView);
        imageView.setImageDrawable(loadingPage);
        loadingPage.start();
    }

    /**
     * 隐藏提示页面
     */
    public boolean hidePageLayout() {
        // Returns false and changes nothing when no container is recorded, for example on a second
        // call in a row.
        if (viewGroup != null) {
            // All children, the added page included, are made visible before the added page is
            // removed.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            // Only the addView page is removed here; the loading page is removed by
            // hideLoadingLayout instead.
            viewGroup.removeView(addView);
            // Clearing viewGroup makes a repeated call do nothing and return false.
            viewGroup = null;
            addView = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of hidePageLayout for the loading page: it restores child visibility, removes
     * loadingAddView, clears viewGroup and returns true, or returns false when nothing is
     * recorded. Because both hide methods clear the same viewGroup, whichever is called second
     * returns false.
     */
    public boolean hideLoadingLayout() {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            viewGroup.removeView(loadingAddView);
            viewGroup = null;
            loadingAddView = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callback for the retry view on the network-error page built by showNetLayout.
     */
    public interface OnErrorNetListener {
        void onErrorNetClick();
    }

    /**
     * True for null or a zero-length string. No trimming is done, so "  " returns false.
     */
    public boolean isTrimEmpty(String string) {
        if (string == null)
            return true;
        if (string.length() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Latest number written as text by the action registered in getStartTime; it stays null until
     * that action first runs.
     */
    public String fStrTime;

    /**
     * Registers an action on fRxTimer with 1000 as the interval argument; each time the action
     * runs, it stores the number it receives in fStrTime.
     */
    public void getStartTime() {
        fRxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                fStrTime = String.valueOf(number);
            }
        });
    }

    /**
     * Created with the fragment, so getStartTime can be called at any time after construction.
     */
    public RxTimer fRxTimer = new RxTimer();

    public boolean mIsResumeVideo = false;

    /**
     * Records the entry as recently used before anything else, for every entry, including ones
     * that end in the "正在接入中..." toast. appType then picks the branch: "H5" opens a web page,
     * "Native" opens a screen or starts an action, and any other value shows that toast.
     */
    public void setClickDetails(String appId, String appType, String appName, String redirectUri) {
        /** 调用增加最近使用接口*/
        addLatelApp(appId);

        // With an empty appType, only the recently-used record is sent.
        if (!TextUtil.isEmpty(appType)) {
            switch (appType) {
                case "H5":
                    // One map serves all web entries; its values pass through startAty's typed
                    // copy, so the boolean flags arrive as boolean extras.
                    Map<String, Object> map = new HashMap<>();
                    // An empty appName ends the H5 branch without opening anything.
                    if (!TextUtil.isEmpty(appName)) {
                        switch (appName) {
                            case "火车查询":
                                // Most web entries open WebLinkActivity at redirectUri with share
                                // and collect off and title and close on; the cases differ only in
                                // the link they use and in whether hasClose is set.
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "气象服务":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "折扣购物":
                                // This entry does not use redirectUri as the link. getAppUrl sends
                                // it as the "type" query value, and the page address comes back
                                // from the server before JingDongWebLinkActivity opens with this
                                // same map.
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                getAppUrl(map, redirectUri);
                                break;
                            case "健康体检":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "旅游推荐":
                                // A fixed address replaces redirectUri for this entry.
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "快递查询":
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "就业信息":
                                // No hasClose extra is put for this entry, so the receiver finds
                                // it absent, unlike the entries above.
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "军人书屋":
                                // This entry and the next open the same fixed address, also
                                // without hasClose.
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "军人e家":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "医疗服务":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            default:
                                // Any other web entry name opens redirectUri with the common
                                // settings.
                                map.put("link", redirectUri);
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                        }
                    }
                    break;
                case "Native":
                    // An empty appName ends the Native branch without a message.
                    if (!TextUtil.isEmpty(appName)) {
                        switch (appName) {
                            case "定点医院":
                                // Although it is a native entry, this opens a fixed web page.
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
                                // videoType is set before the checks, so it reflects this entry
                                // even when no call starts.
                                videoType = HOME_VISITS;
                                if (Utils.isMilitary(getContext())){
                                    // checkPermission returns false after asking for the missing
                                    // permissions, so the first tap only raises the request and
                                    // the user must tap again once access is granted. startCall
                                    // gets false because the entry was already recorded at the
                                    // top.
                                    if (checkPermission()) {
                                        startCall(false, appId);
                                    }
                                }else {
                                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                                }
                                break;
                            case "小组会议":
                                // This entry and the next only change videoType and open nothing.
                                videoType = GROUP_METTING;
                                break;
                            case "视频连线":
                                videoType = GROUP_METTING;
                                break;
                            case "电话呼叫":
                                // isMilitary is checked here and again inside startTelCall; false
                                // is passed because the recently-used record was already sent.
                                if (Utils.isMilitary(getContext())){
                                    startTelCall(false, appId);
                                }else {
                                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                                }
                                break;
                            case "一键呼叫":
                                if (Utils.isMilitary(getContext())){
                                    startTelCall(false, appId);
                                }else {
                                    ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
                                }
                                break;
                            case "滴滴打车":
                                // An empty parameter map is passed to DIOpenSDK.showDDPage along
                                // with the host activity.
                                HashMap<String,String> hashMap = new HashMap<>();
                                DIOpenSDK.showDDPage(getActivity(), hashMap);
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
                                // The study screen receives "type" and "name" as String extras.
                                startAty(PartyBuildingStudyActivity.class, studyMap);
                                break;
                            case "学习精点":
                                Map<String, Object> paramMap3 = new HashMap<>();
                                paramMap3.put("title", "学习精点");
                                // InnerPartyRegulationActivity serves two entries, told apart only
                                // by the "title" extra; the other one passes "党内法规".
                                startAty(InnerPartyRegulationActivity.class, paramMap3);
                                break;
                            case "文艺汇演":
                                Map<String, Object> paramMapQ = new HashMap<>();
                                paramMapQ.put("title", "文艺汇演");
                                // This entry and the next share ArtShowActivity and differ only in
                                // the "title" extra.
                                startAty(ArtShowActivity.class, paramMapQ);
                                break;
                            case "文艺展播":
                                Map<String, Object> paramMap = new HashMap<>();
                                paramMap.put("title", "文艺展播");
                                startAty(ArtShowActivity.class, paramMap);
                                break;
                            case "文体活动":
                                startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "异地疗养":
                            // Both names fall through to the same screen with the title "异地休养".
                            case "异地休养":
                                Map<String, Object> paramMap6 = new HashMap<>();
                                paramMap6.put("title", "异地休养");
                                startAty(RecuperationListActivity.class, paramMap6);
                                break;
                            case "附近军休所":
                                startAty(MilitaryListActivity.class);
                                break;
                            case "线上支部":
                            case "线上党支部":
                                // The dialog is shown here rather than in hasTeam, so hasTeam is
                                // called with false to avoid showing it twice; hasTeam's callbacks
                                // dismiss it.
                                if(dialog == null){
                                    dialog = new ProgressDialog(getContext());
                                }
                                // Shown cancellable and built with getContext(); hasTeam builds it
                                // with getActivity() when it has to create it.
                                dialog.show(getContext(), "", true, null);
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
                            case "党内法规":
                                Map<String, Object> paramMap7 = new HashMap<>();
                                paramMap7.put("title", "党内法规");
                                startAty(InnerPartyRegulationActivity.class, paramMap7);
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
                                // Unknown native names get the same toast as unknown types.
                                ToastUtils.getInstance().displayToastShort("正在接入中...");
                                break;
                        }
                    }
                    break;
                default:
                    ToastUtils.getInstance().displayToastShort("正在接入中...");
                    break;
            }
        }
    }

    /**
     * Asks the server whether the user belongs to a team before opening the online branch screen.
     * With hasDailog true it shows the shared dialog first; setClickDetails passes false because
     * it shows the dialog itself. Each callback first returns early if the host activity is
     * finishing, and otherwise dismisses the dialog.
     */
    public void hasTeam(boolean hasDailog){
        if(hasDailog){
            if(dialog == null){
                dialog = new ProgressDialog(getActivity());
            }
            dialog.show(getActivity(),"",true,null);
        }
        // Tagged "TEAM_HAS_TEAM", with no headers or parameters; the loading callback is empty and
        // the four result callbacks follow it.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getTeam", "TEAM_HAS_TEAM", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                try {
                    HasTeamBean normalBean = new Gson().fromJson(result, HasTeamBean.class);
                    // Only code "P00000" with data reporting hasTeam opens
                    // OnLinePartyBuildingActivity. A success code without a team gives a
                    // no-permission toast, while any other code, a parse exception or any of the
                    // three failure callbacks gives the same failure toast.
                    if (normalBean != null && "P00000".equals(normalBean.getCode())) {
                        if (normalBean.getData() != null && normalBean.getData().isHasTeam()) {
                            HashMap<String,Object> hashMap = new HashMap<>();
                            hashMap.put("title", "线上支部");
                            // The title is put as a String, so the screen reads it with
                            // getStringExtra.
                            startAty(OnLinePartyBuildingActivity.class,hashMap);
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
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        });
    }

    /**
     * 拨打电话
     */
    public void startTelCall(final boolean addLatel, String appId) {
        // setClickDetails passes false because it has already recorded the entry; true lets other
        // callers have it recorded here.
        if (addLatel) {
            addLatelApp(appId);
        }
        //如果是军人显示联系相关联的军休所
        if (Utils.isMilitary(getContext())) {
            // A call is placed only when getIsOrgin returns "0" and an organisation phone is
            // stored. Every other case ends in a toast, and the non-military case uses the
            // manager_toast string.
            if ("0".equals(UserInfoManager.getIsOrgin(getActivity()))) {
                if (TextUtil.isEmpty(UserInfoManager.getOrginPhone(getActivity()))) {
                    ToastUtils.getInstance().toast("您没有相关联的军休所");
                    return;
                } else {
                    // The stored organisation phone is read twice, once for the check and once for
                    // the call.
                    Utils.callPhone(getActivity(), UserInfoManager.getOrginPhone(getActivity()));
                }
            } else {
                // Any value other than "0" gives the same toast as a missing phone.
                ToastUtils.getInstance().toast("您没有相关联的军休所");
            }
        } else {
            ToastUtils.getInstance().toast(getResources().getString(R.string.manager_toast));
        }
    }

    /**
     * 开始拨号的点击时间
     */
    private long clickTime;

    /**
     * 拨号
     */
    public void startCall(final boolean addLatel,String appId) {
        // Same recording flag as in startTelCall.
        if (addLatel) {
            addLatelApp(appId);
        }

        // Created here so the request callbacks can dismiss it; getWLINKAccount's failure
        // callbacks use it without a null check and depend on this.
        if(dialog == null){
            dialog = new ProgressDialog(getActivity());
        }

        // Throttle: clickTime starts at 0, so the first call always passes, and a call within 1000
        // ms of the previous one only moves clickTime forward. For taps at 5000, 5600 and 6400 ms,
        // the tap at 5000 runs, the tap at 5600 is dropped and sets clickTime to 5600, and the tap
        // at 6400 is dropped too, because only 800 ms have passed.
        if (System.currentTimeMillis() - clickTime > 1000) {
            clickTime = System.currentTimeMillis();
            //如果获取不到用户账号则获取用户账号
            if (TextUtil.isEmpty(MyApplication.getInstance().uuid)) {
                Log.d("192", "startCall:   1   ");
                // The dialog is cancellable, and cancelling it aborts the WLINK_USERRINFO request.
                dialog.show(getContext(), "拨号中...", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
                    }
                });
                // Any pending admin-account request is cancelled by tag before the account lookup
                // starts, so only the account request runs in this branch.
                OkGoUtils.getInstance().cancel("WLINK_ADMIN_ACCOUNT");
                getWLINKAccount();

                //如果获取不到管理员账号则获取管理员信息
            } else if (TextUtil.isEmpty(MyApplication.getInstance().adminAccount)
                    || TextUtil.isEmpty(MyApplication.getInstance().adminNum)) {
                Log.d("192", "startCall:   4  ");
                // This branch is reached only when uuid is set but one of the admin fields is
                // empty; with no cancel listener, cancelling the dialog leaves the admin request
                // running.
                dialog.show(getContext(), "拨号中...", true, null);
                // An earlier request with the same tag is cancelled, so only one admin request is
                // in flight.
                OkGoUtils.getInstance().cancel("WLINK_ADMIN_ACCOUNT");
                getWLinkAdminAccount();

                //都有的情况则取消获取用户账号的请求
            } else {
                Log.d("192", "startCall:   5  ");
                // With uuid and both admin fields present, no request is made; only a leftover
                // account request is cancelled.
                OkGoUtils.getInstance().cancel("WLINK_USERRINFO");
            }
        } else {
            // Dropped taps still refresh clickTime, so steady tapping at less than one second
            // apart keeps every tap after the first from running.
            clickTime = System.currentTimeMillis();
        }
    }

    /**
     * 获取华为账号
     */
    public void getWLINKAccount() {
        // Fetches an account under the tag "WLINK_USERRINFO", the same tag that startCall's dialog
        // cancel listener and its third branch cancel.
        Log.d("192", "开始获取华为账号   1"+(System.currentTimeMillis() - clickTime));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getHWUserInfo", "WLINK_USERRINFO", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // On code "P00000" with non-null data, the user name, the password and a
                // logging-in flag go into the MyApplication singleton; any other response changes
                // nothing and leaves the dialog as it is.
                WLinkAccountBean tencentDataBean = new Gson().fromJson(json, WLinkAccountBean.class);
                if (tencentDataBean != null && "P00000".equals(tencentDataBean.getCode())) {
                    WLinkAccountBean.DataBean data = tencentDataBean.getData();
                    if (data != null) {
                        // These values are written into the application object, where they outlive
                        // this fragment.
                        MyApplication.getInstance().isWlinkLogining = true;
                        Log.d("192", "getWLINKAccount:11111 获取华为账号成功 ");
                        Log.d("192", "getWLINKAccount:11111 获取华为账号成功 "+(System.currentTimeMillis() - clickTime));
                        MyApplication.getInstance().loginAccount = data.getUserName();
                        MyApplication.getInstance().loginPassword = data.getPassword();
                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                // Each failure path closes the dialog only if it is showing; dialog is used
                // directly here, so it must already exist, as startCall ensures.
                if (dialog.isShowing()) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (dialog.isShowing()) {
                    dialog.dialogDismiss();
                }
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (dialog.isShowing()) {
                    dialog.dialogDismiss();
                }
            }
        });
    }
    /**
     * 获取当前登录用户对应的管理员账号
     */
    public void getWLinkAdminAccount() {
        // Fetches the admin account under the tag "WLINK_ADMIN_ACCOUNT" and stores its name and
        // number in adminAccount and adminNum, the two fields startCall checks.
        Log.d("192", "获取当前登录用户对应的管理员账号   getWLinkAdminAccount（）"+ (System.currentTimeMillis() - clickTime));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getAdminUserInfo", "WLINK_ADMIN_ACCOUNT", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                Log.e("flag", "wlink=" + json);
                WLinkAdminAccountBean dataBean = new Gson().fromJson(json, WLinkAdminAccountBean.class);
                // A success response has three outcomes: "P00000" with data stores the two fields;
                // "P00000" without data toasts the server message; any other code or a null parse
                // result closes the dialog and toasts the message or the fallback text.
                if (dataBean != null && "P00000".equals(dataBean.getCode())) {
                    Log.d("192", "getWLinkAdminAccount: 33333"+"获取获取当前登录用户对应的管理员账号");
                    Log.d("192", "getWLinkAdminAccount:"+"获取用户信息成功 "+ (System.currentTimeMillis() - clickTime));
                    WLinkAdminAccountBean.DataBean data = dataBean.getData();
                    if(data == null){
                        // Concatenating with "" gives the text "null" when getMsg() returns null.
                        ToastUtils.getInstance().toast(""+dataBean.getMsg());
                        Log.d("192", "getWLinkAdminAccount: 33333   "+dataBean.getMsg());
                    }else {
                        // Once both fields are non-empty, startCall takes its third branch and
                        // makes no request.
                        MyApplication.getInstance().adminAccount = data.getName();
                        MyApplication.getInstance().adminNum = data.getNumber();
                        Log.d("192", "getWLinkAdminAccount: 33333  开始打电话");
                    }
                } else {
                    if(dialog != null){
                        dialog.dialogDismiss();
                    }
                    ToastUtils.getInstance().toast(dataBean == null ? "拨号失败，请联系管理员！" : ""+dataBean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                // Every error, network and token failure closes the dialog and shows the same
                // fallback toast.
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                Log.d("192", "getWLinkAdminAccount: 失败1  ");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                Log.d("192", "getWLinkAdminAccount: 失败2  ");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("拨号失败，请联系管理员！");
                Log.d("192", "getWLinkAdminAccount: 失败3  ");
            }
        });
    }

    /**
     * appId is sent as the "type" query value, and setClickDetails passes redirectUri here. On
     * success the returned address is put into map under "link" and map is then used as the
     * extras, so the caller's map is changed.
     */
    public void getAppUrl(Map<String, Object> map, String appId) {
        /**更改本地地址为接口返回地址 */
        Map<String, Object> mapData = new HashMap<>();
        // The query parameters hold only this type value.
        mapData.put("type", appId);
        /** 调用获取地址接口 */
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/api/v1/appInfo/getAppUrl", "GET_APP_URL", null, mapData, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                try {
                    NormalBean roomNumberBean = new Gson().fromJson(result, NormalBean.class);
                    if (roomNumberBean != null && "P00000".equals(roomNumberBean.getCode())) {
                        // A null data field throws on trim() inside the try and reaches the catch,
                        // which gives the same failure toast as a blank address.
                        if(TextUtils.isEmpty(roomNumberBean.getData().trim())){
                            ToastUtils.getInstance().toast("获取应用地址失败");
                        }else {
                            // map already carries titleName and the flags from setClickDetails;
                            // only link is added here.
                            map.put("link", roomNumberBean.getData());
                            startAty(JingDongWebLinkActivity.class, map);
                        }
                    } else if (roomNumberBean != null && !"P00000".equals(roomNumberBean.getCode())) {
                        // A non-success code shows the server message when there is one, and the
                        // fixed failure text otherwise.
                        if(TextUtil.isEmpty(roomNumberBean.getMsg())){
                            ToastUtils.getInstance().toast("获取应用地址失败");
                        }else {
                            ToastUtils.getInstance().toast("" + roomNumberBean.getMsg());
                        }
                    } else {
                        ToastUtils.getInstance().toast("获取应用地址失败");
                    }

                } catch (Exception e) {
                    ToastUtils.getInstance().toast("获取应用地址失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取应用地址失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取应用地址失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取应用地址失败");
            }
        });
    }

    /**
     * 获取房间号
     */
    private void getRoomId() {
        // Asks for a room id under the tag "GET_ROOM_UNMBER" and, on code "P00000", opens
        // GroupMettingActivity with it as the "roomId" extra. Other codes show the server message
        // or a fixed failure toast, and so do all failure callbacks, which also close the dialog.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/getRoom", "GET_ROOM_UNMBER", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                try {
                    NormalBean roomNumberBean = new Gson().fromJson(result, NormalBean.class);
                    if (roomNumberBean != null && "P00000".equals(roomNumberBean.getCode())) {
                        Map<String, Object> map = new HashMap<>();
                        // The returned data string is passed unchanged as the room id.
                        map.put("roomId", roomNumberBean.getData());
                        startAty(GroupMettingActivity.class, map);
                    } else if (roomNumberBean != null && !"P00000".equals(roomNumberBean.getCode())) {
                        if(TextUtil.isEmpty(roomNumberBean.getMsg())){
                            ToastUtils.getInstance().toast("获取小组信息失败");
                        }else {
                            ToastUtils.getInstance().toast("" + roomNumberBean.getMsg());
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
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (getActivity().isFinishing())
                    return;
                if(dialog != null){
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast("获取小组信息失败");
            }
        });
    }

    /**
     * 调用添加最近使用的应用
     */
    private void addLatelApp(String appId) {
        // Posts the entry id under the tag "SAVE_LATELY_USED" without waiting on the result; every
        // callback only checks whether the host activity is finishing, so the outcome never
        // reaches the user.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed", "SAVE_LATELY_USED", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (getActivity().isFinishing())
                    return;
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                if (getActivity().isFinishing())
                    return;
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (getActivity().isFinishing())
                    return;
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (getActivity().isFinishing())
                    return;
            }
        });
    }

    /**
     * 根据身份证号获取对应军休所电话
     */
    private void getMyMilitary() {
        // Looks up the user's organisation by the stored card number and, on code "P00000", dials
        // the fax field of the returned data through Utils.callPhone. Non-success codes and parse
        // failures give a toast; error, network and token failures show nothing.
        Map<String, Object> map = new HashMap<>();
        // The card number is read through UserInfoManager for the host activity.
        map.put("idCard", UserInfoManager.getCardNum(getActivity()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByIdCard", "GET_MY_MILITARY_LIST_URL_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (getActivity().isFinishing())
                    return;
                try {
                    InformationHouseBean informationHouseBean = new Gson().fromJson(result, InformationHouseBean.class);
                    if (informationHouseBean != null && "P00000".equals(informationHouseBean.getCode())) {
                        // A null data object throws here and is caught, which gives the failure
                        // toast.
                        Utils.callPhone(getActivity(), informationHouseBean.getData().getFax());
                    } else if (informationHouseBean != null && !"P00000".equals(informationHouseBean.getCode())) {
                        ToastUtils.getInstance().toast("获取电话失败");
                    } else {
                        ToastUtils.getInstance().toast("获取电话失败");
                    }
                } catch (Exception e) {
                    ToastUtils.getInstance().toast("获取电话失败");
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errStr) {
                if (getActivity().isFinishing())
                    return;
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (getActivity().isFinishing())
                    return;

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (getActivity().isFinishing())
                    return;

            }
        });
    }

    /** 权限申请的请求码*/
    public static final int REQ_PERMISSION_CODE = 0x1000;

    /**
     * 权限申请
     */
    public boolean checkPermission() {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Missing permissions are collected first so that all of them are requested in one
            // dialog.
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Any missing permission means the caller must not go on yet: the request is raised on
            // the host activity with REQ_PERMISSION_CODE (0x1000, which is 4096) and false is
            // returned. With all four granted, or below API 23, the method returns true.
            if (list.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(), list.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQ_PERMISSION_CODE is handled, with one toast per denied entry, so denying both
        // camera and microphone gives two toasts.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                for (int ret : grantResults) {
                    if (PackageManager.PERMISSION_GRANTED != ret) {
                        Toast.makeText(getActivity(), "用户没有允许需要的权限，使用可能会受到限制！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
        }
    }

    /**
     * 防止双击冲突
     * @return 两次点击间隔小于300毫秒时返回true
     */
    public static boolean isFastClick() {
        // flag starts true and becomes false when at least 300 ms separate this call from the last
        // one. With the last click at 1000 ms, a click at 1200 returns true, and a following click
        // at 1600 returns false, since 400 ms have passed since 1200.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 300) {
            flag = false;
        }
        // The timestamp is updated even on a fast click, so a steady stream of taps less than 300
        // ms apart keeps returning true.
        lastClickTime = currentClickTime;
        return flag;
    }
}
