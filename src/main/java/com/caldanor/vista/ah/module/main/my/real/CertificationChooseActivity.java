/*
 * Lets the user choose between two real-name verification routes and shows each route's status.
 * Status strings cached in UserInfoManager drive the labels on every onResume and decide which
 * screen a tap opens. When a started screen returns result code 10001, 10002 or 10003, a delayed
 * message starts a pull-to-refresh. That refresh fetches the user info, rewrites both cached
 * statuses and redraws the labels.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.main.my.MyFragment;
import com.caldanor.vista.ah.module.main.my.userinfo.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 功    能：实名认证类型选择
 */

public class CertificationChooseActivity extends BaseActivity {
    private final static String TAG = CertificationChooseActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_face)
    TextView tvFace;

    @Override
    public int initLayout() {
        return R.layout.activity_certification_choose;
    }

    @Override
    public void initView() {
        tvTitle.setText("实名认证");
        // Load-more is switched off, so the layout serves only as a refresh trigger for
        // initCertificationData.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initCertificationData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are redrawn from the cache each time the screen comes back to the foreground,
        // without a network call.
        initCertification();
    }

    /**
     * Maps each cached status to a label: empty means not certified, "0" under review, "1"
     * certified and "2" failed. Any other value leaves the label's previous text in place. The
     * work status feeds the ID card row and the general status feeds the face row.
     */
    private void initCertification() {
        if (TextUtil.isEmpty(UserInfoManager.getWorkCertification(mContext))) {
            tvIdCard.setText("未认证");
        } else {
            if ("0".equals(UserInfoManager.getWorkCertification(mContext))) {
                tvIdCard.setText("审核中");
            } else if ("1".equals(UserInfoManager.getWorkCertification(mContext))) {
                tvIdCard.setText("已认证");
            } else if ("2".equals(UserInfoManager.getWorkCertification(mContext))) {
                tvIdCard.setText("认证失败");
            }
        }

        if (TextUtil.isEmpty(UserInfoManager.getCertification(mContext))) {
            tvFace.setText("未认证");
        } else {
            if ("0".equals(UserInfoManager.getCertification(mContext))) {
                tvFace.setText("审核中");
            } else if ("1".equals(UserInfoManager.getCertification(mContext))) {
                tvFace.setText("已认证");
            } else if ("2".equals(UserInfoManager.getCertification(mContext))) {
                tvFace.setText("认证失败");
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_id_card, R.id.ll_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.ll_face:
                // For the face row, no status or "2" opens OnLineFaceICardActivity, while "0" and
                // "1" open WorkerCertificationActivity. Any other value opens nothing.
                if (TextUtil.isEmpty(UserInfoManager.getCertification(mContext))) {
                    startAtyForResult(OnLineFaceICardActivity.class);
                } else {
                    //0审核中，1通过，2未通过
                    if ("0".equals(UserInfoManager.getCertification(mContext))) {
                        startAtyForResult(WorkerCertificationActivity.class);
                    } else if ("1".equals(UserInfoManager.getCertification(mContext))) {
                        startAtyForResult(WorkerCertificationActivity.class);
                    } else if ("2".equals(UserInfoManager.getCertification(mContext))) {
                        startAtyForResult(OnLineFaceICardActivity.class);
                    }
                }
                break;
            case R.id.ll_id_card:
                // The ID card row opens WorkerCertificationActivity whatever its status is.
                startAtyForResult(WorkerCertificationActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three result codes take the same path. Any other code skips the server refresh,
        // though onResume still redraws the labels from the cache.
        if (resultCode == 10001) {
            // The message is posted rather than handled at once, so the refresh starts 800 ms
            // after the screen returns.
            mHandler.sendEmptyMessageDelayed(1, 800);
        } else if (resultCode == 10002) {
            mHandler.sendEmptyMessageDelayed(1, 800);
        } else if (resultCode == 10003) {
            mHandler.sendEmptyMessageDelayed(1, 800);
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it uses the main
     * thread's looper. It ignores msg.what, and any message starts an animated refresh that fires
     * onRefresh and therefore initCertificationData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            smartRefresh.autoRefresh();
        }
    };

    /**
     * 获取实名认证数据
     */
    private void initCertificationData() {
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-app-api/application/user/getUserInfo", "GET_USER_INFO", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after the activity has started finishing, and returning
                // here keeps the callback away from its views.
                if (isFinishing()) {
                    return;
                }
                // The spinner stops before parsing, so it ends even when the code is not P00000 or
                // the data is null. In those cases the cache and the labels stay unchanged.
                smartRefresh.finishRefresh();
                UserInfoBean myCertificationBean = new Gson().fromJson(json, UserInfoBean.class);
                if (myCertificationBean != null && "P00000".equals(myCertificationBean.getCode())) {
                    if (myCertificationBean.getData() == null) {
                        return;
                    }
                    UserInfoBean.DataBean data = myCertificationBean.getData();
                    // Both statuses are cleared first. A flag other than "0" or "2" with no
                    // matching level bit therefore leaves the status empty, which shows as not
                    // certified.
                    UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "");
                    UserInfoManager.setCertification(CertificationChooseActivity.this, "");
                    // nameFlag sets the work status and imageFlag sets the face status, but only
                    // for the values "0" and "2".
                    if ("0".equals(String.valueOf(data.getNameFlag()))) {
                        UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "0");
                    }
                    if ("2".equals(String.valueOf(data.getNameFlag()))) {
                        UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "2");
                    }
                    if ("0".equals(String.valueOf(data.getImageFlag()))) {
                        UserInfoManager.setCertification(CertificationChooseActivity.this, "0");
                    }
                    if ("2".equals(String.valueOf(data.getImageFlag()))) {
                        UserInfoManager.setCertification(CertificationChooseActivity.this, "2");
                    }

                    // celebrityLevel is parsed as a decimal int and read as bits, and each
                    // matching bit overrides the flag with "1". For example, if the level contains
                    // the RXRZ bit, the face status becomes "1" even when imageFlag was 2. Any of
                    // the SMRZ, GABRZ or GBRZ bits makes the work status "1".
                    String celebrityLevel = data.getCelebrityLevel();
                    if (!TextUtil.isEmpty(celebrityLevel)) {
                        int level = Integer.parseInt(celebrityLevel);
                        if ((level & MyFragment.RXRZ) == MyFragment.RXRZ
                                || (level & MyFragment.SMRZ) == MyFragment.SMRZ
                                || (level & MyFragment.GABRZ) == MyFragment.GABRZ
                                || (level & MyFragment.GBRZ) == MyFragment.GBRZ) {
                            if ((level & MyFragment.RXRZ) == MyFragment.RXRZ) {
                                UserInfoManager.setCertification(CertificationChooseActivity.this, "1");
                            }

                            if ((level & MyFragment.SMRZ) == MyFragment.SMRZ) {
                                UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "1");
                            }

                            if ((level & MyFragment.GABRZ) == MyFragment.GABRZ) {
                                UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "1");
                            }

                            if ((level & MyFragment.GBRZ) == MyFragment.GBRZ) {
                                UserInfoManager.setWorkCertification(CertificationChooseActivity.this, "1");
                            }
                        }
                    }
                    UserInfoManager.setUserType(mContext, data.getRoleType());
                    // The labels are redrawn only after the cache has been rewritten, so they
                    // match the server reply.
                    initCertification();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // The error paths also stop the spinner before showing a toast. A network failure
                // shows the check_net_setting string instead of a server message.
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast("" + errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                smartRefresh.finishRefresh();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // On a token error the same request is simply issued again, and the spinner keeps
                // running until a later reply arrives.
                initCertificationData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtils.getInstance().cancel("GET_MY_CERTIFICATION");
    }
}
