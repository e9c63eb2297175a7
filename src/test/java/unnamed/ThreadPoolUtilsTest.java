/*
 * Checks that a fixed-rate task on the executor from ThreadPoolUtils.createExecutor runs at least
 * five times within five seconds, so periodic runs go on after the first.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtilsTest {
    @Test
    public void periodicTaskKeepsRunningOnTheCreatedExecutor() throws InterruptedException {
        ScheduledThreadPoolExecutor executor = ThreadPoolUtils.createExecutor();
        CountDownLatch runs = new CountDownLatch(5);
        executor.scheduleAtFixedRate(runs::countDown, 0, 10, TimeUnit.MILLISECONDS);
        assertTrue(runs.await(5, TimeUnit.SECONDS));
        executor.shutdownNow();
    }
}
