/*
 * Tests the recuperation-trip list. The screen is always opened with the title extra "异地休养", which
 * must become both its header and the trip page's title. With region 340100 set, the list request
 * must carry cityCode=340100. Tapping a trip opens WebLinkActivity with the trip's url. Empty and
 * unreadable replies are checked as well.
 */
package com.caldanor.vista.ah.module.military.service.recuperation.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 异地休养 (router "异地疗养" / "异地休养") lists the region's trips; a trip opens its web page. */
public class RecuperationListActivityTest extends ScreenTestBase {
    private static final String LIST = MILITARY + "recuperation/getInfoList";

    /**
     * Both tests open the screen through this helper, so the title extra is always present.
     */
    private static RecuperationListActivity open() {
        return start(RecuperationListActivity.class,
                new Intent(context(), RecuperationListActivity.class).putExtra("title", "异地休养"));
    }

    @Test
    public void listsTripsAndOpensOne() {
        // The region code must be stored before opening, because the list request reads it.
        UserInfoManager.setCurrentRegionCode(context(), "340100");
        // coverPictures holds two image URLs separated by a comma, and the row must still show its
        // title and source.
        serve(LIST, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"title\":\"黄山五日\",\"source\":\"省军休中心\","
                + "\"url\":\"http://h5/r/1\",\"coverPictures\":\"http://img/1.jpg,http://img/2.jpg\"}]}");
        RecuperationListActivity screen = open();
        awaitRequest(LIST + "?cityCode=340100");
        waitFor("rows", () -> shows(screen, "黄山五日"));
        assertTrue(shows(screen, "异地休养"));
        assertTrue(shows(screen, "省军休中心"));

        click(row(screen, R.id.recyclerView, 0));
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5/r/1", web.getStringExtra("link"));
        // The web page title comes from the title extra, not from the trip's title.
        assertEquals("异地休养", web.getStringExtra("titleName"));
    }

    @Test
    public void emptyOrUnreadableListIsReported() {
        // This reply has no paging fields at all, only an empty list, and it must still give the
        // empty page.
        serve(LIST, "{\"list\":[]}");
        RecuperationListActivity empty = open();
        waitFor("empty page", () -> shows(empty, "暂无数据"));
        // An empty raw body must give the load-failure toast instead.
        serveRaw(LIST, "");
        open();
        awaitToast("数据加载失败");
    }
}
