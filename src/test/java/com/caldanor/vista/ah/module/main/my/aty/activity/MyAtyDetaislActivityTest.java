package com.caldanor.vista.ah.module.main.my.aty.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.military.activity.activity.AtyInputDataActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The detail of an activity I signed up for (no caller in the tree; started with the extras it reads). */
public class MyAtyDetaislActivityTest extends ScreenTestBase {

    private static final String INFO = MILITARY + "recuperation/getActivityInfo";

    @Test
    public void showsMySignUpAndOpensIt() {
        loggedIn("138****5678");
        serve(INFO, "{\"title\":\"重阳登山活动\",\"createTime\":\"2024-09-01\",\"startTime\":\"2024-10-11\","
                + "\"endTime\":\"2024-10-12\",\"status\":\"0\",\"recordId\":\"r9\"}");
        Intent intent = new Intent(context(), MyAtyDetaislActivity.class)
                .putExtra("activityId", "a1").putExtra("type", "activity");
        MyAtyDetaislActivity screen = start(MyAtyDetaislActivity.class, intent);
        assertTrue(awaitRequest(INFO).matches("GET \\S+\\?(?=.*id=a1)(?=.*type=activity).*"));
        waitFor("the detail", () -> shows(screen, "重阳登山活动"));
        // createTime is shown after the 发布于 prefix.
        assertTrue(shows(screen, "发布于 2024-09-01"));
        // A status of 0 is shown as 已报名.
        assertTrue(shows(screen, "已报名"));

        screen.findViewById(R.id.tv_submit).performClick();
        Intent signUp = nextStarted(screen);
        assertEquals(AtyInputDataActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("0", signUp.getStringExtra("status"));
        // The id passed on is the reply's recordId, not the activityId extra, and the type is the
        // fixed activity_type.
        assertEquals("r9", signUp.getStringExtra("id"));
        assertEquals("activity_type", signUp.getStringExtra("type"));
        assertEquals("重阳登山活动", signUp.getStringExtra("activityName"));
    }

    @Test
    public void noActivityId() {
        loggedIn("138****5678");
        start(MyAtyDetaislActivity.class);
        assertEquals("暂无数据", latestToast());
    }
}
