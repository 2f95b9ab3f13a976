/*
 * Drives the photo feedback screen under Robolectric against stubbed replies. The first test fills
 * the picture grid through the system content picker, then submits text. It checks that both
 * pictures go to UPLOAD in one request, and that the returned URLs, joined with a semicolon, reach
 * ADD with the text, user type and region code. The second test walks the text checks in order,
 * then a rejected ADD, a failed upload and a missing network, all on one screen instance.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with photos (意见反馈, opened from the me tab, no extras). */
public class QuestionnaireActivityTest extends ScreenTestBase {

    static final String UPLOAD = "/tyjr-oss/mongoGridFs/files/upload";
    static final String ADD = MANAGER + "question/addInfo";

    /** A small picture in the app's files, as the system picker hands it over. */
    public static Uri picture(String name) throws IOException {
        // The PNG goes into the app's files directory so Uri.fromFile yields a file Uri the screen
        // can open; a file of the same name is overwritten.
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add tile and answers the system picker with two pictures. */
    static void addTwoPictures(Activity screen) throws IOException {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Position 0 is taken as the add tile, which holds while the grid has no pictures yet.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        // Both pictures travel as ClipData items rather than as the intent's data Uri, the way a
        // multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        picked.setClipData(clip);
        // receiveResult hands the clip to the screen as the reply to the picker intent, and idle
        // runs queued main-thread work so the adapter count is current.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
    }

    static void submit(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.ed_input)).setText(text);
        idle();
        screen.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void sendsFeedbackWithPhotos() throws IOException {
        loggedIn("138****5678");
        UserInfoManager.setUserType(context(), "1");
        UserInfoManager.setCurrentRegionCode(context(), "340100");
        serveRaw(UPLOAD, "{\"code\":\"200\",\"data\":[\"http://f/1.jpg\",\"http://f/2.jpg\"]}");
        serve(ADD, "1");
        QuestionnaireActivity screen = start(QuestionnaireActivity.class);
        assertTrue(shows(screen, "意见反馈"));

        addTwoPictures(screen);
        submit(screen, "办事大厅的指引牌不够清楚，希望改进");

        // The joined value follows the order of the URLs in the UPLOAD reply, so that reply fixes
        // the expected imageUrl.
        String sent = awaitRequest(ADD, "imageUrl=" + Uri.encode("http://f/1.jpg;http://f/2.jpg"));
        assertTrue(sent, sent.contains("content=" + Uri.encode("办事大厅的指引牌不够清楚，希望改进")));
        assertTrue(sent, sent.contains("type=1") && sent.contains("regionCode=340100"));
        assertTrue(awaitRequest(UPLOAD, "filename=\"a.png\"").contains("filename=\"b.png\""));
        awaitToast("反馈成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inputChecksAndFailures() throws IOException {
        loggedIn("138****5678");
        QuestionnaireActivity screen = start(QuestionnaireActivity.class);
        // The toast order is the check order: a lone newline counts as empty, three characters
        // fall under the ten-character minimum, 501 exceed the limit, and the emoji text is long
        // enough that only the emoji check fails.
        submit(screen, "\n");
        assertEquals("请输入内容", latestToast());
        submit(screen, "太慢了");
        assertEquals("评价文字至少十个字", latestToast());
        submit(screen, new String(new char[501]).replace('\0', '好'));
        assertEquals("评价文字超限", latestToast());
        submit(screen, "服务很好，点赞点赞点赞😀");
        assertEquals("请不要输入表情符号", latestToast());

        // This text has twelve characters and no pictures are attached yet, so only ADD is called,
        // and its non-success code gives the failure toast.
        serveRaw(ADD, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        submit(screen, "办事大厅的指引牌不够清楚");
        awaitToast("反馈失败");

        // With pictures attached, the failed upload ends the submit with its own toast, and the
        // progress dialog must be closed again.
        serveRaw(UPLOAD, "{\"code\":\"500\"}");
        addTwoPictures(screen);
        submit(screen, "办事大厅的指引牌不够清楚");
        awaitToast("上传图片失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the screen answers with the check-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(screen, "办事大厅的指引牌不够清楚");
        assertEquals(context().getString(R.string.check_net_setting), latestToast());
    }
}
