/*
 * Tests the find-comrades screen. A one-row list is served and the row's message button must start
 * the chat with the comrade's id, name and card. The header's message icon must open the
 * conversation list and its address-book button the friend list. Two further tests cover the
 * unread mark, driven by the getInfoByState reply, and an empty list.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 寻找战友 lists possible comrades; "发消息" opens the chat, the header opens chats and the address book. */
public class SearchFriendsActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "comrade/getInfoList";

    @Test
    public void listsComradesAndOpensChat() {
        loggedIn("13800000001");
        // userId is a JSON number here, yet the chat intent must carry it as the string "42".
        serve(LIST, "[{\"userId\":42,\"name\":\"陈七\",\"idCard\":\"340104195201011234\",\"headAvatar\":\"http://img/7.jpg\"}]");
        SearchFriendsActivity screen = start(SearchFriendsActivity.class);
        waitFor("comrades", () -> shows(screen, "陈七"));

        // The click goes to the row's tv_message child, not to the row itself.
        click(row(screen, R.id.recyclerView, 0).findViewById(R.id.tv_message));
        Intent chat = nextStarted(screen);
        assertEquals(ChartDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("42", chat.getStringExtra("userId"));
        assertEquals("陈七", chat.getStringExtra("userName"));
        assertEquals("340104195201011234", chat.getStringExtra("friendCard"));

        // Each click must start exactly the next activity checked, so the order of these clicks
        // matters.
        click(screen.findViewById(R.id.iv_message));
        assertEquals(ChartListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.tv_books));
        assertEquals(FriendsBooksActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void unreadMarkFollowsTheServer() {
        serve(LIST, "[]");
        // The unread-state request answers with the JSON string "无", and with that reply iv_star
        // must end up GONE.
        serve(MILITARY + "comrade/getInfoByState", "\"无\"");
        SearchFriendsActivity screen = start(SearchFriendsActivity.class);
        // The visibility is waited for rather than asserted at once, because the state reply
        // arrives after start().
        waitFor("no unread mark", () -> screen.findViewById(R.id.iv_star).getVisibility() == View.GONE);
    }

    @Test
    public void noComradesIsReported() {
        serve(LIST, "[]");
        SearchFriendsActivity screen = start(SearchFriendsActivity.class);
        // An empty comrade list must show the empty-page text.
        waitFor("empty page", () -> shows(screen, "暂无数据"));
    }
}
