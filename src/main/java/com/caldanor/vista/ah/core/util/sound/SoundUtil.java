/*
 * Process-wide singleton that starts and binds SoundService and forwards play and stop calls to
 * its binder. init must run first. The binder arrives asynchronously in onServiceConnected, so any
 * call made before the connection completes only logs an error and returns without sound.
 */
package com.caldanor.vista.ah.core.util.sound;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.caldanor.vista.ah.core.util.LogUtils;

public class SoundUtil {
    private static SoundUtil instance;

    private SoundService.SoundBinder binder;
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            binder = (SoundService.SoundBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void init(Context context) {
        // Starting the service as well as binding it keeps it running apart from this binding.
        // BIND_AUTO_CREATE creates the service if it does not yet exist.
        Intent serviceIntent = new Intent(context, SoundService.class);
        context.startService(serviceIntent);
        context.bindService(serviceIntent,
                mConn, Context.BIND_AUTO_CREATE);
    }

    private SoundUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the inner
     * check stops two racing threads from each creating one.
     */
    public static SoundUtil getInstance() {
        if (instance == null) {
            synchronized (SoundUtil.class) {
                if (instance == null) {
                    instance = new SoundUtil();
                }
            }
        }
        return instance;
    }

    public void play() {
        // Passing 0 makes SoundService play the default notification sound instead of a raw
        // resource.
        play(0);
    }

    public void play(int resId) {
        if (binder == null) {

            LogUtils.e("flag", "请检查是否初始化");
            return;
        }
        binder.stopPlayer();
        binder.play(resId);
    }

    public void stop() {
        if (binder == null) {

            LogUtils.e("flag", "请检查是否初始化");
            return;
        }
        binder.stopPlayer();
    }
}
