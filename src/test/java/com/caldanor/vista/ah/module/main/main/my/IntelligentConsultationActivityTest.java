/*
 * Exercises IntelligentConsultationActivity's two request paths. On start it asks
 * consults/recommend and lists the recommended questions. Sending typed text asks
 * consults/fuzzyMatching with that text, then appends the user's bubble and the matching pages to
 * the chat. Each served entry has question, url and status, and tapping an entry opens
 * WebLinkActivity with its url. The tests also check the empty-input toast, and that an earlier
 * answer's rows still open their own pages after a later answer arrives.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consultation bot (帮助; no caller in the tree): recommended questions, typed question → matching pages. */
public class IntelligentConsultationActivityTest extends ScreenTestBase {

    private static final String RECOMMEND = APP + "consults/recommend";
    private static final String MATCH = APP + "consults/fuzzyMatching";

    @Test
    public void recommendsAndMatchesQuestions() {
        serve(RECOMMEND, "{\"list\":[{\"question\":\"如何申领优待证？\",\"url\":\"http://faq/1\",\"status\":1}]}");
        serve(MATCH, "{\"list\":[{\"question\":\"优待证补办流程\",\"url\":\"http://faq/2\",\"status\":1}]}");
        IntelligentConsultationActivity screen = start(IntelligentConsultationActivity.class);
        assertTrue(shows(screen, "帮助"));
        waitFor("the recommended question", () -> shows(screen, "如何申领优待证？"));
        // Row 0 holds the only recommended question, so it must open faq/1.
        clickRow((RecyclerView) screen.findViewById(R.id.recyclerView_ask), 0);
        Intent faq = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://faq/1", faq.getStringExtra("link"));

        ((EditText) screen.findViewById(R.id.et_content)).setText("优待证补办");
        screen.findViewById(R.id.send).performClick();
        // Uri.encode yields the same percent-encoding the question parameter must carry in the
        // request.
        assertTrue(awaitRequest(MATCH).contains("question=" + android.net.Uri.encode("优待证补办")));
        waitFor("the matching pages", () -> shows(screen, "优待证补办流程"));
        assertTrue(shows(screen, "优待证补办")); // the user's bubble
    }

    @Test
    public void emptyQuestion() {
        IntelligentConsultationActivity screen = start(IntelligentConsultationActivity.class);
        screen.findViewById(R.id.send).performClick();
        assertEquals("还未输入您想要查询的内容", latestToast());
    }

    @Test
    public void earlierAnswersKeepTheirPages() {
        // An empty recommendation list leaves the chat holding only the answers under test.
        serve(RECOMMEND, "{\"list\":[]}");
        serve(MATCH, "{\"list\":[{\"question\":\"优待证补办流程\",\"url\":\"http://faq/2\",\"status\":1}]}");
        IntelligentConsultationActivity screen = start(IntelligentConsultationActivity.class);
        ((EditText) screen.findViewById(R.id.et_content)).setText("优待证补办");
        screen.findViewById(R.id.send).performClick();
        waitFor("the first answer", () -> shows(screen, "优待证补办流程"));
        // The row is held as a View so that the later tap reaches the first answer's row even
        // after the second answer is added.
        View first = row(screen.getWindow().getDecorView(), "优待证补办流程");

        // The second send gets a different page; if answers shared one list, the held first row
        // would open faq/3 instead of faq/2.
        serve(MATCH, "{\"list\":[{\"question\":\"抚恤金发放标准\",\"url\":\"http://faq/3\",\"status\":1}]}");
        ((EditText) screen.findViewById(R.id.et_content)).setText("抚恤金");
        screen.findViewById(R.id.send).performClick();
        waitFor("the second answer", () -> shows(screen, "抚恤金发放标准"));
        first.performClick();
        assertEquals("http://faq/2", nextStarted(screen).getStringExtra("link"));
    }
}
