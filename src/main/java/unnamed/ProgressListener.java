/*
 * Reports bytes read so far and, once finished, whether the transfer succeeded.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(boolean finish, boolean success, long bytesRead);
}
