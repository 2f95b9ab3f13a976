/*
 * Drives the institution rating screen through its success, validation and rejection paths by
 * stubbing the save endpoint before each submit. Every test first opens the screen with an
 * institution name, then types a comment and sets the three rating bars. Submitting is a tap on
 * the title bar's text view. The stubbed reply and the toasts that follow decide which path the
 * screen took.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rate my institution (满意度评分) on three bars with a comment. */
public class RatingActivityTest extends ScreenTestBase {
    /**
     * Save endpoint that every submit posts to; stubbing it before the tap decides the reply the
     * screen sees.
     */
    private static final String SAVE = MILITARY + "organScore/saveOrganScore";

    private static RatingActivity open() {
        // The "name" extra is required: it is shown on the screen, and without it the screen
        // reports missing institution info, as inputIsChecked shows.
        return start(RatingActivity.class, new Intent(context(), RatingActivity.class).putExtra("name", "第一军休所"));
    }

    private static void rate(RatingActivity screen, int bar, float stars) {
        ((RatingBar) screen.findViewById(bar)).setRating(stars);
    }

    private static void submit(RatingActivity screen) {
        // The submit action lives on the title bar's text view, not on a separate button.
        click(screen.findViewById(R.id.tv_title_text));
    }

    @Test
    public void submitsTheRating() {
        // A reply of "0" drives the success path; "1" is used below for an institution that was
        // already rated.
        serve(SAVE, "\"0\"");
        RatingActivity screen = open();
        assertTrue(shows(screen, "第一军休所"));
        type(screen, R.id.ed_input, "服务周到");
        rate(screen, R.id.fuwu_rating_bar, 4);
        rate(screen, R.id.zhuanyedu_rating_bar, 4);
        rate(screen, R.id.sheshi_rating_bar, 5);
        // The shown score is the mean of the three bars rounded to one decimal: (4 + 4 + 5) / 3 =
        // 4.33, which shows as "4.3".
        assertEquals("4.3", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
        submit(screen);

        // The form body lists the bars in this fixed order, so the request is matched by its exact
        // text, not by single fields.
        String sent = awaitRequest("professionalismScore=4&serviceScore=4&facilitiesScore=5&evaluate="
                + "%E6%9C%8D%E5%8A%A1%E5%91%A8%E5%88%B0");
        assertTrue(sent, sent.startsWith("POST " + SAVE));
        awaitToast("提交成功");
        // After a successful save the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inputIsChecked() {
        // No save endpoint is stubbed, because every submit in the first part must be stopped by a
        // local check.
        RatingActivity screen = open();
        submit(screen);
        assertEquals("请输入评价信息", latestToast());
        // Builds a string of 501 copies of one character, which is rejected as too long; the
        // checks run in order: empty comment, length, then each bar.
        type(screen, R.id.ed_input, new String(new char[501]).replace('\0', '好'));
        submit(screen);
        assertEquals("评价信息文字超限", latestToast());
        type(screen, R.id.ed_input, "服务周到");
        submit(screen);
        assertEquals("请对服务状态进行评价", latestToast());
        rate(screen, R.id.fuwu_rating_bar, 3);
        submit(screen);
        assertEquals("请对专业度进行评价", latestToast());
        rate(screen, R.id.zhuanyedu_rating_bar, 3);
        submit(screen);
        assertEquals("请对军休设施进行评价", latestToast());

        // Started without the "name" extra, the screen refuses to work and says so at once.
        start(RatingActivity.class);
        assertEquals("未获取到军休所信息", latestToast());
    }

    @Test
    public void alreadyRatedOrRefused() {
        RatingActivity screen = open();
        type(screen, R.id.ed_input, "服务周到");
        rate(screen, R.id.fuwu_rating_bar, 3);
        rate(screen, R.id.zhuanyedu_rating_bar, 3);
        rate(screen, R.id.sheshi_rating_bar, 3);
        // Stubbed only after the bars are set but before the tap, so the reply is in place when
        // the request goes out.
        serve(SAVE, "\"1\"");
        submit(screen);
        awaitToast("您已经提交过评分啦！");

        RatingActivity again = open();
        type(again, R.id.ed_input, "服务周到");
        rate(again, R.id.fuwu_rating_bar, 3);
        rate(again, R.id.zhuanyedu_rating_bar, 3);
        rate(again, R.id.sheshi_rating_bar, 3);
        // The body is given raw with an error code and message, so the failure toast appears
        // instead of a success.
        serveRaw(SAVE, "{\"code\":\"E00001\",\"msg\":\"拒绝\"}");
        submit(again);
        awaitToast("评分提交失败");
    }
}
