/*
 * Tests an activity's detail screen. A @Before step serves the detail, the like and collect state
 * and the praise reply. open() then starts the screen for "a1" and waits for the title. The tests
 * check the counts and the like and collect requests and their toasts. They also check the login
 * and network checks, a refused like, a taken-down activity, and the sign-up gate. The gate asks
 * for login first and certification second, and only then starts the sign-up form.
 */
package com.caldanor.vista.ah.module.military.service.recreational.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.my.login.activity.LoginActivity;
import com.caldanor.vista.ah.module.military.activity.activity.AtyInputDataActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's detail with like and collect; the sign-up gate: signing up needs login and certification. */
public class RecreationalAtyDetailsActivityTest extends ScreenTestBase {
    private static final String PRAISE = APP + "praise/single";

    /**
     * Every test opens the same activity, so the three replies are served before each test and any
     * test may override one of them.
     */
    @Before
    public void activity() {
        // visitation 41, praisePoints 5, status "1" and runStatus 2 are the values the assertions
        // below depend on.
        serve(MILITARY + "activity/getInfoById", "{\"title\":\"重阳登山\",\"createTime\":\"2024-10-01\","
                + "\"startTime\":\"10-11\",\"endTime\":\"10-12\",\"content\":\"<p>集合</p>\",\"status\":\"1\","
                + "\"visitation\":41,\"praisePoints\":5,\"runStatus\":2}");
        // The like and collect state starts as false, so the first like must be sent with
        // status=1.
        serve(APP + "praise/records/user/isPraiseCollect", "false");
        serve(PRAISE, "null");
    }

    /**
     * The helper returns only after the title is shown, so the detail has loaded before any click.
     */
    private static RecreationalAtyDetailsActivity open() {
        Intent intent = new Intent(context(), RecreationalAtyDetailsActivity.class).putExtra("activityId", "a1");
        RecreationalAtyDetailsActivity screen = start(RecreationalAtyDetailsActivity.class, intent);
        waitFor("detail", () -> shows(screen, "重阳登山"));
        return screen;
    }

    @Test
    public void showsActivityLikesAndCollects() {
        loggedIn("13800000001");
        RecreationalAtyDetailsActivity screen = open();
        assertTrue(shows(screen, "发布于 2024-10-01"));
        // The read count shows 42 for a served visitation of 41, one more than the server's
        // figure.
        assertEquals("42", ((TextView) screen.findViewById(R.id.tv_read_count)).getText().toString());
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_favor_count)).getText().toString());
        assertEquals("立即报名", ((TextView) screen.findViewById(R.id.tv_submit)).getText().toString());
        // Opening the screen must also send the push request for activity a1.
        awaitRequest(APP + "information/push/activity/a1");
        // The test waits until OkGo's dispatcher has no running calls, so the like and collect
        // state replies arrive before the clicks below and not after them.
        waitFor("the like and collect states", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();

        click(screen.findViewById(R.id.iv_favor));
        String like = awaitRequest(PRAISE);
        // A like for a1 must carry operationType=praise and status=1, and the request text is the
        // failure message.
        assertTrue(like, like.contains("operationType=praise") && like.contains("status=1") && like.contains("itemId=a1"));
        awaitToast("点赞成功");

        click(screen.findViewById(R.id.iv_collect));
        awaitToast("收藏成功");
        // The collect click is checked through the last recorded request, which must be a collect
        // operation.
        assertTrue(server.lastRequest().contains("operationType=collect"));
    }

    @Test
    public void likeNeedsLoginAndNetwork() {
        // Nobody is logged in here, so liking must start LoginActivity with from=activity.
        RecreationalAtyDetailsActivity screen = open();
        click(screen.findViewById(R.id.iv_favor));
        Intent login = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("activity", login.getStringExtra("from"));

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the collect click must show the network toast at once. Still
        // logged out, this toast comes before any login screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(screen.findViewById(R.id.iv_collect));
        assertEquals("网络连接不可用，请稍后重试", latestToast());
    }

    @Test
    public void likeRefusedOrActivityTakenDown() {
        loggedIn("13800000001");
        // A reply with a code other than success turns the like into the 点赞失败 toast.
        serveRaw(PRAISE, "{\"code\":\"E00001\",\"msg\":\"失败\"}");
        click(open().findViewById(R.id.iv_favor));
        awaitToast("点赞失败");

        // Serving status "0" replaces the detail reply for the second screen, which must show the
        // taken-down text.
        serve(MILITARY + "activity/getInfoById", "{\"title\":\"重阳登山\",\"status\":\"0\"}");
        RecreationalAtyDetailsActivity gone = start(RecreationalAtyDetailsActivity.class,
                new Intent(context(), RecreationalAtyDetailsActivity.class).putExtra("activityId", "a1"));
        waitFor("taken down", () -> shows(gone, "该活动已下架"));
    }

    @Test
    public void signingUpNeedsLoginAndCertification() {
        RecreationalAtyDetailsActivity screen = open();
        click(screen.findViewById(R.id.tv_submit));
        // The checks run in order: not logged in gives the login toast.
        assertEquals("登录后才可参加活动，请先登录", latestToast());

        loggedIn("13800000001");
        click(screen.findViewById(R.id.tv_submit));
        // Logged in but without certification gives the certification toast.
        assertEquals("认证后才可参加活动，请先认证", latestToast());

        // Work certification "1" passes the last check, so the next click starts the sign-up form.
        UserInfoManager.setWorkCertification(context(), "1");
        click(screen.findViewById(R.id.tv_submit));
        Intent signUp = nextStarted(screen);
        assertEquals(AtyInputDataActivity.class.getName(), signUp.getComponent().getClassName());
        // The form gets status "1", id a1 and type activity_type.
        assertEquals("1", signUp.getStringExtra("status"));
        assertEquals("a1", signUp.getStringExtra("id"));
        assertEquals("activity_type", signUp.getStringExtra("type"));
    }
}
