/*
 * Tests the hotline tab's list of message categories. openHotline logs in and sets user type "1"
 * for a retired cadre or "2" otherwise. It serves the unread count and the mark-read endpoint,
 * then clicks the hotline tab. list finds the RecyclerView inside the fragment tagged main_tab_3.
 * Each test serves messageListByType before opening the tab, reads rows by position, and may serve
 * a new answer and pull to refresh. Closing a category posts setIsRead with its skipType, and the
 * categories kept are stored in UserInfoManager's hotline user. A later refresh keeps a dismissed
 * category away while its number is 0.
 */
package com.caldanor.vista.ah.module.main.hotline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.military.service.friends.ChartListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 热线 tab of the main screen, its message categories and the unread dot. */
public class HotLineFragmentTest extends ScreenTestBase {

    /**
     * The category list endpoint; each entry has a skipType and a count of new messages in number.
     */
    private static final String TYPES = APP + "message/messageListByType";

    /** Logs in (a retired cadre when {@code military}: roleType "1" as login stores it), opens the 热线 tab. */
    private static MainActivity openHotline(boolean military) {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), military ? "1" : "2");
        // The unread count served here, "5", is the text the tab's dot is expected to show.
        serve(APP + "message/notReadCount", "5");
        serve(APP + "message/setIsRead", "0");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_hotline).performClick();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        // Looks the fragment up again on every call, so rows always reflect the adapter after a
        // refresh.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void hotlineTabShowsCategoriesChatRowAndUnreadDot() {
        // For a military user the chat row comes first, then the categories in server order: works
        // as 作品鉴赏, meeting as 会议通知.
        serve(TYPES, "[{\"skipType\":\"works\",\"number\":2},{\"skipType\":\"meeting\",\"number\":0}]");
        MainActivity main = openHotline(true);
        waitFor("the categories", () -> shows(main, "作品鉴赏"));
        List<String> titles = new ArrayList<>();
        // Three rows: the chat row plus the two categories served.
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) row(list(main), i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("战友聊天", "作品鉴赏", "会议通知"), titles);
        // works has number 2, so its new-dot is visible; meeting has 0, so its dot is gone.
        assertEquals(View.VISIBLE, row(list(main), 1).findViewById(R.id.iv_is_new).getVisibility());
        assertEquals(View.GONE, row(list(main), 2).findViewById(R.id.iv_is_new).getVisibility());
        assertTrue(shows(main, "2"));
        row(list(main), 0).findViewById(R.id.item_hot).performClick();
        // The chat row opens ChartListActivity.
        assertEquals(ChartListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        TextView dot = main.findViewById(R.id.main_tab_hotline_dot);
        // The unread count arrives after the tab opens, so this waits for the dot to become
        // visible.
        waitFor("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals("5", dot.getText().toString());
    }

    @Test
    public void nonMilitaryUserSeesNoDataWhenTheListFails() {
        // With the list endpoint unserved the request fails, and a non-military user has no chat
        // row, so only 暂无数据 remains.
        unserve(TYPES);
        MainActivity main = openHotline(false);
        waitFor("暂无数据", () -> shows(main, "暂无数据"));
        assertFalse(shows(main, "战友聊天"));
    }

    @Test
    public void closingACategoryRemovesItAndRemembersTheRest() {
        serve(TYPES, "[{\"skipType\":\"works\",\"number\":2},{\"skipType\":\"meeting\",\"number\":1}]");
        MainActivity main = openHotline(false);
        waitFor("the categories", () -> shows(main, "作品鉴赏"));
        // A non-military user has no chat row, so row 0 is the works category.
        row(list(main), 0).findViewById(R.id.item_hot_close).performClick();
        awaitRequest("message/setIsRead\nskipType=works");
        assertFalse(shows(main, "作品鉴赏"));
        assertTrue(shows(main, "会议通知"));
        List<String> kept = new ArrayList<>();
        // After works is closed, only meeting is left among the stored categories.
        for (MessageNumBean.DataBean b : UserInfoManager.getHotLineUser(context()).getBeans()) {
            kept.add(b.getSkipType());
        }
        assertEquals(Arrays.asList("meeting"), kept);

        // Pulled again: a dismissed category with nothing new stays away.
        serve(TYPES, "[{\"skipType\":\"works\",\"number\":0},{\"skipType\":\"meeting\",\"number\":4}]");
        ((SmartRefreshLayout) main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView()
                .findViewById(R.id.smartRefresh)).autoRefresh();
        // Waiting for "4" proves the refreshed list has been drawn before works is checked to be
        // absent.
        waitFor("the new count", () -> shows(main, "4"));
        assertFalse(shows(main, "作品鉴赏"));
    }

    @Test
    public void aCategoryShowsOnceAfterAnotherWasDismissed() {
        // Non-military again, so row 1 is meeting.
        serve(TYPES, "[{\"skipType\":\"works\",\"number\":2},{\"skipType\":\"meeting\",\"number\":1},{\"skipType\":\"activity\",\"number\":1}]");
        MainActivity main = openHotline(false);
        waitFor("the categories", () -> shows(main, "会议通知"));
        row(list(main), 1).findViewById(R.id.item_hot_close).performClick();
        awaitRequest("message/setIsRead\nskipType=meeting");

        // In the refresh, meeting is dismissed and has number 0, so it stays hidden; works (7) and
        // activity (1) remain, giving the 2 rows checked below.
        serve(TYPES, "[{\"skipType\":\"works\",\"number\":7},{\"skipType\":\"meeting\",\"number\":0},{\"skipType\":\"activity\",\"number\":1}]");
        ((SmartRefreshLayout) main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView()
                .findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor("the new count", () -> shows(main, "7"));
        assertEquals(2, list(main).getAdapter().getItemCount());
    }

    @Test
    public void tappingACategoryMarksItReadAndOpensItsMessages() {
        serve(TYPES, "[{\"skipType\":\"feedback\",\"number\":3}]");
        MainActivity main = openHotline(false);
        waitFor("the categories", () -> shows(main, "意见反馈"));
        // The tap first posts setIsRead for this skipType, and only then is the message list
        // started.
        row(list(main), 0).findViewById(R.id.item_hot).performClick();
        awaitRequest("message/setIsRead\nskipType=feedback");
        Intent[] next = new Intent[1];
        // The start follows the answer to setIsRead, so this polls; the array lets the lambda keep
        // the intent it found.
        waitFor("the message list", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(HotLineMessageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("feedback", next[0].getStringExtra("type"));
    }
}
