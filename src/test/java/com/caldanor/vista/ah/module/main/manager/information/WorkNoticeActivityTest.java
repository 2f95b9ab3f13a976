/*
 * Opens the work-notice screen from the information-management screen and checks its two pages,
 * received and sent. Each page is loaded by its own list request with a different status value.
 * One stubbed reply serves both requests, so the same notice appears on both pages, and the test
 * checks which fields each page shows and where a notice leads.
 */
package com.caldanor.vista.ah.module.main.manager.information;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.common.activity.WebLinkActivity;

import org.junit.Test;

import java.util.List;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 信息管理 → 工作通知 lists received (status 1) and sent (status 2) notices; a notice opens its H5 page. */
public class WorkNoticeActivityTest extends ScreenTestBase {
    private static final String LIST = MANAGER + "workNotice/list";

    /**
     * Returns the root view of the fragment at that position in the activity's fragment manager.
     * The assertions rely on index 0 being the received list and index 1 the sent list.
     */
    private static View page(WorkNoticeActivity notices, int index) {
        List<Fragment> pages = notices.getSupportFragmentManager().getFragments();
        return pages.get(index).getView();
    }

    @Test
    public void receivedAndSentNoticesOpenDetail() {
        InformationManagerActivity manager = start(InformationManagerActivity.class);
        assertTrue(shows(manager, "信息管理"));
        click(manager.findViewById(R.id.tv_notice));
        Intent next = nextStarted(manager);
        assertEquals(WorkNoticeActivity.class.getName(), next.getComponent().getClassName());

        serve(LIST, "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"title\":\"防汛值班安排\",\"content\":\"请各所做好值班\","
                + "\"organName\":\"省军休中心\",\"createTime\":\"2024-06-01\",\"visitation\":12,\"h5Url\":\"http://h5/notice/1\"}]}");
        WorkNoticeActivity notices = start(WorkNoticeActivity.class, next);
        assertTrue(shows(notices, "工作通知"));
        assertTrue(shows(notices, "已接收"));
        assertTrue(shows(notices, "已发送"));
        // Both requests go to the same list path and differ only in status.
        assertTrue(awaitRequest("status=1").contains(LIST));
        assertTrue(awaitRequest("status=2").contains(LIST));
        // Lays out the activity so the pages' rows exist before their texts are read.
        layout(notices);
        waitFor("both lists", () -> texts(page(notices, 0)).contains("防汛值班安排") && texts(page(notices, 1)).contains("防汛值班安排"));
        // The received page shows the sender organisation and the visit count as 阅读 12, while the
        // sent page leaves the organisation out.
        assertTrue(texts(page(notices, 0)).contains("省军休中心"));
        assertTrue(texts(page(notices, 0)).contains("阅读 12"));
        assertFalse(texts(page(notices, 1)).contains("省军休中心"));

        RecyclerView received = page(notices, 0).findViewById(R.id.recyclerView);
        // The first received row opens the notice's h5Url in WebLinkActivity with the title 通知详情.
        click(received.getChildAt(0));
        Intent detail = nextStarted(notices);
        assertEquals(WebLinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://h5/notice/1", detail.getStringExtra("link"));
        assertEquals("通知详情", detail.getStringExtra("titleName"));
    }

    @Test
    public void noNoticesShowsEmptyPage() {
        // An empty list with one total page puts the 暂无通知 placeholder on the received page.
        serve(LIST, "{\"currPage\":1,\"totalPage\":1,\"list\":[]}");
        WorkNoticeActivity notices = start(WorkNoticeActivity.class);
        waitFor("the empty page", () -> texts(page(notices, 0)).contains("暂无通知"));
    }
}
