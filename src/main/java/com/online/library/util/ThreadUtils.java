/*
 * Runs work on one process-wide cached thread pool and hands the outcome back to the UI thread.
 * execute submits a Runnable that calls Task.doInBackground on a pool thread. It then posts either
 * onSuccess with the result or onFail with whatever was thrown to the main Looper, so those two
 * callbacks may touch views. getThreadPool exposes the same pool for plain Runnables.
 */
package com.online.library.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work, and Tasks whose results come back on the main
 * thread.
 */
public final class ThreadUtils {
    private static final ExecutorService sThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sThreadPool;
    }

    /**
     * Runs doInBackground on the pool, then onSuccess or onFail on the main thread.
     */
    public static <T> void execute(final Task<T> task) {
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Catches Throwable, not just Exception, so an Error from doInBackground also
                // reaches onFail on the main thread.
                try {
                    final T result = task.doInBackground();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(e);
                        }
                    });
                }
            }
        });
    }

    public abstract static class Task<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * By default a failure is only logged under the tag ThreadUtils; subclasses override this
         * to react to it.
         */
        public void onFail(Throwable e) {
            Log.e("ThreadUtils", "task failed", e);
        }
    }
}
