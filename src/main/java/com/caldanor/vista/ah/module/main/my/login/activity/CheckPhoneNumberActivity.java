/*
 * Lets a user reset a forgotten password by phone: it validates the typed number, asks the server
 * whether that number is registered, requests an SMS code only if it is, then validates the code
 * and new password and posts the reset. Taps arrive in onViewClicked, which gates
 * getCheckPhoneOnly and doCheckTelPhone on local checks; getCheckPhoneOnly chains into
 * sendMessage, and doCheckTelPhone into resetPassword. The runnable field doubles as the
 * countdown-running flag shared by the click handler, sendMessage and ComputeTime, while the two
 * emptiness flags are shared by the text watchers that enable the submit button. Every network
 * callback returns early once the activity is finishing.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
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
import com.caldanor.vista.ah.core.util.AesEncryptUtil;
import com.caldanor.vista.ah.core.util.EmojiFilterUtils;
import com.caldanor.vista.ah.core.util.KeyBoardUtils;
import com.caldanor.vista.ah.core.util.TextUtil;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.CheckPhoneOnlyBean;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CheckPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.ed_input)
    EditText ed_input;
    @BindView(R.id.ed_input_2)
    EditText ed_input_2;
    /**
     * Both flags start true to match the empty inputs; the watchers in BtnListener flip them, and
     * tv_btn is enabled only when both are false.
     */
    private boolean telIsEmpty = true;
    private boolean codeIsEmpty = true;
    private ProgressDialog dialog;
    @BindView(R.id.tv_get_check_code)
    TextView tv_get_check_code;
    /**
     * Non-null while an SMS countdown is scheduled; onViewClicked ignores code requests until
     * ComputeTime sets it back to null.
     */
    private Runnable runnable;
    /**
     * Seconds left in the countdown; ComputeTime decrements before building the label, so the
     * first label shown is 59, and the value is restored to 60 when it reaches zero.
     */
    private long secondCount = 60;
    /**
     * Created with the activity on the main thread, so the countdown ticks posted to it run there
     * and may update the button text.
     */
    Handler handler = new Handler();
    @BindView(R.id.ed_newpass)
    EditText ed_newpass;
    @BindView(R.id.ed_passAgain)
    EditText ed_passAgain;


    @Override
    public int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        // One dialog serves the whole code request: it is shown on the tap and dismissed by the
        // callback that ends the request chain.
        dialog = new ProgressDialog(mContext);
        tv_name.setText("修改密码");
        tv_btn.setText("确认修改");
        tv_get_check_code.setVisibility(View.VISIBLE);
        ed_input.setHint(R.string.please_input_reg_phone_number);
        ed_input_2.setHint(R.string.please_input_code);
        // Both the phone field and the code field accept digits only.
        ed_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        ed_input_2.setInputType(InputType.TYPE_CLASS_NUMBER);
        immersionBar.reset().statusBarColor(R.color.red_eb0f0f).fitsSystemWindows(true)
                .init();

        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // BtnListener attaches the watchers that actually drive the enabled state and styling of
        // both buttons.
        BtnListener();
    }

    @OnClick({R.id.iv_back
            , R.id.tv_btn
            , R.id.tv_get_check_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_get_check_code:  //获取验证码
                // The button is disabled before any check, so repeated taps cannot start
                // overlapping requests; failure branches turn it back on. While a countdown runs,
                // the tap only disables it, and it stays off until ComputeTime re-enables it.
                tv_get_check_code.setEnabled(false);
                if (runnable == null) {
                    if (checkTelPhone()) {
                        // The dialog stays up through the registration check and through the SMS
                        // request that follows it.
                        dialog.show(mContext, "", true, null);
                        getCheckPhoneOnly();
                    } else {
                        ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                        tv_get_check_code.setEnabled(true);
                    }
                }
                break;

            case R.id.tv_btn:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // Submission validates the phone again, because the enabled state of tv_btn only
                // shows that both fields are non-empty.
                if (!checkTelPhone()) {
                    ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                    return;
                }

                if (TextUtil.isEmpty(EmojiFilterUtils.filterEmoji(ed_input_2.getText().toString().trim()))) {
                    ToastUtils.getInstance().toast("请输入验证码");
                    return;
                }

                // The new password fields are checked only inside doCheckTelPhone, after the phone
                // and code pass.
                doCheckTelPhone();
                break;
        }
    }


    /**
     * Sends the trimmed phone as a form-encoded GET parameter with the visitor token; the code in
     * the reply decides whether an SMS is requested.
     */
    private void getCheckPhoneOnly() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("phone", ed_input.getText().toString().trim());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        OkGoUtils.getInstance().UserGet("http://203.0.113.10:8001/tyjr-uac/api/v1/phoneCount",
                "USER_CHECK_PHONE_REG", headers, stringObjectMap, new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {

                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        // An empty body parses to null and shows a send failure. Only S20003
                        // continues to sendMessage, leaving the dialog open for it; P00000, which
                        // means success in sendMessage, marks an unregistered number here.
                        CheckPhoneOnlyBean bean = new Gson().fromJson(result, CheckPhoneOnlyBean.class);
                        if (bean != null) {
                            if ("S20003".equals(bean.getCode())) {
                                sendMessage();
                            } else if ("P00000".equals(bean.getCode())) {
                                ToastUtils.getInstance().toast("手机号尚未注册，请先注册");
                                tv_get_check_code.setEnabled(true);
                                if (dialog != null) {
                                    dialog.dialogDismiss();
                                }
                            } else {
                                ToastUtils.getInstance().toast(bean.getMsg());
                                tv_get_check_code.setEnabled(true);

                            }
                        } else {
                            ToastUtils.getInstance().toast("发送失败");
                            tv_get_check_code.setEnabled(true);

                        }

                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        tv_get_check_code.setEnabled(true);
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
                        tv_get_check_code.setEnabled(true);

                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }
                        // A token error issues the same request again from the start.
                        getCheckPhoneOnly();
                    }
                });
    }


    /**
     * Requests an SMS code of type reg for the trimmed, emoji-filtered phone; it is reached only
     * from the S20003 reply of the registration check.
     */
    private void sendMessage() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        Map<String, Object> keyArys = new HashMap<>();
        // A phone containing emoji is rejected before any request is built.
        if (EmojiFilterUtils.hasEmoji(ed_input.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return;
        }
        String phone = EmojiFilterUtils.filterEmoji(ed_input.getText().toString().trim());

        keyArys.put("phone", phone);
        keyArys.put("type", "reg");   //验证码类型
        OkGoUtils.getInstance().UserPost("http://203.0.113.10:8001/tyjr-uac/api/v1/sms", "GET_SMS_CODE", headers, keyArys, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                SendMessageBean bean = new Gson().fromJson(result, SendMessageBean.class);
                // On P00000 the button is re-enabled and the countdown starts by running the
                // ticker once immediately; each run relabels the button through ComputeTime and
                // reposts itself one second later. Taps during this time are ignored because
                // runnable is now non-null.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("验证码发送成功");
                    tv_get_check_code.setEnabled(true);
                    //开始倒计时
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            tv_get_check_code.setText(ComputeTime());
                            handler.postDelayed(runnable, 1000);
                        }
                    };
                    runnable.run();
                } else {
                    ToastUtils.getInstance().toast("验证码发送失败");
                    tv_get_check_code.setEnabled(true);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                tv_get_check_code.setEnabled(true);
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
                tv_get_check_code.setEnabled(true);

            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error retries by calling sendMessage again.
                sendMessage();
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, usually with a toast: emoji in
     * phone or code, Utils.checkPassword, confirmation present and 6 to 16 characters, equality,
     * then the complexity pattern; only then is resetPassword called.
     */
    private void doCheckTelPhone() {
        if (EmojiFilterUtils.hasEmoji(ed_input.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return;
        }
        if (EmojiFilterUtils.hasEmoji(ed_input_2.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            return;
        }
        String phone = EmojiFilterUtils.filterEmoji(ed_input.getText().toString().trim());
        String checkCode = EmojiFilterUtils.filterEmoji(ed_input_2.getText().toString().trim());
        String password = ed_newpass.getText().toString().trim();
        String password2 = ed_passAgain.getText().toString().trim();
        // A false result returns here without a toast of its own.
        if (!Utils.checkPassword(password)) {
            return;
        }
        if (TextUtil.isEmpty(password2)) {
            ToastUtils.getInstance().toast("请输入确认密码");
            return;
        }
        if (password2.length() < 6) {
            ToastUtils.getInstance().toast("确认密码最少6位密码");
            return;
        }
        if (password2.length() > 16) {
            ToastUtils.getInstance().toast("确认密码长度不大于16位");
            return;
        }

        // The length limits are checked on the confirmation, and since it must equal the password,
        // they bound the password as well.
        if (!password2.equals(password)) {
            ToastUtils.getInstance().toast("请检查密码是否一致");
            return;
        }
        // Accepts 8 to 15 characters, and six negative lookaheads reject any string built from
        // just two kinds: upper and lower letters, uppercase and digits, uppercase and symbols,
        // lowercase and digits, lowercase and symbols, or digits and symbols. So three of the four
        // kinds are needed: Abcdefg1 passes, while abcdefg1 fails the lowercase-and-digits
        // lookahead.
        String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,15}$";
        if (!Pattern.matches(regex, password)) {
            ToastUtils.getInstance().toast("新密码必须满足大写字母、小写字母、数字、特殊字符，其中任意三种组合");
            return;
        }
        resetPassword(phone, checkCode, password);
    }


    //重置密码，根据手机号验证获取的验证码，修改密码
    private void resetPassword(String phone, String code, String password) {
        // The password is sent through AesEncryptUtil.encrypt and flagged with isEncode. The
        // verification code travels in the query string and the other fields go as a JSON body
        // built by Utils.mapToJson.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/json");
        String mNewPsw = null;
        try {
            mNewPsw = AesEncryptUtil.encrypt(password);//加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("phone", phone);
        stringObjectMap.put("isEncode", "true");
        stringObjectMap.put("password", mNewPsw);
        OkGoUtils.getInstance().UserPostJson("http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/password/forget?verification_code=" + code
                , "FORGET_PASSWORD"
                , headers
                , null
                , Utils.mapToJson(stringObjectMap)
                , new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dialogDismiss();
                        }
                        SendMessageBean bean = new Gson().fromJson(result, SendMessageBean.class);
                        if (bean != null && "P00000".equals(bean.getCode())) {
                            ToastUtils.getInstance().toast("密码重置成功");
                            // On P00000 the login screen is opened through startAtyForTop; any
                            // other parsed reply shows the server's message.
                            startAtyForTop(LoginActivity.class);
                        } else if (bean != null) {
                            ToastUtils.getInstance().toast(bean.getMsg());
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String msg) {
                        if (isFinishing()) {
                            return;
                        }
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

                        // Unlike the other two requests, a network failure here shows the
                        // check_net_setting string.
                        ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        if (isFinishing()) {
                            return;
                        }

                    }
                });

    }


    /**
     * 按钮变换
     */
    private void BtnListener() {
        // The phone watcher clears or sets telIsEmpty and also restyles and enables the code
        // button whenever the phone field is non-empty. That includes edits during a countdown,
        // when taps are still ignored because runnable is non-null.
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmpty(s.toString())) {
                    telIsEmpty = false;
                    if (!codeIsEmpty) {
                        tv_btn.setBackgroundResource(R.drawable.sh_all_red_6);
                        tv_btn.setEnabled(true);
                    }
                    //修改获取验证码按钥颜色
                    tv_get_check_code.setBackgroundResource(R.drawable.shape_forget_pass);
                    tv_get_check_code.setTextColor(Color.parseColor("#ffffff"));
                    tv_get_check_code.setEnabled(true);
                } else {
                    telIsEmpty = true;
                    tv_btn.setBackgroundResource(R.drawable.sh_all_red_6_2);
                    tv_btn.setEnabled(false);
                    tv_get_check_code.setBackgroundResource(R.drawable.sh_all_white_gray_line_50);
                    tv_get_check_code.setTextColor(Color.parseColor("#D7D7D7"));
                    tv_get_check_code.setEnabled(false);
                }
            }
        });
        // The code watcher mirrors the phone watcher for codeIsEmpty, so tv_btn turns red and
        // enabled only once the phone field is also filled.
        ed_input_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtil.isEmpty(s.toString())) {
                    codeIsEmpty = false;
                    if (!telIsEmpty) {
                        tv_btn.setBackgroundResource(R.drawable.sh_all_red_6);
                        tv_btn.setEnabled(true);
                    }

                } else {
                    codeIsEmpty = true;
                    tv_btn.setBackgroundResource(R.drawable.sh_all_red_6_2);
                    tv_btn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns true only when the phone has no emoji, is non-empty after filtering and passes
     * Utils.checkPhoneNum. The emoji case shows its own toast, and the callers then add theirs.
     */
    private boolean checkTelPhone() {
        boolean result = false;
        if (EmojiFilterUtils.hasEmoji(ed_input.getText().toString().trim())) {
            ToastUtils.getInstance().toast("请不要输入表情符号");
            result = false;
        } else {
            if (!TextUtil.isEmpty(EmojiFilterUtils.filterEmoji(ed_input.getText().toString()))) {
                result = Utils.checkPhoneNum(EmojiFilterUtils.filterEmoji(ed_input.getText().toString()));
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 时间进行拼装
     */
    private String ComputeTime() {
        String CSite;
        // Example: starting from 60, the first tick gives "59秒". The tick that reaches 0 gives the
        // retry label, restores 60, removes pending callbacks, clears runnable and re-enables the
        // button, so a new code can be requested.
        secondCount--;
        if (secondCount <= 0) {
            CSite = "重新获取";
            secondCount = 60;
            handler.removeCallbacks(runnable);
            runnable = null;//置空后才能再次获取验证码
            tv_get_check_code.setEnabled(true);
        } else {
            CSite = secondCount + "秒";
        }
        return CSite;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending phone-check and SMS requests are cancelled by the tags they were sent with.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "USER_CHECK_PHONE_REG");
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "GET_SMS_CODE");
    }
}
