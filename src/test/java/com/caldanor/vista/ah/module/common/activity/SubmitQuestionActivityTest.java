/*
 * Drives SubmitQuestionActivity through picking two pictures, uploading them and submitting a
 * question, with both server paths answered by canned JSON. The upload reply lists two URLs. The
 * submit request is expected to join them with a comma into imgurl, alongside the typed remark and
 * the itemId extra. Afterwards the success toast shows and the screen finishes.
 */
package com.caldanor.vista.ah.module.common.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import java.io.IOException;

import static com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question with pictures (no screen opens it yet, so it starts with the extras it reads). */
public class SubmitQuestionActivityTest extends ScreenTestBase {

    /**
     * The upload path is a full path of its own, while ADD is built on MILITARY.
     */
    private static final String UPLOAD = "/tyjr-oss/mongoGridFs/files/upload";
    private static final String ADD = MILITARY + "feedback/addInfo";

    @Test
    public void sendsTheQuestionWithItsUploadedPictures() throws IOException {
        loggedIn("13800000000");
        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":[\"http://f/1.jpg\",\"http://f/2.jpg\"]}");
        serveRaw(ADD, "{\"code\":\"P00000\",\"msg\":\"提交成功\"}");
        SubmitQuestionActivity screen = start(SubmitQuestionActivity.class,
                new Intent(context(), SubmitQuestionActivity.class).putExtra("title", "我要提问")
                        .putExtra("type", "house").putExtra("itemId", "i1").putExtra("organId", "o1"));

        RecyclerView grid = screen.findViewById(R.id.recyclerView_pic);
        // Tapping position 0 of the picture grid opens the picker. Its Intent is kept so that the
        // result can be delivered against it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = nextStarted(screen);
        // Two items in one ClipData model a multi-select pick. picture is borrowed from
        // QuestionnaireActivityTest.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
        awaitToast("上传图片成功");
        // Two added pictures plus one further cell give the count of three.
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.edit_ask)).setText("住房面积登记有误");
        screen.findViewById(R.id.tv_submit).performClick();
        String sent = awaitRequest(ADD);
        // Both upload URLs must come back in one field, comma-joined in the order the server
        // listed them.
        assertTrue(sent, sent.contains("\"imgurl\":\"http://f/1.jpg,http://f/2.jpg\""));
        assertTrue(sent, sent.contains("\"remark\":\"住房面积登记有误\"") && sent.contains("\"itemId\":\"i1\""));
        awaitToast("提交成功");
        assertTrue(screen.isFinishing());
    }
}
