/*
 * Static switchboard for Android logging: a master flag plus one flag per level gate each call,
 * and every message is prefixed with name and separator. By default verbose and info are off,
 * while debug, warn and error are on. setEnabled sets the master flag and all five level flags at
 * once, whereas each level setter changes only its own flag. One-argument overloads log under the
 * fixed TAG, the others under the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * Basic Android logging facility.
 */
public final class Logger {
    public static final String TAG = "com.coloros.mcssdk---";
    public static String name = "MCS";
    public static boolean verboseEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static String separator = "-->";
    /**
     * Checked by every message overload, but not by error(String, Throwable) or logException.
     */
    public static boolean enabled = true; // Pause / stop output in all levels

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        Logger.name = name;
    }

    /**
     * Turning logging back on also re-enables verbose and info, which are off by default.
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
        verboseEnabled = enabled;
        debugEnabled = enabled;
        infoEnabled = enabled;
        warnEnabled = enabled;
        errorEnabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        Logger.verboseEnabled = verboseEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void setInfoEnabled(boolean infoEnabled) {
        Logger.infoEnabled = infoEnabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled) {
        Logger.warnEnabled = warnEnabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static void setErrorEnabled(boolean errorEnabled) {
        Logger.errorEnabled = errorEnabled;
    }

    public static String getSeparator() {
        return separator;
    }

    public static void setSeparator(String separator) {
        Logger.separator = separator;
    }

    public static void verbose(String tag, String msg) {
        // With the defaults, verbose("x") prints nothing; after setVerboseEnabled(true) it logs
        // "MCS-->x" under TAG.
        if (verboseEnabled && enabled) {
            Log.v(tag, name + separator + msg);
        }
    }

    public static void verbose(String msg) {
        if (verboseEnabled && enabled) {
            Log.v(TAG, name + separator + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled && enabled) {
            Log.d(tag, name + separator + msg);
        }
    }

    public static void debug(String msg) {
        if (debugEnabled && enabled) {
            Log.d(TAG, name + separator + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (infoEnabled && enabled) {
            Log.i(tag, name + separator + msg);
        }
    }

    public static void info(String msg) {
        if (infoEnabled && enabled) {
            Log.i(TAG, name + separator + msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (warnEnabled && enabled) {
            Log.w(tag, name + separator + msg);
        }
    }

    public static void warn(String msg) {
        if (warnEnabled && enabled) {
            Log.w(TAG, name + separator + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (errorEnabled && enabled) {
            Log.e(tag, name + separator + msg);
        }
    }

    public static void error(String msg) {
        if (errorEnabled && enabled) {
            Log.e(TAG, name + separator + msg);
        }
    }

    public static void error(String tag, Throwable error) {
        // Only the error flag is checked here. After setEnabled(false) followed by
        // setErrorEnabled(true), error(tag, msg) stays silent while this overload still logs. The
        // message is the throwable's toString, with no name prefix and no stack trace.
        if (errorEnabled) {
            Log.e(tag, error.toString());
        }

    }

    public static void logException(Exception exception) {
        // Prints the stack trace to standard error rather than through Log, under the same
        // error-flag-only rule.
        if(errorEnabled){
            exception.printStackTrace();
        }
    }
}
