/*
 * Tests SearchPersonActivity, which search starts with organCode 3401001, against canned replies
 * for organPerson/selectUser. The tests cover a keyword search that opens MyRegistryActivity for
 * the chosen person, and an empty query that closes the screen without a request. They also cover
 * a no-match reply, a refused next page that keeps the listed rows, and a search made while the
 * stub server is stopped.
 */
package com.caldanor.vista.ah.module.main.manager.netpower;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.my.registry.MyRegistryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.row;
import static com.caldanor.vista.ah.CadreSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From 服务对象's search icon a keyword finds people in the organisation; a person opens the registry card. */
public class SearchPersonActivityTest extends ScreenTestBase {
    private static final String SEARCH = MANAGER + "organPerson/selectUser";

    private static SearchPersonActivity search() {
        Intent intent = new Intent(context(), SearchPersonActivity.class).putExtra("organCode", "3401001");
        return start(SearchPersonActivity.class, intent);
    }

    @Test
    public void keywordFindsPersonThenRegistry() {
        serve(SEARCH, "{\"list\":[{\"userId\":\"u1\",\"name\":\"张三\",\"idCard\":\"340104195001011234\"}]}");
        SearchPersonActivity search = search();
        type(search, R.id.ed_search_input, "张");
        click(search.findViewById(R.id.tv_btn));
        // The keyword 张 goes out URL-encoded as UTF-8 in the username parameter, so the request is
        // found by that encoded text.
        String sent = awaitRequest("username=%E5%BC%A0");
        assertTrue(sent, sent.contains(SEARCH) && sent.contains("organCode=3401001"));
        waitFor("the person", () -> shows(search, "张三"));

        click(row(search, R.id.recyclerView, 0));
        Intent card = nextStarted(search);
        assertEquals(MyRegistryActivity.class.getName(), card.getComponent().getClassName());
        // The registry card opens in books mode, with the person's userId as puserId and their
        // idCard passed through.
        assertEquals("books", card.getStringExtra("type"));
        assertEquals("u1", card.getStringExtra("puserId"));
        assertEquals("340104195001011234", card.getStringExtra("idCard"));
    }

    @Test
    public void emptyQueryCancelsAndNoMatchShowsNoPeople() {
        // The count is taken before and compared after, so searches logged by earlier tests do not
        // matter.
        int searches = requestCount(SEARCH);
        SearchPersonActivity search = search();
        click(search.findViewById(R.id.tv_btn));
        assertTrue(search.isFinishing());
        assertEquals(searches, requestCount(SEARCH));

        serve(SEARCH, "{\"list\":[]}");
        SearchPersonActivity again = search();
        type(again, R.id.ed_search_input, "无此人");
        click(again.findViewById(R.id.tv_btn));
        waitFor("no people", () -> shows(again, "暂无人员"));
    }

    @Test
    public void aRefusedNextPageKeepsTheListedPeople() {
        // Ten people, u0 to u9, with only the first carrying an idCard. The pull-up below still
        // asks for page=2.
        StringBuilder people = new StringBuilder("{\"userId\":\"u0\",\"name\":\"张零\",\"idCard\":\"340104195001010000\"}");
        for (int i = 1; i < 10; i++) {
            people.append(",{\"userId\":\"u").append(i).append("\",\"name\":\"张").append(i).append("\"}");
        }
        serve(SEARCH, "{\"list\":[" + people + "]}");
        SearchPersonActivity search = search();
        type(search, R.id.ed_search_input, "张");
        click(search.findViewById(R.id.tv_btn));
        waitFor("the first page", () -> shows(search, "张零"));
        // From here on the next page is refused with a failure code.
        serveRaw(SEARCH, "{\"code\":\"P00001\",\"msg\":\"查询失败\"}");
        pullUp(search.findViewById(R.id.smartRefresh), 600);
        awaitRequest(SEARCH, "page=2");
        idle();

        // Row 0 still opens u0, which shows the refused page left the listed people in place.
        click(row(search, R.id.recyclerView, 0));
        assertEquals("u0", nextStarted(search).getStringExtra("puserId"));
    }

    @Test
    public void searchingOfflineClosesTheSpinnerAndOffersRetry() throws IOException {
        SearchPersonActivity search = search();
        type(search, R.id.ed_search_input, "张");
        // The port is kept so the server can be restarted on it. The finally block restarts it
        // even if the wait fails, so the tests that follow still have a server.
        int port = server.port();
        server.stop();
        try {
            click(search.findViewById(R.id.tv_btn));
            waitFor("the network error page", () -> shows(search, "网络不给力，点击重试"));
        } finally {
            // Reassigns the inherited server field, so later requests and checks use the restarted
            // server with the same data.
            server = StubServer.start(port, data);
        }
        // The loading dialog shown for the search must be closed by the time the error page
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
