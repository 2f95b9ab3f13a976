/*
 * Covers the military rehabilitation hub, which loads an app grid and a list of health articles
 * from two stubbed endpoints. open() stubs both and waits until an app name and an article title
 * are shown, so every test starts from a loaded screen. The user type must be stored before
 * open(), because it decides whether the 体检报告 app stays in the grid: type 1 keeps it, type 2 drops
 * it. Tapping an app both launches it and reports it as lately used.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 军休康养 shows its app grid (体检报告 only for retired cadres) and the health-care articles. */
public class MilitaryRehabilitationActivityTest extends ScreenTestBase {
    private static final String APPS = APP + "index/more";
    private static final String NEWS = APP + "information/yszs";

    /**
     * Stubs are registered before start so both first requests are answered; the wait checks both
     * lists so neither is still loading when assertions run.
     */
    private static MilitaryRehabilitationActivity open() {
        serve(APPS, "[{\"appId\":\"a1\",\"appName\":\"养生知识\",\"appType\":\"Native\"},"
                + "{\"appId\":\"a2\",\"appName\":\"体检报告\",\"appType\":\"Native\"}]");
        serve(NEWS, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"n2\",\"title\":\"老年人如何科学锻炼\",\"contentType\":\"unImg\","
                + "\"url\":\"http://cms.example/n2.html\",\"typeName\":\"康养资讯\"}]}");
        MilitaryRehabilitationActivity hub = start(MilitaryRehabilitationActivity.class);
        waitFor("apps and articles", () -> shows(hub, "养生知识") && shows(hub, "老年人如何科学锻炼"));
        return hub;
    }

    @Test
    public void opensAppsAndArticles() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        MilitaryRehabilitationActivity hub = open();
        // The grid request carries type=yi; this assert is what pins that parameter.
        assertTrue(awaitRequest(APPS).contains("type=yi"));
        assertTrue(shows(hub, "军休康养") && shows(hub, "体检报告"));

        click(row(hub, R.id.recyclerView, 0));
        assertEquals(HealthKnowledgeActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        // Opening an app also reports it to saveLatelyUsed with its appId, a1 for the first row.
        assertTrue(awaitRequest(APP + "index/saveLatelyUsed").contains("a1"));

        click(row(hub, R.id.recyclerViewHealth, 0));
        Intent article = nextStarted(hub);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://cms.example/n2.html", article.getStringExtra("link"));
        // Here the article's typeName becomes the web page title, unlike the health-knowledge
        // list, which uses a fixed title.
        assertEquals("康养资讯", article.getStringExtra("titleName"));
    }

    @Test
    public void medicalReportOnlyForRetiredCadres() {
        // No login here; user type 2 alone is enough to hide the medical report.
        UserInfoManager.setUserType(context(), "2");
        MilitaryRehabilitationActivity hub = open();
        assertFalse(shows(hub, "体检报告"));
    }
}
