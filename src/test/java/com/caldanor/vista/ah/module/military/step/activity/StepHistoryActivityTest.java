/*
 * Tests the step-history screen. The first page is requested with curPage=1 and pageSize=20. The
 * step count handed over in the "step" extra must replace the newest record's server figure. A
 * second test starts without the extra and serves no records, expecting the empty page.
 */
package com.caldanor.vista.ah.module.military.step.activity;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 历史记录 pages the daily step counts; today's row shows the live count the step page hands over. */
public class StepHistoryActivityTest extends ScreenTestBase {
    /**
     * This path is absolute, not built on MILITARY or APP like the other screens' paths.
     */
    private static final String HISTORY = "/tyjr-sportsmotion-api/sportsmotion/stepnumber/getHistoryStepnum";

    @Test
    public void showsDailyStepsWithTodaysLiveCount() {
        // The newest record comes first with 800 steps, followed by one with 4000.
        serve(HISTORY, "{\"total\":1,\"current\":1,\"records\":[{\"createTime\":\"2024-05-08 00:00:00\",\"stepNum\":800},"
                + "{\"createTime\":\"2024-05-07 00:00:00\",\"stepNum\":4000}]}");
        // The handed-over count of 2500 is the figure that should stand for the newest record.
        StepHistoryActivity screen = start(StepHistoryActivity.class,
                new Intent(context(), StepHistoryActivity.class).putExtra("step", 2500));
        waitFor("the days", () -> shows(screen, "2024-05-07"));
        assertTrue(awaitRequest(HISTORY).contains("curPage=1") && awaitRequest(HISTORY).contains("pageSize=20"));
        assertTrue(shows(screen, "历史记录"));
        assertTrue(shows(screen, "2024-05-08") && shows(screen, "2500") && shows(screen, "4000"));
        // 800 must appear nowhere, so the newest record's server count is replaced and not shown
        // next to 2500.
        assertFalse(shows(screen, "800"));
    }

    @Test
    public void noHistory() {
        serve(HISTORY, "{\"total\":0,\"current\":1,\"records\":[]}");
        // Started without the step extra.
        StepHistoryActivity screen = start(StepHistoryActivity.class);
        waitFor("empty page", () -> shows(screen, "暂无数据"));
    }
}
