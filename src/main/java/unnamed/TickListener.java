/*
 * Callbacks for a timed task: onStart first, then progress given in seconds.
 */
package unnamed;

public interface TickListener {
    void onStart();

    void onProgress(long second);
}
