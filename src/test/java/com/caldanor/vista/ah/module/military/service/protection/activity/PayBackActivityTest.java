/*
 * Tests the back-payment query screen, opened with an application id in the activityId extra. Each
 * test goes through open(), which logs in and serves the info reply before starting the screen.
 * The screen must request that id with type=insure. It then fills the summary sentence and the
 * step rows from the audit status fields. One case passes every step and one stops with a reject
 * reason.
 */
package com.caldanor.vista.ah.module.military.service.protection.activity;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 劳保补缴查询, opened from an insure notice with the application's id as activityId. */
public class PayBackActivityTest extends ScreenTestBase {

    private static final String INFO = MILITARY + "recuperation/getRecuperationInfo";

    /**
     * The reply is served before start() so it is already in place when the screen asks for it on
     * opening.
     */
    private static PayBackActivity open(String id, String data) {
        loggedIn("13800000001");
        serve(INFO, data);
        return start(PayBackActivity.class, new Intent(context(), PayBackActivity.class).putExtra("activityId", id));
    }

    @Test
    public void showsEveryStepOfAnApplicationThatWentThrough() {
        // Every audit status field is filled in, and difficultAuditOpinions is the text the test
        // waits for.
        PayBackActivity a = open("41", "{\"name\":\"周八\",\"swbenlistedTime\":\"1990-03\",\"serviceLength\":\"120\","
                + "\"status\":\"10\",\"endowmentAutitStatus\":\"21\",\"medicalAuditStatus\":\"31\",\"difficultAuditStatus\":\"40\","
                + "\"paymentAuditStatus\":\"50\",\"difficultAuditOpinions\":\"符合困难补助条件\"}");
        waitFor("the steps", () -> shows(a, "符合困难补助条件"));
        // The request that carries the application id must also ask for type=insure.
        assertTrue(awaitRequest("id=41").contains("type=insure"));
        assertTrue(shows(a, "劳保补缴查询"));
        // The sentence is built from name, swbenlistedTime and serviceLength, which is given in
        // months (120 here).
        assertTrue(shows(a, "经核查，周八同志，于1990-03应征入伍，现累计服役120个月"));
        assertEquals("已通过", ((android.widget.TextView) a.findViewById(R.id.tv_content_step_2)).getText().toString());
        assertEquals("已通过", ((android.widget.TextView) a.findViewById(R.id.tv_content_step_4)).getText().toString());
        // Step 5's state icon is visible when paymentAuditStatus is "50".
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_state_step_5).getVisibility());
    }

    @Test
    public void aRejectedApplicationShowsTheReasonAndStopsThere() {
        // With status "02", all three audit fields "00" and a rejectReason, the screen must show
        // the reason.
        PayBackActivity a = open("42", "{\"name\":\"周八\",\"status\":\"02\",\"endowmentAutitStatus\":\"00\","
                + "\"medicalAuditStatus\":\"00\",\"difficultAuditStatus\":\"00\",\"rejectReason\":\"材料不全\"}");
        waitFor("the reason", () -> shows(a, "驳回原因：材料不全"));
        // Only step 3's rejected icon is shown for this data.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_state_no_step_3).getVisibility());
        // No step may read 已通过 once the application stopped.
        assertFalse(shows(a, "已通过"));
    }
}
