/*
 * Checks the university screen's two tabs. The first shows online classes with a topic strip, a
 * "more" link and a search box; the second shows members' works with their own topic strip. The
 * `in` helper finds a view inside a given tab fragment, so that controls outside the scrolling
 * list can be tapped. Every navigation carries the section markers asserted here (llfdId "2" and
 * isOther "2"), which the next screens use to pick what they load.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 军休大学 shows the online classes (videos, topics, search) and, on its second tab, the members' works. */
public class MilitaryUniversityActivityTest extends ScreenTestBase {
    private static final String CLASSES = APP + "lifeArt/list";
    /**
     * The works list is served from a separate API path, not under APP.
     */
    private static final String WORKS = "/tyjr-workmate-api/workmate/list/all";

    /**
     * Returns the view with the given id from the first attached fragment of the given class, and
     * fails the test if no such tab exists.
     */
    private static View in(MilitaryUniversityActivity screen, Class<? extends Fragment> tab, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void classesAndWorksOpenTheirPages() {
        serve(CLASSES, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"c1\",\"title\":\"书法入门\",\"videoUrl\":\"http://v/c1.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        serve(APP + "artProjectManagement/list", "{\"list\":[{\"id\":\"p1\",\"projectName\":\"书画课堂\"}]}");
        serve(WORKS, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"w1\",\"title\":\"秋山图\",\"organName\":\"第一军休所\","
                + "\"publishTime\":\"2020-07-02 09:00:00\"}]}");
        serve("/tyjr-workmate-api/workmate/project/list", "{\"list\":[{\"id\":\"wp1\",\"projectName\":\"书画作品\"}]}");
        MilitaryUniversityActivity screen = start(MilitaryUniversityActivity.class);
        String classes = awaitRequest(CLASSES);
        // Classes are requested as type onlineClass with status 1, and topics with the same
        // project type.
        assertTrue(classes, classes.contains("type=onlineClass") && classes.contains("status=1"));
        assertTrue(awaitRequest(APP + "artProjectManagement/list").contains("projectType=onlineClass"));
        waitFor("the classes", () -> showsLaidOut(screen, "书法入门"));
        assertTrue(shows(screen, "线上课堂"));

        clickRow(screen, "书法入门");
        Intent video = nextStarted(screen);
        assertEquals(ArtShowDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("线上课堂", video.getStringExtra("titleName"));
        assertEquals("http://v/c1.mp4", video.getStringExtra("videoUrl"));
        waitFor("the topics", () -> showsLaidOut(screen, "书画课堂"));
        clickRow(screen, "书画课堂");
        Intent topic = nextStarted(screen);
        assertEquals(TopicLableActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("p1", topic.getStringExtra("projectId"));
        // Section "2" marks the classes section, and the topic screen needs it to fetch class
        // videos rather than works.
        assertEquals("2", topic.getStringExtra("llfdId"));
        click(in(screen, NewArtBroadcastFragment.class, R.id.qb_broadcast_more));
        // The "more" link opens the topic list with the same section marker.
        assertEquals("2", nextStarted(screen).getStringExtra("llfdId"));
        click(in(screen, NewArtBroadcastFragment.class, R.id.ll_search));
        Intent search = nextStarted(screen);
        assertEquals(SearchWorkActivity.class.getName(), search.getComponent().getClassName());
        // Search is opened with isOther "2", which makes the search screen show the university's
        // tabs.
        assertEquals("2", search.getStringExtra("isOther"));

        // The works list is only requested once the second tab is shown.
        click(((SlidingTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1));
        awaitRequest(WORKS);
        waitFor("the works", () -> showsLaidOut(screen, "秋山图"));
        clickRow(screen, "秋山图");
        Intent work = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), work.getComponent().getClassName());
        // A work opens as a web page whose link ends in the momentDetail route followed by the
        // work's id.
        assertTrue(work.getStringExtra("link").endsWith("/tyjr/#/momentDetail/w1"));
        waitFor("the works topics", () -> showsLaidOut(screen, "书画作品"));
        clickRow(screen, "书画作品");
        assertEquals("wp1", nextStarted(screen).getStringExtra("projectId"));
    }

    @Test
    public void noClassesShowsTheEmptyPage() {
        // A zero-page class reply leaves the first tab on its empty page.
        serve(CLASSES, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        MilitaryUniversityActivity screen = start(MilitaryUniversityActivity.class);
        waitFor("the empty page", () -> shows(screen, "暂无数据"));
    }
}
