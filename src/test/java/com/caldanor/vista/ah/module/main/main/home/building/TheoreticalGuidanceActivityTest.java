/*
 * Loads artshow/list with type ttfd, status 1 and five items a page, shows each video's title,
 * source and publish date, and opens ArtShowDetailActivity on a tap. The tapped item's fields pass
 * through as extras, with the screen's title 理论辅导 as titleName and only the first image of
 * imageUrl as picUrl.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 理论辅导 lists the theory videos of the region; a video opens the player with its address. */
public class TheoreticalGuidanceActivityTest extends ScreenTestBase {
    private static final String LIST = APP + "artshow/list";

    @Test
    public void videoListOpensThePlayer() {
        // imageUrl holds two addresses joined by a comma so the split into picUrl can be checked.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"v1\",\"title\":\"党课第一讲\",\"source\":\"第一军休所\","
                + "\"imageUrl\":\"http://img/a.png,http://img/b.png\",\"videoUrl\":\"http://v/1.mp4\",\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        TheoreticalGuidanceActivity screen = start(TheoreticalGuidanceActivity.class);
        String request = awaitRequest(LIST);
        assertTrue(request, request.contains("type=ttfd") && request.contains("status=1") && request.contains("limit=5"));
        waitFor("the videos", () -> showsLaidOut(screen, "党课第一讲"));
        assertTrue(shows(screen, "第一军休所"));
        // Only the date part of publishTime is shown; the time of day is dropped.
        assertTrue(shows(screen, "2020-07-01"));

        clickRow(screen, "党课第一讲");
        Intent player = nextStarted(screen);
        assertEquals(ArtShowDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("理论辅导", player.getStringExtra("titleName"));
        assertEquals("v1", player.getStringExtra("itemId"));
        assertEquals("http://v/1.mp4", player.getStringExtra("videoUrl"));
        // picUrl is the part of imageUrl before the first comma.
        assertEquals("http://img/a.png", player.getStringExtra("picUrl"));
        assertEquals("0", player.getStringExtra("deleted"));
    }

    @Test
    public void noVideosShowsTheEmptyPage() {
        // totalPage 0 with an empty list must lead to the empty page.
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        TheoreticalGuidanceActivity screen = start(TheoreticalGuidanceActivity.class);
        waitFor("the empty page", () -> shows(screen, "暂无数据"));
    }
}
