/*
 * Tests the address-book screen with one page that holds one friend. The test checks that the
 * first page is requested and that the friend's row is shown. Tapping the row must start the chat
 * with the friend's id and card number. A second test serves an empty page and expects the
 * empty-page text.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The address book (通讯录) lists my comrades page by page; a friend opens the chat. */
public class FriendsBooksActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "friend/getInfoList";

    @Test
    public void listsFriendsAndOpensChat() {
        // totalPage and currPage are both 1 in this reply, so a single page holds the whole list.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"friendId\":\"42\",\"friendName\":\"陈七\","
                + "\"friendImg\":\"http://img/7.jpg\",\"friendCard\":\"340104195201011234\"}]}");
        FriendsBooksActivity screen = start(FriendsBooksActivity.class);
        waitFor("friends", () -> shows(screen, "陈七"));
        assertTrue(shows(screen, "通讯录"));
        // The very first list request must ask for page 1.
        assertTrue(awaitRequest(LIST).contains("page=1"));

        click(row(screen, R.id.recyclerView, 0));
        Intent chat = nextStarted(screen);
        assertEquals(ChartDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("42", chat.getStringExtra("userId"));
        // Besides the id, the friend's card number is passed on to the chat screen.
        assertEquals("340104195201011234", chat.getStringExtra("friendCard"));
    }

    @Test
    public void noFriends() {
        // totalPage 0 together with an empty list is the case that must show the empty page.
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        FriendsBooksActivity screen = start(FriendsBooksActivity.class);
        waitFor("empty page", () -> shows(screen, "暂无数据"));
    }
}
