/*
 * Checks the chat screen with a comrade, which loads the message history for the user passed in.
 * The reply's friend flag decides whether the add-friend icon is shown. Sent messages are posted
 * as JSON, and local checks on length, emptiness and emoji stop a send before any request. Replies
 * with error codes show the server's message. A missing user is reported at once.
 */
package com.caldanor.vista.ah.module.military.service.friends;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat with a comrade shows the history, sends what the user typed and adds him as a friend. */
public class ChartDetailActivityTest extends ScreenTestBase {
    /**
     * History endpoint; its reply also carries the friend flag.
     */
    private static final String HISTORY = MILITARY + "comrade/getInfoByCertNo";
    /**
     * Endpoint a sent message is posted to; its reply is the stored message.
     */
    private static final String SEND = MILITARY + "comrade/addInfo";
    /**
     * Endpoint the add-friend icon posts to.
     */
    private static final String ADD = MILITARY + "friend/addFriend";

    /** The chat as 寻找战友's "发消息" opens it. */
    private static ChartDetailActivity chatWith(String isFriend) {
        serve(HISTORY, "{\"isFriend\":\"" + isFriend + "\",\"dataList\":{\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"id\":\"m1\",\"content\":\"老连长好\",\"createTime\":\"2024-05-01 09:00\",\"setUser\":\"42\",\"getUser\":\"7\"}]}}");
        Intent intent = new Intent(context(), ChartDetailActivity.class).putExtra("userId", "42").putExtra("userName", "陈七")
                .putExtra("headAvatar", "http://img/7.jpg").putExtra("friendCard", "340104195201011234");
        ChartDetailActivity chat = start(ChartDetailActivity.class, intent);
        waitFor("history", () -> shows(chat, "老连长好"));
        return chat;
    }

    @Test
    public void sendsMessage() {
        loggedIn("13800000001");
        ChartDetailActivity chat = chatWith("是");
        assertTrue(shows(chat, "陈七"));
        assertEquals(View.GONE, chat.findViewById(R.id.iv_add).getVisibility());

        serve(SEND, "{\"id\":\"m2\",\"content\":\"周末聚一聚\",\"createTime\":\"2024-05-02 10:00\",\"setUser\":\"7\",\"getUser\":\"42\"}");
        type(chat, R.id.et_content, "周末聚一聚");
        click(chat.findViewById(R.id.send));
        String sent = awaitRequest(SEND);
        assertTrue(sent, sent.startsWith("POST") && sent.contains("\"userId\":\"42\"") && sent.contains("\"name\":\"陈七\"")
                && sent.contains("\"headAvatar\":\"http://img/7.jpg\"") && sent.contains("\"content\":\"周末聚一聚\""));
        // The input itself shows the text until the reply clears it, so wait for the cleared input.
        waitFor("the sent message", () -> ((android.widget.TextView) chat.findViewById(R.id.et_content)).length() == 0
                && shows(chat, "周末聚一聚"));
        // The new message is shown beside the loaded history; the history is not replaced.
        assertTrue(shows(chat, "老连长好"));
        assertEquals("", ((android.widget.TextView) chat.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void addsFriend() {
        ChartDetailActivity chat = chatWith("否");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_add).getVisibility());
        // An error reply leaves the icon visible and shows the server's message.
        serveRaw(ADD, "{\"code\":\"P10002\",\"msg\":\"对方已是您的好友\"}");
        click(chat.findViewById(R.id.iv_add));
        String sent = awaitRequest(ADD);
        // The request's friendCard holds "42", the value passed as userId, not the friendCard
        // extra.
        assertTrue(sent, sent.contains("\"friendCard\":\"42\""));
        awaitToast("对方已是您的好友");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_add).getVisibility());

        // A null payload counts as success, which hides the icon.
        serve(ADD, "null");
        click(chat.findViewById(R.id.iv_add));
        awaitToast("添加成功");
        assertEquals(View.GONE, chat.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void inputIsCheckedBeforeSending() {
        ChartDetailActivity chat = chatWith("是");
        // Only send requests are counted, so the history load does not change the tally.
        long sentBefore = server.requests().stream().filter(r -> r.contains(SEND)).count();
        // Each case pairs an input with its toast: empty, 501 characters, and text ending in a
        // surrogate pair that the screen rejects as an emoji.
        String[][] cases = {{"", "请输入内容"}, {new String(new char[501]).replace('\0', '好'), "发送内容过长"},
                {"敬礼\uD83D\uDE00", "请不要输入表情符号"}};
        for (String[] c : cases) {
            type(chat, R.id.et_content, c[0]);
            click(chat.findViewById(R.id.send));
            assertEquals(c[1], latestToast());
        }
        serveRaw(SEND, "{\"code\":\"P10001\",\"msg\":\"对方已注销\"}");
        type(chat, R.id.et_content, "还在吗");
        click(chat.findViewById(R.id.send));
        awaitToast("对方已注销");
        // After an error reply the send button works again, so the user can retry.
        assertTrue(chat.findViewById(R.id.send).isClickable());
        serveRaw(SEND, "null");
        click(chat.findViewById(R.id.send));
        awaitToast("发送失败");
        // Exactly the two server-answered sends went out, so none of the locally rejected inputs
        // reached the server.
        assertEquals(sentBefore + 2, server.requests().stream().filter(r -> r.contains(SEND)).count());
    }

    @Test
    public void noUserIsReported() {
        // Started without the user extras, the screen reports that it has no user to chat with.
        start(ChartDetailActivity.class);
        assertEquals("获取不到用户", latestToast());
    }
}
