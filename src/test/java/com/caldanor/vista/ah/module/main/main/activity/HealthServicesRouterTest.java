/*
 * Checks that MainActivity.setClickDetails routes each health catalog name, given as a Native app,
 * to its screen. After draining the intents from startup, each name must start its class. For the
 * four pages without real content, the target is also built from that very intent. The page must
 * then show its catalog name and 暂无数据.
 */
package com.caldanor.vista.ah.module.main.main.activity;

import android.app.Activity;
import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.HealthKnowledgeActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.HealthMonitoringActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.MedicalExaminationReportActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryrehabilitation.MilitaryRehabilitationActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.EducationHelpActivity;
import com.caldanor.vista.ah.module.main.main.home.militaryservice.HealthRecordsActivity;
import com.caldanor.vista.ah.module.military.step.activity.TodayStepActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * These catalog names open their screens; 健康监测, 体检报告, 捐资助学 and
 * 健康档案 are titled pages with no content yet.
 */
public class HealthServicesRouterTest extends ScreenTestBase {

    @Test
    public void catalogNamesOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        // Each row pairs a catalog name with the activity class it must open.
        Object[][] routes = {
                {"运动计步", TodayStepActivity.class}, {"养生知识", HealthKnowledgeActivity.class},
                {"军休康养", MilitaryRehabilitationActivity.class}, {"健康监测", HealthMonitoringActivity.class},
                {"体检报告", MedicalExaminationReportActivity.class}, {"捐资助学", EducationHelpActivity.class},
                {"健康档案", HealthRecordsActivity.class}};
        // Clears the intents started during startup, so each nextStarted below belongs to its own
        // route.
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        for (Object[] route : routes) {
            main.setClickDetails("app-" + route[0], "Native", (String) route[0], "");
            Intent next = nextStarted(main);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            // These three have real content, so only the target class is checked for them.
            if (route[1] == TodayStepActivity.class || route[1] == HealthKnowledgeActivity.class
                    || route[1] == MilitaryRehabilitationActivity.class) {
                continue;
            }
            // Builds the page from the router's own intent, so whatever extras the router set
            // reach it.
            Activity page = Robolectric.buildActivity(((Class<?>) route[1]).asSubclass(Activity.class), next).setup().get();
            // A page passes only if it shows both its catalog name and 暂无数据.
            assertTrue((String) route[0], shows(page, (String) route[0]) && shows(page, "暂无数据"));
        }
    }
}
