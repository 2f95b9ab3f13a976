/*
 * Lists video meetings from the stubbed meeting-list reply, copies a meeting's id through the
 * row's share button, and checks the join form. The join confirm button follows the id field:
 * disabled while empty, enabled once an id is typed, and disabled again when the field is cleared.
 */
package com.caldanor.vista.ah.module.main.manager.video;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The meetings in progress are listed; sharing copies a meeting's ID; the join form needs an ID. */
public class VideoMeetingActivityTest extends ScreenTestBase {

    @Test
    public void listsMeetingsCopiesIdAndOpensJoinForm() {
        // Each meeting row shows its conferenceId, content and createTime, with the 会议ID: and
        // 发起时间: labels in front.
        serve(MILITARY + "meeting/getVideoMeetingList",
                "[{\"conferenceId\":\"908812\",\"content\":\"季度工作会\",\"createTime\":\"2024-05-01 09:00\"}]");
        VideoMeetingActivity meetings = start(VideoMeetingActivity.class);
        waitFor("the meeting", () -> shows(meetings, "会议ID:908812"));
        assertTrue(shows(meetings, "季度工作会"));
        assertTrue(shows(meetings, "发起时间:2024-05-01 09:00"));

        // The share control sits inside the first row. Clicking it puts only the bare id on the
        // clipboard and toasts that it was copied.
        click(row(meetings, R.id.rv_meetting_list, 0).findViewById(R.id.item_meeting_share));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("908812", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("会议ID已复制到剪切板", latestToast());

        click(meetings.findViewById(R.id.bt_video_join));
        Intent join = nextStarted(meetings);
        assertEquals(JoinMeetingActivity.class.getName(), join.getComponent().getClassName());
        JoinMeetingActivity form = start(JoinMeetingActivity.class, join);
        assertTrue(shows(form, "加入会议"));
        // The confirm button starts disabled before anything is typed.
        View confirm = form.findViewById(R.id.bt_jonin_confirm);
        assertFalse(confirm.isEnabled());
        type(form, R.id.et_join_id, "908812");
        assertTrue(confirm.isEnabled());
        type(form, R.id.et_join_id, "");
        assertFalse(confirm.isEnabled());
    }
}
