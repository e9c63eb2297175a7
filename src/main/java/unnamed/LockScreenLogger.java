/*
 * Collects numbered log lines in a static buffer from start until saveToFile, echoing each line to
 * LogUtils, then writes the buffer to lock_screen.txt.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.text.DateFormat;

public final class LockScreenLogger {

    public static final String FILE_NAME = "lock_screen.txt";
    public static StringBuffer buffer;
    public static int lineCount;

    public static void start() {
        if (buffer == null) {
            buffer = new StringBuffer();
        }

        // Appends a date-time header and restarts numbering at 1; calling start again before
        // saving adds a new header to the same buffer.
        String dateTime = DateFormat.getDateTimeInstance().format(System.currentTimeMillis());
        buffer.append("").append(dateTime).append("\n");
        lineCount = 1;
    }

    public static void logDebug(String tag, String msg) {
        // Before start or after saveToFile the message is dropped entirely, including the LogUtils
        // output.
        if (buffer == null) { return; }
        LogUtils.logd(tag, msg);
        buffer.append(lineCount++).append(':').append(msg).append('\n');
    }

    public static void logError(String tag, String msg) {
        if (buffer == null) { return; }
        LogUtils.loge(tag, msg);
        buffer.append(lineCount++).append(':').append(msg).append('\n');
    }

    public static void saveToFile() {
        if (buffer == null) { return; }
        buffer.append("");
        // After writing, the buffer is set to null, so logging stops until the next start.
        LogUtils.saveLocal(FILE_NAME).a(buffer.toString());
        buffer = null;
    }
}
