/*
 * Tests the private-message list screen with a canned conversation list. The test starts the
 * screen, checks the rows and the header, then opens both rows in turn. Opening the unread row
 * must send one read-state request and then start the chat. Opening the read row starts a chat
 * without a second request. A separate test serves an empty array and expects the empty-page text.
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

/** The private-message list (寻找战友 → 私信) shows each conversation by the other side; opening an unread one marks it read. */
public class ChartListActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "comrade/getListByUser";

    @Test
    public void listsConversationsAndOpensOne() {
        loggedIn("13800000001");
        // m9 was sent by 42 to 7 and m8 by 7 to 43, so each row must name whichever side is not 7:
        // 陈七 from the set fields of m9, 刘八 from the get fields of m8. State "0" makes m9 the
        // unread one and "1" makes m8 read.
        serve(LIST, "[{\"id\":\"m9\",\"content\":\"收到请回复\",\"createTime\":\"2024-05-01\",\"state\":\"0\","
                + "\"setUser\":\"42\",\"setName\":\"陈七\",\"setImg\":\"http://img/7.jpg\",\"getUser\":\"7\",\"getName\":\"我\"},"
                + "{\"id\":\"m8\",\"content\":\"好的\",\"createTime\":\"2024-04-30\",\"state\":\"1\","
                + "\"setUser\":\"7\",\"setName\":\"我\",\"getUser\":\"43\",\"getName\":\"刘八\",\"getImg\":\"http://img/8.jpg\"}]");
        ChartListActivity screen = start(ChartListActivity.class);
        waitFor("conversations", () -> shows(screen, "陈七"));
        assertTrue(shows(screen, "寻找战友"));
        assertTrue(shows(screen, "刘八"));
        assertTrue(shows(screen, "收到请回复"));

        click(row(screen, R.id.recyclerView, 0));
        // The update for the unread row must name m9, and it is awaited before the started intent
        // is checked.
        assertTrue(awaitRequest(MILITARY + "comrade/upadteState").contains("id=m9"));
        Intent chat = nextStarted(screen);
        assertEquals(ChartDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed to the other side of m9, the sender 42, not to the receiver 7.
        assertEquals("42", chat.getStringExtra("userId"));
        assertEquals("陈七", chat.getStringExtra("userName"));

        click(row(screen, R.id.recyclerView, 1));
        assertEquals("43", nextStarted(screen).getStringExtra("userId"));
        // This counts every recorded request, so exactly one state update means opening the read
        // row m8 sent none.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("upadteState")).count());
    }

    @Test
    public void noConversations() {
        serve(LIST, "[]");
        ChartListActivity screen = start(ChartListActivity.class);
        waitFor("empty page", () -> shows(screen, "暂无私信"));
    }
}
