/*
 * Drives the notice list, which opens a different screen for each skipType. notice() builds one
 * notice as JSON, and open() serves them as a single page and stubs setRead, since tapping a
 * notice also marks it read by id. Logged in, the audition, tax, feedback, activity, mail, auth
 * and sign notices each open their own screen, with itemId passed on as id or activityId. Logged
 * out, a sign notice goes to login, an upgrade notice only toasts about the app market, and an
 * empty page shows the no-notice text.
 */
package com.caldanor.vista.ah.module.main.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.main.message.activity.TaxRecognitionActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.questionnaire.activity.QuestionnaireDetailActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;
import com.caldanor.vista.ah.module.main.my.score.activity.UserScoreActivity;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 通知提醒, the user's system notices; each kind opens its own screen. */
public class NoticeListActivityTest extends ScreenTestBase {

    private static final String NOTICES = APP + "msg/getNotice";

    /**
     * Every notice is unread and has the same time; only id, type, itemId and content vary, and an
     * empty itemId is still written as an empty string.
     */
    private static String notice(String id, String type, String itemId, String content) {
        return "{\"id\":\"" + id + "\",\"itemId\":\"" + itemId + "\",\"skipType\":\"" + type + "\",\"content\":\""
                + content + "\",\"updateTime\":\"2024-03-05 09:00\",\"isRead\":0}";
    }

    private static NoticeListActivity open(String... notices) {
        serve(NOTICES, "{\"totalPage\":1,\"currPage\":1,\"list\":[" + String.join(",", notices) + "]}");
        // Stubbed up front so every tap's read report gets an answer.
        serve(APP + "msg/setRead", "0");
        return start(NoticeListActivity.class);
    }

    /**
     * Clicks the row at position and asserts that the very next started intent targets screen;
     * each call consumes that intent, so taps must be checked in order.
     */
    private static Intent tap(NoticeListActivity a, int position, Class<?> screen) {
        row((RecyclerView) a.findViewById(R.id.recyclerView), position).performClick();
        Intent next = nextStarted(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void noticesAreListedAndOpenWhatTheyAreAbout() {
        loggedIn("13800000001");
        NoticeListActivity a = open(notice("n1", "audition", "31", "某公司邀请您面试"),
                notice("n2", "tax", "32", "请确认您的就业信息"), notice("n3", "feedback", "33", "您的反馈已回复"),
                notice("n4", "activity", "34", "活动即将开始"), notice("n5", "mail", "", "您有一封私信"),
                notice("n6", "auth", "", "认证通过"), notice("n7", "sign", "", "签到提醒"));
        waitFor("the notices", () -> shows(a, "某公司邀请您面试"));
        assertTrue(awaitRequest(NOTICES).contains("page=1"));
        assertTrue(shows(a, "通知提醒"));
        // Type labels are shown in brackets before the content, e.g. audition gives 【面试邀请】 and tax
        // gives 【信息确认单】.
        assertTrue(shows(a, "【面试邀请】"));
        assertTrue(shows(a, "【信息确认单】"));

        assertEquals("31", tap(a, 0, InterviewDetailsActivity.class).getStringExtra("id"));
        // The read report is a msg/setRead request whose body holds id=n1; the newline separates
        // path from body in the recorded request.
        awaitRequest("msg/setRead\nid=n1");
        assertEquals("32", tap(a, 1, TaxRecognitionActivity.class).getStringExtra("id"));
        assertEquals("33", tap(a, 2, QuestionnaireDetailActivity.class).getStringExtra("id"));
        // Activity notices pass their itemId as activityId rather than id.
        assertEquals("34", tap(a, 3, RecreationalAtyDetailsActivity.class).getStringExtra("activityId"));
        // Mail, auth and sign notices carry no itemId, so only the target screen is checked.
        tap(a, 4, ChartListActivity.class);
        tap(a, 5, WorkerCertificationActivity.class);
        tap(a, 6, UserScoreActivity.class);
    }

    @Test
    public void upgradeAndSignNoticesWithoutALogin() {
        NoticeListActivity a = open(notice("u1", "upgrade", "", "新版本已发布"), notice("u2", "sign", "", "签到提醒"));
        waitFor("the notices", () -> shows(a, "新版本已发布"));
        row((RecyclerView) a.findViewById(R.id.recyclerView), 0).performClick();
        awaitToast("跳转到应用市场");
        // An upgrade notice starts no screen at all.
        assertNull(nextStarted(a));
        // The same sign type that opened the score screen when logged in goes to login here.
        tap(a, 1, LoginActivity.class);
    }

    @Test
    public void noNoticesSaysSo() {
        NoticeListActivity a = open();
        waitFor("暂无通知", () -> shows(a, "暂无通知"));
    }
}
