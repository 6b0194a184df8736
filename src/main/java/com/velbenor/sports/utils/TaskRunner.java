/*
 * Hands background tasks to the shared TaskExecutor pool.
 */
package com.velbenor.sports.utils;

import com.velbenor.sports.util.TaskExecutor;

/**
 * 后台任务（由 TaskExecutor 的线程池执行）
 */
public class TaskRunner {

    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
