/*
 * Checks password reset after a forgotten password. The one-screen flow checks the phone with
 * phoneCount, sends an SMS code, then posts the new password, encrypted, in a JSON body with the
 * code in the query. The two-step screen gets the phone and the code as extras and posts the same
 * way. From phoneCount, reply code S20003 lets the code be sent, while P00000 stops it because the
 * phone is not registered.
 */
package com.caldanor.vista.ah.module.main.my.login.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Login "忘记密码？" → CheckPhoneNumberActivity (phone, SMS code, new password twice), and the 2-step ResetPassWordForForgetActivity. */
public class CheckPhoneNumberActivityTest extends AccountTestBase {

    private static final String FORGET = UAC + "api/v1/user_info/my_info/password/forget";

    @Test
    public void resetFromLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        // The forget link's intent is reused to start the reset screen, so it carries whatever
        // extras the login screen put in it.
        click(login, R.id.tv_forget);
        Intent intent = nextStarted(login);
        assertEquals(CheckPhoneNumberActivity.class.getName(), intent.getComponent().getClassName());

        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"S20003\",\"msg\":\"手机号已注册\"}");
        serve(UAC + "api/v1/sms", "null");
        serve(FORGET, "null");
        CheckPhoneNumberActivity reset = start(CheckPhoneNumberActivity.class, intent);
        assertEquals(true, shows(reset, "修改密码"));
        type(reset, R.id.ed_input, "13600136000");
        click(reset, R.id.tv_get_check_code);
        // The code request carries type reg, even though this is a reset.
        assertEquals("reg", params(awaitRequest(UAC + "api/v1/sms", "phone=13600136000")).get("type"));
        awaitToast("验证码发送成功");

        type(reset, R.id.ed_input_2, "112233");
        type(reset, R.id.ed_newpass, "Xyz#5678");
        type(reset, R.id.ed_passAgain, "Xyz#5678");
        click(reset, R.id.tv_btn);
        // The verification code travels in the query string, while the other fields go in the
        // body.
        String request = awaitRequest(FORGET + "?verification_code=112233");
        JsonObject body = json(request);
        assertEquals("13600136000", body.get("phone").getAsString());
        // isEncode is sent as the text true, alongside the encrypted password.
        assertEquals("true", body.get("isEncode").getAsString());
        assertEquals(encrypted("Xyz#5678"), body.get("password").getAsString());
        awaitToast("密码重置成功");
        // After success, the screen returns to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    @Test
    public void inputChecks() {
        CheckPhoneNumberActivity reset = start(CheckPhoneNumberActivity.class);
        // Five digits fail the phone-format check.
        type(reset, R.id.ed_input, "12345");
        click(reset, R.id.tv_get_check_code);
        assertEquals("请检查输入手机号是否正确", latestToast());
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        type(reset, R.id.ed_input, "13600136001");
        click(reset, R.id.tv_get_check_code);
        awaitToast("手机号尚未注册，请先注册");

        // The code field takes digits only and the button stays off while it is empty.
        assertFalse(reset.findViewById(R.id.tv_btn).isEnabled());
        // The code is filled in first, so each case below stops at a password rule and not at the
        // empty code.
        type(reset, R.id.ed_input_2, "112233");
        // Each row holds the new password, the confirmation and the expected toast. The rows are
        // ordered so that earlier rules pass and only one fails. Ab1 has 3 characters, under 6,
        // and the 17-character entry is over 16. Xyz#5679 differs in its last digit. abcdefgh has
        // only lower-case letters, one kind where three are needed, while Xyz#5678 has all four
        // kinds.
        String[][] cases = {
                {"", "", "请输入新密码"},
                {"Ab1", "", "新密码最少6位密码"},
                {"Abcdefgh12345678X", "", "新密码长度不大于16位"},
                {"Xyz#5678", "", "请输入确认密码"},
                {"Xyz#5678", "Xyz#5", "确认密码最少6位密码"},
                {"Xyz#5678", "Xyz#5678Xyz#5678X", "确认密码长度不大于16位"},
                {"Xyz#5678", "Xyz#5679", "请检查密码是否一致"},
                {"abcdefgh", "abcdefgh", "新密码必须满足大写字母、小写字母、数字、特殊字符，其中任意三种组合"},
        };
        for (String[] c : cases) {
            type(reset, R.id.ed_newpass, c[0]);
            type(reset, R.id.ed_passAgain, c[1]);
            click(reset, R.id.tv_btn);
            // The message carries both inputs, so a failing row is easy to find.
            assertEquals(c[0] + "/" + c[1], c[2], latestToast());
        }
    }

    @Test
    public void twoStepVariantPostsWithExtras() {
        // The forget reply is a refusal, whose msg is expected as the toast.
        serveRaw(FORGET, "{\"code\":\"S10003\",\"msg\":\"验证码已失效\"}");
        ResetPassWordForForgetActivity reset = start(ResetPassWordForForgetActivity.class,
                new Intent(context(), ResetPassWordForForgetActivity.class)
                        .putExtra("phone", "13600136002").putExtra("verification_code", "445566"));
        // The emoji is written as its surrogate pair and is caught before any request.
        type(reset, R.id.ed_input, "Pqr$2468\uD83D\uDE00");
        type(reset, R.id.ed_input_2, "Pqr$2468");
        click(reset, R.id.tv_btn);
        assertEquals("请不要输入表情符号", latestToast());
        type(reset, R.id.ed_input, "Pqr$2468");
        click(reset, R.id.tv_btn);
        JsonObject body = json(awaitRequest(FORGET + "?verification_code=445566"));
        assertEquals("13600136002", body.get("phone").getAsString());
        assertEquals(encrypted("Pqr$2468"), body.get("password").getAsString());
        awaitToast("验证码已失效");
        // After a refusal the screen stays put and starts nothing.
        assertEquals(null, nextStarted(reset));
    }
}
