/*
 * Produces a SHA-256 digest over the package name, the app secret and the current time in
 * milliseconds. It hands the digest to a callback together with that exact timestamp, so the
 * receiver can send both values as a pair.
 */
package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class SignedTimestampGenerator {

    public interface DigestCallback {
        void onDigest(long timestamp, byte[] digest);
    }

    /**
     * The three values are joined with no separator, e.g. "a.b", "s" and 1000 hash the string
     * "a.bs1000". A null callback means the digest is computed and dropped. If UTF-8 encoding is
     * unavailable, only a warning is logged and the callback is never called.
     */
    public static void computeSignedDigest(String packageName, String appSecret, DigestCallback callback) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

        long timestamp = System.currentTimeMillis();
        String data = packageName + appSecret + timestamp;
        try {
            byte[] bytes = messageDigest.digest(data.getBytes("UTF-8"));
            if (callback != null) {
                callback.onDigest(timestamp, bytes);
            }
        } catch (UnsupportedEncodingException e) {
            Log.w("Generator", "getHmac(): UnsupportedEncodingException: Exception when writing the log file.");
        }
    }

}
