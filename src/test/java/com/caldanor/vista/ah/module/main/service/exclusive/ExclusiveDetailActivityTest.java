/*
 * Opens an institution's detail screen with organId 3401 and stubbed detail and news replies, then
 * follows its links. The organId extra is sent as organCode to the detail endpoint and as organId
 * to the news endpoint. isChoice in the detail reply decides whether the rating tap opens
 * RatingActivity or is refused. A detail without contact data, and a screen started without
 * organId, each end in a toast.
 */
package com.caldanor.vista.ah.module.main.service.exclusive;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.caldanor.vista.ah.module.military.openinfo.activity.InformationPublicityLookActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An institution's detail (军休所详情) with its news (动态); from it: rating and public info. */
public class ExclusiveDetailActivityTest extends ScreenTestBase {
    private static final String DETAIL = MILITARY + "military/getOrganByOrganCode";

    private static ExclusiveDetailActivity open(String isChoice) {
        serve(DETAIL, "{\"organName\":\"第一军休所\",\"address\":\"长江西路1号\",\"contactPerson\":\"王五\","
                + "\"introduce\":\"安置军休干部三百名\",\"score\":\"4.5\",\"isChoice\":\"" + isChoice + "\"}");
        serve(APP + "information/getMilitaryNews", "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"n1\","
                + "\"title\":\"重阳节慰问\",\"url\":\"http://h5/n/1\",\"createTime\":\"2024-10-11 09:00\",\"source\":\"第一军休所\"}]}");
        ExclusiveDetailActivity screen = start(ExclusiveDetailActivity.class,
                new Intent(context(), ExclusiveDetailActivity.class).putExtra("organId", "3401"));
        waitFor("detail", () -> shows(screen, "安置军休干部三百名"));
        return screen;
    }

    @Test
    public void showsInstitutionAndNews() {
        ExclusiveDetailActivity screen = open("0");
        assertTrue(awaitRequest(DETAIL).contains("organCode=3401"));
        assertTrue(shows(screen, "第一军休所"));
        assertTrue(shows(screen, "长江西路1号"));
        assertTrue(shows(screen, "4.5"));
        assertTrue(shows(screen, "动态"));
        waitFor("news", () -> {
            // layout() runs inside the wait so the news rows are bound before their title is
            // looked up.
            layout(screen);
            return shows(screen, "重阳节慰问");
        });
        assertTrue(awaitRequest(APP + "information/getMilitaryNews").contains("organId=3401"));

        // The first news row opens WebLinkActivity with the item's url as link.
        click(screen.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerView).getChildAt(0));
        Intent news = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://h5/n/1", news.getStringExtra("link"));

        click(screen.findViewById(R.id.ll_rating));
        Intent rating = nextStarted(screen);
        assertEquals(RatingActivity.class.getName(), rating.getComponent().getClassName());
        // The institution name from the reply is passed on as name.
        assertEquals("第一军休所", rating.getStringExtra("name"));

        click(screen.findViewById(R.id.rl_more_info));
        assertEquals(InformationPublicityLookActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        click(screen.findViewById(R.id.iv_call));
        // The stubbed detail has no phone field, and the call button shows this toast.
        assertEquals("暂无联系方式", latestToast());
    }

    @Test
    public void ratedThisQuarterOrNoInstitution() {
        ExclusiveDetailActivity screen = open("1");
        click(screen.findViewById(R.id.ll_rating));
        assertEquals("您本季度已经评过分了！", latestToast());

        // Started with no organId extra, the screen shows the toast asserted below.
        start(ExclusiveDetailActivity.class);
        assertEquals("为获取到军休所信息", latestToast());
    }
}
