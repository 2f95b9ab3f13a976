/*
 * Checks that the step-rules page shows its title and a rule mentioning 5000 steps, without any
 * server reply.
 */
package com.caldanor.vista.ah.module.military.step.activity;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 计步规则 is a static page (opened from the step page's iv_message). */
public class StepMessageActivityTest extends ScreenTestBase {

    @Test
    public void showsTheRules() {
        StepMessageActivity screen = start(StepMessageActivity.class);
        assertTrue(shows(screen, "计步规则"));
        // The rule text is searched across every text in the window, because it may sit in any
        // view.
        assertTrue(texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("5000步")));
    }
}
