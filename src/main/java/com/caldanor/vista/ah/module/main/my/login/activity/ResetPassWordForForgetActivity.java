/*
 * Lets the user set a new password after a forgotten-password check, using the phone and
 * verification code passed in by the launching intent. Two text watchers enable the submit button
 * only while both password fields hold text. The click handler then re-validates, and
 * resetPassword encrypts the password and posts it as JSON under a visit token. Every network
 * callback dismisses the progress dialog unless the activity is finishing. Success returns the
 * user to LoginActivity, and the request's tag lets onDestroy cancel it.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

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
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ResetPassWordForForgetActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_get_check_code)
    TextView tv_get_check_code;
    @BindView(R.id.ed_input)
    EditText ed_input;
    @BindView(R.id.ed_input_2)
    EditText ed_input_2;
    /**
     * Both values are read once in initView and reused unchanged on every retry of the request.
     */
    private String code;
    private String phone;
    private ProgressDialog dialog;
    /**
     * Both flags track whether a field is empty and are shared by the two watchers. They start
     * true because both fields begin empty.
     */
    private boolean setIsEmpty = true;
    private boolean confirmIsEmpty = true;


    @Override
    public int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        tv_name.setText(R.string.reset_password);
        tv_btn.setText(R.string.submit);
        // The layout's check-code button is hidden because the verification code arrives through
        // the intent instead.
        tv_get_check_code.setVisibility(View.INVISIBLE);
        ed_input.setHint(R.string.please_set_password);
        // Each field is capped at 16 characters, and the password input type masks the typed text.
        Utils.setEditTextMaxLength(ed_input, 16);
        ed_input_2.setHint(R.string.please_confirm_password);
        Utils.setEditTextMaxLength(ed_input_2, 16);
        ed_input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ed_input_2.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        code = getIntent().getStringExtra("verification_code");
        phone = getIntent().getStringExtra("phone");
        BtnListener();
    }


    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_btn:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // The emoji checks run before any other validation, so a field with an emoji gets
                // only this message.
                if (EmojiFilterUtils.hasEmoji(ed_input.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (EmojiFilterUtils.hasEmoji(ed_input_2.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                String password1 = ed_input.getText().toString().trim();
                String password2 = ed_input_2.getText().toString().trim();
                // Utils.checkPassword alone judges the first field, and any message it shows is
                // its own; this method simply stops when it fails. The confirm field is then
                // checked in order for empty, under 6, over 16 and mismatch, and the first failure
                // shows its toast.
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
                // The value must be 8 to 15 characters from the allowed set. Each lookahead
                // rejects text made only of one or two character classes, so at least three of
                // upper, lower, digit and symbol are needed. For example, "abcd1234" fails the
                // lower-plus-digit lookahead, while "Abcd1234" passes. A 16-character entry
                // allowed by the field's cap is rejected here.
                String regexPassword = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,15}$";
                if (!Pattern.matches(regexPassword, password1)) {
                    ToastUtils.getInstance().toast("新密码必须满足大写字母、小写字母、数字、特殊字符，其中任意三种组合");
                    return;
                }
                // The dialog is shown before the request, and every callback except the
                // token-error retry dismisses it.
                dialog.show(mContext, "",true, null);
                resetPassword(password1);
                break;
        }

    }


    //重置密码接口的调用
    private void resetPassword(String password) {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The request is authorized with the visit token from UserInfoManager rather than a
        // logged-in user's token.
        httpHeaders.put("Authorization", UserInfoManager.getVisitToken(mContext));
        httpHeaders.put("Content-Type", "application/json");
        String encryptPassWord = null;
        try {
            encryptPassWord = AesEncryptUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isEncode", "true");
        map.put("password", encryptPassWord);
        // The verification code travels as a query parameter, while phone and password go in the
        // JSON body.
        String url = "http://203.0.113.10:8001/tyjr-uac/api/v1/user_info/my_info/password/forget?verification_code=" + code;
        // The "FORGET_PASSWORD" tag is the one onDestroy cancels.
        OkGoUtils.getInstance().UserPostJson(url, "FORGET_PASSWORD", httpHeaders, null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {
                // Skips all UI work once the activity is finishing, because the response can
                // arrive after the user has left.
                if (isFinishing()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                SendMessageBean bean = new Gson().fromJson(s, SendMessageBean.class);
                // Only the one success code counts as success. Any other code shows the server's
                // msg, and a null bean shows nothing.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("密码重置成功");
                    startAtyForTop(LoginActivity.class);
                } else if (bean != null) {
                    ToastUtils.getInstance().toast(bean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                // A general error only dismisses the dialog and shows no message.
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
                if (dialog != null) {
                    dialog.dialogDismiss();
                }
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error repeats the whole call with the same plain password, fetching the
                // token again and encrypting again. This happens on every token error, and the
                // dialog stays shown meanwhile.
                resetPassword(password);
            }
        });
    }


    /**
     * The two watchers together keep the submit button enabled only while both fields are
     * non-empty. For example, typing in the first field sets setIsEmpty to false but changes
     * nothing while the confirm field is empty. Typing in the confirm field then enables the
     * button, and clearing either field disables it at once.
     */
    private void BtnListener() {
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
                    setIsEmpty = false;
                    if (!confirmIsEmpty) {
                        tv_btn.setBackgroundResource(R.drawable.sh_all_red_6);
                        tv_btn.setEnabled(true);
                    }
                } else {
                    setIsEmpty = true;
                    tv_btn.setBackgroundResource(R.drawable.sh_all_red_6_2);
                    tv_btn.setEnabled(false);
                }
            }
        });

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
                    confirmIsEmpty = false;
                    if (!setIsEmpty) {
                        tv_btn.setBackgroundResource(R.drawable.sh_all_red_6);
                        tv_btn.setEnabled(true);
                    }
                } else {
                    confirmIsEmpty = true;
                    tv_btn.setBackgroundResource(R.drawable.sh_all_red_6_2);
                    tv_btn.setEnabled(false);
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this tag when the screen is destroyed.
        OkGoUtils.getInstance().cancel("FORGET_PASSWORD");
    }
}
