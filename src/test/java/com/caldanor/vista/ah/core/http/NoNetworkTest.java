/*
 * Checks the failure path when nothing is listening. The base class's server is stopped,
 * vista.server points at a port that was free a moment ago, and the notices screen must then show
 * its no-network text.
 */
package com.caldanor.vista.ah.core.http;

import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.home.headline.activity.HeadLineActivity;

import org.junit.BeforeClass;
import org.junit.Test;

/** With no server to reach, a list screen shows the code's no-network page. */
public class NoNetworkTest extends ScreenTestBase {

    @BeforeClass
    public static void noServer() {
        // Runs after ScreenTestBase.startServer, so the server it stops is the one just started.
        server.stop();
        System.setProperty("vista.server", "http://127.0.0.1:" + closedPort());
    }

    private static int closedPort() {
        // Binding port 0 yields a free port; closing the socket at the end of the try leaves
        // nothing listening there.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorPage() {
        HeadLineActivity activity = start(HeadLineActivity.class);
        waitFor("the no-network page", () -> shows(activity, "网络不给力，点击重试"));
    }
}
