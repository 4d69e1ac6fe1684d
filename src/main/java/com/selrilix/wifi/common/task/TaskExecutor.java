package com.selrilix.wifi.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Tasks may block (a connect waits up to 22 s), so each gets a
 * thread of the pool.
 */
public class TaskExecutor {

    /**
     * Unbounded cached pool: idle threads are reused, and a new one is made whenever all are busy.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
