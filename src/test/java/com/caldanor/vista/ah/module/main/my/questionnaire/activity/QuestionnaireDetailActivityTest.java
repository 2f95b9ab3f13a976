/*
 * Opens the reply view of one feedback by id and checks that its fields are shown. It also checks
 * that an empty body or an error code reaches the user as a toast. open logs in first, so every
 * case starts from a logged-in user.
 */
package com.caldanor.vista.ah.module.main.my.questionnaire.activity;

import android.content.Intent;

import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 建议反馈, the reply to the user's feedback, opened from a feedback notice with its id. */
public class QuestionnaireDetailActivityTest extends ScreenTestBase {

    private static final String INFO = MILITARY + "question/info";

    private static QuestionnaireDetailActivity open(String id) {
        loggedIn("13800000001");
        return start(QuestionnaireDetailActivity.class,
                new Intent(context(), QuestionnaireDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void showsTheFeedbackAndItsReply() {
        serve(INFO, "{\"author\":\"军休所\",\"updateTime\":\"2024-03-06\",\"remark\":\"已安排专人处理\",\"feedbackType\":\"2\","
                + "\"content\":\"希望增加字体设置\",\"imageUrl\":\"\",\"createTime\":\"2024-03-01\"}");
        // The id extra is sent as the id query parameter, here id=33.
        QuestionnaireDetailActivity a = open("33");
        waitFor("the reply", () -> shows(a, "已安排专人处理"));
        awaitRequest("question/info?id=33");
        assertTrue(shows(a, "建议反馈"));
        assertTrue(shows(a, "军休所"));
        assertTrue(shows(a, "2024-03-06"));
        // feedbackType "2" puts the 【APP功能】 label in front of the content.
        assertTrue(shows(a, "【APP功能】希望增加字体设置"));
        assertTrue(shows(a, "2024-03-01"));
    }

    @Test
    public void anUnreadableOrRefusedAnswerIsToldToTheUser() {
        // An empty body cannot be parsed, so the generic load-failure toast is shown.
        serveRaw(INFO, "");
        open("34");
        awaitToast("数据加载失败");

        serveRaw(INFO, "{\"code\":\"E00002\",\"msg\":\"反馈不存在\"}");
        open("35");
        // With an error code, the server's own msg becomes the toast.
        awaitToast("反馈不存在");
    }
}
