/*
 * Covers the life and art lesson screens, two activities that share one list endpoint and differ
 * in the type parameter they send. One stub answers both, so the same lesson appears in each. Each
 * tap opens the art-show player, reused for lessons, and an empty first page shows the
 * placeholder.
 */
package com.caldanor.vista.ah.module.main.main.home.militaryservice.study;

import android.app.Activity;
import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowDetailActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 生活 and 艺术 list the life and art lessons of the region; a lesson opens the player. */
public class MilitaryServiceStudyActivityTest extends ScreenTestBase {
    private static final String LIST = APP + "lifeArt/list";

    @Test
    public void lifeAndArtLessonsOpenThePlayer() {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"l1\",\"title\":\"太极拳十八式\",\"videoUrl\":\"http://v/l1.mp4\","
                + "\"publishTime\":\"2020-07-01 09:00:00\",\"deleted\":\"0\"}]}");
        Activity life = start(MilitaryServiceStudyLifeActivity.class);
        // The request is matched on its type parameter and then checked for the path, since both
        // screens hit LIST and only type tells their requests apart.
        assertTrue(awaitRequest("type=life").contains(LIST));
        waitFor("the life lessons", () -> showsLaidOut(life, "太极拳十八式"));
        clickRow(life, "太极拳十八式");
        Intent player = nextStarted(life);
        assertEquals(ArtShowDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://v/l1.mp4", player.getStringExtra("videoUrl"));

        Activity art = start(MilitaryServiceStudyArtActivity.class);
        // Art lessons come five a page, like the art shows.
        assertTrue(awaitRequest("type=art").contains("limit=5"));
        waitFor("the art lessons", () -> showsLaidOut(art, "太极拳十八式"));
        clickRow(art, "太极拳十八式");
        // The player receives the lesson's own id, l1, as itemId.
        assertEquals("l1", nextStarted(art).getStringExtra("itemId"));
    }

    @Test
    public void noLessonsShowsTheEmptyPage() {
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        Activity life = start(MilitaryServiceStudyLifeActivity.class);
        waitFor("the empty page", () -> shows(life, "暂无数据"));
    }
}
