/*
 * Exposes a log tag and a preferences name, both decoded once when the class loads.
 */
package unnamed;

public class StringConstants {
    public static final String TAG = StringDecoder.decode("");
    public static final String PREFS_NAME = StringDecoder.decode("");
}
