/*
 * Checks the affairs-in-progress list, which reads recuperation/getList ten rows a page and routes
 * each row by its type. An insure row opens the pay-back screen with its activityId. A letter row
 * whose status is 1 opens the letters and visits screen with the state extra false.
 */
package com.caldanor.vista.ah.module.main.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.service.lettersvisits.LettersVisitsActivity;
import com.caldanor.vista.ah.module.military.service.protection.activity.PayBackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message list variant: 办事进度, the user's affairs in progress (recuperation/getList, 10 a page). */
public class MessageRecordActivityTest extends ScreenTestBase {

    @Test
    public void affairsAreListedAndOpenTheirProgress() {
        loggedIn("13800000001");
        serve(MILITARY + "recuperation/getList", "{\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"type\":\"insure\",\"activityId\":\"61\",\"activityName\":\"劳保补缴\",\"userName\":\"赵六\",\"runStatus\":\"待确认\"},"
                + "{\"type\":\"letter\",\"activityName\":\"信访件\",\"userName\":\"赵六\",\"runStatus\":\"已结束\",\"status\":1}]}");
        MessageRecordActivity a = start(MessageRecordActivity.class);
        waitFor("the affairs", () -> shows(a, "劳保补缴"));
        assertTrue(awaitRequest(MILITARY + "recuperation/getList").contains("limit=10"));
        assertTrue(shows(a, "办事进度"));
        // The server's runStatus text is shown as given.
        assertTrue(shows(a, "待确认"));

        RecyclerView list = a.findViewById(R.id.recyclerView);
        row(list, 0).performClick();
        Intent payBack = nextStarted(a);
        assertEquals(PayBackActivity.class.getName(), payBack.getComponent().getClassName());
        assertEquals("61", payBack.getStringExtra("activityId"));
        row(list, 1).performClick();
        Intent letters = nextStarted(a);
        assertEquals(LettersVisitsActivity.class.getName(), letters.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so state must be present
        // and false for this status 1 row.
        assertFalse(letters.getBooleanExtra("state", true));
    }
}
