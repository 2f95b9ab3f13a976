/*
 * Shows a horizontal strip of app entries fetched from the server and, below it, a paged vertical
 * list of recuperation activities with pull-to-refresh and pull-up load-more. The first lazyLoad
 * opens a progress dialog and starts getAPP and initData(true) together, and both requests close
 * that dialog. Tapping an app entry goes through setClickDetails, which picks a native screen, a
 * WebLinkActivity page or a phone lookup from the entry's type and name. Tapping an activity opens
 * its URL in WebLinkActivity. The page counter, dataAll and the refresh layout's load-more state
 * are shared by initData, which replaces the list with the first page, and loadMore, which appends
 * the next page and steps page back when that fails.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.home.HomeAppBean;
import com.caldanor.vista.ah.module.main.main.home.building.PovertyAlleviationActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationHouseBean;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.adapter.RecuperationActivityListAdapter;
import com.caldanor.vista.ah.module.military.service.recuperation.bean.RecuperationListBean;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述："军事保障"里面的——服务保障界面
 */
public class MilitaryServiceRaiseFragment extends LazyBaseFragment {
    @BindView(R.id.app_view)
    RecyclerView appView;//app展示列表
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//活动列表
    /**
     * Pull-to-refresh container. Load-more starts disabled in initView, and initData and loadMore
     * switch it according to the page counts in each response.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Backing list of appAdapter. getAPP clears and refills this same instance, so the adapter's
     * reference stays valid and notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>(); //APP展示列表

    /**
     * Stored in onAttach. Used as the context for adapters, dialogs and requests, and for the
     * isFinishing check at the top of every network callback.
     */
    private Activity activity; //上下文
    private int clickPosition;
    private View clickView;

    /**
     * Stays null until the first lazyLoad, which is why every callback checks it before
     * dismissing.
     */
    private ProgressDialog dialog;
    /**
     * One Glide request manager, shared by both adapters.
     */
    private RequestManager glide;

    private RecuperationActivityListAdapter activityListAdapter;//活动列表适配器
    private MilitaryServiceAppAdapter appAdapter;//app展示列表

    /**
     * One-based page index for the activity list. Example: pulling up from page 1 sets it to 2
     * before loadMore runs; if that request fails it drops back to 1, so the next pull asks for
     * page 2 again.
     */
    private int page = 1;//默认页数
    private int limit = 10;//默认条数

