/*
 * Tests the step-counting screen. serveAccount serves the account's other devices, this week's
 * days and the all-time figures. phoneWithStepCounter adds a step-counter sensor and binds the
 * real TodayStepService, and counterReads then feeds readings from the 10000 baseline. The tests
 * check the week total, the all-time total and the dial share, and the claim button unlocks at
 * 5000 steps in all. The step counter is optional, and without it only the other devices count.
 */
package com.caldanor.vista.ah.module.military.step.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.ScreenTestBase;
import com.caldanor.vista.ah.core.util.Utils;
import com.caldanor.vista.ah.core.view.DialProgress;
import com.today.step.lib.TodayStepService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static com.caldanor.vista.ah.CadreSteps.click;
import static com.caldanor.vista.ah.CadreSteps.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 运动计步 counts today's steps from the phone's step counter (through the step service)
 * plus the account's other devices, and lets the user claim the walking points from 5000 steps on.
 */
public class TodayStepActivityTest extends ScreenTestBase {
    /**
     * The step endpoints sit under their own absolute prefix, while the claim goes to APP.
     */
    private static final String STEPS = "/tyjr-sportsmotion-api/sportsmotion/stepnumber/";
    private static final String CLAIM = APP + "sign/walk";

    /**
     * Set only by phoneWithStepCounter, so counterReads works only in tests that called it first.
     */
    private Sensor counter;

    /** Another phone of the account walked 500 steps (this phone's own upload is not counted twice); Wednesday so far. */
    private static void serveAccount() {
        // The entry for this phone's own code (1200) must be left out, so the other devices add
        // only pad-2's 500.
        serve(STEPS + "getAllDeviceNum", "[{\"deviceId\":\"pad-2\",\"stepNum\":500},{\"deviceId\":\""
                + Utils.getPhoneCode(context()) + "\",\"stepNum\":1200}]");
        // The third day's 800 is the server's figure for today, and the screen replaces it with
        // the live count.
        serve(STEPS + "getCurrentWeekStepNum", "[{\"id\":1,\"week\":\"3\",\"thisweek\":\"1\",\"step_num\":3000},"
                + "{\"id\":2,\"week\":\"3\",\"thisweek\":\"2\",\"step_num\":4000},{\"id\":3,\"week\":\"3\",\"thisweek\":\"3\",\"step_num\":800}]");
        serve(STEPS + "getStepnum", "[{\"sumStepNum\":100000,\"historyMaxSumNum\":9000,\"currentMonthMaxNum\":6000}]");
    }

