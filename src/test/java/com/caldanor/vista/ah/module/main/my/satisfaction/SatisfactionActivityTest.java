/*
 * The questionnaire list is requested with module "myd", type "quse", and page 1. Tapping a row
 * opens its link in WebLinkActivity with a fixed title. When that screen returns RESULT_OK, the
 * row's read count goes up by one. The send button leads to the opinion form, and an empty list
 * shows the empty page.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 满意度 lists the satisfaction questionnaires (each answered as a web page) and leads to the feedback form. */
public class SatisfactionActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "activity/getInfo";

    @Test
    public void opensQuestionnaireAndFeedback() {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"q1\",\"title\":\"2024年度服务满意度调查\",\"type\":\"quse\","
                + "\"link\":\"http://h5.example/q1\",\"visitation\":3}]}");
        SatisfactionActivity screen = start(SatisfactionActivity.class);
        waitFor("questionnaires", () -> shows(screen, "2024年度服务满意度调查"));
        String sent = awaitRequest(LIST);
        assertTrue(sent, sent.contains("module=myd") && sent.contains("type=quse") && sent.contains("page=1"));
        assertTrue(shows(screen, "满意度"));

        click(row(screen, R.id.recyclerView, 0));
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/q1", web.getStringExtra("link"));
        assertEquals("调查问卷", web.getStringExtra("titleName"));
        // This simulates returning from the web page with RESULT_OK. The served visitation of 3
        // then shows as 4.
        shadowOf(screen).receiveResult(web, Activity.RESULT_OK, null);
        assertEquals("4", ((TextView) row(screen, R.id.recyclerView, 0).findViewById(R.id.tv_read_count)).getText().toString());

        click(screen.findViewById(R.id.rl_send));
        assertEquals(SatisfactionSubmitActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void noQuestionnaires() {
        // totalPage 0 with an empty list gives the empty page, not an empty list view.
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        SatisfactionActivity screen = start(SatisfactionActivity.class);
        waitFor("empty page", () -> shows(screen, "暂无数据"));
    }
}
