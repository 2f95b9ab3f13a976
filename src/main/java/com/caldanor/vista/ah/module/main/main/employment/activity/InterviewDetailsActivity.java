/*
 * Shows one interview invitation. initView reads the invitation id from the launching intent, and
 * initData fetches its details, filling the company, position, time, address and remark views when
 * the response code is P00000. The position id from that response is kept in jobId, and the
 * details button uses it to open EmploymentJobDetails, so that button does nothing until a load
 * succeeds. The request carries the tag GET_INTERVIEW_DETAILS, which is the same tag onDestroy
 * cancels.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.employment.bean.InterviewDetailsBean;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:  面试邀请详情
 */
public class InterviewDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Invitation id taken from the intent extra "id". getStringExtra replaces the initial empty
     * string and returns null when the extra is absent.
     */
    private String id="";
    /**
     * Stays empty until a successful load sets it, and the details click checks it before
     * navigating.
     */
    private String jobId="";

    @Override
    public int initLayout() {
        return R.layout.activity_interview_details;
    }

    @Override
    public void initView() {
        tvTitle.setText("面试邀请");
        // Must be read before initData runs, because initData puts it into the request map.
        id=getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-employment-api/employment/support/getInviteDetails", "GET_INTERVIEW_DETAILS", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String content) {
                InterviewDetailsBean interviewDetailsBean=new Gson().fromJson(content,InterviewDetailsBean.class);
                if(interviewDetailsBean!=null){
                    // Only code P00000 fills the views. Any other code leaves them as the layout
                    // has them and shows no message.
                    if("P00000".equals(interviewDetailsBean.getCode())){
                        InterviewDetailsBean.DataBean dataBean=interviewDetailsBean.getData();
                        if(dataBean!=null){
                            tvCompany.setText(TextUtil.isEmptyConvert(dataBean.getCompanyName()));
                            tvJob.setText(TextUtil.isEmptyConvert(dataBean.getPosition()));
                            tvTime.setText(TextUtil.isEmptyConvert(dataBean.getTime()));
                            tvAddress.setText(TextUtil.isEmptyConvert(dataBean.getAddress()));
                            tvRemark.setText(TextUtil.isEmptyConvert(dataBean.getRemark()));
                            // Taken without isEmptyConvert, so it can be null or empty, and the
                            // details click then skips navigation.
                            jobId=dataBean.getPositionId();
                        }

                    }
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                // Repeats the whole request with the same id.
                initData();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_details:
                    // Guards against clicks made before the details arrive or after a load that
                    // gave no position id.
                    if (TextUtils.isEmpty(jobId)) {
                        break;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // The id goes into the map as an Integer parsed from jobId, not as the string
                    // itself.
                    map.put("id", Integer.valueOf(jobId));
                    startAty(EmploymentJobDetails.class, map);
               break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_INTERVIEW_DETAILS");
    }
}
