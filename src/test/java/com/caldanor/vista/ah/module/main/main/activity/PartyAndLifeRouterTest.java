/*
 * Checks how MainActivity routes catalog names. It first drains whatever the main screen starts by
 * itself. Then it feeds each name through setClickDetails and checks that the next started intent
 * targets the expected activity and carries that route's extras. Several names share one target,
 * so the table is checked row by row rather than per class. It then checks that the recently-used
 * save was requested, and starts the theatre screen from the intent captured during routing to see
 * its title and empty placeholder.
 */
package com.caldanor.vista.ah.module.main.main.activity;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.building.InnerPartyRegulationActivity;
import com.caldanor.vista.ah.module.main.main.home.building.OrganizationalLifeActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingStudyActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyBuildingTopicActivity;
import com.caldanor.vista.ah.module.main.main.home.building.PartyFeeActivity;
import com.caldanor.vista.ah.module.main.main.home.building.TheoreticalGuidanceActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeArtActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryLifeRetreatActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.MilitaryUniversityActivity;
import com.caldanor.vista.ah.module.main.main.home.militarylife.NostalgiaTheatreActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.enjoy.ArtShowActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.study.MilitaryServiceStudyArtActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.study.MilitaryServiceStudyLifeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A catalog app of these names opens its screen, with the extras the router passes. */
public class PartyAndLifeRouterTest extends ScreenTestBase {

    @Test
    public void catalogNamesOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        // nextStarted yields started intents in order and null once none are left. Without this
        // drain, the first route would read an intent the main screen started during startup and
        // fail the class check.
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        // Each row is a name and its expected class. 学习精点 and 党内法规 both reach
        // InnerPartyRegulationActivity, and 文艺汇演 and 文艺展播 both reach ArtShowActivity, so for those
        // the title extra is what tells the names apart.
        Object[][] routes = {
                {"党建学习", PartyBuildingStudyActivity.class}, {"学习精点", InnerPartyRegulationActivity.class},
                {"党内法规", InnerPartyRegulationActivity.class}, {"文艺汇演", ArtShowActivity.class},
                {"文艺展播", ArtShowActivity.class}, {"组织生活", OrganizationalLifeActivity.class},
                {"理论辅导", TheoreticalGuidanceActivity.class}, {"党费缴纳", PartyFeeActivity.class},
                {"党建专题", PartyBuildingTopicActivity.class}, {"生活", MilitaryServiceStudyLifeActivity.class},
                {"艺术", MilitaryServiceStudyArtActivity.class}, {"军休大学", MilitaryUniversityActivity.class},
                {"怀旧剧场", NostalgiaTheatreActivity.class}, {"军休风采", MilitaryLifeRetreatActivity.class},
                {"军休文化", MilitaryLifeArtActivity.class}};
        Intent theatre = null;
        for (Object[] route : routes) {
            // The id is the name with "app-" in front; the saveLatelyUsed request is later
            // searched for that prefix.
            main.setClickDetails("app-" + route[0], "Native", (String) route[0], "");
            Intent next = nextStarted(main);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            // Only the study route is expected to carry a fixed type and name pair; other targets
            // are checked for their class alone unless listed below.
            if (route[1] == PartyBuildingStudyActivity.class) {
                assertEquals("party_djxxjz", next.getStringExtra("type"));
                assertEquals("党建学习", next.getStringExtra("name"));
            } else if (route[1] == InnerPartyRegulationActivity.class || route[1] == ArtShowActivity.class) {
                assertEquals(route[0], next.getStringExtra("title"));
            } else if (route[1] == NostalgiaTheatreActivity.class) {
                // Only the theatre intent is kept, because it is what starts the standalone screen
                // after the loop; it stays null if that row leaves the table.
                theatre = next;
            }
        }
        // One request with an "app-" id is enough; the test does not check which of the routes was
        // saved.
        assertTrue(awaitRequest(APP + "index/saveLatelyUsed").contains("app-"));

        // The standalone theatre is a titled placeholder page.
        NostalgiaTheatreActivity screen = start(NostalgiaTheatreActivity.class, theatre);
        assertTrue(shows(screen, "怀旧剧场"));
        assertTrue(shows(screen, "暂无数据"));
    }
}
