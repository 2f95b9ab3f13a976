// Stand-in for the TodayStepCounter library (not served by any registry here): a Service that listens to the device's step counter (Sensor.TYPE_STEP_COUNTER, steps since boot) and counts today's steps from the first reading of the day (kept in SharedPreferences); without that sensor today's steps stay 0.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFS = "today_step_service";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASE = "base";
    private static final String KEY_STEPS = "steps";

    private SensorManager sensorManager;
    private SharedPreferences prefs;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }
    };

    /**
     * No notification is posted in this stub, unlike the library's service, which shows today's
     * steps in a notification that a BaseClickBroadcast subclass answers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) : null;
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        int sinceBoot = (int) event.values[0];
        String today = today();
        int base = prefs.getInt(KEY_BASE, 0);
        if (!today.equals(prefs.getString(KEY_DAY, null)) || !prefs.contains(KEY_BASE)) {
            // first reading of the day
            base = sinceBoot;
        } else if (sinceBoot < base) {
            // the counter restarted from 0 (reboot): keep today's steps counted so far
            base = -prefs.getInt(KEY_STEPS, 0);
        }
        prefs.edit()
                .putString(KEY_DAY, today)
                .putInt(KEY_BASE, base)
                .putInt(KEY_STEPS, Math.max(0, sinceBoot - base))
                .apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int todaySteps() {
        if (prefs == null || !today().equals(prefs.getString(KEY_DAY, null))) {
            return 0;
        }
        return prefs.getInt(KEY_STEPS, 0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
