/*
 * Runs the account settings screen: a password form and a phone form that open inline and toggle,
 * links to the certification and about screens, and two exits that are confirmed in a dialog. Each
 * form checks its input locally, shows the shared progress dialog, then makes one or two
 * authorized POSTs whose callbacks dismiss the dialog and report through toasts. A password change
 * first checks the old password, and only when the server answers "P00000" does it set the new one
 * and leave the account. A phone change needs a code from the get-code button, whose countdown
 * runs on the handler. Every network callback returns early once the screen is finishing, and
 * onDestroy cancels all six request tags and any pending countdown tick.
 */
package com.caldanor.vista.ah.module.main.my.setting;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.AesEncryptUtil;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.NormalMessageDialog;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.core.view.dialog.UnRegisterDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.about.AboutActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.caldanor.vista.ah.module.main.my.real.CertificationChooseActivity;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 设置：修改密码、更换手机号、实名认证、关于客户端、退出登录、注销账号。Opened for result by the Me tab. Every way out of
 * the account only clears the stored login and closes this screen: back on the Me tab, the logged
 * out state sends the user to the login screen.
 */
public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_password_form)
    LinearLayout llPasswordForm;
    @BindView(R.id.ed_old_password)
    EditText edOldPassword;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.ed_new_password_again)
    EditText edNewPasswordAgain;
    @BindView(R.id.ll_phone_form)
    LinearLayout llPhoneForm;
    @BindView(R.id.ed_new_phone)
    EditText edNewPhone;
    @BindView(R.id.ed_phone_code)
    EditText edPhoneCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Shared blocking progress dialog, built in initView; it is shown before a request and
     * dismissed in that request's callbacks, except on the token-error retries, which keep it up.
     */
    private ProgressDialog dialog;
    /**
     * Created along with the activity on the main thread, so the countdown Runnable posted to it
     * runs there and can update tvGetCode directly.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null while a countdown is running; the get-code click returns early while it is set, and
     * the last tick clears it.
     */
    private Runnable countDown;
    /**
     * Seconds left in the current countdown; startCountDown sets it back to 60.
     */
    private int secondCount = 60;

    @Override
    public int initLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
        dialog = new ProgressDialog(mContext);
        // Shows the phone as stored locally; after a phone change, changePhone stores a masked
        // form and reloads this label.
        tvPhone.setText(UserInfoManager.getUserPhone(mContext));
    }

    @OnClick({R.id.iv_back, R.id.rl_change_password, R.id.tv_password_submit, R.id.rl_change_phone, R.id.tv_get_code,
            R.id.tv_phone_submit, R.id.rl_certification, R.id.rl_about, R.id.rl_unregister, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.rl_change_password:
                // Toggles this form and always hides the other one, so at most one form is open at
                // a time.
                llPasswordForm.setVisibility(llPasswordForm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                llPhoneForm.setVisibility(View.GONE);
                break;
            case R.id.rl_change_phone:
                llPhoneForm.setVisibility(llPhoneForm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                llPasswordForm.setVisibility(View.GONE);
                break;
            case R.id.tv_password_submit:
                KeyBoardUtils.hideSoftKeyBoard(this);
                submitPassword();
                break;
            case R.id.tv_get_code:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // A running countdown blocks a second request, and while the request is pending
                // the button is disabled below, so a code can be asked for at most once a minute.
                if (countDown != null) {
                    return;
                }
                if (!checkNewPhone()) {
                    return;
                }
                // Stays disabled until sendPhoneCode's callbacks either start the countdown, which
                // re-enables it at zero, or re-enable it on failure.
                tvGetCode.setEnabled(false);
                dialog.show(mContext, "", true, null);
                sendPhoneCode(edNewPhone.getText().toString().trim());
                break;
            case R.id.tv_phone_submit:
                KeyBoardUtils.hideSoftKeyBoard(this);
                submitPhone();
                break;
            case R.id.rl_certification:
                startAty(CertificationChooseActivity.class);
                break;
            case R.id.rl_about:
                startAty(AboutActivity.class);
                break;
            case R.id.rl_unregister:
                showUnRegisterDialog();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Headers for the JSON calls; the token is read again on every call, so a retried request
     * carries whatever token is stored at that moment.
     */
    private HttpHeaders userHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getUserToken(mContext));
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Returns null when AesEncryptUtil throws, after printing the stack trace.
     */
    private static String encrypt(String password) {
        try {
            return AesEncryptUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for JSON that Gson cannot parse; every caller treats null the same as a reply
     * without code "P00000".
     */
    private static SendMessageBean parse(String json) {
        try {
            return new Gson().fromJson(json, SendMessageBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 修改密码

    private void submitPassword() {
        // Checks run in a fixed order and stop at the first failure: emoji, empty old password,
        // Utils.checkPassword on the new one, the confirmation's presence, length and equality,
        // the pattern, and finally difference from the old password.
        String oldPassword = edOldPassword.getText().toString().trim();
        String password1 = edNewPassword.getText().toString().trim();
        String password2 = edNewPasswordAgain.getText().toString().trim();
        // Emoji in any of the three fields are reported first, even when another field is empty.
        if (EmojiFilterUtils.hasEmoji(oldPassword) || EmojiFilterUtils.hasEmoji(password1) || EmojiFilterUtils.hasEmoji(password2)) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return;
        }
        if (TextUtil.isEmpty(oldPassword)) {
            ToastUtils.getInstance().toast("请输入原密码");
            return;
        }
        // Same rules as resetting a forgotten password.
        if (!Utils.checkPassword(password1)) {
            return;
        } else if (TextUtil.isEmpty(password2)) {
            ToastUtils.getInstance().toast("请输入确认密码");
            return;
        } else if (password2.length() < 6) {
            ToastUtils.getInstance().toast("确认密码最少6位密码");
            return;
        } else if (password2.length() > 16) {
            ToastUtils.getInstance().toast("确认密码长度不大于16位");
            return;
        } else if (!password2.equals(password1)) {
            ToastUtils.getInstance().toast("请检查密码是否一致");
            return;
        }
        // The lookaheads reject a password made only of characters from two of the groups upper
        // case, lower case, digits and symbols, so three groups are needed, with 8 to 15
        // characters in all; for example "Abcd1234" passes, while "abcd1234" fails the
        // lower-case-and-digit lookahead.
        String regexPassword = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,15}$";
        if (!Pattern.matches(regexPassword, password1)) {
            ToastUtils.getInstance().toast("新密码必须满足大写字母、小写字母、数字、特殊字符，其中任意三种组合");
            return;
        }
        if (password1.equals(oldPassword)) {
            ToastUtils.getInstance().toast("新密码不能与原密码相同");
            return;
        }
        // The dialog stays up across both requests of a password change: checkOldPassword leaves
        // it shown when it hands over to changePassword.
        dialog.show(mContext, "", true, null);
        checkOldPassword(oldPassword, password1);
    }

    /**
     * The old password is checked first (check_pwd); only then is the new one set.
     */
    private void checkOldPassword(final String oldPassword, final String newPassword) {
        Map<String, Object> map = new HashMap<>();
        // The value goes encrypted, with isEncode "true" alongside it, in the same form
        // changePassword uses for the new password.
        map.put("password", encrypt(oldPassword));
        map.put("isEncode", "true");
        OkGoUtils.getInstance().UserPostJson(ApiManager.CHECK_LOGIN_PASSWORD, "CHECK_LOGIN_PASSWORD", userHeaders(), null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // Replies can arrive after the screen has started closing; returning here keeps
                // the callback away from a finishing activity's dialog and views.
                if (isFinishing()) {
                    return;
                }
                SendMessageBean bean = parse(json);
                // Only the code "P00000" counts as success; any other code, or a reply that cannot
                // be parsed, is reported as a wrong old password.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    changePassword(newPassword);
                } else {
                    dialog.dialogDismiss();
                    ToastUtils.getInstance().toast("原密码不正确");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                // A server error is also reported as a wrong old password, and errorMsg is not
                // read.
                ToastUtils.getInstance().toast("原密码不正确");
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
                // Repeats the same check with the same arguments while the dialog stays shown;
                // userHeaders reads the token again for the retry.
                checkOldPassword(oldPassword, newPassword);
            }
        });
    }

    private void changePassword(final String newPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", encrypt(newPassword));
        map.put("isEncode", "true");
        OkGoUtils.getInstance().UserPostJson(ApiManager.CHANGE_PASSWORD, "CHANGE_PASSWORD", userHeaders(), null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = parse(json);
                if (bean != null && "P00000".equals(bean.getCode())) {
                    // The old token stands for the old password: log in again with the new one.
                    ToastUtils.getInstance().toast("密码修改成功，请重新登录");
                    leaveAccount();
                } else {
                    // Shows the server's msg when there is one, otherwise a fixed text; the other
                    // calls use the same fallback.
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "密码修改失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast("密码修改失败");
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
                // Retries only this call, because the old password has already been confirmed.
                changePassword(newPassword);
            }
        });
    }

    // ---------------------------------------------------------------- 更换手机号

    private boolean checkNewPhone() {
        // Used by both the get-code button and the final submit, so the number is checked again at
        // submit; returns false only after showing a toast.
        String phone = edNewPhone.getText().toString().trim();
        if (EmojiFilterUtils.hasEmoji(phone)) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return false;
        }
        if (TextUtil.isEmpty(phone) || !Utils.checkPhoneNum(phone)) {
            ToastUtils.getInstance().toast("请检查输入手机号是否正确");
            return false;
        }
        return true;
    }

    /**
     * checkPhone sends the code for changing the phone to the new number.
     */
    private void sendPhoneCode(final String phone) {
        // Unlike userHeaders, there is no JSON content type here: this call goes through UserPost
        // with params as a map rather than a JSON body.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getUserToken(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        OkGoUtils.getInstance().UserPost(ApiManager.USER_CHECK_PHONE_OLD_NEW, "USER_CHECK_PHONE_OLD_NEW", headers, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = parse(json);
                // Only a confirmed send starts the countdown; the button then stays disabled until
                // the countdown re-enables it.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("验证码发送成功");
                    startCountDown();
                } else {
                    tvGetCode.setEnabled(true);
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "验证码发送失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tvGetCode.setEnabled(true);
                ToastUtils.getInstance().toast("验证码发送失败");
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
                // Retries with the same number; the button stays disabled and the dialog shown in
                // the meantime.
                sendPhoneCode(phone);
            }
        });
    }

    private void submitPhone() {
        if (!checkNewPhone()) {
            return;
        }
        String code = edPhoneCode.getText().toString().trim();
        if (EmojiFilterUtils.hasEmoji(code)) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return;
        }
        if (TextUtil.isEmpty(code)) {
            ToastUtils.getInstance().toast("请输入验证码");
            return;
        }
        dialog.show(mContext, "", true, null);
        // The number is read from the field at submit time, so it is whatever the field holds now.
        changePhone(edNewPhone.getText().toString().trim(), code);
    }

    private void changePhone(final String phone, final String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verification_code", code);
        OkGoUtils.getInstance().UserPostJson(ApiManager.CHANGE_PHONE, "CHANGE_PHONE", userHeaders(), null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = parse(json);
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("手机号更换成功");
                    // Stored masked like the Me tab shows it, e.g. 138****5678.
                    UserInfoManager.setUserPhone(mContext, phone.substring(0, 3) + "****" + phone.substring(7));
                    // Reloaded from storage so the label shows exactly what was saved.
                    tvPhone.setText(UserInfoManager.getUserPhone(mContext));
                    edNewPhone.setText("");
                    edPhoneCode.setText("");
                    // The form is cleared and closed, but a running countdown keeps going.
                    llPhoneForm.setVisibility(View.GONE);
                } else {
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "手机号更换失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast("手机号更换失败");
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
                changePhone(phone, code);
            }
        });
    }

    /**
     * "60秒" counting down once a second; at zero the button reads "重新获取" and works again.
     */
    private void startCountDown() {
        // Reached only while countDown is null, because the get-code click returns early
        // otherwise; the count starts again from 60.
        secondCount = 60;
        countDown = new Runnable() {
            @Override
            public void run() {
                // Starting at 60, the label reads 60秒 at once and 59秒 after one second; the
                // sixtieth tick reaches 0, so the button works again 60 seconds after a successful
                // send.
                secondCount--;
                if (secondCount <= 0) {
                    tvGetCode.setText("重新获取");
                    tvGetCode.setEnabled(true);
                    // Clearing the field lets the next get-code click through.
                    countDown = null;
                } else {
                    tvGetCode.setText(secondCount + "秒");
                    // Posts itself again one second later; onDestroy's
                    // removeCallbacksAndMessages(null) stops the chain.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        tvGetCode.setText(secondCount + "秒");
        handler.postDelayed(countDown, 1000);
    }

    // ---------------------------------------------------------------- 退出登录 / 注销账号

    private void showLogoutDialog() {
        NormalMessageDialog.Builder builder = new NormalMessageDialog.Builder(mContext);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage("确定退出登录吗？");
        builder.setConfirmButton("确定", R.color.blue_0070f9, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                // The progress dialog opens only after the user confirms; cancelling sends no
                // request.
                dialog.show(mContext, "", true, null);
                postAccountCall(ApiManager.USER_LOGIN_OUT, "USER_LOGIN_OUT", false);
            }
        });
        builder.setCancelButton(getString(R.string.cancel), R.color.blue_0070f9, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        builder.create(R.style.dialog_message_normal_white).show();
    }

    private void showUnRegisterDialog() {
        new UnRegisterDialog.Builder(mContext)
                .setMessage("注销后账号的全部信息将被删除且无法恢复，确定要注销账号吗？")
                .setConfirmButton("确定注销", R.color.red_e60012, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        dialog.show(mContext, "", true, null);
                        // true selects the cancel-account rules in postAccountCall.
                        postAccountCall(ApiManager.USER_LOGGED_OUT, "USER_LOGGED_OUT", true);
                    }
                })
                .setCancelButton("取消", R.color.gray_666666, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                })
                .setCancle(true)
                .create(0)
                .show();
    }

    /**
     * logoff or cannelUser. Logging out ends the local login whatever the server answers; a
     * cancelled account only when the server confirms it.
     */
    private void postAccountCall(final String url, final String tag, final boolean cancelAccount) {
        // Both calls post an empty JSON object; only url and tag decide the action.
        OkGoUtils.getInstance().UserPostJson(url, tag, userHeaders(), null, "{}", new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                SendMessageBean bean = parse(json);
                boolean ok = bean != null && "P00000".equals(bean.getCode());
                // A cancellation needs code "P00000"; a logout goes on to leave the account with
                // any reply, parsed or not.
                if (cancelAccount && !ok) {
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "注销失败");
                    return;
                }
                ToastUtils.getInstance().toast(cancelAccount ? "账号已注销" : "已退出登录");
                leaveAccount();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                // On a server error a cancellation keeps the account, while a logout still ends
                // the local login.
                if (cancelAccount) {
                    ToastUtils.getInstance().toast("注销失败");
                } else {
                    leaveAccount();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                // A network failure changes nothing for either action, so the user stays signed in
                // and can try again.
                ToastUtils.getInstance().toast(getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // An expired login is as good as logged out.
                dialog.dialogDismiss();
                // A cancellation with an expired login closes the dialog with no message and keeps
                // the screen open.
                if (!cancelAccount) {
                    leaveAccount();
                }
            }
        });
    }

    /**
     * Shared end of a password change, a logout and a cancellation; RESULT_OK is what the opener
     * receives.
     */
    private void leaveAccount() {
        OkGoUtils.getInstance().clearLoginState();
        setResult(RESULT_OK);
        finishAty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Each tag matches the tag given when that request was made, so any request still pending
        // is cancelled.
        OkGoUtils.getInstance().cancel("CHECK_LOGIN_PASSWORD");
        OkGoUtils.getInstance().cancel("CHANGE_PASSWORD");
        OkGoUtils.getInstance().cancel("USER_CHECK_PHONE_OLD_NEW");
        OkGoUtils.getInstance().cancel("CHANGE_PHONE");
        OkGoUtils.getInstance().cancel("USER_LOGIN_OUT");
        OkGoUtils.getInstance().cancel("USER_LOGGED_OUT");
    }
}
