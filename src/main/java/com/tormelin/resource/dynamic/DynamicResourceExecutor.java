/*
 * Runs dynamic-resource work on one shared background thread named THREAD_NAME. Tasks run in the
 * order they are submitted. Up to 128 tasks can wait, and when that queue is full the oldest
 * waiting task is dropped to make room for the new one.
 */
package com.tormelin.resource.dynamic;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DynamicResourceExecutor {
    public final static String THREAD_NAME = "DYNAMIC_RESOURCE_THREAD";
    private final static ThreadPoolExecutor executor;
    private final static ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, THREAD_NAME);
        }
    };


    static {
        // 动态资源共用的单线程执行器，任务串行执行，队列满时丢弃最旧的任务
        executor = new ThreadPoolExecutor(1, 1,
                Integer.MAX_VALUE, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    /**
     * Null tasks are ignored, and any failure to submit is printed rather than thrown to the
     * caller.
     */
    static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
