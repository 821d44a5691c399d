/*
 * Adapts the static pool to the Executor interface, so creating many instances never creates more
 * pools.
 */
package com.ixdadex.im.net;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the IM's HTTP work off the main thread. All instances share one pool of daemon threads.
 */
public class WorkExecutor implements Executor {

    /**
     * Numbers threads across the whole pool: im-work-1, im-work-2 and so on, never reused after a
     * thread ends.
     */
    private static final AtomicInteger count = new AtomicInteger();
    /**
     * A cached pool makes a thread only when none is idle and ends threads idle for a minute, so
     * bursts of requests run in parallel without a fixed cap.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-work-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
