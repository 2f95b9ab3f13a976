/*
 * Checks the login screen in its three modes, along with its agreement links. Password login and
 * manager login post the encrypted password to an oauth token endpoint. Code login first checks
 * the phone with phoneCount, sends a login SMS, and then posts grant type sms with the code. A
 * successful user login loads the user info, stores the login state, the token and the masked
 * phone, and opens the main screen; a manager login loads the admin user and stores its login
 * name. Input refusals send nothing, and server refusals show the reply's msg and leave the user
 * logged out.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.ApiManager;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, code login, manager login and the agreement pages, on the login screen. */
public class LoginActivityTest extends AccountTestBase {

    private static final String TOKEN = UAC + "oauth/token";
    /**
     * The stored token checked later is Bearer followed by this access_token.
     */
    private static final String TOKEN_REPLY = "{\"access_token\":\"tok-1\",\"token_type\":\"bearer\",\"refresh_token\":\"ref-1\",\"expires_in\":3600}";

    /**
     * This is the user info that is loaded after a token; its phone is stored masked, keeping the
     * first three and the last four digits.
     */
    private static void serveUser() {
        serve(APP + "user/getUserInfo", "{\"id\":9,\"phone\":\"13800138000\",\"name\":\"张三\",\"nickname\":\"老张\",\"roleType\":\"1\"}");
    }

    @Test
    public void passwordLoginFromMeTabOpensMainScreen() {
        MainActivity main = start(MainActivity.class);
        // Tapping the me tab while logged out sends the user to login and finishes the main
        // screen.
        click(main, R.id.main_tab_my);
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(main.isFinishing());

        serveRaw(TOKEN, TOKEN_REPLY);
        serveUser();
        // The intent from the main screen is used to start login, so its extras carry over.
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.ed_phone, "13800138000");
        type(login, R.id.ed_password, "Abc@1234");
        // The agreement box must be checked, or login is refused.
        click(login, R.id.checkbox_login);
        click(login, R.id.tv_login);

        // The token request is form-encoded and carries grant_type password, the phone as the
        // username and the encrypted password.
        Map<String, String> sent = params(awaitRequest(TOKEN, "username=13800138000"));
        assertEquals("password", sent.get("grant_type"));
        assertEquals(encrypted("Abc@1234"), sent.get("password"));
        awaitToast("登录成功");
        assertTrue(UserInfoManager.getLoginState(context()));
        assertEquals("Bearer tok-1", UserInfoManager.getUserToken(context()));
        assertEquals("138****8000", UserInfoManager.getUserPhone(context()));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginSendsCodeThenLogsIn() {
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"S20003\",\"msg\":\"手机号已注册\"}");
        serve(UAC + "api/v1/loginSms", "null");
        serveRaw(TOKEN, TOKEN_REPLY);
        serveUser();
        LoginActivity login = start(LoginActivity.class);
        // This switches the screen to code login, which has its own phone and code fields.
        click(login, R.id.tv_codeLogin);
        type(login, R.id.ed_phone_code, "13900139000");
        click(login, R.id.tv_get_check_code);

        // phoneCount is a query on the phone, made before the SMS is asked for.
        awaitRequest(UAC + "api/v1/phoneCount?phone=13900139000");
        assertEquals("reg", params(awaitRequest(UAC + "api/v1/loginSms", "phone=13900139000")).get("type"));
        awaitToast("验证码发送成功");
        // Once the code is sent, the button becomes a countdown that starts at 60 seconds.
        assertEquals("60秒", ((TextView) login.findViewById(R.id.tv_get_check_code)).getText().toString());

