package com.caldanor.vista.ah.module.main.service;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;

/** C1 without a network: the Service tab shows the network-error page with its retry button. */
public class ServiceFragmentNewOfflineTest extends ScreenTestBase {

    @BeforeClass
    public static void noServer() {
        System.setProperty("vista.server", "http://127.0.0.1:9");
    }

    @Test
    public void showsNetworkErrorPage() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_service).performClick();
        waitFor("the network-error page", () -> main.findViewById(R.id.tv_error) != null);
    }
}
