/*
 * Shows one organ's result for one survey. The header texts come straight from the launching
 * intent, and the list is filled from a single GET keyed by organ and survey id. A progress dialog
 * covers the request. Any outcome other than a parsed response whose code equals P00000 leaves the
 * list showing the empty view.
 */
package com.caldanor.vista.ah.module.main.manager.evaluation;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.LogUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.manager.evaluation.adapter.OrganDetailsAdapter;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.OrganScoreBean;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 机关部门明细
 */
public class OrganDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_organ_title)
    TextView mTvOrganTitle;
    @BindView(R.id.tv_organ_score)
    TextView mTvOrganScore;
    @BindView(R.id.tv_organ_num)
    TextView mTvOrganNum;
    @BindView(R.id.rv_organ_list)
    RecyclerView mRvOrganList;
    /**
     * Created in initRecy. Every response callback writes into it, so it must exist before
     * scoreData runs.
     */
    private OrganDetailsAdapter mAdapter;
    /**
     * Created lazily on the first request and reused after that.
     */
    private ProgressDialog mDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_organ_details;
    }

    @Override
    public void initView() {
        // Callers must put organName, questName, avgScore and num as String values, since
        // getStringExtra yields null for an extra of any other type.
        mTvTitle.setText(getIntent().getStringExtra("organName"));
        mTvOrganTitle.setText(getIntent().getStringExtra("questName"));
        mTvOrganScore.setText(getIntent().getStringExtra("avgScore"));
        mTvOrganNum.setText(getIntent().getStringExtra("num"));
        // Runs before scoreData so that the adapter is in place when the response arrives.
        initRecy();

        // The intent key questId is sent to the server under the parameter name quesId.
        scoreData(getIntent().getStringExtra("organId"),getIntent().getStringExtra("questId"));
    }

    /**
     *  初始化列表
     */
    private void initRecy(){
        mAdapter = new OrganDetailsAdapter();
        RecyclerUtils.getInstance().initLayoutRecycler(this,mRvOrganList,mAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finishAty();
    }


    /**
     * 部门下调查结果数据请求
     * @param organId 部门id
     * @param quesId 考评id
     */
    private void scoreData(String organId,String quesId) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show(this, "", true, null);
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        params.put("quesId",quesId);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getApprAvgScore",
                "SATISFACTION_ANALYSIS",
                null,
                params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                json -> {
                    // A response that arrives after the activity has started finishing is dropped
                    // before it touches the dialog or views.
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.dialogDismiss();
                    LogUtils.e("请求结果  " + json);
                    try {
                        OrganScoreBean serviceBean = new Gson().fromJson(json, OrganScoreBean.class);

                        // Only a non-null body with code P00000 reaches setLoadData. Any other
                        // code shows the empty view instead.
                        if (serviceBean != null && "P00000".equals(serviceBean.getCode())) {
                            RecyclerUtils.getInstance().setLoadData(mAdapter, mRvOrganList, serviceBean.getData(), R.layout.layout_empty_view);
                        } else {
                            mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvOrganList.getParent());
                        }
                    } catch (Exception e) {
                        // A malformed body that makes Gson throw is handled the same way as a
                        // failed request.
                        mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvOrganList.getParent());
                    }
                },
                errorMsg -> {
                    // Each of the three failure callbacks dismisses the dialog and then shows the
                    // empty view, so no spinner is left over.
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvOrganList.getParent());
                },
                ()->{
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvOrganList.getParent());
                },()->{
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvOrganList.getParent());
                });

    }
}
