/*
 * Tests the message centre, a two-tab screen. Its 消息 tab lists system messages from msg/list, and
 * its 通知 tab lists the user's affairs from recuperation/getList. open() stubs the unread count and
 * setRead before starting, and showNotices switches to the notice tab by clicking its title.
 * list() finds a tab's RecyclerView through the fragment manager, so that tab's fragment must
 * already be attached. Messages route by skipType and mark themselves read. Notices route by type,
 * and a confirmed tax sheet, reported back with result code 10001, drops out of the list.
 */
package com.caldanor.vista.ah.module.main.main.message.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.view.MySlidingTabLayout;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.main.message.fragment.MessageFragment;
import com.caldanor.vista.ah.module.main.main.message.fragment.NoticeFragment;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.service.lettersvisits.LettersVisitsActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyDetailsActivity;
import com.caldanor.vista.ah.module.military.service.protection.activity.PayBackActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, its 消息 tab (system messages) and its 通知 tab (notices of the user's affairs). */
public class MessageActivityTest extends ScreenTestBase {

    private static final String MESSAGES = APP + "msg/list";
    private static final String NOTICES = MILITARY + "recuperation/getList";

    /**
     * Wraps the rows as a single page; with no rows it yields an empty list, which is how the
     * empty cases are built.
     */
    private static String page(String... rows) {
        return "{\"totalPage\":1,\"currPage\":1,\"list\":[" + String.join(",", rows) + "]}";
    }

    /**
     * Every notice has the same user, is not deleted and is in progress; the letter rows differ
     * only by status.
     */
    private static String notice(String type, String id, String name, int status) {
        return "{\"type\":\"" + type + "\",\"activityId\":\"" + id + "\",\"activityName\":\"" + name
                + "\",\"userName\":\"王五\",\"deleted\":\"0\",\"runStatus\":\"进行中\",\"status\":" + status + "}";
    }

    /**
     * An unread count of 1 is what the test later expects to show as the dot on the 消息 tab.
     */
    private static MessageActivity open() {
        serve(APP + "msg/notReadCount", "1");
        serve(APP + "msg/setRead", "0");
        return start(MessageActivity.class);
    }

    /**
     * Returns the list of the first attached fragment that is an instance of tab; throws
     * AssertionError when none is attached.
     */
    private static RecyclerView list(MessageActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static void showNotices(MessageActivity a) {
        // Clicks the parent of title view 1, the tab cell holding the 通知 title, to switch to that
        // tab.
        MySlidingTabLayout tabs = a.findViewById(R.id.tab_layout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
    }

    /**
     * Asserts and consumes the next started intent, so rows must be tapped and checked one at a
     * time.
     */
    private static Intent next(MessageActivity a, Class<?> screen) {
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void messageCentreShowsMessagesThenNotices() {
        loggedIn("13800000001");
        serve(MESSAGES, page("{\"id\":\"s1\",\"itemId\":\"31\",\"skipType\":\"audition\",\"title\":\"您收到一条面试邀请\","
                + "\"updateTime\":\"2024-03-05\",\"isRead\":0}"));
        serve(NOTICES, page(notice("insure", "41", "劳保补缴申请", 0)));
        MessageActivity a = open();
        assertTrue(shows(a, "消息"));
        assertTrue(shows(a, "通知"));
        waitFor("the messages", () -> shows(a, "您收到一条面试邀请"));
        awaitRequest(APP + "msg/notReadCount");
        MySlidingTabLayout tabs = a.findViewById(R.id.tab_layout);
        // The dot is taken as the second child of the first tab's cell, next to its title, which
        // ties the test to that child order.
        View dot = ((android.view.ViewGroup) tabs.getTitleView(0).getParent()).getChildAt(1);
        waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);

        row(list(a, MessageFragment.class), 0).performClick();
        assertEquals("31", next(a, InterviewDetailsActivity.class).getStringExtra("id"));
        // The message is marked read with its own id, s1, not its itemId.
        awaitRequest("msg/setRead\nid=s1");

        showNotices(a);
        waitFor("the notices", () -> shows(a, "劳保补缴申请"));
        // Notices come fifteen a page here, unlike the ten of the affairs list.
        assertTrue(awaitRequest(NOTICES).contains("limit=15"));
        assertTrue(shows(a, "王五"));
        row(list(a, NoticeFragment.class), 0).performClick();
        assertEquals("41", next(a, PayBackActivity.class).getStringExtra("activityId"));
    }

    @Test
    public void eachNoticeOpensItsScreenAndAConfirmedTaxSheetLeavesTheList() {
        loggedIn("13800000001");
        serve(MESSAGES, page());
        serve(NOTICES, page(notice("letter", "", "信访件", 1), notice("letter", "", "信访件二", 0),
                notice("activity", "51", "春游活动", 0), notice("meeting", "52", "座谈会", 0),
                notice("tax", "53", "税收补贴确认单", 0)));
        MessageActivity a = open();
        showNotices(a);
        waitFor("the notices", () -> shows(a, "税收补贴确认单"));
        RecyclerView list = list(a, NoticeFragment.class);

        // Letter rows turn status 1 into state false and status 0 into state true.
        row(list, 0).performClick();
        assertFalse(next(a, LettersVisitsActivity.class).getBooleanExtra("state", true));
        row(list, 1).performClick();
        assertTrue(next(a, LettersVisitsActivity.class).getBooleanExtra("state", true));
        row(list, 2).performClick();
        Intent activity = next(a, RecreationalAtyDetailsActivity.class);
        assertEquals("51", activity.getStringExtra("activityId"));
        // The row's deleted flag, 0 here, is passed on to the activity details screen.
        assertEquals("0", activity.getStringExtra("deleted"));
        row(list, 3).performClick();
        // Meeting notices open a different details screen than activity notices, both keyed by
        // activityId.
        assertEquals("52", next(a, AtyDetailsActivity.class).getStringExtra("activityId"));

        row(list, 4).performClick();
        Intent tax = next(a, TaxRecognitionActivity.class);
        assertEquals("53", tax.getStringExtra("id"));
        // Feeds back the result the tax screen sets after a confirmation; code 10001 makes the tab
        // drop the sheet, and idle runs the pending work before the check.
        shadowOf(a).receiveResult(tax, 10001, null);
        idle();
        assertFalse(shows(a, "税收补贴确认单"));
    }

    @Test
    public void noticesTellWhenThereAreNoneOrTheyCannotBeRead() {
        loggedIn("13800000001");
        serve(MESSAGES, page());
        serve(NOTICES, page());
        MessageActivity empty = open();
        waitFor("暂无消息", () -> shows(empty, "暂无消息"));
        showNotices(empty);
        waitFor("暂无数据", () -> shows(empty, "暂无数据"));

        // An empty body is served raw for the notices, so switching to that tab must toast the
        // load failure.
        serveRaw(NOTICES, "");
        MessageActivity broken = open();
        showNotices(broken);
        awaitToast("数据加载失败");
    }

    @Test
    public void aLoggedOutUserIsSentToLoginFromAMessage() {
        // No loggedIn call, so tapping an auth message goes to login instead of its own screen.
        serve(MESSAGES, page("{\"id\":\"s2\",\"itemId\":\"9\",\"skipType\":\"auth\",\"title\":\"认证已通过\",\"isRead\":0}"));
        MessageActivity a = open();
        waitFor("the messages", () -> shows(a, "认证已通过"));
        row(list(a, MessageFragment.class), 0).performClick();
        next(a, LoginActivity.class);
    }
}
