/*
 * Checks the help chat. Tapping a fixed question puts it into the chat, a typed question is sent
 * to the ask endpoint and its answer is shown, and blank input or no network is refused with a
 * toast.
 */
package com.caldanor.vista.ah.module.main.my.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help bot (帮助; no caller in the tree, started without extras): fixed FAQ and typed questions. */
public class HelpActivityTest extends ScreenTestBase {

    private static final String ASK = "/tyjr-intelligence-api/intelligence/ask/askInfo";

    private static void ask(HelpActivity help, String question) {
        ((EditText) help.findViewById(R.id.ed_input)).setText(question);
        // The looper runs after the text is set, so the screen's text listeners see it before send
        // is pressed.
        idle();
        help.findViewById(R.id.iv_send).performClick();
    }

    @Test
    public void answersFaqAndTypedQuestion() {
        serve(ASK, "{\"answer\":\"优待证可到所在地退役军人服务站办理。\"}");
        HelpActivity help = start(HelpActivity.class);

        // Row 1 of the fixed questions is the one whose text is looked for in the chat list below.
        clickRow((RecyclerView) help.findViewById(R.id.recyclerView_ask), 1);
        waitFor("the FAQ answer", () -> texts(help.findViewById(R.id.recyclerView)).contains("如何办理接收军休干部？"));

        ask(help, "优待证在哪里办？");
        // The question is sent percent-encoded in the question field.
        assertTrue(awaitRequest(ASK).contains("question=" + android.net.Uri.encode("优待证在哪里办？")));
        waitFor("the answer bubble", () -> shows(help, "优待证可到所在地退役军人服务站办理。"));
        // The input is cleared after a send.
        assertEquals("", ((EditText) help.findViewById(R.id.ed_input)).getText().toString());
    }

    @Test
    public void emptyInputAndNoNetwork() {
        HelpActivity help = start(HelpActivity.class);
        // Spaces alone count as empty.
        ask(help, "  ");
        assertEquals("输入不能为空", latestToast());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ask(help, "优待证在哪里办？");
        assertEquals(context().getString(R.string.check_net_setting), latestToast());
    }
}