    /** A phone with a step counter whose step service is running (bound as the system would bind it). */
    private void phoneWithStepCounter() {
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        // The real step service is built and its binder is handed out whenever the app binds to
        // that component.
        TodayStepService service = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), TodayStepService.class), service.onBind(new Intent()));
        // Later readings count from this baseline, so a reading of 12000 means 2000 steps.
        counterReads(10000); // steps since boot when the day's counting starts
    }

    private void counterReads(int sinceBoot) {
        shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{sinceBoot}).build());
    }

    /** The walked share of the dial (0..1): the red arc over the 270° track. */
    private static float dialShare(TodayStepActivity screen) {
        // The screen is laid out first so the dial has a real size before the bitmap of that size
        // is created.
        layout(screen);
        DialProgress dial = screen.findViewById(R.id.progressBar);
        Canvas canvas = new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888));
        dial.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The first arc is the grey track and the second the walked part. With fewer than two arcs
        // nothing was walked; otherwise a sweep of 135° gives 135 / 270 = 0.5.
        return drawn.getArcPaintHistoryCount() < 2 ? 0 : drawn.getDrawnArc(1).sweepAngle / 270f;
    }

    private static String text(TodayStepActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTodaysSteps() {
        loggedIn("13800000001");
        serveAccount();
        phoneWithStepCounter();
        TodayStepActivity screen = start(TodayStepActivity.class);
        waitFor("the totals", () -> text(screen, R.id.tv_all).length() > 0);
        assertTrue(shows(screen, "健康监测"));
        // tv_tips stays INVISIBLE here because this phone has a step counter.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_tips).getVisibility());

        counterReads(12000); // 2000 steps walked with this phone
        // The screen's delayed work gets 3 s of main-looper time to pick up the new reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Today is 2000 + 500 = 2500, so the week is 3000 + 4000 + 2500 = 9500.
        waitFor("this week with today's steps", () -> "9500".equals(text(screen, R.id.tv_all_week))); // 3000 + 4000 + today
        // All time is 100000 − 800 + 2500 = 101700.
        waitFor("all time, today's server figure replaced", () -> "101700".equals(text(screen, R.id.tv_all)));
        assertEquals(0.5f, dialShare(screen), 0.001f); // 2000 + 500 of the 5000-step goal
        assertTrue(shows(screen, "2500")); // today's column of the week chart
        assertEquals("9000", text(screen, R.id.tv_history_max));
        assertEquals("6000", text(screen, R.id.tv_history_week_max));
        // 2500 is below the 5000 goal, so the claim stays disabled.
        assertFalse(screen.findViewById(R.id.tv_get_score).isEnabled());
    }

    @Test
    public void claimsWalkingPointsFrom5000Steps() {
        serveAccount();
        phoneWithStepCounter();
        TodayStepActivity screen = start(TodayStepActivity.class);
        // 14499 − 10000 = 4499 own steps plus 500 gives 4999, one step short.
        counterReads(14499);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("4999 steps", screen.findViewById(R.id.tv_get_score).isEnabled());
        // 4500 + 500 = 5000 reaches the goal, so the dial is full and the claim is enabled.
        counterReads(14500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, dialShare(screen), 0.001f);
        TextView claim = screen.findViewById(R.id.tv_get_score);
        assertTrue("5000 steps", claim.isEnabled());

        // A refused claim shows the server's message and leaves the button enabled for another
        // try.
        serveRaw(CLAIM, "{\"code\":\"P10001\",\"msg\":\"今日积分已领取\"}");
        click(claim);
        awaitToast("今日积分已领取");
        assertTrue(claim.isEnabled());

        // A success reply shows its message, relabels the button 已领取 and disables it.
        serveRaw(CLAIM, "{\"code\":\"P00000\",\"msg\":\"领取成功，积分+5\"}");
        click(claim);
        awaitToast("领取成功，积分+5");
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());
    }

    @Test
    public void otherDevicesRefreshTheDialAndClaimButton() {
        serveAccount();
        // This later reply replaces serveAccount's device list, and it holds no entry for this
        // phone. With no step counter either, today is 3400 + 1800 = 5200.
        serve(STEPS + "getAllDeviceNum", "[{\"deviceId\":\"pad-2\",\"stepNum\":3400},{\"deviceId\":\"watch-3\",\"stepNum\":1800}]");
        TodayStepActivity screen = start(TodayStepActivity.class);
        // 3000 + 4000 + 5200 = 12200, and 5200 ≥ 5000 fills the dial and enables the claim.
        waitFor("the week with the other devices", () -> "12200".equals(text(screen, R.id.tv_all_week))); // 3000 + 4000 + 5200
        assertEquals(1f, dialShare(screen), 0.001f);
        assertTrue(screen.findViewById(R.id.tv_get_score).isEnabled());
    }

    @Test
    public void withoutStepCounterOnlyOtherDevicesCount() {
        serveAccount();
        TodayStepActivity screen = start(TodayStepActivity.class);
        // Without a sensor today is pad-2's 500 alone, so the week is 3000 + 4000 + 500 = 7500.
        waitFor("the week", () -> "7500".equals(text(screen, R.id.tv_all_week)));
        assertTrue(shows(screen, "您的手机不支持计步功能"));

        click(screen.findViewById(R.id.tv_check_history));
        Intent history = nextStarted(screen);
        assertEquals(StepHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is handed today's 500 as its step extra.
        assertEquals(500, history.getIntExtra("step", -1));
        click(screen.findViewById(R.id.iv_message));
        assertEquals(StepMessageActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
