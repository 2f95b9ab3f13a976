/*
 * Drives the health-knowledge list against a stubbed server. The first test serves one article and
 * checks the first-page request: page 1, ten a page, and a regionCode parameter. It then checks
 * that tapping the row launches the web page screen with the article's link, id, a fixed title and
 * the news type. The second test checks the empty-list placeholder and the failure toast for a
 * null body.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 养生知识 lists the health-care articles of the region; an article opens as a web page. */
public class HealthKnowledgeActivityTest extends ScreenTestBase {
    /**
     * Relative to APP; serve, serveRaw and awaitRequest all use this same path, so a change here
     * must keep them in step.
     */
    private static final String LIST = APP + "information/yszs";

    @Test
    public void listsArticlesAndOpensOne() {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"n1\",\"title\":\"冬季养生小常识\",\"contentType\":\"unImg\","
                + "\"url\":\"http://cms.example/n1.html\",\"source\":\"省卫健委\",\"visitation\":12}]}");
        HealthKnowledgeActivity screen = start(HealthKnowledgeActivity.class);
        waitFor("articles", () -> shows(screen, "冬季养生小常识"));
        String sent = awaitRequest(LIST);
        // Passing the captured request as the message makes a failure show exactly what was sent;
        // regionCode is only checked for presence, not value.
        assertTrue(sent, sent.contains("page=1") && sent.contains("limit=10") && sent.contains("regionCode="));
        assertTrue(shows(screen, "养生知识"));

        click(row(screen, R.id.recyclerView, 0));
        Intent article = nextStarted(screen);
        // The title extra is the fixed 养生知识 and bigType is news, whatever the article's source
        // says.
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://cms.example/n1.html", article.getStringExtra("link"));
        assertEquals("养生知识", article.getStringExtra("titleName"));
        assertEquals("n1", article.getStringExtra("itemId"));
        assertEquals("news", article.getStringExtra("bigType"));
    }

    @Test
    public void emptyOrFailedList() {
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        HealthKnowledgeActivity empty = start(HealthKnowledgeActivity.class);
        waitFor("empty row", () -> shows(empty, "暂无数据"));

        // serveRaw hands back the literal null as the body, so the screen must end in the failure
        // toast rather than the empty row.
        serveRaw(LIST, "null");
        start(HealthKnowledgeActivity.class);
        awaitToast("数据加载失败");
    }
}
