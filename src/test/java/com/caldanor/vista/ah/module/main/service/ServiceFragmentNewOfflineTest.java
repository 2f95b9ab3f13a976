/*
 * Points the app at a local port with nothing listening and checks that the Service tab falls back
 * to its network-error page.
 */
package com.caldanor.vista.ah.module.main.service;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;

/** Without a network the Service tab shows the network-error page with its retry button. */
public class ServiceFragmentNewOfflineTest extends ScreenTestBase {

    @BeforeClass
    public static void noServer() {
        server.stop();
        // Port 0 picks a free port, and closing the socket frees it, so connections there are
        // refused. vista.server is set before any test starts the app.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            System.setProperty("vista.server", "http://127.0.0.1:" + s.getLocalPort());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void showsNetworkErrorPage() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_service).performClick();
        waitFor("the network-error page", () -> shows(main, "网络不给力，点击重试"));
    }
}
