/*
 * Walks the app from its launcher the way a user would and records each screen reached. It shoots
 * the splash, then the activity the splash started, then each visible main tab after a click, plus
 * any activity such a click started. For each screen it prints the visible texts through
 * ScreenTestBase.texts and writes a PNG numbered by the shot counter. Network answers come from
 * whatever server vista.server names, and settle gives them real time to arrive before each shot.
 */
package com.caldanor.vista.ah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.caldanor.vista.ah.module.main.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): runs the launcher as a user would and, for each screen, prints its
 * visible texts and saves a PNG of it to target/screens. The backend is whatever -Dvista.server points at.
 * Not a test (surefire's default patterns skip it); run by build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartShow {
    /**
     * Counts screens and is incremented before use, so the first file is 01-splash.png.
     */
    private int shot;

    @Test
    public void show() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        screen("splash", splash);
        // Advances looper time three seconds, so whatever the splash posted with a delay up to
        // then runs before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is resolved from the intent's component name, so the walk follows whichever
        // activity the splash chose.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        settle();
        screen("main-home", main);
        for (String tab : new String[]{"main_tab_service", "main_tab_hotline", "main_tab_my"}) {
            // Ids are looked up by name at run time; a tab absent from the layout gives id 0 and a
            // null view, and is skipped like a hidden one.
            View v = main.findViewById(main.getResources().getIdentifier(tab, "id", main.getPackageName()));
            if (v == null || v.getVisibility() != View.VISIBLE) {
                continue;
            }
            v.performClick();
            settle();
            // For example, main_tab_service is saved as main-service.
            screen("main-" + tab.substring("main_tab_".length()), main);
            // A tab click may also start an activity; if it does, that activity is built and shot
            // as well.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Activity other = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                        .setup().visible().get();
                settle();
                // Removes everything up to the last dot, leaving the simple class name.
                screen(started.getComponent().getShortClassName().replaceAll(".*\\.", ""), other);
            }
        }
    }

    /** Lets the network callbacks of the backend stand-in arrive on the main thread. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling with 50 ms sleeps give about two seconds of real time for
        // responses from other threads; the final 500 ms of looper time then runs delayed posts.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void screen(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== screen " + (++shot) + ": " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("texts: " + String.join(" | ", ScreenTestBase.texts(root)));
        // Falls back to 1080 by 1920 pixels when the decor view has no laid-out size.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d keeps the files sorting in screen order up to 99.
        File png = new File(dir, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }
}
