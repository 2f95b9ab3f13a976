/*
 * Runs the first registration screen: it checks the phone number, confirms with the server that
 * the number has no account yet, and only then asks for an SMS code. A 60-second countdown on the
 * get-code button stops repeat requests. Both network calls send the visitor token and a tag, and
 * onDestroy cancels those tags and clears the handler so no callback reaches a closed screen. The
 * Next button checks the input locally and passes it on without calling the server.
 */
package com.caldanor.vista.ah.module.main.my.reg.activity;

import android.content.Intent;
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
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.CheckPhoneOnlyBean;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第一步：an unregistered phone number gets an SMS code. Next goes on to the permanent
 * address step with the phone as "name" and the code as "code"; the code is checked when the
 * account is created on the password step.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Created once in initView; every request path shows it before the call and dismisses it on
     * each outcome except a token error, which retries instead.
     */
    private ProgressDialog dialog;
    /**
     * Runs the countdown ticks on the thread that created the activity, so the runnable can change
     * the button directly.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null exactly while a countdown is running; the click handler reads it as the sign that a
     * code was just sent.
     */
    private Runnable countDown;
    /**
     * Seconds left before the button works again; startCountDown resets it to 60 on each new send.
     */
    private int secondCount = 60;

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_get_code:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // Tapping during a countdown does nothing, even if the button were enabled again.
                if (countDown != null) {
                    return;
                }
                if (!checkTelPhone()) {
                    ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                    return;
                }
                // The button stays disabled from here until the request fails or the countdown
                // ends, so a double tap cannot send two requests.
                tvGetCode.setEnabled(false);
                dialog.show(mContext, "", true, null);
                checkPhoneNotRegistered(edPhone.getText().toString().trim());
                break;
            case R.id.tv_next:
                KeyBoardUtils.hideSoftKeyBoard(this);
                if (!checkTelPhone()) {
                    ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                    return;
                }
                // The code is checked only for emoji and emptiness, not for a completed send; a
                // code typed without requesting one still goes forward.
                String code = edCode.getText().toString().trim();
                if (EmojiFilterUtils.hasEmoji(code)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (TextUtil.isEmpty(code)) {
                    ToastUtils.getInstance().toast("请输入验证码");
                    return;
                }
                // Nothing is sent to the server here; the phone and code ride along in the intent
                // and are checked when the account is created.
                Intent intent = new Intent(this, PermanentAddressActivity.class);
                intent.putExtra("name", edPhone.getText().toString().trim());
                intent.putExtra("code", code);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fails on emoji first, then on an empty string, and only then runs the number-format check.
     */
    private boolean checkTelPhone() {
        String phone = edPhone.getText().toString().trim();
        if (EmojiFilterUtils.hasEmoji(phone)) {
            return false;
        }
        return !TextUtil.isEmpty(phone) && Utils.checkPhoneNum(phone);
    }

    /**
     * phoneCount answers P00000 for a phone that has no account yet and S20003 for one that has.
     */
    private void checkPhoneNotRegistered(final String phone) {
        // Sent as a form-encoded GET parameter, matching the Content-Type header below.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        OkGoUtils.getInstance().UserGet(ApiManager.USER_CHECK_PHONE_REG, "USER_CHECK_PHONE_REG", headers, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                // Every callback returns early once the activity is finishing, so no dialog or
                // view is touched after the user has left.
                if (isFinishing()) {
                    return;
                }
                // A body that Gson cannot parse leaves bean null, which falls into the failure
                // branch below.
                CheckPhoneOnlyBean bean = null;
                try {
                    bean = new Gson().fromJson(s, CheckPhoneOnlyBean.class);
                } catch (Exception e) {
                }
                // The dialog stays open on success because sendMessage takes over and dismisses it
                // when its own call ends.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    sendMessage(phone);
                } else {
                    dialog.dialogDismiss();
                    tvGetCode.setEnabled(true);
                    if (bean != null && "S20003".equals(bean.getCode())) {
                        ToastUtils.getInstance().toast("手机号已注册，请直接登录");
                    } else {
                        // Shows the server's message when there is one; otherwise, or when the
                        // body did not parse, it falls back to the generic send-failure text.
                        ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "验证码发送失败");
                    }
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
                // A token error repeats the same check with the same phone, keeping the dialog and
                // the disabled button as they are.
                checkPhoneNotRegistered(phone);
            }
        });
    }

    private void sendMessage(final String phone) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // "reg" marks the SMS as a registration code for the server.
        params.put("type", "reg");
        OkGoUtils.getInstance().UserPost(ApiManager.GET_SMS_CODE, "GET_SMS_CODE", headers, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                if (isFinishing()) {
                    return;
                }
                // The dialog is dismissed before parsing, so it closes whatever the answer turns
                // out to be.
                dialog.dialogDismiss();
                SendMessageBean bean = null;
                try {
                    bean = new Gson().fromJson(s, SendMessageBean.class);
                } catch (Exception e) {
                }
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("验证码发送成功");
                    // On success the button stays disabled and the countdown owns it from now on.
                    startCountDown();
                } else {
                    ToastUtils.getInstance().toast("验证码发送失败");
                    // Only on failure is the button enabled again, so the user can retry at once.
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
                sendMessage(phone);
            }
        });
    }

    /**
     * "60秒" counting down once a second; at zero the button reads "重新获取" and works again.
     */
    private void startCountDown() {
        // The counter restarts at 60 even if an earlier countdown had stopped partway through.
        secondCount = 60;
        countDown = new Runnable() {
            @Override
            public void run() {
                // Example: the button first shows "60秒"; after one second the counter falls to 59
                // and the text reads "59秒". When the counter reaches 0, sixty seconds after the
                // send, the button reads "重新获取" and is enabled again.
                secondCount--;
                if (secondCount <= 0) {
                    tvGetCode.setText("重新获取");
                    tvGetCode.setEnabled(true);
                    // Clearing the field lets the next tap pass the guard in the click handler.
                    countDown = null;
                } else {
                    tvGetCode.setText(secondCount + "秒");
                    // Each tick schedules the next one only while time is left, so the chain stops
                    // on its own at zero.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first text is set at once, and the first decrement comes one second later.
        tvGetCode.setText(secondCount + "秒");
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending tick, so a countdown cannot update the button after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // These tags match the ones given to the two requests, which cancels any call still
        // running.
        OkGoUtils.getInstance().cancel("USER_CHECK_PHONE_REG");
        OkGoUtils.getInstance().cancel("GET_SMS_CODE");
    }
}
