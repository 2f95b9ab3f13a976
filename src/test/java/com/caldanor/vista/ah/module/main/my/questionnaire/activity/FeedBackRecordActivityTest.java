/*
 * Lists a user's feedback and consultation records from one getMyList path, told apart by the type
 * parameter: 2 for feedback, 3 for consultations. ONE is a one-row page whose content and
 * remarkStatus each test fills in. openRecords reaches each list through the records link of its
 * parent screen. The last test opens both lists directly to see the empty page and the failed
 * page.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.app.Activity;
import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My feedback and my consultation records, opened from the feedback and consulting screens. */
public class FeedBackRecordActivityTest extends ScreenTestBase {

    private static final String LIST = MANAGER + "question/getMyList";
    /**
     * For example, String.format(ONE, "x", 1) yields a single row with content "x" and
     * remarkStatus 1, on page 1 of 1.
     */
    private static final String ONE = "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"content\":\"%s\","
            + "\"createTime\":\"2024-05-03 09:00:00\",\"remarkStatus\":%d}]}";

    /** Opens the records from the screen's txt_feedbackrecord, as the user does. */
    private static <T extends FeedBackRecordActivity> T openRecords(Class<? extends Activity> from, Class<T> records) {
        // The generic bound hands the caller back the records screen's own type, such as
        // ConsultationListActivity, which extends FeedBackRecordActivity.
        Activity screen = start(from);
        screen.findViewById(R.id.txt_feedbackrecord).performClick();
        Intent next = nextStarted(screen);
        assertEquals(records.getName(), next.getComponent().getClassName());
        return start(records, next);
    }

    @Test
    public void listsMyFeedback() {
        loggedIn("138****5678");
        serve(LIST, String.format(ONE, "指引牌不够清楚", 1));
        FeedBackRecordActivity screen = openRecords(QuestionnaireActivity.class, FeedBackRecordActivity.class);
        // The lookaheads require type=2, page=1 and limit=10 anywhere in the query, in any order,
        // after a GET of any path.
        assertTrue(awaitRequest(LIST).matches("GET \\S+\\?(?=.*type=2)(?=.*page=1)(?=.*limit=10).*"));
        waitFor("the feedback", () -> shows(screen, "指引牌不够清楚"));
        assertTrue(shows(screen, "反馈记录"));
        // remarkStatus 1 shows as 已回复 (replied); the next test shows 0 as 未回复.
        assertTrue(shows(screen, "已回复"));
    }

    @Test
    public void listsMyConsultations() {
        loggedIn("138****5678");
        serve(LIST, String.format(ONE, "优待证在哪里办理", 0));
        ConsultationListActivity screen = openRecords(ConsultingServiceActivity.class, ConsultationListActivity.class);
        awaitRequest(LIST, "type=3");
        waitFor("the consultation", () -> shows(screen, "优待证在哪里办理"));
        assertTrue(shows(screen, "我的咨询记录"));
        assertTrue(shows(screen, "未回复"));
    }

    @Test
    public void emptyAndFailedLists() {
        loggedIn("138****5678");
        // totalPage 0 with an empty list gives the empty-page text rather than a failure.
        serve(LIST, "{\"currPage\":1,\"totalPage\":0,\"list\":[]}");
        FeedBackRecordActivity empty = start(FeedBackRecordActivity.class);
        waitFor("the empty page", () -> shows(empty, "暂无反馈记录"));

        serveRaw(LIST, "{\"code\":\"P00001\",\"msg\":\"失败\"}");
        // ConsultationListActivity is held as its FeedBackRecordActivity base type; a reply with a
        // failure code gives the load-failure page.
        FeedBackRecordActivity failed = start(ConsultationListActivity.class);
        waitFor("the failure page", () -> shows(failed, "数据加载失败"));
    }
}
