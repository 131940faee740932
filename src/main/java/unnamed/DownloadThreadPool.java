/*
 * Builds a thread pool for download tasks, with a bounded queue, numbered thread names and a
 * policy that drops the oldest queued task when full.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadPool extends ThreadPoolExecutor {
    public DownloadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> runnableQueue, ThreadFactory factory, RejectedExecutionHandler rejectedHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, runnableQueue, factory, rejectedHandler);
    }

    public static DownloadThreadPool createDefault() {
        // 4 core threads, up to 10, and idle threads above the core count end after 3000 ms.
        return create(4, 10, 3000);
    }

    public static DownloadThreadPool create(int coreSize, int maxSize, long keepAlive) {
        // Threads beyond the core count start only once these 200 queued slots are full.
        LinkedBlockingQueue<Runnable> runnableQueue = new LinkedBlockingQueue<>(200);
        // When the queue and all threads are busy, the oldest queued task is silently discarded
        // and the new one retried, so callers get no exception.
        RejectedExecutionHandler rejectedHandler = new DiscardOldestPolicy();
        return new DownloadThreadPool(coreSize, maxSize, keepAlive, TimeUnit.MILLISECONDS, runnableQueue, new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Numbering starts at 1 and is kept per factory, so each pool counts its own
                // threads.
                return new Thread(r, "editor-download-#" + this.threadNumber.getAndIncrement());
            }
        }, rejectedHandler);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }
}
