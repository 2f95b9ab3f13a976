/*
 * Checks the video-system menu for two roles. In the first test the role comes from the user-info
 * reply after the Me tab is opened; this makes the hidden manager tab appear, and the test reaches
 * the video tile through ManagerFragment. In the second test the role is stored directly. Role 12
 * gets the home-visit and meeting tiles but no roll call; role 15 gets meeting and roll call but
 * no home visit.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.manager.ManagerFragment;
import com.caldanor.vista.ah.module.main.manager.VideoBooksActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A staff member's Me tab learns the role (12), the 管理 tab appears, 视频系统 shows the tiles of that role. */
public class VideoSystemActivityTest extends ScreenTestBase {

    @Test
    public void managerTabOpensVideoSystemWithTilesByRole() {
        loggedIn("13800138000");
        // The role array in this reply is what later reveals the manager tab, which starts hidden.
        serve(APP + "user/getUserInfo", "{\"id\":7,\"phone\":\"13800138000\",\"role\":[\"12\"]}");
        MainActivity main = start(MainActivity.class);
        View managerTab = main.findViewById(R.id.main_tab_manager);
        assertEquals(View.GONE, managerTab.getVisibility());

        click(main.findViewById(R.id.main_tab_my));
        waitFor("the 管理 tab", () -> managerTab.getVisibility() == View.VISIBLE);
        click(managerTab);
        // The fragment is looked up by the tag main_tab_4.
        ManagerFragment manager = (ManagerFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        // Drains the starts queued by opening the tabs, so the next intent read is the one from
        // the video tile; the loop ends when nextStarted returns null.
        while (nextStarted(main) != null) {
            // drop what the tabs opened themselves
        }
        click(manager.getView().findViewById(R.id.ll_video));
        Intent next = nextStarted(main);
        assertEquals(VideoSystemActivity.class.getName(), next.getComponent().getClassName());

        VideoSystemActivity system = start(VideoSystemActivity.class, next);
        assertTrue(shows(system, "视频系统"));
        assertTrue(shows(system, "视频家访"));
        assertTrue(shows(system, "视频会议"));
        assertFalse(shows(system, "视频点名"));
        // For role 12, row 0 opens VideoBooksActivity with type video.
        click(row(system, R.id.recyclerView, 0));
        Intent books = nextStarted(system);
        assertEquals(VideoBooksActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("video", books.getStringExtra("type"));
    }

    @Test
    public void managerGetsMeetingAndRollCallTiles() {
        loggedIn("13800138000");
        UserInfoManager.setRoles(context(), "15");
        VideoSystemActivity system = start(VideoSystemActivity.class);
        assertFalse(shows(system, "视频家访"));
        // For role 15, row 0 opens the meeting list and row 1 the roll-call records.
        click(row(system, R.id.recyclerView, 0));
        assertEquals(VideoMeetingActivity.class.getName(), nextStarted(system).getComponent().getClassName());
        click(row(system, R.id.recyclerView, 1));
        assertEquals(VideoRollCallActivity.class.getName(), nextStarted(system).getComponent().getClassName());
    }
}
