/*
 * Runs the login screen: it switches between three input modes, validates the current mode's
 * fields, posts a token request and, once a token arrives, fetches and stores the user before
 * leaving. Code login takes two requests: the phone is checked for registration, then a code is
 * sent and a 60-second countdown blocks another request. Every network callback first checks
 * isFinishing, token errors repeat the same request, and onDestroy cancels all four request tags
 * and the countdown. saveToken, loadUserInfo and loginDone are static and touch only the activity
 * passed in.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.login.bean.CheckPhoneOnlyBean;
import com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean;
import com.caldanor.vista.ah.module.main.my.login.bean.UserDataBean;
import com.caldanor.vista.ah.module.main.my.reg.activity.RegisterActivity;
import com.caldanor.vista.ah.module.main.my.userinfo.UserInfoBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号+密码登录（默认），手机号+短信验证码登录（tv_codeLogin 切换），管理员账号登录（tv_manager 切换）。
 * Every mode needs the agreement tick. The token reply is stored through UserInfoManager, then the
 * user's information is loaded and stored the way MyFragment stores it. Views and the click
 * handler are bound by the given LoginActivity_ViewBinding.
 */
public class LoginActivity extends BaseActivity {

    /**
     * These views have no assignment in this class; initView and the click handler rely on them
     * being bound already.
     */
    TextView tv_top;
    EditText ed_phone;
    EditText ed_password;
    TextView tv_login;
    TextView txt_xieyi;
    CheckBox checkbox_login;
    CheckBox checkbox_autologin;
    LinearLayout lin_phone;
    LinearLayout lin_username;
    TextView tv_codeLogin;
    TextView tv_get_check_code;
    /**
     * Code mode reads only these two inputs; password and manager modes read ed_phone and
     * ed_password.
     */
    EditText ed_phone_code;
    EditText ed_input_code;

    /**
     * Result code the login-gated detail screens wait for when they open this screen with
     * from=activity.
     */
    public static final int RESULT_LOGIN = 1001;

    private static final int MODE_PASSWORD = 0;
    private static final int MODE_CODE = 1;
    private static final int MODE_MANAGER = 2;
    /**
     * Current mode; changed only through showMode, so the visible rows always match it.
     */
    private int mode = MODE_PASSWORD;