        type(login, R.id.ed_input_code, "246810");
        click(login, R.id.checkbox_login);
        click(login, R.id.tv_login);
        // The sms grant sends the phone and the typed code in place of a password.
        Map<String, String> sent = params(awaitRequest(TOKEN, "verification_code=246810"));
        assertEquals("sms", sent.get("grant_type"));
        assertEquals("13900139000", sent.get("phone"));
        awaitToast("登录成功");
        assertTrue(UserInfoManager.getLoginState(context()));
    }

    @Test
    public void managerLoginUsesAdminEndpoints() {
        serveRaw("/tyjr-admin-api/oauth/token", TOKEN_REPLY);
        serve("/tyjr-admin-api/admin/login/loginUser", "{\"id\":3,\"loginName\":\"admin01\"}");
        LoginActivity login = start(LoginActivity.class);
        // The manager switch changes the title and points login at the admin API.
        click(login, R.id.tv_manager);
        assertTrue(shows(login, "管理员登录"));
        type(login, R.id.ed_phone, "admin01");
        type(login, R.id.ed_password, "Adm@1234");
        click(login, R.id.checkbox_login);
        click(login, R.id.tv_login);

        // The admin token request also carries the username and the encrypted password.
        Map<String, String> sent = params(awaitRequest("/tyjr-admin-api/oauth/token", "username=admin01"));
        assertEquals(encrypted("Adm@1234"), sent.get("password"));
        awaitRequest("/tyjr-admin-api/admin/login/loginUser");
        awaitToast("登录成功");
        // Manager login stores the loginName from loginUser.
        assertEquals("admin01", UserInfoManager.getLoginName(context()));
    }

    @Test
    public void agreementLinksOpenTermsPages() {
        LoginActivity login = start(LoginActivity.class);
        TextView xieyi = login.findViewById(R.id.txt_xieyi);
        // The agreement text holds clickable spans: the first opens the user terms and the second
        // opens the privacy policy.
        ClickableSpan[] spans = ((Spanned) xieyi.getText()).getSpans(0, xieyi.getText().length(), ClickableSpan.class);
        spans[1].onClick(xieyi);
        Intent privacy = nextStarted(login);
        assertEquals("隐私政策", privacy.getStringExtra("titleName"));
        spans[0].onClick(xieyi);
        Intent terms = nextStarted(login);
        assertEquals(WebLinkActivity.class.getName(), terms.getComponent().getClassName());

        // Starting the web screen with that intent shows the terms title and loads
        // ApiManager.SERVICE.
        WebLinkActivity web = start(WebLinkActivity.class, terms);
        assertTrue(shows(web, "用户协议"));
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertEquals(ApiManager.SERVICE, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Searches depth-first from the given view for the first WebView, and returns null if the tree
     * holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void inputChecksSendNothing() {
        LoginActivity login = start(LoginActivity.class);
        // Counting the logged requests first lets the end of the test prove that no refusal sent
        // anything.
        int sent = server.requests().size();
        click(login, R.id.tv_login);
        // With every field empty, the phone check comes first.
        assertEquals("请检查输入手机号是否正确", latestToast());
        type(login, R.id.ed_phone, "13800138000");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", latestToast());
        type(login, R.id.ed_password, "abc\uD83D\uDE00");
        click(login, R.id.tv_login);
        assertEquals("请不要输入表情符号", latestToast());
        type(login, R.id.ed_password, "Abc@1234");
        click(login, R.id.tv_login);
        // In password mode, the last refusal comes when all fields are valid but the agreement is
        // unchecked.
        assertEquals("请先阅读并同意用户协议和隐私政策", latestToast());

        click(login, R.id.tv_manager);
        type(login, R.id.ed_phone, "");
        click(login, R.id.tv_login);
        // In manager mode, the account field is checked for being empty, not for a phone format.
        assertEquals("请输入管理员账号", latestToast());

        click(login, R.id.tv_manager);
        click(login, R.id.tv_codeLogin);
        click(login, R.id.tv_get_check_code);
        // Asking for a code with an empty phone is refused by the same phone check.
        assertEquals("请检查输入手机号是否正确", latestToast());
        type(login, R.id.ed_phone_code, "13800138000");
        ((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", latestToast());
        // No refusal above may have reached the server.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void refusedCodeAndLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_codeLogin);
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        type(login, R.id.ed_phone_code, "13700137000");
        click(login, R.id.tv_get_check_code);
        // P00000 from phoneCount stops the code because the phone is not registered.
        awaitToast("手机号尚未注册");

        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"S20003\"}");
        serveRaw(UAC + "api/v1/loginSms", "{\"code\":\"S10002\",\"msg\":\"发送过于频繁\"}");
        // click asserts that the button is enabled, so this also shows the first refusal left the
        // button usable.
        click(login, R.id.tv_get_check_code);
        awaitToast("验证码发送失败");
        // A refused SMS shows a fixed failure toast rather than the server's msg, and the button
        // stays enabled.
        assertTrue(login.findViewById(R.id.tv_get_check_code).isEnabled());

        // A token reply that carries code S10001 is a refusal, and its msg is shown.
        serveRaw(TOKEN, "{\"code\":\"S10001\",\"msg\":\"验证码错误\"}");
        type(login, R.id.ed_input_code, "000000");
        click(login, R.id.checkbox_login);
        click(login, R.id.tv_login);
        awaitToast("验证码错误");
        // A refused login stores no login state and keeps the screen open.
        assertFalse(UserInfoManager.getLoginState(context()));
        assertFalse(login.isFinishing());
    }
}
