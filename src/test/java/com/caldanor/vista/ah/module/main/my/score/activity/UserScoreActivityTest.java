/*
 * Drives the points screen against canned replies for three endpoints: the total, the rules list
 * and the paged history. Each reply is stubbed before the screen starts, so its first requests
 * find an answer. One test covers a filled account and the history panel that a tap reveals. The
 * other covers a zero total and empty lists.
 */
package com.caldanor.vista.ah.module.main.my.score.activity;

import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.lzy.okgo.OkGo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My points, their history and the rules (opened from a "sign" notice, no extras). */
public class UserScoreActivityTest extends ScreenTestBase {

    private static final String SUM = APP + "sce/sum";
    private static final String RULES = APP + "sce/mallRuleList";
    private static final String RECORDS = APP + "sce/record/list";

    @Test
    public void showsTotalRulesAndHistory() {
        loggedIn("138****5678");
        serve(SUM, "120");
        serve(RULES, "[{\"name\":\"每日签到\",\"value\":\"+5\"}]");
        serve(RECORDS, "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"operation\":\"sign\",\"createTime\":\"2024-05-04\",\"flagCount\":\"+5\"}]}");
        UserScoreActivity screen = start(UserScoreActivity.class);
        assertTrue(shows(screen, "我的积分"));

        assertTrue(awaitRequest(SUM).contains("userId=7"));
        waitFor("the total", () -> "120".equals(((TextView) screen.findViewById(R.id.tv_score)).getText().toString()));
        waitFor("the rules", () -> shows(screen, "每日签到"));
        // The lookaheads let userId and page appear in either order in the GET query. The first
        // history page is requested without any tap.
        assertTrue(awaitRequest(RECORDS).matches("GET \\S+\\?(?=.*userId=7)(?=.*page=1).*"));

        // The history stays out of view until the info row is tapped. idle() runs the main looper
        // so the click's effect lands before the wait.
        screen.findViewById(R.id.ll_score_info).performClick();
        idle();
        waitFor("the history", () -> shows(screen, "签到") && shows(screen, "2024-05-04"));
    }

    @Test
    public void zeroTotalAndEmptyLists() {
        loggedIn("138****5678");
        serve(SUM, "0");
        serve(RULES, "[]");
        serve(RECORDS, "{\"currPage\":1,\"totalPage\":0,\"list\":[]}");
        UserScoreActivity screen = start(UserScoreActivity.class);
        waitFor("both empty pages", () -> texts(screen.getWindow().getDecorView()).stream().filter("暂无数据"::equals).count() == 2);
        // A total of 0 must show as "--". Waiting until OkGo's dispatcher has no running calls
        // makes sure the total's reply was handled, so the dash checked below is the result of
        // that reply.
        waitFor("the total's reply", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        assertEquals("--", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
    }
}
