/*
 * Drives the interview-invitation screen end to end. It stubs the invite-details reply, launches
 * the screen with the invitation id "31" as an extra, and checks that every field of the reply is
 * rendered. It then taps the details link. The position id arrives in the JSON as the string "77"
 * but must reach the job screen as an int extra, so the last assertion also covers that
 * conversion.
 */
package com.caldanor.vista.ah.module.main.main.employment.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 面试邀请, opened from an audition notice with the invitation's id. */
public class InterviewDetailsActivityTest extends ScreenTestBase {

    @Test
    public void showsTheInvitationAndOpensThePosition() {
        loggedIn("13800000001");
        serve(EMPLOYMENT + "support/getInviteDetails", "{\"companyName\":\"合肥某物流公司\",\"position\":\"仓储主管\","
                + "\"positionId\":\"77\",\"time\":\"2024-04-01 09:30\",\"address\":\"合肥市蜀山区\",\"remark\":\"请带身份证\"}");
        InterviewDetailsActivity a = start(InterviewDetailsActivity.class,
                new Intent(context(), InterviewDetailsActivity.class).putExtra("id", "31"));
        waitFor("the invitation", () -> shows(a, "合肥某物流公司"));
        // The id extra has to appear in the query string, which proves the extra given to the
        // intent reached the network call.
        awaitRequest("getInviteDetails?id=31");
        assertTrue(shows(a, "面试邀请"));
        assertTrue(shows(a, "仓储主管"));
        assertTrue(shows(a, "2024-04-01 09:30"));
        assertTrue(shows(a, "合肥市蜀山区"));
        assertTrue(shows(a, "请带身份证"));

        a.findViewById(R.id.tv_details).performClick();
        Intent job = nextStarted(a);
        assertEquals(EmploymentJobDetails.class.getName(), job.getComponent().getClassName());
        assertEquals(77, job.getIntExtra("id", 0));
    }
}
