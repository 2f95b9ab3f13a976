/*
 * Shows the phone number from the "phone" extra, posts the code the user types to get a login
 * token, and runs a 60-second countdown on the resend button. A token reply goes to LoginActivity,
 * which stores the token and loads the user profile. Any other reply shows the server's message.
 * The countDown field doubles as a lock: while it is non-null the resend click is ignored, and it
 * only goes back to null on the tick that reaches zero.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.caldanor.vista.ah.module.main.my.login.bean.UserDataBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录第二步：VerificationCodeLoginActivity has sent the login code to the "phone" extra;
 * the user types the code and is logged in, or asks for a new code after the countdown.
 */
public class VerificationCodeActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * The number both requests send; it is read once from the intent in initView and shown in
     * tvPhone.
     */
    private String phone;
    private ProgressDialog dialog;
    /**
     * Created while the activity is built on the main thread, so countdown ticks run there and may
     * touch views; onDestroy clears every pending tick.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null from startCountDown until the tick that reaches zero.
     */
    private Runnable countDown;
    /**
     * Seconds left on the button; startCountDown resets it to 60 each time.
     */
    private int secondCount = 60;

    @Override
    public int initLayout() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        // A missing extra goes through isEmptyConvert before it is shown or sent.
        phone = TextUtil.isEmptyConvert(getIntent().getStringExtra("phone"));
        tvPhone.setText("验证码已发送至 " + phone);
        // The previous screen has just sent a code, so the resend button starts counting down.
        startCountDown();
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_get_code:
                // A running countdown means a code went out less than 60 seconds ago, so the click
                // does nothing.
                if (countDown != null) {
                    return;
                }
                // Disabled before the request so a second tap cannot send another; every failure
                // path enables it again, and success starts a countdown that keeps it disabled.
                tvGetCode.setEnabled(false);
                dialog.show(mContext, "", true, null);
                sendLoginCode();
                break;
            case R.id.tv_login:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // Input is trimmed first, so a code of only spaces counts as empty and is never
                // posted.
                String code = edCode.getText().toString().trim();
                if (EmojiFilterUtils.hasEmoji(code)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (TextUtil.isEmpty(code)) {
                    ToastUtils.getInstance().toast("请输入验证码");
                    return;
                }
                // On success the dialog stays up through the user info load; only the failure
                // branches dismiss it here.
                dialog.show(mContext, "登录中", false, null);
                login(code);
                break;
            default:
                break;
        }
    }

    /**
     * Posts an sms grant to DO_LOGIN_IN with the visitor token as Authorization and form-encoded
     * fields. A reply counts as a login only if it parses and has a non-empty access_token. The
     * token-error callback sends the same request again with the same code.
     */
    private void login(final String code) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, Object> params = new HashMap<>();
        // Same token request as the code login on LoginActivity.
        params.put("grant_type", "sms");
        params.put("phone", phone);
        params.put("verification_code", code);
        OkGoUtils.getInstance().UserPost(ApiManager.DO_LOGIN_IN, "DO_LOGIN_IN", headers, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                // A reply Gson cannot parse leaves bean null and falls into the failure branch, as
                // does a parsed reply without access_token, such as a plain code/msg error body.
                UserDataBean bean = null;
                try {
                    bean = new Gson().fromJson(json, UserDataBean.class);
                } catch (Exception e) {
                }
                if (bean != null && !TextUtil.isEmpty(bean.getAccess_token())) {
                    // The token is stored first, then the dialog is passed on instead of
                    // dismissed, so the user info load ends the wait.
                    LoginActivity.saveToken(mContext, bean, UserInfoManager.getLoginTrue(mContext));
                    LoginActivity.loadUserInfo(VerificationCodeActivity.this, ApiManager.GET_USER_INFO, dialog);
                } else {
                    dialog.dialogDismiss();
                    // The failure reply is read again as code/msg so the server's msg can be
                    // shown; if that is missing or empty, 登录失败 is shown.
                    SendMessageBean error = null;
                    try {
                        error = new Gson().fromJson(json, SendMessageBean.class);
                    } catch (Exception e) {
                    }
                    ToastUtils.getInstance().toast(error != null && !TextUtil.isEmpty(error.getMsg()) ? error.getMsg() : "登录失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Replies can arrive after the screen has started finishing; returning early keeps
                // them off its views and dialog.
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast(TextUtil.isEmpty(errorMsg) ? "登录失败" : errorMsg);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast(getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // Same phone and code again; the dialog stays shown while it runs.
                login(code);
            }
        });
    }

    /**
     * Asks GET_LOGIN_CODE for a new code for the same phone with type "reg". Only a reply whose
     * code is P00000 counts as sent and restarts the countdown. Every other outcome dismisses the
     * dialog and enables the button again, and only the network error adds a toast.
     */
    private void sendLoginCode() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "reg");
        OkGoUtils.getInstance().UserPost(ApiManager.GET_LOGIN_CODE, "GET_LOGIN_CODE", headers, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = null;
                try {
                    bean = new Gson().fromJson(s, SendMessageBean.class);
                } catch (Exception e) {
                }
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("验证码发送成功");
                    startCountDown();
                } else {
                    ToastUtils.getInstance().toast("验证码发送失败");
                    tvGetCode.setEnabled(true);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tvGetCode.setEnabled(true);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tvGetCode.setEnabled(true);
                ToastUtils.getInstance().toast(getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // The request is repeated as is, and the button stays disabled meanwhile.
                sendLoginCode();
            }
        });
    }

    /**
     * "60秒" counting down once a second; at zero the button reads "重新获取" and works again.
     */
    private void startCountDown() {
        // Trace: the button shows 60秒 at once; one second later secondCount is 59 and 59秒 is
        // shown. The 60th tick takes it to 0, switches the text and clears countDown.
        secondCount = 60;
        tvGetCode.setEnabled(false);
        countDown = new Runnable() {
            @Override
            public void run() {
                secondCount--;
                if (secondCount <= 0) {
                    tvGetCode.setText("重新获取");
                    tvGetCode.setEnabled(true);
                    countDown = null;
                } else {
                    tvGetCode.setText(secondCount + "秒");
                    handler.postDelayed(this, 1000);
                }
            }
        };
        tvGetCode.setText(secondCount + "秒");
        // The first tick waits a second, so the 60秒 label set above stays for a full second.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so none runs against destroyed views, then the requests still
        // in flight are cancelled by tag.
        handler.removeCallbacksAndMessages(null);
        OkGoUtils.getInstance().cancel("DO_LOGIN_IN");
        OkGoUtils.getInstance().cancel("GET_LOGIN_CODE");
        OkGoUtils.getInstance().cancel("GET_USER_INFO");
    }
}
