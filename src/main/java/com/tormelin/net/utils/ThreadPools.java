/*
 * Holds process-wide executors that are built once by static initialisers. A general pool grows to
 * 40 threads with no queue and hands overflow to a five-thread fallback pool that is created on
 * first use. There is also a single-thread executor with an unbounded queue, and one DB thread
 * with a 128-task queue. executeOnDbThread and callOnDbThread run their task inline when the
 * caller is already the DB thread, so a DB task that calls them never waits for itself.
 */
package com.tormelin.net.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    /**
     * Each factory has its own counter starting at 1, so threads are named "CD-Thread #1",
     * "CD-Thread #2" and so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger n = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CD-Thread #" + n.getAndIncrement());
        }
    };
    private static final ThreadFactory rejectedThreadFactory = new ThreadFactory() {
        private final AtomicInteger n = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CD-Rejected-Thread #" + n.getAndIncrement());
        }
    };
    // Rejected tasks go to a lazily created fallback pool
    private static final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The lock is the handler instance, so two rejections at the same time create only one
            // fallback executor; the execute below runs outside the lock, after the field is set.
            synchronized (this) {
                if (getFallbackExecutor() == null) { // Lazy init
                    setFallbackQueue(new LinkedBlockingQueue<Runnable>());
                    // Five core threads and an unbounded queue mean fallback tasks beyond the
                    // fifth running one wait in the queue instead of being rejected again.
                    setFallbackExecutor(new ThreadPoolExecutor(5, 5, 3L,
                            TimeUnit.SECONDS, getFallbackQueue(),
                            getRejectedThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy()));
                    // Lets even the core threads exit after 3 idle seconds, so the fallback pool
                    // costs no threads when it is unused.
                    getFallbackExecutor().allowCoreThreadTimeOut(true);
                }
            }
            getFallbackExecutor().execute(r);
        }
    };
    private static ThreadPoolExecutor fallbackExecutor;
    private static LinkedBlockingQueue<Runnable> fallbackQueue;
    /**
     * A SynchronousQueue stores nothing, so each execute either hands the task to an idle thread
     * or starts a new thread, up to 40. A 41st concurrent task is rejected and goes to the
     * fallback pool, and idle threads beyond the first end after 8 seconds.
     */
    private static final ExecutorService pool = new ThreadPoolExecutor(1,
            40,
            8,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            threadFactory,
            rejectionHandler);

    static {
        ((ThreadPoolExecutor) pool).setRejectedExecutionHandler(rejectionHandler);
    }

    public static ExecutorService getPool() {
        return pool;
    }

    private static Executor singleExecutor;

    public static Executor getSingleExecutor() {
        return singleExecutor;
    }

    private static final ThreadFactory singleThreadFactory = new ThreadFactory() {
        private final AtomicInteger n = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CD-Single-Thread #" + n.getAndIncrement());
        }
    };

    static {
        // Core and max are both 1 with an unbounded queue, so tasks run one at a time in
        // submission order on a thread that never times out.
        singleExecutor = new ThreadPoolExecutor(1,
                1,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                singleThreadFactory);
    }

    /**
     * Goes to the DB executor, not the general pool, and returns the Future at once without
     * checking the current thread.
     */
    public static <V> Future<V> submit(Callable<V> callable) {
        return dbExecutor.submit(callable);
    }

    /**
     * executeOnDbThread and callOnDbThread recognise the DB thread by this name alone.
     */
    private static final String dbThreadName = "CD-DB-THREAD";
    private static final ThreadFactory dbThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, dbThreadName);
        }
    };
    private static final ThreadPoolExecutor dbExecutor;

    static {
        // A single thread with at most 128 queued tasks; when the queue is full, the oldest queued
        // task is dropped, and a dropped future is cancelled so that its waiters return.
        dbExecutor = new ThreadPoolExecutor(1, 1,
                Integer.MAX_VALUE,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                dbThreadFactory,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        // After shutdown, a rejected task is dropped without running.
                        if (!e.isShutdown()) {
                            // Runnables passed through executeOnDbThread are not Futures, so when
                            // one is the oldest it is removed with no signal to anyone. For
                            // example, with the thread busy and 128 tasks queued, the next
                            // submission evicts the first queued task and takes its place.
                            Runnable oldest = e.getQueue().poll();
                            if (oldest instanceof Future) {
                                ((Future<?>) oldest).cancel(false);
                            }
                            // Polling freed one queue slot, so this re-execute normally queues r.
                            e.execute(r);
                        }
                    }
                }
        );
    }

    public static void executeOnDbThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Running inline here keeps a DB task from queuing work behind itself, where that work
        // could only start after the current task finishes.
        if (dbThreadName.equals(Thread.currentThread().getName())) {
            runnable.run();
        } else {
            dbExecutor.execute(runnable);
        }
    }

    /**
     * A null callable yields null, which looks the same as a callable that returned null.
     */
    public static <V> V callOnDbThread(Callable<V> callable) throws Exception {
        if (callable == null) {
            return null;
        }
        if (dbThreadName.equals(Thread.currentThread().getName())) {
            return callable.call();
        }

        Future<V> future = dbExecutor.submit(callable);
        // Blocks the caller until the task finishes. An exception from the callable arrives
        // wrapped in ExecutionException, and a task evicted from the full queue surfaces as
        // CancellationException.
        return future.get();
    }

    /**
     * These package-private accessors let the rejection handler read and write the lazily created
     * fallback fields.
     */
    static ThreadPoolExecutor getFallbackExecutor() {
        return fallbackExecutor;
    }

    static LinkedBlockingQueue getFallbackQueue() {
        return fallbackQueue;
    }

    static ThreadFactory getRejectedThreadFactory() {
        return rejectedThreadFactory;
    }

    /**
     * The setters take no lock of their own; the rejection handler calls them only while holding
     * its lock.
     */
    static void setFallbackExecutor(ThreadPoolExecutor fallbackExecutor) {
        ThreadPools.fallbackExecutor = fallbackExecutor;
    }

    static void setFallbackQueue(LinkedBlockingQueue fallbackQueue) {
        ThreadPools.fallbackQueue = fallbackQueue;
    }
}
