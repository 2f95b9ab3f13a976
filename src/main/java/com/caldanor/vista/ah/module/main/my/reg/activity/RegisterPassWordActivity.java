/*
 * Runs the last registration screen: it reads the phone, SMS code and region from the intent, then
 * validates the two password fields. A valid password is AES-encrypted and sent as a JSON body,
 * with the SMS code in the URL query. On success the user goes to the login screen and this screen
 * closes. onDestroy cancels the request by its tag.
 */
package com.caldanor.vista.ah.module.main.my.reg.activity;

import android.view.View;
import android.widget.EditText;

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
import com.caldanor.vista.ah.core.view.dialog.ProgressDialog;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册最后一步：设置密码。PermanentAddressActivity passes the phone ("name"), the SMS code ("code")
 * and the chosen region ("regionCode"); the account is created with them and the user goes on to
 * the login screen.
 */
public class RegisterPassWordActivity extends BaseActivity {

    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.ed_password_again)
    EditText edPasswordAgain;

    /**
     * The three values come only from intent extras in initView; a missing extra leaves the field
     * null, and it is sent as is.
     */
    private String phone;
    private String code;
    private String regionCode;
    private ProgressDialog dialog;

    @Override
    public int initLayout() {
        return R.layout.activity_register_password;
    }

    @Override
    public void initView() {
        dialog = new ProgressDialog(mContext);
        phone = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
        regionCode = getIntent().getStringExtra("regionCode");
    }

    @OnClick({R.id.iv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_register:
                KeyBoardUtils.hideSoftKeyBoard(this);
                String password1 = edPassword.getText().toString().trim();
                String password2 = edPasswordAgain.getText().toString().trim();
                // The emoji check covers both fields and runs before any length or match check.
                if (EmojiFilterUtils.hasEmoji(password1) || EmojiFilterUtils.hasEmoji(password2)) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                // Same rules as resetting a forgotten password.
                if (!Utils.checkPassword(password1)) {
                    // Returns without a toast of its own when checkPassword rejects the first
                    // password.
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
                // The lookaheads reject a password made only of characters from two or fewer of
                // the groups: upper case, lower case, digits and symbols. Example: "abcdefg1"
                // (lower case and digits) fails, while "Abcdefg1" (upper case, lower case and
                // digits, 8 characters) passes.
                String regexPassword = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_!@#$%^&*`~()-+=]+$)(?![a-z0-9]+$)(?![a-z\\W_!@#$%^&*`~()-+=]+$)(?![0-9\\W_!@#$%^&*`~()-+=]+$)[a-zA-Z0-9\\W_!@#$%^&*`~()-+=]{8,15}$";
                if (!Pattern.matches(regexPassword, password1)) {
                    ToastUtils.getInstance().toast("新密码必须满足大写字母、小写字母、数字、特殊字符，其中任意三种组合");
                    return;
                }
                // The dialog opens only after all local checks pass; register dismisses it on
                // every outcome except a token error.
                dialog.show(mContext, "", true, null);
                register(password1);
                break;
            default:
                break;
        }
    }

    private void register(final String password) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/json");
        String encryptPassWord = null;
        try {
            encryptPassWord = AesEncryptUtil.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Sent as the string "true", not as a JSON boolean, telling the server that the password
        // field holds the encrypted text.
        map.put("isEncode", "true");
        map.put("password", encryptPassWord);
        map.put("regionCode", regionCode);
        // The SMS code goes in the query, as for the forgotten-password call.
        String url = ApiManager.REGISTER_USER_NEW + "?verification_code=" + code;
        // The params map is null because all fields travel in the JSON body built from map.
        OkGoUtils.getInstance().UserPostJson(url, "REGISTER_USER", headers, null, Utils.mapToJson(map), new OkGoUtils.onLoadingPage() {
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
                // P00000 is the only success code; any other code, or a body that did not parse,
                // stays on this screen with a message.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    ToastUtils.getInstance().toast("注册成功");
                    // Login is brought to the top before this activity finishes, so going back
                    // from login does not return here.
                    startAtyForTop(LoginActivity.class);
                    finishAty();
                } else {
                    ToastUtils.getInstance().toast(bean != null && !TextUtil.isEmpty(bean.getMsg()) ? bean.getMsg() : "注册失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast("注册失败");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                ToastUtils.getInstance().toast(getString(R.string.check_net_setting));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                // A token error resends with the same plain password, which is encrypted again on
                // the retry.
                register(password);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the "REGISTER_USER" tag given to the request, so a registration still running is
        // dropped when the screen closes.
        OkGoUtils.getInstance().cancel("REGISTER_USER");
    }
}
