/*
 * Shows a health-news screen with a horizontal strip of service shortcuts above a paged news list,
 * both loaded over HTTP the first time the fragment becomes visible. lazyLoad runs once: it opens
 * a progress dialog and fires getAPP and initData(true) together, and both responses can close
 * that one dialog. Pull-to-refresh sets page back to 1 and reloads both parts. Load-more raises
 * page first and loadMore appends the results, putting page back if the request fails. Tapping a
 * shortcut goes through setClickDetails by appType and appName; tapping a news item opens a web
 * page for a result so its read count can be raised in place when the user returns.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdu.didi.openapi.DIOpenSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on LazyBaseFragment for lazyLoad, startAty, startAtyForResult, isFastClick and the
 * empty-page and network-error layouts used below.
 */
public class MilitaryServiceMedicineFragment extends LazyBaseFragment {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.app_view)
    RecyclerView appView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set in onAttach, before any view or network code runs; every response callback checks
     * isFinishing() on it before touching views.
     */
    private Activity activity;
    /**
     * Stays null until lazyLoad creates it, so every dismiss call checks for null first; the
     * pull-to-refresh path never shows it.
     */
    private ProgressDialog dialog;
    /**
     * The same list object is handed to appAdapter, so changes here only appear on screen after
     * notifyDataSetChanged().
     */
    private ArrayList<MoreItemBean> appList = new ArrayList<>();
    private MilitaryServiceAppAdapter appAdapter;

    private int REQUEST_CODE = 1001;//进入详情的requestCode

    private MainNewsAdapter mainNewsAdapter;
    private RequestManager glide;
    /**
     * Page number sent to the server, starting at 1. Refresh sets it to 1, and load-more raises it
     * before the request and lowers it on failure. Example: page 2 fails, page goes back to 1, and
     * the next pull-up asks for page 2 again.
     */
    private int page = 1;
    /**
     * Page size sent with every news request.
     */
    private int limit = 10;
    /**
     * Makes lazyLoad run its first load only once; after that, data changes only through refresh
     * and load-more.
     */
    private boolean isFirst = true;
    /**
     * Handed to MainNewsAdapter; the web-detail extras use their own "health" and "news" labels
     * instead.
     */
    private String type = "medicine";
    /**
     * The list the news adapter holds. Refresh replaces its contents and load-more appends to it,
     * so adapter positions from clicks index straight into it.
     */
    private List<MainInformationListBean.DataPageBean.ListBean> showData = new ArrayList<>();

    private View clickView;//当前点击view
    private int clickPosition;//当前点击position

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_common_service;
    }

    @Override
    public void initView() {
        // One Glide request manager tied to this fragment, shared by the shortcut adapter and the
        // news adapter.
        glide = Glide.with(this);
        tvTitle.setText("健康资讯");

        // Each shortcut tap looks up the tapped MoreItemBean in appList and passes its fields to
        // setClickDetails.
        appAdapter = new MilitaryServiceAppAdapter(activity, appList,
                glide, new MilitaryServiceAppAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The tap is dropped whenever isFastClick() returns true.
                if (isFastClick()) {
                    return;
                }
                MoreItemBean bean = appList.get(position);
                setClickDetails(bean.getAppId(), bean.getAppType(), bean.getAppName(), bean.getRedirectUri());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Horizontal layout, so the shortcuts form one scrolling row instead of a vertical list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appView.setLayoutManager(linearLayoutManager);
        appView.setAdapter(appAdapter);

        // The news list uses the default vertical layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainNewsAdapter = new MainNewsAdapter(getContext(), showData, type, glide);
        recyclerView.setAdapter(mainNewsAdapter);
        mainNewsAdapter.setOnItemClickListener(new MainNewsAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isFastClick()) {
                    return;
                }
                // Extras for WebLinkActivity: the article link, a fixed title, share and collect
                // turned on, and the item id and title.
                Map<String, Object> map = new HashMap<>();
                String link = showData.get(position).getUrl();
                map.put("link", link);
                map.put("titleName", getString(R.string.information_details));
                map.put("hasShare", true);
                map.put("hasCollect", true);
                map.put("itemId", showData.get(position).getId());
                map.put("itemTitle", showData.get(position).getTitle());
                map.put("type", "health");
                map.put("bigType", "news");
                // coverPictures may hold several comma-separated URLs, and only the first is
                // passed on. For "a.jpg,b.jpg", picUrl becomes "a.jpg". A value made only of
                // commas splits into an empty array, which the length check catches.
                String picUrl = showData.get(position).getCoverPictures();
                if (!TextUtil.isEmpty(picUrl)) {
                    String[] pic = picUrl.split(",");
                    if (pic.length > 0) {
                        map.put("picUrl", pic[0]);
                    }
                }

                // Opened for a result with REQUEST_CODE. The view and position are saved so
                // onActivityResult can raise this row's read count without reloading the list.
                startAtyForResult(WebLinkActivity.class, REQUEST_CODE, map);
                clickView = view;
                clickPosition = position;
            }
        });

        // Refresh reloads both the shortcuts and page 1 of the news. initData(false) makes the
        // news callbacks close the refresh header instead of the dialog.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getAPP();
                initData(false);
            }
        });
        // page is raised before the request, so loadMore sends the next page number; its failure
        // branches undo this.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                loadMore();
            }
        });
    }

    /**
     * Fetches the shortcut list with type "yi", tagged GET_MORE_DATA. On success it closes the
     * dialog and the refresh header, clears appList, and refills it only if the parsed code is
     * "P00000" and data is present. The clear comes before that check, so any other response
     * leaves the strip empty.
     */
    private void getAPP() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "yi");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/more", "GET_MORE_DATA",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String resultStr) {
                        // Stops a late response from updating views or dialogs of a host that is
                        // already closing; every callback here starts with the same check.
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        appList.clear();

                        smartRefresh.finishRefresh();
                        Gson gson = new Gson();
                        HomeAppBean bean = gson.fromJson(resultStr, HomeAppBean.class);
                        if (bean != null && "P00000".equals(bean.getCode()) && bean.getData() != null) {
                            appList.addAll(bean.getData());
                            appAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {

                    @Override
                    public void onError(String msg) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        // An error only ends the refresh header; the list keeps whatever it held
                        // before.
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }

                        smartRefresh.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Shows the network-error layout. Its retry calls getAPP again, which
                        // refills the strip on success.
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
                        // On a token error the same request is sent again.
                        getAPP();

                    }
                });
    }

    /**
     * Posts the given appId to the recently-used endpoint. Apart from the isFinishing() guard
     * every callback is empty, so the response is ignored; only a token error sends the same appId
     * again.
     */
    private void addLatelApp(String appId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        OkGoUtils.getInstance().POST("http://203.0.113.10:8001/tyjr-app-api/application/index/saveLatelyUsed", "SAVE_LATELY_USED",
                null, map, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String resultStr) {
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                }, new OkGoUtils.onErrorResult() {

                    @Override
                    public void onError(String msg) {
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

                        addLatelApp(appId);

                    }
                });
    }

    /**
     * Routes a shortcut tap by appType and then appName. An empty appType does nothing, and an
     * appType other than "H5" or "Native" only shows the "in development" toast. Inside each
     * branch an empty appName returns quietly with no toast. Every branch builds its own Map of
     * extras or starts an activity directly, so nothing carries over between taps.
     */
    public void setClickDetails(String appId, String appType, String appName, String redirectUri) {
        if (!TextUtil.isEmpty(appType)) {
            switch (appType) {
                // H5 shortcuts always open WebLinkActivity with share and collect off and a title
                // bar. A few names use fixed web routes, and the rest use the redirectUri that
                // came with the shortcut.
                case "H5":
                    Map<String, Object> map = new HashMap<>();
                    if (TextUtil.isEmpty(appName)) {
                        return;
                    }
                    switch (appName) {
                        case "医疗服务":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                            map.put("titleName", appName);
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            map.put("hasClose", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                        // Unlike most H5 branches, no hasClose key is added here or in the "军人e家"
                        // case.
                        case "军人书屋":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                            map.put("titleName", appName);
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                        case "旅游推荐":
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
                        case "就业信息":
                            map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                            map.put("titleName", appName);
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                        // This case and the ones below it up to default build the same extras as
                        // default: the link is the server-sent redirectUri, with a close button.
                        case "火车查询":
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
                        case "气象服务":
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
                        // Any H5 name not listed above opens the redirectUri as well, so a new H5
                        // shortcut from the server works without a code change.
                        default:
                            map.put("link", redirectUri);
                            map.put("titleName", appName);
                            map.put("hasShare", false);
                            map.put("hasCollect", false);
                            map.put("hasTitle", true);
                            map.put("hasClose", true);
                            startAty(WebLinkActivity.class, map);
                            break;
                    }
                    break;
                // Native shortcuts are matched by their display name, so renaming one on the
                // server sends it to default and the toast.
                case "Native":
                    if (TextUtil.isEmpty(appName)) {
                        return;
                    }
                    switch (appName) {
                        case "一键呼叫":
                            // Dials a fixed number through Utils.callPhone, using the host
                            // activity.
                            Utils.callPhone(activity, "01012345678");
                            break;
                        case "滴滴打车":
                            // Opens the DIOpenSDK page with an empty parameter map.
                            HashMap<String, String> params = new HashMap<>();
                            DIOpenSDK.showDDPage(activity, params);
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
                        case "附近军休所":
                            startAty(MilitaryListActivity.class);
                            break;
                        case "异地疗养":
                            startAty(RecuperationListActivity.class);
                            break;
                        case "调查问卷":
                            startAty(QuestionnaireListActivity.class);
                            break;
                        case "运动计步":
                            startAty(TodayStepActivity.class);
                            break;
                        case "视频家访":
                            break;
                        case "扶贫解困":
                            startAty(PovertyAlleviationActivity.class);
                            break;
                        case "捐资助学":
                            startAty(EducationHelpActivity.class);
                            break;
                        // Unknown native names only show the "in development" toast.
                        default:
                            ToastUtils.getInstance().displayToastShort("正在研发中...");
                            break;
                    }
                    break;
                // Covers every appType other than "H5" and "Native".
                default:
                    ToastUtils.getInstance().displayToastShort("正在研发中...");
                    break;
            }
        }
    }

    /**
     * Loads the news page given by page, which is 1 on first load and after refresh, and replaces
     * the list. isShow tells which spinner to stop: true for the first-load dialog, false for the
     * refresh header. A non-success code shows the server message, and an unparsable (null) result
     * shows a generic failure toast.
     */
    private void initData(boolean isShow) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        map.put("limit", limit);
        map.put("page", page);

        // Same URL and tag as loadMore; onDestroy cancels requests by this tag.
        String url = "http://203.0.113.10:8001/tyjr-military-api/military/health/getList";
        OkGoUtils.getInstance().Get(url, "HEALTH_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String resultStr) {
                if (activity.isFinishing()) {
                    return;
                }

                if (!isShow) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }

                // Hides any empty or network-error layout left by an earlier attempt before the
                // new result is applied.
                hidePageLayout();

                Gson gson = new Gson();
                MainInformationListBean bean = gson.fromJson(resultStr, MainInformationListBean.class);
                if (null != bean && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        // showData is replaced only when the response has items; an empty list
                        // keeps the old rows and shows the empty layout.
                        showData.clear();
                        showData.addAll(bean.getData().getList());
                        mainNewsAdapter.notifyDataSetChanged();
                        // Load-more stays on only while pages remain. Example: totalPage 3 and
                        // currPage 1 turn it on; totalPage 1 and currPage 1 turn it off.
                        if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                            smartRefresh.setEnableLoadMore(false);
                        } else {
                            smartRefresh.setEnableLoadMore(true);
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据");
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (null != bean && !"P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("" + bean.getMsg());
                } else {
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                if (activity.isFinishing()) {
                    return;
                }

                if (!isShow) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                // Any request error shows the empty-data layout, whatever the message.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }

                if (!isShow) {
                    smartRefresh.finishRefresh();
                } else {
                    if (dialog != null) {
                        dialog.dialogDismiss();
                    }
                }
                showNetLayout(new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        // The retry shows the dialog again only on the first-load path, reusing
                        // the same ProgressDialog; a refresh retry shows no spinner.
                        if (isShow && dialog != null) {
                            dialog.show(activity, "", true, null);
                        }
                        initData(isShow);
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }

                // A token error repeats the request with the same isShow, so the right spinner is
                // still stopped when it finishes.
                initData(isShow);
            }
        });
    }


    /**
     * Appends the next page, which the load-more listener has already set. Every outcome ends the
     * load-more footer. Each failure lowers page by one, so the next pull-up asks for the same
     * page again.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", UserInfoManager.getCurrentRegionCode(activity));
        map.put("limit", limit);
        map.put("page", page);

        String url = "http://203.0.113.10:8001/tyjr-military-api/military/health/getList";
        OkGoUtils.getInstance().Get(url, "HEALTH_URL", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String resultStr) {
                if (activity.isFinishing()) {
                    return;
                }

                Gson gson = new Gson();
                MainInformationListBean bean = gson.fromJson(resultStr, MainInformationListBean.class);
                if (null != bean && "P00000".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        // Appended, not replaced, so rows already shown keep their positions and
                        // saved click positions stay valid.
                        showData.addAll(bean.getData().getList());

                        mainNewsAdapter.notifyDataSetChanged();
                        if (bean.getData().getTotalPage() == bean.getData().getCurrPage()) {
                            // On the last page the footer switches to its no-more-data state
                            // instead of just ending, so pulling up does nothing more.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefresh.finishLoadMore();
                        }
                    } else {
                        // An empty success turns load-more off but leaves page raised, because
                        // only the failure branches lower it.
                        smartRefresh.finishLoadMore();
                        smartRefresh.setEnableLoadMore(false);
                    }
                } else if (null != bean && !"P00000".equals(bean.getCode())) {
                    smartRefresh.finishLoadMore();
                    // Undoes the increment from the load-more listener. Example: page 3 fails,
                    // page goes back to 2, and the next pull-up asks for page 3 again.
                    page = page - 1;
                    ToastUtils.getInstance().toast("" + bean.getMsg());
                } else {
                    smartRefresh.finishLoadMore();
                    page = page - 1;
                    ToastUtils.getInstance().toast("数据加载失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String message) {
                if (activity.isFinishing()) {
                    return;
                }

                smartRefresh.finishLoadMore();
                page = page - 1;
                ToastUtils.getInstance().toast("" + message);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }

                smartRefresh.finishLoadMore();
                page = page - 1;
                // A network failure here shows only a toast, not the full network-error layout, so
                // the rows already loaded stay visible.
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }

                // On a token error the same page is requested again; page is not changed.
                loadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (isFirst) {
            isFirst = false;

            dialog = new ProgressDialog(activity);
            dialog.show(activity, "", true, null);

            getAPP();
            initData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any resultCode once the request code matches. Position is checked against the
        // current list size because a refresh may have shrunk the list. Both the row's TextView
        // and the bean are updated, so the row shows the same count if it is bound again. Example:
        // visitation 7 becomes 8.
        if (requestCode == REQUEST_CODE && clickView != null && clickPosition < showData.size()) {
            int before = showData.get(clickPosition).getVisitation();
            TextView tv_read_count = (TextView) clickView.findViewById(R.id.tv_read_count);
            tv_read_count.setText(String.valueOf(before + 1));

            showData.get(clickPosition).setVisitation(before + 1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        OkGoUtils.getInstance().cancel("HEALTH_URL");
    }
}
