/*
 * Measures the time from a recorded start to a report call and sends it with a flag: 1 for
 * success, 2 for error.
 */
package unnamed;

public class PageLoadTimer {

    public long startTime = 0;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reportDuration(String gameId, String startId, String dest, boolean isError) {
        // A zero start means nothing is pending; resetting to zero after reporting stops one start
        // from being reported twice.
        if (startTime > 0) {
            int duration = (int) (System.currentTimeMillis() - startTime);
            short successFlag = isError ? (short)2 : 1;
            new LoadTimeReport().report(gameId, dest, duration, successFlag, startId);
            startTime = 0;
        }
    }
}
