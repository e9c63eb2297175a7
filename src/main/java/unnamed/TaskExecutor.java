/*
 * Four shared executors, each running submitted QueueTasks one at a time in submission order on at
 * most one thread. execute wraps each task so a thrown Exception is logged instead of escaping,
 * and a task that the pool rejects is dropped with a warning.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public ThreadPoolExecutor threadPool;

    /** 默认队列 */
    public static TaskExecutor defaultExecutor = new TaskExecutor();

    public static TaskExecutor secondaryExecutor = new TaskExecutor();

    public static TaskExecutor tertiaryExecutor = new TaskExecutor();

    public static TaskExecutor quaternaryExecutor = new TaskExecutor();

    public TaskExecutor() {
        // 任务缓存队列
        LinkedBlockingQueue<Runnable> waitingQueue = new LinkedBlockingQueue<>(5000);
        // With a core size of 0 and a maximum of 1, ThreadPoolExecutor queues each task and starts
        // a worker only when none exists. So each executor has at most one thread, which ends
        // after 60 s idle. With 5000 tasks waiting, the pool cannot grow past one thread, so
        // execute is rejected.
        threadPool = new ThreadPoolExecutor(
                0,
                1,
                60000L,
                TimeUnit.MILLISECONDS,
                waitingQueue);
    }

    public static TaskExecutor getDefaultExecutor() {
        return defaultExecutor;
    }

    public static TaskExecutor getSecondaryExecutor() {
        return secondaryExecutor;
    }

    public static TaskExecutor getQuaternaryExecutor() {
        return quaternaryExecutor;
    }

    public static TaskExecutor getTertiaryExecutor() {
        return tertiaryExecutor;
    }

    /**
     * 往任务队列添加任务
     */
    public void execute(QueueTask runnable) {
        try {
            threadPool.execute(new SafeRunnable(runnable));
        } catch (RejectedExecutionException ex) {
            // The rejected task is dropped, and the caller gets no exception.
            DebugLog.warn("TaskThread", "addToQueue() Exception has happened!Form rejected execution");
        }
    }

    /**
     * 任务执行封装类，捕获执行异常
     */
    public static class SafeRunnable implements Runnable {

        public Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                try {
                    task.run();
                } catch (Exception ex) {
                    DebugLog.warn("TaskThread", "InnerTask : Exception has happened,From internal operations!");
                }
            }
        }
    }
}
