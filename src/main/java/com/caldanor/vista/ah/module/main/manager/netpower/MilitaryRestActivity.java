/*
 * Lets the user browse government agencies one level at a time and open an agency's detail page.
 * Each level comes from one GET request keyed by `organType` and `cantId`. Tapping a row with no
 * logo drills down: the row's keys become the next query, and on success that row is appended to a
 * horizontal breadcrumb. Tapping a breadcrumb entry reloads that level with its keys and drops the
 * entries after it. Tapping a row whose logo is "military" opens `ExclusiveDetailActivity`
 * instead. `getAgencyList` and its callbacks share the list, breadcrumb and query fields, so each
 * new request reuses whatever keys the last click left there.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.service.exclusive.ExclusiveDetailActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退役军人工作一张网实力数据--机关机构
 */
public class MilitaryRestActivity extends BaseActivity implements ChoiceAgencyAdapter.ChoiceAdapterItemClickLisenter {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.agency_recyclerView)
    RecyclerView rvAgency;
    @BindView(R.id.choice_recyclerView)
    RecyclerView rvChoice;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Rows of the level on screen. The success callback reads the tapped row from here before
     * clearing it, so the old level stays available until the breadcrumb entry has been built.
     */
    private List<AgencyBean.DataBean> agencyBeanList;
    private AgencyAdapter agencyAdapter;
    private ChoiceAgencyAdapter choiceAgencyAdapter;
    /**
     * Breadcrumb path. Entry i holds the `organType` and `cantId` needed to reload level i.
     */
    private List<AgencyTitleBean> agencyTitleList;
    /**
     * Query parameters for the next `getAgencyList` call, overwritten by every row or breadcrumb
     * click. `cantId` starts empty, so the first request sends an empty `cantId` with the user's
     * own organ type.
     */
    private String orGanType;
    private String cantId = "";
    /**
     * Stays 1 until the first load that returns rows. While it is 1 the success callback builds
     * the root breadcrumb entry; once it is past 1, drill-down clicks add entries instead.
     */
    private int firstMark = 1;
    /**
     * Index, in `agencyBeanList`, of the row last tapped to drill down. `isChange` marks that such
     * a tap is waiting for its response, so only that response adds a breadcrumb entry.
     */
    private int upAgencyTitle;
    private boolean isChange = false; //上级事件点击

    @Override
    public int initLayout() {
        return R.layout.activity_choice_agency;
    }

    @Override
    public void initView() {

        // The first level is keyed by the signed-in user's organ type.
        orGanType = UserInfoManager.getOrganType(this);
        tvRight.setVisibility(View.GONE);
        getAgencyList();
        //标题
        agencyTitleList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the breadcrumb reads left to right like a path.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoice.setLayoutManager(linearLayoutManager);
        choiceAgencyAdapter = new ChoiceAgencyAdapter();
        choiceAgencyAdapter.setChoiceAgencyItemClickLisenter(this);
        rvChoice.setAdapter(choiceAgencyAdapter);
        choiceAgencyAdapter.setData(agencyTitleList);

        agencyBeanList = new ArrayList<>();
        rvAgency.setLayoutManager(new LinearLayoutManager(this));
        agencyAdapter = new AgencyAdapter(R.layout.item_agency_list, agencyBeanList);
        rvAgency.setAdapter(agencyAdapter);
        agencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with an empty logo has children, so it becomes the next query. Its index
                // is kept so the response can turn it into a breadcrumb entry. A "military" row
                // opens its detail page. Rows with any other logo do nothing.
                if (TextUtils.isEmpty(agencyBeanList.get(position).getLogo())) {
                    orGanType = agencyBeanList.get(position).getOrganType();
                    cantId = agencyBeanList.get(position).getCantId();
                    upAgencyTitle = position;
                    isChange = true;
                    getAgencyList();
                } else if (agencyBeanList.get(position).getLogo().equals("military")) {
                    //跳专区
                    Map<String, Object> mapDetails = new HashMap<>();
                    String organId = agencyBeanList.get(position).getOrganId();
                    mapDetails.put("organId", organId);
                    mapDetails.put("type", "netPower");
                    startAty(ExclusiveDetailActivity.class, mapDetails);
                }
            }
        });
    }

    private ProgressDialog dialog;

    /**
     * 获取机构列表
     */
    private void getAgencyList() {

        // One progress dialog is created on first use and reused by every later request.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show(mContext, "", true, null);

        String url = "http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectPCDByCant";
        HashMap<String, Object> map = new HashMap<>();
        map.put("cantId", cantId);
        map.put("organType", orGanType);

        OkGoUtils.getInstance().Get(url, "MANAGER_AGENCY_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the screen has started finishing, so the callback
                // stops before touching any views.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                // This must run before `agencyBeanList.clear()`, because the entry is copied from
                // the tapped row of the previous level. It is skipped on the first load and on
                // breadcrumb clicks, which never set `isChange`.
                if (firstMark != 1 && isChange) {
                    agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(upAgencyTitle).getOrganName(), agencyBeanList.get(upAgencyTitle).getOrganType(), agencyBeanList.get(upAgencyTitle).getCantId(), agencyBeanList.get(upAgencyTitle).getOrganCode(), agencyBeanList.get(upAgencyTitle).getLogo()));
                    choiceAgencyAdapter.setData(agencyTitleList);
                    isChange = false;
                }
                agencyBeanList.clear();
                try {
                    AgencyBean agencyBean = new Gson().fromJson(result, AgencyBean.class);
                    // A page counts as loaded only when it parses, carries the code "P00000" and
                    // has a non-null data list. Any other outcome, including a parse exception,
                    // shows the empty page.
                    if (agencyBean != null && "P00000".equals(agencyBean.getCode()) && agencyBean.getData() != null) {
                        if (agencyBean.getData().size() == 0) {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        } else {
                            agencyBeanList.addAll(agencyBean.getData());
                            if (firstMark == 1) {
                                // The root entry is named after the last row's parent and stores
                                // the query just sent. For example, a first load listing the
                                // agencies under a region adds one entry carrying that region's
                                // name and the starting `organType` and `cantId`.
                                agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(agencyBeanList.size() - 1).getParentName(), orGanType, cantId, agencyBeanList.get(agencyBeanList.size() - 1).getOrganCode(), agencyBeanList.get(agencyBeanList.size() - 1).getLogo()));
                                choiceAgencyAdapter.setData(agencyTitleList);
                            }
                            // Only loads that return rows advance this. An empty first response
                            // leaves it at 1, so the next load with rows still builds the root
                            // entry.
                            firstMark++;
                            agencyAdapter.setNewData(agencyBeanList);
                        }
                    } else {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    }
                } catch (Exception e) {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String str) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                // With no network, the retry button re-runs the same request with the current
                // `organType` and `cantId`.
                showNetLayout(false, new OnErrorNetListener() {
                    @Override
                    public void onErrorNetClick() {
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        getAgencyList();
                    }
                });
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
        }
    }

    @Override
    public void ChoiceAgencyClick(int position) {
        orGanType = agencyTitleList.get(position).getOrganType();
        cantId = agencyTitleList.get(position).getCantId();
        List<AgencyTitleBean> trasList = new ArrayList<>();
        // Copying the entries up to `position` into a new list drops everything after the tapped
        // entry.
        if ((position + 1) < agencyTitleList.size()) {
            for (int i = 0; i <= position; i++) {
                trasList.add(agencyTitleList.get(i));
                choiceAgencyAdapter.setData(trasList);
            }
            agencyTitleList = trasList;
            getAgencyList();
        } else if ((position + 1) == agencyTitleList.size()) {
            getAgencyList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
    }
}
