/*
 * Base for periodic jobs run by TaskScheduler. It carries a name, which the scheduler uses as its
 * key, plus an interval and an initial delay in milliseconds, and run wraps the subclass hook
 * doRun so that Exceptions go to doOnException instead of escaping.
 */
package com.cytalin.libcommon.utility;

public class SGTask implements Runnable {

    public final String TAG = this.getClass().getSimpleName();

    private String      mTaskName      = "";
    private int         mIntervalMillis   = 0;
    private int         mStartTime     = 0;

    public SGTask(String taskName, int intervalMillis, int startTimeMillis) {
        mTaskName = taskName;
        mIntervalMillis = intervalMillis;
        mStartTime = startTimeMillis;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public int getIntervalMillis() {
        return mIntervalMillis;
    }

    public int getStartTime() {
        return mStartTime;
    }

    /**
     * Subclasses override this with the job's work; the default does nothing.
     */
    protected void doRun() {
    }

    /**
     * Subclasses can override this to react to failures; the default logs at info level. Error
     * subclasses are not caught by run and still propagate.
     */
    protected void doOnException(Exception ex) {
        LogUtil.i(TAG, ex.getLocalizedMessage());
    }

    @Override
    public void run() {
        //全局捕获异常, 否则异常抛出后会被ScheduledThreadPoolExecutor捕获到, 任务会被永久停止
        try {
            LogUtil.d(TAG, mTaskName +" start running");
            doRun();
        } catch (Exception ex) {
            doOnException(ex);
        }
    }
}
