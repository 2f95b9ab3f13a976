/*
 * Drives the visit-record form through a successful submit and then through each refusal. The form
 * is started with person extras, filled by typing and by picking a photo, and submitted by tapping
 * the title text. The upload endpoint is answered first, so the photo URL it returns can appear in
 * the add request. The refusals then run in turn on one form: the content rules, a future time, a
 * server refusal, the two-press back, and finally a second form with no idCard.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.pickPhoto;
import static com.caldanor.vista.ah.CadreSteps.row;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff add a visit record for a cadre: time (now by default), content and a photo. */
public class VisitingAddActivityTest extends ScreenTestBase {
    private static final String ADD = MANAGER + "visit/addInfo";

    /**
     * Starts the form with the three extras it reads; passing null for idCard gives the case with
     * no person.
     */
    private static VisitingAddActivity form(String idCard) {
        Intent intent = new Intent(context(), VisitingAddActivity.class).putExtra("idCard", idCard)
                .putExtra("cadreName", "李四").putExtra("cadreId", "u1");
        return start(VisitingAddActivity.class, intent);
    }

    @Test
    public void addsRecordWithPhoto() throws IOException {
        VisitingAddActivity form = form("340104195001011234");
        assertTrue(shows(form, "添加走访记录"));
        // The time label holds the current time when the form opens, and it is read back here to
        // match the visitTime that is sent later.
        String time = ((TextView) form.findViewById(R.id.tv_time)).getText().toString();
        type(form, R.id.et_info, "身体健康，\n精神很好");
        // The counter counts every character, including the comma and the newline: four, one, one
        // and four make 10.
        assertTrue(shows(form, "10/500"));
        File photo = new File(context().getCacheDir(), "visit.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickPhoto(form, row(form, R.id.recyclerView, 0), photo);

        // The upload reply is given whole, with its own code and data list, while the add endpoint
        // needs only a null result.
        serveRaw("/tyjr-oss/mongoGridFs/files/upload", "{\"code\":\"200\",\"data\":[\"http://oss/visit.jpg\"]}");
        serve(ADD, "null");
        click(form.findViewById(R.id.tv_title_text));
        // Waiting on contentImg=http makes sure the upload finished and that its URL went into the
        // add request.
        String sent = awaitRequest("contentImg=http");
        // The fields are form-encoded: the cadreName extra arrives percent-encoded as UTF-8, and
        // in the shown time a space becomes %20 and a colon %3A, so 10:30 would be sent as
        // 10%3A30.
        assertTrue(sent, sent.startsWith("POST " + ADD) && sent.contains("idCard=340104195001011234") && sent.contains("cadreId=u1")
                && sent.contains("cadreName=%E6%9D%8E%E5%9B%9B") && sent.contains("contentImg=http%3A%2F%2Foss%2Fvisit.jpg")
                && sent.contains("visitTime=" + time.replace(" ", "%20").replace(":", "%3A")));
        awaitToast("添加成功");
        // A successful add sets result code 1003 on the form.
        assertEquals(1003, shadowOf(form).getResultCode());
    }

    @Test
    public void eachRuleRefusesTheRecord() {
        VisitingAddActivity form = form("340104195001011234");
        type(form, R.id.et_info, "好");
        click(form.findViewById(R.id.tv_title_text));
        assertEquals("走访内容至少填写两个字", latestToast());
        // Replacing each of 501 zero chars gives 501 copies of one character, one past the 500
        // limit.
        type(form, R.id.et_info, new String(new char[501]).replace('\0', '好'));
        click(form.findViewById(R.id.tv_title_text));
        assertEquals("走访内容不多于500个字", latestToast());
        type(form, R.id.et_info, "很好😀");
        click(form.findViewById(R.id.tv_title_text));
        assertEquals("请不要输入表情符号", latestToast());

        // January of next year is picked in the date dialog and the time dialog that follows is
        // then confirmed, which sets a time in the future.
        click(form.findViewById(R.id.tv_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the time dialog open before it is looked up.
        idle();
        Dialog clock = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) clock).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("走访时间不能大于当前时间", latestToast());

        // This submit is expected to reach the server, so the refused future time must not have
        // stayed on the form.
        type(form, R.id.et_info, "身体健康");
        serveRaw(ADD, "{\"code\":\"E00001\",\"msg\":\"失败\"}");
        click(form.findViewById(R.id.tv_title_text));
        awaitToast("添加失败");

        // Back needs two presses: the first only warns and the second finishes the form.
        click(form.findViewById(R.id.iv_back));
        assertEquals("再次点击退出编辑", latestToast());
        click(form.findViewById(R.id.iv_back));
        assertTrue(form.isFinishing());

        // Without an idCard the form refuses to submit, even when the content is valid.
        VisitingAddActivity nobody = form(null);
        type(nobody, R.id.et_info, "身体健康");
        click(nobody.findViewById(R.id.tv_title_text));
        assertEquals("获取人员信息失败", latestToast());
    }
}
