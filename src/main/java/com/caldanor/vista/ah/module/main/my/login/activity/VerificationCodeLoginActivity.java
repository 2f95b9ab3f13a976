/*
 * Phone-number login by SMS code. A tap on the get-code button validates the number, shows a
 * progress dialog, then asks the server whether the number is registered (getCheckPhoneOnly). The
 * reply chains into sendMessage, which requests the SMS. On success it opens
 * VerificationCodeActivity with the phone number and closes this screen. The progress dialog and
 * tvGetCode are shared across these asynchronous callbacks, and each callback that ends the flow
 * dismisses the dialog.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.CheckPhoneOnlyBean;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.caldanor.vista.ah.module.main.my.reg.activity.RegisterActivity;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen state lives in the bound views plus the lazily created dialog. Every network callback
 * checks isFinishing() first, so a response that arrives after the screen closes touches no views.
 */
public class VerificationCodeLoginActivity extends BaseActivity {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_reg)
    TextView tvReg;

    /**
     * Created on the first get-code tap and reused afterwards. It stays visible across the check
     * request and the SMS request, so only the callbacks that end the chain dismiss it.
     */
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_verification_code_login;
    }

    @Override
    public void initView() {
        // Pre-fills the field when the caller passed a non-empty "phone" extra, for example when
        // coming back from another login screen.
        if (!TextUtil.isEmpty(getIntent().getStringExtra("phone"))) {
            edPhone.setText(getIntent().getStringExtra("phone"));
        }
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The button is enabled once the field holds at least 10 characters; a 9-character
                // number leaves it disabled with the unenabled background.
                if (s.length() >= 10) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setBackgroundResource(R.drawable.login_btn_enable);
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setBackgroundResource(R.drawable.login_btn_unenable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * First step of the code request. It queries the phone count for the number, and most outcomes
     * continue into sendMessage with the same phone. Only the "P00000" reply, an error, or a
     * network failure stop the chain.
     */
    private void getCheckPhoneOnly(final String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        HttpHeaders httpHeaders = new HttpHeaders();
        // Both requests authenticate with the visitor token from UserInfoManager rather than a
        // user session.
        httpHeaders.put("Authorization", UserInfoManager.getVisitToken(mContext));
        httpHeaders.put("Content-Type", "application/x-www-form-urlencoded");
        OkGoUtils.getInstance().UserGet("http://203.0.113.10:8001/tyjr-uac/api/v1/phoneCount", "USER_CHECK_PHONE_REG"
                , httpHeaders, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        // Gson returns null for an empty body, which is why the null case below is
                        // handled separately.
                        CheckPhoneOnlyBean bean = new Gson().fromJson(s, CheckPhoneOnlyBean.class);
                        if (bean != null) {
                            // With "S20003" the dialog is left open on purpose, because
                            // sendMessage dismisses it when its own request finishes.
                            if ("S20003".equals(bean.getCode())) {
                                tvGetCode.setEnabled(true);
                                sendMessage(phone);
                            } else if ("P00000".equals(bean.getCode())) {
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                                ToastUtils.getInstance().toast("手机号尚未注册");
                            } else {
                                ToastUtils.getInstance().toast(bean.getMsg());
                                tvGetCode.setEnabled(true);
                                sendMessage(phone);
                            }
                        } else {
                            tvGetCode.setEnabled(true);
                            sendMessage(phone);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        tvGetCode.setEnabled(true);
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(getString(R.string.net_error));
                        tvGetCode.setEnabled(true);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // On a token error the same check request is issued again for the same
                        // phone.
                        getCheckPhoneOnly(phone);
                    }
                });
    }

    /**
     * Second step: posts the phone to the login SMS endpoint under the tag "GET_LOGIN_CODE". That
     * tag lets onDestroy cancel the request if the screen goes away.
     */
    private void sendMessage(final String phone) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The type parameter is always "reg" for this request.
        params.put("type", "reg");
        OkGoUtils.getInstance().UserPost("http://203.0.113.10:8001/tyjr-uac/api/v1/loginSms", "GET_LOGIN_CODE"
                , headers
                , params, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }
                , new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        SendMessageBean bean = new Gson().fromJson(s, SendMessageBean.class);
                        // Only the "P00000" code counts as sent. Any other code, or a null bean,
                        // shows the failure toast and keeps the user on this screen.
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            ToastUtils.getInstance().toast("验证码发送成功");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("phone", phone);
                            // The phone travels to VerificationCodeActivity through the map, and
                            // this activity finishes so back navigation skips it.
                            startAty(VerificationCodeActivity.class, map);
                            finishAty();
                        } else {
                            ToastUtils.getInstance().toast("验证码发送失败");
                        }
                        // Re-enabled on both outcomes so the user can retry after a failure.
                        tvGetCode.setEnabled(true);
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        tvGetCode.setEnabled(true);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        ToastUtils.getInstance().toast(getString(R.string.net_error));
                        tvGetCode.setEnabled(true);
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error repeats the SMS request with the same phone.
                        sendMessage(phone);
                    }
                });

    }

    @OnClick({2131298003, 2131298014, 2131297864, 2131296751, 2131297931})
    public void onViewClicked(View view) {
        // Each case maps one tappable view to its action; back and password login both close this
        // screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_get_code:
                // The keyboard is hidden first so the validation toast or the progress dialog is
                // not covered.
                KeyBoardUtils.hideSoftKeyBoard(this);
                if (!checkTelPhone()) {
                    ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                    return;
                }
                // Lazy creation means the same dialog instance is shown on every later tap.
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                }
                dialog.show(mContext, "", true, null);
                // The number is read from the field at tap time, after validation, and passed
                // through both requests unchanged.
                getCheckPhoneOnly(edPhone.getText().toString());
                break;
            case R.id.tv_pwLogin:
                // Switching to password login replaces this screen instead of stacking on it.
                startAty(LoginActivity.class);
                finishAty();
                break;
            case R.id.tv_reg:
                // Registration opens on top, so returning from it lands back here.
                startAty(RegisterActivity.class);
                break;

        }
    }

    private boolean checkTelPhone() {
        // The empty check short-circuits, so an empty field never reaches Utils.checkPhoneNum;
        // otherwise the result is whatever that check returns for the text.
        return !TextUtil.isEmpty(edPhone.getText().toString()) && Utils.checkPhoneNum(edPhone.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any SMS request still tagged "GET_LOGIN_CODE" when the screen is destroyed.
        OkGoUtils.getInstance().cancel("GET_LOGIN_CODE");
    }
}
