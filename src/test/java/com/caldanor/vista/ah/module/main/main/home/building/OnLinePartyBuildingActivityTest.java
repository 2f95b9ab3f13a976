/*
 * Enters the online branch through the main screen's click handler and checks both the gate and
 * the screen behind it. setClickDetails asks team/getTeam: hasTeam true starts
 * OnLinePartyBuildingActivity, while false or a refused reply gives a toast. The branch screen
 * then reads team/getTeamInfo, whose teamId feeds the meeting history request and the
 * GroupMettingActivity it opens, so when no team info arrives the meetings button only toasts.
 */
package com.caldanor.vista.ah.module.main.main.home.building;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.home.groupmetting.GroupMettingActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static com.caldanor.vista.ah.LifeSteps.unserve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A cadre in a group enters 线上支部 and sees the group, its members and its meeting history; others are refused. */
public class OnLinePartyBuildingActivityTest extends ScreenTestBase {
    /**
     * Gate reply: hasTeam decides whether the branch opens at all.
     */
    private static final String HAS_TEAM = MILITARY + "team/getTeam";
    private static final String TEAM = MILITARY + "team/getTeamInfo";

    /**
     * Logs in with user type 1, starts the main screen, then drains every intent it started on its
     * own so the next nextStarted belongs to the click under test; the loop stops once nextStarted
     * returns null.
     */
    private static MainActivity home() {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "1");
        MainActivity main = start(MainActivity.class);
        while (nextStarted(main) != null) {
            // drop what the main screen itself opened
        }
        return main;
    }

    @Test
    public void groupMemberSeesTheGroupAndItsMeetings() {
        serve(HAS_TEAM, "{\"hasTeam\":true}");
        serve(TEAM, "{\"teamId\":\"t1\",\"teamName\":\"第一党小组\",\"teamPersonName\":\"李四\",\"personName\":\"王五,赵六\",\"isTeam\":\"1\"}");
        serve(MILITARY + "team/getHwMeetingList", "{\"totalPage\":1,\"currPage\":1,\"totalCount\":1,\"list\":[{\"meetingContent\":\"学习党章\","
                + "\"meetingPerson\":\"王五,赵六\",\"meetingTime\":\"2020-07-01 09:00:00\",\"meetingStatus\":2}]}");
        MainActivity main = home();
        // The entry is routed by its name 线上支部 with type Native.
        main.setClickDetails("b1", "Native", "线上支部", "");
        Intent[] next = new Intent[1];
        // The caught intent is kept in an array element because the lambda cannot assign to a
        // local variable.
        waitFor("the online branch", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(OnLinePartyBuildingActivity.class.getName(), next[0].getComponent().getClassName());

        // The caught intent is replayed to start the branch screen itself.
        OnLinePartyBuildingActivity screen = start(OnLinePartyBuildingActivity.class, next[0]);
        waitFor("the group", () -> shows(screen, "第一党小组"));
        assertTrue(shows(screen, "线上支部"));
        assertTrue(shows(screen, "组长：李四"));
        assertTrue(shows(screen, "组员：王五,赵六"));
        String history = awaitRequest(MILITARY + "team/getHwMeetingList");
        // History is asked by the served teamId with type 2; the meeting list in
        // GroupMettingActivityTest asks the same path with type 1.
        assertTrue(history, history.contains("teamId=t1") && history.contains("type=2"));
        waitFor("the meeting history", () -> showsLaidOut(screen, "学习党章"));
        assertTrue(shows(screen, "参会人：王五,赵六"));

        click(screen.findViewById(R.id.tv_splx));
        Intent meetings = nextStarted(screen);
        assertEquals(GroupMettingActivity.class.getName(), meetings.getComponent().getClassName());
        assertEquals("t1", meetings.getStringExtra("teamId"));
        // With isTeam 1 in the served info the opened list must get isLeader true along with the
        // served teamId.
        assertTrue(meetings.getBooleanExtra("isLeader", false));
    }

    @Test
    public void withoutAGroupTheBranchIsRefused() {
        MainActivity main = home();
        // Served after home() and before the click because the gate is asked only when the entry
        // is clicked.
        serve(HAS_TEAM, "{\"hasTeam\":false}");
        // The longer name 线上党支部 is routed to the same gate.
        main.setClickDetails("b1", "Native", "线上党支部", "");
        awaitToast("您暂无权限使用");

        // A refused gate reply gets the screen's own toast, not the server's msg.
        serveRaw(HAS_TEAM, "{\"code\":\"E10001\",\"msg\":\"失败\"}");
        main.setClickDetails("b1", "Native", "线上支部", "");
        awaitToast("获取小组信息失败");

        // The group's info cannot be had: the meetings stay closed.
        unserve(data, TEAM);
        // Opened directly with only a title while TEAM is not served, so no teamId is ever set.
        OnLinePartyBuildingActivity screen = start(OnLinePartyBuildingActivity.class,
                new Intent(context(), OnLinePartyBuildingActivity.class).putExtra("title", "线上支部"));
        // Waiting for the TEAM request makes sure the load was tried before the click.
        awaitRequest(TEAM);
        click(screen.findViewById(R.id.tv_splx));
        awaitToast("未获取到小组信息，请刷新界面");
    }
}
