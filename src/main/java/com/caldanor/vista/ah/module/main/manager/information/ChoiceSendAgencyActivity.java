/*
 * Lets the user walk an organization tree one level at a time and return a chosen unit to the
 * calling screen. A horizontal breadcrumb list (agencyTitleList) records the path, and a vertical
 * list (agencyBeanList) shows the children of the current level. Item clicks and breadcrumb clicks
 * set the shared cantId and orGanType, then call getAgencyList. Its response handler uses
 * isChange, upAgencyTitle and firstMark to decide whether a crumb is added. A "military" leaf
 * returns result 1006, and the right-hand button returns the current level as result 1007.
 */
package com.caldanor.vista.ah.module.main.manager.information;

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
import com.caldanor.vista.ah.module.main.manager.netpower.AgencyAdapter;
import com.caldanor.vista.ah.module.main.manager.netpower.AgencyBean;
import com.caldanor.vista.ah.module.main.manager.netpower.AgencyTitleBean;
import com.caldanor.vista.ah.module.main.manager.netpower.ChoiceAgencyAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择接收机关
 */
public class ChoiceSendAgencyActivity extends BaseActivity implements ChoiceAgencyAdapter.ChoiceAdapterItemClickLisenter {
    /**
     * Intent extra key for the page title; without it the default prompt is shown.
     */
    public static final String TITLE = "title";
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
    private ProgressDialog dialog;


    private List<AgencyTitleBean> agencyTitleList;//标题list
    private ChoiceAgencyAdapter choiceAgencyAdapter;


    private List<AgencyBean.DataBean> agencyBeanList;//机构list
    private AgencyAdapter agencyAdapter;

    private String orGanType;//用户机构类型
    private String cantId = "";//父级ID
    /**
     * Stays 1 until the first non-empty successful load, which seeds the root crumb; after that,
     * item clicks may append crumbs.
     */
    private int firstMark = 1; //第一次赋值标记
    /**
     * Index into agencyBeanList of the item clicked to go down a level. The response handler reads
     * it before that list is cleared.
     */
    private int upAgencyTitle;//更新标题list下表值
    /**
     * Set by an item click so the next response appends that item to the title path; breadcrumb
     * clicks clear it.
     */
    private boolean isChange = false;//判断是否是同一数据标志

    @Override
    public int initLayout() {
        return R.layout.activity_choice_agency;
    }

