/*
 * Sends a consultation with two photos and checks its input rules. It reuses the feedback test's
 * paths and its picture and submit helpers, since both screens use the same grid, input and submit
 * ids and post to the same addInfo path. A consultation differs by sending type=3 and by its own
 * toasts.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.net.Uri;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import java.io.IOException;

import static com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivityTest.ADD;
import static com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivityTest.UPLOAD;
import static com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivityTest.addTwoPictures;
import static com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A consultation with photos (我的咨询, opened from the me tab's ll_smrz, no extras). */
public class ConsultingServiceActivityTest extends ScreenTestBase {

    @Test
    public void sendsConsultationWithPhotos() throws IOException {
        loggedIn("138****5678");
        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":[\"http://f/3.jpg\",\"http://f/4.jpg\"]}");
        serve(ADD, "1");
        ConsultingServiceActivity screen = start(ConsultingServiceActivity.class);
        assertTrue(shows(screen, "我的咨询"));
        assertTrue(shows(screen, "提交咨询"));

        addTwoPictures(screen);
        submit(screen, "请问优待证在哪里办理，需要带什么材料");

        // The two uploaded URLs are joined with a semicolon into one imageUrl value, and the
        // request is matched on its URL-encoded form.
        String sent = awaitRequest(ADD, "imageUrl=" + Uri.encode("http://f/3.jpg;http://f/4.jpg"));
        assertTrue(sent, sent.contains("content=" + Uri.encode("请问优待证在哪里办理，需要带什么材料")));
        assertTrue(sent, sent.contains("type=3"));
        awaitToast("提交成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inputChecksAndFailure() {
        loggedIn("138****5678");
        ConsultingServiceActivity screen = start(ConsultingServiceActivity.class);
        submit(screen, "");
        assertEquals("请输入内容", latestToast());
        submit(screen, "优待证");
        assertEquals("咨询文字至少十个字", latestToast());
        // Builds a 501-character text by replacing each NUL of a fresh char array, which the
        // screen rejects as too long.
        submit(screen, new String(new char[501]).replace('\0', '问'));
        assertEquals("咨询文字超限", latestToast());
        // The ten Chinese characters already meet the minimum length, so only the emoji check is
        // left to fail.
        submit(screen, "请问优待证在哪里办理😀");
        assertEquals("请不要输入表情符号", latestToast());

        serveRaw(ADD, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        // Eleven characters with no emoji pass every check, so the served failure code is what
        // makes the screen show its failure toast.
        submit(screen, "请问优待证在哪里办理呢");
        awaitToast("提交失败");
    }
}