    private ProgressDialog dialog;
    /**
     * Created with the activity on the main thread, so countDown runs there and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null exactly while a countdown is running; the get-code click returns early while it is
     * set.
     */
    private Runnable countDown;
    /**
     * Remaining seconds, reset to 60 at every start.
     */
    private int secondCount = 60;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // One dialog serves both the code request and the login request, and is handed on to
        // loadUserInfo.
        dialog = new ProgressDialog(mContext);
        // The auto-login box starts from the stored choice, which saveToken writes back after a
        // successful login.
        checkbox_autologin.setChecked(UserInfoManager.getLoginTrue(mContext));
        initAgreement();
        showMode(MODE_PASSWORD);
    }

    /**
     * 《用户协议》 and 《隐私政策》 in the agreement line open the H5 terms pages.
     */
    private void initAgreement() {
        String service = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "我已阅读并同意" + service + "和" + privacy;
        SpannableString spannable = new SpannableString(text);
        // indexOf locates each title, and each span covers exactly its characters: 《用户协议》 runs
        // from 7 to 13, "和" sits at 13, and 《隐私政策》 runs from 14 to 20.
        int serviceStart = text.indexOf(service);
        int privacyStart = text.indexOf(privacy);
        spannable.setSpan(new TermsSpan(ApiManager.SERVICE, "用户协议"), serviceStart, serviceStart + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TermsSpan(ApiManager.PRIVACY, "隐私政策"), privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_xieyi.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the tap background.
        txt_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        txt_xieyi.setHighlightColor(Color.TRANSPARENT);
    }

    private class TermsSpan extends ClickableSpan {
        private final String link;
        private final String title;

        TermsSpan(String link, String title) {
            this.link = link;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            // The terms page opens with its title bar shown and sharing, collecting and the close
            // button turned off.
            Map<String, Object> map = new HashMap<>();
            map.put("link", link);
            map.put("titleName", title);
            map.put("hasShare", false);
            map.put("hasCollect", false);
            map.put("hasTitle", true);
            map.put("hasClose", false);
            startAty(WebLinkActivity.class, map);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the two titles in red without the default link underline.
            ds.setColor(getResources().getColor(R.color.red_e60012));
            ds.setUnderlineText(false);
        }
    }

    private void showMode(int newMode) {
        mode = newMode;
        // Password and manager modes show the account row and hide the phone row, and code mode
        // does the reverse; manager mode also hides the code-login switch, so that switch cannot
        // be used from there.
        lin_username.setVisibility(mode == MODE_CODE ? View.GONE : View.VISIBLE);
        lin_phone.setVisibility(mode == MODE_CODE ? View.VISIBLE : View.GONE);
        tv_codeLogin.setVisibility(mode == MODE_MANAGER ? View.GONE : View.VISIBLE);
        tv_codeLogin.setText(mode == MODE_CODE ? "密码登录" : "验证码登录");
        if (mode == MODE_MANAGER) {
            tv_top.setText("管理员登录");
            ed_phone.setHint("请输入管理员账号");
        } else {
            tv_top.setText(mode == MODE_CODE ? "验证码登录" : "密码登录");
            ed_phone.setHint("请输入手机号");
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_codeLogin:
                // Flips between code and password modes; in manager mode this button is hidden.
                showMode(mode == MODE_CODE ? MODE_PASSWORD : MODE_CODE);
                break;
            case R.id.tv_manager:
                // A second tap returns to password mode, and the tapped view's label flips to name
                // the mode it would switch to next.
                showMode(mode == MODE_MANAGER ? MODE_PASSWORD : MODE_MANAGER);
                if (view instanceof TextView) {
                    ((TextView) view).setText(mode == MODE_MANAGER ? "用户登录" : "管理员登录");
                }
                break;
            case R.id.tv_reg:
                startAty(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startAty(CheckPhoneNumberActivity.class);
                break;
            case R.id.tv_get_check_code:
                KeyBoardUtils.hideSoftKeyBoard(this);
                // A running countdown means a code was just sent, so taps are ignored until it
                // ends.
                if (countDown != null) {
                    return;
                }
                if (!isPhone(ed_phone_code)) {
                    ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                    return;
                }
                // Disabled before the request so repeated taps cannot send twice; every failure
                // path below enables it again, and success keeps it off until the countdown ends.
                tv_get_check_code.setEnabled(false);
                dialog.show(mContext, "", true, null);
                checkPhoneRegistered(ed_phone_code.getText().toString().trim());
                break;
            case R.id.tv_login:
                KeyBoardUtils.hideSoftKeyBoard(this);
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        // Validation stops at the first failing field with a toast; the agreement tick is checked
        // only after the fields pass, so field errors show first.
        if (mode == MODE_CODE) {
            if (!isPhone(ed_phone_code)) {
                ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                return;
            }
            if (EmojiFilterUtils.hasEmoji(ed_input_code.getText().toString().trim())) {
                ToastUtils.getInstance().toast("请不要输入表情符号");
                return;
            }
            if (TextUtil.isEmpty(ed_input_code.getText().toString().trim())) {
                ToastUtils.getInstance().toast("请输入验证码");
                return;
            }
        } else {
            // Manager accounts are free text, so only emoji and emptiness are checked, while
            // password mode requires a valid phone number.
            if (mode == MODE_MANAGER) {
                if (EmojiFilterUtils.hasEmoji(ed_phone.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请不要输入表情符号");
                    return;
                }
                if (TextUtil.isEmpty(ed_phone.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("请输入管理员账号");
                    return;
                }
            } else if (!isPhone(ed_phone)) {
                ToastUtils.getInstance().toast("请检查输入手机号是否正确");
                return;
            }
            if (EmojiFilterUtils.hasEmoji(ed_password.getText().toString().trim())) {
                ToastUtils.getInstance().toast("请不要输入表情符号");
                return;
            }
            if (TextUtil.isEmpty(ed_password.getText().toString().trim())) {
                ToastUtils.getInstance().toast("请输入密码");
                return;
            }
        }
        if (!checkbox_login.isChecked()) {
            ToastUtils.getInstance().toast("请先阅读并同意用户协议和隐私政策");
            return;
        }

        // url and userInfoUrl start as the user endpoints and change only for manager mode.
        Map<String, Object> params = new HashMap<>();
        String url = ApiManager.DO_LOGIN_IN;
        String userInfoUrl = ApiManager.GET_USER_INFO;
        if (mode == MODE_CODE) {
            // Token for a phone confirmed by the code sent with loginSms.
            params.put("grant_type", "sms");
            params.put("phone", ed_phone_code.getText().toString().trim());
            params.put("verification_code", ed_input_code.getText().toString().trim());
        } else {
            String password = null;
            try {
                // Passwords leave the app AES-encrypted, flagged with isEncode as in the reset calls.
                password = AesEncryptUtil.encrypt(ed_password.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("grant_type", "password");
            // username carries the phone in password mode and the free-text account in manager
            // mode.
            params.put("username", ed_phone.getText().toString().trim());
            params.put("password", password);
            params.put("isEncode", "true");
            if (mode == MODE_MANAGER) {
                // Manager mode posts to OAUTH and later loads MANAGER_MILITARY_USER_INFO instead
                // of GET_USER_INFO.
                url = ApiManager.OAUTH;
                userInfoUrl = ApiManager.MANAGER_MILITARY_USER_INFO;
            }
        }
        // Dismissed by doLogin's failure paths, or by loadUserInfo once the token is stored.
        dialog.show(mContext, "登录中", false, null);
        doLogin(url, userInfoUrl, params);
    }

    private void doLogin(final String url, final String userInfoUrl, final Map<String, Object> params) {
        HttpHeaders headers = new HttpHeaders();
        // No user token exists yet, so the visitor token authorises the call; headers are rebuilt
        // on each retry, so it is read again every time.
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        OkGoUtils.getInstance().UserPost(url, "DO_LOGIN_IN", headers, params, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // A reply that arrives after the screen closed is dropped, and no token is saved
                // then.
                if (isFinishing()) {
                    return;
                }
                UserDataBean bean = null;
                try {
                    bean = new Gson().fromJson(json, UserDataBean.class);
                } catch (Exception e) {
                }
                // Success is judged by a non-empty access_token rather than a reply code; an
                // unparsable body falls into the failure branch.
                if (bean != null && !TextUtil.isEmpty(bean.getAccess_token())) {
                    saveToken(mContext, bean, checkbox_autologin.isChecked());
                    loadUserInfo(LoginActivity.this, userInfoUrl, dialog);
                } else {
                    dialog.dialogDismiss();
                    SendMessageBean error = null;
                    try {
                        // The failure body is read again as SendMessageBean to show its msg,
                        // falling back to "登录失败" when there is none.
                        error = new Gson().fromJson(json, SendMessageBean.class);
                    } catch (Exception e) {
                    }
                    ToastUtils.getInstance().toast(error != null && !TextUtil.isEmpty(error.getMsg()) ? error.getMsg() : "登录失败");
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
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
                // Repeats the same login with the same url and params while the dialog stays up.
                doLogin(url, userInfoUrl, params);
            }
        });
    }

    /**
     * Keeps the token reply: the raw access token (UserInfoManager adds "Bearer "), its type, the
     * refresh token and the auto-login choice; the user counts as logged in from here on.
     */
    static void saveToken(Context context, UserDataBean bean, boolean autoLogin) {
        // The access token was already checked as non-empty by the caller; token type and refresh
        // token go through isEmptyConvert because they may be missing.
        UserInfoManager.setUserToken(context, bean.getAccess_token());
        UserInfoManager.setUserTokenType(context, TextUtil.isEmptyConvert(bean.getToken_type()));
        UserInfoManager.setRefreshToken(context, TextUtil.isEmptyConvert(bean.getRefresh_token()));
        UserInfoManager.setLoginTrue(context, autoLogin);
        UserInfoManager.setLoginState(context, true);
    }

    /**
     * Loads the signed-in user, stores it like MyFragment does and leaves the login screen.
     */
    static void loadUserInfo(final BaseActivity activity, final String url, final ProgressDialog dialog) {
        // Sent with null headers under tag GET_USER_INFO, which onDestroy cancels; both user
        // endpoints share that tag.
        OkGoUtils.getInstance().Get(url, "GET_USER_INFO", null, null, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                if (activity.isFinishing()) {
                    return;
                }
                // Every outcome dismisses the dialog and finishes the login, except a token error,
                // which retries and keeps the dialog up.
                dialog.dialogDismiss();
                UserInfoBean bean = null;
                try {
                    bean = new Gson().fromJson(json, UserInfoBean.class);
                } catch (Exception e) {
                }
                // Details are stored only for code "P00000" with data present; otherwise the login
                // still completes with only the token stored.
                if (bean != null && "P00000".equals(bean.getCode()) && bean.getData() != null) {
                    saveUserInfo(activity, bean.getData());
                }
                loginDone(activity);
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (activity.isFinishing()) {
                    return;
                }
                // The token is kept: the Me tab loads the user again when it shows.
                dialog.dialogDismiss();
                loginDone(activity);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (activity.isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                loginDone(activity);
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (activity.isFinishing()) {
                    return;
                }
                // Retries with the same url and dialog until an outcome other than a token error
                // arrives.
                loadUserInfo(activity, url, dialog);
            }
        });
    }

    private static void saveUserInfo(Context context, UserInfoBean.DataBean data) {
        // Phone shown with digits 4 to 7 hidden, e.g. 138****5678.
        String phone = TextUtil.isEmptyConvert(data.getPhone());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            sb.append(i >= 3 && i <= 6 ? '*' : phone.charAt(i));
        }
        UserInfoManager.setUserPhone(context, sb.toString());
        UserInfoManager.setHeadAvatar(context, TextUtil.isEmptyConvert(data.getHeadAvatar()));
        UserInfoManager.setUserId(context, data.getId());
        UserInfoManager.setLoginName(context, TextUtil.isEmptyConvert(data.getLoginName()));
        UserInfoManager.setNickName(context, TextUtil.isEmptyConvert(data.getNickname()));
        UserInfoManager.setRegionCode(context, TextUtil.isEmptyConvert(data.getRegCode()));
        // Values passed without isEmptyConvert reach UserInfoManager as they come, null included.
        UserInfoManager.setUserType(context, data.getRoleType());
        UserInfoManager.setCardNum(context, data.getCertNo());
        UserInfoManager.setName(context, data.getName());
        UserInfoManager.setRoleNames(context, data.getRoleNames());
        UserInfoManager.setCantCode(context, data.getCantCode());
        // Concatenating with "" turns a null into the text "null", so these stored values are
        // never a Java null.
        UserInfoManager.setOrganType(context, data.getOrganType() + "");
        // Roles are stored twice, as the list's toString and as a comma-joined string; both are
        // skipped when the list is null, leaving any earlier stored values.
        if (data.getRole() != null) {
            UserInfoManager.setRole(context, data.getRole().toString());
            UserInfoManager.setRoles(context, TextUtil.isEmptyConvert(joinRoles(data)));
        }
        UserInfoManager.setIsOrgin(context, data.getIsOrgan() + "");
        // Organisation contact, id and name are written only when isOrgan is "0"; for any other
        // value they keep what was stored before.
        if ("0".equals(data.getIsOrgan())) {
            UserInfoManager.setOrginPhone(context, data.getContactNumber() + "");
            UserInfoManager.setOrginId(context, data.getOrganId() + "");
            UserInfoManager.setOrginName(context, data.getOrganName() + "");
        }
    }

    private static String joinRoles(UserInfoBean.DataBean data) {
        // Joins with commas and no spaces: roles a and b become "a,b", and an empty list gives "".
        StringBuilder roles = new StringBuilder();
        for (int i = 0; i < data.getRole().size(); i++) {
            if (i > 0) {
                roles.append(",");
            }
            roles.append(data.getRole().get(i));
        }
        return roles.toString();
    }

    /**
     * A login-gated detail screen (from=activity) gets RESULT_LOGIN back. When the login screen is
     * all that is left (the Me tab closes the main screen before opening it), the main screen is
     * opened again; otherwise the screen that asked for the login is shown again.
     */
    static void loginDone(BaseActivity activity) {
        // Any receiver of refresh_main_menu hears of the login before this screen closes.
        ToastUtils.getInstance().toast("登录成功");
        Intent broadcast = new Intent();
        broadcast.setAction("refresh_main_menu");
        activity.sendBroadcast(broadcast);
        if ("activity".equals(activity.getIntent().getStringExtra("from"))) {
            // setResult must come before finish for the result to reach the waiting screen.
            activity.setResult(RESULT_LOGIN);
        } else if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }

    private boolean isPhone(EditText editText) {
        String phone = editText.getText().toString().trim();
        // The emoji check runs first, then an empty value fails before Utils.checkPhoneNum sees
        // it.
        if (EmojiFilterUtils.hasEmoji(phone)) {
            return false;
        }
        return !TextUtil.isEmpty(phone) && Utils.checkPhoneNum(phone);
    }

    /**
     * Only a registered phone (phoneCount answers S20003) gets a login code.
     */
    private void checkPhoneRegistered(final String phone) {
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
                if (isFinishing()) {
                    return;
                }
                CheckPhoneOnlyBean bean = null;
                try {
                    bean = new Gson().fromJson(s, CheckPhoneOnlyBean.class);
                } catch (Exception e) {
                }
                // A "P00000" reply is taken as an unregistered phone, so no code is sent; any
                // other reply, an unparsable one included, goes on to send the code.
                if (bean != null && "P00000".equals(bean.getCode())) {
                    dialog.dialogDismiss();
                    tv_get_check_code.setEnabled(true);
                    ToastUtils.getInstance().toast("手机号尚未注册");
                } else {
                    // The dialog stays up and the button stays disabled; sendLoginCode dismisses
                    // the dialog.
                    sendLoginCode(phone);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (isFinishing()) {
                    return;
                }
                // A service error re-enables the button silently, without a toast.
                dialog.dialogDismiss();
                tv_get_check_code.setEnabled(true);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tv_get_check_code.setEnabled(true);
                ToastUtils.getInstance().toast(getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                checkPhoneRegistered(phone);
            }
        });
    }

    private void sendLoginCode(final String phone) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", UserInfoManager.getVisitToken(mContext));
        // Only phone and type are sent, and unlike the other calls here no Content-Type header is
        // set.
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
                    // The button stays disabled; the countdown enables it again at zero.
                    startCountDown();
                } else {
                    ToastUtils.getInstance().toast("验证码发送失败");
                    tv_get_check_code.setEnabled(true);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String s) {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tv_get_check_code.setEnabled(true);
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                if (isFinishing()) {
                    return;
                }
                dialog.dialogDismiss();
                tv_get_check_code.setEnabled(true);
                ToastUtils.getInstance().toast(getString(R.string.net_error));
            }
        }, new OkGoUtils.onErrorTokenResult() {
            @Override
            public void onErrorToken() {
                if (isFinishing()) {
                    return;
                }
                sendLoginCode(phone);
            }
        });
    }

    /**
     * "60秒" counting down once a second; at zero the button reads "重新获取" and works again.
     */
    private void startCountDown() {
        // Each run lowers the count first: the first tick shows "59秒", and the sixtieth reaches 0,
        // restores the button and clears countDown so a new code can be requested.
        secondCount = 60;
        countDown = new Runnable() {
            @Override
            public void run() {
                secondCount--;
                if (secondCount <= 0) {
                    tv_get_check_code.setText("重新获取");
                    tv_get_check_code.setEnabled(true);
                    countDown = null;
                } else {
                    tv_get_check_code.setText(secondCount + "秒");
                    handler.postDelayed(this, 1000);
                }
            }
        };
        tv_get_check_code.setText(secondCount + "秒");
        // The first change comes one second after the "60秒" label, so the button stays disabled
        // for about 60 seconds.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops a running countdown, so it never updates views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Cancelling by tag drops replies to requests still in flight; these tags match the ones
        // passed to the calls above.
        OkGoUtils.getInstance().cancel("DO_LOGIN_IN");
        OkGoUtils.getInstance().cancel("GET_USER_INFO");
        OkGoUtils.getInstance().cancel("USER_CHECK_PHONE_REG");
        OkGoUtils.getInstance().cancel("GET_LOGIN_CODE");
    }
}