    @Override
    public void initView() {
        orGanType = UserInfoManager.getOrganType(this);
        // The confirm button stays hidden until a level with entries has loaded, so a breadcrumb
        // exists before it can be pressed.
        tvRight.setVisibility(View.GONE);
        if (getIntent().hasExtra(TITLE)) {
            tvTitle.setText(getIntent().getStringExtra(TITLE));
        } else {
            tvTitle.setText("请选择接收人");
        }

        // The lists and adapters that the response handler fills are created below, so the
        // response has to arrive after initView returns.
        getAgencyList();

        agencyTitleList = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        // The breadcrumb path scrolls sideways.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoice.setLayoutManager(ms);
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
                // An item without a logo is a branch. Its organType and cantId become the next
                // request's parameters, and isChange tells the handler to add it as a crumb.
                if (TextUtils.isEmpty(agencyBeanList.get(position).getLogo())) {//左边logo为空向父级调用本类获取组织信息方法
                    orGanType = agencyBeanList.get(position).getOrganType();//机构类型
                    cantId = agencyBeanList.get(position).getCantId();//父级ID
                    upAgencyTitle = position;
                    isChange = true;
                    getAgencyList();
                } else {
                    // Only a logo equal to "military" marks a selectable leaf; any other non-empty
                    // logo does nothing on click.
                    if (agencyBeanList.get(position).getLogo().equals("military")) {
                        Intent date = new Intent();
                        String organCode = agencyBeanList.get(position).getOrganCode();
                        String organName = agencyBeanList.get(position).getOrganName();
                        String cantId = agencyBeanList.get(position).getCantId();
                        String organId = agencyBeanList.get(position).getOrganId();
                        date.putExtra("organCode", organCode);
                        date.putExtra("organName", organName);
                        date.putExtra("cantId", cantId);
                        date.putExtra("organId", organId);
                        // Result 1006 carries the chosen item, including its organId, back to the
                        // caller.
                        setResult(1006, date);
                        finishAty();
                    }
                }

            }
        });
    }

    /**
     * Loads the children of the current cantId and organType and rebuilds both lists from the
     * response. One progress dialog is created lazily and reused across calls.
     */
    private void getAgencyList() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.show(mContext, "", true, null);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cantId", cantId);
        hashMap.put("organType", orGanType);
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-manager-api/manager/organPerson/selectPCDByCant", "MANAGER_AGENCY_LIST", null, hashMap, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, json -> {
            // A response that arrives after the screen starts closing is dropped.
            if (isFinishing()) return;
            if (dialog != null) {
                dialog.dialogDismiss();
            }
            hidePageLayout();
            // The new crumb is read from agencyBeanList at the clicked index, so it must be added
            // before that list is cleared below. The firstMark check keeps the initial load from
            // adding a crumb.
            if (firstMark != 1 && isChange) {
                agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(upAgencyTitle).getOrganName(), agencyBeanList.get(upAgencyTitle).getOrganType(), agencyBeanList.get(upAgencyTitle).getCantId(), agencyBeanList.get(upAgencyTitle).getOrganCode(), agencyBeanList.get(upAgencyTitle).getLogo()));
                choiceAgencyAdapter.setData(agencyTitleList);
                isChange = false;
            }
            // The list is cleared before parsing, so every failure path below leaves it empty.
            agencyBeanList.clear();

            try {
                Gson gson = new Gson();
                AgencyBean agencyBean = gson.fromJson(json, AgencyBean.class);
                // Success needs the code "P00000" and a non-null data list; any other response
                // shows the empty page.
                if (agencyBean != null && "P00000".equals(agencyBean.getCode()) && null != agencyBean.getData()) {
                    if (agencyBean.getData().size() == 0) {
                        showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                    } else {
                        agencyBeanList.addAll(agencyBean.getData());
                        if (firstMark == 1) {
                            // The root crumb takes the parent name of the last returned item and
                            // keeps this request's organType and cantId, so clicking it reloads
                            // this first level.
                            agencyTitleList.add(new AgencyTitleBean(agencyBeanList.get(agencyBeanList.size() - 1).getParentName(), orGanType, cantId, agencyBeanList.get(agencyBeanList.size() - 1).getOrganCode(), agencyBeanList.get(agencyBeanList.size() - 1).getLogo()));
                            choiceAgencyAdapter.setData(agencyTitleList);
                        }


                        // Counts only non-empty successful loads. For example, an empty first
                        // response leaves it at 1, so the next successful load still seeds the
                        // root crumb.
                        firstMark++;


                        agencyAdapter.setNewData(agencyBeanList);
                        if (tvRight.getVisibility() == View.GONE) {
                            tvRight.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
                }
            } catch (Exception e) {
                // Parsing errors and any other exception also fall back to the empty page.
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) return;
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
                // The retry layout reissues the request with the same cantId and organType.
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
                if (isFinishing()) return;
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                hidePageLayout();
                showPageLayout(R.drawable.icon_empty_other, "暂无数据", false);
            }
        });
    }

    @Override
    public void ChoiceAgencyClick(int position) {
        orGanType = agencyTitleList.get(position).getOrganType();//机构类型
        cantId = agencyTitleList.get(position).getCantId();//父级ID
        isChange = false;
        List<AgencyTitleBean> trasList = new ArrayList<>();//过渡
        // Crumbs after the clicked one are dropped by copying the prefix up to the clicked index
        // into a new list, which then replaces agencyTitleList.
        if (position + 1 < agencyTitleList.size()) {
            for (int i = 0; i <= position; i++) {
                trasList.add(agencyTitleList.get(i));
                choiceAgencyAdapter.setData(trasList);
            }
            agencyTitleList = trasList;
            getAgencyList();
        } else if (position + 1 == agencyTitleList.size()) {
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
                // Confirm returns the last crumb, which is the level now shown, as result 1007;
                // unlike result 1006 it carries no organId.
                String organCode = agencyTitleList.get(agencyTitleList.size() - 1).getOrganCode();
                String cantId = agencyTitleList.get(agencyTitleList.size() - 1).getCantId();
                String organName = agencyTitleList.get(agencyTitleList.size() - 1).getOrganName();
                date.putExtra("cantId", cantId);
                date.putExtra("organName", organName);
                date.putExtra("organCode", organCode);
                setResult(1007, date);
                finishAty();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests with this tag on the shared client.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_MAIN_SEARCH");
    }
}
