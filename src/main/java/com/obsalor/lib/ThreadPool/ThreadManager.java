/*
 * Holds one process-wide, fixed-size pool for background work. It is created with the class and
 * handed out through getInstance.
 */
package com.obsalor.lib.ThreadPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池（单例）：读配置表、压缩图片等耗时任务放这里执行。
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();

    private final ThreadPoolExecutor bkgExecutor;

    private ThreadManager() {
        // Clamps the thread count to the range 2 to 4: one core gives 2, eight cores give 4.
        int size = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        final AtomicInteger count = new AtomicInteger();
        // Core size equals maximum size and the queue is unbounded, so extra tasks wait in the
        // queue instead of starting new threads.
        bkgExecutor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "bkg-" + count.incrementAndGet());
                        // Daemon threads do not keep the JVM alive on their own.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Idle threads end after 30 seconds, so an unused pool holds no threads.
        bkgExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadManager getInstance() {
        return instance;
    }

    public ThreadPoolExecutor getBkgThreadPoolExecutor() {
        return bkgExecutor;
    }
}
