/*
 * Exercises the settings screen's account actions against stubbed UAC endpoints, starting logged
 * in through the @Before hook. Logout runs end to end from MainActivity's Me tab. The intent that
 * tab starts is replayed into the settings activity, and its OK result is fed back to main to
 * check that main moves on to login. The password, phone and cancel tests start the settings
 * screen directly. They read request bodies and toasts to check both the local input checks and
 * the refused paths, which must keep the user logged in.
 */
package com.caldanor.vista.ah.module.main.my.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, change phone, log out, cancel the account: the Me tab's settings (lin_set). */
public class UserSettingActivityTest extends AccountTestBase {

    private static final String CHECK_PWD = UAC + "api/v1/user_info/my_info/check_pwd";
    private static final String CHANGE_PWD = UAC + "api/v1/user_info/my_info/password/change";
    private static final String CANCEL = UAC + "api/v1/cannelUser";

    @Before
    public void logIn() {
        loggedIn("138****8000");
    }

    @Test
    public void logoutFromMeTabEndsOnLogin() {
        // setup().visible() takes MainActivity through create, start and resume and attaches its
        // window, so tab clicks reach their views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        click(main, R.id.main_tab_my);
        click(main, R.id.lin_set);
        Intent intent = nextStarted(main);
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused here and resumed only after its result is delivered, the order Android
        // uses when a started activity returns to its caller.
        controller.pause();

        serve(UAC + "api/v1/logoff", "null");
        // The captured intent is used rather than a fresh one, so whatever main put on it reaches
        // the settings screen.
        UserSettingActivity setting = start(UserSettingActivity.class, intent);
        click(setting, R.id.tv_logout);
        // The logoff request goes out only after the message dialog's confirm button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_dialog_confirm));
        awaitRequest(UAC + "api/v1/logoff");
        awaitToast("已退出登录");
        assertFalse(UserInfoManager.getLoginState(context()));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());

        // Main gets RESULT_OK from settings and is resumed. It must then launch LoginActivity and
        // finish itself.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordChecksOldThenSetsNew() {
        serve(CHECK_PWD, "null");
        serve(CHANGE_PWD, "null");
        UserSettingActivity setting = start(UserSettingActivity.class);
        click(setting, R.id.rl_change_password);
        type(setting, R.id.ed_old_password, "Old@1234");
        type(setting, R.id.ed_new_password, "New@5678");
        type(setting, R.id.ed_new_password_again, "New@5678");
        click(setting, R.id.tv_password_submit);

        // Both the check and the change send the password field as encrypted() produces it, and
        // the check request comes first.
        assertEquals(encrypted("Old@1234"), json(awaitRequest(CHECK_PWD)).get("password").getAsString());
        assertEquals(encrypted("New@5678"), json(awaitRequest(CHANGE_PWD)).get("password").getAsString());
        awaitToast("密码修改成功，请重新登录");
        // A successful change also ends the session and closes the screen.
        assertFalse(UserInfoManager.getLoginState(context()));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void passwordChecksAndWrongOldPassword() {
        // The whole envelope is served, so code S10004 arrives as a failure. The toast asserted
        // later is the screen's own wording, not this msg.
        serveRaw(CHECK_PWD, "{\"code\":\"S10004\",\"msg\":\"密码错误\"}");
        UserSettingActivity setting = start(UserSettingActivity.class);
        click(setting, R.id.rl_change_password);
        // With all fields empty, the submit is refused locally before any request.
        click(setting, R.id.tv_password_submit);
        assertEquals("请输入原密码", latestToast());
        type(setting, R.id.ed_old_password, "Old@1234");
        // A new password equal to the old one is also refused locally.
        type(setting, R.id.ed_new_password, "Old@1234");
        type(setting, R.id.ed_new_password_again, "Old@1234");
        click(setting, R.id.tv_password_submit);
        assertEquals("新密码不能与原密码相同", latestToast());
        // Only the old field changes. The new fields still hold Old@1234, which now differs from
        // Bad@1234, so the check request is sent and refused.
        type(setting, R.id.ed_old_password, "Bad@1234");
        click(setting, R.id.tv_password_submit);
        awaitToast("原密码不正确");
        // A refused check leaves the session untouched.
        assertTrue(UserInfoManager.getLoginState(context()));
    }

    @Test
    public void changePhoneWithCode() {
        serve(UAC + "api/v1/checkPhone", "null");
        serve(UAC + "api/v1/change_phone", "null");
        UserSettingActivity setting = start(UserSettingActivity.class);
        assertTrue(shows(setting, "138****8000"));
        click(setting, R.id.rl_change_phone);
        // With no number typed, asking for a code is refused locally.
        click(setting, R.id.tv_get_code);
        assertEquals("请检查输入手机号是否正确", latestToast());
        type(setting, R.id.ed_new_phone, "13700137002");
        click(setting, R.id.tv_get_code);
        // The code request must carry phone=13700137002.
        awaitRequest(UAC + "api/v1/checkPhone", "phone=13700137002");
        awaitToast("验证码发送成功");
        // Submitting without a code is refused before change_phone is called.
        click(setting, R.id.tv_phone_submit);
        assertEquals("请输入验证码", latestToast());

        type(setting, R.id.ed_phone_code, "556677");
        click(setting, R.id.tv_phone_submit);
        JsonObject body = json(awaitRequest(UAC + "api/v1/change_phone"));
        assertEquals("13700137002", body.get("phone").getAsString());
        assertEquals("556677", body.get("verification_code").getAsString());
        awaitToast("手机号更换成功");
        // The row shows the new number masked to its first three and last four digits: 13700137002
        // becomes 137****7002.
        assertTrue(shows(setting, "137****7002"));
    }

    @Test
    public void cancelAccountAfterConfirm() {
        serve(CANCEL, "null");
        UserSettingActivity setting = start(UserSettingActivity.class);
        click(setting, R.id.rl_unregister);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The warning text must be on the dialog before the confirm button is tapped.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("注销后账号的全部信息将被删除且无法恢复，确定要注销账号吗？"));
        click(dialog.findViewById(R.id.tv_confirm));
        awaitRequest(CANCEL);
        awaitToast("账号已注销");
        assertFalse(UserInfoManager.getLoginState(context()));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
    }

    @Test
    public void refusedCancelKeepsAccount() {
        // An S30001 refusal shows the server's msg as the toast. The user stays logged in and the
        // screen stays open.
        serveRaw(CANCEL, "{\"code\":\"S30001\",\"msg\":\"存在未完成的业务\"}");
        UserSettingActivity setting = start(UserSettingActivity.class);
        click(setting, R.id.rl_unregister);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        awaitToast("存在未完成的业务");
        assertTrue(UserInfoManager.getLoginState(context()));
        assertFalse(setting.isFinishing());
    }
}
