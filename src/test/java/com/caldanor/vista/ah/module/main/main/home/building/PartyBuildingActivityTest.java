/*
 * Walks from the main screen's party entry into the party hub and through each of its exits. The
 * hub asks index/more with type jxdj for its app grid and party/getInfo with type military_hd for
 * its recommended list, and both replies are served before the main screen starts. Each click is
 * followed at once by nextStarted, so each intent is checked against the click that made it.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's 军休党建 opens the party hub: its app grid and the recommended party news. */
public class PartyBuildingActivityTest extends ScreenTestBase {

    @Test
    public void hubShowsPartyAppsAndRecommendedNews() {
        // The grid reply is a bare array of apps; the Native app named 组织生活 is later expected to
        // open the organizational life screen.
        serve(APP + "index/more", "[{\"appId\":\"a1\",\"appName\":\"组织生活\",\"appType\":\"Native\"}]");
        serve(APP + "party/getInfo", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"n1\",\"title\":\"重温入党誓词\","
                + "\"url\":\"http://h5/n/1\",\"publishTime\":\"2020-07-01 09:00:00\",\"source\":\"第一军休所\"}]}");
        MainActivity main = start(MainActivity.class);
        // Drains the intents the main screen started on its own so the next one is the hub.
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        click(main.findViewById(R.id.ll_party_service));
        Intent hub = nextStarted(main);
        assertEquals(PartyBuildingActivity.class.getName(), hub.getComponent().getClassName());

        PartyBuildingActivity screen = start(PartyBuildingActivity.class, hub);
        assertTrue(awaitRequest(APP + "index/more").contains("type=jxdj"));
        assertTrue(awaitRequest(APP + "party/getInfo").contains("type=military_hd"));
        waitFor("the recommended news", () -> showsLaidOut(screen, "重温入党誓词"));
        assertTrue(shows(screen, "军休党建"));
        assertTrue(shows(screen, "推荐"));

        clickRow(screen, "重温入党誓词");
        Intent news = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://h5/n/1", news.getStringExtra("link"));

        // A grid app is routed by its name and type, with no link involved.
        clickRow(screen, "组织生活");
        assertEquals(OrganizationalLifeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // ll_ztjy and ll_djxx are fixed entries outside the grid; only the study entry passes a
        // type, party_djxxjz.
        click(screen.findViewById(R.id.ll_ztjy));
        assertEquals(ThematicEducationActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.ll_djxx));
        Intent study = nextStarted(screen);
        assertEquals(PartyBuildingStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("party_djxxjz", study.getStringExtra("type"));
    }
}
