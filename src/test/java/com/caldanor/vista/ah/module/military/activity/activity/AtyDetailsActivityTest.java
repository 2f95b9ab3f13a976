/*
 * Exercises a recuperation activity's detail screen opened by activity id. The detail, like-state,
 * collect-state and praise endpoints are stubbed before the screen starts. The test waits until
 * all of the screen's own requests have finished, then taps like, collect and sign-up. A second
 * test shows that a taken-down activity is reported without loading.
 */
package com.caldanor.vista.ah.module.military.activity.activity;

import android.content.Intent;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.lzy.okgo.OkGo;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A recuperation activity opened from a notice: detail, like, collect and sign-up. */
public class AtyDetailsActivityTest extends ScreenTestBase {
    /**
     * Praise endpoint shared by the like and collect taps; a null payload answers both as success.
     */
    private static final String PRAISE = APP + "praise/single";

    @Test
    public void showsLikesCollectsAndSignsUp() {
        loggedIn("13800000001");
        serve(MILITARY + "recuperation/getActivtyInfo", "{\"title\":\"黄山休养\",\"createTime\":\"2024-05-01\","
                + "\"content\":\"<p>行程</p>\",\"status\":\"1\",\"visitation\":\"41\",\"praisePoints\":\"5\",\"runStatus\":2}");
        serve(APP + "praise/records/user/isPraiseCollect", "false");
        serve(PRAISE, "null");
        Intent intent = new Intent(context(), AtyDetailsActivity.class).putExtra("activityId", "r1");
        AtyDetailsActivity screen = start(AtyDetailsActivity.class, intent);

        waitFor("detail", () -> shows(screen, "黄山休养"));
        // The visitation count from the reply is shown plus one, counting this view: 41 becomes
        // "42".
        assertEquals("42", ((TextView) screen.findViewById(R.id.tv_read_count)).getText().toString());
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_favor_count)).getText().toString());
        // Opening the detail also reports the view to the push endpoint, keyed by the activity id.
        awaitRequest(APP + "information/push/recuperation/r1");
        // Waits until the OkGo client has no running calls, so the initial like and collect states
        // arrive before the taps below and cannot overwrite them.
        waitFor("the like and collect states", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();

        click(screen.findViewById(R.id.iv_favor));
        String like = awaitRequest(PRAISE);
        // A like sends the activity type, the praise operation and status 1.
        assertTrue(like, like.contains("type=recuperation") && like.contains("operationType=praise") && like.contains("status=1"));
        awaitToast("点赞成功");
        click(screen.findViewById(R.id.iv_collect));
        awaitToast("收藏成功");

        click(screen.findViewById(R.id.tv_submit));
        Intent signUp = nextStarted(screen);
        assertEquals(AtyInputDataActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up screen gets the detail's status, the activity id as "id" and the recreation
        // type.
        assertEquals("1", signUp.getStringExtra("status"));
        assertEquals("r1", signUp.getStringExtra("id"));
        assertEquals("recreation_type", signUp.getStringExtra("type"));
    }

    @Test
    public void takenDownActivityIsNotLoaded() {
        // With "deleted" set to "1" the screen shows the taken-down notice straight from the
        // intent, with no stubs in place.
        Intent intent = new Intent(context(), AtyDetailsActivity.class).putExtra("activityId", "r1").putExtra("deleted", "1");
        AtyDetailsActivity screen = start(AtyDetailsActivity.class, intent);
        assertTrue(shows(screen, "该活动已下架"));
    }
}
