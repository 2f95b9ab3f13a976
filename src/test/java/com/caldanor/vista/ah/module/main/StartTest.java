/*
 * Checks the app's launch path under Robolectric. The first test starts the splash screen, moves
 * the paused main looper past the splash delay, and checks that the splash's launched intent
 * targets MainActivity. It then starts MainActivity from that same intent and checks the tab
 * labels and the tab fragment. The second test serves both token endpoints and waits until
 * UserInfoManager holds both tokens. It then opens registration and checks that the SMS-code
 * request sends the visitor token as its bearer header.
 */
package com.caldanor.vista.ah.module.main;

import android.content.Intent;
import android.widget.EditText;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.my.reg.activity.RegisterActivity;
import com.caldanor.vista.ah.module.main.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash, then the main screen with its tab bar and the home tab. */
public class StartTest extends ScreenTestBase {

    @Test
    public void splashOpensMainScreenWithTabs() {
        SplashActivity splash = start(SplashActivity.class);
        // Moves the main looper's clock forward three seconds so that anything the splash posted
        // with a delay runs; without this, nextStarted would find no launched intent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Starting MainActivity from the splash's own intent, not a bare one, passes on whatever
        // extras the splash put in it.
        MainActivity main = start(MainActivity.class, next);
        assertTrue(shows(main, "首页"));
        assertTrue(shows(main, "服务"));
        assertTrue(shows(main, "我的"));
        // Labels alone do not prove that a tab was attached, so this also requires a fragment in
        // main_container.
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /** The start fetches the visitor and service client tokens; the registration's SMS code then carries the visitor token. */
    @Test
    public void splashFetchesClientTokens() {
        // The two token URLs differ only by the UAC prefix, and their distinct access_token values
        // let the wait tell the visitor token from the service token.
        serveRaw(UAC + "oauth/token", "{\"access_token\":\"visit-1\",\"token_type\":\"bearer\"}");
        serveRaw("/oauth/token", "{\"access_token\":\"service-1\",\"token_type\":\"bearer\"}");
        start(SplashActivity.class);
        // The token fetches are asynchronous, so this polls until both are stored instead of
        // asserting straight after start.
        waitFor("both tokens", () -> "visit-1".equals(UserInfoManager.getNetVisitToken(context()))
                && "service-1".equals(UserInfoManager.getServiceToken(context())));
        // Recorded requests read as method and path, a newline, then the body, and both fetches
        // must be client_credentials grants.
        assertTrue(server.requests().contains("POST " + UAC + "oauth/token\ngrant_type=client_credentials"));
        assertTrue(server.requests().contains("POST /oauth/token\ngrant_type=client_credentials"));

        // Both registration endpoints are served before the click, so the test only has to wait
        // for the sms request itself.
        serveRaw(UAC + "api/v1/phoneCount", "{\"code\":\"P00000\",\"msg\":\"成功\"}");
        serve(UAC + "api/v1/sms", "null");
        RegisterActivity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.ed_phone)).setText("13500135000");
        register.findViewById(R.id.tv_get_code).performClick();
        String sms = awaitRequest(UAC + "api/v1/sms");
        // Headers are recorded in the same order as requests, so the sms request's index picks out
        // its own headers.
        assertEquals("Bearer visit-1", server.requestHeaders().get(server.requests().indexOf(sms)).getFirst("Authorization"));
    }
}
