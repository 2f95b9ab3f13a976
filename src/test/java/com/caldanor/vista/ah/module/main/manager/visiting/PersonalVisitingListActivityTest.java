/*
 * Lists a cadre's visit records using the extras idCard, cadreName and cadreId. It checks where
 * rows and the add button lead, and what the screen does on an empty list or when the server is
 * down. The cadreId is sent with the list request, and the same three extras are passed on to the
 * add form.
 */
package com.caldanor.vista.ah.module.main.manager.visiting;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A cadre's visit records are listed; a record opens its detail, 添加 opens the add form for that cadre. */
public class PersonalVisitingListActivityTest extends ScreenTestBase {
    private static final String LIST = MANAGER + "visit/getInfoList";

    private static PersonalVisitingListActivity records() {
        Intent intent = new Intent(context(), PersonalVisitingListActivity.class).putExtra("idCard", "340104195001011234")
                .putExtra("cadreName", "李四").putExtra("cadreId", "u1");
        return start(PersonalVisitingListActivity.class, intent);
    }

    @Test
    public void recordsOpenDetailAndAddForm() {
        serve(LIST, "{\"currPage\":1,\"totalPage\":1,\"list\":[{\"type\":\"common\",\"cadreName\":\"李四\","
                + "\"visitTime\":\"2024-05-01 10:00:00\",\"content\":\"身体健康\"}]}");
        PersonalVisitingListActivity records = records();
        assertTrue(shows(records, "走访记录"));
        // The list request carries cadreId u1 from the starting intent.
        assertTrue(awaitRequest(LIST).contains("cadreId=u1"));
        waitFor("the record", () -> shows(records, "身体健康"));
        // Record type common is shown as the form 实地家访.
        assertTrue(shows(records, "走访形式：实地家访"));

        click(row(records, R.id.recyclerView, 0));
        Intent detail = nextStarted(records);
        assertEquals(VisitingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole record as a serializable extra, not just an id.
        assertEquals("身体健康", ((VisitngBean.DataBean.ListBean) detail.getSerializableExtra("data")).getContent());

        // The add button passes all three starting extras unchanged to VisitingAddActivity.
        click(records.findViewById(R.id.rl_add));
        Intent add = nextStarted(records);
        assertEquals(VisitingAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("340104195001011234", add.getStringExtra("idCard"));
        assertEquals("李四", add.getStringExtra("cadreName"));
        assertEquals("u1", add.getStringExtra("cadreId"));
    }

    @Test
    public void noRecordsShowsNoData() {
        serve(LIST, "{\"currPage\":1,\"totalPage\":1,\"list\":[]}");
        PersonalVisitingListActivity records = records();
        waitFor("no data", () -> shows(records, "暂无数据"));
    }

    @Test
    public void noNetworkClosesTheLoadingDialog() throws IOException {
        // Stops the stub server so the list request fails, then expects the retry page. The server
        // is restarted in finally so later tests can still reach it even if the wait fails.
        int port = server.port();
        server.stop();
        try {
            PersonalVisitingListActivity records = records();
            waitFor("network error page", () -> shows(records, "网络不给力，点击重试"));
        } finally {
            // Reuses the saved port and the base class's data so the new server answers as before.
            server = StubServer.start(port, data);
        }
        // After the failed load the loading dialog must no longer be showing.
        assertFalse("the loading dialog is still up", ShadowDialog.getLatestDialog().isShowing());
    }
}
