/*
 * Runs the certification screens under Robolectric with stubbed server replies, logged in before
 * each test. The choose screen's two state rows are checked before and after pull-to-refresh. The
 * ID flow fills each field through the edit screen, the type list and the date dialogs, then
 * checks the JSON sent to real_auth. The face flow goes from the ID card screen to the liveness
 * screen, which uploads a supplied frame to FACE. Result codes 10001 and 10003 are what each
 * screen hands back to its caller.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.CheckBox;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.AccountTestBase;
import com.caldanor.vista.ah.yitu.liveness.SampleLivenessPortraitActivity;
import com.caldanor.vista.ah.yitu.liveness.view_controller.LivenessDetectionMainActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certification states (CertificationChooseActivity "实名认证"), ID certification, face liveness. */
public class CertificationTest extends AccountTestBase {

    /**
     * The ID ends in X; the flow types it in lower case and expects it back in upper case in the
     * request.
     */
    private static final String ID = "11010519491231002X";
    private static final String FACE = UAC + "api/v1/user_info/my_info/image_auth";

    @Before
    public void logIn() {
        loggedIn("138****8000");
    }

    @Test
    public void statesLoadOnPullToRefresh() {
        CertificationChooseActivity choose = start(CertificationChooseActivity.class);
        assertTrue(shows(choose, "实名认证"));
        // Before any refresh, both rows read 未认证.
        assertEquals(2, Collections.frequency(texts(choose.getWindow().getDecorView()), "未认证"));

        // These flag values render one row under review and the other failed; the wait passes only
        // when both texts show.
        serve(APP + "user/getUserInfo", "{\"id\":7,\"nameFlag\":\"0\",\"imageFlag\":\"2\"}");
        ((SmartRefreshLayout) choose.findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor("states", () -> shows(choose, "审核中") && shows(choose, "认证失败"));

        // Adding celebrityLevel 3 turns both rows to 已认证 even though the two flags are unchanged.
        serve(APP + "user/getUserInfo", "{\"id\":7,\"nameFlag\":\"0\",\"imageFlag\":\"2\",\"celebrityLevel\":\"3\"}");
        ((SmartRefreshLayout) choose.findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor("passed", () -> texts(choose.getWindow().getDecorView()).stream().filter("已认证"::equals).count() == 2);
    }

    /**
     * The edit screen's reply is faked as result code 10001 with the typed value in the input
     * extra.
     */
    private static void edit(WorkerCertificationActivity aty, int row, String input) {
        click(aty, row);
        Intent edit = nextStarted(aty);
        assertEquals(UserDataEditActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(aty).receiveResult(edit, 10001, new Intent().putExtra("input", input));
    }

    private static void pickDate(WorkerCertificationActivity aty, int row, int year) {
        click(aty, row);
        // Month 0 is January for DatePickerDialog, so each picked date is the first of January of
        // the given year, as the yyyy-01-01 strings below show.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void idCertificationSubmitsForReview() {
        CertificationChooseActivity choose = start(CertificationChooseActivity.class);
        click(choose, R.id.ll_id_card);
        Intent intent = nextStarted(choose);
        assertEquals(WorkerCertificationActivity.class.getName(), intent.getComponent().getClassName());

        serve(UAC + "api/v1/user_info/my_info/real_auth", "null");
        WorkerCertificationActivity aty = start(WorkerCertificationActivity.class, intent);
        edit(aty, R.id.rl_real_name, "王五");
        edit(aty, R.id.rl_id_card, ID.toLowerCase());
        RecyclerView types = aty.findViewById(R.id.recyclerViewType);
        // The second entry in the type list, position 1, is what goes out as person_type 2.
        click(types.findViewHolderForAdapterPosition(1).itemView);
        pickDate(aty, R.id.ll_id_start, 2020);
        pickDate(aty, R.id.ll_id_end, 2040);
        click(aty, R.id.checkbox_agree);
        click(aty, R.id.tv_submit);

        JsonObject body = json(awaitRequest(UAC + "api/v1/user_info/my_info/real_auth"));
        assertEquals("王五", body.get("name").getAsString());
        assertEquals(ID, body.get("id_number").getAsString());
        assertEquals("2", body.get("person_type").getAsString());
        assertEquals("2020-01-01", body.get("start_date").getAsString());
        assertEquals("2040-01-01", body.get("end_date").getAsString());
        awaitToast("提交审核成功");
        // A successful submit stores 0 as the work certification flag and hands 10001 back to the
        // caller.
        assertEquals("0", UserInfoManager.getWorkCertification(context()));
        assertEquals(10001, shadowOf(aty).getResultCode());
    }

    @Test
    public void idCertificationChecks() {
        WorkerCertificationActivity aty = start(WorkerCertificationActivity.class);
        // Each pass fixes one more field and submits again, so each toast is the first check still
        // failing and the array order is the validation order. Step 0 submits an empty form, step
        // 2 an ID whose last character fails the check, step 6 an end year before the start year,
        // and step 7 a valid end date that leaves only the agreement box.
        String[] toasts = {"请输入您的真实姓名", "请输入您的身份证号", "请检查您的身份证号是否正确", "请选择身份类型",
                "请选择证件有效期开始日期", "请选择证件有效期结束日期", "证件有效期结束日期须晚于开始日期", "请先阅读并同意认证协议"};
        for (int step = 0; step < toasts.length; step++) {
            switch (step) {
                case 1: edit(aty, R.id.rl_real_name, "王五"); break;
                case 2: edit(aty, R.id.rl_id_card, "110105194912310021"); break;
                case 3: edit(aty, R.id.rl_id_card, ID); break;
                case 4: click(((RecyclerView) aty.findViewById(R.id.recyclerViewType)).findViewHolderForAdapterPosition(0).itemView); break;
                case 5: pickDate(aty, R.id.ll_id_start, 2030); break;
                case 6: pickDate(aty, R.id.ll_id_end, 2020); break;
                case 7: pickDate(aty, R.id.ll_id_end, 2040); break;
                default: break;
            }
            click(aty, R.id.tv_submit);
            assertEquals(toasts[step], latestToast());
        }

        // With the work flag at 1, the screen opens as already passed and hides submit.
        UserInfoManager.setWorkCertification(context(), "1");
        WorkerCertificationActivity passed = start(WorkerCertificationActivity.class);
        assertTrue(shows(passed, "您已通过实名认证"));
        assertFalse(passed.findViewById(R.id.tv_submit).isShown());
    }

    @Test
    public void faceCertificationThroughLiveness() {
        UserInfoManager.setName(context(), "赵六");
        UserInfoManager.setCardNum(context(), ID);
        CertificationChooseActivity choose = start(CertificationChooseActivity.class);
        click(choose, R.id.ll_face);
        Intent intent = nextStarted(choose);
        assertEquals(OnLineFaceICardActivity.class.getName(), intent.getComponent().getClassName());

        OnLineFaceICardActivity icard = start(OnLineFaceICardActivity.class, intent);
        assertTrue(shows(icard, "赵六") && shows(icard, ID));
        click(icard, R.id.tv_next);
        // The agreement box must be checked before the liveness screen may start.
        assertEquals("请先阅读并同意认证协议", latestToast());
        ((CheckBox) icard.findViewById(R.id.checkbox_agree)).setChecked(true);
        click(icard, R.id.tv_next);
        Intent liveness = nextStarted(icard);
        assertEquals(SampleLivenessPortraitActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals(ID, liveness.getStringExtra("idCard"));

        serve(FACE, "\"success\"");
        byte[] frame = {1, 2, 3, 4, 5, 6};
        // Supplying EXTRA_FRAME makes the screen upload at once. The body carries the frame as
        // Base64 without line breaks, AQIDBAUG for bytes 1 to 6, and that string is also the
        // request match.
        SampleLivenessPortraitActivity face = start(SampleLivenessPortraitActivity.class,
                new Intent(liveness).putExtra(LivenessDetectionMainActivity.EXTRA_FRAME, frame));
        String face64 = Base64.encodeToString(frame, Base64.NO_WRAP);
        JsonObject body = json(awaitRequest(FACE, face64));
        assertEquals(ID, body.get("id_number").getAsString());
        assertEquals(face64, body.get("face").getAsString());
        awaitToast("提交审核成功");
        // Success stores 0 as the certification flag and returns 10003.
        assertEquals("0", UserInfoManager.getCertification(context()));
        assertEquals(10003, shadowOf(face).getResultCode());

        // Feeding 10003 back to the ID card screen makes it pass the same code on and finish.
        shadowOf(icard).receiveResult(liveness, 10003, null);
        assertEquals(10003, shadowOf(icard).getResultCode());
        assertTrue(icard.isFinishing());
    }

    @Test
    public void livenessWithoutCameraOrRefused() {
        Intent intent = new Intent(context(), SampleLivenessPortraitActivity.class).putExtra("idCard", ID);
        // Without a frame the screen needs the camera, which is not available here, so it shows
        // the init failure toast and closes.
        SampleLivenessPortraitActivity noCamera = start(SampleLivenessPortraitActivity.class, intent);
        idle();
        assertEquals("无法初始化活体检测...", latestToast());
        assertTrue(noCamera.isFinishing());

        // A fail reply closes the screen and leaves the certification flag empty.
        serve(FACE, "\"fail\"");
        SampleLivenessPortraitActivity refused = start(SampleLivenessPortraitActivity.class,
                new Intent(intent).putExtra(LivenessDetectionMainActivity.EXTRA_FRAME, new byte[]{9}));
        awaitToast("认证失败请重试");
        assertTrue(refused.isFinishing());
        assertEquals("", UserInfoManager.getCertification(context()));

        // With no stubbed reply the upload fails, and the screen must still close.
        unserve(FACE);
        SampleLivenessPortraitActivity failed = start(SampleLivenessPortraitActivity.class,
                new Intent(intent).putExtra(LivenessDetectionMainActivity.EXTRA_FRAME, new byte[]{8}));
        waitFor("the screen to close after a failed upload", failed::isFinishing);
    }
}
