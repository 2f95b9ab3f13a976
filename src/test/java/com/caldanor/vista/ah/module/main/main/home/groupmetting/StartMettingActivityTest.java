/*
 * Drives the meeting-scheduling screen end to end against stubbed server replies: typing a topic,
 * choosing participants on a picker screen and handing its result back, picking a date and time
 * from the platform dialogs, then submitting. The helpers `schedule`, `addParticipants` and
 * `pickTime` are meant to be called in that order within a test, because the add tile and the
 * submit checks depend on a started, logged-in screen. Each test stubs the member list and the
 * create call before starting the screen, so the requests it fires are answered. One test follows
 * the happy path, one walks through each validation message, and one follows the group-based
 * picker.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.type;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static com.caldanor.vista.ah.LifeSteps.unserve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group leader schedules a video meeting: topic, participants picked from the group, a start time. */
public class StartMettingActivityTest extends ScreenTestBase {
    /**
     * Member-list endpoint, used by both picker screens; CREATE is the endpoint the submit button
     * posts to.
     */
    private static final String PERSONS = MILITARY + "team/selectPerson";
    private static final String CREATE = MILITARY + "team/createMeeting";

    /**
     * User type and roles are stored before the screen starts, and they decide which picker opens.
     * With type "1" and no roles, the flat member picker opens. With an empty type and roles "12",
     * the group picker opens. The teamId extra is passed on to the picker intent.
     */
    private static StartMettingActivity schedule(String userType, String roles) {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), userType);
        UserInfoManager.setRoles(context(), roles);
        return start(StartMettingActivity.class, new Intent(context(), StartMettingActivity.class).putExtra("teamId", "t1"));
    }

    /** Taps the add tile at the end of the participants and returns the picker screen's intent. */
    private static Intent addParticipants(StartMettingActivity screen) {
        // The add tile is always taken as the last child of the participants row, so chosen names
        // must be inserted before it.
        ViewGroup labels = screen.findViewById(R.id.labels);
        click(labels.getChildAt(labels.getChildCount() - 1));
        return nextStarted(screen);
    }

    /** Picks a start time a year away from now (later when ahead, earlier when not). */
    private static void pickTime(StartMettingActivity screen, boolean ahead) {
        click(screen.findViewById(R.id.rl_time));
        Calendar when = Calendar.getInstance();
        // A full year either way keeps the chosen time clearly in the past or the future, whatever
        // today's date is.
        when.add(Calendar.YEAR, ahead ? 1 : -1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day is pinned to 1 and the month is kept, so the test can rebuild the expected text
        // without knowing today's day of the month.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog only opens once the date's positive button has been handled, so the
        // looper is idled before it is fetched as the latest dialog.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void leaderSchedulesAMeeting() {
        // Two members, neither a leader; only the first is picked, so the request must name
        // exactly that member.
        serve(PERSONS, "[{\"userId\":\"u1\",\"personName\":\"王五\",\"leader\":\"0\"},{\"userId\":\"u2\",\"personName\":\"赵六\",\"leader\":\"0\"}]");
        // Creation succeeds with an empty data body; the screen is expected to toast and finish on
        // that alone.
        serve(CREATE, "null");
        StartMettingActivity screen = schedule("1", "");
        assertTrue(shows(screen, "视频会议"));
        type(screen, R.id.ed_input, "学习新党章");

        click(screen.findViewById(R.id.tv_add_person));
        Intent pick = nextStarted(screen);
        assertEquals(StartMettingAddPersonActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("t1", pick.getStringExtra("teamId"));
        // The picker is started by hand from the captured intent, because Robolectric does not
        // launch started activities itself.
        StartMettingAddPersonActivity persons = start(StartMettingAddPersonActivity.class, pick);
        awaitRequest(PERSONS + "?teamId=t1");
        waitFor("the group's members", () -> showsLaidOut(persons, "赵六"));
        clickRow(persons, "王五");
        click(persons.findViewById(R.id.tv_title_text));
        // The picker reports its selection with result code 10001 when its title button is tapped.
        assertEquals(10001, shadowOf(persons).getResultCode());
        // The picker's result intent is fed back to the scheduling screen as if the picker had
        // returned, which is how the chosen name reaches the participants row.
        shadowOf(screen).receiveResult(pick, 10001, shadowOf(persons).getResultIntent());
        assertTrue(shows(screen, "王五"));

        pickTime(screen, true);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.YEAR, 1);
        // Calendar.MONTH is zero-based, so 1 is added. For example, month index 2 renders as "03",
        // giving "YYYY-03-01", and the screen shows it followed by " 09:30".
        String day = String.format("%04d-%02d-01", when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1);
        assertTrue(shows(screen, day + " 09:30"));
        click(screen.findViewById(R.id.tv_submit));
        String sent = awaitRequest("meetingContent=" + encode("学习新党章"));
        // The posted time carries seconds, and the space and colons are percent-encoded as %20 and
        // %3A, so "day 09:30" is sent as day%2009%3A30%3A00.
        assertTrue(sent, sent.startsWith("POST " + CREATE)
                && sent.contains("meetingPerson=" + encode("王五")) && sent.contains("cadreId=u1")
                && sent.contains("meetingTime=" + day + "%2009%3A30%3A00") && sent.contains("teamId=7"));
        awaitToast("创建成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topicParticipantsAndTimeAreChecked() {
        StartMettingActivity screen = schedule("1", "");
        // With nothing filled in, the topic is checked first. Each step below fills one more field
        // so that the next message in the order shows.
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入会议主题", latestToast());
        // 1001 copies of one character, built by replacing the NULs of a fresh char array. That
        // length must be rejected as too long.
        type(screen, R.id.ed_input, new String(new char[1001]).replace('\0', '议'));
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("会议主题文字超限", latestToast());
        type(screen, R.id.ed_input, "交流学习体会");
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请选择参与人员", latestToast());
        // A past start time is refused when it is picked, not at submit, so the toast comes
        // straight from the dialog flow.
        pickTime(screen, false);
        assertEquals("开始时间小于当前时间", latestToast());

        Intent pick = addParticipants(screen);
        ArrayList<PersonBean> chosen = new ArrayList<>();
        PersonBean person = new PersonBean();
        person.setId("u1");
        person.setPersonName("王五");
        chosen.add(person);
        // The picker is skipped: a hand-built list is returned under the "data" extra with the
        // same 10001 code, which is all the screen reads from the result.
        shadowOf(screen).receiveResult(pick, 10001, new Intent().putExtra("data", chosen));
        pickTime(screen, true);
        // With the create endpoint no longer stubbed, the submit must end in the failure toast
        // rather than success.
        unserve(data, CREATE);
        click(screen.findViewById(R.id.tv_submit));
        awaitToast("发布失败");
    }

    @Test
    public void staffPickParticipantsByGroup() {
        // The group picker expects groups, each with its members nested under militaryTeamCadreVo,
        // rather than a flat member list.
        serve(PERSONS, "[{\"teamName\":\"第一党小组\",\"militaryTeamCadreVo\":[{\"userId\":\"u1\",\"personName\":\"王五\",\"leader\":\"1\"},"
                + "{\"userId\":\"u2\",\"personName\":\"赵六\",\"leader\":\"0\"}]}]");
        StartMettingActivity screen = schedule("", "12");
        Intent pick = addParticipants(screen);
        assertEquals(StartMettingAddPersionUpdateActivity.class.getName(), pick.getComponent().getClassName());
        StartMettingAddPersionUpdateActivity groups = start(StartMettingAddPersionUpdateActivity.class, pick);
        awaitRequest(PERSONS + "?teamId=7");
        waitFor("the groups", () -> showsLaidOut(groups, "第一党小组"));
        ExpandableListView list = groups.findViewById(R.id.exlistview);
        // The group's own checkbox selects every member in it, which also expands the group so the
        // second member is laid out.
        CheckBox whole = list.getChildAt(0).findViewById(R.id.id_group_checkbox);
        click(whole);
        assertTrue(showsLaidOut(groups, "赵六"));
        click(groups.findViewById(R.id.tv_title_text));
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(groups).getResultIntent().getSerializableExtra("data");
        // Both members of the group come back in the result list.
        assertEquals(2, chosen.size());
    }

    /**
     * Encodes text the same way the form body does, so expected parameters can be matched against
     * the raw request. UTF-8 is always available, so the catch only converts the checked
     * exception.
     */
    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
