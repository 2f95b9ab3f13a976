/*
 * Wraps one RxJava interval subscription per instance: interval starts it, cancel disposes of it,
 * and each tick is delivered through a Handler on the main looper.
 */
package com.caldanor.vista.ah.module.main.my.font;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Repeating timer on RxJava: interval(ms, action) calls action with the tick count (0, 1, 2, ...)
 * on the main thread every ms milliseconds until cancel(). The screens use it to count the seconds
 * spent on a page.
 */
public class RxTimer {

    /**
     * Shared by all timers; Schedulers.from(MAIN::post) turns it into a scheduler whose work runs
     * on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Disposable mDisposable;

    public void interval(long milliseconds, final RxAction rxAction) {
        // A new interval replaces a running one, so one timer never runs twice.
        cancel();
        // Observable.interval waits one full period before the first tick, so with 1000 ms the
        // action sees 0 after one second and 1 after two.
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.from(MAIN::post))
                .subscribe(number -> {
                    if (rxAction != null) {
                        rxAction.action(number);
                    }
                });
    }

    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Cleared after disposing, so a second cancel does nothing.
        mDisposable = null;
    }

    public interface RxAction {
        void action(long number);
    }
}
