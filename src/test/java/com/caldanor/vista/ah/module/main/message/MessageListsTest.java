/*
 * Checks both notice lists, which load the same msg/list endpoint and differ only by the type they
 * send. A row's skipType picks the screen that a tap opens, and its itemId becomes that screen's
 * id extra. A tap also marks the message read by the message's own id. Taps need a login: when
 * logged out, a tap opens the login screen instead.
 */
package com.caldanor.vista.ah.module.main.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.employment.activity.InterviewDetailsActivity;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.main.my.real.WorkerCertificationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Message list variants: 系统通知 (MessageSystemActivity) and 活动通知 (MessageActivityNoticeActivity), both msg/list by type. */
public class MessageListsTest extends ScreenTestBase {

    private static final String LIST = APP + "msg/list";

    /**
     * Serves one page holding the given rows, and answers setRead so that marking a message read
     * succeeds; with no rows, the list is empty.
     */
    private static void serveMessages(String... rows) {
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[" + String.join(",", rows) + "]}");
        serve(APP + "msg/setRead", "0");
    }

    /**
     * Builds one unread message row: skipType chooses where a tap goes, and itemId is passed on.
     */
    private static String message(String id, String type, String itemId, String title) {
        return "{\"id\":\"" + id + "\",\"itemId\":\"" + itemId + "\",\"skipType\":\"" + type + "\",\"title\":\""
                + title + "\",\"content\":\"\",\"updateTime\":\"2024-03-05\",\"isRead\":0}";
    }

    /**
     * Taps the row at the position and returns the intent that the tap started.
     */
    private static Intent tap(Activity a, int position) {
        row((RecyclerView) a.findViewById(R.id.recyclerView), position).performClick();
        return nextStarted(a);
    }

    @Test
    public void systemNoticesOpenTheirScreenAndNeedALogin() {
        serveMessages(message("s1", "audition", "21", "面试邀请通知"), message("s2", "auth", "", "认证结果"));
        MessageSystemActivity loggedOut = start(MessageSystemActivity.class);
        waitFor("the notices", () -> shows(loggedOut, "面试邀请通知"));
        awaitRequest("type=notice");
        assertTrue(shows(loggedOut, "系统通知"));
        assertEquals(LoginActivity.class.getName(), tap(loggedOut, 0).getComponent().getClassName());

        loggedIn("13800000001");
        MessageSystemActivity a = start(MessageSystemActivity.class);
        waitFor("the notices", () -> shows(a, "认证结果"));
        // An audition message passes its itemId on as the id extra.
        assertEquals("21", tap(a, 0).getStringExtra("id"));
        // The newline in the match means the request line ends at msg/setRead and the body starts
        // with id=s1, which is the message id and not the itemId.
        awaitRequest("msg/setRead\nid=s1");
        // An auth message needs no itemId and opens certification.
        assertEquals(WorkerCertificationActivity.class.getName(), tap(a, 1).getComponent().getClassName());
    }

    @Test
    public void activityNoticesAreListedAndEmptyListSaysSo() {
        loggedIn("13800000001");
        serveMessages(message("a1", "audition", "22", "活动面试通知"));
        MessageActivityNoticeActivity a = start(MessageActivityNoticeActivity.class);
        waitFor("the notices", () -> shows(a, "活动面试通知"));
        awaitRequest("type=activity");
        assertTrue(shows(a, "活动通知"));
        Intent next = tap(a, 0);
        assertEquals(InterviewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("id"));
        awaitRequest("msg/setRead\nid=a1");

        // With no rows the list joins to empty, and the screen shows its empty note.
        serveMessages();
        MessageActivityNoticeActivity empty = start(MessageActivityNoticeActivity.class);
        waitFor("暂无消息", () -> shows(empty, "暂无消息"));
    }
}
