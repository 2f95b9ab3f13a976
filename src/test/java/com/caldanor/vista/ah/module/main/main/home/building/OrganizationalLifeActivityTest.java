/*
 * Starts the organizational life screen, whose first tab asks party/getInfo with type military_hd
 * and whose second tab, chosen on the SlidingTabLayout, asks type military_xxth. One served reply
 * answers both tabs, so the row tapped after switching is the same item, and its intent must carry
 * the item's url as link and its typeName as titleName.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 组织生活 shows the branch's activities and, on its second tab, the members' study notes. */
public class OrganizationalLifeActivityTest extends ScreenTestBase {

    @Test
    public void tabsListActivitiesAndStudyNotes() {
        serve(APP + "party/getInfo", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"o1\",\"title\":\"主题党日\","
                + "\"url\":\"http://h5/o/1\",\"typeName\":\"组织活动\",\"publishTime\":\"2020-07-01 09:00:00\"}]}");
        OrganizationalLifeActivity screen = start(OrganizationalLifeActivity.class);
        // The request is found by its type and then checked to have hit party/getInfo.
        assertTrue(awaitRequest("type=military_hd").contains(APP + "party/getInfo"));
        waitFor("the activities", () -> showsLaidOut(screen, "主题党日"));
        assertTrue(shows(screen, "组织生活"));

        // getTitleView(1) is the second tab's title view; clicking it starts the study-notes load
        // awaited next.
        click(((SlidingTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1));
        awaitRequest("type=military_xxth");
        clickRow(screen, "主题党日");
        Intent article = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://h5/o/1", article.getStringExtra("link"));
        assertEquals("组织活动", article.getStringExtra("titleName"));
    }
}
