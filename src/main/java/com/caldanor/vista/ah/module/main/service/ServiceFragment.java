/*
 * Builds the service tab: a department grid of at most four entries, a three-column grid for the
 * user's current region, and an exclusive-organ panel for one user type. initData sets the region
 * header and requests departments, and every department callback except a token error hands over
 * to isGetArea. isGetArea then either ends loading for "全国" or requests the region entries.
 * initPage separately reads the user type and may request the exclusive organ. A shared progress
 * dialog and the refresh spinner are closed by whichever callback ends a request, and taps are
 * dispatched on each entry's appType and appName.
 */
package com.caldanor.vista.ah.module.main.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.common.fragment.BaseFragment;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentExperienceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentNewsActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;
import com.caldanor.vista.ah.module.main.main.employment.activity.TrainingOrganActivity;
import com.caldanor.vista.ah.module.main.main.entrepreneurial.activity.EntrepreneurialActivity;
import com.caldanor.vista.ah.module.main.main.more.MoreActivity;
import com.caldanor.vista.ah.module.main.main.more.bean.MoreItemBean;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveBean;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveStrBean;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivity;
import com.caldanor.vista.ah.module.military.openinfo.bean.InformationHouseBean;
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

/**
 * 服务页面
 */
public class ServiceFragment extends BaseFragment {
    @BindView(R.id.department_list)
    RecyclerView departmentList;
    @BindView(R.id.rl_department_more)
    RelativeLayout rlDepartmentMore;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.area_list)
    RecyclerView areaList;
    @BindView(R.id.tv_area_more)
    TextView tvAreaMore;
    @BindView(R.id.rl_area_more)
    RelativeLayout rlAreaMore;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_line)
    RelativeLayout tvLine;
    @BindView(R.id.tv_exclusive_title)
    TextView tvExclusiveTitle;
    @BindView(R.id.tv_exclusive_detail)
    TextView tvExclusiveDetail;
    /**
     * Exclusive-organ panel. The exclusive requests hide or show it, and its phone row and
     * rl_exclusive container read the phone and organId fields.
     */
    @BindView(R.id.ll_exclusive)
    LinearLayout ll_exclusive;
    @BindView(R.id.exculsive_phone)
    LinearLayout exculsive_phone;
    /**
     * Wraps the area section. initData hides it for the region "全国", and getAreaData toggles
     * whether tapping it opens the full region list.
     */
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    /**
     * Shown only when the region request succeeds with an empty list, and hidden again when a
     * later one returns entries.
     */
    @BindView(R.id.nodata)
    LinearLayout nodata;
    /**
     * Backing list of the department grid. The adapter holds this same instance, so it must be
     * changed in place with clear and add and never reassigned, or the grid and initItemClick
     * would index different lists. It holds at most four entries.
     */
    private List<MoreItemBean> departmentData = new ArrayList<>();
    /**
     * Follows the same in-place rule for the area grid, but holds the whole region list with no
     * cap.
     */
    private List<MoreItemBean> areaData = new ArrayList<>();

    private ServiceDepartmentAdapter departmentAdapter;
    private ServiceMenuAdapter areaAdapter;
    /**
     * Glide request manager tied to this fragment and passed to both adapters for loading item
     * images.
     */
    private RequestManager glide;

    /**
     * Kept so onHiddenChanged can restyle the bars and onDestroy can release them.
     */
    private ImmersionBar immersionBar;
    /**
     * Captured in onAttach. initView styles its bars, and every network callback checks
     * isFinishing on it before touching views.
     */
    private Activity activity;
    /**
     * Registered on the host activity in registerBroadCast and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * A single dialog shared by all requests, shown once in initView and dismissed by the
     * callbacks that end a request.
     */
    private ProgressDialog progressDialog;
    /**
     * Set when the user type is "1". Only then does initPage request the exclusive organ.
     */
    private boolean hasJx = false;
    private boolean hasEmployment = false;
    /**
     * Contact number and organ code from the last successful exclusive request. They are reset to
     * empty when that request yields no organ, and read by onViewClicked.
     */
    private String phone = "";
    private String organId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here so initView and the network callbacks use one reference, independent of
        // later getActivity calls.
        this.activity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void initView() {
        // White status and navigation bars with dark status-bar font keep the icons visible.
        // fitsSystemWindows keeps the content below the status bar.
        immersionBar = ImmersionBar.with(activity);
        immersionBar.reset()
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .barAlpha(0.00f)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        glide = Glide.with(this);

        // From here on, a refresh_service broadcast reruns the same two loads as pull-to-refresh.
        registerBroadCast();


        // Runs before the adapters exist, which works because it only touches the exclusive panel
        // and its request. The department and area chain starts at the end of this method through
        // initData.
        initPage();
        // Only pull-down refresh is used, because both grids load their lists in full rather than
        // in pages.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reruns both loads. Each callback that closes a request also finishes the
                // spinner, so the spinner can stop before the other request returns.
                initData();
                initPage();
            }
        });

        // Two columns. Combined with the four-entry cap in getDepartmentData, the grid shows at
        // most two rows.
        departmentList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        departmentAdapter = new ServiceDepartmentAdapter(R.layout.adapter_department_item_layout, departmentData, glide);
        departmentList.setAdapter(departmentAdapter);
        // Three columns with no cap, so a region list of 7 entries fills rows of 3, 3 and 1.
        areaList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        areaAdapter = new ServiceMenuAdapter(R.layout.fragment_main_menu_item, areaData, glide);
        areaList.setAdapter(areaAdapter);
        // The type string picks which backing list initItemClick indexes, so it must match the
        // adapter whose list holds the tapped row.
        departmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                initItemClick(position, "department");
            }
        });
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                initItemClick(position, "area");
            }
        });
        // Shown before initData starts the chain. It is dismissed either by getAreaData's
        // callbacks or directly in isGetArea for "全国", and getMyMilitary's success can also
        // dismiss it earlier.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show(getContext(), "", true, null);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bar settings belong to the activity, so they are applied again each time this
        // fragment is shown after being hidden.
        if (!hidden) {
            immersionBar.reset()
                    .fitsSystemWindows(true)
                    .navigationBarColor(R.color.white)
                    .barAlpha(0.00f)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    /**
     * 根据当前地区显示地区服务，并刷新部门数据
     */
    private void initData() {
        // The region name "全国" hides the whole area section. Any other name, for example
        // "Anytown", gives the header "Anytown  地区服务" with two spaces and shows the section. The
        // department request runs in both cases.
        if ("全国".equals(UserInfoManager.getCurrentRegionName(getContext()))) {
            ll_area.setVisibility(View.GONE);
        } else {
            tvArea.setText(UserInfoManager.getCurrentRegionName(getContext()) + "  地区服务");
            ll_area.setVisibility(View.VISIBLE);
        }

        getDepartmentData();
    }

    /**
     * 点击跳转页面
     */
    private void initItemClick(int position, String type) {
        // The two callers pass only "department" or "area", so tempData always becomes one of the
        // shared lists that the tapped row's adapter displays.
        List<MoreItemBean> tempData = new ArrayList<>();
        if ("department".equals(type)) {
            tempData = departmentData;
        } else if ("area".equals(type)) {
            tempData = areaData;
        }
        String moduleLink = tempData.get(position).getRedirectUri();
        String moduleName = tempData.get(position).getAppName();
        String appType = tempData.get(position).getAppType();
        // An empty appType ends here with no action. "H5" and "Native" are dispatched by app name,
        // and any other type shows the 正在研发中 toast.
        if (!TextUtil.isEmpty(appType)) {
            switch (appType) {
                case "H5":
                    // Every H5 branch fills the same keys for WebLinkActivity: link, titleName and
                    // the hasShare, hasCollect and hasTitle flags. An empty app name skips the
                    // whole H5 branch.
                    Map<String, Object> map = new HashMap<>();
                    if (!TextUtil.isEmpty(moduleName)) {
                        switch (moduleName) {
                            // The first five names ignore the row's redirect URI and open an
                            // address fixed in this method. The later named cases and the default
                            // use moduleLink from the row.
                            case "医疗服务":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/medical");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "旅游推荐":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/news");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            // These two names and "就业信息" put no hasClose key, so WebLinkActivity
                            // receives only the other flags for them.
                            case "军人e家":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "军人书屋":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/healthy");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "就业信息":
                                map.put("link", "http://203.0.113.10:8001/tyjr/#/employee");
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            // Builds the same map as the default branch, so these listed names and
                            // any unlisted H5 name behave identically.
                            case "火车查询":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "快递查询":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "气象服务":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            case "健康体检":
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
                                map.put("hasShare", false);
                                map.put("hasCollect", false);
                                map.put("hasTitle", true);
                                map.put("hasClose", true);
                                startAty(WebLinkActivity.class, map);
                                break;
                            default:
                                //其他统一按H5页面来跳转
                                map.put("link", moduleLink);
                                map.put("titleName", moduleName);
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
                    // A native name with no matching case, or an empty name, does nothing on tap.
                    if (!TextUtil.isEmpty(moduleName)) {
                        switch (moduleName) {
                            case "异地疗养":
                                startAty(RecuperationListActivity.class);
                                break;
                            case "军休所地图":
                                startAty(MilitaryListActivity.class);
                                break;
                            case "调查问卷":
                                startAty(QuestionnaireListActivity.class);
                                break;
                            // Opened through DIOpenSDK.showDDPage with an empty parameter map
                            // instead of through startAty.
                            case "滴滴打车":
                                HashMap<String, String> hashMap = new HashMap<>();
                                DIOpenSDK.showDDPage(getActivity(), hashMap);
                                break;
                            case "文体活动":
                                startAty(RecreationalActivitiesActivity.class);
                                break;
                            case "信息公示":
                                startAty(InformationPublicityActivity.class);
                                break;
                            case "寻找老战友":
                                startAty(SearchFriendsActivity.class);
                                break;
                            case "就业服务":
                                startAty(EmploymentServiceActivity.class);
                                break;
                            case "创业服务":
                                startAty(EntrepreneurialActivity.class);
                                break;
                            case "政策资讯":
                                startAty(EmploymentNewsActivity.class);
                                break;
                            case "教育培训":
                                startAty(TrainingOrganActivity.class);
                                break;
                            case "经验分享":
                                startAty(EmploymentExperienceActivity.class);
                                break;
                            case "计步服务":
                                startAty(TodayStepActivity.class);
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
     * 根据用户类型加载专属服务
     */
    private void initPage() {
        //获取用户服务类型
        String userType = UserInfoManager.getUserType(getContext());
        // Inside this branch the flags are only ever set to true. They are cleared only in the
        // empty-type branch below.
        if (!TextUtil.isEmpty(userType)) {
            if ("1".equals(userType)) {
                hasJx = true;
            }
            if ("2".equals(userType)) {
                //就业服务
                hasEmployment = true;
            }
        } else {
            hasJx = false;
            hasEmployment = false;
        }

        // With hasJx set, getMyMilitary's callback decides the panel's visibility. Without it, the
        // panel is hidden straight away.
        if (hasJx) {
            getMyMilitary();
        } else {
            if (ll_exclusive.getVisibility() == View.VISIBLE) {
                ll_exclusive.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 根据身份证号获取专属服务机构
     */
    private void getMyMilitary() {
        // The user's card number from UserInfoManager is sent under idCard, and the tag lets
        // onDestroy cancel the request.
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", UserInfoManager.getCardNum(getContext()));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/military/getOrganByIdCard",
                "GET_MY_MILITARY_LIST_URL_REAL_DATA",
                null,
                map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        // Callbacks can arrive after the host activity starts finishing. Returning
                        // here keeps them from touching views that are being torn down.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // This request runs alongside the department and area chain, so it may
                        // close the shared dialog and spinner before that chain finishes.
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();

                        try {
                            // The result is parsed first as InformationHouseBean. If parsing or
                            // reading its data throws, the catch block parses it again as
                            // ExclusiveStrBean.
                            InformationHouseBean exclusiveBean = new Gson().fromJson(result, InformationHouseBean.class);
                            // Code P00000 with a bean shows the panel and stores the organ name,
                            // contact number and organ code. Any other code hides the panel and
                            // clears phone and organId. A null bean, which Gson returns for empty
                            // input, only shows a toast and leaves the panel as it was.
                            if (exclusiveBean != null && "P00000".equals(exclusiveBean.getCode())) {
                                //获取成功就显示
                                if (ll_exclusive.getVisibility() == View.GONE) {
                                    ll_exclusive.setVisibility(View.VISIBLE);
                                }
                                tvExclusiveTitle.setText(exclusiveBean.getData().getOrganName() + "");
                                phone = exclusiveBean.getData().getContactNumber();
                                organId = exclusiveBean.getData().getOrganCode();
                            } else if (exclusiveBean != null && !"P00000".equals(exclusiveBean.getCode())) {
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            } else {
                                ToastUtils.getInstance().toast("数据加载失败");
                            }
                        } catch (Exception e) {
                            // Both outcomes of the fallback parse hide the panel and clear phone
                            // and organId. Only the code check differs.
                            ExclusiveStrBean exclusiveBean = new Gson().fromJson(result, ExclusiveStrBean.class);
                            if ("P00000".equals(exclusiveBean.getCode())) {
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            } else {
                                //获取服务异常
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            }
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // These three handlers do nothing past the finishing check, so the panel,
                        // phone and organId keep their previous values.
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
                    }
                }
        );
    }

    private void registerBroadCast() {
        refreshReceiver = new RefreshReceiver();
        // The filter admits only the action refresh_service.
        IntentFilter iFilterCard = new IntentFilter();
        iFilterCard.addAction("refresh_service");
        // Registration is skipped while detached. onDestroy checks getActivity again before
        // unregistering.
        if (getActivity() != null) {
            getActivity().registerReceiver(refreshReceiver, iFilterCard);
        }
    }

    /**
     * 获取部门列表数据
     */
    private void getDepartmentData() {
        // Department entries are always requested with the fixed region code 000000, whatever the
        // user's region. The tag GET_APPLY_LIST is shared with getAreaData, so one cancel in
        // onDestroy stops both requests.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getApplyList?regionCode=000000",
                "GET_APPLY_LIST",
                null,
                null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        ServiceMenuBean serviceMenuBean = new Gson().fromJson(result, ServiceMenuBean.class);
                        if ("P00000".equals(serviceMenuBean.getCode())) {
                            // On success with a non-empty list, the old entries are replaced. A
                            // failure code or an empty list leaves the grid showing what it had.
                            if (serviceMenuBean.getData() != null && serviceMenuBean.getData().size() > 0) {
                                departmentData.clear();
                                List<MoreItemBean> data = serviceMenuBean.getData();
                                // Caps the grid at four entries. A list of 6 keeps indices 0 to 3,
                                // and a list of 3 is added whole.
                                if (data.size() <= 4) {
                                    departmentData.addAll(data);
                                } else {
                                    for (int i = 0; i < 4; i++) {
                                        departmentData.add(data.get(i));
                                    }
                                }
                                departmentAdapter.notifyDataSetChanged();
                            }
                        }
                        // Called on success as well as from the error and network handlers, so the
                        // area step always follows the department request.
                        isGetArea();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        isGetArea();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        isGetArea();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error reissues the same request, and the chain continues from
                        // the new request's callbacks.
                        getDepartmentData();
                    }
                }
        );
    }


    /**
     * 是否请求地区服务 全国就不请求
     */
    private void isGetArea() {
        // Repeats initData's "全国" check. The area section is hidden in that case, so loading ends
        // here by closing the dialog and spinner. Otherwise closing is left to getAreaData's
        // callbacks.
        if ("全国".equals(UserInfoManager.getCurrentRegionName(getContext()))) {
            if (progressDialog != null) {
                progressDialog.dialogDismiss();
            }
            smartRefresh.finishRefresh();
        } else {
            getAreaData();
        }
    }

    /**
     * 获取服务地区数据
     */
    private void getAreaData() {
        // The current region code is read when the request is built, so a region change needs a
        // new call, through refresh or the broadcast, before its entries appear.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/index/getApplyList?regionCode=" + UserInfoManager.getCurrentRegionCode(getContext()),
                "GET_APPLY_LIST",
                null,
                null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        ServiceMenuBean menuBean = new Gson().fromJson(result, ServiceMenuBean.class);
                        // A non-empty list fills the grid, shows the more link and makes ll_area
                        // clickable. An empty list clears the grid, hides the link, disables the
                        // click and shows nodata. Any other code or null data leaves the area
                        // views unchanged.
                        if ("P00000".equals(menuBean.getCode()) && menuBean.getData() != null && menuBean.getData().size() > 0) {
                            tvAreaMore.setVisibility(View.VISIBLE);
                            ll_area.setClickable(true);
                            areaData.clear();
                            areaData.addAll(menuBean.getData());
                            areaAdapter.notifyDataSetChanged();
                            nodata.setVisibility(View.GONE);
                        } else if ("P00000".equals(menuBean.getCode()) && menuBean.getData() != null && menuBean.getData().size() == 0) {
                            tvAreaMore.setVisibility(View.GONE);
                            ll_area.setClickable(false);
                            areaData.clear();
                            areaAdapter.notifyDataSetChanged();
                            nodata.setVisibility(View.VISIBLE);
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        // Only this handler and getExclusive's show a toast on network failure. A
                        // network failure in the department request moves on to isGetArea, so for
                        // "全国" no toast appears.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Reissued on a token error, the same way as the department request.
                        getAreaData();
                    }
                }
        );
    }

    /**
     * These lifecycle overrides only call the superclass, and cleanup happens in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerBroadCast on the same host activity.
        if (refreshReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        // Cancels by tag. GET_APPLY_LIST covers both the department and area requests, and the
        // other two tags cover the two exclusive requests.
        OkGoUtils.getInstance().cancel("GET_APPLY_LIST");
        OkGoUtils.getInstance().cancel("GET_EXCLUSIVE");
        OkGoUtils.getInstance().cancel("GET_MY_MILITARY_LIST_URL_REAL_DATA");
        // Releases the ImmersionBar state created in initView.
        immersionBar.destroy();

    }


    /**
     * ButterKnife routes taps on these ids to this method. ll_cy, ll_jy and rl_exclusive are bound
     * only as click targets, not as fields.
     */
    @OnClick({R.id.ll_cy, R.id.ll_jy, R.id.rl_department_more, R.id.rl_exclusive, R.id.ll_area, R.id.exculsive_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cy:
                //创业服务
                startAty(EntrepreneurialActivity.class);
                break;
            case R.id.ll_jy:
                //就业服务
                startAty(EmploymentServiceActivity.class);
                break;
            case R.id.rl_department_more:
                Map<String, Object> map = new HashMap<>();
                // The department more page gets the same fixed code the department request used,
                // so it lists the full set that the grid cuts at four.
                map.put("code", "000000");
                startAty(MoreActivity.class, map);
                break;
            case R.id.ll_area:
                Map<String, Object> mapArea = new HashMap<>();
                // Uses the current region code, matching getAreaData. This tap is disabled while
                // the region list is empty.
                mapArea.put("code", UserInfoManager.getCurrentRegionCode(getContext()));
                startAty(MoreActivity.class, mapArea);
                break;
            case R.id.exculsive_phone:
                // phone stays empty until an exclusive request succeeds with an organ and is reset
                // when none is found, so this toast covers both cases.
                if (TextUtil.isEmpty(phone)) {
                    ToastUtils.getInstance().toast("暂无联系方式");
                } else {
                    Utils.callPhone(getContext(), phone);
                }
                break;
            case R.id.rl_exclusive:
                Map<String, Object> mapDetails = new HashMap<>();
                // organId may be empty when no organ has been loaded, and it is passed on as it
                // is.
                mapDetails.put("organId", organId);
                startAty(ExclusiveDetailActivity.class, mapDetails);
                break;
        }
    }

    /**
     * Fills the same panel, phone and organId as getMyMilitary, but reads ExclusiveBean: phone
     * comes from getContactType and organId from getOrganId. Its GET_EXCLUSIVE tag is cancelled in
     * onDestroy.
     */
    private void getExclusive() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/organ/getInfoToken",
                "GET_EXCLUSIVE",
                null,
                null,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        try {
                            ExclusiveBean exclusiveBean = new Gson().fromJson(result, ExclusiveBean.class);
                            // Also requires non-null data. Every other result hides the panel and
                            // clears phone and organId, and unlike getMyMilitary no toast is
                            // shown.
                            if ("P00000".equals(exclusiveBean.getCode()) && exclusiveBean.getData() != null) {
                                //获取成功就显示
                                if (ll_exclusive.getVisibility() == View.GONE) {
                                    ll_exclusive.setVisibility(View.VISIBLE);
                                }
                                tvExclusiveTitle.setText(exclusiveBean.getData().getOrganName() + "");
                                phone = exclusiveBean.getData().getContactType();
                                organId = exclusiveBean.getData().getOrganId();
                            } else {
                                //获取服务异常
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            }
                        } catch (Exception e) {
                            // Fallback parse used when the first parse or data access throws. Both
                            // of its outcomes hide the panel and clear the stored values.
                            ExclusiveStrBean exclusiveBean = new Gson().fromJson(result, ExclusiveStrBean.class);
                            if ("P00000".equals(exclusiveBean.getCode())) {
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            } else {
                                //获取服务异常
                                if (ll_exclusive.getVisibility() == View.VISIBLE) {
                                    ll_exclusive.setVisibility(View.GONE);
                                }
                                phone = "";
                                organId = "";
                            }
                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dialogDismiss();
                        }
                        smartRefresh.finishRefresh();
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // A token error reissues this request.
                        getExclusive();
                    }
                }
        );
    }

    /**
     * Non-static inner class, so each instance holds the fragment and calls its loaders directly.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Triggers the same reaction as pull-to-refresh: the region header and department
            // chain are rerun together with the user-type check.
            if ("refresh_service".equals(intent.getAction())) {
                initData();
                initPage();
            }
        }
    }
}
