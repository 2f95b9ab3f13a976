/*
 * Lets the user walk down a tree of agencies one level at a time and send a chosen agency back to
 * the caller as an Intent result. Each level is loaded by getAgencyList with the current cantId
 * and orGanType; its rows fill the lower list through AgencyAdapter. A breadcrumb of titles in the
 * upper list, kept in agencyTitleList and drawn by ChoiceAgencyAdapter, records the path taken.
 * Clicking a row either drills down or returns it; clicking a title trims the breadcrumb and
 * reloads that level. The right-hand button returns the last breadcrumb entry.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Intent;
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
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 文件名：ChoiceAgencyActivity
 * 描    述：选择机构页面
 */
public class ChoiceAgencyActivity extends BaseActivity implements ChoiceAgencyAdapter.ChoiceAdapterItemClickLisenter {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.choice_recyclerView)
    RecyclerView rvChoice;
    @BindView(R.id.agency_recyclerView)
    RecyclerView rvAgency;
    //标题集合
    private List<AgencyTitleBean> agencyTitleList;
    private ChoiceAgencyAdapter choiceAgencyAdapter;
    //机构集合
    private List<AgencyBean.DataBean> agencyBeanList;
    private AgencyAdapter agencyAdapter;
    /**
     * Starts at 1 and grows by one after each non-empty load; while it is 1, the next non-empty
     * load adds the root title.
     */
    private int firstMark;
    private String orGanType;
    private ProgressDialog dialog;
    /**
     * Set by a row click that drills down, so that the next successful load appends the clicked
     * row as a title; cleared once that title is added.
     */
    private boolean isChange;
    /**
     * Position in agencyBeanList of the row clicked to drill down, read back when the next load
     * succeeds.
     */
    private int upAgencyTitle;
    /**
     * Empty on the first request, so that request is sent with only the user's organ type from
     * UserInfoManager.
     */
    private String cantId = "";

    @Override
    public int initLayout() {
        return R.layout.activity_choice_agency;
    }

    @Override
    public void initView() {
        firstMark = 1;
        isChange = false;
        orGanType = UserInfoManager.getOrganType(this);
        // Kept hidden until a load returns at least one agency, so the confirm button cannot
        // return a title before one exists.
        tvRight.setVisibility(View.GONE);
        //获取用户机构数据
        getAgencyList();
        // 初始化机构标题集合
        agencyTitleList = new ArrayList<>();
        //初始化选择列表
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoice.setLayoutManager(ms);
        //设置适配器
        choiceAgencyAdapter = new ChoiceAgencyAdapter();
        choiceAgencyAdapter.setChoiceAgencyItemClickLisenter(this);
        rvChoice.setAdapter(choiceAgencyAdapter);
        choiceAgencyAdapter.setData(agencyTitleList);
        //初始化机构集合
        agencyBeanList = new ArrayList<>();
        rvAgency.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        agencyAdapter = new AgencyAdapter(R.layout.item_agency_list, agencyBeanList);
        rvAgency.setAdapter(agencyAdapter);
        agencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with an empty logo has children: its type and cantId become the next query
                // and the level is reloaded. A row whose logo is "military" is returned at once.
                // Rows with any other logo do nothing.
                if (TextUtils.isEmpty(agencyBeanList.get(position).getLogo())) {
                    orGanType = agencyBeanList.get(position).getOrganType();
                    cantId = agencyBeanList.get(position).getCantId();
                    upAgencyTitle = position;
                    isChange = true;
                    getAgencyList();
                } else if (agencyBeanList.get(position).getLogo().equals("military")) {
                    Intent date = new Intent();
                    String organCode = agencyBeanList.get(position).getOrganCode();
                    String organName = agencyBeanList.get(position).getOrganName();
                    String cantId = agencyBeanList.get(position).getCantId();
                    String organId = agencyBeanList.get(position).getOrganId();
                    String organType = agencyBeanList.get(position).getOrganType();
                    date.putExtra("organCode", organCode);
                    date.putExtra("organName", organName);
                    date.putExtra("cantId", cantId);
                    date.putExtra("organId", organId);
                    date.putExtra("organType", organType);
                    // Code 1006 marks a picked row and carries organId as well; the confirm button
                    // uses 1007 and carries no organId.
                    setResult(1006, date);
                    finishAty();
                }
            }
        });
    }

    /*
     * @method 功能：获取机构列表
     */
    private void getAgencyList() {
        // One ProgressDialog is reused across reloads and retries.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show(mContext, "", true, null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("cantId", cantId);
        map.put("organType", orGanType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectPCDByCant", "MANAGER_AGENCY_LIST", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                // The clicked row is read here, before agencyBeanList is cleared below. Afterwards
                // that list holds the new level and upAgencyTitle would point at the wrong row.
                if (firstMark != 1 && isChange) {
                    agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(upAgencyTitle).getOrganName(),
                            agencyBeanList.get(upAgencyTitle).getOrganType(),
                            agencyBeanList.get(upAgencyTitle).getCantId(),
                            agencyBeanList.get(upAgencyTitle).getOrganCode(),agencyBeanList.get(upAgencyTitle).getLogo()));
                    choiceAgencyAdapter.setData(agencyTitleList);
                    isChange = false;
                }
                agencyBeanList.clear();
                try {
                    AgencyBean agencyBean = new Gson().fromJson(result, AgencyBean.class);
                    // Rows are shown only when the code is "P00000" and data is present; an empty
                    // list, any other code, or a parse failure shows the empty page.
                    if (null != agencyBean && "P00000".equals(agencyBean.getCode()) && agencyBean.getData() != null) {
                        if (agencyBean.getData().size() == 0) {
                            showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                        } else {
                            agencyBeanList.addAll(agencyBean.getData());
                            if (firstMark == 1) {
                                // The root title is named after the parentName of the last
                                // returned row and keeps the query used for this load, so clicking
                                // it reloads the top level.
                                agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(agencyBeanList.size() - 1).getParentName(), orGanType, cantId, agencyBeanList.get(agencyBeanList.size() - 1).getOrganCode(),agencyBeanList.get(agencyBeanList.size() - 1).getLogo()));
                                choiceAgencyAdapter.setData(agencyTitleList);
                            }
                            // Counts only non-empty successful loads; an empty first load leaves
                            // firstMark at 1, so the root title is still added by the next load
                            // that returns rows.
                            firstMark = firstMark + 1;
                            agencyAdapter.setNewData(agencyBeanList);
                            if (tvRight.getVisibility() == View.GONE) {
                                tvRight.setVisibility(View.VISIBLE);
                            }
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
            public void onError(String msg) {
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
                // The retry button reruns the same request with the current cantId and orGanType,
                // so the user stays on the level that failed.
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

    @Override
    public void ChoiceAgencyClick(int i) {
        orGanType = agencyTitleList.get(i).getOrganType();
        cantId = agencyTitleList.get(i).getCantId();
        isChange = false;
        List<AgencyTitleBean> trasList = new ArrayList<>();
        //点击的不是最后一级标题时，去掉其后的标题
        if ((i + 1) < agencyTitleList.size()) {
            for (int index = 0; index <= i; index++) {
                trasList.add(agencyTitleList.get(index));
                choiceAgencyAdapter.setData(trasList);
            }
            // The trimmed list replaces agencyTitleList, so later title adds and the confirm
            // button work on the shortened path.
            agencyTitleList = trasList;
            getAgencyList();
        } else if ((i + 1) == agencyTitleList.size()) {
            getAgencyList();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_right:
                Intent date = new Intent();
                // The last breadcrumb entry is the level now on screen, so confirming returns that
                // level rather than any single row.
                String organCode = agencyTitleList.get(agencyTitleList.size() - 1).getOrganCode();
                String cantId = agencyTitleList.get(agencyTitleList.size() - 1).getCantId();
                String organName = agencyTitleList.get(agencyTitleList.size() - 1).getOrganName();
                String organType = agencyTitleList.get(agencyTitleList.size() - 1).getOrganType();
                date.putExtra("cantId", cantId);
                date.putExtra("organName", organName);
                date.putExtra("organCode", organCode);
                date.putExtra("organType", organType);
                setResult(1007, date);
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
    }
}
