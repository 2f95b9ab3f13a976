/*
 * Checks the role-model screen. The server's tab list decides the sub-tabs; each tab's type picks
 * the endpoint path, its remark becomes tabType and its code becomes regionCode. Rows open the
 * article screen, and the second top tab switches to the volunteer list. An empty tab list must
 * leave the screen on its empty page.
 */
package com.caldanor.vista.ah.module.main.main.home.militarylife;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.LifeSteps.clickRow;
import static com.caldanor.vista.ah.LifeSteps.showsLaidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 军休风采 shows the role models, one sub-tab per kind the server names, and the volunteer calls. */
public class MilitaryLifeRetreatActivityTest extends ScreenTestBase {
    private static final String TABS = APP + "information/getTabForAdvancedTypical";

    /**
     * Builds a one-item page whose id and URL are both derived from the title's hashCode, so every
     * title gets its own distinct id and link without a hand-written table.
     */
    private static String page(String title) {
        return "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"" + title.hashCode() + "\",\"title\":\"" + title
                + "\",\"url\":\"http://h5/" + title.hashCode() + "\",\"publishTime\":\"2020-07-01 09:00:00\"}]}";
    }

    @Test
    public void roleModelsAndVolunteerCallsOpenTheirArticles() {
        // Each kind's type is used as the endpoint name, for example xjdx_qgmf becomes
        // information/xjdx_qgmf.
        serve(TABS, "[{\"code\":\"340100\",\"name\":\"全国模范\",\"type\":\"xjdx_qgmf\",\"remark\":\"qgmf\"},"
                + "{\"code\":\"340101\",\"name\":\"身边榜样\",\"type\":\"xjdx_sbby\",\"remark\":\"sbby\"}]");
        serve(APP + "information/xjdx_qgmf", page("八一勋章获得者"));
        serve(APP + "information/xjdx_sbby", page("社区好老兵"));
        serve(APP + "information/zyzj", page("志愿者招募"));
        MilitaryLifeRetreatActivity screen = start(MilitaryLifeRetreatActivity.class);
        awaitRequest(TABS);
        String first = awaitRequest(APP + "information/xjdx_qgmf");
        // The first sub-tab loads at start with its remark qgmf as tabType and its code 340100 as
        // regionCode.
        assertTrue(first, first.contains("tabType=qgmf") && first.contains("regionCode=340100"));
        waitFor("the role models", () -> showsLaidOut(screen, "八一勋章获得者"));
        assertTrue(shows(screen, "军休风采"));
        clickRow(screen, "八一勋章获得者");
        Intent article = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("先进典型", article.getStringExtra("titleName"));

        // The sub-tab is tapped by its title text, and the request for its own endpoint proves the
        // switch happened.
        clickRow(screen, "身边榜样");
        awaitRequest(APP + "information/xjdx_sbby");

        // Title view 1 is the second top tab, the volunteer calls, whose list is only requested
        // once that tab is shown.
        click(((SlidingTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1));
        awaitRequest(APP + "information/zyzj");
        waitFor("the volunteer calls", () -> showsLaidOut(screen, "志愿者招募"));
        clickRow(screen, "志愿者招募");
        assertEquals(WebLinkActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void noRoleModelKindsShowsTheEmptyPage() {
        serve(TABS, "[]");
        MilitaryLifeRetreatActivity screen = start(MilitaryLifeRetreatActivity.class);
        waitFor("the empty page", () -> shows(screen, "暂无数据"));
    }
}
