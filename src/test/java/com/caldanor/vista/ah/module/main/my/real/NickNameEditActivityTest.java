/*
 * These tests drive the nickname editor the same way the personal data screen opens it. A click on
 * the nickname row yields a started intent, the editor is started with that intent, and the
 * editor's result is handed back to the data screen. The saved intent is what lets returnTo match
 * the result to its request. One test follows a successful save through to the stored user info
 * and the data screen's label. The other keeps one editor open and walks through the input checks
 * and each kind of failed server reply.
 */
package com.caldanor.vista.ah.module.main.my.real;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.userinfo.UserPersonalDataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the nickname, from the personal data screen's nickname row. */
public class NickNameEditActivityTest extends ScreenTestBase {

    private static final String CHANGE = UAC + "api/v1/change_info";

    /**
     * openEditor sets this and returnTo reads it, so returnTo must come after an openEditor call
     * on the same data screen. Only the latest opening is kept.
     */
    private Intent editorIntent;

    /** Opens the editor from the personal data screen, with the extras that screen passes. */
    private NickNameEditActivity openEditor(UserPersonalDataActivity data) {
        idle();
        data.findViewById(R.id.rl_nick_name).performClick();
        // nextStarted returns the intent the data screen asked to start. That intent carries the
        // extras the editor needs, such as the current name.
        editorIntent = nextStarted(data);
        return start(NickNameEditActivity.class, editorIntent);
    }

    /** Hands the editor's result back to the personal data screen. */
    private void returnTo(UserPersonalDataActivity data, NickNameEditActivity editor) {
        // This delivers the editor's result code and data to the data screen as if the editor had
        // been opened with the saved intent.
        shadowOf(data).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Types the name and taps 完成; confirms when the editor asks, and returns the question asked (else null). */
    private static String submit(NickNameEditActivity editor, String name) {
        ((EditText) editor.findViewById(R.id.ed_input)).setText(name);
        idle();
        editor.findViewById(R.id.tv_finish).performClick();
        // The latest dialog may be an older one that has already closed, so a dialog that is not
        // showing counts as no question. Input that is refused before the confirm step, such as an
        // emoji, therefore makes submit return null.
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask == null || !ask.isShowing()) {
            return null;
        }
        String question = ((TextView) ask.findViewById(R.id.tv_title)).getText().toString();
        // Only this confirm click sends the change request. Without it, the awaited request and
        // toasts would never come.
        ask.findViewById(R.id.tv_confirm).performClick();
        return question;
    }

    @Test
    public void savesTheNewNickname() {
        loggedIn("138****5678");
        serve(CHANGE, "null");
        UserPersonalDataActivity data = start(UserPersonalDataActivity.class);
        NickNameEditActivity editor = openEditor(data);
        assertTrue(shows(editor, "编辑昵称"));

        assertEquals("确认修改昵称？", submit(editor, "老兵张三"));
        // The expected request text is the URL, a newline, and then the JSON body. So this checks
        // both the endpoint and that the nickname is sent under the key "nickname".
        awaitRequest(CHANGE + "\n{\"nickname\":\"老兵张三\"}");
        awaitToast("保存成功");
        assertEquals("老兵张三", UserInfoManager.getNickName(context()));
        assertTrue(editor.isFinishing());

        returnTo(data, editor);
        assertEquals("老兵张三", ((TextView) data.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void inputChecksAndFailedReplies() {
        loggedIn("138****5678");
        serve(CHANGE, "null");
        UserPersonalDataActivity data = start(UserPersonalDataActivity.class);
        NickNameEditActivity first = openEditor(data);
        // The emoji check refuses the name before any dialog appears, so the toast can be read at
        // once, without waiting.
        submit(first, "老兵😀");
        assertEquals("请不要输入表情符号", latestToast());
        submit(first, "老兵");
        awaitToast("保存成功");
        returnTo(data, first);

        // the second time the editor is given the name just saved
        NickNameEditActivity editor = openEditor(data);
        // This is the name the editor was opened with, so the editor refuses it. That is why the
        // first round had to save it before this step.
        submit(editor, "老兵");
        assertEquals("昵称未修改！", latestToast());
        submit(editor, "");
        assertEquals("请输入昵称", latestToast());

        // A reply whose code differs from the success code used elsewhere (P00000) gives the
        // generic failure toast. Code 401 instead sends the user to the login screen.
        serveRaw(CHANGE, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        submit(editor, "老兵二");
        awaitToast("请求失败");
        serveRaw(CHANGE, "{\"code\":\"401\",\"msg\":\"token失效\"}");
        submit(editor, "老兵三");
        // The login screen starts only after the reply is handled, so nextStarted is polled until
        // its intent names LoginActivity.
        waitFor("the login screen", () -> {
            Intent next = nextStarted(editor);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        unserve(CHANGE); // the server answers 404
        submit(editor, "老兵四");
        awaitToast("保存失败");
    }
}
