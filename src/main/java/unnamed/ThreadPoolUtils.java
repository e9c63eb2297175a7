/*
 * Supplies scheduled thread pools with three core threads, whose afterExecute passes task failures
 * to reportError, plus a shared instance held in ExecutorHolder. executeWithTimeout runs a named
 * task on that shared pool while a separate thread waits for it. The waiting thread logs success
 * or timeout and reports failures.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPoolUtils {

    /**
     * Returns a new pool on every call; getSharedExecutor and getDefaultExecutor return the single
     * shared one.
     */
    public static ScheduledThreadPoolExecutor getExecutor() {
        return createExecutor();
    }

    public static ScheduledThreadPoolExecutor getSharedExecutor() {
        return ExecutorHolder.getInstance();
    }

    public static ScheduledThreadPoolExecutor getDefaultExecutor() {
        return getSharedExecutor();
    }

    public static ScheduledThreadPoolExecutor createExecutor() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(3) {

            @Override
            public void afterExecute(Runnable r, Throwable t) {
                // A FutureTask catches its task's exception, so get() is how it is retrieved: the
                // cause of the ExecutionException is the original failure.
                if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
                    try {
                        ((Future<?>) r).get();
                    } catch (ExecutionException ee) {
                        reportError(ee.getCause());
                    } catch (Exception e) {
                        reportError(e.getCause());
                    }
                }
            }
        };
        // Core threads stay alive while idle.
        executor.allowCoreThreadTimeOut(false);
        return executor;
    }

    public static class ExecutorHolder {
        /**
         * Created when ExecutorHolder is first initialized and reused by every later call.
         */
        public static final ScheduledThreadPoolExecutor EXECUTOR = ThreadPoolUtils.getExecutor();

        public static ScheduledThreadPoolExecutor getInstance() {
            return EXECUTOR;
        }

    }

    public static void reportError(Throwable t) {
        onError(t);
    }

    public static void onError(Throwable t) {
    }

    public interface NamedRunnable extends Runnable {
        String getName();
    }

    public static void execute2(final NamedRunnable namedRunnable) {
        // The default limit is 30000 ms, that is, 30 seconds.
        executeWithTimeout(namedRunnable, 30000L);
    }

    public static void executeWithTimeout(final NamedRunnable namedRunnable, final long timeout) {
        // The wait happens on a new thread, so the caller returns at once.
        Thread thread = new Thread() {
            public void run() {
                FutureTask futureTask = new FutureTask<>(new Callable<String>() {
                    @Override
                    public String call() {
                        String result = "success";
                        if (namedRunnable != null) {
                            namedRunnable.run();
                        }
                        return result;
                    }
                });
                ThreadPoolUtils.getDefaultExecutor().execute(futureTask);
                try {
                    // On timeout the task is not cancelled and keeps running on the pool; only a
                    // log line is written.
                    futureTask.get(timeout, TimeUnit.MILLISECONDS);
                    Log.d("gamesdk_ThreadPool", namedRunnable.getName() + " run success");
                } catch (InterruptedException ex) {

                } catch (ExecutionException ex) {
                    ThreadPoolUtils.reportError(ex.getCause());
                } catch (TimeoutException e) {
                    Log.e("gamesdk_ThreadPool", namedRunnable.getName() + " timeout");
                }
            }
        };
        thread.start();
    }
}
