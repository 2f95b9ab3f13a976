/*
 * Lists average survey scores for one organ or one subordinate agency, and lets a manager change
 * the scope by picking from ChoiceAgencyActivity. Every load goes through getSocialData, which
 * queries by whichever of organId and cantId is set, plus an organ type, and fills the adapter
 * from the response. The current scope lives in mOrganId, mCantId, mOrganType and mIsSubordinate.
 * onActivityResult updates these fields and reloads, and a list tap reads them to choose between
 * SubordinateOrganizationActivity and OrganDetailsActivity.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.manager.evaluation.adapter.SatisfactionAnalysisAdapter;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.SatisfactionScoreBean;
import com.caldanor.vista.ah.module.main.manager.netpower.ChoiceAgencyActivity;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 满意度分析，查询列表
 */
public class SatisfactionAnalysisActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_analysis_list)
    RecyclerView mRvAnalysisList;
    @BindView(R.id.iv_title_down)
    ImageView mIvTitleDown;
    /**
     * Agency id set by result 1007. It is forwarded only while mIsSubordinate is true.
     */
    private String mCantId = "";
    /**
     * Organ type taken from result 1007 and forwarded with the agency drill-down.
     */
    private String mOrganType = "";
    /**
     * Organ id of the current scope. It is cleared to empty when a subordinate agency is chosen,
     * so that both the query and the later drill-down go by mCantId.
     */
    private String mOrganId = "";
    /**
     * When true, a tap opens the per-department breakdown instead of one organ's details. It is
     * set for managers at start and by result 1007, and cleared by result 1006. For non-managers
     * it stays false.
     */
    private boolean mIsSubordinate;
    private SatisfactionAnalysisAdapter mAdapter;
    private ProgressDialog mDialog;


    @Override
    public int initLayout() {
        return R.layout.activity_satisfaction_analysis;
    }

    @Override
    public void initView() {
        mTvTitle.setText(UserInfoManager.getOrginName(mContext) + "");
        // Only managers see the drop-down arrow and get a clickable title for changing scope.
        mIvTitleDown.setVisibility(Utils.isManager(this) ? View.VISIBLE : View.GONE);

        initRecy();

        if (Utils.isManager(this)) {
            mIsSubordinate = true;
            mTvTitle.setOnClickListener(v -> {
                startAtyForResult(ChoiceAgencyActivity.class);
            });
        }

        mOrganId = UserInfoManager.getOrginId(this);
        // The first load uses the user's own organ id and type, with an empty agency id.
        getSocialData(mOrganId, "", UserInfoManager.getOrganType(this));
    }

    /**
     * 初始化列表
     */
    private void initRecy() {
        mAdapter = new SatisfactionAnalysisAdapter();
        RecyclerUtils.getInstance().initLayoutRecycler(this, mRvAnalysisList, mAdapter);
        // Rows whose participant count is zero only show a toast and open no detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> params = new HashMap<>();
            SatisfactionScoreBean.DataBean dataBean = mAdapter.getItem(position);
            // For example, a row with num 3 opens SubordinateOrganizationActivity with num "3"
            // while mIsSubordinate is true. After result 1006 the same row opens
            // OrganDetailsActivity instead.
            if (dataBean.getNum() > 0) {
                if (mIsSubordinate) {
                    params.put("organId", mOrganId);
                    params.put("questId", dataBean.getId());
                    params.put("cantId", mCantId);
                    params.put("questName", dataBean.getName());
                    // The current title is passed on as the organ name, so the next screen shows
                    // the latest selection.
                    params.put("organName", mTvTitle.getText().toString());
                    params.put("avgScore", dataBean.getQuesAvgScore());
                    params.put("organType", mOrganType);
                    // num is converted to a String because both detail screens read it with
                    // getStringExtra.
                    params.put("num", String.valueOf(dataBean.getNum()));
                    startAty(SubordinateOrganizationActivity.class, params);
                } else {
                    params.put("organId", mOrganId);
                    params.put("questId", dataBean.getId());
                    params.put("avgScore", dataBean.getQuesAvgScore());
                    params.put("questName", dataBean.getName());
                    params.put("organName", mTvTitle.getText().toString());
                    params.put("num", String.valueOf(dataBean.getNum()));
                    startAty(OrganDetailsActivity.class, params);
                }
            } else {
                ToastUtils.getInstance().toast("暂无人员参与调查");
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishAty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选中下级部门之后
         */
        if (resultCode == 1006) {
            String organName = data.getStringExtra("organName");
            mTvTitle.setText(organName);
            mOrganId = data.getStringExtra("organId");
            getSocialData(mOrganId, "", "");
            mIsSubordinate = false;
            /**
             * 选中下级机构下级部门之后
             */
        } else if (resultCode == 1007) {
            // mIsSubordinate becomes true in both branches below, so taps open the department
            // breakdown.
            mCantId = data.getStringExtra("cantId");
            String organName = data.getStringExtra("organName");
            mOrganType = data.getStringExtra("organType");
            mTvTitle.setText(organName);
            mIsSubordinate = true;
            /**
             * 选中机构之后
             */
            if (isTrimEmpty(mCantId)) {
                mOrganId = UserInfoManager.getOrginId(this);
                mTvTitle.setText(UserInfoManager.getOrginName(this));
                getSocialData(mOrganId, "", UserInfoManager.getOrganType(this));
                /**
                 * 在下级机构列表中，选中下级机构
                 */
            } else {
                // Clearing mOrganId makes the query and the later drill-down go by cantId alone.
                // For example, cantId A with type T sends organId "", cantId A and organType T.
                mOrganId = "";
                getSocialData("", mCantId, mOrganType);
            }
        }


    }

    /**
     * Shows the progress dialog and then GETs the average scores. All three keys are put on every
     * call, with empty strings for the unused scope. Only a non-null response whose code equals
     * P00000 fills the list. A parse exception or any failure callback shows the empty view.
     */
    private void getSocialData(String organId, String cantId, String organType) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show(this, "", true, null);
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        params.put("cantId", cantId);
        params.put("organType", organType);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getQuesAvgScore",
                "SATISFACTION_ANALYSIS",
                null,
                params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {


                    }
                },
                json -> {
                    // A late response after finishing is dropped before it touches the dialog or
                    // the list.
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.dialogDismiss();
                    LogUtils.e("请求结果  " + json);
                    try {
                        SatisfactionScoreBean serviceBean = new Gson().fromJson(json, SatisfactionScoreBean.class);

                        if (serviceBean != null && "P00000".equals(serviceBean.getCode())) {
                            RecyclerUtils.getInstance().setLoadData(mAdapter, mRvAnalysisList, serviceBean.getData(), R.layout.layout_empty_view);
                        } else {
                            mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvAnalysisList.getParent());
                        }
                    } catch (Exception e) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvAnalysisList.getParent());
                    }
                },
                errorMsg -> {
                    // Each failure callback dismisses the dialog before showing the empty view.
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvAnalysisList.getParent());
                },
                () -> {
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvAnalysisList.getParent());
                }, () -> {
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvAnalysisList.getParent());
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this screen's tag when the activity is
        // destroyed.
        OkGoUtils.getInstance().cancel("SATISFACTION_ANALYSIS");
    }
}
