/*
 * These tests walk the sign-up chain. Each screen is started with the intent the screen before it
 * started, and each endpoint is served before the screen that calls it. The chain test checks
 * three things: the SMS request is marked type "reg"; the region picked in the dialog reaches the
 * registration body as its code; and the password is sent in the form the encrypted helper gives.
 * The other tests cover an already registered phone, a failed region load, and the checks on the
 * real name form.
 */
package com.caldanor.vista.ah.module.main.my.reg.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login "没有账号？立即注册" → RegisterActivity (phone, SMS code) → PermanentAddressActivity (region) → RegisterPassWordActivity. */
public class RegisterActivityTest extends AccountTestBase {

    private static final String REGIST = UAC + "api/v1/user_info/user_regist";

    @Test
    public void registerFromLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_reg);
        Intent intent = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());

        // A phoneCount reply with code P00000 lets the code request go ahead. The second test
        // replies S20003 to stop it.
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        serve(UAC + "api/v1/sms", "null");
        RegisterActivity reg = start(RegisterActivity.class, intent);
        type(reg, R.id.ed_phone, "13500135000");
        click(reg, R.id.tv_get_code);
        // params parses the query of the awaited SMS request, which is matched by its phone
        // parameter.
        assertEquals("reg", params(awaitRequest(UAC + "api/v1/sms", "phone=13500135000")).get("type"));
        awaitToast("验证码发送成功");
        type(reg, R.id.ed_code, "778899");
        click(reg, R.id.tv_next);
        intent = nextStarted(reg);

        // The order of regions matters: the dialog item clicked below is picked by index.
        serve(UAC + "manager/v1/getRegionInfo", "[{\"regName\":\"合肥市\",\"regCode\":\"340100\"},{\"regName\":\"芜湖市\",\"regCode\":\"340200\"}]");
        PermanentAddressActivity address = start(PermanentAddressActivity.class, intent);
        awaitRequest(UAC + "manager/v1/getRegionInfo");
        // Until the regions have loaded, a click only shows a loading toast (the second test shows
        // this), so the click is retried until the choice dialog exists.
        waitFor("regions", () -> {
            click(address, R.id.tv_choose);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 1 is the second region served, so its code 340200 is the one expected later in the
        // registration body.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(shows(address, "芜湖市"));
        click(address, R.id.tv_next);
        intent = nextStarted(address);
        assertEquals(RegisterPassWordActivity.class.getName(), intent.getComponent().getClassName());

        serve(REGIST, "null");
        RegisterPassWordActivity password = start(RegisterPassWordActivity.class, intent);
        type(password, R.id.ed_password, "Reg@2024x");
        type(password, R.id.ed_password_again, "Reg@2024x");
        click(password, R.id.tv_register);
        // The SMS code from the first screen goes in the query string. The phone, region, and
        // password go in the JSON body.
        JsonObject body = json(awaitRequest(REGIST + "?verification_code=778899"));
        assertEquals("13500135000", body.get("phone").getAsString());
        assertEquals("340200", body.get("regionCode").getAsString());
        // The password is compared with what the encrypted helper gives for the typed text, not
        // with the plain text.
        assertEquals(encrypted("Reg@2024x"), body.get("password").getAsString());
        awaitToast("注册成功");
        assertEquals(LoginActivity.class.getName(), nextStarted(password).getComponent().getClassName());
    }

    @Test
    public void registeredPhoneAndRegionChecks() {
        // S20003 makes the screen refuse to send a code and point the user to login instead.
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"S20003\",\"msg\":\"手机号已注册\"}");
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.ed_phone, "13500135001");
        click(reg, R.id.tv_get_code);
        awaitToast("手机号已注册，请直接登录");
        // No code was typed, so Next stops at the code check before any request is made.
        click(reg, R.id.tv_next);
        assertEquals("请输入验证码", latestToast());

        // A failed region reply leaves the list empty. After that, tv_choose only toasts and Next
        // refuses because no region has been picked.
        serveRaw(UAC + "manager/v1/getRegionInfo", "{\"code\":\"S00001\",\"msg\":\"失败\"}");
        PermanentAddressActivity address = start(PermanentAddressActivity.class);
        awaitRequest(UAC + "manager/v1/getRegionInfo");
        // This lets the failed reply be handled before the click, so the toast comes from the
        // loaded-but-empty state.
        idle();
        click(address, R.id.tv_choose);
        assertEquals("数据加载中，请稍后...", latestToast());
        click(address, R.id.tv_next);
        assertEquals("请选择常住地", latestToast());
        // Both refusals leave the screen in place; no intent is started.
        assertNull(nextStarted(address));
    }

    @Test
    public void inputInformationChecksThenLogin() {
        InputInformationActivity info = start(InputInformationActivity.class);
        type(info, R.id.ed_real_name, " ");
        type(info, R.id.ed_real_id_card, "110105194912310021");
        // A blank name keeps Next off, so its toast can't show; the ID number is checked.
        assertFalse(info.findViewById(R.id.tv_next).isEnabled());
        type(info, R.id.ed_real_name, "李四");
        click(info, R.id.tv_next);
        assertEquals("请检查您的身份证号是否正确", latestToast());
        // The same number ending in X instead of 1 passes the ID check. Next then starts the login
        // screen.
        type(info, R.id.ed_real_id_card, "11010519491231002X");
        click(info, R.id.tv_next);
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }
}
