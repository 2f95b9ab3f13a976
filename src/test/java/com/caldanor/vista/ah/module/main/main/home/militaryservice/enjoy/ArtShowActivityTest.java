/*
 * Checks the art-show list, which takes its heading from the title extra, so one screen serves
 * both show kinds. The list asks for five a page. Tapping a laid-out row launches the detail
 * player with the show's id and video URL, and an empty first page shows the placeholder.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 文艺汇演 / 文艺展播 lists the region's art shows; a show opens the player. */
public class ArtShowActivityTest extends ScreenTestBase {
    private static final String LIST = APP + "artshow/list";

    /**
     * Builds the launch intent; the title extra comes back as the screen heading, which the first
     * test checks.
     */
    private static Intent artShows(String title) {
        return new Intent(context(), ArtShowActivity.class).putExtra("title", title);
    }

    @Test
    public void artShowsOpenThePlayer() {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"s1\",\"title\":\"迎新春文艺汇演\",\"videoUrl\":\"http://v/s1.mp4\","
                + "\"publishTime\":\"2020-01-20 09:00:00\",\"deleted\":\"0\",\"isTop\":1}]}");
        ArtShowActivity screen = start(ArtShowActivity.class, artShows("文艺汇演"));
        String request = awaitRequest(LIST);
        // Art shows come five a page, starting from page 1.
        assertTrue(request, request.contains("page=1") && request.contains("limit=5"));
        // Waits with showsLaidOut before clickRow so the tap lands on a row the list has already
        // laid out.
        waitFor("the shows", () -> showsLaidOut(screen, "迎新春文艺汇演"));
        assertTrue(shows(screen, "文艺汇演"));
        clickRow(screen, "迎新春文艺汇演");
        Intent player = nextStarted(screen);
        assertEquals(ArtShowDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("s1", player.getStringExtra("itemId"));
        assertEquals("http://v/s1.mp4", player.getStringExtra("videoUrl"));
    }

    @Test
    public void noShowsShowsTheEmptyPage() {
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        ArtShowActivity screen = start(ArtShowActivity.class, artShows("文艺展播"));
        waitFor("the empty page", () -> shows(screen, "暂无数据"));
    }
}
