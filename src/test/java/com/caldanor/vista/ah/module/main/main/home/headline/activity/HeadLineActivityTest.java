/*
 * Covers the notice list screen: the region code that the home tab would have stored is set, and
 * the list is requested for that region, rendered, and tapped through to the article screen. It
 * also covers the three non-happy replies: an empty page, a server error with a message, and a
 * body that cannot be read.
 */
package com.caldanor.vista.ah.module.main.main.home.headline.activity;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 通知公告, opened from the home tab's notice block, and a notice opened as an article. */
public class HeadLineActivityTest extends ScreenTestBase {
    private static final String NOTICES = APP + "information/noticeList";

    private static HeadLineActivity open() {
        // The region must be stored before start, because the first page request reads it and the
        // test asserts it as regionCode.
        UserInfoManager.setCurrentRegionCode(context(), "340100"); // the region the home tab stored
        return start(HeadLineActivity.class);
    }

    @Test
    public void noticesListAndOpenOne() {
        serve(NOTICES, "{\"totalPage\":1,\"currPage\":1,\"list\":[{\"id\":\"2001\",\"title\":\"春季体检通知\",\"url\":\"http://news.example/n/2001\","
                + "\"source\":\"军休服务中心\",\"publishTime\":\"2024-03-18\",\"overheadFlag\":1,\"visitation\":126}]}");
        HeadLineActivity notices = open();
        String request = awaitRequest(NOTICES, "regionCode=340100");
        // The first load asks for page 1 with ten items per page.
        assertTrue(request.contains("page=1") && request.contains("limit=10"));
        waitFor("the notice", () -> shows(notices, "春季体检通知"));
        assertTrue(shows(notices, "通知公告"));
        // The row is tapped by position, since the notice is the only item.
        clickRow(notices.findViewById(R.id.recyclerView), 0);

        Intent article = nextStarted(notices);
        assertEquals(WebLinkActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/n/2001", article.getStringExtra("link"));
        assertEquals("公告详情", article.getStringExtra("titleName"));
        // The extras carry the item id and the notice/news type pair alongside the link, and
        // sharing and collecting are both enabled.
        assertEquals("2001", article.getStringExtra("itemId"));
        assertEquals("notice", article.getStringExtra("type"));
        assertEquals("news", article.getStringExtra("bigType"));
        assertTrue(article.getBooleanExtra("hasShare", false) && article.getBooleanExtra("hasCollect", false));
    }

    @Test
    public void emptyErrorAndUnreadableReplies() {
        // A zero-page reply with an empty list shows the empty-state text rather than a toast.
        serve(NOTICES, "{\"totalPage\":0,\"currPage\":1,\"list\":[]}");
        HeadLineActivity empty = open();
        waitFor("暂无数据", () -> shows(empty, "暂无数据"));

        // This reply is a whole envelope with an error code, and the screen is expected to toast
        // its msg as given.
        serveRaw(NOTICES, "{\"code\":\"P10001\",\"msg\":\"地区编码错误\",\"data\":null}");
        open();
        awaitToast("地区编码错误");

        // A body of "null" has no usable content, so the generic load-failure toast is expected.
        serveRaw(NOTICES, "null");
        open();
        awaitToast("数据加载失败");
    }
}
