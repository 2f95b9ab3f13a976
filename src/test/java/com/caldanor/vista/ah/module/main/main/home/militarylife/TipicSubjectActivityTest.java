/*
 * Follows the topic list into a topic's contents for both sections. Section "2" lists class topics
 * by projectType onlineClass, and their topic screen lists videos that open the player. Section
 * "3" lists works topics by projectType wm, and their topic screen lists works that open a web
 * page. After each first page lands, its stub is swapped for NO_MORE, so that later page requests
 * return nothing new.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 精选专题 lists a section's topics; a topic shows its videos (or works), which open the player (or the work's page). */
public class TipicSubjectActivityTest extends ScreenTestBase {
    private static final String TOPICS = APP + "artProjectManagement/list";
    /**
     * An empty second page, served after the first page has been shown, so that any further load
     * returns no extra rows.
     */
    private static final String NO_MORE = "{\"totalPage\":1,\"currPage\":2,\"list\":[]}";

    /**
     * Builds the topic-list intent for a section; only the llfdId extra is set.
     */
    private static Intent topics(String section) {
        return new Intent(context(), TipicSubjectActivity.class).putExtra("llfdId", section);
    }

    @Test
    public void classTopicShowsItsVideos() {
        serve(TOPICS, "{\"list\":[{\"id\":\"p1\",\"projectName\":\"书画课堂\"}]}");
        TipicSubjectActivity screen = start(TipicSubjectActivity.class, topics("2"));
        String first = awaitRequest("projectType=onlineClass");
        // The topic list starts at page 1.
        assertTrue(first, first.contains("page=1"));
        waitFor("the topics", () -> showsLaidOut(screen, "书画课堂"));
        serve(TOPICS, NO_MORE);
        assertTrue(shows(screen, "精选专题"));
        clickRow(screen, "书画课堂");
        Intent topic = nextStarted(screen);
        assertEquals(TopicLableActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("p1", topic.getStringExtra("projectId"));

        serve(APP + "lifeArt/list", "{\"list\":[{\"id\":\"c2\",\"title\":\"楷书基础\",\"videoUrl\":\"http://v/c2.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        TopicLableActivity videos = start(TopicLableActivity.class, topic);
        String request = awaitRequest("projectId=p1");
        // A class topic's videos are requested by the project id from the tapped row, with type
        // onlineClass and 15 per page.
        assertTrue(request, request.contains(APP + "lifeArt/list") && request.contains("type=onlineClass") && request.contains("limit=15"));
        waitFor("the videos", () -> showsLaidOut(videos, "楷书基础"));
        serve(APP + "lifeArt/list", NO_MORE);
        assertTrue(shows(videos, "专题详情"));
        clickRow(videos, "楷书基础");
        Intent video = nextStarted(videos);
        assertEquals(ArtShowDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("线上课堂", video.getStringExtra("titleName"));
        assertEquals("http://v/c2.mp4", video.getStringExtra("videoUrl"));
    }

    @Test
    public void worksTopicShowsItsWorks() {
        serve(TOPICS, "{\"list\":[{\"id\":\"wp1\",\"projectName\":\"书画作品\"}]}");
        // Section "3" makes the list request works topics, with project type wm.
        TipicSubjectActivity screen = start(TipicSubjectActivity.class, topics("3"));
        awaitRequest("projectType=wm");
        waitFor("the topics", () -> showsLaidOut(screen, "书画作品"));
        serve(TOPICS, NO_MORE);
        clickRow(screen, "书画作品");
        Intent topic = nextStarted(screen);
        // Works topics open a different topic screen from class topics.
        assertEquals(TopicLableApprecActivity.class.getName(), topic.getComponent().getClassName());

        serve("/tyjr-workmate-api/workmate/list/all", "{\"list\":[{\"id\":\"w2\",\"title\":\"江山如画\",\"organName\":\"第一军休所\","
                + "\"publishTime\":\"2020-07-02 09:00:00\"}]}");
        TopicLableApprecActivity works = start(TopicLableApprecActivity.class, topic);
        awaitRequest("projectId=wp1");
        waitFor("the works", () -> showsLaidOut(works, "江山如画"));
        serve("/tyjr-workmate-api/workmate/list/all", NO_MORE);
        clickRow(works, "江山如画");
        Intent work = nextStarted(works);
        assertEquals(WebLinkActivity.class.getName(), work.getComponent().getClassName());
        // A work opens as a web page ending in the momentDetail route with its id, just as it does
        // from the university screen.
        assertTrue(work.getStringExtra("link").endsWith("/tyjr/#/momentDetail/w2"));
    }
}
