/*
 * Checks the list of my sign-ups. The screen asks for page 1 with 10 rows, shows each entry's
 * title and opens an entry according to its type. A join entry opens the activity detail by its
 * id, and a tour entry with a link opens that link in a web page. An empty reply shows the empty
 * page.
 */
package com.caldanor.vista.ah.module.main.my.aty.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My activity sign-ups (活动; no caller in the tree, started without extras). */
public class AtyActivityTest extends ScreenTestBase {

    private static final String MINE = MILITARY + "recuperation/getMyActivity";

    @Test
    public void listsMySignUpsAndOpensThem() {
        loggedIn("138****5678");
        // The two rows have different types, and they drive the two taps below.
        serve(MINE, "{\"currPage\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"a1\",\"type\":\"join\",\"title\":\"重阳登山活动\",\"runStatus\":\"已结束\",\"organName\":\"合肥军休所\",\"deleted\":\"0\"},"
                + "{\"id\":\"q1\",\"type\":\"tour\",\"title\":\"满意度调查\",\"runStatus\":\"进行中\",\"link\":\"http://q/1\"}]}");
        AtyActivity screen = start(AtyActivity.class);
        assertTrue(shows(screen, "活动"));
        // The lookaheads accept page=1 and limit=10 in either order after the question mark.
        assertTrue(awaitRequest(MINE).matches("GET \\S+\\?(?=.*page=1)(?=.*limit=10).*"));
        waitFor("my activities", () -> shows(screen, "重阳登山活动") && shows(screen, "满意度调查"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        clickRow(list, 0);
        Intent detail = nextStarted(screen);
        assertEquals(RecreationalAtyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activityId"));
        // The entry's deleted flag is passed on as a string.
        assertEquals("0", detail.getStringExtra("deleted"));

        clickRow(list, 1);
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://q/1", web.getStringExtra("link"));
        // The web page's title is fixed and is not taken from the entry's title.
        assertEquals("调查问卷", web.getStringExtra("titleName"));
    }

    @Test
    public void noSignUps() {
        loggedIn("138****5678");
        // A totalPage of 0 with an empty list is the empty case.
        serve(MINE, "{\"currPage\":1,\"totalPage\":0,\"list\":[]}");
        AtyActivity screen = start(AtyActivity.class);
        waitFor("the empty page", () -> shows(screen, "暂无活动"));
    }
}
