/*
 * Checks that MainActivity.setClickDetails routes each home-tab app name, given as a Native app,
 * to its screen. The loop first drains the intents the main screen started itself. Then, for each
 * name-to-class pair, it calls setClickDetails and asserts that the next started intent targets
 * that class. 异地疗养 and 异地休养 both open RecuperationListActivity and both must carry the title 异地休养.
 * At the end a saveLatelyUsed request is awaited.
 */
package com.caldanor.vista.ah.module.main.main.activity;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.building.PovertyAlleviationActivity;
import com.caldanor.vista.ah.module.main.service.questionnaire.QuestionnaireListActivity;
import com.caldanor.vista.ah.module.military.military.activity.MilitaryListActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityActivityNew;
import com.caldanor.vista.ah.module.military.service.friends.SearchFriendsActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalActivitiesActivity;
import com.caldanor.vista.ah.module.military.service.recuperation.activity.RecuperationListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A home-tab app of these names opens its screen (and is recorded as lately used). */
public class CadreServicesRouterTest extends ScreenTestBase {

    @Test
    public void catalogNamesOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        // Each row pairs a catalog name with the activity class it must open.
        Object[][] routes = {
                {"文体活动", RecreationalActivitiesActivity.class}, {"异地疗养", RecuperationListActivity.class},
                {"异地休养", RecuperationListActivity.class}, {"调查问卷", QuestionnaireListActivity.class},
                {"扶贫解困", PovertyAlleviationActivity.class}, {"信息公示", InformationPublicityActivityNew.class},
                {"附近军休所", MilitaryListActivity.class}, {"寻找战友", SearchFriendsActivity.class}};
        // Without this drain, the first route's assertion would read an intent from startup
        // instead of its own.
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        for (Object[] route : routes) {
            // The name is the third argument, and the app id is built from it so that each route
            // is distinct.
            main.setClickDetails("app-" + route[0], "Native", (String) route[0], "");
            Intent next = nextStarted(main);
            // The catalog name is the assertion message, so a failure names the route that went
            // wrong.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            if (route[1] == RecuperationListActivity.class) {
                // Both recuperation names are expected to pass the same title, 异地休养.
                assertEquals("异地休养", next.getStringExtra("title"));
            }
        }
        // At least one of the clicks must reach saveLatelyUsed.
        awaitRequest(APP + "index/saveLatelyUsed");
    }
}
