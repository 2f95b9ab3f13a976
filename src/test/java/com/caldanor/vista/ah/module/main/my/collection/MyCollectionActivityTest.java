/*
 * Checks my collections list. It requests page 1 of the collected news with 10 rows, shows the
 * titles and opens a tapped entry as a web link carrying its url and itemId. An empty page shows
 * the empty note, and an empty reply body shows a load-failure toast.
 */
package com.caldanor.vista.ah.module.main.my.collection;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My collections (opened from the me tab's 收藏, no extras): the information list. */
public class MyCollectionActivityTest extends ScreenTestBase {

    private static final String RECORD = APP + "praise/me/collection/record";

    @Test
    public void listsCollectedNewsAndOpensOne() {
        loggedIn("138****5678");
        // this endpoint answers with the page itself
        serveRaw(RECORD, "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"itemId\":\"n1\",\"itemTitle\":\"退役军人优待政策解读\","
                + "\"type\":\"news\",\"bigType\":\"news\",\"url\":\"http://news/n1\",\"createTime\":\"2024-05-01\"}]}");
        MyCollectionActivity screen = start(MyCollectionActivity.class);
        // bigType=news selects the news collection, and the lookaheads let the parameters come in
        // any order.
        assertTrue(awaitRequest(RECORD).matches("GET \\S+\\?(?=.*bigType=news)(?=.*page=1)(?=.*limit=10).*"));
        waitFor("the collected news", () -> shows(screen, "退役军人优待政策解读"));
        assertTrue(shows(screen, "我的收藏"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row is clicked through its view holder, so position 0 must already be laid out; the
        // wait above ensures that.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = nextStarted(screen);
        assertEquals(WebLinkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news/n1", web.getStringExtra("link"));
        assertEquals("n1", web.getStringExtra("itemId"));
    }

    @Test
    public void emptyAndUnreadableReplies() {
        loggedIn("138****5678");
        serveRaw(RECORD, "{\"currPage\":1,\"totalPage\":0,\"list\":[]}");
        MyCollectionActivity empty = start(MyCollectionActivity.class);
        waitFor("the empty page", () -> shows(empty, "暂无收藏"));

        // An empty body cannot be read as a page, which makes this the failure case.
        serveRaw(RECORD, "");
        // The screen itself is not kept; only the toast is checked.
        start(MyCollectionActivity.class);
        awaitToast("数据加载失败");
    }
}
