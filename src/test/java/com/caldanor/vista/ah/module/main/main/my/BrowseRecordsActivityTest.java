/*
 * Tests BrowseRecordsActivity with canned replies for useraction/list. The first test checks that
 * the first GET asks for page 1 with a numeric limit, shows the record, and opens its url in
 * WebLinkActivity titled by showTitle. The second covers a failure code with its message, an empty
 * body, and a failed second page after a first page of twenty rows.
 */
package com.caldanor.vista.ah.module.main.main.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My browsing history (opened from the me tab's 浏览记录, no extras). */
public class BrowseRecordsActivityTest extends ScreenTestBase {

    private static final String LIST = APP + "useraction/list";

    @Test
    public void listsRecordsAndOpensOne() {
        loggedIn("138****5678");
        serve(LIST, "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"showTitle\":\"军休所开放日\",\"url\":\"http://news/b1\","
                + "\"createTime\":\"2024-05-02 10:00:00\"}]}");
        BrowseRecordsActivity screen = start(BrowseRecordsActivity.class);
        // The two lookaheads require a GET whose query holds both page=1 and a numeric limit, in
        // either order.
        assertTrue(awaitRequest(LIST).matches("GET \\S+\\?(?=.*page=1)(?=.*limit=\\d+).*"));
        waitFor("the record", () -> shows(screen, "军休所开放日"));
        assertTrue(shows(screen, "浏览记录"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news/b1", web.getStringExtra("link"));
        assertEquals("军休所开放日", web.getStringExtra("titleName"));
    }

    @Test
    public void failedReplies() {
        loggedIn("138****5678");
        // A reply with a failure code is expected to show the server's msg as the toast.
        serveRaw(LIST, "{\"code\":\"P00001\",\"msg\":\"查询失败\"}");
        start(BrowseRecordsActivity.class);
        awaitToast("查询失败");

        // An empty body cannot be parsed and should give the generic load-failed toast.
        serveRaw(LIST, "");
        start(BrowseRecordsActivity.class);
        awaitToast("数据加载失败");

        // Twenty rows with totalPage 2 leave a second page, so the pull-up asks for page=2.
        StringBuilder page = new StringBuilder("{\"showTitle\":\"记录0\"}");
        for (int i = 1; i < 20; i++) {
            page.append(",{\"showTitle\":\"记录").append(i).append("\"}");
        }
        serve(LIST, "{\"currPage\":1,\"totalPage\":2,\"list\":[" + page + "]}");
        BrowseRecordsActivity screen = start(BrowseRecordsActivity.class);
        waitFor("the first page", () -> shows(screen, "记录0"));
        // The second page is refused with the same failure reply used above.
        serveRaw(LIST, "{\"code\":\"P00001\",\"msg\":\"查询失败\"}");
        pullUp(screen.findViewById(R.id.smartRefresh), 600);
        awaitRequest(LIST, "page=2");
        waitFor("the failed page to end loading", () -> ((SmartRefreshLayout) screen.findViewById(R.id.smartRefresh)).autoRefresh());
    }
}
