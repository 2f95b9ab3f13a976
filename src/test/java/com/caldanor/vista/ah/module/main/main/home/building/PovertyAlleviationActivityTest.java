/*
 * Lists activities from activity/getInfo asked with type poverty and taps each row. An item's type
 * decides where its row goes: type poverty opens RecreationalAtyDetailsActivity with the item id
 * as activityId, while type quse opens WebLinkActivity with the item's link.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 扶贫解困 lists the poverty-alleviation activities; each opens its detail or its web page. */
public class PovertyAlleviationActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "activity/getInfo";

    @Test
    public void listsPovertyActivitiesAndOpensThem() {
        // Two rows with different type values so both branches are reached; runStatus is served
        // but not checked.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"id\":\"p1\",\"title\":\"结对帮扶\",\"type\":\"poverty\",\"runStatus\":\"进行中\"},"
                + "{\"id\":\"p2\",\"title\":\"帮扶问卷\",\"type\":\"quse\",\"link\":\"http://h5/q/3\",\"runStatus\":\"已结束\"}]}");
        PovertyAlleviationActivity screen = start(PovertyAlleviationActivity.class);
        assertTrue(awaitRequest(LIST).contains("type=poverty"));
        waitFor("rows", () -> shows(screen, "帮扶问卷"));
        assertTrue(shows(screen, "结对帮扶"));

        // Row 0 is the poverty item and opens the native detail by its id.
        click(row(screen, R.id.recyclerView, 0));
        Intent detail = nextStarted(screen);
        assertEquals(RecreationalAtyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("activityId"));

        // Row 1 has type quse and a link, so it opens the web page instead.
        click(row(screen, R.id.recyclerView, 1));
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5/q/3", web.getStringExtra("link"));
    }
}
