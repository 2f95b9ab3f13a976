/*
 * Runs a small HTTP server on a loopback port and points the app at it through the vista.server
 * property, so every request the screens send is logged in seen and answered by handle. handle
 * grants tokens on the token path, answers 401 to any request without new-token and to every
 * mark-as-read, and otherwise serves a message list or a notice list. The first test starts from
 * old-token and expects a refresh exchange and a reload. The second expects a mark-as-read that
 * keeps failing to be sent exactly twice.
 */
package com.caldanor.vista.ah.core.http;

import android.support.v7.widget.RecyclerView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An expired token: the server answers 401, the app trades its refresh token for a new one and the screen retries.
 * The stand-in serves only files, so this test answers with a small server of its own that says 401 to the old token.
 */
public class ExpiredTokenTest extends ScreenTestBase {
    /**
     * Shared by both tests: started once before any test runs and stopped after all of them.
     */
    private static HttpServer backend;
    /**
     * Each entry is the path, the Authorization header and the body joined by spaces, in arrival
     * order. It is copy-on-write because handle adds entries on the server's thread while the test
     * reads them.
     */
    private static final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void tokenCheckingServer() throws IOException {
        // Port 0 asks the system for any free port, which getAddress reports once the server is
        // bound.
        backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.createContext("/", ExpiredTokenTest::handle);
        backend.start();
        System.setProperty("vista.server", "http://127.0.0.1:" + backend.getAddress().getPort());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        // String.valueOf turns a missing header into the text "null", so the contains checks below
        // never meet a null reference.
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        // The body is kept so that the token request's form fields, such as
        // refresh_token=refresh-1, can be checked later.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        seen.add(ex.getRequestURI().getPath() + " " + auth + " " + body);
        int status;
        String reply;
        // Order matters here. The token path is answered first, whatever its header holds. A
        // setIsRead request still gets 401 even when it carries new-token, so marking as read
        // fails however often the token is renewed.
        if (ex.getRequestURI().getPath().equals("/tyjr-uac/oauth/token")) {
            status = 200;
            reply = "{\"access_token\":\"new-token\",\"refresh_token\":\"refresh-2\"}";
        } else if (!auth.contains("new-token") || ex.getRequestURI().getPath().endsWith("/message/setIsRead")) {
            status = 401;
            reply = "{\"code\":\"401\",\"msg\":\"token过期\"}";
        } else if (ex.getRequestURI().getPath().endsWith("/message/messageListByType")) {
            status = 200;
            reply = "{\"code\":\"P00000\",\"data\":[{\"skipType\":\"works\",\"number\":2}]}";
        } else if (!ex.getRequestURI().getPath().endsWith("/information/noticeList")) {
            status = 404;
            reply = "{}";
        } else {
            status = 200;
            reply = "{\"code\":\"P00000\",\"data\":{\"currPage\":1,\"totalPage\":1,"
                    + "\"list\":[{\"id\":\"1\",\"title\":\"换新令牌后的公告\"}]}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        // The length must be the UTF-8 byte count rather than the character count, because the
        // replies hold Chinese text.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndTheListReloaded() {
        // seen is static and shared by both tests. It is emptied here so that seen.get(0) is this
        // test's first request.
        seen.clear();
        loggedIn("13800000000");
        UserInfoManager.setUserToken(context(), "old-token");
        UserInfoManager.setRefreshToken(context(), "refresh-1");

        HeadLineActivity activity = start(HeadLineActivity.class);
        waitFor("the list after the refresh", () -> shows(activity, "换新令牌后的公告"));

        // The first request has to carry the stored old-token, which shows that the token was
        // swapped only after a 401.
        assertTrue(seen.get(0), seen.get(0).contains("old-token"));
        assertTrue(seen.toString(), seen.stream().anyMatch(r -> r.startsWith("/tyjr-uac/oauth/token") && r.contains("refresh_token=refresh-1")));
        assertTrue(UserInfoManager.getUserToken(context()).endsWith("new-token"));
    }

    @Test
    public void aMarkAsReadThatKeepsFailingIsSentOnceMore() throws InterruptedException {
        loggedIn("13800000001");
        UserInfoManager.setUserType(context(), "2");
        UserInfoManager.setUserToken(context(), "new-token");
        UserInfoManager.setRefreshToken(context(), "refresh-1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_hotline).performClick();
        waitFor("the categories", () -> shows(main, "作品鉴赏"));
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_3").getView().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.item_hot_close).performClick();

        // Two setIsRead requests are expected: the first attempt and one resend after the 401.
        waitFor("the resend", () -> marks() == 2);
        // About a second of sleeping and idling gives any further resend time to arrive. marks
        // staying at 2 shows the resend is not repeated.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, marks());
    }

    private static long marks() {
        return seen.stream().filter(r -> r.startsWith("/tyjr-app-api/application/message/setIsRead")).count();
    }
}
