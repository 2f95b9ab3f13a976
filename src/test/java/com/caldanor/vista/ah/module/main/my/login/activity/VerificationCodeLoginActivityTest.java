/*
 * Drives the two-screen SMS login against served replies. The phone screen checks the number with
 * phoneCount, asks loginSms for a code and hands the number to the code screen. The code screen
 * exchanges the code at oauth/token and then loads the user. Each reply is served before the
 * screen or tap that would ask for it.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.caldanor.vista.ah.module.main.my.reg.activity.RegisterActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Code login on its two-screen variant: VerificationCodeLoginActivity (no caller in the app; it takes a "phone" extra) → VerificationCodeActivity. */
public class VerificationCodeLoginActivityTest extends AccountTestBase {

    @Test
    public void codeSentThenCodeScreenLogsIn() {
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"S20003\",\"msg\":\"手机号已注册\"}");
        serve(UAC + "api/v1/loginSms", "null");
        // The extra holds a shorter number than the one typed next, so the later assertions show
        // that the field's text, not the extra, is what gets checked and sent.
        VerificationCodeLoginActivity first = start(VerificationCodeLoginActivity.class,
                new Intent(context(), VerificationCodeLoginActivity.class).putExtra("phone", "1390013900"));
        type(first, R.id.ed_phone, "13900139001");
        click(first, R.id.tv_get_code);

        awaitRequest(UAC + "api/v1/phoneCount?phone=13900139001");
        // An already-registered answer from phoneCount still leads to a code request, and its type
        // parameter is expected to be "reg".
        assertEquals("reg", params(awaitRequest(UAC + "api/v1/loginSms", "phone=13900139001")).get("type"));
        awaitToast("验证码发送成功");
        Intent next = nextStarted(first);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139001", next.getStringExtra("phone"));
        assertTrue(first.isFinishing());

        serveRaw(UAC + "oauth/token", "{\"access_token\":\"tok-2\",\"token_type\":\"bearer\"}");
        serve(APP + "user/getUserInfo", "{\"id\":5,\"phone\":\"13900139001\"}");
        VerificationCodeActivity code = start(VerificationCodeActivity.class, next);
        assertTrue(shows(code, "验证码已发送至 13900139001"));
        // With the code field empty the tap only shows a toast, so the oauth/token reply served
        // above is first used by the second tap.
        click(code, R.id.tv_login);
        assertEquals("请输入验证码", latestToast());
        type(code, R.id.ed_code, "135790");
        click(code, R.id.tv_login);
        Map<String, String> sent = params(awaitRequest(UAC + "oauth/token", "verification_code=135790"));
        assertEquals("sms", sent.get("grant_type"));
        assertEquals("13900139001", sent.get("phone"));
        awaitToast("登录成功");
        // The stored token joins the capitalised token_type with access_token, so "bearer" and
        // "tok-2" become "Bearer tok-2".
        assertEquals("Bearer tok-2", UserInfoManager.getUserToken(context()));
    }

    @Test
    public void phoneChecksAndLinks() {
        VerificationCodeLoginActivity first = start(VerificationCodeLoginActivity.class);
        // The trailing letter makes the number fail the format check, which is why no phoneCount
        // reply has been served yet.
        type(first, R.id.ed_phone, "1380013800x");
        click(first, R.id.tv_get_code);
        assertEquals("请检查输入手机号是否正确", latestToast());

        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        type(first, R.id.ed_phone, "13700137001");
        click(first, R.id.tv_get_code);
        // A success code from phoneCount means no account holds the number, so the screen refuses
        // to send a code.
        awaitToast("手机号尚未注册");

        click(first, R.id.tv_reg);
        assertEquals(RegisterActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        click(first, R.id.tv_pwLogin);
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
    }
}
