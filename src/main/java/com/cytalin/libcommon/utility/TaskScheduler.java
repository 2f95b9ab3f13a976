/*
 * Runs SGTask jobs periodically on one scheduled thread pool held by the single enum constant, and
 * tracks each job's future under its task name so the job can be replaced or cancelled by name.
 * submitTask cancels any job with the same name before scheduling the new one, so names act as
 * unique keys.
 */
package com.cytalin.libcommon.utility;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public enum TaskScheduler {
    INSTANCE;

    public static final String TAG = TaskScheduler.class.getSimpleName();

    // 调度线程池
    private ScheduledThreadPoolExecutor mService;
    // 任务Map
    private ConcurrentHashMap<String, ScheduledFuture> mMap;

    TaskScheduler() {
        mMap = new ConcurrentHashMap<>();
        // Example: 4 processors give 9 core threads.
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        //未指定ThreadFactory, 使用默认的
        mService = new ScheduledThreadPoolExecutor(corePoolSize) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
            }
        };
        // setRemoveOnCancelPolicy 免去每次自己来移除
        mService.setRemoveOnCancelPolicy(true);
    }

    /**
     * 提交任务
     *
     * @param task 任务
     */
    public void submitTask(SGTask task) {
        removeTask(task.getTaskName());

        // Fixed rate: the first run comes after getStartTime milliseconds, then one every
        // getIntervalMillis; a zero or negative interval makes scheduleAtFixedRate throw
        // IllegalArgumentException. A run that takes longer than the interval delays the next one
        // rather than overlapping it.
        mMap.put(task.getTaskName(), mService.scheduleAtFixedRate(task, task.getStartTime(),
                task.getIntervalMillis(), TimeUnit.MILLISECONDS));
        LogUtil.i(TAG, "Submit " + task.getTaskName() + ", total task number: " + mMap.size());
    }

    /**
     * 移除任务
     *
     * @param taskName 任务名字
     */
    public void removeTask(String taskName) {
        if (!mMap.containsKey(taskName)) {
            return;
        }

        if (mMap.get(taskName) != null && !mMap.get(taskName).isCancelled()) {
            //false：执行完毕才刷新cancelled状态，true：中断也会刷新cancelled状态
            mMap.get(taskName).cancel(true);
        }
        // The entry is removed even when its future was already cancelled, so the logged map size
        // counts only scheduled tasks.
        mMap.remove(taskName);
        LogUtil.i(TAG, "Remove " + taskName + ", total task number: " + mMap.size());
    }
}
