/*
 * Shows how each subordinate department scored on one survey, using header values passed in by
 * SatisfactionAnalysisActivity and a list loaded from a single GET. initView picks the query
 * scope: with a blank cantId it asks by organId, otherwise by cantId with an empty organId.
 * Tapping a department that has participants opens OrganDetailsActivity for that department,
 * reusing this screen's survey id, title and score. The request carries the SATISFACTION_SUB tag,
 * which onDestroy cancels.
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
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.manager.evaluation.adapter.SubordinateOrganAdapter;
import com.caldanor.vista.ah.module.main.manager.evaluation.bean.SubordinateOrganBean;
import com.caldanor.vista.ah.trtc.utils.RecyclerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 机关下级部门明细
 */
public class SubordinateOrganizationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_suborgan_title)
    TextView mTvSuborganTitle;
    @BindView(R.id.tv_suborgan_score)
    TextView mTvSuborganScore;
    @BindView(R.id.tv_suborgan_num)
    TextView mTvSuborganNum;
    @BindView(R.id.tv_suborgan_organnum)
    TextView mTvSuborganOrgannum;
    @BindView(R.id.rv_suborgan_list)
    RecyclerView mRvSuborganList;
    /**
     * Survey id read from the intent and kept for the click handler, which forwards it to
     * OrganDetailsActivity.
     */
    private String mQuestId = "";
    private SubordinateOrganAdapter mAdapter;
    private ProgressDialog mDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_subordinate_organization;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getIntent().getStringExtra("organName"));
        mTvSuborganTitle.setText(getIntent().getStringExtra("questName"));
        mTvSuborganScore.setText(getIntent().getStringExtra("avgScore"));
        mTvSuborganNum.setText(getIntent().getStringExtra("num"));
        // Must run before subOrganData, because the response callbacks write into mAdapter.
        initRecy();

        mQuestId = getIntent().getStringExtra("questId");
        String organId = getIntent().getStringExtra("organId");
        String cantId = getIntent().getStringExtra("cantId");
        String organType = getIntent().getStringExtra("organType");

        // For example, an empty cantId with organId O queries organId O, while cantId A queries
        // cantId A with organId "", so only one scope id is filled in.
        if (isTrimEmpty(cantId)) {
            subOrganData(mQuestId,cantId,organId,organType);
        } else {
            subOrganData(mQuestId,cantId,"",organType);
        }

    }

    /**
     * 初始化列表
     */
    private void initRecy() {
        mAdapter = new SubordinateOrganAdapter();
        RecyclerUtils.getInstance().initLayoutRecycler(this, mRvSuborganList, mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            SubordinateOrganBean.DataBean item = mAdapter.getItem(position);
            // Departments with no participants only show a toast.
            if (item.getNum() > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("organId", item.getOrganId());
                params.put("questId", mQuestId);
                // The score and survey title forwarded here are this screen's header values, not
                // values taken from the tapped department.
                params.put("avgScore", mTvSuborganScore.getText().toString());
                params.put("questName", mTvSuborganTitle.getText().toString());
                params.put("organName", item.getOrganName());
                params.put("num", item.getNum());
                startAty(OrganDetailsActivity.class, params);
            } else {
                ToastUtils.getInstance().toast("暂无人员参与调查");
            }

        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finishAty();
    }

    /**
     * 请求下级部门人员调查参与人
     */
    private void subOrganData(String questId,String cantId,String organId, String organType){
        // The dialog is created once and reused for later loads.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show(this, "", true, null);
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        params.put("cantId", cantId);
        // The survey id is sent as quesId. The organ and agency keys are both sent even when one
        // of them is empty.
        params.put("quesId",questId);
        params.put("organType",organType);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/quesrec/getQuesRecord",
                "SATISFACTION_SUB",
                null,
                params,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                },
                json -> {
                    // A response that arrives after finishing is dropped before it touches the
                    // dialog or views.
                    if (isFinishing()) {
                        return;
                    }
                    mDialog.dialogDismiss();
                    LogUtils.e("请求结果  " + json);
                    try {
                        SubordinateOrganBean serviceBean = new Gson().fromJson(json, SubordinateOrganBean.class);

                        // Only a non-null response with code P00000 is used. Any other code, a
                        // parse exception or a failure callback shows the empty view.
                        if (serviceBean != null && "P00000".equals(serviceBean.getCode())) {
                            // The department count label is updated only for a non-empty list, so
                            // an empty or null result leaves its earlier text in place.
                            if(serviceBean.getData() != null && !serviceBean.getData().isEmpty()){
                                mTvSuborganOrgannum.setText(String.valueOf(serviceBean.getData().size()));
                            }

                            // Called even when the data is empty or null, with the empty layout
                            // passed along.
                            RecyclerUtils.getInstance().setLoadData(mAdapter, mRvSuborganList, serviceBean.getData(), R.layout.layout_empty_view);
                        } else {
                            mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvSuborganList.getParent());
                        }
                    } catch (Exception e) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvSuborganList.getParent());
                    }
                },
                errorMsg -> {
                    // Each failure callback dismisses the dialog before showing the empty view, so
                    // the spinner does not remain.
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvSuborganList.getParent());
                },
                () -> {
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvSuborganList.getParent());
                }, () -> {
                    mDialog.dialogDismiss();
                    mAdapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) mRvSuborganList.getParent());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's pending request under its own tag when the activity is destroyed.
        OkGoUtils.getInstance().cancel("SATISFACTION_SUB");
    }
}
