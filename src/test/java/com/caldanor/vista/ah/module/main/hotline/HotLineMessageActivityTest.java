/*
 * Tests the message list of one hotline category. open serves selectMessList with the given
 * totalPage and messages, and serves setRead and setDelete. It logs in and starts
 * HotLineMessageActivity with the category in the "type" extra. The tests tap rows to check that a
 * tap posts setRead with the message id and starts the page for that message's own skipType. They
 * also check that delete posts setDelete and removes just that row, and that a failing page-2 load
 * ends in a network toast.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.service.recreational.activity.RecreationalAtyDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The messages of one hotline category, opened from the 热线 tab with the category's skipType. */
public class HotLineMessageActivityTest extends ScreenTestBase {

    private static final String LIST = APP + "message/selectMessList";

    /**
     * Builds one unread list entry by plain string concatenation, so no value passed in may
     * contain a double quote.
     */
    private static String message(String id, String type, String itemId, String content) {
        return "{\"id\":\"" + id + "\",\"itemId\":\"" + itemId + "\",\"skipType\":\"" + type
                + "\",\"content\":\"" + content + "\",\"createTime\":\"2024-03-05 10:00:00\",\"isRead\":0}";
    }

    private static HotLineMessageActivity open(String type, int totalPage, String... messages) {
        // currPage is fixed at 1, so totalPage above 1 leaves a next page for a pull-up to
        // request.
        serve(LIST, "{\"totalPage\":" + totalPage + ",\"currPage\":1,\"list\":[" + String.join(",", messages) + "]}");
        serve(APP + "message/setRead", "0");
        serve(APP + "message/setDelete", "0");
        loggedIn("13800000001");
        Intent intent = new Intent(context(), HotLineMessageActivity.class).putExtra("type", type);
        return start(HotLineMessageActivity.class, intent);
    }

    private static RecyclerView list(HotLineMessageActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    @Test
    public void readsOpensAndDeletesMessagesOfACategory() {
        HotLineMessageActivity a = open("works",  1,
                message("m1", "works", "88", "张三赞了你的作品"), message("m2", "works", "89", "李四评论了你的作品"));
        waitFor("the messages", () -> shows(a, "张三赞了你的作品"));
        // The list request carries the category taken from the "type" extra.
        awaitRequest("skipType=works");
        assertTrue(shows(a, "作品鉴赏"));
        assertTrue(shows(a, "2024-03-05"));

        row(list(a), 0).findViewById(R.id.item_notice).performClick();
        awaitRequest("message/setRead\nid=m1");
        Intent web = nextStarted(a);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        // The works link ends in momentDetail/ followed by the message's itemId 88, not its id m1.
        assertEquals("http://203.0.113.10:8001/tyjr/#/momentDetail/88", web.getStringExtra("link"));
        assertEquals("作品鉴赏", web.getStringExtra("titleName"));

        // Row 1 is m2, so only that row's text may disappear, while m1 stays.
        row(list(a), 1).findViewById(R.id.item_notice_delete).performClick();
        awaitRequest("message/setDelete\nid=m2");
        assertFalse(shows(a, "李四评论了你的作品"));
        assertTrue(shows(a, "张三赞了你的作品"));
    }

    @Test
    public void eachKindOfMessageOpensItsOwnPage() {
        // The category is feedback, but each row opens the page for its own skipType.
        HotLineMessageActivity a = open("feedback", 1,
                message("a", "activity", "5", "活动"), message("f", "feedback", "6", "反馈"),
                message("i", "information", "7", "核查"), message("m", "meeting", "8", "会议"));
        waitFor("the messages", () -> shows(a, "会议"));

        row(list(a), 0).findViewById(R.id.item_notice).performClick();
        Intent next = nextStarted(a);
        assertEquals(RecreationalAtyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The activity row opens its details page with itemId "5" passed as activityId.
        assertEquals("5", next.getStringExtra("activityId"));

        row(list(a), 1).findViewById(R.id.item_notice).performClick();
        // feedback and information links carry the itemId, 6 and 7 here, as the id query value.
        assertEquals("http://203.0.113.10:8001/tyjr/#/suggestedDetail?id=6", nextStarted(a).getStringExtra("link"));

        row(list(a), 2).findViewById(R.id.item_notice).performClick();
        assertEquals("http://203.0.113.10:8001/tyjr/#/checkDetail?id=7", nextStarted(a).getStringExtra("link"));

        // A meeting notice is only marked read.
        row(list(a), 3).findViewById(R.id.item_notice).performClick();
        // This message's id is "m", so the setRead request is matched on id=m.
        awaitRequest("message/setRead\nid=m");
        assertNull(nextStarted(a));
    }

    @Test
    public void failingToLoadTheNextPageShowsANetworkToast() {
        // totalPage 2 with one message on page 1 leaves page 2 to be requested by the pull-up.
        HotLineMessageActivity a = open("meeting", 2, message("m1", "meeting", "1", "会议通知一"));
        waitFor("the first page", () -> shows(a, "会议通知一"));
        // Unserved only after page 1 is shown, so just the next-page request fails.
        unserve(LIST);
        pullUp(a.findViewById(R.id.smartRefresh), 600);
        awaitRequest("page=2");
        awaitToast("网络异常，请稍后重试");
    }
}
