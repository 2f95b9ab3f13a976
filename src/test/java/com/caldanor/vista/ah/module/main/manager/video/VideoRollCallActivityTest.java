/*
 * Follows a manager through video roll call: the records list, the roll-call button, the agency
 * picker shared with notice publishing, and on to the person list. The picker is reused with a
 * title extra. A city row drills down by cantId, and an institution row ends the choice with
 * result 1006 carrying organId. Given that result by hand, the roll-call screen starts
 * ManagePersonActivity for the chosen institution.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.manager.information.ChoiceSendAgencyActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A manager sees the roll-call records, starts a roll call, picks the agency to call and goes on to its people. */
public class VideoRollCallActivityTest extends ScreenTestBase {
    private static final String AGENCIES = MANAGER + "organPerson/selectPCDByCant";

    @Test
    public void recordsThenChooseAgency() {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), "15");
        UserInfoManager.setOrganType(context(), "100");
        // Status 0 is shown as 未接通 and status 1 as 已点名.
        serve(MILITARY + "video/selectVideoCall", "[{\"name\":\"李四\",\"organName\":\"第一军休所\",\"status\":\"0\",\"formatTime\":\"05-01 09:00\"},"
                + "{\"name\":\"王五\",\"organName\":\"第一军休所\",\"status\":\"1\",\"formatTime\":\"05-01 09:00\"}]");
        VideoRollCallActivity calls = start(VideoRollCallActivity.class);
        waitFor("the records", () -> shows(calls, "王五"));
        assertTrue(shows(calls, "视频点名"));
        assertTrue(shows(calls, "未接通"));
        assertTrue(shows(calls, "已点名"));
        // The second record, the one with status 1, keeps its time hidden.
        TextView secondTime = row(calls, R.id.rv_call_list, 1).findViewById(R.id.item_roll_time);
        assertFalse(secondTime.isShown());

        click(calls.findViewById(R.id.tv_call_roll));
        Intent choose = nextStarted(calls);
        assertEquals(ChoiceSendAgencyActivity.class.getName(), choose.getComponent().getClassName());
        // The picker gets its title through the title extra and shows it.
        assertEquals("视频点名", choose.getStringExtra("title"));

        serve(AGENCIES, "[{\"organName\":\"合肥市\",\"organType\":\"200\",\"cantId\":\"3401\",\"parentName\":\"安徽省\"},"
                + "{\"organName\":\"第一军休所\",\"organId\":\"o1\",\"organCode\":\"3401001\",\"cantId\":\"34\",\"logo\":\"military\",\"parentName\":\"安徽省\"}]");
        ChoiceSendAgencyActivity agencies = start(ChoiceSendAgencyActivity.class, choose);
        waitFor("the agencies", () -> shows(agencies, "合肥市"));
        assertTrue(shows(agencies, "视频点名"));
        assertTrue(shows(agencies, "安徽省"));
        // The first agency request carries the stored organ type 100.
        assertTrue(awaitRequest(AGENCIES).contains("organType=100"));

        // The stub is replaced before the city tap, so the drill-down reply holds the city's
        // institution and the first row becomes 第二军休所.
        serve(AGENCIES, "[{\"organName\":\"第二军休所\",\"organId\":\"o2\",\"organCode\":\"3401002\",\"cantId\":\"3401\",\"logo\":\"military\",\"parentName\":\"合肥市\"}]");
        click(row(agencies, R.id.agency_recyclerView, 0));
        waitFor("the city's institutions", () -> shows(agencies, "第二军休所"));
        assertTrue(server.requests().toString().contains("cantId=3401"));
        // Tapping an institution finishes the picker with code 1006 and its organId. The city row
        // tapped before only loaded the next level.
        click(row(agencies, R.id.agency_recyclerView, 0));
        assertEquals(1006, shadowOf(agencies).getResultCode());
        assertEquals("o2", shadowOf(agencies).getResultIntent().getStringExtra("organId"));

        // The roll-call screen answers that result by starting ManagePersonActivity with organId
        // o2 under ManagePersonActivity.ORGANID.
        shadowOf(calls).receiveResult(choose, 1006, shadowOf(agencies).getResultIntent());
        Intent persons = nextStarted(calls);
        assertEquals(ManagePersonActivity.class.getName(), persons.getComponent().getClassName());
        assertEquals("o2", persons.getStringExtra(ManagePersonActivity.ORGANID));
    }
}
