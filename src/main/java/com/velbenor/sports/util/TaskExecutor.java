/*
 * Runs background tasks on one shared, cached thread pool.
 */
package com.velbenor.sports.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务线程池（读写数据库、加载本地图片等）
 */
public class TaskExecutor {

    /**
     * A cached pool starts threads as needed and reuses idle ones. Daemon threads do not keep the
     * process from exiting. Every thread carries the name "task-executor".
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task-executor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
