/*
 * Runs background DNS work on a single worker thread shared by every caller, so tasks never
 * overlap and a slow task delays everything queued behind it.
 */
package com.qiyukf.httpdns.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HttpDns 的后台线程，任务按提交顺序依次执行
 */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpDns-Task");
            // Marked daemon so this worker never keeps the process alive by itself.
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
