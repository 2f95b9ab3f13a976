/*
 * Runs an employment-services screen: a fixed grid of shortcut menu entries, a pull-to-refresh job
 * list loaded page by page from a server, and two drop-down filters for salary range and region.
 * initView wires the adapters and listeners, fills the menu, then starts three requests: the first
 * job page, the salary ranges and the region tree. The job loaders share the fields page,
 * inputSalary and inputLocation. Picking an entry in either popup writes one of the filter fields,
 * resets page to 1 and reloads the list. Each request has a tag that onDestroy cancels, and each
 * callback returns early once the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForDoubleList;
import com.caldanor.vista.ah.core.view.popup.PopUpWindowForList;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.city.bean.CityListBean;
import com.caldanor.vista.ah.module.main.main.employment.adapter.EmploymentJobAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.EmploymentMenuAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListLeftAdapter;
import com.caldanor.vista.ah.module.main.main.employment.adapter.InnerPopupListRightAdapter;
import com.caldanor.vista.ah.module.main.main.employment.bean.EmploymentJobBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.PopUpWindowItemBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.RecruitJobFilterBean;
import com.caldanor.vista.ah.module.main.main.employment.bean.ResumeSalaryBean;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class EmploymentServiceActivity extends BaseActivity {

    /**
     * Views are injected by ButterKnife from activity_emloyment_service; the iv_back and ll_search
     * ids are only used as click targets in onViewClicked and have no field.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.iv_xz)
    ImageView ivXz;
    @BindView(R.id.tv_xz)
    TextView tvXz;
    @BindView(R.id.ll_xz)
    LinearLayout llXz;
    @BindView(R.id.recyclerViewMenu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.recyclerViewJob)
    RecyclerView recyclerViewJob;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * The menu adapter holds this exact list instance, so initData fills it in place rather than
     * handing the adapter a new list.
     */
    private EmploymentMenuAdapter employmentMenuAdapter;
    private List<Map<String, Object>> dataMenuAll = new ArrayList<>();

    /**
     * Page number of the most recent job request, starting at 1. A refresh or a filter change
     * resets it to 1, load-more raises it before the request, and a failed load-more lowers it
     * again.
     */
    private int page = 1;
    /**
     * Page size sent as the limit query parameter on every job request.
     */
    private int limit = 10;
    private EmploymentJobAdapter employmentJobAdapter;
    /**
     * Backing list of the job adapter. A refresh replaces its contents, load-more appends to them,
     * and item clicks read from it by position.
     */
    private List<EmploymentJobBean.DataBean.ListBean> dataAll = new ArrayList<>();

    /**
     * Id of the chosen salary range. While it is empty, no filterStr parameter is sent.
     */
    private String inputSalary = "";
    /**
     * Region code sent as cityCode. It starts as the user's current region and is replaced by the
     * code of a city picked in the location popup; the "全部" entry sets it to an empty string.
     */
    private String inputLocation = "";

    @Override
    public int initLayout() {
        return R.layout.activity_emloyment_service;
    }

    @Override
    public void initView() {
        tvTitle.setText("就业服务");
        tvTitleText.setText("在线简历");
        tvTitleText.setVisibility(View.GONE);
        tvTitleText.setTextColor(getResources().getColor(R.color.black_282828));
        inputLocation = UserInfoManager.getCurrentRegionCode(mContext);
        tvLocation.setText(UserInfoManager.getCurrentRegionName(mContext).replace("c", ""));
        Utils.hideSmartFreshFooter(classicsFooter);

        // Four columns, so the five entries from initData lay out as one full row of four plus a
        // second row of one. Vertical scrolling is disabled, so the grid never scrolls inside
        // itself.
        recyclerViewMenu.setLayoutManager(new GridLayoutManager(mContext, 4){
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        employmentMenuAdapter = new EmploymentMenuAdapter(R.layout.adapter_employment_menu, dataMenuAll);
        recyclerViewMenu.setAdapter(employmentMenuAdapter);
        recyclerViewJob.setLayoutManager(new LinearLayoutManager(mContext));
        employmentJobAdapter = new EmploymentJobAdapter(R.layout.adapter_employment_job, dataAll);
        recyclerViewJob.setAdapter(employmentJobAdapter);
        // onLoadMore increments page before calling loadMoreData, and loadMoreData's failure paths
        // decrement it, so a retry asks for the same page again. onRefresh goes through
        // initLoadData, which replaces the list rather than appending to it.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initLoadData();
            }
        });
        employmentMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch matches on the displayed label, so each case string must equal the
                // name stored in initData character for character. A label with no matching case
                // does nothing.
                String name = dataMenuAll.get(position).get("name").toString();
                switch (name) {
                    case "在线简历":
                        startAty(MyResumeActivity.class);
                        break;
                    case "职业测评":
                        break;
                    case "应聘进度":
                        startAty(EmploymentPostListActivity.class);
                        break;
                    case "就业资讯":
                        startAtyForResult(EmploymentNewsActivity.class);
                        break;
                    case "经验交流":
                        startAtyForResult(EmploymentExperienceActivity.class);
                        break;
                    case "承训机构":
                        startAtyForResult(TrainingOrganActivity.class);
                        break;
                    case "就业案例":
                        startAtyForResult(EmploymentCaseActivity.class);
                        break;
                    case "招聘会":
                        startAty(EmploymentRecruitmentFair.class);
                        break;
                    case "职位查询":
                        startAty(SearchJobActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        employmentJobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the whole list item under "data" and its id
                // separately under "id". The cast compiles for any type but succeeds at run time
                // only if ListBean implements Serializable.
                Intent intent = new Intent(mContext, EmploymentJobDetails.class);
                intent.putExtra("data", (Serializable) dataAll.get(position));
                intent.putExtra("id", dataAll.get(position).getId());
                startActivity(intent);
            }
        });
        // All three requests start together and their callbacks may arrive in any order. The
        // popups stay null until their own request succeeds, which is why onViewClicked checks for
        // null.
        initData();
        initLoadData();
        initSalaryRangePopup();
        initLocationPopup();
    }

    /**
     * Rebuilds the menu from scratch, so calling it again does not duplicate entries. The
     * insertion order sets the grid order: the first four entries fill row one and 招聘会 sits alone
     * on row two.
     */
    private void initData() {
        dataMenuAll.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "在线简历");
        map.put("icon", R.drawable.icon_zxjl);
        dataMenuAll.add(map);
        map = new HashMap<>();
        map.put("name", "职位查询");
        map.put("icon", R.drawable.icon_zwcx);
        dataMenuAll.add(map);
        map = new HashMap<>();
        map.put("name", "应聘进度");
        map.put("icon", R.drawable.icon_ypjd);
        dataMenuAll.add(map);
        map = new HashMap<>();
        map.put("name", "就业资讯");
        map.put("icon", R.drawable.icon_jyzx);
        dataMenuAll.add(map);
        map = new HashMap<>();
        map.put("name", "招聘会");
        map.put("icon", R.drawable.icon_zph);
        dataMenuAll.add(map);
    }

    /**
     * Loads the first page, or whatever page is set, and replaces the list. Query parameters are
     * limit, page, cityCode and, only when a salary is chosen, filterStr. filterStr is a JSON
     * string built by Utils.mapToJson from a single "salary" key holding the range id.
     */
    private void initLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("cityCode", inputLocation);
        if (!TextUtil.isEmpty(inputSalary)) {
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("salary", inputSalary);
            String filterStr = Utils.mapToJson(mapValue);
            map.put("filterStr", filterStr);
        }
        // The tag is shared with loadMoreData, so a single cancelTag in onDestroy stops either
        // request.
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/positionList", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Callbacks can arrive after the user has left the screen. Returning early keeps
                // them from touching views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // Any visible empty or error page layout is hidden first, so a successful reload
                // after an empty result shows the list again.
                hidePageLayout();
                EmploymentJobBean employmentJobBean = new Gson().fromJson(json, EmploymentJobBean.class);
                // Data counts as success only when the code is "P00000" and the list is present
                // and non-empty. Any other response falls through to the empty-state layout.
                if (employmentJobBean != null && "P00000".equals(employmentJobBean.getCode())
                        && employmentJobBean.getData() != null && employmentJobBean.getData().getList() != null
                        && employmentJobBean.getData().getList().size() > 0) {
                    dataAll.clear();
                    dataAll.addAll(employmentJobBean.getData().getList());
                    employmentJobAdapter.notifyDataSetChanged();
                    // When the server reports the last page, load-more is switched off altogether.
                    // Any other result switches load-more back on and clears the no-more-data
                    // state.
                    if (employmentJobBean.getData().getTotalPage() == employmentJobBean.getData().getCurrPage()) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setEnableLoadMore(true);
                        smartRefresh.setNoMoreData(false);
                    }
                } else {
                    // In this branch dataAll and the adapter are not touched.
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
                // Called on both branches so the refresh header stops whether or not rows arrived.
                // The error callbacks below do the same.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // A failed refresh keeps the current rows and only shows the server's message as a
                // toast.
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast("网络连接失败");
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // An expired-token result re-issues the same request with the same parameters and
                // page. There is no counter, so it repeats for as long as the token error comes
                // back.
                initLoadData();
            }
        });
    }

    /**
     * Appends the next page to dataAll, with the same parameters as initLoadData. page has already
     * been incremented by onLoadMore when this runs.
     */
    private void loadMoreData() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("page", page);
        map.put("cityCode", inputLocation);
        if (!TextUtil.isEmpty(inputSalary)) {
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("salary", inputSalary);
            String filterStr = Utils.mapToJson(mapValue);
            map.put("filterStr", filterStr);
        }
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/position/positionList", "GET_EMPLOYMENT_JOB", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                EmploymentJobBean employmentJobBean = new Gson().fromJson(json, EmploymentJobBean.class);
                if (employmentJobBean != null && "P00000".equals(employmentJobBean.getCode())
                        && employmentJobBean.getData() != null && employmentJobBean.getData().getList() != null
                        && employmentJobBean.getData().getList().size() > 0) {
                    dataAll.addAll(employmentJobBean.getData().getList());
                    employmentJobAdapter.notifyDataSetChanged();
                    // Example: with totalPage 3, receiving currPage 3 puts the footer into its
                    // no-more-data state. Receiving currPage 2 just ends the load so another pull
                    // can request page 3.
                    if (employmentJobBean.getData().getTotalPage() ==  employmentJobBean.getData().getCurrPage()) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    // A success code with an empty or missing list also ends the load and turns
                    // load-more off. It stays off until a refresh reaches the else branch of
                    // initLoadData.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Undoes the increment made in onLoadMore. Example: page 2 fails, page drops back
                // to 1, and the next pull increments it to 2 again.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorTokenResult() {
            // Unlike initLoadData, a token error here does not retry. It rolls page back and ends
            // the load like any other failure.
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Handles the title bar and the two filter tabs. The tab that opens its popup turns blue with
     * a down arrow, while the other tab turns gray with an up arrow.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_text, R.id.ll_xz, R.id.ll_search, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                startAty(MyResumeActivity.class);
                break;
            case R.id.ll_location:
                // The popup exists only after initLocationPopup's request has succeeded. Until
                // then, or for good if that request failed, a tap shows only the loading toast.
                if (popUpWindowLocation != null) {
                    popUpWindowLocation.showPopupWindow(rlTop);
                    tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvLocation.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            case R.id.ll_xz:
                if (popUpWindowSalary != null) {
                    popUpWindowSalary.showPopupWindow(rlTop);
                    tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                    tvXz.setTextColor(getResources().getColor(R.color.blue_0070f9));
                    ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                    ivXz.setImageResource(R.drawable.icon_sort_arrow_blue_down);
                } else {
                    ToastUtils.getInstance().toast("数据加载中...");
                }
                break;
            case R.id.ll_search:
                startAty(SearchJobActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Salary popup state: popUpWindowSalary is assigned only on a successful salary response.
     * dataSalary holds the raw ranges, whose count matches the popup rows built from them.
     */
    private PopUpWindowForList popUpWindowSalary;
    private RecruitJobFilterBean salaryBean;
    private List<ResumeSalaryBean.DataBean> dataSalary = new ArrayList<>();

    /**
     * Fetches salary ranges with no query parameters and builds a single-list popup from them.
     * Each row shows the range text and carries the range id, with none checked at first, so no
     * salary filter applies until a row is picked.
     */
    private void initSalaryRangePopup() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getSalaryRange", "GET_SALARY", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                ResumeSalaryBean salaryBean = new Gson().fromJson(json, ResumeSalaryBean.class);
                if (salaryBean != null && "P00000".equals(salaryBean.getCode())
                        && salaryBean.getData() != null && salaryBean.getData().size() > 0) {
                    dataSalary.clear();
                    dataSalary.addAll(salaryBean.getData());
                    List<PopUpWindowItemBean> dataSalaryShow = new ArrayList<>();
                    for (int i = 0; i < dataSalary.size(); i++) {
                        PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                        popUpWindowItemBeanSalary.setItemName(dataSalary.get(i).getRange());
                        popUpWindowItemBeanSalary.setCheckedStaus(false);
                        popUpWindowItemBeanSalary.setId(dataSalary.get(i).getId());
                        dataSalaryShow.add(popUpWindowItemBeanSalary);
                    }

                    // Styles the adapter's checked state with blue text and a blue tick drawable.
                    InnerPopupListAdapter adapter = new InnerPopupListAdapter(R.layout.popup_for_list_item, dataSalaryShow);
                    adapter.setTextColor(R.color.blue_0070f9);
                    adapter.setCheckedDrawable(R.drawable.icon_blue_gou);
                    popUpWindowSalary = new PopUpWindowForList(mContext, dataSalaryShow, adapter);
                    // Whichever way the popup closes, both tabs return to gray text with up
                    // arrows, undoing the highlight set in onViewClicked.
                    popUpWindowSalary.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                            tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                            tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                            ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                            ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                        }
                    });
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Single selection: every row is cleared and then only the tapped row
                            // is checked. The loop bound uses dataSalary, which has the same size
                            // as dataSalaryShow because the rows were built one per range.
                            for (int i = 0; i < dataSalary.size(); i++) {
                                dataSalaryShow.get(i).setCheckedStaus(false);
                            }
                            dataSalaryShow.get(position).setCheckedStaus(true);
                            adapter.notifyDataSetChanged();
                            // The range id becomes the salary filter and the tab label shows the
                            // range text. Resetting page to 1 before initLoadData makes the
                            // filtered list start from its first page.
                            inputSalary = dataSalaryShow.get(position).getId();
                            tvXz.setText(dataSalaryShow.get(position).getItemName());
                            if (popUpWindowSalary != null) {
                                popUpWindowSalary.dismiss();
                            }
                            page = 1;
                            initLoadData();
                        }
                    });
                }
            }
        }, new OkGoUtils.onErrorResult() {
            // Errors are ignored here, so the salary popup stays null and its tab keeps showing
            // the loading toast.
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
                // A token error repeats the whole salary request, the same way initLoadData does.
                if (isFinishing()) {
                    return;
                }
                initSalaryRangePopup();
            }
        });
    }

    /**
     * provinceData and cityData are parallel lists: cityData at index i holds the city rows of
     * provinceData at index i. Both hold the "全部" entry at index 0.
     */
    private List<Map<String, String>> provinceData = new ArrayList<>();
    private List<List<Map<String, String>>> cityData = new ArrayList<>();
    /**
     * Backing lists of the left and right popup adapters. The right list is cleared and refilled
     * in place when a province is tapped.
     */
    private List<PopUpWindowItemBean> dataLeft;
    private List<PopUpWindowItemBean> dataRight;
    private PopUpWindowForDoubleList popUpWindowLocation;
    private List<CityListBean.DataBean> showData;
    /**
     * Indexes of the user's current region in provinceData and in that province's city list. They
     * stay 0, the "全部" entry, when no city code matches.
     */
    int defaultProvince = 0;
    int defaultCity = 0;

    /**
     * Requests the region list with level "2", then turns the flat response into the province and
     * city lists and the double-list popup. Both popup lists are built before the popup exists, so
     * it is non-null only after this succeeds.
     */
    private void initLocationPopup() {
        Map<String, Object> map = new HashMap<>();
        map.put("level", "2");
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-uac/manager/v1/getRegionInfo", "GET_LOCATION_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                CityListBean cityListBean = new Gson().fromJson(json, CityListBean.class);
                if (cityListBean != null && "P00000".equals(cityListBean.getCode())
                        && cityListBean.getData() != null && cityListBean.getData().size() > 0) {
                    dataLeft = new ArrayList<>();
                    dataRight = new ArrayList<>();
                    showData = cityListBean.getData();
                    // The "全部" entry has an empty code, so choosing it clears the region filter.
                    // Because it is added to both lists before any province, index alignment
                    // between provinceData and cityData is kept.
                    Map<String, String> provinceAll = new HashMap<>();
                    provinceAll.put("name", "全部");
                    provinceAll.put("code", "");
                    provinceAll.put("regParentCode", "");
                    provinceData.add(provinceAll);
                    List<Map<String, String>> cityAll = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", "全部");
                    map.put("code", "");
                    map.put("regParentCode", "");
                    cityAll.add(map);
                    cityData.add(cityAll);
                    // Entries whose regParent is "000000" are treated as provinces. For each one,
                    // an inner pass over all entries collects those whose regParent equals the
                    // province's code, which makes this quadratic in the number of entries.
                    for (int i = 0; i < showData.size(); i++) {
                        String regParent = showData.get(i).getRegParent();
                        if ("000000".equals(regParent)) {
                            Map<String, String> provinceMap = new HashMap<>();
                            String regName = showData.get(i).getRegName();
                            String regCode = showData.get(i).getRegCode();
                            String regParentCode = showData.get(i).getRegCode();
                            provinceMap.put("name", regName);
                            provinceMap.put("code", regCode);
                            provinceMap.put("regParentCode", regParentCode);
                            provinceData.add(provinceMap);
                            List<Map<String, String>> maps = new ArrayList<>();
                            for (int j = 0; j < showData.size(); j++) {
                                String regParentCity = showData.get(j).getRegParent();
                                if (regCode.equals(regParentCity)) {
                                    Map<String, String> cityMap = new HashMap<>();
                                    String regNameCity = showData.get(j).getRegName();
                                    String regCodeCity = showData.get(j).getRegCode();
                                    String regParentCodeCity = showData.get(j).getRegParent();
                                    cityMap.put("name", regNameCity);
                                    cityMap.put("code", regCodeCity);
                                    cityMap.put("regParentCode", regParentCodeCity);
                                    maps.add(cityMap);
                                    // Records where the user's current region sits. Example: if it
                                    // is the third city of the second province, provinceData
                                    // already has "全部" plus two provinces, so defaultProvince
                                    // becomes 2 and defaultCity becomes 2.
                                    if (UserInfoManager.getCurrentRegionCode(mContext).equals(regCodeCity)) {
                                        defaultCity = maps.size() - 1;
                                        defaultProvince = provinceData.size() - 1;
                                    }
                                }
                            }
                            // A province with no child entries gets itself as its only city row,
                            // so picking it filters by the province code.
                            if (maps.size() == 0) {
                                Map<String, String> cityMap = new HashMap<>();
                                cityMap.put("name", regName);
                                cityMap.put("code", regCode);
                                cityMap.put("regParentCode", regParentCode);
                                maps.add(cityMap);
                            }
                            cityData.add(maps);
                        }
                    }
                    // Builds the left rows from provinceData and checks only the row at
                    // defaultProvince.
                    for (int i = 0; i < provinceData.size(); i++) {
                        PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                        popUpWindowItemBeanSalary.setItemName(provinceData.get(i).get("name"));
                        if (i == defaultProvince) {
                            popUpWindowItemBeanSalary.setCheckedStaus(true);
                        } else {
                            popUpWindowItemBeanSalary.setCheckedStaus(false);
                        }
                        popUpWindowItemBeanSalary.setId(provinceData.get(i).get("code"));
                        dataLeft.add(popUpWindowItemBeanSalary);
                    }
                    // The right list opens on the cities of defaultProvince with only the
                    // defaultCity row checked. With no match this is the lone "全部" row of index 0.
                    for (int i = 0; i < cityData.get(defaultProvince).size(); i++) {
                        PopUpWindowItemBean popUpWindowItemBeanSalary = new PopUpWindowItemBean();
                        popUpWindowItemBeanSalary.setItemName(cityData.get(defaultProvince).get(i).get("name"));
                        if (i == defaultCity) {
                            popUpWindowItemBeanSalary.setCheckedStaus(true);
                        } else {
                            popUpWindowItemBeanSalary.setCheckedStaus(false);
                        }
                        popUpWindowItemBeanSalary.setId(cityData.get(defaultProvince).get(i).get("code"));
                        dataRight.add(popUpWindowItemBeanSalary);
                    }

                    InnerPopupListLeftAdapter adapterLeft = new InnerPopupListLeftAdapter(R.layout.popup_for_list_item_new, dataLeft);
                    adapterLeft.setTextColor(R.color.blue_0070f9);
                    InnerPopupListRightAdapter adapterRight = new InnerPopupListRightAdapter(R.layout.popup_for_list_item_new, dataRight);
                    adapterRight.setTextColor(R.color.blue_0070f9);
                    popUpWindowLocation = new PopUpWindowForDoubleList(mContext, defaultProvince, dataLeft, dataRight, adapterLeft, adapterRight);

                    popUpWindowLocation.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvXz.setTextColor(getResources().getColor(R.color.gray_666666));
                            tvLocation.setTextColor(getResources().getColor(R.color.gray_666666));
                            ivXz.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                            ivLocation.setImageResource(R.drawable.icon_sort_arrow_gray_up);
                        }
                    });
                    // Tapping a province only changes which cities are listed; the filter is
                    // untouched until a city is tapped. The position maps straight into cityData
                    // because of the index alignment described above.
                    adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < dataLeft.size(); i++) {
                                dataLeft.get(i).setCheckedStaus(false);
                            }
                            dataLeft.get(position).setCheckedStaus(true);
                            adapter.notifyDataSetChanged();

                            List<Map<String, String>> data = cityData.get(position);
                            // With defaultCity at -1, no rebuilt city row matches, so every row
                            // starts unchecked. The field also stays -1 afterwards.
                            defaultCity = -1;
                            // dataRight is cleared and refilled rather than replaced because
                            // adapterRight and the popup hold this same list instance.
                            dataRight.clear();
                            for (int i = 0; i < data.size(); i++) {
                                PopUpWindowItemBean popUpWindowItemBeanIndustry = new PopUpWindowItemBean();
                                popUpWindowItemBeanIndustry.setItemName(data.get(i).get("name"));
                                if (i == defaultCity) {
                                    popUpWindowItemBeanIndustry.setCheckedStaus(true);
                                } else {
                                    popUpWindowItemBeanIndustry.setCheckedStaus(false);
                                }
                                popUpWindowItemBeanIndustry.setId(data.get(i).get("code"));
                                dataRight.add(popUpWindowItemBeanIndustry);
                            }
                            adapterRight.notifyDataSetChanged();
                        }
                    });
                    // Tapping a city makes its code the cityCode filter and updates the tab label,
                    // then closes the popup. It resets page to 1 and reloads the list.
                    adapterRight.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < dataRight.size(); i++) {
                                dataRight.get(i).setCheckedStaus(false);
                            }
                            dataRight.get(position).setCheckedStaus(true);
                            adapterRight.notifyDataSetChanged();
                            inputLocation = dataRight.get(position).getId();
                            tvLocation.setText(dataRight.get(position).getItemName().replace("c", ""));
                            if (popUpWindowLocation != null) {
                                popUpWindowLocation.dismiss();
                            }
                            page = 1;
                            initLoadData();
                        }
                    });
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
                // A token error repeats the region request. Every successful run appends to
                // provinceData and cityData without clearing them first.
                if (isFinishing()) {
                    return;
                }
                initLocationPopup();
            }
        });
    }

    /**
     * Cancels any of the three requests still in flight by tag when the screen is destroyed.
     * Callbacks that still arrive are stopped by their isFinishing checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_EMPLOYMENT_JOB");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SALARY");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_LOCATION_LIST");
    }
}
