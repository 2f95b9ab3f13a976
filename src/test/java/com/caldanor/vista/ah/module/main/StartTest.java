package com.caldanor.vista.ah.module.main;

import android.content.Intent;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.module.main.main.activity.MainActivity;
import com.caldanor.vista.ah.module.main.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: the launcher shows the splash, then the main screen with its tab bar and the home tab. */
public class StartTest extends ScreenTestBase {

    @Test
    public void splashOpensMainScreenWithTabs() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next);
        assertTrue(shows(main, "首页"));
        assertTrue(shows(main, "服务"));
        assertTrue(shows(main, "我的"));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }
}
