/*
 * Checks the activity sign-up form and the read-only view of an existing sign-up. The shared
 * helper opens the form for a new sign-up and waits for the activity info request, so values from
 * that reply can be checked in the saved record. Submits go out as JSON posts, while local checks
 * stop incomplete input before any request.
 */
package com.caldanor.vista.ah.module.military.activity.activity;

import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up for an activity (the form RecreationalAtyDetailsActivity opens), or view my sign-up. */
public class AtyInputDataActivityTest extends ScreenTestBase {
    /**
     * Endpoint the sign-up form posts its record to.
     */
    private static final String SAVE = MILITARY + "record/saveRecord";

    /**
     * Opens the form in sign-up mode, status "1" with activity type, and waits for the info
     * request keyed by id; idle lets the reply reach the form before the tests type.
     */
    private static AtyInputDataActivity signUpForm() {
        serve(MILITARY + "record/getInfoById", "{\"cityCode\":\"340100\",\"cityName\":\"合肥\",\"activityName\":\"重阳登山\"}");
        Intent intent = new Intent(context(), AtyInputDataActivity.class)
                .putExtra("status", "1").putExtra("id", "a1").putExtra("type", "activity_type");
        AtyInputDataActivity form = start(AtyInputDataActivity.class, intent);
        awaitRequest(MILITARY + "record/getInfoById?id=a1");
        idle();
        return form;
    }

    @Test
    public void signUpSendsTheForm() {
        serve(SAVE, "null");
        AtyInputDataActivity form = signUpForm();
        type(form, R.id.ed_name, "张三");
        type(form, R.id.ed_phone, "13800000001");
        type(form, R.id.ed_address, "合肥市蜀山区");
        type(form, R.id.ed_urgent_name, "李四");
        click(form.findViewById(R.id.tv_submit));

        String sent = awaitRequest(SAVE);
        // The record joins typed fields with the info reply: activityName comes from it and
        // cityCode is sent as organId.
        assertTrue(sent, sent.startsWith("POST") && sent.contains("\"userName\":\"张三\"")
                && sent.contains("\"phone\":\"13800000001\"") && sent.contains("\"address\":\"合肥市蜀山区\"")
                && sent.contains("\"emergencyPerson\":\"李四\"") && sent.contains("\"activityId\":\"a1\"")
                && sent.contains("\"activityName\":\"重阳登山\"") && sent.contains("\"organId\":\"340100\""));
        awaitToast("报名成功");
        assertTrue(form.isFinishing());
        // The form ends with result code 1001, so the screen that opened it can tell a completed
        // sign-up.
        assertEquals(1001, shadowOf(form).getResultCode());
    }

    @Test
    public void requiredFieldsAreChecked() {
        AtyInputDataActivity form = signUpForm();
        // Counted after the form has loaded, so any request from the submits below would raise it.
        int sent = server.requests().size();
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写姓名", latestToast());
        type(form, R.id.ed_name, "张三");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写联系电话", latestToast());
        // A number that is too short fails the phone format check, which runs only once a phone is
        // present.
        type(form, R.id.ed_phone, "12345");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请检查手机号是否正确", latestToast());
        type(form, R.id.ed_phone, "13800000001");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请填写当前所在地址", latestToast());
        // No submit reached the server, since each one was stopped by a check.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void showsMyRecuperationSignUpReadOnly() {
        // Status "0" with the recreation type loads an existing sign-up from the recuperation
        // endpoint instead of the form's info endpoint.
        serve(MILITARY + "recuperation/getInfomation", "{\"id\":\"r9\",\"userName\":\"张三\",\"phone\":\"13800000001\","
                + "\"address\":\"合肥市蜀山区\",\"rank\":\"正师\",\"remark\":\"素食\"}");
        Intent intent = new Intent(context(), AtyInputDataActivity.class)
                .putExtra("status", "0").putExtra("id", "r9").putExtra("type", "recreation_type");
        AtyInputDataActivity mine = start(AtyInputDataActivity.class, intent);
        waitFor("my sign-up", () -> "张三".equals(((TextView) mine.findViewById(R.id.ed_name)).getText().toString()));
        assertEquals("正师", ((TextView) mine.findViewById(R.id.ed_rank)).getText().toString());
        assertEquals("素食", ((TextView) mine.findViewById(R.id.ed_mark)).getText().toString());
        // Viewing a sign-up locks the fields and hides submit, so it cannot be sent again.
        assertFalse(mine.findViewById(R.id.ed_phone).isEnabled());
        assertFalse(mine.findViewById(R.id.tv_submit).isShown());
    }
}
