/*
 * Tests the recreational-activity list for the current region. With region 340100 set, the list
 * request must carry cityCode=340100. Rows of type "join" must open the detail screen with the
 * activity id. A row of type "quse" must open WebLinkActivity with its link and a fixed title.
 * Other tests cover an empty page, an unreadable body, and the network-error page with its retry.
 */
package com.caldanor.vista.ah.module.military.service.recreational.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import java.io.IOException;

import stubserver.StubServer;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 文体活动 lists the region's activities; a sign-up activity opens its detail, any other opens its web page. */
public class RecreationalActivitiesActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "activity/getInfo";

    @Test
    public void listsActivitiesAndOpensThem() {
        // The region is set before start() because the list request reads it; the request checked
        // below depends on it.
        UserInfoManager.setCurrentRegionCode(context(), "340100");
        // The two rows differ in type: "join" leads to the detail screen and "quse" to the row's
        // link.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":["
                + "{\"id\":\"a1\",\"title\":\"重阳登山\",\"type\":\"join\",\"runStatus\":\"进行中\",\"visitation\":4,\"organName\":\"第一军休所\"},"
                + "{\"id\":\"a2\",\"title\":\"满意度问卷\",\"type\":\"quse\",\"link\":\"http://h5/q/2\",\"runStatus\":\"未开始\"}]}");
        RecreationalActivitiesActivity screen = start(RecreationalActivitiesActivity.class);

        awaitRequest(LIST + "?cityCode=340100");
        // The test waits for the second row, so both rows are shown before the first one is
        // clicked.
        waitFor("rows", () -> shows(screen, "满意度问卷"));
        assertTrue(shows(screen, "重阳登山"));
        assertTrue(shows(screen, "第一军休所"));

        click(row(screen, R.id.recyclerView, 0));
        Intent detail = nextStarted(screen);
        assertEquals(RecreationalAtyDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("activityId"));

        click(row(screen, R.id.recyclerView, 1));
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5/q/2", web.getStringExtra("link"));
        // The web title is the fixed "调查问卷" for a "quse" row, not the row's own title.
        assertEquals("调查问卷", web.getStringExtra("titleName"));
    }

    @Test
    public void emptyOrUnreadableListIsReported() {
        serve(LIST, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        RecreationalActivitiesActivity empty = start(RecreationalActivitiesActivity.class);
        waitFor("empty page", () -> shows(empty, "暂无数据"));

        // An empty raw body cannot be parsed as the list, so the second screen must show the
        // load-failure toast instead of the empty page.
        serveRaw(LIST, "");
        start(RecreationalActivitiesActivity.class);
        awaitToast("数据加载失败");
    }

    @Test
    public void noNetworkOffersRetry() throws IOException {
        // The port is kept so the server can come back at the same address the app already uses.
        int port = server.port();
        // Stopping the server makes the first load fail, which must bring up the error page with
        // its retry text.
        server.stop();
        RecreationalActivitiesActivity screen;
        try {
            screen = start(RecreationalActivitiesActivity.class);
            waitFor("network error page", () -> shows(screen, "网络不给力，点击重试"));
        } finally {
            // The server is restarted in finally, so a failed wait still leaves a running server
            // for the rest of the test.
            server = StubServer.start(port, data);
        }
        // The reply is served after the restart and before the retry click, so the retried request
        // finds it.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"a1\",\"title\":\"重阳登山\",\"type\":\"join\",\"runStatus\":\"进行中\"}]}");
        // Tapping tv_error must reload the list.
        click(screen.findViewById(R.id.tv_error));
        waitFor("rows after retry", () -> shows(screen, "重阳登山"));
    }
}