    /**
     * Lets lazyLoad run the initial fetch only once.
     */
    private boolean isFirst=true;
    /**
     * Backing list of activityListAdapter. initData replaces its contents, loadMore appends to it,
     * and the item click reads the tapped position from it.
     */
    private List<RecuperationListBean.DataBean.ListBean> dataAll = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Layout resource that holds the title, the app strip, the activity list and the refresh
     * container bound above.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }

    /**
     * Wires both lists, their click handlers and the refresh callbacks. Load-more stays off until
     * a first-page response reports more than one page.
     */
    @Override
    public void initView() {
        // Glide.with(this) ties image loads to this fragment's lifecycle.
        glide=Glide.with(this);
        smartRefresh.setEnableLoadMore(false);
        tvTitle.setText("异地疗养");
        appAdapter = new MilitaryServiceAppAdapter(activity, appList, glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Taps that isFastClick rejects are ignored. Otherwise the tapped bean's id, type,
                // name and redirect URI are handed to setClickDetails.
                if (isFastClick())return;
                MoreItemBean itemBean = appList.get(pos);
                setClickDetails(itemBean.getAppId(), itemBean.getAppType(), itemBean.getAppName(), itemBean.getRedirectUri());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // A horizontal manager lays the app entries out in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(layoutManager);
        appView.setAdapter(appAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activityListAdapter = new RecuperationActivityListAdapter(R.layout.adapter_thematic_education, dataAll,glide);
        recyclerView.setAdapter(activityListAdapter);

        // Builds the extras map that WebLinkActivity reads: the tapped activity's URL, a fixed
        // title, sharing and collecting off, title bar on.
        activityListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) return;
                Map<String, Object> map = new HashMap<>();
                map.put("link", dataAll.get(position).getUrl());
                map.put("titleName", "异地疗养");
                map.put("hasShare", false);
                map.put("hasCollect", false);
                map.put("hasTitle", true);
                startAty(WebLinkActivity.class, map);
            }
        });

        // setOnRefreshLoadMoreListener below also registers a refresh handler, and both refresh
        // bodies are the same. Either way, a pull resets page to 1 and reloads both the app strip
        // and the first activity page.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getAPP();
                initData(false);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request so loadMore asks for the next page.
                // loadMore undoes this on failure.
                page++; //页数加1
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAPP();
                // false makes initData's callbacks end the refresh animation instead of dismissing
                // the progress dialog.
                initData(false);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst){
            isFirst=false;
            dialog=new ProgressDialog(activity);
            // The dialog is shown before both requests start. getAPP dismisses it on success or
            // network failure, and initData(true) dismisses it in every callback except the token
            // retry.
            dialog.show(activity,"",true,null);
            getAPP();
            initData(true);
        }
    }

    /**
     * 获取更多的数据（即app展示列表）
     */
    private void getAPP() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "yang");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // If the host activity is finishing, the callback returns before touching any
                // view. The same guard opens every callback in this class.
                if (activity.isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // The list is cleared before parsing, so a response without the success code or
                // with null data leaves the strip empty rather than stale.
                appList.clear();
                smartRefresh.finishRefresh();
                HomeAppBean bean = new Gson().fromJson(result, HomeAppBean.class);
                // Entries are added only when the code matches the success string used throughout
                // this class and the data is non-null.
                if (bean.getCode().equals("P00000") && bean.getData() != null) {
                    appList.addAll(bean.getData());
                }
                appAdapter.notifyDataSetChanged();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String Code) {
                if (activity.isFinishing()) return;
                // A server error only ends the refresh, and the strip keeps its current entries.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                smartRefresh.finishRefresh();
                // A network failure shows the base class's network-error layout. Its retry repeats
                // only getAPP.
                showNetLayout(new OnErrorNetListener(){

                    @Override
                    public void onErrorNetClick() {
                        getAPP();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // On a token error the same request is sent again.
                if (activity.isFinishing()) return;
                getAPP();
            }
        });
    }

    /**
     * 加载第一页异地疗养活动列表
     */
    private void initData(final boolean isLoading){
        Map<String, Object> map = new HashMap<>();
        // Queries by the user's current region code, with page and limit. Callers rely on page
        // already being 1: its initial value for lazyLoad, or reset by the refresh handlers.
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList", "RECUPERATION_ACTIVITY_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) return;
                if(!isLoading){
                    smartRefresh.finishRefresh();
                }else{
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Any empty or error page left from an earlier attempt is cleared before the new
                // result is applied.
                hidePageLayout();
                RecuperationListBean recuperationListBean = new Gson().fromJson(result, RecuperationListBean.class);
                if (recuperationListBean != null && "P00000".equals(recuperationListBean.getCode())) {
                    if (recuperationListBean.getData() != null && recuperationListBean.getData().getList() != null && recuperationListBean.getData().getList().size() > 0) {
                        // The list is replaced rather than appended to, so a refresh drops any
                        // later pages loaded before it.
                        dataAll.clear();
                        dataAll.addAll(recuperationListBean.getData().getList());
                        activityListAdapter.notifyDataSetChanged();
                        // Equal totalPage and currPage means there is no next page. Example:
                        // totalPage 3 and currPage 1 enable load-more and clear a no-more-data
                        // state left by loadMore; totalPage 1 and currPage 1 disable it.
                        if (recuperationListBean.getData().getTotalPage() == recuperationListBean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);//加载更多不可用
                        } else {
                            smartRefresh.setEnableLoadMore(true);//加载更多可用
                            smartRefresh.setNoMoreData(false);
                        }
                    } else {//没有数据
                        // A missing or empty list shows the empty page and turns load-more off.
                        showPageLayout(R.drawable.icon_empty_other,"暂无数据");
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (recuperationListBean != null && !"P00000".equals(recuperationListBean.getCode())) {
                    // The "" + concatenation turns a null server message into the text null
                    // instead of passing null to toast.
                    ToastUtils.getInstance().toast("" + recuperationListBean.getMsg());
                } else {
                    // Reached only when Gson returns null, for example for an empty response body.
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String Code) {
                if (activity.isFinishing()) return;
                if(!isLoading){
                    smartRefresh.finishRefresh();
                }else{
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // A server error shows the empty page after closing whichever indicator isLoading
                // selects.
                showPageLayout(R.drawable.icon_empty_other,"暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
                if(!isLoading){
                    smartRefresh.finishRefresh();
                }else{
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // The retry reopens the dialog when this was the initial load, then repeats with
                // the same isLoading so the matching indicator gets closed again.
                showNetLayout(new OnErrorNetListener(){

                    @Override
                    public void onErrorNetClick() {
                        if (isLoading && dialog != null) {
                            dialog.show(activity,"",true,null);
                        }
                        initData(isLoading);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) return;
                // On a token error the request is repeated with the same mode and page.
                initData(isLoading);
            }
        });
    }

    /**
     * 加载下一页异地疗养活动列表
     */
    private void loadMore(){
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        map.put("page", page);
        map.put("limit", limit);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/recuperation/getInfoList", "RECUPERATION_ACTIVITY_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) return;
                RecuperationListBean recuperationListBean = new Gson().fromJson(result, RecuperationListBean.class);
                if (recuperationListBean != null && "P00000".equals(recuperationListBean.getCode())) {
                    if (recuperationListBean.getData() != null && recuperationListBean.getData().getList() != null && recuperationListBean.getData().getList().size() > 0) {
                        // Appended to the rows already shown, so the list keeps growing until the
                        // last page.
                        dataAll.addAll(recuperationListBean.getData().getList());
                        activityListAdapter.notifyDataSetChanged();
                        if (recuperationListBean.getData().getTotalPage() == recuperationListBean.getData().getCurrPage()) {
                            // On the last page the footer switches to its no-more-data state.
                            // initData later clears that state with setNoMoreData(false).
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {//没有数据
                        // An empty page ends loading and turns load-more off. page is not stepped
                        // back here.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (recuperationListBean != null && !"P00000".equals(recuperationListBean.getCode())) {
                    smartRefresh.finishLoadMore();
                    // Stepping back means the next pull-up asks for the same page again instead of
                    // skipping it.
                    page--;
                    ToastUtils.getInstance().toast("" + recuperationListBean.getMsg());
                } else {
                    smartRefresh.finishLoadMore();
                    page--;
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String Code) {
                if (activity.isFinishing()) return;
                smartRefresh.finishLoadMore();
                page--;
                // The error code passed to onError is shown as a toast.
                ToastUtils.getInstance().toast("" + Code);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
                smartRefresh.finishLoadMore();
                page--;
                // Network failures show the check-network-settings string instead of a code.
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) return;
                // The retry reuses the current page, so page is not decremented here.
                loadMore();
            }
        });
    }

    /**
     * @param appId 保存为最近使用的应用
     */
    private void addLatelApp(final String appId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed",
                "SAVE_LATELY_USED", null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) return;
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String Code) {
                        if (activity.isFinishing()) return;
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) return;
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) return;
                        addLatelApp(appId);
                    }
                });
    }

    /**
     * @param appId        App的ID
     * @param appType      App类型（是H5类型还是Native类型）
     * @param appName      App的名字（用名字进行匹配）
     * @param redirectUri  App的Url
     */
    public void setClickDetails(String appId, String appType, String appName, String redirectUri) {
        if (!TextUtil.isEmpty(appType)) {
            switch (appType) {
                case "Native":       //当APP类型是Native本地应用时
                    if (!TextUtil.isEmpty(appName)) {
                        switch (appName) {
                            case "异地疗养":
                                startAty(RecuperationListActivity.class);
                                break;
                            case "滴滴打车":
                                HashMap<String, String> hashMap = new HashMap<>();
                                // Opens the SDK's page with an empty parameter map.
                                DIOpenSDK.showDDPage(activity, hashMap);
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
                            case "运动计步":
                                startAty(TodayStepActivity.class);
                                break;
                            case "一键呼叫":
                                //按用户类型判断是否可以呼叫
                                String userType = UserInfoManager.getUserType(getContext());
                                boolean isHasHyperStimulation=false;
                                if (!TextUtil.isEmpty(userType)){
                                    if ("1".equals(userType)) {
                                        isHasHyperStimulation = true;
                                    }
                                }else {
                                    isHasHyperStimulation = false;
                                }
                                if (isHasHyperStimulation) {
                                    getMyMilitary();
                                } else {
                                    ToastUtils.getInstance().toast("您没有相关联的军休所");
                                }
                                break;
                            case "视频家访":
                                break;
                            case "文体活动":
                                startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "调查问卷":
                                startAty(QuestionnaireListActivity.class);
                                break;
                            case "捐资助学":
                                startAty(EducationHelpActivity.class);
                                break;
                            case "扶贫解困":
                                startAty(PovertyAlleviationActivity.class);
                                break;
                            case "附近军休所":
                                startAty(MilitaryListActivity.class);
                                break;
                            default:
                                // Native names not matched above show the under-development toast.
                                ToastUtils.getInstance().displayToastShort("正在研发中...");
                                break;
                        }
                    }
                    break;
                case "H5":      //当APP类型是H5网页时
                    // One map serves every H5 case. Each case sets the link, uses appName as the
                    // title, turns sharing and collecting off and the title bar on, and most cases
                    // also add hasClose.
                    Map<String, Object> map = new HashMap<>();
                    if (!TextUtil.isEmpty(appName)) {
                        switch (appName) {
                            case "旅游推荐":
                                // Some names open a fixed web route, and others open the
                                // redirectUri supplied by the server.
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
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
                            case "军人书屋":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");//健康军休
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "就业信息":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                map.put("titleName", appName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "火车查询":
                                // This and the next three cases fill the same keys as the default
                                // branch.
                                map.put("link", redirectUri);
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
                            case "健康体检":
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
                                // Any other H5 name opens its server-supplied redirectUri with a
                                // close button.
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
                default:
                    ToastUtils.getInstance().displayToastShort("正在研发中...");
                    break;
            }
        }
    }

    /**
     * 获取我的军休所(用于一键呼叫)
     */
    private void getMyMilitary() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByIdCard", "GET_MY_MILITARY_LIST_URL_REAL_DATA", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (activity.isFinishing()) return;
                smartRefresh.finishRefresh();
                // The try block also catches a NullPointerException when data is null, which then
                // ends in the same failure toast.
                try {
                    InformationHouseBean houseBean = new Gson().fromJson(result, InformationHouseBean.class);
                    if (houseBean != null && "P00000".equals(houseBean.getCode()) ) {
                        Utils.callPhone(activity, houseBean.getData().getFax());
                    } else if (houseBean != null && !"P00000".equals(houseBean.getCode())) {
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
            public void onError(String Code) {
                if (activity.isFinishing()) return;
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) return;
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) return;
            }
        });
    }


    /**
     * Only forwards to the superclass, and no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
