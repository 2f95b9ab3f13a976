/*
 * Shows a study-themed service page: a horizontal strip of app shortcuts loaded from the server
 * and a vertical list of news items built in code, both inside a pull-to-refresh layout. onAttach
 * stores the host activity, initView wires both adapters to lists this fragment owns, and lazyLoad
 * triggers the first fetch behind a progress dialog. Pull-to-refresh repeats the same two loads. A
 * tap on a shortcut goes through setClickDetails, which picks a web page, a native screen or a
 * toast from the item's app type and name. All network callbacks return early once the host
 * activity is finishing, so they do not touch views that are going away.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.LazyBaseFragment;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.MainInformationListBean;
import com.caldanor.vista.ah.module.main.main.home.MainNewsAdapter;
import com.caldanor.vista.ah.module.main.main.home.building.PovertyAlleviationActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilitaryServiceStudyFragment extends LazyBaseFragment {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.app_view)
    RecyclerView appView;

    /**
     * Kept from onAttach and used as the context for the app adapter, the dialog and the launched
     * screens, and for the isFinishing checks in every callback; initView and the callbacks assume
     * onAttach has already run.
     */
    private Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }

    /**
     * Built once in initView over appList; getAPP changes appList in place and notifies this
     * adapter, so appList must never be reassigned or the adapter would show a stale list.
     */
    private MilitaryServiceAppAdapter appAdapter;
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
    private int clickPosition;
    private View clickView;
    private int page = 1;
    private int limit = 10;
    /**
     * Cleared by the first lazyLoad so the dialog and initial fetch happen only once; later
     * reloads come only from pull-to-refresh.
     */
    private boolean isFirst = true;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initView() {
        // Must be set before either adapter is built, because both receive this request manager in
        // their constructors.
        glide = Glide.with(this);
        // Only pull-to-refresh is enabled; there is no paging, and a refresh reloads both sections
        // from scratch.
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("学习推荐");
        appAdapter = new MilitaryServiceAppAdapter(activity, appList, glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // When the base class's isFastClick reports true the tap is dropped, so a repeated
                // tap cannot open the same screen twice.
                if (isFastClick()) {
                    return;
                }

                // The adapter's position indexes appList directly, so this relies on appList and
                // the adapter staying in sync through notifyDataSetChanged.
                MoreItemBean itemBean = appList.get(pos);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(layoutManager);
        appView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the showData list itself, so initNewsData must clear and refill that
        // same list rather than replace it.
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide);
        recyclerView.setAdapter(mainNewsAdapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is reset here, but neither load below reads it; both sections are rebuilt
                // in full on every refresh.
                page = 1;
                getAPP();
                initNewsData();
            }
        });


    }


    private RequestManager glide;

    /**
     * Asks the server for the shortcuts of type "xue" and replaces appList with the result; the
     * four callbacks cover success, a server error, no network and an expired token.
     */
    private void getAPP() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "xue");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                // Returning here also skips finishRefresh and the dialog dismissal, which is
                // acceptable only because the activity is going away.
                if (activity.isFinishing()) {
                    return;
                }
                // The dialog exists only after lazyLoad has run, so a refresh-triggered call can
                // arrive while it is still null.
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The strip is emptied before parsing, so a reply with a non-success code or null
                // data leaves it blank instead of showing old items.
                appList.clear();
                appAdapter.notifyDataSetChanged();
                smartRefresh.finishRefresh();
                HomeAppBean result = new Gson().fromJson(data, HomeAppBean.class);
                // Only the code "P00000" counts as success; any other code leaves the list empty
                // with no toast. If the body is not valid JSON for HomeAppBean, Gson throws from
                // this callback.
                if (result.getCode().equals("P00000")) {
                    if (result.getData() != null) {
                        appList.addAll(result.getData());
                        appAdapter.notifyDataSetChanged();

                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                if (dialog != null) {
                    dialog.dialogDismiss();
                }

                // Unlike the network-failure branch, a server error only shows a toast and offers
                // no retry view.
                ToastUtils.getInstance().toast("获取应用数据失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
              if (activity.isFinishing()){
                  return;
              }

                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // Shows the base class's no-network view; its retry calls getAPP again, which
                // reloads only the shortcuts, not the news list.
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        getAPP();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }

                // Repeats the same request with no retry count, so it keeps repeating for as long
                // as the server answers with a token error.
                getAPP();
            }
        });


    }

    /**
     * 保存最近使用的应用
     */
    private void addLatelApp(String id) {

        Map<String, Object> map = new HashMap<>();
        map.put("appId", id);

        // Reports the given app id as recently used; every callback ignores the result, except a
        // token error, which sends the same id again.
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed", "SAVE_LATELY_USED", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String data) {
                if (activity.isFinishing()) {
                    return;
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                if (activity.isFinishing()) {
                    return;
                }

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }

                addLatelApp(id);
            }
        });
    }


    // 按应用类型和名称打开对应页面
    public void setClickDetails(String id, String type, String pageName, String uri) {
        // A null or empty app type ends the call silently, before any screen or toast.
        if (TextUtil.isEmpty(type)) {
            return;
        }

        switch (type) {
            // Web apps open in WebLinkActivity. A few names map to fixed links, while the rest use
            // the item's own redirect uri. For example, an H5 item whose name is not listed below
            // falls to default and opens its redirect uri with share and collect off, and with
            // title and close on.
            case "H5":
                // A new map on each tap, so keys from an earlier tap cannot carry over into this
                // one.
                Map<String, Object> map = new HashMap<>();
                if (TextUtil.isEmpty(pageName)) {
                    return;
                }
                switch (pageName) {
                    case "医疗服务":
                        map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);

                        break;
                    case "旅游推荐":
                        map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    // This case and the next do not put hasClose, so WebLinkActivity gets no value
                    // for that key; both also share the same fixed link.
                    case "军人e家":
                        map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "军人书屋":
                        map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "就业信息":
                        map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "气象服务":
                        // These named cases differ from default only by name; like default, they
                        // take the link from the server-supplied uri.
                        map.put("link", uri);
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "快递查询":
                        map.put("link", uri);
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "健康体检":
                        map.put("link", uri);
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    case "火车查询":
                        map.put("link", uri);
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                    default:
                        map.put("link", uri);
                        map.put("titleName", pageName);
                        map.put("hasShare", false);
                        map.put("hasCollect", false);
                        map.put("hasTitle", true);
                        map.put("hasClose", true);
                        startAty(WebLinkActivity.class, map);
                        break;
                }

                break;
            // Native apps are matched by display name, so renaming an app on the server sends it
            // to the default toast unless a case here is renamed to match.
            case "Native":
                if (TextUtil.isEmpty(pageName)) {
                    return;
                }
                switch (pageName) {
                    case "异地疗养":
                        startAty(RecuperationListActivity.class);
                        break;
                    case "附近军休所":
                        startAty(MilitaryListActivity.class);
                        break;
                    case "调查问卷":
                        startAty(QuestionnaireListActivity.class);
                        break;
                    case "滴滴打车":
                        HashMap<String, String> header = new HashMap<>();
                        // Opens the ride-hailing SDK page with the host activity and an empty
                        // header map; no other parameters are passed.
                        DIOpenSDK.showDDPage(activity, header);
                        break;
                    case "文体活动":
                        startAty(RecreationalActivitiesActivity.class);
                        break;
                    case "信息公示":
                        startAty(InformationPublicityActivity.class);
                        break;
                    case "寻找战友":
                        startAty(SearchFriendsActivity.class);
                        break;
                    case "就业服务":
                        startAty(EmploymentServiceActivity.class);
                        break;
                    case "创业服务":
                        startAty(EntrepreneurialActivity.class);
                        break;
                    case "计步服务":
                        startAty(TodayStepActivity.class);
                        break;
                    case "一键呼叫":
                        Utils.callPhone(activity, "01000000000");
                        break;
                    case "视频家访":

                        break;
                    case "扶贫解困":
                        startAty(PovertyAlleviationActivity.class);
                        break;
                    case "捐资助学":
                        startAty(EducationHelpActivity.class);
                        break;
                    default:
                        // An unknown native name and an unknown app type both end in the same
                        // short toast, with no screen opened.
                        ToastUtils.getInstance().displayToastShort("正在研发中...");
                        break;
                }
                break;
            default:
                ToastUtils.getInstance().displayToastShort("正在研发中...");
                break;
        }

    }


    private MainNewsAdapter mainNewsAdapter;
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();
    /**
     * Handed to MainNewsAdapter at construction, so changing it later has no effect on the adapter
     * already built.
     */
    private String type="study";

    /**
     * Fills the news list with two fixed items instead of a network call; clearing first keeps
     * repeated refreshes from adding duplicates.
     */
    private void initNewsData(){
        showData.clear();
        MainInformationListBean.DataPageBean.ListBean listBean=new MainInformationListBean.DataPageBean.ListBean();
        listBean.setTitle("第七季“青年大学习”网上主题团课第六期来了！");
        listBean.setVisitation(128);
        listBean.setPublishTime("2019-12-03");
        listBean.setContentType("img");
        // The cover picture holds a fixed tag, and status holds a drawable resource id; whatever
        // the adapter reads from them, these values come from here and not from a server.
        listBean.setCoverPictures("study");
        listBean.setStatus(R.drawable.study_img1);
        showData.add(listBean);

        listBean=new MainInformationListBean.DataPageBean.ListBean();
        listBean.setTitle("英语学习如何才能更高效？ 听语言专家来支招 ");
        listBean.setVisitation(58);
        listBean.setPublishTime("2019-11-29");
        listBean.setContentType("img");
        listBean.setCoverPictures("study");
        listBean.setStatus(R.drawable.study_img3);
        showData.add(listBean);
        // One notify after both adds, so the list redraws once with both items.
        mainNewsAdapter.notifyDataSetChanged();

    }

    private ProgressDialog dialog;
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;
            dialog = new ProgressDialog(activity);
            // The dialog is shown before the requests start, and only getAPP's callbacks dismiss
            // it, since initNewsData makes no request.
            dialog.show(activity,"",true,null);
            getAPP();
            initNewsData();
        }

    }



}
