/*
 * Opens the meeting list with teamId and isLeader extras and checks who may schedule. The list
 * asks team/getHwMeetingList with teamId, type 1 and fifteen items a page, heads itself with
 * totalCount, and tv_metting starts StartMettingActivity with the same teamId. tv_metting is
 * hidden for a member who is not leader but shown for a user with roles 12 even without a teamId,
 * whose click then only toasts.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 思想交流 lists the group's meetings; the group leader (and staff) may schedule one. */
public class GroupMettingActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "team/getHwMeetingList";

    /**
     * The two extras the branch screen passes: the group id and whether the user leads it.
     */
    private static Intent meetings(boolean leader) {
        return new Intent(context(), GroupMettingActivity.class).putExtra("teamId", "t1").putExtra("isLeader", leader);
    }

    @Test
    public void leaderSeesTheMeetingsAndSchedulesOne() {
        // The user is set before the screen starts, so the button's visibility below is decided
        // for this user.
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        serve(LIST, "{\"totalCount\":2,\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"meetingContent\":\"学习党章\",\"meetingPerson\":\"王五\",\"meetingTime\":\"2020-07-01 09:00:00\"},"
                + "{\"meetingContent\":\"交流心得\",\"meetingPerson\":\"赵六\",\"meetingTime\":\"2020-07-08 09:00:00\"}]}");
        GroupMettingActivity screen = start(GroupMettingActivity.class, meetings(true));
        String request = awaitRequest(LIST);
        assertTrue(request, request.contains("teamId=t1") && request.contains("type=1") && request.contains("limit=15"));
        waitFor("the meetings", () -> showsLaidOut(screen, "交流心得"));
        assertTrue(shows(screen, "思想交流"));
        // The heading shows totalCount inside full-width brackets.
        assertTrue(shows(screen, "会议（2）"));
        assertTrue(shows(screen, "学习党章"));

        click(screen.findViewById(R.id.tv_metting));
        Intent schedule = nextStarted(screen);
        assertEquals(StartMettingActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("t1", schedule.getStringExtra("teamId"));
    }

    @Test
    public void membersMayNotScheduleAndStaffNeedAGroup() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        serve(LIST, "{\"totalCount\":0,\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        GroupMettingActivity member = start(GroupMettingActivity.class, meetings(false));
        // Checked right after start, before the list reply is awaited, so the hidden button
        // depends only on the extras and the user.
        assertEquals(View.GONE, member.findViewById(R.id.tv_metting).getVisibility());
        waitFor("the empty view", () -> member.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);

        // Clearing the user type and setting roles 12 puts the user on the staff path; no teamId
        // extra is passed.
        UserInfoManager.setUserType(context(), "");
        UserInfoManager.setRoles(context(), "12");
        GroupMettingActivity staff = start(GroupMettingActivity.class, new Intent(context(), GroupMettingActivity.class));
        assertEquals(View.VISIBLE, staff.findViewById(R.id.tv_metting).getVisibility());
        // With no teamId the click stops at a toast instead of opening the schedule screen.
        click(staff.findViewById(R.id.tv_metting));
        awaitToast("未获取到小组信息");
    }

    /** A success reply without data shows the empty view instead of crashing. */
    @Test
    public void replyWithoutDataShowsNone() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        // The reply has code P00000 and a msg but no list or totals, and the screen must still end
        // on ll_none.
        serveRaw(LIST, "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        GroupMettingActivity screen = start(GroupMettingActivity.class, meetings(false));
        awaitRequest(LIST);
        waitFor("the empty view", () -> screen.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
    }
}
