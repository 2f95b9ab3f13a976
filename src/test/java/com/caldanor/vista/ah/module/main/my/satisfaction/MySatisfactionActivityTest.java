/*
 * These tests cover the survey intro and scoring screens. The intro loads the survey text into a
 * WebView and loads the status list; the start button's text and enabled state follow that status
 * and the user type. The score screen asks for the staff of the pending survey id and shows one
 * pager page per staff member, with an "n/total" counter. page() and stars() find views inside the
 * pager after a layout pass. Submit posts the survey id, staff ids, and scores as comma lists in
 * page order.
 */
package com.caldanor.vista.ah.module.main.my.satisfaction;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;

import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A retired cadre reads the survey text, then scores each staff member (1–10 stars, a page each) and submits. */
public class MySatisfactionActivityTest extends ScreenTestBase {
    private static final String TEXT = MILITARY + "ques/text";
    private static final String STATUS = MILITARY + "ques/getQuesStatus";
    private static final String STAFF = MILITARY + "ques/getQuesAppr";
    private static final String SCORE = MILITARY + "quesrec/staffScore";

    /** The pager page of this staff member. */
    private static View page(MilitaryScoreActivity screen, String name) {
        layout(screen);
        ViewPager pager = screen.findViewById(R.id.svp_viewpage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.contentEquals(((TextView) page.findViewById(R.id.vp_title)).getText())) {
                return page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /**
     * count is the 1-based star count, and position count-1 is clicked: 4 clicks position 3, and
     * the score then reads "4.0分". The layout pass is needed because findViewByPosition returns
     * null for positions that have not been laid out.
     */
    private static void stars(MilitaryScoreActivity screen, View page, int count) {
        layout(screen);
        click(((RecyclerView) page.findViewById(R.id.vp_list)).getLayoutManager().findViewByPosition(count - 1));
    }

    @Test
    public void scoresEachStaffMember() throws Exception {
        UserInfoManager.setUserType(context(), "1");
        // The survey text arrives as HTML in msg, and the intro loads it into the WebView.
        serveRaw(TEXT, "{\"code\":\"P00000\",\"msg\":\"<p>请为本所工作人员的服务打分</p>\"}");
        // scoreStatus "0" marks survey 12 as still open. Its id is what the staff request and the
        // submit carry.
        serve(STATUS, "[{\"id\":12,\"scoreStatus\":\"0\"}]");
        MySatisfactionActivity intro = start(MySatisfactionActivity.class);
        waitFor("the start button", () -> shows(intro, "开始评分"));
        waitFor("the survey text", () -> shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadData() != null);
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadData().data.contains("请为本所工作人员的服务打分"));
        click(intro.findViewById(R.id.tv_satisfaction_start));
        Intent next = nextStarted(intro);
        assertEquals(MilitaryScoreActivity.class.getName(), next.getComponent().getClassName());

        serve(STAFF, "[{\"id\":\"7\",\"title\":\"张医生\",\"content\":\"医务室\"},{\"id\":\"8\",\"title\":\"李师傅\",\"content\":\"食堂\"}]");
        MilitaryScoreActivity survey = start(MilitaryScoreActivity.class, next);
        waitFor("the first page", () -> shows(survey, "1/2"));
        assertTrue(awaitRequest(STAFF).contains("id=12"));
        assertTrue(shows(survey, "军休所评分"));
        View first = page(survey, "张医生");
        // Moving to the next page before any star is picked is refused with a toast.
        click(first.findViewById(R.id.vp_down));
        assertEquals("请您先打分", latestToast());
        stars(survey, first, 4);
        assertEquals("4.0分", ((TextView) first.findViewById(R.id.vp_score)).getText().toString());
        click(first.findViewById(R.id.vp_down));
        assertTrue(shows(survey, "2/2"));

        View second = page(survey, "李师傅");
        // On the last page, the next button reads 提交 and submits instead of moving on.
        assertEquals("提交", ((TextView) second.findViewById(R.id.vp_down)).getText().toString());
        stars(survey, second, 10);
        serve(SCORE, "null");
        click(second.findViewById(R.id.vp_down));
        String sent = URLDecoder.decode(awaitRequest(SCORE), StandardCharsets.UTF_8.name());
        // The request is decoded so the commas can be matched. Ids 7,8 and scores 4,10 follow the
        // page order.
        assertTrue(sent, sent.startsWith("POST") && sent.contains("quesId=12") && sent.contains("apprIds=7,8") && sent.contains("scores=4,10"));
        awaitToast("您的调查已提交");
        assertTrue(survey.isFinishing());
    }

    @Test
    public void startButtonFollowsTheSurveyState() {
        serveRaw(TEXT, "{\"code\":\"P00000\",\"msg\":\"\"}");
        UserInfoManager.setUserType(context(), "2");
        // For user type "2" the start button is hidden.
        assertEquals(View.GONE, start(MySatisfactionActivity.class).findViewById(R.id.tv_satisfaction_start).getVisibility());

        UserInfoManager.setUserType(context(), "1");
        // Each pair is a status reply and the label it should produce. "1" means already
        // submitted, and an empty list means no survey has started. Both leave the button
        // disabled.
        String[][] states = {{"[{\"id\":12,\"scoreStatus\":\"1\"}]", "本次评分已提交"}, {"[]", "评分未开始"}};
        for (String[] state : states) {
            serve(STATUS, state[0]);
            MySatisfactionActivity screen = start(MySatisfactionActivity.class);
            waitFor(state[1], () -> shows(screen, state[1]));
            assertFalse(screen.findViewById(R.id.tv_satisfaction_start).isEnabled());
        }

        // One open survey among submitted ones is enough to enable the start button.
        serve(STATUS, "[{\"id\":12,\"scoreStatus\":\"0\"},{\"id\":13,\"scoreStatus\":\"1\"}]");
        MySatisfactionActivity pending = start(MySatisfactionActivity.class);
        waitFor("开始评分", () -> shows(pending, "开始评分"));
        assertTrue(pending.findViewById(R.id.tv_satisfaction_start).isEnabled());
    }
}
