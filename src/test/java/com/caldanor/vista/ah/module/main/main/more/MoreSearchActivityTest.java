/*
 * Checks MoreSearchActivity along the path a user takes. search() opens MoreActivity with a region
 * code, taps its search bar, starts the screen from the intent it fired, types a keyword and taps
 * the search button. The tests check that the queryApplication request carries both the keyword
 * and the region. They also check that a Native hit opens its screen while an App hit only toasts,
 * and that an empty result shows the empty page.
 */
package com.caldanor.vista.ah.module.main.main.more;

import android.content.Intent;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.employment.activity.EmploymentServiceActivity;

import org.junit.Test;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching services from 全部服务's search bar. */
public class MoreSearchActivityTest extends ScreenTestBase {

    private static final String QUERY = APP + "index/queryApplication";

    /** Opened from MoreActivity's search bar, with the region code it was given. */
    private static MoreSearchActivity search(String keyword) {
        MoreActivity more = start(MoreActivity.class, new Intent(context(), MoreActivity.class).putExtra("code", "340100"));
        more.findViewById(R.id.more_search_rt).performClick();
        // Starting from the intent MoreActivity fired keeps whatever extras it attached, which is
        // how the region code reaches the query.
        MoreSearchActivity activity = start(MoreSearchActivity.class, nextStarted(more));
        ((EditText) activity.findViewById(R.id.ed_search_input)).setText(keyword);
        activity.findViewById(R.id.tv_btn).performClick();
        return activity;
    }

    @Test
    public void findsServiceAndOpensIt() throws Exception {
        serve(QUERY, "{\"query\":[{\"appName\":\"就业服务\",\"appType\":\"Native\"},{\"appName\":\"信用查询\",\"appType\":\"App\"}]}");
        MoreSearchActivity activity = search("就业");
        // Waits for a query request holding the URL-encoded keyword, then checks that a query
        // request also carries obode with the region.
        awaitRequest(QUERY, "keyWord=" + URLEncoder.encode("就业", "UTF-8"));
        assertTrue(awaitRequest(QUERY).contains("obode=340100"));
        waitFor("the results", () -> shows(activity, "就业服务"));

        // 就业服务 is typed Native and must open EmploymentServiceActivity; 信用查询 is typed App and must
        // only toast.
        clickRow(activity.getWindow().getDecorView(), "就业服务");
        assertEquals(EmploymentServiceActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        clickRow(activity.getWindow().getDecorView(), "信用查询");
        assertEquals("正在研发中...", latestToast());
    }

    @Test
    public void nothingFoundShowsEmptyPage() {
        serve(QUERY, "{\"query\":[]}");
        MoreSearchActivity activity = search("无此服务");
        waitFor("the empty page", () -> shows(activity, "暂无相关数据"));
    }
}
