/*
 * Shows cadre statistics for a unit in one of two modes chosen by the user's role: a paged person
 * list with headline counts for military workers, or a paged unit ranking with four rank kinds and
 * summary counts for managers. viewShowType records the active mode, and the refresh and load-more
 * listeners read it to decide which requests to send. The fields page, rankType, rankCantId1 and
 * searchOrganCode are shared state: tab clicks, the unit picker result and refresh set them before
 * calling the fetch methods, which read them to build request parameters. Most request callbacks
 * check isFinishing before touching views, then parse the JSON with Gson and switch between the
 * data, no-data, error and load-more states.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ScreenUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.MSuspensionDecoration;
import com.caldanor.vista.ah.core.view.NestedScrollViewForScroll;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.decoration.DividerItemDecoration;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务干部界面
 */

public class ServiceTargetActivity extends BaseActivity {

    /**
     * Arrow beside the title. initView shows it only to managers, and tapping it opens the unit
     * picker.
     */
    @BindView(R.id.iv_title_down)
    ImageView ivDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Headline counters of the person-list mode, filled by getWorkNum.
     */
    @BindView(R.id.work_under_leader)
    TextView tvWorkLeader;
    @BindView(R.id.work_approve_user)
    TextView tvWorkApprove;
    @BindView(R.id.work_rate_user)
    TextView tvWorkRate;
    /**
     * Summary counters of the rank mode, filled by getOrganNum. The rate counter shows a
     * percentage with two decimals.
     */
    @BindView(R.id.manage_under_leader)
    TextView tvManageLeader;
    @BindView(R.id.manage_approve_user)
    TextView tvManageApprove;
    @BindView(R.id.manage_rate_user)
    TextView tvManageRate;
    @BindView(R.id.manege_other_user)
    TextView tvManageOther;
    /**
     * Panels of the two modes. initWorks and initManage each show one panel and hide the other,
     * and a network failure in the rank mode hides both behind netErrorPage.
     */
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.ll_manage)
    LinearLayout llManage;
    /**
     * Four rank tabs. Their selected state marks the active rankType (1 leader, 2 approve, 3 rate,
     * 4 other) and is set by onViewClicked, oraganState and onActivityResult.
     */
    @BindView(R.id.ll_leader)
    LinearLayout llLeader;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;
    @BindView(R.id.ll_approve)
    LinearLayout llApprove;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    /**
     * Header of the rank list. It is hidden whenever the rank no-data view is shown and shown
     * again when rows arrive.
     */
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_work_no_data)
    LinearLayout llWorkNoData;
    @BindView(R.id.ll_manage_no_data)
    LinearLayout llManageNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.manage_recyclerView)
    RecyclerView rvManage;
    @BindView(R.id.manege_smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.manege_materal_header)
    MaterialHeader materialHeader;
    /**
     * Index bar and its hint. getData and getMoreData feed them dataList but hide both right after
     * every load.
     */
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    /**
     * Shown by the network-failure callbacks of getData and getManageRankData. Those callbacks
     * re-bind the click listener of tvError to retry the mode that failed.
     */
    @BindView(R.id.net_error_page)
    RelativeLayout netErrorPage;
    @BindView(R.id.nestedScrollView)
    NestedScrollViewForScroll nestedManage;
    @BindView(R.id.tv_error)
    TextView tvError;

    private PersonBookAdapter adapter;
    private ServiceTargerManageAdapter manageAdapter;
    /**
     * One-based page number shared by both modes. Refresh, tab clicks and the init methods reset
     * it to 1, and load-more increments it before sending. Only the network and token failure
     * callbacks of the load-more requests step it back.
     */
    private int page = 1;
    /**
     * Page size sent with every list request. A response holding exactly this many rows keeps
     * load-more enabled, and fewer rows disable it. With 15, a first page of 15 rows allows a
     * second request, and a page of 9 ends paging.
     */
    private int limit = 15;
    /**
     * Every person row loaded since the last first-page fetch, in arrival order. getMoreData
     * appends to it and remaps only the rows it just added.
     */
    private List<PersonBookBean.DataBean.ListBean> manageList = new ArrayList<>();
    private List<PersonBookBean.DataBean.ListBean> searchList = new ArrayList<>();
    /**
     * List handed to PersonBookAdapter and MSuspensionDecoration by reference, so it is cleared
     * and refilled in place instead of being replaced. The item click handler also indexes into it
     * by adapter position.
     */
    private List<PersonBookBean.DataBean.ListBean> dataList = new ArrayList<>();
    private MSuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private RequestManager glide;
    private String workOrganId;
    private String cantId;
    private ProgressDialog dialog;//自定义dialog
    /**
     * Raw rows of the latest rank page, with one list for each rankType value. Each is cleared and
     * refilled before its rows are converted into CommonOrganCadreRankBean rows.
     */
    private List<OrganCadreRankBean.DataBean.CadreCountBean.ListBean> cadreCountList = new ArrayList<>();
    private List<OrganCadreRankBean.DataBean.AuthCountBean.ListBean> authCountList = new ArrayList<>();
    private List<OrganCadreRankBean.DataBean.AuthRateBean.ListBean> authRateList = new ArrayList<>();
    private List<OrganCadreRankBean.DataBean.NoMilitaryCountBean.ListBean> noMilitaryCountList = new ArrayList<>();
    /**
     * Converted rows for the rank adapter. getManageRankData puts a first page here, and
     * getMoreManageRankData also builds the appended batch for kinds 2 to 4 here.
     */
    private List<CommonOrganCadreRankBean> commonOrganRankList = new ArrayList<>();//部队排行榜列表
    /**
     * Batch list used only by load-more for rank kind 1.
     */
    private List<CommonOrganCadreRankBean> commonRankDataList = new ArrayList<>();//部队排行榜列表
    /**
     * Sent as cantId with both rank requests and, after a unit is picked, with getOrganNum.
     * onActivityResult turns a missing extra into an empty string, so the parameter is never null.
     */
    private String rankCantId1 = "";//单位配置id
    /**
     * Sent as organCode with the person list and headline count requests, and passed to the search
     * screen. It stays empty until a unit is picked.
     */
    private String searchOrganCode = "";//单位编码
    /**
     * getMoreManageRankData also uses this value to choose which response section to read, so it
     * must match the selected tab.
     */
    private int rankType = 1; //1干部数 2认证数 3认证率 4其他

    //显示类型
    private static int VIEW_TYPE_PERSON = 1;//查看单位人员
    /**
     * Mode constants compared against viewShowType.
     */
    private static int VIEW_TYPE_MANAGER = 2;//查看部队信息
    /**
     * Active mode. initWorks and initManage set it, and the refresh and load-more listeners read
     * it to route to either the person fetches or the rank fetches.
     */
    private int viewShowType = VIEW_TYPE_PERSON;

    @Override
    public int initLayout() {
        // Single layout holding both mode panels, the refresh container and the error page.
        return R.layout.activity_service_target_work;
    }

    @Override
    public void initView() {
        // Glide and the progress dialog are created before either init method runs, because both
        // methods show the dialog and initWorks hands glide to the adapter.
        glide = Glide.with(this);
        dialog = new ProgressDialog(mContext);//自定义dialog
        // Colors the pull-to-refresh spinner of the material header.
        materialHeader.setColorSchemeColors(getResources().getColor(R.color.red_e60012));

        // The worker check is tested first, so a user passing both checks gets the person list for
        // their own unit. If neither check passes, no init method runs and nothing is fetched,
        // though the title is still set.
        if (Utils.isMilitaryWorker(this)) {    //为军事干部
            ivDown.setVisibility(View.GONE);
            workOrganId = UserInfoManager.getOrginId(mContext);   //军事干部--默认单位
            initWorks();
        } else if (Utils.isManager(this)) {     //管理员身份
            ivDown.setVisibility(View.VISIBLE);
            llLeader.setSelected(true);
            initManage();
        }
        //单位
        tvTitle.setText(UserInfoManager.getOrginName(mContext) + "");

        // Load-more advances page first, so the fetch methods read the next page number. Their
        // failure callbacks decide whether to step it back.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                if (VIEW_TYPE_MANAGER == viewShowType) {
                    getMoreManageRankData();
                } else {
                    getMoreData();
                }
            }
        });
        // Refresh returns to page 1 and reloads both the counts and the list of the active mode.
        // In rank mode, oraganState re-marks the tab that matches rankType.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (VIEW_TYPE_MANAGER == viewShowType) {
                    getOrganNum(rankCantId1);
                    oraganState(rankType);
                    getManageRankData(rankType);
                } else {
                    getWorkNum(searchOrganCode);
                    getData();
                }
            }
        });
    }

    /**
     * 管理员查看-排行版暂定---人员排行
     */
    private void initManage() {
        // Switches to rank mode and hides the error page, so a retry from that page restores the
        // rank panel.
        viewShowType = VIEW_TYPE_MANAGER;
        netErrorPage.setVisibility(View.GONE);
        llWorks.setVisibility(View.GONE);
        llManage.setVisibility(View.VISIBLE);
        page = 1;
        // The dialog is dismissed by the callbacks of getManageRankData, and also by the
        // network-failure callback of getOrganNum.
        dialog.show(mContext, "", false, null);//加载数据提示
        // The first call creates the adapter, enables refresh and load-more, and fetches with an
        // empty cantId and rank kind 1. Later calls come from the unit picker or the retry text,
        // and they reuse rankCantId1 and rankType.
        if (manageAdapter == null) {
            rvManage.setLayoutManager(new LinearLayoutManager(this));
            manageAdapter = new ServiceTargerManageAdapter();
            rvManage.setAdapter(manageAdapter);
            smartRefreshLayout.setEnableLoadMore(true);//开启加载功能（最后一页再关闭）
            smartRefreshLayout.setEnableRefresh(true);
            getOrganNum("");//cantid 空 标识军单位
            getManageRankData(1);
        } else {
            getOrganNum(rankCantId1);
            getManageRankData(rankType);
        }
    }

    /**
     * 管理员 各个状态排行榜人数情况变色状态
     *
     * @param state
     */
    private void oraganState(int state) {
        // Highlights one tab per state: 1 leader, 2 approve, 3 rate, 4 other, matching the
        // rankType codes. Any other value leaves the tabs as they were.
        if (state == 1) {
            llLeader.setSelected(true);
            llRate.setSelected(false);
            llApprove.setSelected(false);
            llOther.setSelected(false);
        } else if (state == 2) {
            llLeader.setSelected(false);
            llRate.setSelected(false);
            llApprove.setSelected(true);
            llOther.setSelected(false);
        } else if (state == 3) {
            llLeader.setSelected(false);
            llRate.setSelected(true);
            llApprove.setSelected(false);
            llOther.setSelected(false);
        } else if (state == 4) {
            llLeader.setSelected(false);
            llRate.setSelected(false);
            llApprove.setSelected(false);
            llOther.setSelected(true);
        }
    }

    /**
     * Switches to person-list mode for the unit in searchOrganCode and fetches its headline counts
     * and first page. The adapter, click handler, decorations and index bar are built only on the
     * first call. Later calls come from the unit picker or the retry text, and they only refetch.
     */
    final void initWorks() {
        viewShowType = VIEW_TYPE_PERSON;
        netErrorPage.setVisibility(View.GONE);
        page = 1;
        llManage.setVisibility(View.GONE);
        llWorks.setVisibility(View.VISIBLE);
        dialog.show(mContext, "", false, null);//加载数据提示框
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new PersonBookAdapter(R.layout.item_friends_books, dataList, glide);
            recyclerView.setAdapter(adapter);
            // Opens the registry screen for the tapped row. It reads puserId, personName and
            // identityCode, which getData and getMoreData copy from userId, name and idCard for
            // managers, so the same fields are filled in both roles. puserId is sent under both
            // the puserId and userId keys.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type", "books");
                hashMap.put("puserId", dataList.get(position).getPuserId() + "");
                hashMap.put("personName", dataList.get(position).getPersonName());
                hashMap.put("idCard", dataList.get(position).getIdentityCode());
                hashMap.put("userId", dataList.get(position).getPuserId() + "");
                hashMap.put("mark", "netpower");
                startAty(MyRegistryActivity.class, hashMap);
            });
            // Section headers drawn over dataList: a 21dp tall header with 15dp text on a gray
            // background, with a 15dp left margin converted to pixels.
            mDecoration = new MSuspensionDecoration(this, dataList)
                    .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()))
                    .setColorTitleBg(getResources().getColor(R.color.gray_f7f7f7))
                    .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                    .setColorTitleFont(mContext.getResources().getColor(R.color.gray_666666))
                    .setTitleMarginLeft(ScreenUtils.dip2px(mContext, 15));
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

            // The index bar shows the pressed letter in mTvSideBarHint and uses real indexes of
            // the rows.
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                    .setNeedRealIndex(true)
                    .setmLayoutManager(mManager);
            //人员统计--总数
            getWorkNum(searchOrganCode);
            getData();
        } else {
            getWorkNum(searchOrganCode);
            getData();
        }
    }

    /**
     * 获取管理员数据-排行
     */
    private void getManageRankData(int type) {
        // Fetches a first page of the ranking for the kind passed in, using rankCantId1 and page.
        // Refresh passes rankType, and the first call of initManage passes 1.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantId", rankCantId1);
        hashMap.put("page", page);
        hashMap.put("pageSize", limit);
        hashMap.put("type", type);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectCadreRank"
                , "MANAGER_ORGAN_CADRE_RANK", null, hashMap
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        // Returns early once the activity is finishing, because every later step
                        // touches views.
                        if (isFinishing()) return;
                        smartRefreshLayout.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Calls the inherited hidePageLayout after the refresh spinner and dialog
                        // are finished.
                        hidePageLayout();
                        try {
                            // Gson parse failures and missing sections, such as a null
                            // getCadreCount(), throw inside the try. The catch then shows the
                            // no-data view.
                            OrganCadreRankBean organCadreRankBean = new Gson().fromJson(json, OrganCadreRankBean.class);
                            // A parsed response is rendered only when its code matches this
                            // constant and it has data. Anything else clears the list and shows no
                            // data.
                            if (organCadreRankBean != null && "P00000".equals(organCadreRankBean.getCode())
                                    && organCadreRankBean.getData() != null) {
                                // Each kind reads its own response section and maps rows to
                                // CommonOrganCadreRankBean(organName, rate, count). Kind 1 puts
                                // jxgbNum in count, kind 2 puts count, and kind 4 puts dgwjjNum,
                                // each with rate 0.00. Kind 3 puts authRate in rate with count 0
                                // and uses adapter mode 2 instead of 1.
                                if (type == 1) {
                                    // An empty page still calls setData with the cleared list, so
                                    // rows from the previous tab or unit disappear.
                                    if (organCadreRankBean.getData().getCadreCount().getList().size() == 0) {
                                        commonOrganRankList.clear();
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        //暂无数据
                                        llManageNoData.setVisibility(View.VISIBLE);
                                        tvOrder.setVisibility(View.GONE);
                                    } else {
                                        llManageNoData.setVisibility(View.GONE);
                                        tvOrder.setVisibility(View.VISIBLE);
                                        cadreCountList.clear();
                                        commonOrganRankList.clear();
                                        cadreCountList.addAll(organCadreRankBean.getData().getCadreCount().getList());
                                        for (int i = 0; i < cadreCountList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(cadreCountList.get(i).getOrganName(), 0.00, cadreCountList.get(i).getJxgbNum()));
                                        }
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        // A full page of limit rows means more may exist. For
                                        // example, 15 rows keep load-more on and 7 rows turn it
                                        // off.
                                        if (organCadreRankBean.getData().getCadreCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if (type == 2) {
                                    if (organCadreRankBean.getData().getAuthCount().getList().size() == 0) {
                                        commonOrganRankList.clear();
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        //暂无数据
                                        llManageNoData.setVisibility(View.VISIBLE);
                                        tvOrder.setVisibility(View.GONE);
                                    } else {
                                        llManageNoData.setVisibility(View.GONE);
                                        tvOrder.setVisibility(View.VISIBLE);
                                        authCountList.clear();
                                        commonOrganRankList.clear();
                                        authCountList.addAll(organCadreRankBean.getData().getAuthCount().getList());
                                        for (int i = 0; i < authCountList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(authCountList.get(i).getOrganName(), 0.00, authCountList.get(i).getCount()));
                                        }
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        if (organCadreRankBean.getData().getAuthCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if (type == 3) {
                                    // Rate ranking: the adapter receives mode 2 in both the empty
                                    // and the filled case, so it shows rates rather than counts.
                                    if (organCadreRankBean.getData().getAuthRate().getList().size() == 0) {
                                        commonOrganRankList.clear();
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 2);
                                        //暂无数据
                                        llManageNoData.setVisibility(View.VISIBLE);
                                        tvOrder.setVisibility(View.GONE);
                                    } else {
                                        llManageNoData.setVisibility(View.GONE);
                                        tvOrder.setVisibility(View.VISIBLE);
                                        authRateList.clear();
                                        commonOrganRankList.clear();
                                        authRateList.addAll(organCadreRankBean.getData().getAuthRate().getList());
                                        for (int i = 0; i < authRateList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(authRateList.get(i).getOrganName(), authRateList.get(i).getAuthRate(), 0));
                                        }
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 2);
                                        if (organCadreRankBean.getData().getAuthRate().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if (type == 4) {
                                    if (organCadreRankBean.getData().getNoMilitaryCount().getList().size() == 0) {
                                        commonOrganRankList.clear();
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        //暂无数据
                                        llManageNoData.setVisibility(View.VISIBLE);
                                        tvOrder.setVisibility(View.GONE);
                                    } else {
                                        llManageNoData.setVisibility(View.GONE);
                                        tvOrder.setVisibility(View.VISIBLE);
                                        noMilitaryCountList.clear();
                                        commonOrganRankList.clear();
                                        noMilitaryCountList.addAll(organCadreRankBean.getData().getNoMilitaryCount().getList());
                                        for (int i = 0; i < noMilitaryCountList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(noMilitaryCountList.get(i).getOrganName(), 0.00, noMilitaryCountList.get(i).getDgwjjNum()));
                                        }
                                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                        if (organCadreRankBean.getData().getNoMilitaryCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // Reached when the response is missing, has another code or has no
                                // data. The list is emptied with mode 1.
                                commonOrganRankList.clear();
                                manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                                //暂无数据
                                llManageNoData.setVisibility(View.VISIBLE);
                                tvOrder.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or mapping ends here and shows the same
                            // empty state as a bad response.
                            commonOrganRankList.clear();
                            manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                            //暂无数据
                            llManageNoData.setVisibility(View.VISIBLE);
                            tvOrder.setVisibility(View.GONE);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // A server error keeps the rank panel visible with the no-data view and
                        // stops the refresh spinner.
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        commonOrganRankList.clear();
                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                        //暂无数据
                        llManageNoData.setVisibility(View.VISIBLE);
                        tvOrder.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // A network failure replaces both mode panels with the error page. Its
                        // retry text calls initManage, which hides the page again and refetches
                        // with the current rankCantId1 and rankType.
                        smartRefreshLayout.finishRefresh();
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        netErrorPage.setVisibility(View.VISIBLE);
                        llWorks.setVisibility(View.GONE);
                        llManage.setVisibility(View.GONE);
                        tvError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initManage();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token failure shows the no-data view in the same way as a server
                        // error.
                        if (isFinishing()) return;
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        commonOrganRankList.clear();
                        manageAdapter.setData(commonOrganRankList, ServiceTargetActivity.this, 1);
                        //暂无数据
                        llManageNoData.setVisibility(View.VISIBLE);
                        tvOrder.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * 管理员加载更多数据---排行
     */
    private void getMoreManageRankData() {
        // Fetches the page already set by the load-more listener for rankType and appends it. The
        // method reads the field, not a parameter, so a tab click must set rankType before
        // load-more can fetch the same kind.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantId", rankCantId1);
        hashMap.put("page", page);
        hashMap.put("pageSize", limit);
        hashMap.put("type", rankType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectCadreRank"
                , "MANAGER_ORGAN_CADRE_RANK", null, hashMap
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        if (isFinishing()) return;
                        try {
                            OrganCadreRankBean organCadreRankBean = new Gson().fromJson(json, OrganCadreRankBean.class);
                            if (organCadreRankBean != null && "P00000".equals(organCadreRankBean.getCode())
                                    && organCadreRankBean.getData() != null) {
                                // Kind 1 builds its batch in commonRankDataList, while kinds 2 to
                                // 4 build theirs in commonOrganRankList. Each batch goes to
                                // addData with adapter mode 1, or mode 2 for kind 3.
                                if (rankType == 1) {
                                    // An empty page means the previous page was the last one, so a
                                    // toast is shown and load-more is disabled.
                                    if (organCadreRankBean.getData().getCadreCount().getList().size() == 0) {
                                        ToastUtils.getInstance().toast("已加载全部数据");
                                        smartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        commonRankDataList.clear();
                                        cadreCountList.clear();
                                        cadreCountList.addAll(organCadreRankBean.getData().getCadreCount().getList());
                                        for (int i = 0; i < cadreCountList.size(); i++) {
                                            commonRankDataList.add(new CommonOrganCadreRankBean(cadreCountList.get(i).getOrganName(), 0.00, cadreCountList.get(i).getJxgbNum()));
                                        }
                                        manageAdapter.addData(commonRankDataList, 1);
                                        if (organCadreRankBean.getData().getCadreCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                        smartRefreshLayout.finishLoadMore();
                                    }
                                } else if (rankType == 2) {
                                    if (organCadreRankBean.getData().getAuthCount().getList().size() == 0) {
                                        ToastUtils.getInstance().toast("已加载全部数据");
                                        smartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        authCountList.clear();
                                        commonOrganRankList.clear();
                                        authCountList.addAll(organCadreRankBean.getData().getAuthCount().getList());
                                        for (int i = 0; i < authCountList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(authCountList.get(i).getOrganName(), 0.00, authCountList.get(i).getCount()));
                                        }
                                        manageAdapter.addData(commonOrganRankList, 1);
                                        if (organCadreRankBean.getData().getAuthCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if (rankType == 3) {
                                    if (organCadreRankBean.getData().getAuthRate().getList().size() == 0) {
                                        ToastUtils.getInstance().toast("已加载全部数据");
                                        smartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        authRateList.clear();
                                        commonOrganRankList.clear();
                                        authRateList.addAll(organCadreRankBean.getData().getAuthRate().getList());
                                        for (int i = 0; i < authRateList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(authRateList.get(i).getOrganName(), authRateList.get(i).getAuthRate(), 0));
                                        }
                                        manageAdapter.addData(commonOrganRankList, 2);
                                        if (organCadreRankBean.getData().getAuthRate().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else if (rankType == 4) {
                                    if (organCadreRankBean.getData().getNoMilitaryCount().getList().size() == 0) {
                                        ToastUtils.getInstance().toast("已加载全部数据");
                                        smartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        noMilitaryCountList.clear();
                                        commonOrganRankList.clear();
                                        noMilitaryCountList.addAll(organCadreRankBean.getData().getNoMilitaryCount().getList());
                                        for (int i = 0; i < noMilitaryCountList.size(); i++) {
                                            commonOrganRankList.add(new CommonOrganCadreRankBean(noMilitaryCountList.get(i).getOrganName(), 0.00, noMilitaryCountList.get(i).getDgwjjNum()));
                                        }
                                        manageAdapter.addData(commonOrganRankList, 1);
                                        if (organCadreRankBean.getData().getNoMilitaryCount().getList().size() == limit) {
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            smartRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // A bad response is treated like the end of the data.
                                ToastUtils.getInstance().toast("已加载全部数据");
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        } catch (Exception e) {
                            // A parse or mapping failure is also treated as the end of the data.
                            ToastUtils.getInstance().toast("已加载全部数据");
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Runs on every success path after the isFinishing check, including empty,
                        // bad and unparseable responses, so the load-more spinner stops.
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // A server error stops the spinner but leaves page advanced, so the next
                        // load-more asks for the page after the one that failed.
                        if (isFinishing()) return;
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        // Steps page back so the next load-more retries the same page. For
                        // example, a failed page 3 returns page to 2, and the listener raises it
                        // to 3 again.
                        page = page - 1;
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        // A token failure also steps page back before stopping the spinner.
                        page = page - 1;
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * 获取单位人员列表数据
     */
    private void getData() {
        // Fetches a first page of people for searchOrganCode with type all. initWorks and refresh
        // call it.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("type", "all");
        hashMap.put("limit", limit);
        hashMap.put("organCode", searchOrganCode);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList"
                , "MANAGER_CADRE_LIST", null, hashMap, () -> {
        }, json -> {
            if (isFinishing()) return;
            smartRefreshLayout.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            // Both lists are cleared and the adapter is notified before parsing, so a bad or empty
            // response leaves an empty list rather than old rows.
            dataList.clear();
            manageList.clear();
            adapter.notifyDataSetChanged();
            PersonBookBean manageBean = new Gson().fromJson(json, PersonBookBean.class);
            // A missing response, another code or null data shows the no-data view. The refresh
            // spinner and dialog were already finished above.
            if (manageBean == null || !"P00000".equals(manageBean.getCode()) || manageBean.getData() == null) {
                llWorkNoData.setVisibility(View.VISIBLE);
                return;
            }

            if (manageBean.getData().getList().size() == 0) {
                llWorkNoData.setVisibility(View.VISIBLE);
            } else {
                llWorkNoData.setVisibility(View.GONE);
                // Rows collect in manageList first and are then copied into dataList, which the
                // adapter and decoration share.
                manageList.addAll(manageBean.getData().getList());
                // For managers the response fills userId, name and idCard. Copying them into
                // puserId, personName and identityCode lets the adapter and click handler read one
                // set of fields in both roles.
                if (Utils.isManager(mContext)) {
                    for (int i = 0; i < manageBean.getData().getList().size(); i++) {
                        manageList.get(i).setPuserId(manageBean.getData().getList().get(i).getUserId());
                        manageList.get(i).setPersonName(manageBean.getData().getList().get(i).getName());
                        manageList.get(i).setIdentityCode(manageBean.getData().getList().get(i).getIdCard());
                    }
                }
                dataList.addAll(manageList);
                adapter.notifyDataSetChanged();
                // The index bar and section decoration get the new list, and invalidate redraws
                // the bar. Both the bar and its hint are then hidden.
                mIndexBar.setmSourceDatas(dataList)
                        .invalidate();
                mDecoration.setmDatas(dataList);
                mTvSideBarHint.setVisibility(View.GONE);
                mIndexBar.setVisibility(View.GONE);
                // Paging rule: exactly limit rows keeps load-more enabled, and fewer rows disable
                // it.
                if (manageBean.getData().getList().size() == limit) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }
        }, errorMsg -> {
            // A server error shows the no-data view over whatever the list held after the clear.
            if (isFinishing()) return;
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            llWorkNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishRefresh();
        }, () -> {
            // Shows the error page and binds its retry text to initWorks, which hides the page
            // again and refetches page 1.
            smartRefreshLayout.finishRefresh();
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            netErrorPage.setVisibility(View.VISIBLE);
            tvError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initWorks();
                }
            });
        }, () -> {
            // A token failure shows the no-data view in the same way as a server error.
            if (isFinishing()) return;
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            llWorkNoData.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishRefresh();
        });
    }

    /**
     * Fetches the page set by the load-more listener for searchOrganCode. Its rows are appended to
     * manageList, and dataList is then rebuilt from the full manageList.
     */
    private void getMoreData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "all");
        hashMap.put("page", page);
        hashMap.put("limit", limit);
        hashMap.put("organCode", searchOrganCode);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-manager-api/manager/cadre/getAllList", "MANAGER_CADRE_LIST", null, hashMap, () -> {
                }, json -> {
                    if (isFinishing()) return;
                    smartRefreshLayout.finishLoadMore();
                    PersonBookBean manageBean = new Gson().fromJson(json, PersonBookBean.class);
                    // A bad response stops the spinner and leaves dataList and page as they are.
                    if (manageBean == null || !"P00000".equals(manageBean.getCode()) || manageBean.getData() == null) {
                        smartRefreshLayout.finishLoadMore();
                        return;
                    }

                    // dataList is cleared and refilled from manageList instead of appended to,
                    // which keeps it an exact copy of every loaded row in order.
                    dataList.clear();
                    // start marks where the new rows begin, so only they are remapped. With 15
                    // rows already loaded and 15 new ones, indexes 15 to 29 are copied and 0 to 14
                    // are left alone.
                    int start = manageList.size();
                    manageList.addAll(manageBean.getData().getList());
                    if (Utils.isManager(mContext)) {
                        for (int i = start; i < manageList.size(); i++) {
                            manageList.get(i).setPuserId(manageList.get(i).getUserId());
                            manageList.get(i).setPersonName(manageList.get(i).getName());
                            manageList.get(i).setIdentityCode(manageList.get(i).getIdCard());
                        }
                    }
                    dataList.addAll(manageList);
                    adapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(dataList)
                            .invalidate();
                    mDecoration.setmDatas(dataList);
                    mTvSideBarHint.setVisibility(View.GONE);
                    mIndexBar.setVisibility(View.GONE);
                    // The same paging rule as the first page: a batch of exactly limit rows keeps
                    // load-more enabled.
                    if (manageBean.getData().getList().size() == limit) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    smartRefreshLayout.finishLoadMore();
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // A server error stops the spinner but leaves page advanced.
                        if (isFinishing()) return;
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Network and token failures step page back so the same page is requested
                        // again.
                        page = page - 1;
                        smartRefreshLayout.finishLoadMore();
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                        page = page - 1;
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    //获取单位人数信息统计
    private void getWorkNum(String workOrganCode) {
        // Fetches headline counts for the person list using organCode and organStyle 1.
        // getOrganNum calls the same endpoint and tag with cantId and organStyle 2.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("organCode", workOrganCode);
        hashMap.put("organStyle", 1);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectOrganNumber", "MANAGER_WORK_ORGAN_PERSON", null, hashMap, () -> {
                }, json -> {
                    if (isFinishing()) return;
                    // Any exception inside, such as a null or non-numeric authRate reaching
                    // parseDouble, is swallowed. Counters set before the failing line keep their
                    // new text, and the rest keep their old text.
                    try {
                        WorkOrganPersonBean workOrganPersonBean = new Gson().fromJson(json, WorkOrganPersonBean.class);
                        // A bad response shows zeros in all three counters.
                        if (workOrganPersonBean == null || !"P00000".equals(workOrganPersonBean.getCode()) || workOrganPersonBean.getData() == null) {
                            tvWorkLeader.setText("0");
                            tvWorkApprove.setText("0");
                            tvWorkRate.setText("0%");
                            return;
                        }
                        tvWorkLeader.setText(workOrganPersonBean.getData().getCadreCount());
                        tvWorkApprove.setText(workOrganPersonBean.getData().getAuthCount());
                        //取到的是小数，需要乘以100换算成百分比
                        double anthRate = Double.parseDouble(workOrganPersonBean.getData().getAuthRate()) * 100;
                        if (anthRate > 100) {
                            anthRate = 100;
                        }
                        //保留两位小数
                        DecimalFormat df = new DecimalFormat("0.00");
                        tvWorkRate.setText(df.format(anthRate) + "%");
                    } catch (Exception e) {

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        // The failure callbacks leave the counters unchanged.
                        if (isFinishing()) return;
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * 获取首页各个级别单位人员的数量
     */
    private void getOrganNum(String cantId) {
        // Fetches the rank-mode summary counts for a unit configuration id. The empty string is
        // passed on the first call from initManage.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantId", cantId);
        hashMap.put("organStyle", 2);
        OkGoUtils.getInstance()
                .Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectOrganNumber", "MANAGER_WORK_ORGAN_PERSON", null, hashMap, () -> {
                }, json -> {
                    if (isFinishing()) return;
                    try {
                        ManageOrganPersonBena manageOrganPersonBena = new Gson().fromJson(json, ManageOrganPersonBena.class);
                        // A bad response shows zeros in all four counters.
                        if (manageOrganPersonBena == null || !"P00000".equals(manageOrganPersonBena.getCode()) || manageOrganPersonBena.getData() == null) {
                            tvManageLeader.setText("0");
                            tvManageApprove.setText("0");
                            tvManageRate.setText("0%");
                            tvManageOther.setText("0");
                            return;
                        }
                        // Concatenating an empty string turns the values into text for setText.
                        tvManageLeader.setText(manageOrganPersonBena.getData().getCadreCount() + "");
                        tvManageApprove.setText(manageOrganPersonBena.getData().getAuthCount() + "");
                        //取到的是小数，需要乘以100换算成百分比
                        double anthRate = Double.parseDouble(manageOrganPersonBena.getData().getAuthRate()) * 100;
                        if (anthRate > 100) {
                            anthRate = 100;
                        }
                        //保留两位小数
                        DecimalFormat df = new DecimalFormat("0.00");
                        tvManageRate.setText(df.format(anthRate) + "%");
                        // The other count is set after the rate, so a failed rate parse leaves
                        // this counter with its previous text.
                        tvManageOther.setText(manageOrganPersonBena.getData().getNoMilitaryCount() + "");
                    } catch (Exception e) {

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) return;
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // A network failure only dismisses the dialog. The rank request's own
                        // network callback shows the error page.
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * Handles the header buttons and the four rank tabs.
     */
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_title_search, R.id.ll_approve, R.id.iv_title_down, R.id.ll_rate, R.id.ll_other, R.id.ll_leader})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            // The title opens the unit picker only for managers. The arrow opens it
            // unconditionally, but initView shows the arrow only to managers. The picker's answer
            // arrives in onActivityResult.
            case R.id.tv_title:
                if (Utils.isManager(ServiceTargetActivity.this)) {
                    startAtyForResult(ChoiceAgencyActivity.class);
                }
                break;
            case R.id.iv_title_down:
                startAtyForResult(ChoiceAgencyActivity.class);
                break;
            // The search screen receives the current searchOrganCode, which is empty until a unit
            // is picked.
            case R.id.iv_title_search:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("organCode", searchOrganCode);
                startAty(SearchPersonActivity.class, hashMap);
                break;
            // Each tab marks itself and sets rankType before the fetch, so a later load-more reads
            // the same kind. It then resets page to 1 and fetches a first page. The summary counts
            // are not refetched, and the dialog is recreated if it is missing.
            case R.id.ll_leader:
                llLeader.setSelected(true);
                llRate.setSelected(false);
                llApprove.setSelected(false);
                llOther.setSelected(false);
                rankType = 1;
                page = 1;
                if (dialog == null) {
                    dialog = new ProgressDialog(ServiceTargetActivity.this);//自定义dialog
                }
                dialog.show(mContext, "", true, null);//加载数据提示
                getManageRankData(1);
                break;
            // Rate tab uses kind 3, whose rows carry a rate and use adapter mode 2.
            case R.id.ll_rate:
                llLeader.setSelected(false);
                llRate.setSelected(true);
                llApprove.setSelected(false);
                llOther.setSelected(false);
                rankType = 3;
                page = 1;
                if (dialog == null) {
                    dialog = new ProgressDialog(ServiceTargetActivity.this);//自定义dialog
                }
                dialog.show(mContext, "", true, null);//加载数据提示
                getManageRankData(3);
                break;
            // Approve tab uses kind 2.
            case R.id.ll_approve:
                llLeader.setSelected(false);
                llRate.setSelected(false);
                llApprove.setSelected(true);
                llOther.setSelected(false);
                rankType = 2;
                page = 1;
                if (dialog == null) {
                    dialog = new ProgressDialog(ServiceTargetActivity.this);//自定义dialog
                }
                dialog.show(mContext, "", true, null);//加载数据提示
                getManageRankData(2);
                break;
            // Other tab uses kind 4.
            case R.id.ll_other:
                llLeader.setSelected(false);
                llRate.setSelected(false);
                llApprove.setSelected(false);
                llOther.setSelected(true);
                rankType = 4;
                page = 1;
                if (dialog == null) {
                    dialog = new ProgressDialog(ServiceTargetActivity.this);//自定义dialog
                }
                dialog.show(mContext, "", true, null);//加载数据提示
                getManageRankData(4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1006 and 1007 are handled. Any other result, including a cancelled
        // picker, changes nothing.
        if (resultCode == 1006) {    //普通职工查看
            // Stores the picked unit code as searchOrganCode and switches to or reloads the person
            // list, whatever mode was active.
            String workOrganCode = data.getStringExtra("organCode");
            String workOrganName = data.getStringExtra("organName");
            workOrganId = data.getStringExtra("organId");
            searchOrganCode = workOrganCode;
            //单位
            tvTitle.setText(workOrganName);
            initWorks();    //重新加载人员列表信息
        } else if (resultCode == 1007) {   //管理员查看
            // Stores the configuration id for both rank requests and the count request, and stores
            // the unit code for the search screen. It then resets to the first tab and kind 1
            // before initManage refetches the counts and first page with these values.
            rankCantId1 = data.getStringExtra("cantId");
            if (rankCantId1 == null) {
                rankCantId1 = "";
            }
            searchOrganCode = data.getStringExtra("organCode");
            String organName = data.getStringExtra("organName");
            tvTitle.setText(organName);//设置单位名称
            llLeader.setSelected(true);
            llRate.setSelected(false);
            llApprove.setSelected(false);
            llOther.setSelected(false);
            rankType = 1;
            initManage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the person-list tag. The rank and count requests carry other
        // tags.
        OkGoUtils.getInstance().cancel("MANAGER_CADRE_LIST");
    }
}
